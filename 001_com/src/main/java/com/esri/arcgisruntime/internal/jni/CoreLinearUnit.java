/*
 * Wraps a native linear unit, built from a LinearUnitCode or derived from an area unit, and
 * converts values through it. All conversions run in native code. convertFrom and convertTo take
 * the other unit's handle, while fromMeters and toMeters use metres as the fixed reference.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLinearUnit extends CoreUnit {

	public static CoreLinearUnit fromHandle(long nativeHandle) {
		CoreLinearUnit instance = null;
		if(nativeHandle != 0L) {
			instance = new CoreLinearUnit();
			if(instance.nativeHandle != 0L) {
				nativeDestroy(instance.nativeHandle);
			}
			instance.nativeHandle = nativeHandle;
		}
		return instance;
	}

	private CoreLinearUnit() {}

	public CoreLinearUnit(LinearUnitCode unitId) {
		// A null unitId throws NullPointerException here, before any native call.
		nativeHandle = nativeCreate(unitId.getValue());
	}
	private static native long nativeCreate(int unitId);

	public CoreLinearUnit(CoreAreaUnit areaUnit) {
		// A null area unit is passed as handle 0.
		nativeHandle = nativeCreateFromAreaUnit(areaUnit != null ? areaUnit.getNativeHandle() : 0L);
	}
	private static native long nativeCreateFromAreaUnit(long areaUnit);

	public LinearUnitCode getLinearUnitId() {
		return LinearUnitCode.fromValue(nativeGetLinearUnitId(getNativeHandle()));
	}
	private static native int nativeGetLinearUnitId(long handle);

	/**
	 * Converts sourceValue, given in sourceUnit, into this unit; a null sourceUnit is sent as
	 * handle 0.
	 */
	public double convertFrom(CoreLinearUnit sourceUnit, double sourceValue) {
		return nativeConvertFrom(getNativeHandle(), sourceUnit != null ? sourceUnit.getNativeHandle() : 0L, sourceValue);
	}
	private static native double nativeConvertFrom(long handle, long sourceUnit, double sourceValue);

	/**
	 * Works the other way round: value is in this unit and the result is in destinationUnit.
	 */
	public double convertTo(CoreLinearUnit destinationUnit, double value) {
		return nativeConvertTo(getNativeHandle(), destinationUnit != null ? destinationUnit.getNativeHandle() : 0L, value);
	}
	private static native double nativeConvertTo(long handle, long destinationUnit, double value);

	public double fromMeters(double meters) {
		return nativeFromMeters(getNativeHandle(), meters);
	}
	private static native double nativeFromMeters(long handle, double meters);

	public double toMeters(double value) {
		return nativeToMeters(getNativeHandle(), value);
	}
	private static native double nativeToMeters(long handle, double value);
}
