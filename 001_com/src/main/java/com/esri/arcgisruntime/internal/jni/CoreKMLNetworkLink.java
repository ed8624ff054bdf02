/*
 * Exposes a native KML network link node: its URI, child nodes, open state, visibility flags and
 * list item type. Each member passes the inherited handle to a static native function. Strings
 * arrive as UTF-8 bytes and are decoded here, and other results are wrapped or mapped to enums.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreKMLNetworkLink extends CoreKMLNode {

    /**
     * Adopts a native handle without copying it, and zero yields null.
     */
    public static CoreKMLNetworkLink fromHandle(final long handle) {
        CoreKMLNetworkLink instance = null;
        if (handle != 0) {
            instance = new CoreKMLNetworkLink();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private CoreKMLNetworkLink() {
    }

    public String getURI() {
        // A null byte array from native code becomes a null String. A decoding failure is rethrown
        // as an ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE code and the original
        // exception as its cause.
        byte[] data = nativeGetURI(getHandle());
        try {
            return (data == null) ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(
                CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                null,
                null,
                e);
        }
    }

    private static native byte[] nativeGetURI(
            long handle);

    public boolean canFlyToNode() {
        return nativeGetCanFlyToNode(getHandle());
    }

    private static native boolean nativeGetCanFlyToNode(
            long handle);

    public CoreArray getChildNodes() {
        // Child nodes come back as a generic CoreArray wrapper, not as typed CoreKMLNode
        // subclasses.
        return CoreArray.fromHandle(nativeGetChildNodes(getHandle()));
    }

    private static native long nativeGetChildNodes(
            long handle);

    public boolean hasRefreshVisibility() {
        return nativeGetHasRefreshVisibility(getHandle());
    }

    private static native boolean nativeGetHasRefreshVisibility(
            long handle);

    public boolean isOpen() {
        return nativeGetIsOpen(getHandle());
    }

    private static native boolean nativeGetIsOpen(
            long handle);

    public void setOpen(final boolean open) {
        // Writes the native open state, which isOpen reads back.
        nativeSetIsOpen(getHandle(), open);
    }

    private static native void nativeSetIsOpen(
            long handle, boolean open);

    public boolean isPartiallyVisible() {
        return nativeGetIsPartiallyVisible(getHandle());
    }

    private static native boolean nativeGetIsPartiallyVisible(
            long handle);

    public ListItemType getListItemType() {
        return ListItemType.fromValue(nativeGetListItemType(getHandle()));
    }

    private static native int nativeGetListItemType(
            long handle);
}
