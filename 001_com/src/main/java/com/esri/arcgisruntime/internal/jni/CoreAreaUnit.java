/*
 * Wraps a native area-unit object behind a long handle held in nativeHandle: instances come from
 * an AreaUnit enum value, from a linear unit, or from an existing handle via createFromHandle.
 * Every query and conversion passes that handle, plus any other unit's handle, to a static native
 * method and returns the native result unchanged.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreAreaUnit extends CoreUnit {

    private CoreAreaUnit() {
    }

    /**
     * Wraps an existing native handle. Returns null for a zero handle.
     */
    public static CoreAreaUnit createFromHandle(long ptr) {
        CoreAreaUnit returnValue = null;
        if (ptr != 0) {
            returnValue = new CoreAreaUnit();
            // If construction left a native object behind, it is destroyed before the handle is
            // overwritten, so it is not left unreferenced.
            if (returnValue.nativeHandle != 0) {
                nativeDestroy(returnValue.nativeHandle);
            }
            returnValue.nativeHandle = ptr;
        }
        return returnValue;
    }

    public CoreAreaUnit(AreaUnit areaUnitID) {
        // A null areaUnitID throws NullPointerException here, before any native call.
        nativeHandle = nativeCreate(areaUnitID.getValue());
    }

    private native static long nativeCreate(int areaUnitID);

    public CoreAreaUnit(CoreLinearUnit unit) {
        // A null unit is passed to native code as handle 0 rather than rejected in Java.
        nativeHandle = nativeCreateFromLinearUnit((unit != null) ? unit.getNativeHandle() : 0);
    }

    private native static long nativeCreateFromLinearUnit(long lengthUnit);

    private native static int nativeGetAreaUnitId(long handle);

    public AreaUnit getAreaUnitId() {
        return AreaUnit.fromValue(nativeGetAreaUnitId(getNativeHandle()));
    }

    private native static double nativeConvertFrom(long handle, long fromUnit, double originalValue);

    public double convertFrom(CoreAreaUnit fromUnit, double originalValue) {
        // As in the constructors, a null unit argument becomes handle 0 for the native conversion.
        return nativeConvertFrom(getNativeHandle(), (fromUnit != null) ? fromUnit.getNativeHandle() : 0, originalValue);
    }

    private native static double nativeConvertTo(long handle, long toUnit, double originalValue);

    public double convertTo(CoreAreaUnit toUnit, double originalValue) {
        return nativeConvertTo(getNativeHandle(), (toUnit != null) ? toUnit.getNativeHandle() : 0, originalValue);
    }

    private native static double nativeFromSquareMeters(long handle, double areaSquaredMeters);

    public double fromSquareMeters(double areaSquaredMeters) {
        return nativeFromSquareMeters(getNativeHandle(), areaSquaredMeters);
    }

    private native static double nativeToSquareMeters(long handle, double value);

    public double toSquareMeters(double value) {
        return nativeToSquareMeters(getNativeHandle(), value);
    }
}
