package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * <p>An elevation source backed by tiled elevation data.</p>
 */
public class CoreArcGISTiledElevationSource extends CoreElevationSource {

    /**
     * Wraps an existing native handle. The native object made by the default constructor is destroyed first.
     */
    public static CoreArcGISTiledElevationSource createFromHandle(long handle) {
        // A zero handle returns null without constructing anything.
        CoreArcGISTiledElevationSource ret = null;
        if (handle != 0) {
            // The public no-arg constructor calls nativeCreate, so this wrapper briefly owns a
            // fresh native object.
            ret = new CoreArcGISTiledElevationSource();
            if (ret.handle != 0) {
                // That fresh object is destroyed before the given handle is adopted. Otherwise it
                // would be left with no wrapper to release it.
                nativeDestroy(ret.handle);
            }
            ret.handle = handle;
        }
        return ret;
    }

    /**
     * <p>Constructs an ArcGISTiledElevationSource.</p>
     */
    public CoreArcGISTiledElevationSource() {
        handle = nativeCreate();
    }

    private native static long nativeCreate();

    /**
     * <p>Constructs an ArcGISTiledElevationSource from a URI.</p>
     */
    public CoreArcGISTiledElevationSource(String URI) {
        handle = nativeCreateWithURI(URI);
    }

    private native static long nativeCreateWithURI(String URI);

    /**
     * <p>Constructs an ArcGISTiledElevationSource from an item.</p>
     *
     * @param item The item that describes this elevation source
     */
    public CoreArcGISTiledElevationSource(CoreItem item) {
        // A null item is passed to native code as handle 0.
        handle = nativeCreateWithItem((item != null) ? item.getHandle() : 0);
    }

    private native static long nativeCreateWithItem(long itemHandle);

    private native static byte[] nativeGetURI(long handle);

    /**
     * Gets The URL of the underlying service.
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

    private native static long nativeGetItem(long handle);

    /**
     * <p>Gets the CoreItem used to create this elevation source.</p>
     */
    public CoreItem getItem() {
        // Wraps the native item handle. Whether that is null for a zero handle depends on
        // CoreItem.fromHandle.
        return CoreItem.fromHandle(nativeGetItem(getHandle()));
    }
}
