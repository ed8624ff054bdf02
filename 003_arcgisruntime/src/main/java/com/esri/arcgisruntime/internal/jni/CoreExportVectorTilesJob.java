/*
 * Wraps a native vector-tile export job and exposes the cache paths it writes to, the parameters
 * it was started with and its result. Each is read through a static native getter keyed by the job
 * handle, which the class inherits from CoreJob.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreExportVectorTilesJob extends CoreJob {
    /**
     * Returns null for a zero handle, so the task's export methods give null when the native side
     * produced no job; otherwise the new wrapper adopts the handle.
     */
    public static CoreExportVectorTilesJob fromHandle(long handle) {
        CoreExportVectorTilesJob job = null;
        if (handle != 0) {
            job = new CoreExportVectorTilesJob();
            job.handle = handle;
        }
        return job;
    }

    /**
     * Private, so fromHandle is the only way to obtain an instance.
     */
    private CoreExportVectorTilesJob() {}

    public String getItemResourceCachePath() {
        String path = null;
        // A null array means no path and is returned as null; other bytes are decoded as UTF-8, a
        // charset every Java platform supports.
        byte[] pathBytes = nativeGetItemResourceCachePath(getHandle());
        if (pathBytes != null) {
            try {
                path = new String(pathBytes, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                final ArcGISRuntimeException ex = new ArcGISRuntimeException(
                        CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);

                throw ex;
            }
        }
        return path;
    }

    public CoreExportVectorTilesParameters getParameters() {
        return  CoreExportVectorTilesParameters.fromHandle(nativeGetParameters(getHandle()));
    }

    public CoreExportVectorTilesResult getResult() {
        return  CoreExportVectorTilesResult.fromHandle(nativeGetResult(getHandle()));
    }

    public String getVectorTileCachePath() {
        String path = null;
        // Decoded the same way as getItemResourceCachePath.
        byte[] pathBytes = nativeGetVectorTileCachePath(getHandle());
        if (pathBytes != null) {
            try {
                path = new String(pathBytes, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                final ArcGISRuntimeException ex = new ArcGISRuntimeException(
                        CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);

                throw ex;
            }
        }
        return path;
    }

    // native implementations:
    private static native byte[] nativeGetItemResourceCachePath(long jobHandle);
    private static native long nativeGetParameters(long jobHandle);
    private static native long nativeGetResult(long jobHandle);
    private static native byte[] nativeGetVectorTileCachePath(long jobHandle);
}
