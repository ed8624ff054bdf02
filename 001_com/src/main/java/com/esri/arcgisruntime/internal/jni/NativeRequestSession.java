/*
 * Wraps a nonzero native handle in a new instance and returns null for handle 0; the private
 * constructor forces creation through fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRequestSession extends CoreRequest {
    public static NativeRequestSession fromHandle(long handle) {
        NativeRequestSession result = null;
        if (handle != 0) {
            result = new NativeRequestSession();
            result.handle = handle;
        }
        return result;
    }

    private NativeRequestSession() {
    }
}
