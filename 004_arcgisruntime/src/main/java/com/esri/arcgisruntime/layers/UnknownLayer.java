package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.NativeFeatureLayer;

/**
 * A proxy for a service that is not one of the types supported by ArcGIS Runtime.
 */
public final class UnknownLayer extends Layer {

    /**
     * Used by the cache to build a new wrapper only when it holds none for the given core layer.
     */
    private final static WrapperCache.Callback<NativeFeatureLayer, UnknownLayer> WRAPPER_CALLBACK = new WrapperCache.Callback<NativeFeatureLayer, UnknownLayer>() {
        @Override
        public UnknownLayer create(NativeFeatureLayer coreUnknownLayer) {
            return new UnknownLayer(coreUnknownLayer);
        }
    };
    /**
     * Static, so every createFromInternal call shares one cache of wrappers.
     */
    private final static WrapperCache<NativeFeatureLayer, UnknownLayer> WRAPPER_CACHE =
            new WrapperCache<NativeFeatureLayer, UnknownLayer>(WRAPPER_CALLBACK);

    private final NativeFeatureLayer mCoreUnknownLayer;

    /**
     * Retrieve wrapper object from internal core UnknownLayer. If it's not in the cache then a new wrapper is
     * created.
     *
     * @param coreUnknownLayer The core layer object
     */
    public static UnknownLayer createFromInternal(NativeFeatureLayer coreUnknownLayer) {
        // A null core layer yields null and never reaches the cache.
        return coreUnknownLayer != null ? WRAPPER_CACHE.get(coreUnknownLayer) : null;
    }

    /**
     * Private, so wrappers are only created through the cache callback.
     */
    private UnknownLayer(NativeFeatureLayer coreUnknownLayer) {
        super(coreUnknownLayer);
        mCoreUnknownLayer = coreUnknownLayer;
    }

    @Override
    public NativeFeatureLayer getInternal() {
        return mCoreUnknownLayer;
    }

    @Override
    protected ListenableFuture<?> onRequestRequired(CoreRequest request) {
        // Every request routed to this layer fails with UnsupportedOperationException.
        throw new UnsupportedOperationException("Not implemented");
    }
}
