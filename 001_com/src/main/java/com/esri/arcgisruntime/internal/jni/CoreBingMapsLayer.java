/*
 * A Java wrapper for a native Bing Maps tiled layer, built from either a key string or a portal
 * together with a style. It inherits the handle field and lifecycle from
 * CoreServiceImageTiledLayer and adds accessors that pass the handle to native code and wrap or
 * decode the results.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public class CoreBingMapsLayer extends CoreServiceImageTiledLayer {
    // Wraps an existing native handle, releasing the one made by the default constructor.
    public static CoreBingMapsLayer fromHandle(long handle) {
        CoreBingMapsLayer handle_object = null;
        if (handle != 0) {
            // The private constructor only runs the superclass constructor; if that created a
            // native object, the inherited nativeDestroy releases it before the given handle
            // replaces it.
            handle_object = new CoreBingMapsLayer();
            if (handle_object.handle != 0) {
                nativeDestroy(handle_object.handle);
            }
            handle_object.handle = handle;
        }
        return handle_object;
    }

    /**
     * Used by fromHandle, which sets the handle itself.
     */
    private CoreBingMapsLayer() {
    }

    public CoreBingMapsLayer(String bingMapsKey, BingMapsStyle style) {
        // style must be non-null because its value is read here; the key string is passed
        // unchanged.
        handle = nativeCreateWithBingMapsKey(bingMapsKey, style.getValue());
    }

    public CoreBingMapsLayer(CorePortal portal, BingMapsStyle style) {
        // A null portal is sent as handle 0.
        handle = nativeCreateWithPortal((portal != null ? portal.getHandle() : 0), style.getValue());
    }

    public String getCulture() {
        String culture = null;
        // Culture comes back as UTF-8 bytes; null bytes give a null culture.
        byte[] in_bytes = nativeGetCulture(getHandle());
        if (in_bytes != null) {
            try {
                culture = new String(in_bytes, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                                 null,
                                                 null,
                                                 ex);
            }
        }
        return culture;
    }

    public void setCulture(String culture) {
        nativeSetCulture(getHandle(), culture);
    }

    public String getKey() {
        String key = null;
        // Decoded the same way as getCulture: UTF-8 bytes, null stays null, and an encoding
        // failure becomes an ArcGISRuntimeException.
        byte[] in_bytes = nativeGetKey(getHandle());
        if (in_bytes != null) {
            try {
                key = new String(in_bytes, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                                 null,
                                                 null,
                                                 ex);
            }
        }
        return key;
    }

    public void setKey(String key) {
        nativeSetKey(getHandle(), key);
    }

    public CorePortal getPortal() {
        return CorePortal.fromHandle(nativeGetPortal(getHandle()));
    }

    public BingMapsStyle getStyle() {
        // The native int is mapped to the enum through BingMapsStyle.fromValue.
        return BingMapsStyle.fromValue(nativeGetStyle(getHandle()));
    }

    private static native long nativeCreateWithBingMapsKey(String bingMapsKey, int style);

    private static native long nativeCreateWithPortal(long portal, int style);

    private static native byte[] nativeGetCulture(long handle);

    private static native byte[] nativeGetKey(long handle);

    private static native long nativeGetPortal(long handle);

    private static native int nativeGetStyle(long handle);

    private static native void nativeSetCulture(long handle, String culture);

    private static native void nativeSetKey(long handle, String key);
}
