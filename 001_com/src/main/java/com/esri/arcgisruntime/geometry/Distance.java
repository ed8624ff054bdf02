package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreDistance;

/**
 * A distance: a value together with its linear unit.
 */
public final class Distance {

  private final CoreDistance mCoreDistance;

  /**
   * Creates a Distance wrapping a core distance, or null for a null core distance.
   *
   * @param coreDistance the core distance
   * @return the distance or null
   */
  public static Distance createFromInternal(CoreDistance coreDistance) {
    return coreDistance != null ? new Distance(coreDistance) : null;
  }

  private Distance(CoreDistance coreDistance) {
    mCoreDistance = coreDistance;
  }

  /**
   * Gets the value of the distance, in its unit.
   *
   * @return the value
   */
  public double getValue() {
    return mCoreDistance.getValue();
  }

  /**
   * Gets the unit of the distance.
   *
   * @return the linear unit
   */
  public LinearUnit getUnit() {
    return LinearUnit.createFromInternal(mCoreDistance.getUnit());
  }

  public CoreDistance getInternal() {
    return mCoreDistance;
  }
}
