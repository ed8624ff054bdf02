package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geoanalysis.Analysis;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreAnalysisOverlay;

import java.util.List;

/**
 * An overlay used to manage analyses. The analyses will be visible on the map or scene if the {@link
 * AnalysisOverlay#setVisible(boolean) visible} property is set to true.
 */
public final class AnalysisOverlay {
  /**
   * Every property read or write goes straight to this core object; the wrapper itself holds no
   * state apart from the cached list.
   */
  private final CoreAnalysisOverlay mCoreAnalysisOverlay;

  private List<Analysis> mAnalyses;

  /**
   * Creates a new AnalysisOverlay with default values.
   */
  public AnalysisOverlay() {
    this(new CoreAnalysisOverlay());
  }

  private AnalysisOverlay(CoreAnalysisOverlay coreAnalysisOverlay) {
    mCoreAnalysisOverlay = coreAnalysisOverlay;
  }

  /**
   * A collection of Analyses which can be added or removed.
   *
   * @return A collection of Analyses which can be added or removed
   */
  public List<Analysis> getAnalyses() {
    // Built lazily on first call and cached, so every call on this wrapper returns the same list
    // instance.
    if (mAnalyses == null) {
      mAnalyses = new NativeVectorList<>(mCoreAnalysisOverlay.getAnalyses());
    }
    return mAnalyses;
  }

  /**
   * Sets the overlay's visibility.
   *
   * @param visible whether the overlay should be visible or not
   */
  public void setVisible(boolean visible) {
    mCoreAnalysisOverlay.setIsVisible(visible);
  }

  /**
   * Returns the visibility of the overlay.
   *
   * @return true if the overlay is visible, false otherwise
   */
  public boolean isVisible() {
    return mCoreAnalysisOverlay.getIsVisible();
  }

  /**
   * Returns the internal core analysis overlay object.
   *
   * @return the internal core analysis overlay object
   */
  public CoreAnalysisOverlay getInternal() {
    return mCoreAnalysisOverlay;
  }

  /**
   * Creates an analysis overlay from a core version of the object.
   *
   * @param analysisOverlay the core version of the analysis overlay
   * @return a new analysis overlay instance built from the core version.
   */
  public static AnalysisOverlay createFromInternal(CoreAnalysisOverlay analysisOverlay) {
    // A null core object gives null rather than a wrapper. Each call creates a new wrapper, so two
    // wrappers can share one core object while each keeps its own cached list.
    return analysisOverlay != null ? new AnalysisOverlay(analysisOverlay) : null;
  }
}
