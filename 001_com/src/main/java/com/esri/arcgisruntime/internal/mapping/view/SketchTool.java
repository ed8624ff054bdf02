package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.EnvelopeBuilder;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryBuilder;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PointBuilder;
import com.esri.arcgisruntime.geometry.PolygonBuilder;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.undo.SketchActionListener;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.List;

/** Sketch tool base handles some of the generic interface between a type of sketch (eg sketch of a particular geometry
 * type). */
public abstract class SketchTool {

  protected final MapViewImpl mapView;
  protected final GraphicIdentifier sketchEditor;
  protected final GraphicsOverlay overlay;

  protected GeometryBuilder geometryBuilder;
  protected int selectedPartIndex = -1;
  protected final List<Graphic> lineGraphics;
  protected GraphicSelection selectedVertex = null;
  protected Graphic feedbackGraphic;
  protected final List<Graphic> fillGraphics;
  protected boolean pendingChange = false;

  protected final List<Graphic> vertexGraphics = new ArrayList<>();
  protected final List<Graphic> midpointGraphics = new ArrayList<>();

  /** Type of interaction with the map view. */
  public static enum InteractionType {
    MOUSE,
    TOUCH
  }

  /** Type of callout that can be triggered by user interaction. */
  public static enum CalloutContentType {
    REMOVE_VERTEX,
    CLEAR_PART,
    NONE;
  }

  public SketchTool(
      MapViewImpl mapViewImpl,
      GraphicIdentifier sketchEditorImpl) {

    if (mapViewImpl == null) {
      throw new IllegalStateException(
          "The sketch editor is not set on the map view");
    } else {
      Preconditions.checkNotNull(sketchEditorImpl, "sketchEditorImpl");
      this.mapView = mapViewImpl;

      // make sure we keep geometry vertices in the geometry builder synced with regard to the spatial reference
      // for the map view
      mapViewImpl.addSpatialReferenceChangedListener(new SpatialReferenceChangedListener() {
        @Override
        public void spatialReferenceChanged(SpatialReferenceChangedEvent spatialReferenceChangedEvent) {
          updateGeometryBuilder();
        }
      });

      this.sketchEditor = sketchEditorImpl;
      this.overlay = mapViewImpl.getSketchGraphicsOverlay();

      this.overlay.setSelectionColor(this.sketchEditor.getStyle().getSelectionColor());

      this.selectedPartIndex = -1;
      this.lineGraphics = new ArrayList<>();
      this.fillGraphics = new ArrayList<>();

      // This runs last, so the listener and every final field are set first. It calls
      // getGeometryType before the subclass constructor has run. If the map view has no spatial
      // reference yet, geometryBuilder stays null until the listener fires, which is why many
      // methods check it for null.
      updateGeometryBuilder();
    }
  }

  /** Creates a copy of the current sketch geometry. */
  public Geometry getGeometry() {
    return geometryBuilder.toGeometry();
  }

  /** Undoable clearing of the sketch; undo restores the current geometry. */
  public void recordChange() {
    sketchEditor.addAction(new ClearGeometryAction(this, geometryBuilder.toGeometry()));
  }

  /** Returns true if the geometry is fit to be returned to the user. For example, a polygon that has a ring with less
   * than 3 points is not considered valid. */
  public boolean isGeometryValid() {
    return this.geometryBuilder.isSketchValid();
  }

  /** Undoable setter for the geometry. */
  public void replaceGeometry(Geometry geometry) {
    sketchEditor.addAction(new UpdateGeometryAction(this, geometryBuilder.toGeometry(), geometry));
  }

  /** Returns the geometry type of this sketch editor's current geometry. */
  public abstract GeometryType getGeometryType();

  /**
   * geometry and its spatial reference must both be non-null. A geometry in a different spatial
   * reference is projected to the map view's before it replaces the builder contents.
   */
  protected void setGeometry(Geometry geometry) {
    if (!geometry.getSpatialReference().equals(mapView.getSpatialReference())) {
      geometry = GeometryEngine.project(geometry, mapView.getSpatialReference());
    }
    geometryBuilder.replaceGeometry(geometry);
  }

  protected void clearSketch() {
    if (geometryBuilder == null) {
      return;
    }

    // ENVELOPE and any unlisted type are left unchanged here. Only the selection is reset below.
    switch (getGeometryType()) {
    case ENVELOPE:
      // no action necessary
      break;
    case POINT:
      ((PointBuilder)geometryBuilder).setXY(Double.NaN, Double.NaN);
      break;
    case MULTIPOINT:
      ((MultipointBuilder)geometryBuilder).getPoints()
          .clear();
      break;
    case POLYLINE:
    case POLYGON:
      MultipartBuilder multipart = (MultipartBuilder)geometryBuilder;
      // If the selected part index is out of range, every part is removed rather than none.
      if (selectedPartIndex >= 0 && selectedPartIndex < multipart.getParts().size()) {
        multipart.getParts().remove(selectedPartIndex);
      } else {
        multipart.getParts().clear();
      }
      break;
    default:
      break;
    }
    // The fields are reset directly, so no vertex-selected notification is sent, unlike
    // setSelectedVertex.
    selectedPartIndex = -1;
    selectedVertex = null;
  }

  /** Requests that the drawn sketch is updated to match the edits made. Intended to be called by the concrete class
   * after a change is made to the geometry builder. */
  protected abstract void refreshGraphics();

  /** De-selects all vertices and parts. */
  protected void clearSelection() {
    selectVertex(null);
    selectedPartIndex = -1;
  }

  /** Marks a part as selected, deselecting all vertices in the process. */
  protected void selectPart(int partIndex) {
    // The selection is cleared before validation, so an invalid index still leaves nothing
    // selected.
    clearSelection();
    if (geometryBuilder == null || !(geometryBuilder instanceof MultipartBuilder)) {
      return;
    }

    MultipartBuilder multipart = (MultipartBuilder)geometryBuilder;

    if ((partIndex < 0) || (partIndex >= multipart.getParts().size())) {
      return;
    }

    this.selectedPartIndex = partIndex;

    // The graphic lists can be shorter than the builder's part list, so the line graphic is looked
    // up only when it exists.
    if (partIndex < lineGraphics.size()) {
      lineGraphics.get(partIndex).setSelected(true);
    }

    // For polygons this assumes fillGraphics, once non-empty, has an entry at partIndex.
    if (!(fillGraphics.size() <= 0 || getGeometryType() != GeometryType.POLYGON)) {
      fillGraphics.get(partIndex).setSelected(true);
    }
  }

  public abstract ListenableFuture<CalloutRequest> onPress(double screenX, double screenY, InteractionType interactionType);

 /** Releases a pressed instance of the sketch editor and provides a callout to show. */
  public abstract ListenableFuture<CalloutRequest> onRelease(
          double screenX, double screenY, InteractionType interactionType);

  /** Moves the sketch editor and nearby vertex in response to a drag event. */
  public abstract boolean onDrag(double screenX, double screenY, InteractionType interactionType);

  /** Handles a pointer move event. */
  public abstract boolean onMove(double screenX, double screenY, InteractionType interactionType);

  /** Handles a double tap event. */
  public abstract boolean onDoubleTap(double screenX, double screenY, InteractionType type);

  /**
   * Handles a long press event.
   * @param screenX, screenY click location in screen unit
   */
  public abstract boolean onLongPress(double screenX, double screenY, InteractionType type);

  /** Removes the selected vertex from the sketch as an undoable action. */
  public boolean finishVertexDrag() {
    boolean changed = false;

    // true is returned only when a non-empty vertex is selected, and then a DeleteVertexAction is
    // recorded for it.
    if (selectedVertex != null && !selectedVertex.isEmpty()) {
      sketchEditor.addAction(new SketchTool.DeleteVertexAction(this, selectedVertex.getPartIndex(), selectedVertex.getPointIndex(),
                      selectedVertex.getPoint()));
      changed = true;
    }
    return changed;
  }

  /** Stops sketching and removes all elements. */
  public void resetEditor() {
    sketchEditor.clear();
  }

  /**
   * Set the selectedVertex and raise the vertexSelected event if it the old vertex is not equal to current one
   */
  public void setSelectedVertex(GraphicSelection selection){
    // Clearing notifies only if something was selected. A new selection notifies only when it is
    // not equal to the old one, but the field is always replaced with the latest instance.
    if (null == selection) {
      if (selectedVertex != null) {
        selectedVertex = null;
        sketchEditor.notifyVertexSelected(null);
      }
    } else {
      boolean selectionHasChanged = !selection.equals(selectedVertex);
      selectedVertex = selection;
      if (selectionHasChanged) {
        sketchEditor.notifyVertexSelected(selection.getVertex());
      }
    }
  }

  /** Returns the selected sketch vertex, or null if no vertex is selected. */
  public SketchVertex getSelectedVertex() {
    return selectedVertex != null ? selectedVertex.getVertex() : null;
  }

  /** Selects a vertex (main or midpoint) in the current pointer tool. This method replaces any previous selection. */
  public abstract boolean selectVertex(GraphicSelection selection);

  /** Creates a vertex graphic object from the provided sketch vertex. */
  public abstract Graphic createVertexGraphic(SketchVertex vertex);

  /** Indicates whether the current sketch contains the indicated vertex. */
  public boolean isVertexValid(SketchVertex vertex) {

    if (geometryBuilder == null || vertex == null) {
      return false;
    } else {
      boolean isValid = false;

      switch (getGeometryType()) {
      case ENVELOPE:
        break;
      case POINT:
        // A point sketch has exactly one vertex, at part 0, index 0.
        if (vertex.getPartIndex() == 0 && vertex.getPointIndex() == 0) {
          isValid = true;
        }
        break;
      case MULTIPOINT:
        MultipointBuilder multipoint = (MultipointBuilder)this.geometryBuilder;
        // A multipoint has a single part, so any other part index is rejected.
        isValid = vertex.getPartIndex() == 0 && vertex.getPointIndex() >= 0
            && vertex.getPointIndex() < multipoint.getPoints().size();
        break;
      case POLYLINE:
        isValid = isVertexIndexValid(vertex, true);
        break;
      case POLYGON:
        isValid = isVertexIndexValid(vertex, false);
        break;
      default:
        break;
      }

      return isValid;
    }
  }

  private boolean isVertexIndexValid(SketchVertex vertex, boolean isClosed) {
    boolean isValid = false;

    MultipartBuilder multipart = (MultipartBuilder)this.geometryBuilder;

    int partIndex = vertex.getPartIndex();
    int pointIndex = vertex.getPointIndex();
    int insertionIndex = vertex.getInsertionIndex();

    // A non-negative point index is a regular vertex. A negative one is a midpoint, which is
    // checked by its insertion index instead.
    if (!(pointIndex < 0)) {
      if (partIndex >= 0 && partIndex < multipart.getParts().size()) {
        Part part = multipart.getParts().get(partIndex);
        if (pointIndex < part.getPointCount()) {
          isValid = true;
        }
      }

    } else if (partIndex >= 0 && partIndex < multipart.getParts().size()) {
      Part part = multipart.getParts().get(partIndex);

      // The polyline passes true and the polygon false. The polyline allows midpoints only between
      // consecutive vertices, and the polygon also allows one on the closing segment. For example,
      // with 4 points, polyline insertion indices are 0 to 2 and polygon indices are 0 to 3.
      int count = isClosed ? part.getPointCount() - 1 : part.getPointCount();
      if (insertionIndex >= 0 && insertionIndex < count) {
        isValid = true;
      }
    }

    return isValid;
  }

  protected Point toMapPoint(double screenX, double screenY) {
    return mapView.screenToLocation(new double[] { screenX, screenY });
  }

  protected void removeVertex(int partIndex, int pointIndex) {
    if (geometryBuilder == null) {
      return;
    }

    // remove the vertex from the geometry
    switch (getGeometryType()) {
    case ENVELOPE:
      // nothing to do for envelopes
      break;
    case POINT:
      PointBuilder pointBuilder = (PointBuilder)geometryBuilder;
      // Any index other than 0 leaves a point sketch untouched.
      if (pointIndex == 0) {
        pointBuilder.setXY(Double.NaN, Double.NaN);
      }
      break;
    case MULTIPOINT:
      MultipointBuilder multipoint = (MultipointBuilder)geometryBuilder;
      // Out-of-range indices are ignored silently, and the same holds for the part and point
      // checks below.
      if (pointIndex >= 0 && pointIndex < multipoint.getPoints().size()) {
        multipoint.getPoints().remove(pointIndex);
      }
      break;

    case POLYLINE:
    case POLYGON:
      MultipartBuilder multipart = (MultipartBuilder)geometryBuilder;
      if (partIndex >= 0 && partIndex < multipart.getParts().size()){
        Part part = multipart.getParts().get(partIndex);
        if (pointIndex >= 0 && pointIndex < part.getPointCount()) {
          part.removePoint(pointIndex);
        }
      }
      break;
    default:
      break;
    }
  }

  protected void replaceVertex(int partIndex, int pointIndex, Point point) {
    if (geometryBuilder == null) {
      return;
    }

    switch (getGeometryType()) {
    case ENVELOPE:
      break;
    case POINT:
      ((PointBuilder)geometryBuilder).setXY(point.getX(), point.getY());
      break;
    case MULTIPOINT:
      MultipointBuilder multipoint = (MultipointBuilder)geometryBuilder;

      if (pointIndex >= 0 && pointIndex < multipoint.getPoints().size()) {
        // Removing and then adding at the same index keeps the order of the other vertices.
        multipoint.getPoints().remove(pointIndex);
        multipoint.getPoints().add(pointIndex, point);
      }
      break;
    case POLYLINE:
    case POLYGON:
      MultipartBuilder multipart = (MultipartBuilder)geometryBuilder;

      if (partIndex >= 0 && partIndex < multipart.getParts().size()) {
        Part part = multipart.getParts().get(partIndex);
        if (pointIndex >= 0 && pointIndex < part.getPointCount()) {
          part.removePoint(pointIndex);
          part.addPoint(pointIndex, point);
        }
      }
      break;
    default:
      break;
    }
  }

  /** Handles when a vertex is added to the sketch. */
  public boolean handleTap(Point point) {

    // With a selected vertex, a point sketch moves its only vertex, while other types insert the
    // tap after the selected vertex. With no selection, a tap adds a vertex only to an empty
    // sketch.
    if (selectedVertex != null && !selectedVertex.isEmpty()) {

      GeometryType geometryType = getGeometryType();
      if (geometryType == GeometryType.POINT) {
        return updateLastVertex(point);
      } else {
        // add the point to the geometry, right after the selected vertex
        sketchEditor.addAction(new AddVertexAction(this,
                                                   selectedVertex.getPartIndex(),
                                                   selectedVertex.getPointIndex() + 1,
                                                   point));
        return true;
      }
    } else if (isGeometryEmpty()) {
      // this is the first shape to be sketched
      sketchEditor.addAction(new AddVertexAction(this, 0, 0, point));
      return true;
    }

    return false;
  }


  /** Update the position of the selected vertex after dragging edit. */
  public boolean updateLastVertex(Point point) {
    boolean changed = false;
    if (selectedVertex != null && !selectedVertex.isEmpty()) {
      // update the geometry, using the index of the selected vertex
      Point selectedPoint = selectedVertex.getPoint();
      // The point using here copies just the X and Y (i.e. z-values are ignored)
      Point from = new Point(selectedPoint.getX(), selectedPoint.getY(), selectedPoint.getSpatialReference());
      // The same point index is used as both source and target, so this moves a vertex in place.
      sketchEditor.addAction(new MoveVertexAction(this, selectedVertex.getPartIndex(),
          selectedVertex.getPointIndex(), from,
                                                  selectedVertex.getPointIndex(), point));
      changed = true;
    }

    return changed;
  }


  /** Selects the vertex (or mid vertex) at the given indices if the sketch contains it. */
  public boolean insertVertex(int partIndex, int pointIndex, boolean isMidVertex) {
    // vertex could be a midpoint or not
    SketchVertex sketchVertex;
    if (isMidVertex) {
      sketchVertex = SketchVertex.createMidVertex(partIndex, pointIndex);
    } else {
      sketchVertex = SketchVertex.createVertex(partIndex, pointIndex);
    }

    // test if it is valid
    if (!this.isVertexValid(sketchVertex)) {
      return false;
    }

    // Nothing is added to the geometry here. The vertex is only selected if it exists.
    return selectVertex(new GraphicSelection(sketchVertex, createVertexGraphic(sketchVertex)));
  }

  public boolean selectVertexAt(int partIndex, int pointIndex) {
    return insertVertex(partIndex, pointIndex, false);
  }

  protected boolean isGeometryEmpty() {
    // A missing builder counts as not empty, so handleTap cannot start a sketch before a builder
    // exists.
    return geometryBuilder == null? false: geometryBuilder.isEmpty();
  }

  /** Inserts a point into the current geometry. */
  protected void insertPoint(int partIndex, int pointIndex, Point point) {
    if (geometryBuilder == null) {
      return;
    }

    switch (getGeometryType()) {
    case ENVELOPE:
      break;
    case POINT:
      ((PointBuilder)geometryBuilder).setXY(point.getX(), point.getY());
      break;
    case MULTIPOINT:
      MultipointBuilder multipoint = (MultipointBuilder)geometryBuilder;

      // An index at or past the end, or a negative one, appends. For example, with 3 points, index
      // 3 or 7 adds a fourth point at the end.
      if (pointIndex >= 0 && pointIndex < multipoint.getPoints().size()) {
        multipoint.getPoints().add(pointIndex, point);
      } else {
        multipoint.getPoints().add(point);
      }
      break;
    case POLYLINE:
    case POLYGON:
      MultipartBuilder multipart = (MultipartBuilder)geometryBuilder;

      // add a part if there are not parts yet
      if (multipart.getParts().size() == 0) {
        // The first part is created on demand, so part 0 is valid on an empty sketch. Any other
        // part index is ignored then.
        addPart();
      }

      if (partIndex >= 0 && partIndex < multipart.getParts().size()) {

        Part part = multipart.getParts().get(partIndex);

        // As with multipoints, an out-of-range point index appends to the part. Undoing a delete
        // of the last vertex relies on this.
        if (pointIndex >= 0 && pointIndex < part.getPointCount()) {
          part.addPoint(pointIndex, point);
        } else {
          part.addPoint(point);
        }
      }
      break;
    default:
      break;
    }
  }

  /** Adds a blank part into the sketch. */
  protected int addPart() {
    if (geometryBuilder instanceof MultipartBuilder) {
      MultipartBuilder multipart = (MultipartBuilder)geometryBuilder;
      multipart.addPart();
      // Returns the index of the new, last part, or -1 for geometry types without parts.
      return multipart.getParts().size() - 1;
    } else {
      return -1;
    }
  }

  protected void translatePart(int partIndex, double dx, double dy) {

    if (geometryBuilder instanceof MultipartBuilder) {

      MultipartBuilder multipart = (MultipartBuilder)geometryBuilder;

      // copy is a fresh, empty builder, so the shifted points land in its part 0. That part then
      // replaces the original part.
      MultipartBuilder copy = createPartBuilder();

      if (partIndex >= 0 && partIndex < multipart.getParts().size()) {
        Part part = multipart.getParts().get(partIndex);
        for (int i = 0; i < part.getPointCount(); i++) {
          // Only X and Y are shifted and carried over, so z values are dropped.
          copy.addPoint(new Point(part.getPoint(i).getX() + dx, part.getPoint(i).getY() + dy));
        }

        multipart.getParts().set(partIndex, copy.getParts().get(0));

        // The builder is changed directly and no undo action is recorded.
        refreshGraphics();
      }
    }
  }

  /** Creates a new graphic for approximating the sketch feedback. */
  protected Graphic createFeedbackGraphic() {
    // create and add a line or fill feedback graphic
    Graphic graphic = new Graphic();

    graphic.setSymbol(this.sketchEditor.getStyle().getLineSymbol());
    // Z index 100 draws the feedback above overlay graphics that have a lower z index.
    graphic.setZIndex(100);

    return graphic;
  }

  /** Creates a symbol for the current feedback geometry type, if one exists. */
  protected Symbol getFeedbackSymbol(GeometryType type) {

    SketchStyle style = this.sketchEditor.getStyle();

    if (type == GeometryType.POLYLINE) {
      return style.getFeedbackLineSymbol();
    } else if (type == GeometryType.POLYGON) {
      return style.getFeedbackFillSymbol();
    } else if (type == GeometryType.POINT || type == GeometryType.MULTIPOINT) {
      return style.getFeedbackVertexSymbol();
    } else {
      // Envelopes have no feedback symbol.
      return null;
    }
  }

  protected MultipartBuilder createPartBuilder() {
    if (geometryBuilder != null) {
      if (getGeometryType() == GeometryType.POLYGON) {
        return new PolygonBuilder(geometryBuilder.getSpatialReference());
      } else if (getGeometryType() == GeometryType.POLYLINE) {
        return new PolylineBuilder(geometryBuilder.getSpatialReference());
      }
    }

    // Returns null without a builder or for non-multipart types. translatePart calls this only for
    // multipart builders.
    return null;
  }

  protected Point findNearestPoint(Geometry geometry, double[] screenPoint) {
    return GeometryEngine.nearestCoordinate(geometry, mapView.screenToLocation(screenPoint)).getCoordinate();
  }

  protected void resetState() {
    // clearSketch removes only the selected part of a polyline or polygon when one is selected,
    // and the whole geometry otherwise. Both undo paths that call this inherit that rule.
    clearSketch();

    selectedVertex = null;
    selectedPartIndex = -1;
  }

  /** Searches a list of graphic elements for a UI element. */
  protected CalloutRequest hitTest(List<Graphic> elements, double[] screenPoint) {

    CalloutRequest callout = null;

    // Order matters. A vertex hit selects the vertex and, with the context menu on, stops with a
    // REMOVE_VERTEX callout. With the menu off, scanning continues and a later hit can replace the
    // selection. A midpoint hit selects it and stops with no callout. A line or fill hit selects
    // its part and keeps scanning, so a later element can override the callout.
    for (Graphic candidate : elements) {
      if (vertexGraphics.contains(candidate)) {
        selectVertex(new GraphicSelection(candidate));
        if (!isContextMenuEnabled()) {
          continue;
        }
        callout = new CalloutRequest(CalloutContentType.REMOVE_VERTEX, (Point) candidate.getGeometry());
        break;
      } else if (midpointGraphics.contains(candidate)) {
        selectVertex(new GraphicSelection(candidate));
        break;
      } else if (lineGraphics.contains(candidate) || fillGraphics.contains(candidate)) {
        // Part graphics carry their part index in the PART_INDEX attribute. Without it, the part
        // is not selected.
        Integer partIndexAttribute = (Integer)candidate.getAttributes().get("PART_INDEX");

        // select the part the user tapped on, keeping on with the remaining elements
        if (partIndexAttribute != null  && isPartSelectionAllowed()) {
          selectPart(partIndexAttribute);
          if (isContextMenuEnabled()) {
            callout = new CalloutRequest(CalloutContentType.CLEAR_PART,
                    findNearestPoint(candidate.getGeometry(), screenPoint));
          }
        }
      }
    }
    return callout;
  }


  /** Sets the geometry builder of the corresponding spatial reference when the spatial reference is different from the
   * map view. */
  private void updateGeometryBuilder() {
    // initialize the geometry builder only if the spatial reference is non-null
    if (mapView != null && mapView.getSpatialReference() != null) {

      // initialize the geometry builder if it has not yet been created, or the reference type is different
      if (geometryBuilder == null || !mapView.getSpatialReference().equals(geometryBuilder.getSpatialReference())) {

        // The builder is rebuilt only when none exists or the spatial reference changed. The old
        // builder's vertices are projected into the new builder.
        Geometry oldGeometry = geometryBuilder == null || geometryBuilder.isEmpty() ? null : geometryBuilder.toGeometry();
        GeometryType type = getGeometryType();

        switch (type) {
          case ENVELOPE: geometryBuilder = new EnvelopeBuilder(mapView.getSpatialReference()); break;
          case POINT: geometryBuilder = new PointBuilder(mapView.getSpatialReference()); break;
          case MULTIPOINT: geometryBuilder = new MultipointBuilder(mapView.getSpatialReference()); break;
          case POLYLINE: geometryBuilder = new PolylineBuilder(mapView.getSpatialReference()); break;
          case POLYGON: geometryBuilder = new PolygonBuilder(mapView.getSpatialReference()); break;
          // A geometry type with no matching builder throws, including from the constructor.
          default: throw new UnsupportedOperationException("The geometry type " + type + " is not supported yet!");
        }

        if (oldGeometry != null) {
          setGeometry(oldGeometry);
          refreshGraphics();
        }
      }
    }
  }

  /**
   *  Checks if vertex edit mode is set to INTERACTION_EDIT.
   *  @returns true vertex edit mode is set to INTERACTION_EDIT, false otherwise.
   */
  protected boolean isVertexEditMode() {
    return sketchEditor.getConfiguration().getVertexEditMode() ==
            SketchEditConfiguration.SketchVertexEditMode.INTERACTION_EDIT;
  }

  /**
   * Checks if part selection is allowed.
   *
   * @returns true if part selection is allowed, false otherwise.
   */
  protected boolean isPartSelectionAllowed() {
    return sketchEditor.getConfiguration().isAllowPartSelection();
  }

  /**
   * Checks if context menu is enabled or not.
   *
   * @returns true if the context menu is enabled; false, otherwise.
   */
  protected boolean isContextMenuEnabled() {
    return sketchEditor.getConfiguration().isContextMenuEnabled();
  }

  protected boolean isSelectionRequiredBeforeDrag() {
    return sketchEditor.getConfiguration().isRequireSelectionBeforeDrag();
  }

  /** A callout the sketch asks the editor to show: its content type and location. */
  public class CalloutRequest {
    private Point mPoint;
    private CalloutContentType mCalloutContentType;

    public CalloutRequest(CalloutContentType calloutContentType, Point location) {
      mCalloutContentType = calloutContentType;
      mPoint = location;
    }

    public CalloutContentType getContentType() {
      return mCalloutContentType;
    }

    public Point getPoint() {
      return mPoint;
    }
  }

  /** Undo-able action for adding a new vertex. */
  public static final class AddVertexAction implements SketchActionListener {

    private final SketchTool mSketchTool;
    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    public AddVertexAction(SketchTool sketchTool, int partIndex, int pointIndex, Point point) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    @Override
    public void redo() {
      // The geometry changes first, then the graphics are redrawn, then the inserted vertex is
      // selected.
      mSketchTool.insertPoint(mPartIndex, mPointIndex, mPoint);
      mSketchTool.refreshGraphics();
      mSketchTool.selectVertexAt(mPartIndex, mPointIndex);
    }

    @Override
    public void undo() {
      mSketchTool.removeVertex(mPartIndex, mPointIndex);
      mSketchTool.refreshGraphics();

      // Undo selects the vertex before the removed one, or clears the selection at index 0. For
      // example, undoing an insert at 3 selects 2.
      if (mPointIndex - 1 < 0) {
        mSketchTool.selectVertex(null);
      } else {
        mSketchTool.selectVertexAt(mPartIndex, mPointIndex - 1);
      }
    }

  }

  /** Undo-able action for a move vertex. */
  public static final class MoveVertexAction implements SketchActionListener {

    private final SketchTool mSketchTool;
    private final int mPartIndex;
    private final int mFromPointIndex;
    private final Point mFromPoint;
    private final int mToPointIndex;
    private final Point mToPoint;

    public MoveVertexAction(SketchTool sketchTool, int partIndex, int fromPointIndex, Point fromPoint, int toPointIndex, Point toPoint) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mFromPointIndex = fromPointIndex;
      mFromPoint = fromPoint;
      mToPointIndex = toPointIndex;
      mToPoint = toPoint;
    }

    @Override
    public void redo() {
      mSketchTool.replaceVertex(mPartIndex, mToPointIndex, mToPoint);
      mSketchTool.refreshGraphics();
      mSketchTool.selectVertexAt(mPartIndex, mToPointIndex);
    }

    @Override
    public void undo() {
      mSketchTool.replaceVertex(mPartIndex, mFromPointIndex, mFromPoint);
      mSketchTool.refreshGraphics();
      mSketchTool.selectVertexAt(mPartIndex, mFromPointIndex);
    }


  }

  /** Undo-able action for a delete point. */
  public static final class DeleteVertexAction implements SketchActionListener {

    private final SketchTool mSketchTool;
    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    public DeleteVertexAction(SketchTool sketchTool, int partIndex, int pointIndex, Point point) {
      mSketchTool = sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    @Override
    public void redo() {
      mSketchTool.removeVertex(mPartIndex, mPointIndex);
      mSketchTool.refreshGraphics();

      // After a delete, the previous vertex is selected, clamped to 0, so deleting index 0 selects
      // the new index 0. An emptied sketch gets no selection.
      int newPointIndex = mPointIndex - 1 < 0 ? 0 : mPointIndex - 1;
      if (!mSketchTool.isGeometryEmpty()) {
        mSketchTool.selectVertexAt(mPartIndex, newPointIndex);
      } else {
        mSketchTool.selectVertex(null);
      }
    }

    @Override
    public void undo() {
      // Reinserting at the original index restores the position. If the last of 5 points (index 4)
      // was deleted, the part now has 4 points, so index 4 appends.
      mSketchTool.insertPoint(mPartIndex, mPointIndex, mPoint);
      mSketchTool.refreshGraphics();
      mSketchTool.selectVertexAt(mPartIndex, mPointIndex);
    }
  }

  /** Undo-able action for an update to the entire geometry. */
  public static final class SetGeometryAction implements SketchActionListener {

    private final SketchTool mSketchTool;
    private final Geometry mGeometry;

    public SetGeometryAction(SketchTool sketchTool, Geometry geometry) {
      mSketchTool = sketchTool;
      mGeometry = geometry;
    }

    @Override
    public void redo() {
      mSketchTool.setGeometry(mGeometry);
      mSketchTool.refreshGraphics();
    }

    @Override
    public void undo() {
      // Undo clears the sketch under the resetState rules instead of restoring a prior geometry.
      mSketchTool.resetState();
      mSketchTool.refreshGraphics();
    }


  }

  /** Undo-able action for a sketch change. */
  public static final class UpdateGeometryAction implements SketchActionListener {

    private final SketchTool mSketchTool;
    private final Geometry mOld;
    private final Geometry mNew;

    public UpdateGeometryAction(SketchTool sketchTool, Geometry oldGeometry, Geometry newGeometry) {
      mSketchTool = sketchTool;
      mOld = oldGeometry;
      mNew = newGeometry;
    }

    @Override
    public void redo() {
      mSketchTool.setGeometry(mNew);
      mSketchTool.refreshGraphics();
    }

    @Override
    public void undo() {
      mSketchTool.setGeometry(mOld);
      mSketchTool.refreshGraphics();
    }
  }


  /** Undo-able action for a sketch change. */
  public static final class GeometryChangeAction implements SketchActionListener {

    private final SketchTool mSketchTool;
    private final Geometry mFromGeometry;
    private final Geometry mToGeometry;

    public GeometryChangeAction(SketchTool sketchTool, Geometry fromGeometry, Geometry toGeometry) {
      mSketchTool = sketchTool;
      mFromGeometry = fromGeometry;
      mToGeometry = toGeometry;
    }

    @Override
    public void redo() {
      mSketchTool.setGeometry(mToGeometry);
      mSketchTool.refreshGraphics();
    }

    @Override
    public void undo() {
      mSketchTool.setGeometry(mFromGeometry);
      mSketchTool.refreshGraphics();
    }
  }

  /**
   * Undo-able action for when the entire sketch is removed.
   */
  public static final class ClearGeometryAction implements SketchActionListener {

    private final SketchTool mSketchTool;
    private final Geometry mGeometry;

    public ClearGeometryAction(SketchTool sketchTool, Geometry geometry) {
      mSketchTool = sketchTool;
      mGeometry = geometry;
    }

    @Override
    public void redo() {
      // Redo clears the sketch under the resetState rules.
      mSketchTool.resetState();
      mSketchTool.refreshGraphics();
    }

    @Override
    public void undo() {
      // The geometry captured when the action was built is restored, and projected if the map's
      // spatial reference has since changed.
      mSketchTool.setGeometry(mGeometry);
      mSketchTool.refreshGraphics();
    }
  }
}
