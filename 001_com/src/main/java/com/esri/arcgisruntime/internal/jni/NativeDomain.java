/*
 * Wraps a native handle; fromHandle returns null for handle 0, and otherwise returns a new
 * instance holding the handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeDomain extends CoreDomain {
    public static NativeDomain fromHandle(long handle) {
        NativeDomain result = null;
        if (handle != 0) {
            result = new NativeDomain();
            result.handle = handle;
        }
        return result;
    }

    /**
     * Private, so instances come only from fromHandle.
     */
    private NativeDomain() {
    }
}
