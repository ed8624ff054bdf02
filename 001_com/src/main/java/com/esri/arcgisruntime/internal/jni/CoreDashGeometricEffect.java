package com.esri.arcgisruntime.internal.jni;

/**
 * Geometric effect that breaks a stroke into dashes.
 */
public class CoreDashGeometricEffect extends CoreGeometricEffect {

  protected CoreDashGeometricEffect() {
  }

}
