package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttribute;

/**
 * A network attribute of a utility network, used in trace conditions and functions.
 */
public final class UtilityNetworkAttribute {

  /**
   * The data type of a network attribute.
   */
  public enum DataType {
    BOOLEAN,
    DOUBLE,
    FLOAT,
    INTEGER
  }

  private final CoreUtilityNetworkAttribute mCoreUtilityNetworkAttribute;

  private UtilityNetworkAttribute(CoreUtilityNetworkAttribute coreUtilityNetworkAttribute) {
    mCoreUtilityNetworkAttribute = coreUtilityNetworkAttribute;
  }

  /**
   * Creates a UtilityNetworkAttribute from its core object.
   *
   * @param coreUtilityNetworkAttribute the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityNetworkAttribute createFromInternal(CoreUtilityNetworkAttribute coreUtilityNetworkAttribute) {
    return coreUtilityNetworkAttribute != null ? new UtilityNetworkAttribute(coreUtilityNetworkAttribute) : null;
  }

  public CoreUtilityNetworkAttribute getInternal() {
    return mCoreUtilityNetworkAttribute;
  }
}
