package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreInsets;

/**
 * Holds the four insets as a CoreInsets built once, in left, top, right, bottom order.
 */
public final class ViewInsets {

  private final CoreInsets mCoreInsets;

  public ViewInsets(double left, double top, double right, double bottom) {
    mCoreInsets = new CoreInsets(left, top, right, bottom);
  }

  private ViewInsets(CoreInsets coreInsets) {
    mCoreInsets = coreInsets;
  }

  /**
   * Wraps insets read from the core.
   *
   * @param coreInsets the core insets
   * @return the wrapper, or null if coreInsets is null
   */
  public static ViewInsets createFromInternal(CoreInsets coreInsets) {
    return coreInsets != null ? new ViewInsets(coreInsets) : null;
  }

  public CoreInsets getCoreInsets() {
    return mCoreInsets;
  }
}
