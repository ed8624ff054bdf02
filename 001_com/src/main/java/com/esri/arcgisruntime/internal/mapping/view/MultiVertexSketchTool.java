package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * The sketch tool for geometries of several vertices (multipoints, polylines and polygons). A tap
 * adds a vertex after the selected one, or at the end of the last part; a drag moves the selected
 * vertex. Each part is drawn with a line (and a fill for polygons) and each vertex with a marker.
 */
public abstract class MultiVertexSketchTool extends AbstractVertexEditTool {

  MultiVertexSketchTool(MapViewImpl mapViewImpl, GraphicIdentifier context) {
    super(mapViewImpl, context);
  }

  @Override
  protected void addVertex(double screenX, double screenY) {
    Point vertexPoint = toMapPoint(screenX, screenY);
    if (vertexPoint == null || geometryBuilder == null) {
      return;
    }
    // handleTap inserts after the selected vertex or adds the first vertex of an empty sketch;
    // otherwise the vertex is appended to the last part
    if (!handleTap(vertexPoint)) {
      int partIndex = 0;
      int pointIndex = 0;
      if (geometryBuilder instanceof MultipointBuilder) {
        pointIndex = ((MultipointBuilder) geometryBuilder).getPoints().size();
      } else if (geometryBuilder instanceof MultipartBuilder) {
        MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;
        partIndex = Math.max(0, multipart.getParts().size() - 1);
        pointIndex = multipart.getParts().size() > 0 ? multipart.getParts().get(partIndex).getPointCount() : 0;
      }
      sketchEditor.execute(new SketchTool.AddVertexAction(this, partIndex, pointIndex, vertexPoint));
    }
  }

  @Override
  protected void startVertexMove(double screenX, double screenY) {
    // the vertex is hidden while the moving graphic follows the pointer
    if (selectedVertex != null) {
      selectedVertex.setActive(false);
    }
  }

  @Override
  protected boolean moveVertex(double screenX, double screenY) {
    if (isVertexEditMode()) {
      Point vertexPoint = toMapPoint(screenX, screenY);
      Graphic moving = updateGeometryBuilder();
      moving.setGeometry(vertexPoint);
    }
    return true;
  }

  @Override
  protected void commitVertex(double screenX, double screenY) {
    if (isVertexEditMode() && selectedVertex != null) {
      Point vertexPoint = toMapPoint(screenX, screenY);
      if (vertexPoint != null) {
        updateLastVertex(vertexPoint);
      }
      selectedVertex.setActive(true);
    }
  }

  @Override
  protected void refreshGraphics() {
    overlay.getGraphics().clear();
    vertexGraphics.clear();
    midpointGraphics.clear();
    lineGraphics.clear();
    fillGraphics.clear();
    if (geometryBuilder == null) {
      return;
    }

    int flatIndex = 0;
    if (geometryBuilder instanceof MultipointBuilder) {
      MultipointBuilder multipoint = (MultipointBuilder) geometryBuilder;
      for (int i = 0; i < multipoint.getPoints().size(); i++) {
        vertexGraphics.add(addVertexGraphic(multipoint.getPoints().get(i), 0, i, flatIndex++));
      }
      return;
    }

    MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;
    for (int partIndex = 0; partIndex < multipart.getParts().size(); partIndex++) {
      Part part = multipart.getParts().get(partIndex);

      if (getGeometryType() == GeometryType.POLYGON) {
        Graphic fill = new Graphic(new PolygonBuilder(part, multipart.getSpatialReference()).toGeometry(),
            sketchEditor.getStyle().getFillSymbol());
        fill.getAttributes().put("PART_INDEX", partIndex);
        fillGraphics.add(fill);
        overlay.getGraphics().add(fill);
      }

      Graphic line = new Graphic(new PolylineBuilder(part, multipart.getSpatialReference()).toGeometry(),
          sketchEditor.getStyle().getLineSymbol());
      line.getAttributes().put("PART_INDEX", partIndex);
      lineGraphics.add(line);
      overlay.getGraphics().add(line);

      for (int pointIndex = 0; pointIndex < part.getPointCount(); pointIndex++) {
        vertexGraphics.add(addVertexGraphic(part.getPoint(pointIndex), partIndex, pointIndex, flatIndex++));
      }
    }
  }

  /**
   * The tool for multipoints.
   */
  public static final class MultipointTool extends MultiVertexSketchTool {

    public MultipointTool(MapViewImpl mapViewImpl, GraphicIdentifier context) {
      super(mapViewImpl, context);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.MULTIPOINT;
    }
  }

  /**
   * The tool for polylines.
   */
  public static final class PolylineTool extends MultiVertexSketchTool {

    public PolylineTool(MapViewImpl mapViewImpl, GraphicIdentifier context) {
      super(mapViewImpl, context);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYLINE;
    }
  }

  /**
   * The tool for polygons.
   */
  public static final class PolygonTool extends MultiVertexSketchTool {

    public PolygonTool(MapViewImpl mapViewImpl, GraphicIdentifier context) {
      super(mapViewImpl, context);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYGON;
    }
  }
}
