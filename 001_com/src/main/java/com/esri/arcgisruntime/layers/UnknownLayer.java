/*
 * Wraps a native layer handle in a Layer subclass, keeping one wrapper per handle. A static
 * WrapperCache returns the existing wrapper or builds one through its callback. The layer sends no
 * requests of its own: onRequestRequired always throws.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.NativeLayerHandle;

/**
 * Unknown layer.
 */
public final class UnknownLayer extends Layer {

    /**
     * Kept so that getInternal can return the NativeLayerHandle type.
     */
    private final NativeLayerHandle mCoreUnknownLayer;

    private static final WrapperCache.Callback<NativeLayerHandle, UnknownLayer> WRAPPER_CALLBACK =
            new WrapperCache.Callback<NativeLayerHandle, UnknownLayer>() {

                @Override
                public UnknownLayer create(NativeLayerHandle coreUnknownLayer) {

                    // Runs only when the cache holds no wrapper for this handle.
                    return new UnknownLayer(coreUnknownLayer);
                }
            };

    private static final WrapperCache<NativeLayerHandle, UnknownLayer> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    public static UnknownLayer createFromInternal(NativeLayerHandle coreUnknownLayer) {

        // A null handle gives null; otherwise the cache returns the existing wrapper or creates
        // one.
        return coreUnknownLayer != null ? WRAPPER_CACHE.get(coreUnknownLayer) : null;
    }

    private UnknownLayer(NativeLayerHandle coreUnknownLayer) {

        super(coreUnknownLayer);
        mCoreUnknownLayer = coreUnknownLayer;
    }

    @Override
    public NativeLayerHandle getInternal() {

        return mCoreUnknownLayer;
    }

    @Override
    protected ListenableFuture<?> onRequestRequired(final CoreRequest request) {

        // Any request routed to this layer fails with this exception.
        throw new UnsupportedOperationException("Not implemented");
    }
}
