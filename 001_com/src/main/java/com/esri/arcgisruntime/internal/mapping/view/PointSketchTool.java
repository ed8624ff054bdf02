/*
 * Sketch editing for a single point geometry, built on the shared vertex-edit tool. Taps go
 * through the sketch editor as actions, drags move the point's graphic live and record a move
 * action on release, and refreshGraphics rebuilds the overlay from the point builder.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * The implementation of a sketch editor for point shapes.
 */
public final class PointSketchTool extends AbstractVertexEditTool {

  /**
   * Constructs a PointBuilder sketch editor.
   *
   * @param proxy       the GeoView which will own this tool
   * @param context     the context in which this tool is used
   */
  public PointSketchTool(MapViewImpl proxy, GraphicIdentifier context) {
    super(proxy, context);
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.POINT;
  }

  @Override
  protected void addVertex(double screenX, double screenY) {
    // Example: the first tap on an empty builder records an add of vertex 0 in part 0, and each
    // later tap records a move of that same vertex from the builder's current point, so taps never
    // produce a second vertex.
    Point vertexPoint = toMapPoint(screenX, screenY);

    PointBuilder point = (PointBuilder) geometryBuilder;

    if (point.isEmpty()) {
      sketchEditor.execute(new SketchTool.AddVertexAction(this, 0, 0, vertexPoint));
    } else {
      sketchEditor.execute(new SketchTool.MoveVertexAction(this, 0, 0, point.toGeometry(), 0, vertexPoint));
    }
  }

  @Override
  protected void startVertexMove(double screenX, double screenY) {
    // The vertex deactivated here is made active again in commitVertex once the move is recorded.
    if (selectedVertex != null) {
      selectedVertex.setActive(false);
    }
  }

  @Override
  protected void commitVertex(double screenX, double screenY) {
    if (isVertexEditMode()) {
      Point vertexPoint = toMapPoint(screenX, screenY);

      if (selectedVertex != null) {
        sketchEditor.execute(new SketchTool.MoveVertexAction(this, selectedVertex.getPartIndex(), 0, ((PointBuilder) geometryBuilder).toGeometry(),
            selectedVertex.getVertexIndex(), vertexPoint));

        selectedVertex.setActive(true);
      }
    }
  }

  @Override
  protected boolean moveVertex(double screenX, double screenY) {
    if (isVertexEditMode()) {
      Point vertexPoint = toMapPoint(screenX, screenY);

      // During the drag only the graphic follows the pointer; the sketch editor gets a single move
      // action later, in commitVertex.
      Graphic point = updateGeometryBuilder();
      point.setGeometry(vertexPoint);
    }

    return true;
  }

  @Override
  protected void refreshGraphics() {
    overlay.getGraphics().clear();
    PointBuilder point = (PointBuilder) geometryBuilder;

    vertexGraphics.clear();
    Graphic vertex = addVertexGraphic(point.toGeometry(), 0, 0, 0);
    vertexGraphics.add(vertex);

    resetEditor();
  }
}
