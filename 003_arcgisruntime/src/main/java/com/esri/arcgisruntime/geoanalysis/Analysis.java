package com.esri.arcgisruntime.geoanalysis;

import com.esri.arcgisruntime.internal.jni.CoreAnalysis;

/**
 * Base of the analyses shown in a scene's analysis overlay, such as distance measurements.
 */
public abstract class Analysis {

  private final CoreAnalysis mCoreAnalysis;

  protected Analysis(CoreAnalysis coreAnalysis) {
    mCoreAnalysis = coreAnalysis;
  }

  /**
   * Whether the analysis is shown.
   *
   * @return true if visible
   */
  public boolean isVisible() {
    return mCoreAnalysis.getIsVisible();
  }

  /**
   * Sets whether the analysis is shown.
   *
   * @param visible true to show it
   */
  public void setVisible(boolean visible) {
    mCoreAnalysis.setIsVisible(visible);
  }

  /**
   * Gets the internal core analysis.
   *
   * @return the core analysis
   */
  public CoreAnalysis getInternal() {
    return mCoreAnalysis;
  }
}
