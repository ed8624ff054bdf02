package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;

/**
 * The id and name of a layer or table in a service.
 */
public class IdInfo {

  private final CoreIdInfo mCoreIdInfo;

  /**
   * Wraps a core id info; a map service layer id info becomes a {@link MapServiceLayerIdInfo}.
   *
   * @param coreIdInfo the core id info
   * @return the wrapper, or null if coreIdInfo is null
   */
  public static IdInfo createFromInternal(CoreIdInfo coreIdInfo) {
    if (coreIdInfo instanceof CoreMapServiceLayerIdInfo) {
      return MapServiceLayerIdInfo.createFromInternal((CoreMapServiceLayerIdInfo) coreIdInfo);
    }
    return coreIdInfo != null ? new IdInfo(coreIdInfo) : null;
  }

  IdInfo(CoreIdInfo coreIdInfo) {
    mCoreIdInfo = coreIdInfo;
  }

  public long getId() {
    return mCoreIdInfo.getId();
  }

  public String getName() {
    return mCoreIdInfo.getName();
  }

  public CoreIdInfo getInternal() {
    return mCoreIdInfo;
  }
}
