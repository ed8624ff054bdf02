package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * <p>A layer backed by a tile service or a tile cache.</p>
 */
public class CoreArcGISTiledLayer extends CoreImageTiledLayer {

    private CoreArcGISTiledLayer() {
    }

    /**
     * Wraps an existing native handle. Returns null for a zero handle.
     */
    public static CoreArcGISTiledLayer createFromHandle(long handle) {
        // A zero handle yields null.
        CoreArcGISTiledLayer ret = null;
        if (handle != 0) {
            // Uses the private constructor. Any native object it left is destroyed before the
            // given handle is adopted, so only that handle is owned.
            ret = new CoreArcGISTiledLayer();
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            ret.handle = handle;
        }
        return ret;
    }

    /**
     * Constructs a new ArcGISTiledLayer from the given URI.
     */
    public CoreArcGISTiledLayer(String URI) {
        handle = nativeCreateWithURI(URI);
    }

    private native static long nativeCreateWithURI(String URI);

    /**
     * <p>Constructs a new ArcGISTiledLayer from an item.</p>
     *
     * @param item The item that describes the tiled layer.
     */
    public CoreArcGISTiledLayer(CoreItem item) {
        // A null item is passed as handle 0.
        handle = nativeCreateWithItem((item != null) ? item.getHandle() : 0);
    }

    private native static long nativeCreateWithItem(long itemHandle);

    /**
     * <p>Constructs a new ArcGISTiledLayer from a TileCache.</p>
     *
     * @param tile_cache A local tile cache.
     */
    public CoreArcGISTiledLayer(CoreTileCache tile_cache) {
        // CoreTileCache exposes its handle through getPointer. A null cache is passed as 0.
        handle = nativeCreateWithTileCache((tile_cache != null) ? tile_cache.getPointer() : 0);
    }

    private native static long nativeCreateWithTileCache(long tileCacheHandle);

    private native static byte[] nativeGetURI(long handle);

    /**
     * Gets The URL of the underlying service.
     */
    public String getUri() {
        String ret = null;
        // Native code returns the URL as UTF-8 bytes. A null array gives null.
        byte[] retBytes = nativeGetURI(getHandle());
        if (retBytes != null) {
            try {
                ret = new String(retBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always available on Java platforms, so this wrapping exists only for
                // the checked exception.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    private native static long nativeGetMapServiceInfo(long handle);

    /**
     * <p>Gets the Map Service Information.</p>
     */
    public CoreArcGISMapServiceInfo getMapServiceInfo() {
        return CoreArcGISMapServiceInfo.wrap(nativeGetMapServiceInfo(getHandle()));
    }

    private native static long nativeGetRefreshInterval(long handle);

    /**
     * Gets the timer refresh interval.
     *
     * @return The refresh interval.
     */
    public long getRefreshInterval() {
        return nativeGetRefreshInterval(getHandle());
    }

    private native static void nativeSetRefreshInterval(long handle, long arg0);

    /**
     * Sets the timer refresh interval.
     *
     * @param refreshInterval The refresh interval.
     */
    public void setRefreshInterval(long refreshInterval) {
        // The value is passed through to native code unchanged. No range is checked here.
        nativeSetRefreshInterval(getHandle(), refreshInterval);
    }

    private native static long nativeGetTiledSublayers(long handle);

    /**
     * Gets the tiled sublayers of this layer.
     *
     * @return Observable list of the tiled sublayers.
     */
    public CoreArrayObservable getSublayers() {
        // Returns an observable wrapper, so callers see later changes to the tiled sublayers.
        return CoreArrayObservable.wrapObservableHandle(nativeGetTiledSublayers(getHandle()));
    }
}
