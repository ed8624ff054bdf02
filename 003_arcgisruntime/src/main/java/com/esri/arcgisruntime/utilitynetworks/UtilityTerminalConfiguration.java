package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTerminalConfiguration;
import java.util.List;

/**
 * The terminals of an asset type and the paths allowed between them.
 */
public final class UtilityTerminalConfiguration {

  private final CoreUtilityTerminalConfiguration mCoreUtilityTerminalConfiguration;

  private UtilityTerminalConfiguration(CoreUtilityTerminalConfiguration coreUtilityTerminalConfiguration) {
    mCoreUtilityTerminalConfiguration = coreUtilityTerminalConfiguration;
  }

  /**
   * Creates a UtilityTerminalConfiguration from its core object.
   *
   * @param coreUtilityTerminalConfiguration the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTerminalConfiguration createFromInternal(CoreUtilityTerminalConfiguration coreUtilityTerminalConfiguration) {
    return coreUtilityTerminalConfiguration != null ? new UtilityTerminalConfiguration(coreUtilityTerminalConfiguration) : null;
  }

  public String getName() {
    return mCoreUtilityTerminalConfiguration.getName();
  }

  public int getTerminalConfigurationId() {
    return mCoreUtilityTerminalConfiguration.getTerminalConfigurationId();
  }

  public List<UtilityTerminal> getTerminals() {
    return CoreArrayList.wrap(mCoreUtilityTerminalConfiguration.getTerminals());
  }

  public CoreUtilityTerminalConfiguration getInternal() {
    return mCoreUtilityTerminalConfiguration;
  }
}
