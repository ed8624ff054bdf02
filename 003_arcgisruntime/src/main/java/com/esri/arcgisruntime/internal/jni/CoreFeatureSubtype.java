package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CoreFeatureSubtype.
 */
public class CoreFeatureSubtype {
    // region Member Variables

    protected long mHandle;

    // endregion

    // region Static
    
    static{
        // Runs once when the class loads, so the runtime is initialized before any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Adopts a native handle. Zero gives null, and the wrapper then owns the handle and destroys
     * it on dispose or finalization.
     */
    public static CoreFeatureSubtype createCoreFeatureSubtypeFromHandle(long handle){
        CoreFeatureSubtype result = null;
        if (handle != 0) {
            result = new CoreFeatureSubtype();
            // The protected constructor leaves mHandle at zero, so this branch does not run when
            // called from here.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }


    // endregion

    // region Constructor
    
    protected CoreFeatureSubtype () {
    }

    // endregion

    // region Methods
    
    public long getHandle() {
        return mHandle;
    }
    
    public CoreElement getCode(){
         // Each call builds a new wrapper that owns its own returned handle. A zero handle gives
         // null.
         return CoreElement.createCoreElementFromHandle(nativeGetCode(getHandle()));
    }
    public CoreDictionary getDomains(){
         return CoreDictionary.createCoreDictionaryFromHandle(nativeGetDomains(getHandle()));
    }
    public String getName(){
        // Call the native method.
        byte[] byteArray = nativeGetName(getHandle());
        // Create the return value (null by default).
        String retVal = null;
        // If the result is not null.
        if (byteArray != null) {
            // Convert the bytes back to a String.
            try {
                // Null bytes from the native side give a null name, not an empty string.
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e){
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        // Return the result.
        return retVal;
    }
    public CoreDictionary getPrototypeAttributes(){
         return CoreDictionary.createCoreDictionaryFromHandle(nativeGetPrototypeAttributes(getHandle()));
    }
    
    @Override
    protected void finalize() throws java.lang.Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            // Report any exceptions.
            System.err.println("Error - exception thrown in finalizer of CoreFeatureSubtype.\n" + e.getMessage());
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
        // Only the first of dispose and finalize gets past this check, so nativeDestroy runs at
        // most once.
        if (mDisposed.compareAndSet(false, true)) {
                if (getHandle() != 0){
                    nativeDestroy(getHandle());
                }
            // After disposal the handle is 0 and later getters pass 0 to the native side.
            mHandle = 0;
        }
    }

    // endregion

    // region Private Instance Fields

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // endregion

    // region JNI

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetCode(long handle);

    private static native long nativeGetDomains(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetPrototypeAttributes(long handle);

    // endregion
}
