package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreDashGeometricEffect;

/**
 * A geometric effect that draws a stroke as dashes.
 */
public final class DashGeometricEffect extends GeometricEffect {

  private DashGeometricEffect(CoreDashGeometricEffect coreDashGeometricEffect) {
    super(coreDashGeometricEffect);
  }

  /**
   * Wraps a core dash geometric effect. Null gives null.
   *
   * @param coreDashGeometricEffect the core dash geometric effect
   * @return the wrapper, or null
   */
  public static DashGeometricEffect createFromInternal(CoreDashGeometricEffect coreDashGeometricEffect) {
    return coreDashGeometricEffect != null ? new DashGeometricEffect(coreDashGeometricEffect) : null;
  }
}
