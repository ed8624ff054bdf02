/*
 * Wraps a native graphic behind a long handle and forwards each getter and setter to a static
 * native method that takes the handle as its first argument. Objects returned by getters are
 * rewrapped through the matching class's factory, and Java arguments are passed as their handles,
 * with null sent as 0. The handle is freed by release from the finalizer, and mDisposed makes that
 * happen at most once; afterwards the handle is 0. The static initializer runs
 * ArcGISRuntimeEnvironment.initialize when the class is initialized, before any of its native
 * methods is called.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGraphic implements HasInstanceId {

    /**
     * Native pointer to the graphic; 0 means the wrapper holds no native object.
     */
    protected long handle;
    /**
     * Becomes true on the first release, so nativeDestroy runs at most once for this wrapper.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Instance id cached lazily by getInstanceId; volatile so a value written on one thread is
     * visible on others.
     */
    private volatile Long mInstanceId;

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Adopts an existing native handle. A zero handle yields null. Otherwise a new wrapper is
     * built, the native object its constructor created is destroyed, and the given handle takes
     * its place, so the wrapper owns that handle and frees it when finalized.
     */
    public static CoreGraphic fromHandle(long handle) {
        CoreGraphic result = null;

        if (handle != 0) {
            result = new CoreGraphic();

            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }

            result.handle = handle;
        }

        return result;
    }

    public CoreGraphic() {
        handle = nativeCreate();
    }

    public CoreGraphic(CoreGeometry geometry) {
        handle = nativeCreateWithGeometry(geometry != null ? geometry.getHandle() : 0);
    }

    public CoreGraphic(CoreGeometry geometry, CoreSymbol symbol) {
        handle = nativeCreateWithGeometryAndSymbol(geometry != null ? geometry.getHandle() : 0, symbol != null ? symbol.getHandle() : 0);
    }

    public long getHandle() {
        return handle;
    }

    public CoreDictionary getAttributes() {
        return CoreDictionary.fromHandle(nativeGetAttributes(getHandle()));
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
    }

    public void setGeometry(CoreGeometry value) {
        nativeSetGeometry(getHandle(), value != null ? value.getHandle() : 0);
    }

    @Override
    public Long getInstanceId() {
        // The check and the assignment are not locked, so concurrent first calls may each call
        // nativeGetInstanceId, and the last write is kept.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }

        return mInstanceId;
    }

    public boolean isSelected() {
        return nativeGetIsSelected(getHandle());
    }

    public void setSelected(boolean value) {
        nativeSetIsSelected(getHandle(), value);
    }

    public boolean isVisible() {
        return nativeGetIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetIsVisible(getHandle(), value);
    }

    public CoreSymbol getSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    public void setSymbol(CoreSymbol value) {
        nativeSetSymbol(getHandle(), value != null ? value.getHandle() : 0);
    }

    public int getZIndex() {
        return nativeGetZIndex(getHandle());
    }

    public void setZIndex(int value) {
        nativeSetZIndex(getHandle(), value);
    }

    /**
     * Asks native code where a callout should anchor for this graphic, given the clicked point and
     * the map view, each passed as its handle or 0 when null.
     */
    public CorePoint computeCalloutLocation(CorePoint clickPoint, CoreMapView mapView) {

        return CorePoint.fromHandle(nativeComputeCalloutLocation(
                getHandle(),
                clickPoint != null ? clickPoint.getHandle() : 0,
                mapView != null ? mapView.getHandle() : 0));
    }

    /**
     * Replaces the geometry with a point built natively from the coordinates. hasZ and hasM are
     * passed as the native useThirdDimension and useMeasure flags.
     */
    public void setPointGeometry(double x, double y, double z, double m, boolean hasZ, boolean hasM, CoreSpatialReference spatialReference) {
        nativeSetPointGeometry(getHandle(), x, y, z, m, hasZ, hasM, spatialReference != null ? spatialReference.getHandle() : 0);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releasing here frees the native graphic when the wrapper is collected. An exception
            // is only printed, so super.finalize still runs in the finally block.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGraphic.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {
        // compareAndSet lets only the first caller go on to destroy the handle.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle records that the wrapper no longer holds a native object.
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long nativeHandle);

    private static native long nativeComputeCalloutLocation(long nativeHandle, long clickPoint, long mapView);

    private static native long nativeCreate();

    private static native long nativeCreateWithGeometry(long geometry);

    private static native long nativeCreateWithGeometryAndSymbol(long geometry, long symbol);

    private static native long nativeGetAttributes(long nativeHandle);

    private static native long nativeGetGeometry(long nativeHandle);

    private static native long nativeGetInstanceId(long nativeHandle);

    private static native boolean nativeGetIsSelected(long nativeHandle);

    private static native boolean nativeGetIsVisible(long nativeHandle);

    private static native long nativeGetSymbol(long nativeHandle);

    private static native int nativeGetZIndex(long nativeHandle);

    private static native void nativeSetGeometry(long nativeHandle, long value);

    private static native void nativeSetIsSelected(long nativeHandle, boolean value);

    private static native void nativeSetIsVisible(long nativeHandle, boolean value);

    private static native void nativeSetPointGeometry(long nativeHandle, double x, double y, double z, double m, boolean useThirdDimension, boolean useMeasure, long spatialReference);

    private static native void nativeSetSymbol(long nativeHandle, long value);

    private static native void nativeSetZIndex(long nativeHandle, int value);
}
