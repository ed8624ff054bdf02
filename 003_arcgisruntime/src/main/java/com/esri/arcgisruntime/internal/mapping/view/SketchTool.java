/*
 * Base for interactive sketch tools that edit one geometry through a GeometryBuilder. The builder
 * matches the subclass's geometry type and uses the map view's spatial reference. Subclasses turn
 * pointer events into edits, and undoable changes are wrapped in the nested command classes and
 * handed to sketchEditor.addEdit. The redo and undo methods of those commands call back into the
 * protected vertex, part and geometry helpers here. The builder is recreated whenever the map
 * view's spatial reference changes, and the builder-dependent helpers return early while it is
 * still null.
 */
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
import com.esri.arcgisruntime.internal.util.undo.UndoableEdit;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.ArrayList;
import java.util.List;

public abstract class SketchTool {

  /**
   * Action kinds carried by CalloutContent, which the pointer-down and pointer-move futures hand
   * back to the caller.
   */
  public enum CalloutContentType {
    REMOVE_VERTEX, CLEAR_PART, NONE
  }

  /**
   * Passed to every pointer handler so a subclass can treat mouse and touch input differently.
   */
  public enum InteractionType {
    MOUSE, TOUCH
  }

  /**
   * A non-static inner class, so each instance keeps a reference to its SketchTool. It pairs a
   * callout action kind with a point.
   */
  public class CalloutContent {
    private CalloutContentType mCalloutContentType;

    private Point mPoint;

    public CalloutContent( CalloutContentType contentType, Point point ) {
      mCalloutContentType = contentType;
      mPoint = point;
    }

    public CalloutContentType getCalloutContentType() {
      return mCalloutContentType;
    }
    public Point getPoint() {
      return mPoint;
    }
  }

  protected final GraphicsIdentifier sketchEditor;
  protected final GraphicsOverlay graphicsOverlay;
  protected final MapViewImpl mapView;
  /**
   * Rebuilt by updateGeometryBuilder and null until the map view has a spatial reference, which is
   * why most helpers check it first.
   */
  protected GeometryBuilder geometryBuilder;
  /**
   * Index of the selected part in a multipart builder, or -1 for none. selectPart sets it only for
   * an in-range part, and clearGeometry, clearSelection and resetSketch set it back to -1.
   */
  protected int selectedPartIndex = -1;

  /**
   * Indexed by part: selectPart highlights the entry at the selected part index whenever the list
   * is long enough.
   */
  protected final List<Graphic> graphics;
  protected SketchSelection selection = null;

  protected Graphic feedbackGraphic;
  /**
   * Also indexed by part for polygons, because selectPart highlights the entry at the selected
   * part index.
   */
  protected final List<Graphic> feedbackGraphics;
  protected boolean active = false;

  /**
   * Creates a builder for getGeometryType in the map view's current spatial reference, but only
   * when none exists or the reference differs from the builder's. A repeated call with an
   * unchanged reference therefore keeps the existing builder and its content. A replacement
   * builder does not carry over the old builder's content. Nothing happens while the map view has
   * no spatial reference.
   */
  private void updateGeometryBuilder() {
    if ( mapView == null || mapView.getSpatialReference() == null ) return;

    if ( geometryBuilder == null || !mapView.getSpatialReference().equals( geometryBuilder.getSpatialReference() ) ) {

      GeometryType geometryType = getGeometryType();

      switch ( geometryType ) {
        case POINT:
          geometryBuilder = new PointBuilder( mapView.getSpatialReference() );
          break;
        case MULTIPOINT:
          geometryBuilder = new MultipointBuilder( mapView.getSpatialReference() );
          break;
        case POLYLINE:
          geometryBuilder = new PolylineBuilder( mapView.getSpatialReference() );
          break;
        case POLYGON:
          geometryBuilder = new PolygonBuilder( mapView.getSpatialReference() );
          break;
        case ENVELOPE:
          geometryBuilder = new EnvelopeBuilder( mapView.getSpatialReference() );
          break;
        // Any other geometry type throws here. This can also abort the constructor, which calls
        // this method.
        default:
          throw new UnsupportedOperationException( "The geometry type " + geometryType + " is not supported yet!" );
      }
    }
  }

  public abstract ListenableFuture<CalloutContent> onPointerDown( double mapX, double mapY, InteractionType interactionType );

  public abstract ListenableFuture<CalloutContent> onPointerMove(double mapX, double mapY, InteractionType interactionType);

  public abstract boolean onPointerUp(double mapX, double mapY, InteractionType interactionType);

  public abstract boolean onPointerDrag(double mapX, double mapY, InteractionType interactionType);

  public abstract boolean onPointerCancel(double mapX, double mapY, InteractionType interactionType);

  public abstract boolean onHover(double mapX, double mapY, InteractionType interactionType);

  // when geometry changes, perform any updates on geometry builders and graphics
  protected abstract void onGeometryChanged();

  /**
   * Chosen by the subclass; it fixes which builder class updateGeometryBuilder creates and which
   * cast each vertex helper applies.
   */
  public abstract GeometryType getGeometryType();

  /**
   * The listener is registered on the map view before the first builder is made, so every later
   * change of spatial reference rebuilds the builder. A null map view is rejected with
   * IllegalStateException. The overlay's selection color is set here from the sketch style.
   */
  public SketchTool( MapViewImpl mapView, GraphicsIdentifier sketcher ) {
    if ( mapView == null ) {
      throw new IllegalStateException( "The sketch editor is not set on the map view" );
    }
    Preconditions.checkNotNull( sketcher, "sketchEditorImpl" );
    this.mapView = mapView;
    this.mapView.addSpatialReferenceChangedListener( new SpatialReferenceChangedListener() {
      @Override public void spatialReferenceChanged( SpatialReferenceChangedEvent spatialReferenceChangedEvent ) {
        updateGeometryBuilder();
      }
    } );
    this.sketchEditor = sketcher;
    graphicsOverlay = mapView.getGraphicsOverlay();
    graphicsOverlay.setSelectionColor( sketchEditor.getSketchStyle().getSelectionColor() );
    selectedPartIndex = -1;
    graphics = new ArrayList<>();
    feedbackGraphics = new ArrayList<>();
    // The constructor calls the abstract getGeometryType through this method before subclass
    // fields are initialized, so that override must not rely on subclass state.
    updateGeometryBuilder();
  }

  /**
   * Gets the geometry associated with the sketch.
   * @return The geometry that was sketched at the time of calling.
   */
  public Geometry getGeometry(){
    // Requires the builder to exist; geometryBuilder stays null until the map view has a spatial
    // reference.
    return geometryBuilder.toGeometry();
  }

  /***
   * Finishes current sketch operation by adding the whole geometry to undo/redo manager
   */
  public void finishSketch(){
    // Captures the current geometry in a FinishGeometryCommand, whose undo restores it and whose
    // redo resets the sketch.
    sketchEditor.addEdit( new FinishGeometryCommand( this, geometryBuilder.toGeometry() ) );
  }

  /**
   * Gets the indicator if current geometry being sketched is valid geometry.
   * @return true when the current sketch is valid geometry.
   */
  public boolean isSketchValid(){
    return geometryBuilder.isSketchValid();
  }
  
  /***
   * Sets the new geometry and prepares the undo/redo manager
   * @param geometry geometry to be set as the current geometry
   */
  public void setGeometry(Geometry geometry){
    // Stores the current geometry as the old value and the argument as the new one. The command's
    // redo and undo both pass through applyGeometry, so either value is reprojected when needed.
    sketchEditor.addEdit( new ReplaceGeometryCommand( this, geometryBuilder.toGeometry(), geometry ));
  }

  /**
   * Projects the geometry into the map view's spatial reference when the two differ, then replaces
   * the builder's whole content. For example, a geometry in WGS 84 applied on a Web Mercator map
   * is projected to Web Mercator first.
   */
  protected void applyGeometry(Geometry geometry) {
    // See if we need to project user's geometry
    if(!geometry.getSpatialReference().equals(mapView.getSpatialReference())){
      geometry = GeometryEngine.project( geometry, mapView.getSpatialReference() );
    }

    geometryBuilder.replaceGeometry(geometry);
  }

  /**
   * clearGeometry removes only the selected part when a multipart part is selected, so a reset
   * with a selection keeps the other parts. The selection is then dropped.
   */
  protected void resetSketch() {
    clearGeometry();
    selection = null;
    selectedPartIndex = -1;
  }

  /**
   * Empties the builder according to its type. A point gets NaN coordinates and a multipoint loses
   * all of its points. A polyline or polygon loses only the selected part when selectedPartIndex
   * is in range, and otherwise loses every part. For example, with three parts and
   * selectedPartIndex 1, parts 0 and 2 remain. Envelopes match no case and are left unchanged. The
   * selection is cleared whenever a builder exists.
   */
  protected void clearGeometry() {
    if ( geometryBuilder == null ) return;

    switch ( getGeometryType() ) {
      case POINT:
        ( (PointBuilder) geometryBuilder ).setXY( Double.NaN, Double.NaN );
        break;
      case MULTIPOINT:
        ( (MultipointBuilder) geometryBuilder ).getPoints().clear();
        break;
      case POLYLINE:
      case POLYGON:
        MultipartBuilder builder = (MultipartBuilder) geometryBuilder;
        if ( selectedPartIndex >= 0 && selectedPartIndex < builder.getParts().size() ) {
          builder.getParts().remove( selectedPartIndex );
        }
        else {
          builder.getParts().clear();
        }
        break;
    }

    selectedPartIndex = -1;
    selection = null;
  }

  /**
   * Leaves the geometry intact, unlike clearGeometry, and also removes the overlay's graphic
   * highlighting.
   */
  protected void clearSelection() {
    graphicsOverlay.clearSelection();
    selection = null;
    selectedPartIndex = -1;
  }

  /**
   * The pair goes through screenToLocation, so it is treated as a screen position and the returned
   * point is in map coordinates.
   */
  protected Point createPoint( double mapX, double mapY ) {
    return mapView.screenToLocation( new double[]{ mapX, mapY } );
  }

  /**
   * Out-of-range indexes do nothing. For a point builder only index 0 applies, and it clears the
   * point to NaN. partIndex is ignored for point and multipoint builders.
   */
  protected void removeVertex( int partIndex, int pointIndex ) {

    if ( geometryBuilder == null ) return;

    switch ( getGeometryType() ) {
      case POINT:
        PointBuilder pointBuilder = (PointBuilder) geometryBuilder;
        if ( pointIndex == 0 ) {
          pointBuilder.setXY( Double.NaN, Double.NaN );
        }
        break;
      case MULTIPOINT:
        MultipointBuilder builder = (MultipointBuilder) geometryBuilder;
        if ( pointIndex >= 0 && pointIndex < builder.getPoints().size() ) {
          builder.getPoints().remove( pointIndex );
        }
        break;
      case POLYLINE:
      case POLYGON:
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if ( partIndex >= 0 && partIndex < multipartBuilder.getParts().size() ) {
          Part part = multipartBuilder.getParts().get( partIndex );
          if ( pointIndex >= 0 && pointIndex < part.getPointCount() ) {
            part.removePoint( pointIndex );
          }
        }
        break;
    }
  }

  /**
   * Replaces a vertex by removing it and re-adding at the same index, so the vertex count stays
   * the same. A point builder takes only the new X and Y, whatever the indexes. Out-of-range
   * multipoint or part indexes do nothing.
   */
  protected void replaceVertex( int partIndex, int pointIndex, Point mapPoint ) {

    if ( geometryBuilder == null ) return;

    switch ( getGeometryType() ) {
      case POINT:
        ( (PointBuilder) geometryBuilder ).setXY( mapPoint.getX(), mapPoint.getY() );
        break;
      case MULTIPOINT:
        MultipointBuilder builder = (MultipointBuilder) geometryBuilder;
        if ( pointIndex >= 0 && pointIndex < builder.getPoints().size() ) {
          builder.getPoints().remove( pointIndex );
          builder.getPoints().add( pointIndex, mapPoint );
        }
        break;
      case POLYLINE:
      case POLYGON:
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if ( partIndex >= 0 && partIndex < multipartBuilder.getParts().size() ) {
          Part part = multipartBuilder.getParts().get( partIndex );
          if ( pointIndex >= 0 && pointIndex < part.getPointCount() ) {
            part.removePoint( pointIndex );
            part.addPoint( pointIndex, mapPoint );
          }
        }
        break;
    }
  }

  /**
   * An in-range pointIndex inserts before the vertex now at that index. Any other pointIndex,
   * including one equal to the count, appends. For example, in a part with 3 vertices, pointIndex
   * 3 or -1 appends the point as vertex 3. An out-of-range partIndex does nothing, and a point
   * builder simply takes the coordinates.
   */
  protected void insertVertex( int partIndex, int pointIndex, Point mapPoint ) {

    if ( geometryBuilder == null ) return;

    switch ( getGeometryType() ) {
      case POINT:
        ( (PointBuilder) geometryBuilder ).setXY( mapPoint.getX(), mapPoint.getY() );
        break;
      case MULTIPOINT:
        MultipointBuilder builder = (MultipointBuilder) geometryBuilder;
        if ( pointIndex >= 0 && pointIndex < builder.getPoints().size() ) {
          builder.getPoints().add( pointIndex, mapPoint );
        }
        else {
          builder.getPoints().add( mapPoint );
        }
        break;
      case POLYLINE:
      case POLYGON:
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if ( partIndex >= 0 && partIndex < multipartBuilder.getParts().size() ) {
          Part part = multipartBuilder.getParts().get( partIndex );
          if ( pointIndex >= 0 && pointIndex < part.getPointCount() ) {
            part.addPoint( pointIndex, mapPoint );
          }
          else {
            part.addPoint( mapPoint );
          }
        }
        break;
    }
  }

  /**
   * Clears the previous selection first, so an invalid index or a non-multipart builder leaves
   * nothing selected. Only for an in-range part does it record the index and highlight the
   * matching part graphic. For polygons it also highlights the matching feedback graphic.
   */
  protected void selectPart( int partIndex ) {
    clearSelection();
    if ( geometryBuilder == null || !( geometryBuilder instanceof MultipartBuilder ) ) return;

    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;

    if ( partIndex < 0 || partIndex >= multipartBuilder.getParts().size() ) return;

    selectedPartIndex = partIndex;

    if ( partIndex < graphics.size() ) {
      graphics.get( partIndex ).setSelected( true );
    }
    if ( feedbackGraphics.size() > 0 ) {
      if ( getGeometryType() == GeometryType.POLYGON ) {
        feedbackGraphics.get( partIndex ).setSelected( true );
      }
    }

  }

  protected int addPart() {
    // Returns the index of the appended part, which is always the last one. For example, with two
    // existing parts it returns 2. It returns -1 when the builder is missing or is not multipart.
    if ( geometryBuilder == null || !( geometryBuilder instanceof MultipartBuilder ) ) return -1;

    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    multipartBuilder.addPart();
    return multipartBuilder.getParts().size() - 1;
  }

  /**
   * Shifts every vertex of one part by the offsets, in map units. The shifted points are copied
   * into a fresh builder of the same type and spatial reference, and its first part is then
   * swapped into the original builder before onGeometryChanged is called. For example, offsets
   * (10, -5) move a vertex at (100, 200) to (110, 195). An out-of-range index returns before any
   * change or notification.
   */
  protected void translatePart( int partIndex, double xDiff, double yDiff ) {
    if ( geometryBuilder == null || !( geometryBuilder instanceof MultipartBuilder ) ) return;
    MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
    MultipartBuilder translationPartPolygon = createMultipartBuilder();

    if ( partIndex < 0 || partIndex >= multipartBuilder.getParts().size() ) return;
    Part part = multipartBuilder.getParts().get( partIndex );
    for ( int i = 0; i < part.getPointCount(); i++ ) {
      translationPartPolygon.addPoint( new Point( part.getPoint( i ).getX() + xDiff, part.getPoint( i ).getY() + yDiff ) );
    }
    multipartBuilder.getParts().set( partIndex, translationPartPolygon.getParts().get( 0 ) );
    onGeometryChanged();
  }

  protected Graphic createFeedbackGraphic() {
    Graphic graphic = new Graphic();
    // Feedback graphics are drawn with the style's line symbol and given z-index 100, which orders
    // them against the overlay's other graphics.
    graphic.setSymbol( sketchEditor.getSketchStyle().getLineSymbol() );
    graphic.setZIndex( 100 );
    return graphic;
  }

  /**
   * Picks a feedback symbol by geometry type: the line symbol for polylines, the fill symbol for
   * polygons, and the vertex symbol for points and multipoints. Envelopes and any other type get
   * null.
   */
  protected Symbol createFeedbackSymbol( GeometryType geometryType ) {
    SketchStyle style = sketchEditor.getSketchStyle();

    if ( geometryType == GeometryType.POLYLINE ) {
      return style.getFeedbackLineSymbol();
    }
    else if ( geometryType == GeometryType.POLYGON ) {
      return style.getFeedbackFillSymbol();
    }
    else if ( geometryType == GeometryType.POINT || geometryType == GeometryType.MULTIPOINT ) {
      return style.getFeedbackVertexSymbol();
    }
    else {
      return null;
    }
  }

  /**
   * Returns an empty builder with the same multipart type and spatial reference as the current
   * one. It returns null when there is no builder or the type is neither polygon nor polyline.
   */
  protected MultipartBuilder createMultipartBuilder() {
    if ( geometryBuilder != null ) {
      if ( getGeometryType() == GeometryType.POLYGON ) {
        return new PolygonBuilder( geometryBuilder.getSpatialReference() );
      }

      if ( getGeometryType() == GeometryType.POLYLINE ) {
        return new PolylineBuilder( geometryBuilder.getSpatialReference());
      }
    }
    else {
      return null;
    }

    return null;
  }

  /**
   * Converts the screen position to a map point and returns the coordinate on the geometry nearest
   * to that point.
   */
  protected Point nearestPoint( Geometry geometry, double[] screenPointXY ) {
    return GeometryEngine.nearestCoordinate( geometry, mapView.screenToLocation( screenPointXY ) ).getCoordinate();
  }

  /**
   * Records nothing and returns false unless a vertex is selected. Otherwise it records a
   * RemoveVertexCommand that carries the vertex's point, so undo can reinsert the vertex at the
   * same part and index.
   */
  public boolean deleteSelectedVertex() {
    if ( selection != null && selection.isVertexSelected() ) {
      sketchEditor.addEdit( new RemoveVertexCommand( this, selection.getPartIndex(), selection.getPointIndex(), selection.getPoint() ) );
      return true;
    }
    return false;
  }

  public void undo() {
    // Delegates to the sketch editor, which received every edit recorded through addEdit.
    sketchEditor.undo();
  }

  // Undo handler
  public static final class MoveVertexCommand implements UndoableEdit {
    private final SketchTool mSketchTool;

    private final int mPartIndex;
    private final int mFromPointIndex;
    private final Point mFromPoint;

    private final int mToPointIndex;
    private final Point mToPoint;

    public MoveVertexCommand( SketchTool _sketchTool, int partIndex, int fromPointIndex, Point fromPoint, int toPointIndex, Point toPoint ) {
      mSketchTool = _sketchTool;
      mPartIndex = partIndex;
      mFromPointIndex = fromPointIndex;
      mFromPoint = fromPoint;
      mToPointIndex = toPointIndex;
      mToPoint = toPoint;
    }

    /**
     * Both directions call replaceVertex within the same part. Redo writes the target point at the
     * target index, and undo writes the source point back at the source index.
     */
    @Override public void redo() {
      mSketchTool.replaceVertex( mPartIndex, mToPointIndex, mToPoint );
    }

    @Override public void undo() {
      mSketchTool.replaceVertex( mPartIndex, mFromPointIndex, mFromPoint );
    }
  }

  // Undo handler
  public static final class InsertVertexCommand implements UndoableEdit {
    private final SketchTool mSketchTool;

    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    public InsertVertexCommand( SketchTool _sketchTool, int partIndex, int pointIndex, Point point ) {
      mSketchTool = _sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    @Override public void redo() {
      mSketchTool.insertVertex( mPartIndex, mPointIndex, mPoint );
    }

    /**
     * Removes at the same index the insert used, which reverses an in-range insertion exactly.
     */
    @Override public void undo() {
      mSketchTool.removeVertex( mPartIndex, mPointIndex );
    }
  }

  // Undo handler
  public static final class RemoveVertexCommand implements UndoableEdit {
    private final SketchTool mSketchTool;

    private final int mPartIndex;
    private final int mPointIndex;
    private final Point mPoint;

    public RemoveVertexCommand( SketchTool _sketchTool, int partIndex, int pointIndex, Point point ) {
      mSketchTool = _sketchTool;
      mPartIndex = partIndex;
      mPointIndex = pointIndex;
      mPoint = point;
    }

    @Override public void redo() {
      // Redo removes by index only. Undo reinserts the stored point at that index, so the stored
      // point must be the vertex that was removed.
      mSketchTool.removeVertex( mPartIndex, mPointIndex );
    }

    @Override public void undo() {
      mSketchTool.insertVertex( mPartIndex, mPointIndex, mPoint );
    }
  }

  // Undo handler
  public static final class ReplaceGeometryCommand implements UndoableEdit {
    private final SketchTool mSketchTool;

    private final Geometry mOld;

    private final Geometry mNew;

    public ReplaceGeometryCommand( SketchTool _sketchTool, Geometry oldGeometry, Geometry newGeometry ) {
      this.mSketchTool = _sketchTool;
      this.mOld = oldGeometry;
      this.mNew = newGeometry;
    }

    @Override public void redo() {
      // Both directions go through applyGeometry, so a stored geometry is reprojected whenever its
      // spatial reference differs from the map view's at that time.
      mSketchTool.applyGeometry( mNew );
    }

    @Override public void undo() {
      mSketchTool.applyGeometry( mOld );
    }
  }

  // Undo handler
  public static final class ChangeGeometryCommand implements UndoableEdit {
    private final SketchTool mSketchTool;

    private final Geometry mFromGeometry;

    private final Geometry mToGeometry;

    public ChangeGeometryCommand( SketchTool _sketchTool, Geometry oldGeometry, Geometry newGeometry ) {
      this.mSketchTool = _sketchTool;
      this.mFromGeometry = oldGeometry;
      this.mToGeometry = newGeometry;
    }

    @Override public void redo() {
      // Works the same way as ReplaceGeometryCommand, moving between the stored geometries through
      // applyGeometry.
      mSketchTool.applyGeometry( mToGeometry );
    }

    @Override public void undo() {
      mSketchTool.applyGeometry( mFromGeometry );
    }
  }

  // Undo handler
  public static final class CreateGeometryCommand implements UndoableEdit {
    private final SketchTool mSketchTool;

    private final Geometry mGeometry;

    public CreateGeometryCommand( SketchTool _sketchTool, Geometry geometry ) {
      this.mSketchTool = _sketchTool;
      mGeometry = geometry;
    }

    @Override public void redo() {
      mSketchTool.applyGeometry( mGeometry );
    }

    @Override public void undo() {
      // Undo resets the sketch instead of restoring an earlier geometry. With a multipart part
      // selected, that reset removes only the selected part.
      mSketchTool.resetSketch();
    }
  }

  // Undo handler
  public static final class FinishGeometryCommand implements UndoableEdit {
    private final SketchTool mSketchTool;
    private final Geometry mGeometry;

    public FinishGeometryCommand( SketchTool _sketchTool, Geometry geometry ) {
      this.mSketchTool = _sketchTool;
      this.mGeometry = geometry;
    }

    @Override public void redo() {
      // Works the other way round from the other commands: redo clears the sketch, and undo brings
      // back the geometry captured when finishSketch ran.
      mSketchTool.resetSketch();
    }

    @Override public void undo() {
      mSketchTool.applyGeometry( mGeometry );
    }
  }

}
