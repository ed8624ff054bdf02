/*
 * Wraps a nonzero native handle in a new instance and returns null for handle 0; the private
 * constructor forces creation through fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class NativeRequestToken extends CoreRequest {
    public static NativeRequestToken fromHandle(long handle) {
        NativeRequestToken result = null;
        if (handle != 0) {
            result = new NativeRequestToken();
            result.handle = handle;
        }
        return result;
    }
    private NativeRequestToken() {
    }
}
