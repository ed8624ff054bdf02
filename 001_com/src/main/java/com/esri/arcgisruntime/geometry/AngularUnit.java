package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnit;

/**
 * A unit of angular measurement, such as degrees or radians.
 */
public final class AngularUnit extends Unit {

  private final CoreAngularUnit mCoreAngularUnit;

  /**
   * Creates an AngularUnit wrapping a core angular unit, or null for a null core unit.
   *
   * @param coreAngularUnit the core angular unit
   * @return the angular unit or null
   */
  public static AngularUnit createFromInternal(CoreAngularUnit coreAngularUnit) {
    if (coreAngularUnit != null) {
      return new AngularUnit(coreAngularUnit);
    }
    return null;
  }

  private static CoreAngularUnit toCoreAngularUnit(AngularUnitId angularUnitId) {
    if (angularUnitId == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "unitId"));

    return new CoreAngularUnit(EnumConverter.convert(angularUnitId));
  }

  /**
   * Creates an angular unit from a well-known unit id.
   *
   * @param angularUnitId the unit id
   */
  public AngularUnit(AngularUnitId angularUnitId) {
    super(toCoreAngularUnit(angularUnitId));

    mCoreAngularUnit = (CoreAngularUnit) mCoreUnit;
  }

  private AngularUnit(CoreAngularUnit coreAngularUnit) {
    super(coreAngularUnit);

    mCoreAngularUnit = coreAngularUnit;
  }

  /**
   * Gets the well-known id of this unit.
   *
   * @return the unit id
   */
  public AngularUnitId getAngularUnitId() {
    return EnumConverter.convert(mCoreAngularUnit.getAngularUnitId());
  }

  /**
   * Converts a value given in another angular unit to this unit.
   *
   * @param fromUnit the unit of the value
   * @param value the value
   * @return the value in this unit
   */
  public double convertFrom(AngularUnit fromUnit, double value) {
    if (fromUnit == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fromUnit"));

    return mCoreAngularUnit.convertFrom(fromUnit.mCoreAngularUnit, value);
  }

  /**
   * Converts a value given in this unit to another angular unit.
   *
   * @param toUnit the unit to convert to
   * @param value the value in this unit
   * @return the value in the other unit
   */
  public double convertTo(AngularUnit toUnit, double value) {
    if (toUnit == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "toUnit"));

    return mCoreAngularUnit.convertTo(toUnit.mCoreAngularUnit, value);
  }

  /**
   * Converts a value in radians to this unit.
   *
   * @param radians the value in radians
   * @return the value in this unit
   */
  public double fromRadians(double radians) {
    return mCoreAngularUnit.fromRadians(radians);
  }

  /**
   * Converts a value in this unit to radians.
   *
   * @param value the value in this unit
   * @return the value in radians
   */
  public double toRadians(double value) {
    return mCoreAngularUnit.toRadians(value);
  }

  @Override
  public CoreAngularUnit getInternal() {
    return mCoreAngularUnit;
  }
}
