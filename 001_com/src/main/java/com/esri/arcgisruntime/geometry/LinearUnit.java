package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;

/**
 * Represents a length unit of measurement.
 * 
 * <p>A LinearUnit can be constructed from a {@link LinearUnitId} or an {@link AreaUnit}.</p>
 */

public final class LinearUnit extends Unit {

  private final CoreLinearUnit mCoreLinearUnit;

  /**
   * Returns null for a null native unit.
   */
  public static LinearUnit createFromInternal(CoreLinearUnit coreLinearUnit) {
    if (coreLinearUnit != null) {
      return new LinearUnit(coreLinearUnit);
    }
    return null;
  }

  /**
   * Validation sits in a static helper because Java allows no statement before super(), so the
   * check runs inside the super argument. A null argument raises IllegalArgumentException, not
   * NullPointerException.
   */
  private static CoreLinearUnit toCoreLinearUnit(LinearUnitId linearUnitId) {
    if (linearUnitId == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "unitId"));

    CoreLinearUnit coreLinearUnit = new CoreLinearUnit(EnumConverter.toCoreLinearUnitId(linearUnitId));
    return coreLinearUnit;
  }

  private static CoreLinearUnit toCoreLinearUnit(AreaUnit areaUnit) {
    if (areaUnit == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "areaUnit"));

    // Reads the area unit's native object directly. The cast expects AreaUnit to hold a
    // CoreAreaUnit.
    CoreAreaUnit coreAreaUnit = (CoreAreaUnit) areaUnit.mCoreUnit;
    CoreLinearUnit coreLinearUnit = new CoreLinearUnit(coreAreaUnit);
    return coreLinearUnit;
  }

  /**
   * Initializes a new LinearUnit based on a supported {@link LinearUnitId}.
   * 
   * @param linearUnitId the linear unit id
   */
  public LinearUnit(LinearUnitId linearUnitId) {
    super(toCoreLinearUnit(linearUnitId));

    // Takes back what the superclass stored and keeps a typed reference, so later calls need no
    // cast.
    mCoreLinearUnit = (CoreLinearUnit) mCoreUnit;
  }

  /**
   * Initializes a new LinearUnit based on a supported {@link AreaUnit}.
   * 
   * @param areaUnit the area unit
   */
  public LinearUnit(AreaUnit areaUnit) {
    super(toCoreLinearUnit(areaUnit));

    mCoreLinearUnit = (CoreLinearUnit) mCoreUnit;
  }

  private LinearUnit(CoreLinearUnit coreLinearUnit) {
    super(coreLinearUnit);

    mCoreLinearUnit = coreLinearUnit;
  }

  /**
   * Gets the {@link LinearUnitId}.
   */
  public LinearUnitId getLinearUnitId() {
    return EnumConverter.toLinearUnitId(mCoreLinearUnit.getUnitId());
  }

  /**
   * Converts distances from one linear unit to another.
   * 
   * <p>Translates values from the provided linear unit to the current linear unit.</p>
   * 
   * @param otherLinearUnitId Type of linear unit being converted from
   * @param otherLinearUnitValue Distance, in other units, that will be converted
   * @return converted number of this unit
   */
  public double convertFrom(LinearUnit otherLinearUnitId, double otherLinearUnitValue) {
    // The argument is a unit despite its name, and the error message names "fromUnit". For
    // example, on a kilometer unit convertFrom(meter unit, 1000) gives 1.
    if (otherLinearUnitId == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fromUnit"));

    return mCoreLinearUnit.convertFrom(otherLinearUnitId.mCoreLinearUnit, otherLinearUnitValue);
  }

  /**
   * Converts distances from the current linear unit to another one.
   * 
   * <p>Translates values from the current linear unit to the provided linear unit.</p>
   * 
   * @param otherLinearUnitId Linear unit of converted distance location
   * @param currentLinearUnitValue Distance to be converted.
   * @return converted number of otherLinearUnitId
   */
  public double convertTo(LinearUnit otherLinearUnitId, double currentLinearUnitValue) {
    if (otherLinearUnitId == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "toUnit"));

    // This is the opposite direction: on a kilometer unit, convertTo(meter unit, 1) gives 1000.
    return mCoreLinearUnit.convertTo(otherLinearUnitId.mCoreLinearUnit, currentLinearUnitValue);
  }

  /**
   * Converts meters to this unit.
   * 
   * @param meterDistance Distance, in meters, that will be converted.
   * @return converted meters
   */
  public double fromMeters(double meterDistance) {
    return mCoreLinearUnit.fromMeters(meterDistance);
  }

  /**
   * Converts the current linear unit to meters.
   * 
   * @param linearUnit Distance to be converted
   * @return converted number of meters.
   */
  public double toMeters(double linearUnit) {
    return mCoreLinearUnit.toMeters(linearUnit);
  }

  @Override
  public CoreLinearUnit getInternal() {
    return mCoreLinearUnit;
  }
}
