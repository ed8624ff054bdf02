package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CoreGenerateOfflineMapParameterOverrides.
 */
public class CoreGenerateOfflineMapParameterOverrides {
    // region Member Variables

    protected long mHandle;

    // endregion

    // region Static
    
    static{
        // Runs once when the class loads, so the runtime is initialized before any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Adopts a native handle and owns it afterwards. A zero handle gives null instead of a
     * wrapper.
     */
    public static CoreGenerateOfflineMapParameterOverrides createCoreGenerateOfflineMapParameterOverridesFromHandle(long handle){
        CoreGenerateOfflineMapParameterOverrides result = null;
        if (handle != 0) {
            result = new CoreGenerateOfflineMapParameterOverrides();
            // The protected constructor does not allocate, so mHandle is zero and this branch does
            // not run here.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }


    // endregion

    // region Constructor
    
    protected CoreGenerateOfflineMapParameterOverrides () {
    }

    // endregion

    // region Methods
    
    public long getHandle() {
        return mHandle;
    }
    
    /** 
     Overrides for parameters usually associated with the Export Tile Cache task, which is performed as part of the Generate Offline Map job.
     */
    public CoreDictionary getExportTileCacheParameters(){
         // Each call returns a new wrapper that owns the returned handle, or null for a zero
         // handle. Calling the getter twice gives two separate wrappers.
         return CoreDictionary.createCoreDictionaryFromHandle(nativeGetExportTileCacheParameters(getHandle()));
    }

    /** 
     Overrides for parameters usually associated with the Export Tile Cache task, which is performed as part of the Generate Offline Map job.
     */
    public void setExportTileCacheParameters(CoreDictionary export_tile_cache_parameters){
        // Only the native handle is passed, and this object keeps no reference to the dictionary
        // wrapper, so the caller still disposes its own wrapper. A null dictionary is sent as
        // handle 0.
        nativeSetExportTileCacheParameters(getHandle(), export_tile_cache_parameters != null ? export_tile_cache_parameters.getHandle() : 0);
    }
    /** 
     Overrides for parameters usually associated with the Export Vector Layers and Styles task, which is performed as part of the Generate Offline Map job. 
     */
    public CoreDictionary getExportVectorTilesParameters(){
         return CoreDictionary.createCoreDictionaryFromHandle(nativeGetExportVectorTilesParameters(getHandle()));
    }

    /** 
     Overrides for parameters usually associated with the Export Vector Layers and Styles task, which is performed as part of the Generate Offline Map job. 
     */
    public void setExportVectorTilesParameters(CoreDictionary export_vector_tiles_parameters){
        // A null dictionary is sent as handle 0, and the wrapper itself is not retained.
        nativeSetExportVectorTilesParameters(getHandle(), export_vector_tiles_parameters != null ? export_vector_tiles_parameters.getHandle() : 0);
    }
    /** 
     Overrides for parameters usually associated with the Generate Geodatabase task, which is performed as part of the Generate Offline Map job.
     */
    public CoreDictionary getGenerateGeodatabaseParameters(){
         return CoreDictionary.createCoreDictionaryFromHandle(nativeGetGenerateGeodatabaseParameters(getHandle()));
    }

    /** 
     Overrides for parameters usually associated with the Generate Geodatabase task, which is performed as part of the Generate Offline Map job.
     */
    public void setGenerateGeodatabaseParameters(CoreDictionary generate_geodatabase_parameters){
        // A null dictionary is sent as handle 0, and the wrapper itself is not retained.
        nativeSetGenerateGeodatabaseParameters(getHandle(), generate_geodatabase_parameters != null ? generate_geodatabase_parameters.getHandle() : 0);
    }

    /**
     * This is the fallback when dispose was never called. Errors are printed because the JVM
     * ignores exceptions thrown from finalizers.
     */
    @Override
    protected void finalize() throws java.lang.Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            // Report any exceptions.
            System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapParameterOverrides.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
    * Releases native resources.
    * NOTE: this does not get called automatically. It is up to the Object that 'aggregates' this Object to call this method.
    */
    public void dispose() {
        disposeInner();
    }

    /**
    * Logic for disposing of resources.
    */
    private void disposeInner() {
        // The atomic flag makes release happen once, even when dispose and finalize both run.
        if (mDisposed.compareAndSet(false, true)) {
                if (getHandle() != 0){
                    nativeDestroy(getHandle());
                }
            // After disposal the handle is 0 and later calls pass 0 to the native side.
            mHandle = 0;
        }
    }

    // endregion

    // region Private Instance Fields

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // endregion

    // region JNI

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetExportTileCacheParameters(long handle);

    private static native long nativeGetExportVectorTilesParameters(long handle);

    private static native long nativeGetGenerateGeodatabaseParameters(long handle);

    private static native void nativeSetExportTileCacheParameters(long handle, long exportTileCacheParameters);

    private static native void nativeSetExportVectorTilesParameters(long handle, long exportVectorTilesParameters);

    private static native void nativeSetGenerateGeodatabaseParameters(long handle, long generateGeodatabaseParameters);

    // endregion
}
