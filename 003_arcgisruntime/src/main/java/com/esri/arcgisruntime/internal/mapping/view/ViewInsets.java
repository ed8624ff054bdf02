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

  public CoreInsets getCoreInsets() {
    return mCoreInsets;
  }
}
