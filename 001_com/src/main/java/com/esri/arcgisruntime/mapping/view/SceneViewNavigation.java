package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Point;

import javafx.geometry.Point2D;

/**
 * Camera placement and the conversions between screen and scene locations of a scene view.
 */
public interface SceneViewNavigation {

  /**
   * Places the camera of the view.
   *
   * @param camera the camera
   */
  void setViewpointCamera(Camera camera);

  /**
   * Gets the current camera of the view.
   *
   * @return the camera
   */
  Camera getCurrentViewpointCamera();

  /**
   * Converts a scene location to a screen location.
   *
   * @param location the scene location
   * @return the screen location and whether it is visible
   */
  LocationToScreenResult locationToScreen(Point location);

  /**
   * Converts a screen location to a location on the base surface of the scene.
   *
   * @param screenPoint the screen location
   * @return the location on the base surface
   */
  Point screenToBaseSurface(Point2D screenPoint);
}
