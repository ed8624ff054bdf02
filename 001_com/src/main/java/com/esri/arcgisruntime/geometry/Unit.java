package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreUnit;

/**
 * Defines units used in a SpatialReference.
 */
public class Unit {

  /**
   * The {@link CoreUnit} to which this object will delegate.
   */
  protected final CoreUnit mCoreUnit;

  /**
   * A null core is allowed. The getters then return UNKNOWN, -1 or an empty string instead of
   * failing.
   */
  protected Unit(CoreUnit coreUnit) {
    mCoreUnit = coreUnit;
  }

  /**
   * The spatial unit type. See possible values in the {@link UnitType} enum.
   * @return type of the unit
   */
  public UnitType getUnitType() {
    // Returns UNKNOWN when there is no core unit.
    return mCoreUnit != null ? EnumConverter.toUnitType(mCoreUnit.getObjectType()) : UnitType.UNKNOWN;
  }

  /**
   * The UOM identifier.
   * @return unique identifier of the unit
   */
  public int getUnitId() {
    // Returns -1 when there is no core unit.
    return mCoreUnit != null ? mCoreUnit.getUnitId() : -1;
  }

  /**
   * The english name (e.g. "Degrees").
   * @return name of the unit
   */
  public String getName() {
    return mCoreUnit != null ? mCoreUnit.getName() : "";
  }

  /**
   * UOM symbology.
   * @return symbol of the unit
   */
  public String getAbbreviation() {
    return mCoreUnit != null ? mCoreUnit.getAbbreviation() : "";
  }

  /**
   * Short display name of the Unit.
   * @return short display name of the unit
   */
  public String getDisplayName() {
    return mCoreUnit != null ? mCoreUnit.getDisplayName() : "";
  }

  /**
   * Full display name, pluralized if necessary.
   * @return full display name
   */
  public String getPluralDisplayName() {
    return mCoreUnit != null ? mCoreUnit.getPluralDisplayName() : "";
  }

  /**
   * Creates the Unit corresponding to the unit ID.
   * @param unitId integer identifier of the desired unit
   * @return a spatial Unit
   */
  public static Unit fromUnitId(int unitId) {
    // The concrete subclass of the result is chosen by EnumConverter.toUnit from the core unit.
    return EnumConverter.toUnit(CoreUnit.fromUnitId(unitId));
  }

  /**
   * Returns a representation of this object specific to the internal implementation.  In general, this method should
   * only be called by other internal API methods, to produce objects that can be used by the Core Runtime API.
   *
   * @return a Core Runtime representation of this object.
   */
  public CoreUnit getInternal() {
    return mCoreUnit;
  }
}
