package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.symbology.Symbol;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Implements {@link SketchTool} for building a {@link MultipartBuilder}
 * geometry. For each part created by the user, a corresponding Graphic object is
 * added to the map's Graphics Overlay object. Once the user inserts vertices,
 * each vertex is added to the geometry builder instance. The corresponding
 * feedback Graphic gets updated to represent the new changes in the geometry.
 */
public abstract class PartSketchTool extends SketchTool {

  /**
   * Implements a {@link PartSketchTool} for polylines.
   */
  public static final class PolylinePartSketchTool extends PartSketchTool {

    public PolylinePartSketchTool(MapViewImpl mapView, GraphicsIdentifier graphicsIdentifier) {
      super(mapView, graphicsIdentifier);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYLINE;
    }
  }

  /**
   * Implements a {@link PartSketchTool} for polygons.
   */
  public static final class PolygonPartSketchTool extends PartSketchTool {

    public PolygonPartSketchTool(MapViewImpl mapView, GraphicsIdentifier graphicsIdentifier) {
      super(mapView, graphicsIdentifier);
      // Only the polygon tool sets this fill graphic; z-index 0 keeps it below part outlines at
      // 100 and the moved part at 500.
      feedbackGraphic = new Graphic();
      Symbol feedbackSymbol = graphicsIdentifier.getSketchStyle().getFillSymbol();
      feedbackGraphic.setSymbol(feedbackSymbol);
      feedbackGraphic.setZIndex(0);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYGON;
    }
  }

  // Current part index being edited in the geometry builder
  private int mCurrentPartIndex = -1;

  /**
   * A builder for altered parts moved around in the map.
   */
  private MultipartBuilder mMoveMultipartBuilder;

  /**
   * Feedback graphic for the moved part shape.
   */
  private Graphic mMovePartGraphic;

  /**
   * Starting point of moved part.
   */
  private Point mMovePartStartPoint;

  /**
   * Last known point of the moved part.
   */
  private Point mMovePartLastPoint;

  /**
   * If part of the outline has been moved by the user.
   */
  private boolean mIsMovingPart;

  /**
   * False after each pointer move until the next hover has begun or cleared the current part.
   */
  private boolean mCheckGeometryPart;

  /**
   * Last pointer position; onHover ignores events at the same coordinates.
   */
  private double mLastPointerDownX;

  private double mLastPointerDownY;

  /**
   * Constructs a new {@link SketchTool} instance
   *
   * @param mapView           map interacted upon.
   * @param graphicsIdentifier an instance of {@link GraphicsIdentifier}
   *                           to provide interaction APIs with the geometry editor.
   *                           Also, provides access to the graphics to be added to the
   *                           underlying map.
   */
  public PartSketchTool(MapViewImpl mapView, GraphicsIdentifier graphicsIdentifier) {
    super(mapView, graphicsIdentifier);
  }

  @Override
  public ListenableFuture<CalloutContent> onPointerDown(double x, double y,
      InteractionType action) {
    return identifyPart(x, y, action);
  }

  @Override
  public ListenableFuture<CalloutContent> onPointerUp(double x, double y,
      InteractionType action) {
    return identifyPart(x, y, action);
  }

  /**
   * Runs on the executor because the identify result is awaited with a blocking get. Yields null
   * when no graphic of this tool is hit.
   */
  private ListenableFuture<CalloutContent> identifyPart(double x, double y,
      InteractionType action) {

    Callable<CalloutContent> callable = new Callable<CalloutContent>() {

      private CalloutContent findPart() throws Exception {

        ListenableFuture<IdentifyGraphicsOverlayResult> result = mapView
            .identifyGraphicsOverlay(graphicsOverlay, new double[] { x, y }, 10, false);

        IdentifyGraphicsOverlayResult idResult = result.get();
        List<Graphic> idGraphics = idResult.getGraphics();

        if (idGraphics.size() > 0) {
          for (Graphic idGraphic : idGraphics) {
            // Only graphics this tool made carry PART_INDEX; other hits, such as the move graphic,
            // are skipped.
            if (graphics.contains(idGraphic) || feedbackGraphics.contains(idGraphic)) {
              Map<String, Object> attributes = idGraphic.getAttributes();
              Integer partIndex = (Integer) attributes.get("PART_INDEX");
              int index = partIndex.intValue();
              selectPart(index);
              return new CalloutContent(CalloutContentType.CLEAR_PART,
                  nearestPoint(idGraphic.getGeometry(), new double[] { x, y }));
            }
          }
        }
        return null;
      }

      public CalloutContent call() throws Exception {
        return findPart();
      }
    };
    ListenableFutureTask<CalloutContent> future = new ListenableFutureTask<>(callable);
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  @Override
  public boolean onPointerMove(double x, double y, InteractionType action) {
    // Starts a stroke: the next hover re-evaluates the current part. A mouse also tries to grab a
    // part to move.
    active = true;
    mCheckGeometryPart = false;
    mLastPointerDownX = x;
    mLastPointerDownY = y;
    if (action == InteractionType.MOUSE) {
      return onPointerDrag(x, y, action);
    }
    return true;
  }

  /**
   * A valid index clears that part so the new stroke replaces its vertices. Otherwise a new part
   * is appended and its index remembered.
   */
  private void updateGeometryBuilder() {

    MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;

    // Either begin a new part or update an existing part
    if (multipart.getParts().size() > 0 &&
        mCurrentPartIndex >= 0 &&
        mCurrentPartIndex < multipart.getParts().size()) {

      // clear the part
      Part part = multipart.getParts().get(mCurrentPartIndex);
      part.clear();
      onGeometryChanged();
    } else {

      // Add a new part to the outline geometry builder
      mCurrentPartIndex = addPart();
    }
  }

  @Override
  public boolean onPointerDrag(final double x, final double y, InteractionType action) {

    // Identify graphics for the input given
    ListenableFuture<IdentifyGraphicsOverlayResult> identifyResult = mapView
        .identifyGraphicsOverlay(graphicsOverlay, new double[] { x, y }, 10, false);

    // Runs when identify completes, possibly after later pointer events, so mIsMovingPart is set
    // asynchronously.
    identifyResult.addDoneListener(new Runnable() {

      @Override
      public void run() {
        try {
          IdentifyGraphicsOverlayResult idResult = identifyResult.get();
          List<Graphic> idGraphics = idResult.getGraphics();

          if (idGraphics.size() > 0) {

            // Identify the part being moved
            for (Graphic idGraphic : idGraphics) {
              if (graphics.contains(idGraphic) || feedbackGraphics.contains(idGraphic)) {
                Map<String, Object> attributes = idGraphic.getAttributes();
                Integer partIndex = (Integer) attributes.get("PART_INDEX");
                // A hit without PART_INDEX still starts a move, using whatever part was selected
                // before.
                if (partIndex != null) {
                  int index = partIndex.intValue();
                  selectPart(index);
                }
                mIsMovingPart = true;
                break;
              }
            }
          }

          // Stays true until onPointerCancel resets it, so an earlier grab keeps the move going.
          if (mIsMovingPart == true) {
            beginPartMove(x, y);
          }
        } catch (InterruptedException | ExecutionException e) {
          throw new RuntimeException(e);
        }
      }
    });
    return true;
  }

  /**
   * Copies the whole geometry into the move builder, so only the preview changes until the pointer
   * is released.
   */
  private void beginPartMove(double x, double y) {

    // Initialize the point where the geometry part was grabbed
    Point point = createPoint(x, y);
    MultipartBuilder partsBuilder = (MultipartBuilder) geometryBuilder;

    // update the part being translated
    if (selectedPartIndex >= 0) {
      // Separate copies: the start point gives the total move on release, the last point gives
      // per-step deltas.
      mMovePartStartPoint = new Point(point.getX(), point.getY(), point.getSpatialReference());
      mMovePartLastPoint = new Point(point.getX(), point.getY(), point.getSpatialReference());

      if (mMovePartGraphic == null) {
        mMovePartGraphic = new Graphic();
        mMovePartGraphic.setZIndex(500);

        Symbol moveSymbol = createFeedbackSymbol(getGeometryType());
        mMovePartGraphic.setSymbol(moveSymbol);
      }

      if (mMoveMultipartBuilder == null) {
        mMoveMultipartBuilder = createMultipartBuilder();
      }

      mMoveMultipartBuilder.replaceGeometry(partsBuilder.toGeometry());

      // add the move feedback graphic if not yet present
      if (!graphicsOverlay.getGraphics().contains(mMovePartGraphic)) {
        graphicsOverlay.getGraphics().add(mMovePartGraphic);
      }

      mLastPointerDownX = x;
      mLastPointerDownY = y;
    }
  }

  @Override
  public boolean onHover(double x, double y, InteractionType action) {

    if (x == mLastPointerDownX && y == mLastPointerDownY) {
      return false;
    }
    mLastPointerDownX = x;
    mLastPointerDownY = y;

    // Initialize current input point
    Point point = createPoint(x, y);
    boolean updated = false;

    // While moving, only the preview changes; the geometry builder is untouched until
    // onPointerCancel.
    if (mIsMovingPart) {
      updated = movePartTo(x, y);
    } else {

      // Begin a new part or clear the current one in the outline geometry builder
      if (mCheckGeometryPart == false) {
        updateGeometryBuilder();
        mCheckGeometryPart = true;
      }

      // Adds the point to the geometry builder
      insertVertex(mCurrentPartIndex, -1, point);
      updated = true;
      onGeometryChanged();
    }
    return updated;
  }

  @Override
  public boolean onPointerCancel(double x, double y, InteractionType action) {
    Geometry originalGeometry = null;

    // Check if not editing at all
    if (mCurrentPartIndex < 0 && !mIsMovingPart) {
      return false;
    }

    Point point = createPoint(x, y);

    // Check if a point was being added
    if (!mIsMovingPart) {
      MultipartBuilder partsBuilder = (MultipartBuilder) geometryBuilder;
      Part part = partsBuilder.getParts().get(mCurrentPartIndex);

      // Remove the part if it doesn't have a point
      if (part.getPointCount() < 1) {
        partsBuilder.getParts().remove(part);
      }

    } else {
      // Captured before translating, so the undo command has the pre-move geometry.
      originalGeometry = geometryBuilder.toGeometry();

      // Update the part geometry
      double movePartDX = point.getX() - mMovePartStartPoint.getX();
      double movePartDY = point.getY() - mMovePartStartPoint.getY();
      translatePart(selectedPartIndex, movePartDX, movePartDY);

      // Clear the builders used for the part translation
      if (mMoveMultipartBuilder != null) {
        mMoveMultipartBuilder.getParts().clear();
      }
      mMovePartGraphic.setGeometry(null);
    }

    // Adds the edit command to the undo history
    Geometry updatedGeometry = geometryBuilder.toGeometry();
    // A move records before and after geometry. Drawing records only the result.
    if (mIsMovingPart) {
      sketchEditor.addEdit(new ChangeGeometryCommand(this, originalGeometry,
          updatedGeometry));
    } else {
      sketchEditor.addEdit(new CreateGeometryCommand(this, updatedGeometry));
    }

    // Resets the move state.
    mIsMovingPart = false;
    active = false;
    return true;
  }

  private boolean movePartTo(double x, double y) {

    boolean updated = false;

    // Initialize input point
    Point point = createPoint(x, y);

    // Calculate the difference between the current point and the last one
    double movePartDX = point.getX() - mMovePartLastPoint.getX();
    double movePartDY = point.getY() - mMovePartLastPoint.getY();

    // Offset the part with the delta differences
    MultipartBuilder partBuilder = createMultipartBuilder();
    Part part = mMoveMultipartBuilder.getParts().get(selectedPartIndex);
    for (int i = 0; i < part.getPointCount(); ++i) {
      partBuilder
          .addPoint(new Point(part.getPoint(i).getX() + movePartDX, part.getPoint(i).getY() + movePartDY));
    }
    mMoveMultipartBuilder.getParts().set(selectedPartIndex, partBuilder.getParts().get(0));

    mMovePartGraphic.setGeometry(mMoveMultipartBuilder.toGeometry());
    mMovePartLastPoint = point;
    updated = true;
    return updated;
  }

  @Override
  protected void onGeometryChanged() {
    // update the geometry graphic
    final MultipartBuilder multipart = (MultipartBuilder) geometryBuilder;
    Part part;
    MultipartBuilder partBuilder;
    // All overlay graphics are rebuilt on every change. This also removes the move graphic, which
    // beginPartMove adds back.
    graphicsOverlay.getGraphics().clear();
    graphics.clear();
    feedbackGraphics.clear();

    if (feedbackGraphic != null) {

      // Update and add feedback graphic to the underlying map
      if (getGeometryType() == GeometryType.POLYGON) {
        feedbackGraphic.setGeometry(multipart.toGeometry());
        graphicsOverlay.getGraphics().add(feedbackGraphic);
      }
    }

    // Each part becomes its own polyline tagged with its current index, so identify hits map back
    // to parts even after indices shift.
    for (int i = 0; i < multipart.getParts().size(); i++) {
      part = multipart.getParts().get(i);
      Graphic graphic = new Graphic();
      Symbol symbol = sketchEditor.getSketchStyle().getLineSymbol();
      graphic.setSymbol(symbol);
      partBuilder = new PolylineBuilder(multipart.getSpatialReference());
      partBuilder.addPart(part);
      graphic.setGeometry(partBuilder.toGeometry());
      graphic.setZIndex(100);

      Map<String, Object> attrs = graphic.getAttributes();
      attrs.put("PART_INDEX", i);

      graphicsOverlay.getGraphics().add(graphic);
      graphics.add(graphic);

      // Add a line feedback from end point to the start point for highlighting
      // the enclosed area being architected
      if (getGeometryType() == GeometryType.POLYGON) {
        Point startPoint = part.getStartPoint();
        Point endPoint = part.getEndPoint();

        partBuilder = new PolylineBuilder(multipart.getSpatialReference());
        // The closing segment is drawn only from three points up; with two it would lie on the
        // part's own line.
        if (part.getPointCount() > 2) {
          partBuilder.addPart();
          partBuilder.getParts().get(0).addPoint(startPoint);
          partBuilder.getParts().get(0).addPoint(endPoint);

          Graphic partFeedbackGraphic = createFeedbackGraphic();
          attrs = partFeedbackGraphic.getAttributes();
          attrs.put("PART_INDEX", i);
          partFeedbackGraphic.setGeometry(partBuilder.toGeometry());
          graphicsOverlay.getGraphics().add(partFeedbackGraphic);
          feedbackGraphics.add(partFeedbackGraphic);
        }
      }
    }
  }
}
