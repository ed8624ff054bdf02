package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * <p>A layer backed by vector tile data.</p>
 */
public class CoreArcGISVectorTiledLayer extends CoreLayer {

    private CoreArcGISVectorTiledLayer() {
    }

    /**
     * Wraps an existing native handle. Returns null for a zero handle.
     */
    public static CoreArcGISVectorTiledLayer createFromHandle(long handle) {
        // A zero handle yields null.
        CoreArcGISVectorTiledLayer ret = null;
        if (handle != 0) {
            // Any native object left by the private constructor is destroyed, so the wrapper owns
            // only the adopted handle.
            ret = new CoreArcGISVectorTiledLayer();
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            ret.handle = handle;
        }
        return ret;
    }

    /**
     * <p>Constructs an ArcGISVectorTiledLayer from a vector tile service URL.</p>
     */
    public CoreArcGISVectorTiledLayer(String URI) {
        handle = nativeCreateWithURI(URI);
    }

    private native static long nativeCreateWithURI(String URI);

    /**
     * <p>Constructs an ArcGISVectorTiledLayer from an item.</p>
     *
     * @param item The item that describes the vector tiled layer.
     */
    public CoreArcGISVectorTiledLayer(CoreItem item) {
        // A null item is passed as handle 0.
        handle = nativeCreateWithItem((item != null) ? item.getHandle() : 0);
    }

    private native static long nativeCreateWithItem(long itemHandle);

    /**
     * <p>Constructs an ArcGISVectorTiledLayer from a vector tile cache.</p>
     *
     * @param vector_tile_cache The vector tile cache of the layer.
     */
    public CoreArcGISVectorTiledLayer(CoreVectorTileCache vector_tile_cache) {
        // CoreVectorTileCache exposes its handle through getNativeHandle. A null cache becomes 0.
        handle = nativeCreateWithVectorTileCache((vector_tile_cache != null) ? vector_tile_cache.getNativeHandle() : 0);
    }

    private native static long nativeCreateWithVectorTileCache(long tileCacheHandle);

    /**
     * <p>Constructs an ArcGISVectorTiledLayer from a vector tile cache and an item resource cache.</p>
     *
     * @param vector_tile_cache The vector tile cache of the layer.
     * @param item_resource_cache The item resource cache of the layer.
     */
    public CoreArcGISVectorTiledLayer(CoreVectorTileCache vector_tile_cache, CoreItemResourceCache item_resource_cache) {
        // Each cache is mapped to 0 independently when null, so either one can be omitted without
        // affecting the other.
        handle = nativeCreateWithVectorTileCacheAndItemResourceCache(
                (vector_tile_cache != null) ? vector_tile_cache.getNativeHandle() : 0,
                (item_resource_cache != null) ? item_resource_cache.getHandle() : 0);
    }

    private native static long nativeCreateWithVectorTileCacheAndItemResourceCache(long tileCacheHandle,
            long itemResourceCacheHandle);

    private native static byte[] nativeGetURI(long handle);

    /**
     * Gets the URL to the vector tile service itself.
     */
    public String getUri() {
        String ret = null;
        // Native code returns UTF-8 bytes. A null array gives a null URL.
        byte[] retBytes = nativeGetURI(getHandle());
        if (retBytes != null) {
            try {
                ret = new String(retBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    private native static long nativeGetItemResourceCache(long handle);

    /**
     * <p>Gets the item resource cache for the vector tiled layer.</p>
     *
     * @return The item resource cache of the vector tiled layer.
     */
    public CoreItemResourceCache getItemResourceCache() {
        // Wraps whatever handle native code returns. The result for 0 depends on
        // CoreItemResourceCache.fromHandle.
        return CoreItemResourceCache.fromHandle(nativeGetItemResourceCache(getHandle()));
    }

    private native static long nativeGetSourceInfo(long handle);

    /**
     * Gets the source info for the layer.
     *
     * @return The source info.
     */
    public CoreVectorTileSourceInfo getSourceInfo() {
        return CoreVectorTileSourceInfo.fromHandle(nativeGetSourceInfo(getHandle()));
    }

    private native static long nativeGetStyle(long handle);

    /**
     * Gets the style object for the layer.
     */
    public CoreVectorTileStyle getStyle() {
        return CoreVectorTileStyle.fromHandle(nativeGetStyle(getHandle()));
    }

    private native static long nativeGetVectorTileCache(long handle);

    /**
     * Gets the vector tile cache for this layer.
     */
    public CoreVectorTileCache getVectorTileCache() {
        // Returns a new wrapper over the native handle on each call.
        return CoreVectorTileCache.fromHandle(nativeGetVectorTileCache(getHandle()));
    }
}
