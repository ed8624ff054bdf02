package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminal;

/**
 * A terminal of a device, where it connects to other elements.
 */
public final class UtilityTerminal {

  private final CoreUtilityTerminal mCoreUtilityTerminal;

  private UtilityTerminal(CoreUtilityTerminal coreUtilityTerminal) {
    mCoreUtilityTerminal = coreUtilityTerminal;
  }

  /**
   * Creates a UtilityTerminal from its core object.
   *
   * @param coreUtilityTerminal the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTerminal createFromInternal(CoreUtilityTerminal coreUtilityTerminal) {
    return coreUtilityTerminal != null ? new UtilityTerminal(coreUtilityTerminal) : null;
  }

  public String getName() {
    return mCoreUtilityTerminal.getName();
  }

  public int getTerminalId() {
    return mCoreUtilityTerminal.getTerminalId();
  }

  public boolean isUpstreamTerminal() {
    return mCoreUtilityTerminal.getIsUpstreamTerminal();
  }

  public CoreUtilityTerminal getInternal() {
    return mCoreUtilityTerminal;
  }
}
