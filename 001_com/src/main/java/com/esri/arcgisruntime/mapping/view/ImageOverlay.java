package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreImageOverlay;

/**
 * An overlay of a scene view that shows georeferenced images.
 */
public final class ImageOverlay {

  private final CoreImageOverlay mCoreImageOverlay;

  /**
   * Creates an empty image overlay.
   */
  public ImageOverlay() {
    this(new CoreImageOverlay());
  }

  private ImageOverlay(CoreImageOverlay coreImageOverlay) {
    mCoreImageOverlay = coreImageOverlay;
  }

  /**
   * Whether the overlay is shown.
   *
   * @return true if visible
   */
  public boolean isVisible() {
    return mCoreImageOverlay.getIsVisible();
  }

  public void setVisible(boolean visible) {
    mCoreImageOverlay.setIsVisible(visible);
  }

  public float getOpacity() {
    return mCoreImageOverlay.getOpacity();
  }

  public void setOpacity(float opacity) {
    mCoreImageOverlay.setOpacity(opacity);
  }

  /**
   * INTERNAL USE ONLY.
   *
   * @return the core image overlay
   */
  public CoreImageOverlay getInternal() {
    return mCoreImageOverlay;
  }

  /**
   * INTERNAL USE ONLY. Wraps a core image overlay.
   *
   * @param coreImageOverlay the core object
   * @return the wrapper, or null if the core object is null
   */
  public static ImageOverlay createFromInternal(CoreImageOverlay coreImageOverlay) {
    return coreImageOverlay != null ? new ImageOverlay(coreImageOverlay) : null;
  }
}
