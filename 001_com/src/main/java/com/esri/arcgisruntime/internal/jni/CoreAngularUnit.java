package com.esri.arcgisruntime.internal.jni;

/** A class representing an angular unit of measure. */
public class CoreAngularUnit extends CoreUnit {

  /** public constructor */
  public CoreAngularUnit(AngularUnit angularUnitId) {
    nativeHandle = nativeCreate(angularUnitId.getValue());
  }

  /** create instances of CoreAngularUnit */
  public static CoreAngularUnit createFromHandle(long handle) {
    CoreAngularUnit instance = null;

    if (handle != 0) {
      instance = new CoreAngularUnit();

      // Releases any native object left by the constructor chain before adopting the given handle,
      // so the instance owns exactly one native unit.
      if (instance.nativeHandle != 0) {
        nativeDestroy(instance.nativeHandle);
      }

      instance.nativeHandle = handle;
    }

    return instance;
  }

  /** private constructor used by createFromHandle */
  private CoreAngularUnit() {}

  /** Identifier for the angular unit of measure */
  public AngularUnit getAngularUnitId() {
    return AngularUnit.fromValue(nativeGetAngularUnitId(getNativeHandle()));
  }

  /**
   * Convert from another angular unit.
   * 
   * @param fromUnit The unit to convert from.
   * @param value The value in the units of the provided unit of measure.
   */
  public double convertFrom(CoreAngularUnit fromUnit, double value) {
    // A null unit is passed to native code as handle 0.
    return nativeConvertFrom(getNativeHandle(), (fromUnit != null) ? fromUnit.getNativeHandle() : 0,
        value);
  }

  /**
   * Convert to another angular unit.
   * 
   * @param toUnit The unit to convert to.
   * @param value The value in the units of the current unit of measure.
   */
  public double convertTo(CoreAngularUnit toUnit, double value) {
    return nativeConvertTo(getNativeHandle(), (toUnit != null) ? toUnit.getNativeHandle() : 0, value);
  }

  /**
   * Convert from radians to this angular unit.
   * 
   * @param value The value provided in radians.
   */
  public double fromRadians(double value) {
    return nativeFromRadians(getNativeHandle(), value);
  }

  /**
   * Convert from this angular unit to radians.
   * 
   * @param value The value provided in units of this angular unit of measure.
   */
  public double toRadians(double value) {
    // For a unit of degrees, toRadians(180) gives about 3.14159, and fromRadians reverses the
    // conversion.
    return nativeToRadians(getNativeHandle(), value);
  }

  private static native double nativeConvertFrom(long nativeHandle, long fromUnitHandle,
      double value);

  private static native double nativeConvertTo(long nativeHandle, long toUnitHandle, double value);

  private static native long nativeCreate(int angularUnitId);

  private static native double nativeFromRadians(long nativeHandle, double value);

  private static native int nativeGetAngularUnitId(long nativeHandle);

  private static native double nativeToRadians(long nativeHandle, double value);
}
