package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreGeometricEffect;

/**
 * Base class of the effects that change the geometry a stroke symbol layer draws.
 */
public abstract class GeometricEffect {

  private final CoreGeometricEffect mCoreGeometricEffect;

  /**
   * Constructs a GeometricEffect from a core geometric effect.
   *
   * @param coreGeometricEffect the core geometric effect
   */
  protected GeometricEffect(CoreGeometricEffect coreGeometricEffect) {
    mCoreGeometricEffect = coreGeometricEffect;
  }

  /**
   * Gets the core geometric effect.
   *
   * @return the core geometric effect
   */
  public CoreGeometricEffect getInternal() {
    return mCoreGeometricEffect;
  }
}
