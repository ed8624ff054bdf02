/*
 * Wraps a native simple renderer behind a long handle, and each getter and setter forwards to a
 * static native method keyed by that handle. An instance comes from a constructor, which asks
 * native code for a new renderer, or from fromHandle, which adopts a handle that native code
 * already returned. Text comes back as UTF-8 byte arrays and goes in as Java strings, while
 * symbols cross as their own handles.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreSimpleRenderer extends CoreRenderer {
    /**
     * A zero handle gives null instead of a wrapper. For a nonzero handle, the public no-argument
     * constructor first allocates a fresh native renderer. That renderer is destroyed before the
     * given handle replaces it, so only the adopted object stays alive.
     */
    public static CoreSimpleRenderer fromHandle(long handle) {
        CoreSimpleRenderer renderer = null;

        if (handle != 0L) {
            renderer = new CoreSimpleRenderer();

            if (renderer.handle != 0L) {
                CoreSimpleRenderer.nativeDestroy(renderer.handle);
            }
            renderer.handle = handle;
        }
        return renderer;
    }
    
    public CoreSimpleRenderer() {
        this.handle = nativeCreate();
    }

    public CoreSimpleRenderer(CoreSymbol symbol) {
        // A null symbol is sent to native code as handle 0L.
        this.handle = nativeCreateWithSymbol(symbol != null ? symbol.getHandle() : 0L);
    }

    public String getDescription() {
        String ret = null;
        // A null array from native code makes this method return null. Otherwise the bytes are
        // decoded as UTF-8, a charset every Java platform must support.
        byte[] bResult = nativeGetDescription(getHandle());
        if (bResult != null) {
            try {
                ret = new String(bResult, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    public void setDescription(String description) {
        nativeSetDescription(getHandle(), description);
    }

    public String getLabel() {
        String ret = null;
        byte[] bResult = nativeGetLabel(getHandle());
        if (bResult != null) {
            try {
                ret = new String(bResult, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    public void setLabel(String label) {
        nativeSetLabel(getHandle(), label);
    }

    public CoreSymbol getSymbol() {
        // A zero symbol handle from native code comes back as null through CoreSymbol.fromHandle.
        return CoreSymbol.fromHandle(nativeGetSymbol(getHandle()));
    }

    public void setSymbol(CoreSymbol symbol) {
        // A null symbol is sent as handle 0L.
        nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0L);
    }

    private static native long nativeCreate();
    private static native long nativeCreateWithSymbol(long symbolHandle);
    private static native byte[] nativeGetDescription(long handle);
    private static native void nativeSetDescription(long handle, String description);
    private static native byte[] nativeGetLabel(long handle);
    private static native void nativeSetLabel(long handle, String label);
    private static native long nativeGetSymbol(long handle);
    private static native void nativeSetSymbol(long handle, long symbolHandle);
}
