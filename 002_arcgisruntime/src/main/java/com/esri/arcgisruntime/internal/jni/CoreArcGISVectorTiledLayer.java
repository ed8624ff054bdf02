/*
 * Wraps a native vector tiled layer behind a long handle inherited from CoreLayer. Each
 * constructor asks native code to build the layer from one of four sources and stores the returned
 * handle: an item, a URI string, a vector tile cache, or a vector tile cache paired with an item
 * resource cache. Getters pass that handle back to static native methods. They either decode
 * returned UTF-8 bytes into strings or wrap returned handles in Java wrapper objects, and the API
 * key setter hands its string straight to native code.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public class CoreArcGISVectorTiledLayer extends CoreLayer implements CoreAPIKeyResource, CoreRemoteResource {

    /**
     * Wraps a handle that native code already produced, without creating a new native object. A
     * handle of 0 yields null rather than an empty wrapper, so callers must check for null.
     */
    public static CoreArcGISVectorTiledLayer createCoreArcGISVectorTiledLayerFromHandle(long handle) {
      CoreArcGISVectorTiledLayer result = null;
      if (handle != 0) {
        // create result if input handle was valid
        result = new CoreArcGISVectorTiledLayer();
        if (result.mHandle != 0) {
          // handle was already set and "move" is trying to set a new one, destroy the old one
          CoreArcGISVectorTiledLayer.nativeDestroy(result.mHandle);
        }
        // From here on the wrapper uses this handle as its own native layer.
        result.mHandle = handle;
      }
      return result;
    }

    /**
     * Only the factory above uses this, and it fills in mHandle after construction.
     */
    private CoreArcGISVectorTiledLayer() {

    }

    public CoreArcGISVectorTiledLayer(CoreItem item) {
        // A null item is sent to native code as handle 0; what gets built from that is decided on
        // the native side.
        mHandle = nativeCreateWithItem(( item != null ? item.getHandle() : 0 ));
    }

    public CoreArcGISVectorTiledLayer(String URI) {
        mHandle = nativeCreateWithURI(URI);
    }

    public CoreArcGISVectorTiledLayer(CoreVectorTileCache vector_tile_cache) {
        mHandle = nativeCreateWithVectorTileCache(( vector_tile_cache != null ? vector_tile_cache.getHandle() : 0 ));
    }

    /**
     * Either cache may be null and is then passed as handle 0.
     */
    public CoreArcGISVectorTiledLayer(CoreVectorTileCache vector_tile_cache, CoreItemResourceCache item_resource_cache) {
        mHandle = nativeCreateWithVectorTileCacheAndItemResourceCache(( vector_tile_cache != null ? vector_tile_cache.getHandle() : 0 ),( item_resource_cache != null ? item_resource_cache.getHandle() : 0 ));
    }

    // ----------------------------------------------------------------------------------------------------------------
    // native methods
    // ----------------------------------------------------------------------------------------------------------------

    // construction
    private native static long nativeCreateWithItem(long item_handle);

    private native static long nativeCreateWithURI(String uri);

    private native static long nativeCreateWithVectorTileCache(long vector_tile_cache_handle);

    private native static long nativeCreateWithVectorTileCacheAndItemResourceCache(long vector_tile_cache_handle, long item_resource_cache_handle);

    // getters (properties and collections)

    @Override
    public String getAPIKey() {
        // Null from native code passes through as null; otherwise the bytes are decoded as UTF-8.
        // The checked UnsupportedEncodingException from the charset-name constructor is rethrown
        // as an ArcGISRuntimeException carrying the common user-defined failure code.
        String retVal = null;
        // call JNI
        byte[] byteArray = nativeGetAPIKey(getHandle());

        // convert to Java String
        if (byteArray != null) {

            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(((CoreErrorType.COMMONUSERDEFINEDFAILURE).getValue()), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    private native static byte[] nativeGetAPIKey(long handle);

    /**
     * Decodes the same way as getAPIKey: null stays null and bytes become a UTF-8 string.
     */
    public String getURI() {
        String retVal = null;
        // call JNI
        byte[] byteArray = nativeGetURI(getHandle());

        // convert to Java String
        if (byteArray != null) {

            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(((CoreErrorType.COMMONUSERDEFINEDFAILURE).getValue()), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return retVal;
    }

    private native static byte[] nativeGetURI(long handle);

    public CoreItemResourceCache getItemResourceCache() {
        // Each call goes back to native code for the current handle; this class caches no wrapper.
        return CoreItemResourceCache.createCoreItemResourceCacheFromHandle(nativeGetItemResourceCache(getHandle()));
    }

    private native static long nativeGetItemResourceCache(long handle);

    public CoreVectorTileSourceInfo getSourceInfo() {
        return CoreVectorTileSourceInfo.createCoreVectorTileSourceInfoFromHandle(nativeGetSourceInfo(getHandle()));
    }

    private native static long nativeGetSourceInfo(long handle);

    public CoreVectorTileStyle getStyle() {
        return CoreVectorTileStyle.createCoreVectorTileStyleFromHandle(nativeGetStyle(getHandle()));
    }

    private native static long nativeGetStyle(long handle);

    public CoreVectorTileCache getVectorTileCache() {
        return CoreVectorTileCache.createCoreVectorTileCacheFromHandle(nativeGetVectorTileCache(getHandle()));
    }

    private native static long nativeGetVectorTileCache(long handle);

    // setters (properties and collections)

    @Override
    public void setAPIKey(String API_key) {
        // The key goes to native code as a Java string, while getAPIKey reads it back as UTF-8
        // bytes.
        nativeSetAPIKey(getHandle(),API_key);
    }

    private native static void nativeSetAPIKey(long handle, String api_key);

}
