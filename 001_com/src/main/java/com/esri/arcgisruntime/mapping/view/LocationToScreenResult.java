package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreLocationToScreenResult;

import javafx.geometry.Point2D;

/**
 * Holds the result of the mapping between the scene location and the screen location.
 */
public final class LocationToScreenResult {

  /**
   * Each constant is mapped from the core enum by EnumConverter, so the set must stay in step with
   * the core values.
   */
  public enum SceneLocationVisibility {
    /*
     * Scene location is visible
     */
    VISIBLE,
    /*
     * Scene location is hidden by base surface
     */
    HIDDEN_BY_BASE_SURFACE,
    /*
     * Scene location is hidden by Earth (globe)
     */
    HIDDEN_BY_EARTH,
    /*
     * Scene location is hidden by its elevation
     */
    HIDDEN_BY_ELEVATION,
    /*
     * Scene location is not visible on screen.
     */
    NOT_ON_SCREEN

  }

  private final CoreLocationToScreenResult mCoreLocationToScreenResult;

  /**
   * @param coreLocationToScreenResult locationToScreenResult
   */
  private LocationToScreenResult(CoreLocationToScreenResult coreLocationToScreenResult) {
    // The constructor is private, so instances come only from createFromInternal, which never
    // wraps null.
    mCoreLocationToScreenResult = coreLocationToScreenResult;
  }

  /**
   * Get the visibility for the scene location.
   * 
   * @return SceneLocationVisibility scene location visibility
   */
  public SceneLocationVisibility getVisibility() {
    return EnumConverter.fromCore(mCoreLocationToScreenResult.getVisibility());
  }

  /**
   * Get the screen location(x, y in device independent pixels) from the location to screen conversion.
   * 
   * @return the screen point, or null if none is available
   */
  public Point2D getScreenPoint() {
    Point2D screenPoint = null;
    double[] coreScreenPoint = mCoreLocationToScreenResult.getScreenPoint();
    // Only an array of exactly two values {x, y} is accepted. Null or any other length gives null
    // instead of a partial point; for example {120.5, 48.0} becomes Point2D(120.5, 48.0).
    if (coreScreenPoint != null && coreScreenPoint.length == 2) {
      screenPoint = new Point2D(coreScreenPoint[0], coreScreenPoint[1]);
    }
    return screenPoint;
  }

  /**
   * INTERNAL USE ONLY.
   *
   * @param coreLocationToScreenResult
   *          to wrap
   * @return a LocationToScreenResult wrapping the supplied {@link CoreLocationToScreenResult}; null if supplied locationToScreenResult was null
   */
  public static LocationToScreenResult createFromInternal(CoreLocationToScreenResult coreLocationToScreenResult) {
    // Null in gives null out, so callers must check the result.
    return coreLocationToScreenResult != null ? new LocationToScreenResult(coreLocationToScreenResult) : null;
  }
 
}
