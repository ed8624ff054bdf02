package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreSubtypeSublayer;

/**
 * A sublayer of a subtype feature layer that draws the features of one subtype.
 */
public final class SubtypeSublayer {

  private final CoreSubtypeSublayer mCoreSubtypeSublayer;

  private SubtypeSublayer(CoreSubtypeSublayer coreSubtypeSublayer) {
    mCoreSubtypeSublayer = coreSubtypeSublayer;
  }

  /**
   * Gets the internal {@link CoreSubtypeSublayer} wrapped by this class.
   *
   * @return the internal object used by native code
   */
  public CoreSubtypeSublayer getInternal() {
    return mCoreSubtypeSublayer;
  }

  /**
   * Creates a SubtypeSublayer wrapping the given internal object.
   *
   * @param coreSubtypeSublayer internal object
   * @return a new SubtypeSublayer, or null if coreSubtypeSublayer is null
   */
  public static SubtypeSublayer createFromInternal(CoreSubtypeSublayer coreSubtypeSublayer) {
    return coreSubtypeSublayer != null ? new SubtypeSublayer(coreSubtypeSublayer) : null;
  }
}
