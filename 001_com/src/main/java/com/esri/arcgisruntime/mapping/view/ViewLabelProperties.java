package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreViewLabelProperties;

/**
 * Configures how labels are displayed and visually transition between views.
 */
public final class ViewLabelProperties {

  /**
   * All state lives in this core object. Every getter and setter passes straight through to it.
   */
  private final CoreViewLabelProperties mCoreViewLabelProperties;

  /**
   * Initializes a new instance of ViewLabelProperties.
   */
  public ViewLabelProperties() {
    // The core object's own defaults decide whether animation and labeling start enabled.
    mCoreViewLabelProperties = new CoreViewLabelProperties();
  }

  /**
   * Initializes a new instance of ViewLabelProperties.
   *
   * @param animationEnabled whether or not labels animate
   * @param labelingEnabled  whether or not labels are displayed
   */
  public ViewLabelProperties(boolean animationEnabled, boolean labelingEnabled) {
    mCoreViewLabelProperties = new CoreViewLabelProperties(animationEnabled, labelingEnabled);
  }

  /**
   * This stores the given core object without copying it, so changes made through either side are
   * shared.
   */
  private ViewLabelProperties(CoreViewLabelProperties coreViewLabelProperties) {
    mCoreViewLabelProperties = coreViewLabelProperties;
  }

  /**
   * A null core object gives a null wrapper. Each call makes a new wrapper, even for the same core
   * object.
   */
  public static ViewLabelProperties createFromInternal(CoreViewLabelProperties coreViewLabelProperties) {
    if (coreViewLabelProperties != null) {
      return new ViewLabelProperties(coreViewLabelProperties);
    } else {
      return null;
    }
  }

  /**
   * Gets a value indicating whether labels will be animated when transitioning between views.
   *
   * @return a value indicating whether labels will be animated.
   */
  public boolean isAnimationEnabled() {
    return mCoreViewLabelProperties.isAnimationEnabled();
  }

  /**
   * Sets a value indicating whether labels will be animated when transitioning between views.
   *
   * @param animationEnabled whether or not to enable animation.
   */
  public void setAnimationEnabled(boolean animationEnabled) {
    mCoreViewLabelProperties.setAnimationEnabled(animationEnabled);
  }

  /**
   * Gets a value indicating whether labels will be displayed on this view.
   *
   * @return a value indicating whether labels will be displayed.
   */
  public boolean isLabelingEnabled() {
    return mCoreViewLabelProperties.isLabelingEnabled();
  }

  /**
   * Sets a value indicating whether labels will be displayed on this view.
   *
   * @param labelingEnabled a value indicating whether labeling is enabled.
   */
  public void setLabelingEnabled(boolean labelingEnabled) {
    mCoreViewLabelProperties.setLabelingEnabled(labelingEnabled);
  }

  /**
   * This returns the held core object itself, so changes made through it show up in this wrapper.
   */
  public CoreViewLabelProperties getInternal() {
    return mCoreViewLabelProperties;
  }
}
