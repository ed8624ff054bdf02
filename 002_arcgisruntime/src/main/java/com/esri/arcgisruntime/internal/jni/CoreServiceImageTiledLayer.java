/*
 * Wraps a native tiled image layer whose tile requests are built on the Java side. Native code
 * calls onGenerateRequest with a tile key, the registered listener receives it, and setRequest
 * passes a URI and parameters for a tile key back to native code. The listener is held only
 * weakly, next to a native callback handle. Dispose and finalize release that callback once and
 * then hand the rest of the cleanup to the superclass.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceImageTiledLayer extends CoreImageTiledLayer implements CoreRemoteResource {

    /**
     * Returns null for a zero handle. Otherwise it adopts the given handle, first destroying any
     * handle the no-argument construction left behind so that it is not leaked.
     */
    public static CoreServiceImageTiledLayer createCoreServiceImageTiledLayerFromHandle(long handle) {
        CoreServiceImageTiledLayer result = null;
        if (handle != 0) {
            result = new CoreServiceImageTiledLayer();
            if (result.handle != 0)
                nativeDestroy(result.handle);
            result.handle = handle;
        }
        return result;
    }
    
    /**
     * Same as createCoreServiceImageTiledLayerFromHandle, under the name other callers use.
     */
    public static CoreServiceImageTiledLayer fromPointer(long handle) {
        return createCoreServiceImageTiledLayerFromHandle(handle);
    }

    protected CoreServiceImageTiledLayer() {
    }

    /**
     * A null tile info or extent is passed to native code as 0.
     */
    public CoreServiceImageTiledLayer(CoreTileInfo tile_info, CoreEnvelope full_extent) {
        handle = nativeCreateWithInfoFullExtent(tile_info != null ? tile_info.getHandle() : 0L, full_extent != null ? full_extent.getHandle() : 0L);
    }

    /** 
     * Called from native code when a request for a tile has to be generated.
     */
    @SuppressWarnings("unused")
    protected void onGenerateRequest(long tile_key) {
        CoreTileKey tile_key_wrapper = CoreTileKey.createCoreTileKeyFromHandle(tile_key);
        TileKeyListener listener = mGenerateRequestCallbackListener != null ? mGenerateRequestCallbackListener.get() : null;
        if (listener != null) {
            listener.onTileKey(tile_key_wrapper);
        } else if (tile_key_wrapper != null){
            tile_key_wrapper.dispose();
        }
    }

    /** 
     * Sets GenerateRequestCallback callback listener for delivering invocation on worker thread.
     */
    public void setGenerateRequestListener(TileKeyListener generateRequestCallbackListener) {
        // Tears down any earlier registration first, so at most one native callback is live;
        // passing null simply clears it.
        disposeGenerateRequestCallback();
        if (generateRequestCallbackListener != null) {
            // A weak reference means registering does not keep the listener alive; once it is
            // collected, callbacks fall through to disposal.
            mGenerateRequestCallbackListener = new WeakReference<TileKeyListener>(generateRequestCallbackListener);
            mGenerateRequestCallbackHandle = nativeSetGenerateRequestCallback(handle, this);
        }
    }

    public void setRequest(CoreTileKey tile_key, String URI, CoreDictionary parameters) {
        // A null tile key or parameters dictionary is sent as 0.
        nativeSetRequest(getHandle(), tile_key != null ? tile_key.getHandle() : 0L, URI, parameters != null ? parameters.getHandle() : 0L);
    }

    @Override
    protected void finalize() throws Throwable {
        try{
            disposeInner();
        }
        catch(Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreServiceImageTiledLayer.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    @Override
    public void dispose() {
        // The finally block makes the superclass release the handle even if the callback teardown
        // throws.
        try {
            disposeInner();
        } finally {
            super.dispose();
        }
    }

    private void disposeInner() {
        // compareAndSet limits teardown to one run across dispose, finalize and racing threads.
        if(mDisposed.compareAndSet(false, true)) {
            disposeCallbacks();
        }
    }
    
    private void disposeCallbacks() {
        disposeGenerateRequestCallback();
    }

    private void disposeGenerateRequestCallback() {
        if (mGenerateRequestCallbackHandle != 0) {
            // Uses handle, so it must run before super.dispose releases the handle.
            nativeDestroyServiceImageTiledLayerGenerateRequestCallback(handle, mGenerateRequestCallbackHandle);
            // Zeroing the callback handle makes repeated calls no-ops.
            mGenerateRequestCallbackHandle = 0;
            mGenerateRequestCallbackListener = null;
        }
    }
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    
    private WeakReference<TileKeyListener> mGenerateRequestCallbackListener;
    
    private long mGenerateRequestCallbackHandle;
    
    private static native long nativeCreateWithInfoFullExtent(long tile_info, long full_extent);

    private static native long nativeSetGenerateRequestCallback(long thiz, Object listener);

    private static native void nativeDestroyServiceImageTiledLayerGenerateRequestCallback(long thiz, long callbackHandle);

    private static native void nativeSetRequest(long thiz, long tile_key, String URI, long parameters);

}
