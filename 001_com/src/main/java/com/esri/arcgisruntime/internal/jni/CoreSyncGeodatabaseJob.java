package com.esri.arcgisruntime.internal.jni;

/**
 * The handle and getHandle come from CoreJob; this class adds only the result accessor.
 */
public class CoreSyncGeodatabaseJob extends CoreJob {
	
    public static CoreSyncGeodatabaseJob fromHandle(long handle) {
        CoreSyncGeodatabaseJob result = null;
        if (handle != 0) {
            result = new CoreSyncGeodatabaseJob();
            // release any native object the constructor may have created before taking over the given handle
            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }

        return result;
    }
    
    private CoreSyncGeodatabaseJob() {
    }
    
    /**
     * Wraps the native result array in a new CoreArray on each call.
     */
    public CoreArray getResult() {
    	return CoreArray.fromHandle(nativeGetResult(getHandle()));
    }

	private static native long nativeGetResult(long handle);
}
