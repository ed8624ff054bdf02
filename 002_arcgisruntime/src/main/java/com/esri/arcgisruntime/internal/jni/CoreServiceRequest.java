/*
 * Wraps a native service request handle as a CoreRequest. The factory is the way in: it returns
 * null for a zero handle and otherwise adopts the handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreServiceRequest extends CoreRequest {

    public static CoreServiceRequest createCoreServiceRequestFromHandle(long handle) {
        CoreServiceRequest result = null;
        if (handle != 0) {
            result = new CoreServiceRequest();
            if (result.handle != 0)
                nativeDestroy(result.handle);
            result.handle = handle;
        }
        return result;
    }
    
    private CoreServiceRequest() {
    }

}
