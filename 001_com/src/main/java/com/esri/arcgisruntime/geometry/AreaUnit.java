package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;

/**
 * A unit of area measurement, such as square meters or acres.
 */
public final class AreaUnit extends Unit {

  private final CoreAreaUnit mCoreAreaUnit;

  /**
   * Creates an AreaUnit wrapping a core area unit, or null for a null core unit.
   *
   * @param coreAreaUnit the core area unit
   * @return the area unit or null
   */
  public static AreaUnit createFromInternal(CoreAreaUnit coreAreaUnit) {
    if (coreAreaUnit != null) {
      return new AreaUnit(coreAreaUnit);
    }
    return null;
  }

  private static CoreAreaUnit toCoreAreaUnit(AreaUnitId areaUnitId) {
    if (areaUnitId == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "unitId"));

    return new CoreAreaUnit(EnumConverter.convert(areaUnitId));
  }

  private static CoreAreaUnit toCoreAreaUnit(LinearUnit linearUnit) {
    if (linearUnit == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "linearUnit"));

    return new CoreAreaUnit(linearUnit.getInternal());
  }

  /**
   * Creates an area unit from a well-known unit id.
   *
   * @param areaUnitId the unit id
   */
  public AreaUnit(AreaUnitId areaUnitId) {
    super(toCoreAreaUnit(areaUnitId));

    mCoreAreaUnit = (CoreAreaUnit) mCoreUnit;
  }

  /**
   * Creates the area unit that is the square of a linear unit.
   *
   * @param linearUnit the linear unit
   */
  public AreaUnit(LinearUnit linearUnit) {
    super(toCoreAreaUnit(linearUnit));

    mCoreAreaUnit = (CoreAreaUnit) mCoreUnit;
  }

  private AreaUnit(CoreAreaUnit coreAreaUnit) {
    super(coreAreaUnit);

    mCoreAreaUnit = coreAreaUnit;
  }

  /**
   * Gets the well-known id of this unit.
   *
   * @return the unit id
   */
  public AreaUnitId getAreaUnitId() {
    return EnumConverter.convert(mCoreAreaUnit.getAreaUnitId());
  }

  /**
   * Converts a value given in another area unit to this unit.
   *
   * @param fromUnit the unit of the value
   * @param value the value
   * @return the value in this unit
   */
  public double convertFrom(AreaUnit fromUnit, double value) {
    if (fromUnit == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fromUnit"));

    return mCoreAreaUnit.convertFrom(fromUnit.mCoreAreaUnit, value);
  }

  /**
   * Converts a value given in this unit to another area unit.
   *
   * @param toUnit the unit to convert to
   * @param value the value in this unit
   * @return the value in the other unit
   */
  public double convertTo(AreaUnit toUnit, double value) {
    if (toUnit == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "toUnit"));

    return mCoreAreaUnit.convertTo(toUnit.mCoreAreaUnit, value);
  }

  /**
   * Converts a value in square meters to this unit.
   *
   * @param squareMeters the value in square meters
   * @return the value in this unit
   */
  public double fromSquareMeters(double squareMeters) {
    return mCoreAreaUnit.fromSquareMeters(squareMeters);
  }

  /**
   * Converts a value in this unit to square meters.
   *
   * @param value the value in this unit
   * @return the value in square meters
   */
  public double toSquareMeters(double value) {
    return mCoreAreaUnit.toSquareMeters(value);
  }

  @Override
  public CoreAreaUnit getInternal() {
    return mCoreAreaUnit;
  }
}
