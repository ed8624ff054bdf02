/*
 * Exposes a native KML placemark node: its attribute dictionary, its geometry or geometries, its
 * graphic type, and a callout location computed for a click point in a map view. Each call passes
 * the inherited handle to a static native function and wraps the handle it returns.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreKMLPlacemark extends CoreKMLNode {

    /**
     * Adopts a native handle without copying it, and zero yields null.
     */
    public static CoreKMLPlacemark fromHandle(final long handle) {
        CoreKMLPlacemark instance = null;
        if (handle != 0) {
            instance = new CoreKMLPlacemark();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    private CoreKMLPlacemark() {
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
    }

    private static native long nativeGetAttributes(
            long handle);

    public CoreArray getGeometries() {
        return CoreArray.fromHandle(nativeGetGeometries(getHandle()));
    }

    private static native long nativeGetGeometries(
            long handle);

    public CoreGeometry getGeometry() {
        return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
    }

    private static native long nativeGetGeometry(
            long handle);

    public GraphicType getGraphicType() {
        return GraphicType.fromValue(nativeGetGraphicType(getHandle()));
    }

    private static native int nativeGetGraphicType(
            long handle);

    /**
     * A null click point or map view is sent to native code as handle 0, and the returned handle
     * is wrapped by CorePoint.fromHandle.
     */
    public CorePoint computeCalloutLocation(
            final CorePoint clickPoint,
            final CoreMapView mapView) {
        return CorePoint.fromHandle(nativeComputeCalloutLocation(getHandle(),
                clickPoint != null ? clickPoint.getHandle() : 0L, mapView != null ?
                        mapView.getHandle() : 0L));
    }

    private static native long nativeComputeCalloutLocation(
            long handle, long clickPoint, long mapView);
}
