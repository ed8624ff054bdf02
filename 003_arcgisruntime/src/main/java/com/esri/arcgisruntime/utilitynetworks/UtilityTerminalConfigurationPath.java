package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalConfigurationPath;

/**
 * A named set of terminal paths of a terminal configuration.
 */
public final class UtilityTerminalConfigurationPath {

  private final CoreUtilityTerminalConfigurationPath mCoreUtilityTerminalConfigurationPath;

  private UtilityTerminalConfigurationPath(CoreUtilityTerminalConfigurationPath coreUtilityTerminalConfigurationPath) {
    mCoreUtilityTerminalConfigurationPath = coreUtilityTerminalConfigurationPath;
  }

  /**
   * Creates a UtilityTerminalConfigurationPath from its core object.
   *
   * @param coreUtilityTerminalConfigurationPath the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTerminalConfigurationPath createFromInternal(CoreUtilityTerminalConfigurationPath coreUtilityTerminalConfigurationPath) {
    return coreUtilityTerminalConfigurationPath != null ? new UtilityTerminalConfigurationPath(coreUtilityTerminalConfigurationPath) : null;
  }

  public String getName() {
    return mCoreUtilityTerminalConfigurationPath.getName();
  }

  public String getDescription() {
    return mCoreUtilityTerminalConfigurationPath.getDescription();
  }

  public CoreUtilityTerminalConfigurationPath getInternal() {
    return mCoreUtilityTerminalConfigurationPath;
  }
}
