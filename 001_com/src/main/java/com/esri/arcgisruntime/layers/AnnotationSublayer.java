package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreAnnotationSublayer;

/**
 * A sublayer of an annotation layer.
 */
public final class AnnotationSublayer {

  private final CoreAnnotationSublayer mCoreAnnotationSublayer;

  private AnnotationSublayer(CoreAnnotationSublayer coreAnnotationSublayer) {
    mCoreAnnotationSublayer = coreAnnotationSublayer;
  }

  /**
   * Gets the internal {@link CoreAnnotationSublayer} wrapped by this class.
   *
   * @return the internal object used by native code
   */
  public CoreAnnotationSublayer getInternal() {
    return mCoreAnnotationSublayer;
  }

  /**
   * Creates a AnnotationSublayer wrapping the given internal object.
   *
   * @param coreAnnotationSublayer internal object
   * @return a new AnnotationSublayer, or null if coreAnnotationSublayer is null
   */
  public static AnnotationSublayer createFromInternal(CoreAnnotationSublayer coreAnnotationSublayer) {
    return coreAnnotationSublayer != null ? new AnnotationSublayer(coreAnnotationSublayer) : null;
  }
}
