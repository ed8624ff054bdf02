package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityElement;

/**
 * A feature or object of a utility network, optionally with a terminal, used as a trace start or barrier.
 */
public final class UtilityElement {

  private final CoreUtilityElement mCoreUtilityElement;

  private UtilityElement(CoreUtilityElement coreUtilityElement) {
    mCoreUtilityElement = coreUtilityElement;
  }

  /**
   * Creates a UtilityElement from its core object.
   *
   * @param coreUtilityElement the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityElement createFromInternal(CoreUtilityElement coreUtilityElement) {
    return coreUtilityElement != null ? new UtilityElement(coreUtilityElement) : null;
  }

  public CoreUtilityElement getInternal() {
    return mCoreUtilityElement;
  }
}
