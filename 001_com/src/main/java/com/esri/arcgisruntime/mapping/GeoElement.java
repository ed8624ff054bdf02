package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * An element with a geometry and attributes, such as a feature, a graphic, a KML placemark or a
 * raster cell.
 */
public interface GeoElement {

  /**
   * Gets the attributes of this element.
   *
   * @return the attributes, keyed by name
   */
  Map<String, Object> getAttributes();

  /**
   * Gets the geometry of this element.
   *
   * @return the geometry, or null if it has none
   */
  Geometry getGeometry();

  /**
   * Sets the geometry of this element.
   *
   * @param geometry the new geometry
   */
  void setGeometry(Geometry geometry);

  /**
   * Computes where a callout for this element is placed, from a tap location.
   *
   * @param calloutTapLocation the tapped location
   * @param mapView the MapView showing this element, may be null
   * @return the callout location
   */
  Point computeCalloutLocation(Point calloutTapLocation, MapView mapView);
}
