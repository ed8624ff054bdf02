package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalPath;

/**
 * A path that flow may take from one terminal to another.
 */
public final class UtilityTerminalPath {

  private final CoreUtilityTerminalPath mCoreUtilityTerminalPath;

  private UtilityTerminalPath(CoreUtilityTerminalPath coreUtilityTerminalPath) {
    mCoreUtilityTerminalPath = coreUtilityTerminalPath;
  }

  /**
   * Creates a UtilityTerminalPath from its core object.
   *
   * @param coreUtilityTerminalPath the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTerminalPath createFromInternal(CoreUtilityTerminalPath coreUtilityTerminalPath) {
    return coreUtilityTerminalPath != null ? new UtilityTerminalPath(coreUtilityTerminalPath) : null;
  }

  public UtilityTerminal getFromTerminal() {
    return UtilityTerminal.createFromInternal(mCoreUtilityTerminalPath.getFromTerminal());
  }

  public UtilityTerminal getToTerminal() {
    return UtilityTerminal.createFromInternal(mCoreUtilityTerminalPath.getToTerminal());
  }

  public CoreUtilityTerminalPath getInternal() {
    return mCoreUtilityTerminalPath;
  }
}
