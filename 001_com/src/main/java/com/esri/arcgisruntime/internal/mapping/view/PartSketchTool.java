package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.internal.concurrent.BackgroundExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * The part version of a sketch tool, which allows users to draw multiple rings in polygon geometries and multiple
 * paths in polyline geometries.
 */
public abstract class PartSketchTool extends SketchTool {

  private boolean mIsMovingPart;

  /**
   * Set after the first move of a press, so the part is cleared or created only once per
   * interaction.
   */
  private boolean mCheckGeometryPart;

  /**
   * -1 until a part has been cleared or created by a drag.
   */
  private int mCurrentPartIndex = -1;

  private MultipartBuilder mMoveMultipartBuilder;

  private Graphic mMovePartGraphic;

  private Point mMovePartStartPoint;

  private Point mMovePartLastPoint;

  private double mLastPointerDownX;

  private double mLastPointerDownY;

  /**
   * Constructor.
   *
   * @param mapView mapView
   * @param symbols symbols
   */
  public PartSketchTool(MapViewImpl mapView, SketchSymbols symbols) {
    super(mapView, symbols);
  }

  @Override public ListenableFuture<CalloutContentType> onTap(final double pointerX, final double pointerY,
      InteractionType type) {
    return identifyClearPart(pointerX, pointerY, type);
  }

  @Override public ListenableFuture<CalloutContentType> onSecondaryTap(final double pointerX, final double pointerY,
      InteractionType type) {
    return identifyClearPart(pointerX, pointerY, type);
  }

  /**
   * The identify blocks on get(), so it runs on the background executor and the caller gets a
   * future.
   */
  private ListenableFuture<CalloutContentType> identifyClearPart(final double pointerX, final double pointerY,
      InteractionType type) {

    // If user clicks the "next" part graphic, or "clear" part graphic, show the callout.
    // Try to identify the part that was clicked, otherwise return NONE.
    final Callable<CalloutContentType> callable = new Callable<CalloutContentType>() {
      @Override public CalloutContentType call() throws Exception {

        CalloutContentType retVal = CalloutContentType.NONE;
        ListenableFuture<IdentifyGraphicsOverlayResult> identifyFuture =
            mMapView.identifyGraphicsOverlayAsync(mGraphicsOverlay, new double[] {pointerX, pointerY}, 10, false);
        IdentifyGraphicsOverlayResult identifyResult = identifyFuture.get();
        List<Graphic> graphics = identifyResult.getGraphics();

        if (graphics.size() > 0) {
          for (Graphic g : graphics) { // Iterate through all identified graphics.
            // If the identified graphic is Clear or Next, then show the callout.
            if (mPartGraphics.contains(g) || mNextDashGraphics.contains(g)) {
              final Integer partIndex = (Integer) g.getAttributes().get("PART_INDEX");
              PartSketchTool.this.selectPart(partIndex);
              retVal = CalloutContentType.CLEAR_PART;
              break;
            }
          }
        }

        return retVal;
      }
    };

    ListenableFutureTask<CalloutContentType> future = new ListenableFutureTask<>(callable);
    BackgroundExecutor.get().execute(future);

    return future;
  }

  /**
   * Handles the Mouse or Touch OnPressed events.
   *
   * @param pointerX The distance between the pointer location and the left edge of the view, in pixels.
   * @param pointerY The distance between the pointer location and the top edge of the view, in pixels.
   * @param type type of input - Mouse or Touch
   * @return True if the event is consumed.
   */
  @Override public boolean onPressed(double pointerX, double pointerY, InteractionType type) {

    mIsInteracting = true;

    // Reset so the next drag clears or creates a part again.
    mCheckGeometryPart = false; // Clear this flag during the interaction.

    // Stored so an onMoved at the press position is ignored.
    mLastPointerDownX = pointerX;
    mLastPointerDownY = pointerY;

    // For mouse input, onDragStarted() is called directly.
    if (type == InteractionType.MOUSE) {
      // Touch input waits for a separate drag start.
      return onDragStarted(pointerX, pointerY, type);
    }

    return true;
  }

  private void clearOrSelectPart() {

    final MultipartBuilder geometry = (MultipartBuilder) mGeometryBuilder;

    // A valid current index means the drag redraws that part from scratch. Otherwise a new part is
    // created and its index remembered.
    if (geometry.getParts().size() > 0 && mCurrentPartIndex >= 0 && mCurrentPartIndex < geometry.getParts().size()) {
      Part clearPart = geometry.getParts().get(mCurrentPartIndex);
      clearPart.clear();
      redraw();
    } else {
      mCurrentPartIndex = createPart();
    }
  }

  /**
   * Identifies the part under the pointer and starts moving it if one was hit.
   *
   * @param pointerX The distance between the pointer location and the left edge of the view, in pixels.
   * @param pointerY The distance between the pointer location and the top edge of the view, in pixels.
   * @return True if the event is consumed.
   */
  @Override public boolean onDragStarted(final double pointerX, final double pointerY, InteractionType type) {

    // Identify existing graphics to see if we are moving a part.
    ListenableFuture<IdentifyGraphicsOverlayResult> identifyFuture =
        mMapView.identifyGraphicsOverlayAsync(mGraphicsOverlay, new double[] {pointerX, pointerY}, 10, false);

    // The result arrives asynchronously, so moves that come in before it are handled as point
    // moves.
    identifyFuture.addDoneListener(new Runnable() {

      @Override public void run() {
        try {
          final IdentifyGraphicsOverlayResult identifyResult = identifyFuture.get();
          final List<Graphic> graphics = identifyResult.getGraphics();

          if (graphics.size() > 0) {

            for (Graphic g : graphics) { // Iterate through all identified graphics.

              if (mPartGraphics.contains(g) || mNextDashGraphics.contains(g)) {
                // If the identified graphic has an existing PART_INDEX, select that part.
                final Integer partIndex = (Integer) g.getAttributes().get("PART_INDEX");
                if (partIndex != null) {
                  PartSketchTool.this.selectPart(partIndex);
                }
                mIsMovingPart = true;
                break;
              }
            }
          }

          // If the Part in the geometry is identified continue to a Move Part interaction.
          if (mIsMovingPart) {
            beginPartMove(pointerX, pointerY);
          }

        } catch (InterruptedException | ExecutionException e) {
          // Failures here surface on the listener's thread, not to the caller of onDragStarted.
          throw new RuntimeException(e);
        }

      }
    });

    return true;
  }

  private void beginPartMove(final double pointerX, final double pointerY) {
    final Point mapPoint = toMapPoint(pointerX, pointerY);
    final MultipartBuilder geometry = (MultipartBuilder) mGeometryBuilder;
    // Nothing is moved unless selectPart() left a valid selection.
    if (mSelectedPartIndex >= 0) {
      // Separate copies, because mMovePartLastPoint is replaced on every move while the start
      // point must stay fixed.
      mMovePartStartPoint = new Point(mapPoint.getX(), mapPoint.getY(), mapPoint.getSpatialReference());
      mMovePartLastPoint = new Point(mapPoint.getX(), mapPoint.getY(), mapPoint.getSpatialReference());

      if (mMovePartGraphic == null) {
        mMovePartGraphic = new Graphic();
        // Drawn above part lines (100) and the fill (0).
        mMovePartGraphic.setZIndex(500);
        mMovePartGraphic.setSymbol(getSymbol(getGeometryType()));
      }

      if (mMoveMultipartBuilder == null) {
        mMoveMultipartBuilder = createMultipartBuilder();
      }

      // The move is previewed on this copy. The real geometry only changes on release through
      // translatePart().
      mMoveMultipartBuilder.replaceGeometry(geometry.toGeometry());

      // redraw() clears the overlay, so the preview graphic may have to be added again.
      if (!mGraphicsOverlay.getGraphics().contains(mMovePartGraphic)) {
        mGraphicsOverlay.getGraphics().add(mMovePartGraphic);
      }

      mLastPointerDownX = pointerX;
      mLastPointerDownY = pointerY;
    }
  }

  /**
   * Handles the Mouse or Touch OnMoved events.
   *
   * @param pointerX The distance between the pointer location and the left edge of the view, in pixels.
   * @param pointerY The distance between the pointer location and the top edge of the view, in pixels.
   * @return True if the event is consumed.
   */
  @Override public boolean onMoved(final double pointerX, final double pointerY, InteractionType type) {

    // Repeated events at the same position are not consumed and cause no edit.
    if (pointerX == mLastPointerDownX && pointerY == mLastPointerDownY) {
      return false;
    }

    mLastPointerDownX = pointerX;
    mLastPointerDownY = pointerY;

    Point mapPoint = toMapPoint(pointerX, pointerY);

    if (mIsMovingPart) {
      movePart(pointerX, pointerY);
    } else {
      if (!mCheckGeometryPart) {
        clearOrSelectPart();
        mCheckGeometryPart = true;
      }
      movePoint(mCurrentPartIndex, -1, mapPoint);
    }

    return true;
  }

  /**
   * Handles the Mouse or Touch OnReleased events.
   *
   * @param pointerX The distance between the pointer location and the left edge of the view, in pixels.
   * @param pointerY The distance between the pointer location and the top edge of the view, in pixels.
   * @return True if the event is consumed.
   */
  @Override public boolean onReleased(final double pointerX, final double pointerY, InteractionType type) {
    if (mCurrentPartIndex < 0 && !mIsMovingPart) {
      mIsInteracting = false;
      return false;
    }

    final Point mapPoint = toMapPoint(pointerX, pointerY);

    if (mIsMovingPart) {
      // The total offset from the start point is used, because the preview copy only holds the
      // running increments. Example: start (10,10) and release (15,12) give dx=5, dy=2.
      final double dx = mapPoint.getX() - mMovePartStartPoint.getX();
      final double dy = mapPoint.getY() - mMovePartStartPoint.getY();

      translatePart(mSelectedPartIndex, dx, dy);

      if (mMoveMultipartBuilder != null) {
        // Emptied so the preview holds no stale parts for the next move.
        mMoveMultipartBuilder.getParts().clear();
      }
      mMovePartGraphic.setGeometry(null);

    } else {
      // If we didn't do a "move part", remove the "empty" part
      // we just created (we didn't really "finish" it).
      final MultipartBuilder geometry = (MultipartBuilder) mGeometryBuilder;

      final Part clearPart = geometry.getParts().get(mCurrentPartIndex);

      // Only remove the empty part
      if (clearPart.getPointCount() < 1) {
        geometry.getParts().remove(clearPart);
      }
    }

    mIsMovingPart = false;

    mIsInteracting = false;
    return true;
  }

  private boolean movePart(final double pointerX, final double pointerY) {

    final Point mapPoint = toMapPoint(pointerX, pointerY);

    // The increment since the last move is added to the preview copy. Example: last (10,10) and
    // now (12,9) shift every vertex by (2,-1).
    final double dx = mapPoint.getX() - mMovePartLastPoint.getX();
    final double dy = mapPoint.getY() - mMovePartLastPoint.getY();

    final MultipartBuilder partGeometry = createMultipartBuilder();
    final Part existingPart = mMoveMultipartBuilder.getParts().get(mSelectedPartIndex);

    for (int i = 0; i < existingPart.getPointCount(); ++i) {
      partGeometry.addPoint(new Point(existingPart.getPoint(i).getX() + dx, existingPart.getPoint(i).getY() + dy));
    }

    // The single shifted part replaces the selected part at the same index.
    mMoveMultipartBuilder.getParts().set(mSelectedPartIndex, partGeometry.getParts().get(0));
    mMovePartGraphic.setGeometry(mMoveMultipartBuilder.toGeometry());

    mMovePartLastPoint = mapPoint;

    return true;
  }

  /**
   * Clears and redraws all feature graphics.
   */
  @Override protected void redraw() {
    final MultipartBuilder geometry = (MultipartBuilder) mGeometryBuilder;
    // All graphics are recreated, so both lists are emptied to keep identify matching only current
    // graphics.
    mGraphicsOverlay.getGraphics().clear();
    mPartGraphics.clear();
    mNextDashGraphics.clear();

    if (mFillGraphic != null) {
      // Add the new fill symbol based on current geometry type.
      // Do this before adding point symbols, so point symbols draw on top.
      if (getGeometryType() == GeometryType.POLYGON) {
        // The fill is added first and has z-index 0, so lines and vertices draw over it.
        mFillGraphic.setGeometry(geometry.toGeometry());

        mGraphicsOverlay.getGraphics().add(mFillGraphic);
      }
    }

    // Draw the "edges/lines" of the part (i.e: for polygons that would be line segments).
    for (int i = 0; i < geometry.getParts().size(); i++) {
      Part partGeometry = geometry.getParts().get(i);

      final Graphic g = new Graphic();
      g.setSymbol(mSymbols.getSketchStyle().getLineSymbol());
      MultipartBuilder partPolyline = new PolylineBuilder(geometry.getSpatialReference());
      partPolyline.addPart(partGeometry);
      g.setGeometry(partPolyline.toGeometry());
      g.setZIndex(100);
      // The index is the part's position now, and identify uses it to select the part.
      g.getAttributes().put("PART_INDEX", i);

      mGraphicsOverlay.getGraphics().add(g);
      mPartGraphics.add(g);

      if (getGeometryType() == GeometryType.POLYGON) {
        Point startPoint = partGeometry.getStartPoint();
        Point endPoint = partGeometry.getEndPoint();
        MultipartBuilder partNextDashPolyline = new PolylineBuilder(geometry.getSpatialReference());

        // Only draw the closing line when the part has more than two points.
        if (partGeometry.getPointCount() > 2) {

          // Draw the jump to next dash line segment (i.e: closing line for polygons).
          partNextDashPolyline.addPart();
          partNextDashPolyline.getParts().get(0).addPoint(startPoint);
          partNextDashPolyline.getParts().get(0).addPoint(endPoint);

          final Graphic nextDashGraphic = createNextDashGraphic();
          nextDashGraphic.getAttributes().put("PART_INDEX", i);
          nextDashGraphic.setGeometry(partNextDashPolyline.toGeometry());
          mGraphicsOverlay.getGraphics().add(nextDashGraphic);

          mNextDashGraphics.add(nextDashGraphic);
        }
      }
    }
    // Drawn last so vertices sit on top of lines and dashes.
    drawVertices();
  }

  /**
   * Polyline tool.
   */
  public final static class PolylineTool extends PartSketchTool {

    /**
     * Constructor.
     *
     * @param mapView mapView
     * @param symbols symbols
     */
    public PolylineTool(MapViewImpl mapView, SketchSymbols symbols) {
      super(mapView, symbols);
    }

    @Override public GeometryType getGeometryType() {
      return GeometryType.POLYLINE;
    }
  }

  /**
   * Polygon tool.
   */
  public final static class PolygonTool extends PartSketchTool {

    /**
     * Constructor.
     *
     * @param mapView mapView
     * @param symbols symbols
     */
    public PolygonTool(MapViewImpl mapView, SketchSymbols symbols) {
      super(mapView, symbols);

      // Only the polygon tool creates a fill graphic, and redraw() shows it only for polygons.
      mFillGraphic = new Graphic();
      mFillGraphic.setSymbol(symbols.getSketchStyle().getFillSymbol());
      mFillGraphic.setZIndex(0);
    }

    @Override public GeometryType getGeometryType() {
      return GeometryType.POLYGON;
    }
  }
}
