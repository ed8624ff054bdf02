package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceFilter;

/**
 * Where a trace stops or which elements it returns: barriers, function barriers and scope.
 */
public final class UtilityTraceFilter {

  private final CoreUtilityTraceFilter mCoreUtilityTraceFilter;

  /**
   * Creates an empty UtilityTraceFilter.
   */
  public UtilityTraceFilter() {
    this(new CoreUtilityTraceFilter());
  }

  private UtilityTraceFilter(CoreUtilityTraceFilter coreUtilityTraceFilter) {
    mCoreUtilityTraceFilter = coreUtilityTraceFilter;
  }

  /**
   * Creates a UtilityTraceFilter from its core object.
   *
   * @param coreUtilityTraceFilter the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityTraceFilter createFromInternal(CoreUtilityTraceFilter coreUtilityTraceFilter) {
    return coreUtilityTraceFilter != null ? new UtilityTraceFilter(coreUtilityTraceFilter) : null;
  }

  public CoreUtilityTraceFilter getInternal() {
    return mCoreUtilityTraceFilter;
  }
}
