package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Freehand sketch tool for multipart geometries. Each drag appends map points to a new part.
 * With a mouse, pressing on a part outline or a closing segment can drag that whole part instead.
 * The editor's pointer events reach the single-pointer methods through the overrides at the end.
 */
public abstract class FreehandSketchTool extends SketchTool {

    private boolean mIsMovingPart;
    private volatile boolean mIsIdentifyPending;
    private boolean mCheckGeometryPart;
    /**
     * A value of -1 means no part has been drawn yet; onSinglePointerUp does nothing until this is
     * set, except to finish a part move.
     */
    private int mCurrentPartIndex = -1;
    private MultipartBuilder mMoveMultipartBuilder;
    private Graphic mMovePartGraphic;
    private Point mMovePartStartPoint;
    private Point mMovePartLastPoint;
    /**
     * This holds the pointer-down position and, during a drag, the last handled move position, so
     * repeated move events at the same spot are dropped.
     */
    private double mLastPointerDownX;
    private double mLastPointerDownY;
    /** The geometry when the pointer went down, which undo of the drag restores. */
    private Geometry mGeometryAtPointerDown;
    /** The fill of the whole geometry (polygon tool only) and the closing segment of each part. */
    protected Graphic mFillGraphic;
    private final List<Graphic> mLastSegmentGraphics = new ArrayList<>();

    public FreehandSketchTool(MapViewImpl mapViewImpl, GraphicIdentifier sketchEditorImpl) {
        super(mapViewImpl, sketchEditorImpl);
    }

    public ListenableFuture<CalloutRequest> onSinglePointerClicked(final double x, final double y, final InteractionType interactionType) {
        return handleSinglePointerClick(x, y, interactionType);
    }

    public ListenableFuture<CalloutRequest> onSecondarySinglePointerClicked(
            final double x, final double y, final InteractionType interactionType) {
        return handleSinglePointerClick(x, y, interactionType);
    }

    /**
     * The identify and its blocking get() run on the AsyncExecutor, so the caller gets a future
     * and is never blocked. The search tolerance is 10.0.
     */
    private ListenableFuture<CalloutRequest> handleSinglePointerClick(
            final double x, final double y, final InteractionType interactionType) {
        ListenableFutureTask<CalloutRequest> listenableFuture = new ListenableFutureTask<>(
                new Callable<CalloutRequest>() {
                    @Override
                    public CalloutRequest call() throws Exception {
                        double[] screenPoints = {x, y};
                        ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphic = mapView.identifyGraphicsOverlay(overlay, screenPoints, 10.0, false);
                        IdentifyGraphicsOverlayResult identifyResult = identifyGraphic.get();
                        return hitTest(identifyResult.getGraphics(), screenPoints);
                    }
                });

        AsyncExecutor.getInstance().execute(listenableFuture);

        return listenableFuture;
    }

    public boolean onSinglePointerDown(final double x, final double y, final InteractionType interactionType) {
        // Returning true keeps the gesture with this tool, so the map does not pan.
        mGeometryAtPointerDown = geometryBuilder != null ? geometryBuilder.toGeometry() : null;
        // Cleared so the first move of this drag prepares a part, exactly once.
        mCheckGeometryPart = false;
        mLastPointerDownX = x;
        mLastPointerDownY = y;

        if (interactionType == InteractionType.MOUSE) {
            return prepareMove(x, y, interactionType);
        }

        // Touch input does not prepare a part move
        return true;
    }

    /**
     * If mCurrentPartIndex points at an existing part that has no points yet, that part is drawn
     * into. Otherwise a new part is added, so a finished part is kept.
     */
    private void prepareForNewPart() {

        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        if (multipartBuilder.getParts().size() > 0 && mCurrentPartIndex >= 0 && mCurrentPartIndex < multipartBuilder.getParts().size()
                && multipartBuilder.getParts().get(mCurrentPartIndex).getPointCount() == 0) {
            Part part = multipartBuilder.getParts().get(mCurrentPartIndex);
            // reuse the previous part
            part.clear();
            refreshGraphics();
            sketchEditor.fireGeometryChanged();
        } else {
            // Add new part
            mCurrentPartIndex = addPart();
        }
    }

    public boolean prepareMove(final double x, final double y, InteractionType interactionType) {
        mIsIdentifyPending = true;
        ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphic = mapView.identifyGraphicsOverlay(
                overlay, new double[] { x, y }, 10.0, false);
        identifyGraphic.addDoneListener(new Runnable() {
            @Override
            public void run() {
                try {
                    IdentifyGraphicsOverlayResult identifyResult = identifyGraphic.get();
                    for (Graphic graphic : identifyResult.getGraphics()) {
                        if (canGraphicMove(graphic)) {
                            mIsMovingPart = true;
                            break;
                        }
                    }
                    if (mIsMovingPart) {
                        handlePrepareMovePart(x, y);
                    }
                } catch (InterruptedException | ExecutionException ie) {
                    // Identify failures are rethrown unchecked inside the listener, so they are
                    // not reported through the return value.
                    throw new RuntimeException(ie);
                } finally {
                    mIsIdentifyPending = false;
                }
            }
        });
        return true;
    }

    /**
     * When selection is required, a part must already be selected and the hit graphic must be an
     * outline or a closing segment. Otherwise, hitting one also selects its part through the
     * PART_INDEX attribute set in refreshGraphics.
     */
    private boolean canGraphicMove(Graphic graphic) {
        if (!isPartSelectionAllowed()) {
            return false;
        }

        boolean isMovable = false;
        if (isSelectionRequiredBeforeDrag()) {
            if (selectedPartIndex >= 0 && (lineGraphics.contains(graphic) || mLastSegmentGraphics.contains(graphic))) {
                isMovable = true;
            }
        } else {
            if (lineGraphics.contains(graphic) || mLastSegmentGraphics.contains(graphic)) {
                Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
                if (partIndex != null) {
                    selectPart(partIndex);
                }
                isMovable = true;
            }
        }
        return isMovable;
    }

    private void handlePrepareMovePart(double x, double y) {
        Point mapPoint = toMapPoint(x, y);
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        // Nothing is prepared unless a part is selected; canGraphicMove may have just selected
        // one.
        if (selectedPartIndex >= 0) {
            // Two separate copies are kept. The start point gives the total offset on pointer-up,
            // and the last point gives the per-move step.
            mMovePartStartPoint = new Point(mapPoint.getX(), mapPoint.getY(), mapPoint.getSpatialReference());
            mMovePartLastPoint = new Point(mapPoint.getX(), mapPoint.getY(), mapPoint.getSpatialReference());

            if (mMovePartGraphic == null) {
                mMovePartGraphic = new Graphic();
                // This keeps it above the outlines (100) and the polygon fill (0).
                mMovePartGraphic.setZIndex(500); // Make sure it is the top layer when moving
                mMovePartGraphic.setSymbol(getFeedbackSymbol(getGeometryType()));
            }

            if (mMoveMultipartBuilder == null) {
                mMoveMultipartBuilder = createPartBuilder();
            }

            // The preview holds a copy of the whole geometry. Only this copy changes while
            // dragging; geometryBuilder is left alone until pointer-up.
            mMoveMultipartBuilder.replaceGeometry(multipartBuilder.toGeometry());

            if (!overlay.getGraphics().contains(mMovePartGraphic)) {
                overlay.getGraphics().add(mMovePartGraphic);
            }

            mLastPointerDownX = x;
            mLastPointerDownY = y;
        }
    }

    public boolean onSinglePointerMove(final double x, final double y,
                                       final InteractionType interactionType) {
        // Moves wait until the identify started at pointer-down decides between drawing and moving.
        if (mIsIdentifyPending) {
            return true;
        }

        // A move to exactly the previous position is ignored and reported as unhandled.
        if (x == mLastPointerDownX && y == mLastPointerDownY) {
            return false;
        }

        // A new stroke starts where the pointer went down, the position before its first move.
        Point startPoint = mCheckGeometryPart ? null : toMapPoint(mLastPointerDownX, mLastPointerDownY);
        mLastPointerDownX = x;
        mLastPointerDownY = y;

        Point mapPoint = toMapPoint(x, y);
        if (mapPoint == null) {
            return false;
        }

        if (mIsMovingPart) {
            movePart(x, y);
        } else {
            if (!mCheckGeometryPart) {
                prepareForNewPart();
                insertPoint(mCurrentPartIndex, -1, startPoint);
                mCheckGeometryPart = true;
            }

            // Every accepted move adds one point, so the part's density follows the event rate.
            insertPoint(mCurrentPartIndex, -1, mapPoint);

            refreshGraphics();
            sketchEditor.fireGeometryChanged();
        }

        return true;
    }

    public boolean onSinglePointerUp(final double x, final double y,
                                     final InteractionType interactionType) {
        // Before any part exists, no action is recorded and the selection is left as it is.
        if (mCurrentPartIndex < 0 && !mIsMovingPart) {
            return false;
        }

        Geometry fromGeometry = mGeometryAtPointerDown;
        Part part;

        Point mapPoint = toMapPoint(x, y);
        if (mIsMovingPart) {
            fromGeometry = geometryBuilder.toGeometry();

            // The total offset comes from the start point, because only the preview moved during
            // the drag. For example, a start of (10, 20) and an up point of (13, 18) give dx 3 and
            // dy -2.
            double dx = mapPoint.getX() - mMovePartStartPoint.getX();
            double dy = mapPoint.getY() - mMovePartStartPoint.getY();
            translatePart(selectedPartIndex, dx, dy);

            if (mMoveMultipartBuilder != null) {
                // Emptying the preview makes the next move start from a fresh copy taken in
                // handlePrepareMovePart.
                mMoveMultipartBuilder.getParts().clear();
            }
            mMovePartGraphic.setGeometry(null);
        } else {
            MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
            if (!multipartBuilder.isEmpty() && mCurrentPartIndex < multipartBuilder.getParts().size()) {
                part = multipartBuilder.getParts().get(mCurrentPartIndex);

                // An empty current part is removed, so it is not kept in the geometry or the
                // recorded action.
                if (part.getPointCount() < 1) {
                    multipartBuilder.getParts().remove(part);
                }
            }
        }

        Geometry toGeometry = geometryBuilder.toGeometry();

        // A move or a freehand stroke records the geometry before and after it, so undo restores
        // the geometry from before the drag.
        sketchEditor.addAction(new GeometryChangeAction(this, fromGeometry, toGeometry));

        // The selection is cleared after every pointer-up, so the next drag must select again.
        selectedPartIndex = -1;

        mIsMovingPart = false;

        return true;
    }

    private boolean movePart(double x, double y) {
        if (!geometryBuilder.isEmpty()) {
            Point mapPoint = toMapPoint(x, y);
            // Each step is relative to the previous move. For example, going from (5, 5) to (7, 4)
            // shifts every vertex of the part by (2, -1).
            double dx = mapPoint.getX() - mMovePartLastPoint.getX();
            double dy = mapPoint.getY() - mMovePartLastPoint.getY();

            MultipartBuilder tempBuilder = createPartBuilder();

            Part part = mMoveMultipartBuilder.getParts().get(selectedPartIndex);
            for (int i = 0; i < part.getPointCount(); i++) {
                tempBuilder.addPoint(new Point(part.getPoint(i).getX() + dx, part.getPoint(i).getY() + dy));
            }
            mMoveMultipartBuilder.getParts().set(selectedPartIndex, tempBuilder.getParts().get(0));
            mMovePartGraphic.setGeometry(mMoveMultipartBuilder.toGeometry());
            mMovePartLastPoint = mapPoint;
        } else {
            // With an empty geometry there is nothing to drag, so the gesture falls back to
            // drawing on the next move.
            mIsMovingPart = false;
        }

        return true;
    }

    @Override
    protected void refreshGraphics() {
        MultipartBuilder multipartBuilder = (MultipartBuilder) geometryBuilder;
        // Clear all
        overlay.getGraphics().clear();
        lineGraphics.clear();
        mLastSegmentGraphics.clear();

        // Add fill symbol for polygon
        if (mFillGraphic != null && getGeometryType() == GeometryType.POLYGON) {
            mFillGraphic.setSymbol(sketchEditor.getStyle().getFillSymbol());
            mFillGraphic.setGeometry(multipartBuilder.toGeometry());
            overlay.getGraphics().add(mFillGraphic);
        }

        for (int partIndex = 0; partIndex < multipartBuilder.getParts().size(); partIndex++) {
            // Draw part outline
            Part part = multipartBuilder.getParts().get(partIndex);
            Graphic partGraphic = new Graphic();
            partGraphic.setSymbol(sketchEditor.getStyle().getLineSymbol());

            MultipartBuilder outlineBuilder = new PolylineBuilder(multipartBuilder.getSpatialReference());
            outlineBuilder.addPart(part);
            partGraphic.setGeometry(outlineBuilder.toGeometry());

            partGraphic.setZIndex(100);

            partGraphic.getAttributes().put("PART_INDEX", partIndex);
            overlay.getGraphics().add(partGraphic);
            lineGraphics.add(partGraphic);

            // Draw the closing segment from the last point back to the first
            if (getGeometryType() == GeometryType.POLYGON) {
                Point firstPoint = part.getStartPoint();
                Point lastPoint = part.getEndPoint();
                PolylineBuilder lastSegmentBuilder = new PolylineBuilder(multipartBuilder.getSpatialReference());
                // With two or fewer points, the outline already joins the start and end, so no
                // closing segment is drawn.
                if (part.getPointCount() > 2) {
                    lastSegmentBuilder.addPart();
                    lastSegmentBuilder.getParts().get(0).addPoint(firstPoint);
                    lastSegmentBuilder.getParts().get(0).addPoint(lastPoint);
                    Graphic lastSegmentGraphic = createFeedbackGraphic();
                    lastSegmentGraphic.getAttributes().put("PART_INDEX", partIndex);
                    lastSegmentGraphic.setGeometry(lastSegmentBuilder.toGeometry());

                    overlay.getGraphics().add(lastSegmentGraphic);
                    mLastSegmentGraphics.add(lastSegmentGraphic);
                }
            }
        }
    }

    @Override
    public boolean selectVertex(GraphicSelection vertex) {
        // Vertex selection is not supported by this tool.
        return false;
    }

    @Override
    public Graphic createVertexGraphic(SketchVertex sketchVertex) {
        // This always returns a new graphic at (0, 0) that is not held in the sketch overlay.
        return new Graphic(0.0, 0.0);
    }

    /**
     * A press (tap) identifies the sketch at the location and may give a callout.
     */
    @Override
    public ListenableFuture<CalloutRequest> onPress(double x, double y, InteractionType interactionType) {
        return onSinglePointerClicked(x, y, interactionType);
    }

    /**
     * A drag begins at the press location.
     */
    @Override
    public boolean onMove(double x, double y, InteractionType interactionType) {
        return onSinglePointerDown(x, y, interactionType);
    }

    /**
     * A drag draws into the part, or moves the part that was pressed on.
     */
    @Override
    public boolean onDrag(double x, double y, InteractionType interactionType) {
        return onSinglePointerMove(x, y, interactionType);
    }

    /**
     * A release ends the drag and records it for undo.
     */
    @Override
    public ListenableFuture<CalloutRequest> onRelease(double x, double y, InteractionType interactionType) {
        onSinglePointerUp(x, y, interactionType);
        return null;
    }

    @Override
    public boolean onDoubleTap(double x, double y, InteractionType interactionType) {
        // Double taps are not handled by this tool.
        return false;
    }

    /**
     * A long press begins a drag at the location.
     */
    @Override
    public boolean onLongPress(double x, double y, InteractionType interactionType) {
        return onSinglePointerDown(x, y, interactionType);
    }

    public static final class FreehandPolylineSketchTool extends FreehandSketchTool {

        public FreehandPolylineSketchTool(MapViewImpl mapViewImpl, GraphicIdentifier sketchEditorImpl) {
            super(mapViewImpl, sketchEditorImpl);
        }

        @Override
        public GeometryType getGeometryType() {
            return GeometryType.POLYLINE;
        }
    }

    public static final class FreehandPolygonSketchTool extends FreehandSketchTool {

        public FreehandPolygonSketchTool(MapViewImpl mapViewImpl, GraphicIdentifier sketchEditorImpl) {
            super(mapViewImpl, sketchEditorImpl);
            // Only the polygon tool has a fill graphic; refreshGraphics adds it only for polygons.
            mFillGraphic = new Graphic();
            mFillGraphic.setSymbol(sketchEditorImpl.getStyle().getFillSymbol());
            mFillGraphic.setZIndex(0);
        }

        @Override
        public GeometryType getGeometryType() {
            return GeometryType.POLYGON;
        }
    }
}
