/*
 * Lets a sketch hold a single point. A tap inserts the point when the builder is empty and
 * otherwise moves it, so the sketch never gains a second vertex. A drag runs in the order
 * startDrag, dragVertex, endDrag: it hides the marker, moves only a preview graphic, and commits
 * one move command on release. onGeometryChanged then redraws the marker.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.mapping.view.Graphic;

public final class PointSketchTool extends VertexSketchTool {

    public PointSketchTool(MapViewImpl mapView, GraphicsIdentifier graphicsIdentifier) {
        super(mapView, graphicsIdentifier);
    }

    @Override
    public GeometryType getGeometryType() {
        return GeometryType.POINT;
    }

    // Places the point at the given coordinate
    @Override
    protected void addVertex(double x, double y) {
        // Part index 0 and vertex index 0 are used because the point geometry has only one
        // position.
        Point newPoint = createPoint(x,y);
        PointBuilder builder = (PointBuilder) geometryBuilder;
        if (builder.isEmpty()) {
            // geometry is empty - use Insert command
            sketchEditor.executeCommand(new SketchTool.InsertVertexCommand(this, 0, 0, newPoint));
        } else {
            // move the first vertex to new position
            sketchEditor.executeCommand(new SketchTool.MoveVertexCommand(this, 0, 0, builder.toGeometry(), 0, newPoint));
        }
    }

    @Override
    protected void startDrag(double screenX, double screenY) {
        // Hide the marker
        if (selection != null) {
            selection.getGraphic().setVisible(false);
        }
    }

    @Override
    protected void endDrag(double screenX, double screenY) {
        // end drag command
        Point newPoint = createPoint(screenX, screenY);
        // This is the only step of a drag that changes the sketch. It goes through the sketch
        // editor with the selection's part and vertex indices and the builder's current geometry.
        sketchEditor.executeCommand(new SketchTool.MoveVertexCommand(this, selection.getPartIndex(), 0, ((PointBuilder) geometryBuilder).toGeometry(), selection.getVertexIndex(), newPoint));
        // show the marker
        selection.getGraphic().setVisible(true);
    }

    @Override
    protected boolean dragVertex(double screenX, double screenY) {
        // Drag the existing point
        Point newPoint = createPoint(screenX, screenY);
        // Only the preview graphic moves here, and the geometry builder is left as it was until
        // endDrag.
        getMovingGeometryGraphic().setGeometry(newPoint);
        return true;
    }

    @Override
    protected void onGeometryChanged() {
        // Repaint the points

        graphicsOverlay.getGraphics().clear();

        // The overlay and the vertex list are emptied first, so markers from earlier changes don't
        // build up and one graphic is rebuilt from the builder's geometry.
        PointBuilder  builder = (PointBuilder) geometryBuilder;
        vertexGraphics.clear();

        Graphic g = addVertexGraphic(builder.toGeometry(), 0, 0, 0);
        vertexGraphics.add(g);
    }
}
