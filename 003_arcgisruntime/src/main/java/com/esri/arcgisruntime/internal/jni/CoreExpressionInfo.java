package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * CoreExpressionInfo.
 */
public class CoreExpressionInfo implements CoreJSONSerializable {
    // region Member Variables

    protected long mHandle;

    // endregion

    // region Static
    
    static{
        // Runs once when the class loads, so the runtime environment is initialized before any
        // native method of this class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Adopts an existing native handle. A zero handle gives null rather than an empty wrapper. The
     * returned wrapper owns the handle and destroys it on dispose or finalization.
     */
    public static CoreExpressionInfo createCoreExpressionInfoFromHandle(long handle){
        CoreExpressionInfo result = null;
        if (handle != 0) {
            result = new CoreExpressionInfo();
            // The protected constructor never allocates, so mHandle is still zero here and nothing
            // is destroyed before the given handle is adopted.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }


    // endregion

    // region Constructor
    
    protected CoreExpressionInfo () {
    }

    // endregion

    // region Methods
    
    public long getHandle() {
        return mHandle;
    }
    
    /** 
     Unknown JSON is a dictionary for holding any unknown JSON that has previously been parsed.
     */
    @Override
    public CoreDictionary getUnknownJSON(){
         return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
    }
    /** 
     Unsupported JSON is a dictionary for holding any JSON that failed to read due to malformed JSON.
     */
    @Override
    public CoreDictionary getUnsupportedJSON(){
         return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
    }
    public static CoreExpressionInfo create(){
        return CoreExpressionInfo.createCoreExpressionInfoFromHandle(nativeCreate());
    }

    public static CoreExpressionInfo fromJSON(String JSON){
        // Returns null when the native side answers with a zero handle.
        return CoreExpressionInfo.createCoreExpressionInfoFromHandle(nativeFromJSON(JSON));
    }

    /** 
     Get the JSON representation.
     */
    @Override
    public String toJSON(){
        // Call the native method.
        byte[] byteArray = nativeToJSON(getHandle());
        // Create the return value (null by default).
        String retVal = null;
        // If the result is not null.
        if (byteArray != null) {
            // Convert the bytes back to a String.
            try {
                // Native text arrives as UTF-8 bytes. Null bytes give a null string, not an empty
                // one.
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e){
                // Every Java platform must support UTF-8, so this branch only wraps an exception
                // that cannot normally occur.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        // Return the result.
        return retVal;
    }
    
    /**
     * This is the fallback when dispose was never called. Errors are printed instead of thrown
     * because the JVM ignores exceptions from finalizers.
     */
    @Override
    protected void finalize() throws java.lang.Throwable {
        try {
            disposeInner();
        }
        catch (Exception e) {
            // Report any exceptions.
            System.err.println("Error - exception thrown in finalizer of CoreExpressionInfo.\n" + e.getMessage());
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
        // compareAndSet lets only the first of dispose and finalize release the handle, even when
        // both run or dispose is called twice.
        if (mDisposed.compareAndSet(false, true)) {
                if (getHandle() != 0){
                    nativeDestroy(getHandle());
                }
            // Once disposed, getHandle returns 0, and later calls pass 0 to the native side.
            mHandle = 0;
        }
    }

    // endregion

    // region Private Instance Fields

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // endregion

    // region JNI

    private static native long nativeCreate();

    private static native long nativeFromJSON(String input);

    protected static native void nativeDestroy(long handle);

    private static native byte[] nativeToJSON(long handle);

    private static native long nativeGetUnknownJSON(long handle);

    private static native long nativeGetUnsupportedJSON(long handle);

    // endregion
}
