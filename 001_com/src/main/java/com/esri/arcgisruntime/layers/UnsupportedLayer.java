/*
 * Wraps a native CoreLayer as a Layer, keeping one wrapper per native layer. A static WrapperCache
 * returns the existing wrapper or builds one through its callback. onRequestRequired always
 * throws, so this layer sends no requests.
 */
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.cache.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

/**
 * Unsupported layer.
 */
public final class UnsupportedLayer extends Layer {

    private static final WrapperCache.Callback<CoreLayer, UnsupportedLayer> WRAPPER_CALLBACK =
            new WrapperCache.Callback<CoreLayer, UnsupportedLayer>() {

                @Override
                public UnsupportedLayer create(CoreLayer coreLayer) {

                    // Called by the cache only when no wrapper exists yet for coreLayer.
                    return new UnsupportedLayer(coreLayer);
                }
            };

    private static final WrapperCache<CoreLayer, UnsupportedLayer> WRAPPER_CACHE =
            new WrapperCache<>(WRAPPER_CALLBACK);

    public static UnsupportedLayer createFromInternal(CoreLayer coreLayer) {

        // A null argument gives null instead of reaching the cache.
        return coreLayer != null ? WRAPPER_CACHE.get(coreLayer) : null;
    }

    private UnsupportedLayer(CoreLayer coreLayer) {

        // The native layer is not stored here; the base class holds it.
        super(coreLayer);
    }

    @Override
    protected ListenableFuture<?> onRequestRequired(final CoreRequest request) {

        // Every request routed to this layer fails here.
        throw new UnsupportedOperationException("Not implemented");
    }
}
