package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;

import java.util.EventObject;

/**
 * Event raised when the geometry of a SketchEditor changes.
 */
public final class SketchGeometryChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;
  private final transient Geometry mGeometry;

  /**
   * Creates the event.
   *
   * @param source the SketchEditor whose geometry changed
   * @param geometry the new geometry
   */
  public SketchGeometryChangedEvent(SketchEditor source, Geometry geometry) {
    super(source);
    mGeometry = geometry;
  }

  @Override
  public SketchEditor getSource() {
    return (SketchEditor) super.getSource();
  }

  /**
   * Gets the new geometry of the sketch.
   *
   * @return the geometry
   */
  public Geometry getGeometry() {
    return mGeometry;
  }
}
