package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A platform independent representation of an image frame.
 */
public class CoreImageFrame implements CoreLoadable {
    // region Member Variables

    protected long mHandle;

    /**
     * A callback handle of 0 means no native registration exists for that callback. The dispose
     * methods rely on this.
     */
    private long mDoneLoadingCallbackHandle;
    /**
     * Listeners are held weakly, so this frame does not keep them alive. If a listener is
     * collected, later native events are dropped.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;
    private long mLoadStatusChangedCallbackHandle;
    private WeakReference<CoreLoadStatusChangedCallbackListener> mLoadStatusChangedCallbackListener;
    private long mRequestRequiredCallbackHandle;
    private WeakReference<CoreRequestRequiredCallbackListener> mRequestRequiredCallbackListener;

    // endregion

    // region Static
    
    static{
        // Runs once when the class loads, so the runtime is initialized before any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Adopts a native handle and owns it afterwards. A zero handle gives null. No callbacks are
     * registered on the result.
     */
    public static CoreImageFrame createCoreImageFrameFromHandle(long handle){
        CoreImageFrame result = null;
        if (handle != 0) {
            result = new CoreImageFrame();
            // The protected constructor does not allocate, so this branch does not run here.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }


    // endregion

    // region Constructor
    
    protected CoreImageFrame () {
    }
    public CoreImageFrame (CoreImage image, CoreEnvelope extent) {
        super();        
        // A null image or extent is sent as handle 0. Only handles are passed, so the caller still
        // owns its wrappers.
        mHandle = nativeCreateWithImageEnvelope(image != null ? image.getHandle() : 0, extent != null ? extent.getHandle() : 0);
    }
    public CoreImageFrame (CoreImage image, CorePolygon quadrilateral) {
        super();        
        // A null image or polygon is sent as handle 0. The caller keeps ownership of the wrappers.
        mHandle = nativeCreateWithImagePolygon(image != null ? image.getHandle() : 0, quadrilateral != null ? quadrilateral.getHandle() : 0);
    }
    public CoreImageFrame (String URI) {
        super();        
        mHandle = nativeCreateWithURI(URI);
    }
    public CoreImageFrame (String URI, CoreEnvelope extent) {
        super();        
        // A null extent is sent as handle 0, and the URI string is passed unchanged.
        mHandle = nativeCreateWithURIEnvelope(URI, extent != null ? extent.getHandle() : 0);
    }
    public CoreImageFrame (String URI, CorePolygon quadrilateral) {
        super();        
        // A null polygon is sent as handle 0, and the URI string is passed unchanged.
        mHandle = nativeCreateWithURIPolygon(URI, quadrilateral != null ? quadrilateral.getHandle() : 0);
    }

    // endregion

    // region Methods
    
    public long getHandle() {
        return mHandle;
    }
    
    /** 
     The URI of the image represented by this image frame.
     */
    public String getURI(){
        // Call the native method.
        byte[] byteArray = nativeGetURI(getHandle());
        // Create the return value (null by default).
        String retVal = null;
        // If the result is not null.
        if (byteArray != null) {
            // Convert the bytes back to a String.
            try {
                // Null bytes from the native side give a null URI, not an empty string.
                retVal = new String(byteArray, "UTF-8");
            }
            catch (UnsupportedEncodingException e){
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        // Return the result.
        return retVal;
    }
    
    /** 
     The extent of this ImageFrame.
     */
    public CoreEnvelope getExtent(){
         return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
    }
    
    /** 
     The image represented by this image frame.
     */
    public CoreImage getImage(){
         return CoreImage.createCoreImageFromHandle(nativeGetImage(getHandle()));
    }
    @Override
    public CoreError getLoadError(){
         return CoreError.createCoreErrorFromHandle(nativeGetLoadError(getHandle()));
    }
    @Override
    public CoreLoadStatus getLoadStatus(){
         // fromValue throws when the native side reports a status with no matching constant.
         return CoreLoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
    }
    
    /** 
     The location of this ImageFrame as a quadrilateral on the map.
     */
    public CorePolygon getQuadrilateral(){
         return CorePolygon.createCorePolygonFromHandle(nativeGetQuadrilateral(getHandle()));
    }
    @Override
    public void cancelLoad(){
        nativeCancelLoad(getHandle());
    }
    @Override
    public void load(){
        nativeLoad(getHandle());
    }
    

    /** 
     Method called by the native to invoke the DoneLoadingCallbackFunction with all of the objects translated into
          proper wrapper types.
     */
    protected void onDoneLoading(long load_error){
        // The error is wrapped before the listener is looked up. A zero handle means no error and
        // gives a null wrapper.
        com.esri.arcgisruntime.internal.jni.CoreError load_error_wrapper = com.esri.arcgisruntime.internal.jni.CoreError.createCoreErrorFromHandle(load_error);
        // Get a reference to the listener.
        CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null) ? mDoneLoadingCallbackListener.get() : null;
        
        // If the listener is not null.
        if (listener != null) {
            // Call the callback.
            listener.doneLoading(load_error_wrapper);
        }
        else {
            // With no live listener the wrapper has no owner, so it is disposed here to release
            // the native error. When a listener exists, ownership passes to it.
            if (load_error_wrapper != null) {
                load_error_wrapper.dispose();
            }
        }
    }
    /** 
     Method called by the native to invoke the LoadStatusChangedCallbackFunction with all of the objects translated into
          proper wrapper types.
     */
    protected void onLoadStatusChanged(int load_status){
        // Get a reference to the listener.
        CoreLoadStatusChangedCallbackListener listener = (mLoadStatusChangedCallbackListener != null) ? mLoadStatusChangedCallbackListener.get() : null;
        
        // If the listener is not null.
        if (listener != null) {
            // Convert the status and call the callback.
            listener.loadStatusChanged(CoreLoadStatus.fromValue(load_status));
        }
    }
    /** 
     Method called by the native to invoke the RequestRequiredCallbackFunction with all of the objects translated into
          proper wrapper types.
     */
    protected void onRequestRequired(long request){
        // The request is wrapped before the listener is looked up so that it can be either handed
        // over or disposed.
        CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
        // Get a reference to the listener.
        CoreRequestRequiredCallbackListener listener = (mRequestRequiredCallbackListener != null) ? mRequestRequiredCallbackListener.get() : null;
        
        // If the listener is not null.
        if (listener != null) {
            // Call the callback.
            listener.requestRequired(request_wrapper);
        }
        else {
            // With no live listener the request would otherwise be left to finalization, so it is
            // disposed right away.
            if (request_wrapper != null) {
                request_wrapper.dispose();
            }
        }
    }
    @Override
    public void retryLoad(){
        nativeRetryLoad(getHandle());
    }
    /**
     * Any earlier registration is removed first, so at most one native registration exists for
     * this callback. A null listener only unregisters.
     */
    @Override
    public void setDoneLoadingCallback(CoreDoneLoadingCallbackListener doneLoadingCallbackListener){
        // Clear the old callback first, if it exists.
        disposeDoneLoadingCallback();

        if (doneLoadingCallbackListener != null) {
            // Store the listener.
            mDoneLoadingCallbackListener = new WeakReference<>(doneLoadingCallbackListener);
            // Call the native method.
            mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, this);
        }
    }
    @Override
    public void setLoadStatusChangedCallback(CoreLoadStatusChangedCallbackListener loadStatusChangedCallbackListener){
        // Clear the old callback first, if it exists.
        disposeLoadStatusChangedCallback();

        // A null listener leaves the callback unregistered after the old one is cleared.
        if (loadStatusChangedCallbackListener != null) {
            // Store the listener.
            mLoadStatusChangedCallbackListener = new WeakReference<>(loadStatusChangedCallbackListener);
            // Call the native method.
            mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, this);
        }
    }
    @Override
    public void setRequestRequiredCallback(CoreRequestRequiredCallbackListener requestRequiredCallbackListener){
        // Clear the old callback first, if it exists.
        disposeRequestRequiredCallback();

        // A null listener only removes any earlier registration.
        if (requestRequiredCallbackListener != null) {
            // Store the listener.
            mRequestRequiredCallbackListener = new WeakReference<>(requestRequiredCallbackListener);
            // Call the native method.
            mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, this);
        }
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
            System.err.println("Error - exception thrown in finalizer of CoreImageFrame.\n" + e.getMessage());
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
        // Only the first of dispose and finalize gets past this check.
        if (mDisposed.compareAndSet(false, true)) {
            // Callbacks are unregistered while mHandle is still valid, because each unregister
            // call passes it. Destroying the frame first would leave them pointing at a released
            // object.
            disposeCallbacks();
            if (getHandle() != 0){
                nativeDestroy(getHandle());
            }
            // After disposal the handle is 0, and later calls pass 0 to the native side.
            mHandle = 0;
        }
    }

    /**
    * Dispose of all callbacks.
    */
    private void disposeCallbacks() {
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    /**
    * Dispose of the DoneLoadingCallback callback.
    */
    private void disposeDoneLoadingCallback() {
        // Check if a callback has been set.
        if (mDoneLoadingCallbackHandle != 0) {
           // Call native method.
            nativeDestroyImageFrameDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
            // Resetting to 0 makes a repeated dispose, or a later set call, skip a second
            // unregister.
            mDoneLoadingCallbackHandle = 0;
            mDoneLoadingCallbackListener = null;
        }
    }  
    /**
    * Dispose of the LoadStatusChangedCallback callback.
    */
    private void disposeLoadStatusChangedCallback() {
        // Check if a callback has been set.
        if (mLoadStatusChangedCallbackHandle != 0) {
           // Call native method.
            nativeDestroyImageFrameLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
            // Resetting to 0 keeps this unregister from running twice.
            mLoadStatusChangedCallbackHandle = 0;
            mLoadStatusChangedCallbackListener = null;
        }
    }  
    /**
    * Dispose of the RequestRequiredCallback callback.
    */
    private void disposeRequestRequiredCallback() {
        // Check if a callback has been set.
        if (mRequestRequiredCallbackHandle != 0) {
           // Call native method.
            nativeDestroyImageFrameRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
            // Resetting to 0 keeps this unregister from running twice.
            mRequestRequiredCallbackHandle = 0;
            mRequestRequiredCallbackListener = null;
        }
    }  

    // endregion

    // region Private Instance Fields

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // endregion

    // region JNI

    private static native void nativeCancelLoad(long handle);

    private static native long nativeCreateWithImageEnvelope(long image, long extent);

    private static native long nativeCreateWithImagePolygon(long image, long quadrilateral);

    private static native long nativeCreateWithURI(String uri);

    private static native long nativeCreateWithURIEnvelope(String uri, long extent);

    private static native long nativeCreateWithURIPolygon(String uri, long quadrilateral);

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetExtent(long handle);

    private static native long nativeGetImage(long handle);

    private static native long nativeGetLoadError(long handle);

    private static native int nativeGetLoadStatus(long handle);

    private static native long nativeGetQuadrilateral(long handle);

    private static native byte[] nativeGetURI(long handle);

    private static native void nativeLoad(long handle);

    private static native void nativeRetryLoad(long handle);

    /**
     * Returns the registration handle, which is required later to unregister the callback.
     */
    private static native long nativeSetDoneLoadingCallback(long handle, Object listener);

    private static native void nativeDestroyImageFrameDoneLoadingCallback(long handle, long callbackHandle);

    private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);

    private static native void nativeDestroyImageFrameLoadStatusChangedCallback(long handle, long callbackHandle);

    private static native long nativeSetRequestRequiredCallback(long handle, Object listener);

    private static native void nativeDestroyImageFrameRequestRequiredCallback(long handle, long callbackHandle);

    // endregion
}
