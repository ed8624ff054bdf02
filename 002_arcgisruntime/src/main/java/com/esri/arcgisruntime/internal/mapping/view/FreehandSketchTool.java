package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.Part;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPools;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Freehand sketch tool for multipart geometries. Each drag appends map points to the current part.
 * With a mouse, pressing on a part outline or a closing segment can drag that whole part instead.
 */
public abstract class FreehandSketchTool extends SketchTool {

    private boolean mIsMovingPart;
    private boolean mCheckGeometryPart;
    /**
     * A value of -1 means no part has been drawn yet; onSinglePointerUp does nothing until this is
     * set.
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

    public FreehandSketchTool(MapViewImpl mapViewImpl, SketchEditorImpl sketchEditorImpl) {
        super(mapViewImpl, sketchEditorImpl);
    }

    @Override
    public ListenableFuture<CalloutInfo> onSinglePointerClicked(final double x, final double y, final InteractionType interactionType) {
        return handleSinglePointerClick(x, y, interactionType);
    }

    @Override
    public ListenableFuture<CalloutInfo> onSecondarySinglePointerClicked(
            final double x, final double y, final InteractionType interactionType) {
        return handleSinglePointerClick(x, y, interactionType);
    }

    /**
     * The identify and its blocking get() run on the default executor, so the caller gets a future
     * and is never blocked. The search tolerance is 10.0.
     */
    private ListenableFuture<CalloutInfo> handleSinglePointerClick(
            final double x, final double y, final InteractionType interactionType) {
        ListenableFutureTask<CalloutInfo> listenableFuture = new ListenableFutureTask<>(
                new Callable<CalloutInfo>() {
                    @Override
                    public CalloutInfo call() throws Exception {
                        double[] screenPoints = {x, y};
                        ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphic = mMapViewImpl.identifyGraphicsOverlayAsync(mSketchOverlay, screenPoints, 10.0, false);
                        IdentifyGraphicsOverlayResult identifyResult = identifyGraphic.get();
                        return getCalloutInfoFromGraphicsAt(identifyResult.getGraphics(), screenPoints);
                    }
                });

        ThreadPools.getDefaultExecutorService().execute(listenableFuture);

        return listenableFuture;
    }

    @Override
    public boolean onSinglePointerDown(final double x, final double y, final InteractionType interactionType) {
        // Panning stays off for the whole gesture; onSinglePointerUp turns it back on.
        mIsDisablePan = true;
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
     * If mCurrentPartIndex points at an existing part, that part's points are cleared and redrawn
     * into. A new part is added only when there is no valid index.
     */
    private void prepareForNewPart() {

        MultipartBuilder multipartBuilder = (MultipartBuilder) mGeometryBuilder;
        if (multipartBuilder.getParts().size() > 0 && mCurrentPartIndex >= 0 && mCurrentPartIndex < multipartBuilder.getParts().size()) {
            Part part = multipartBuilder.getParts().get(mCurrentPartIndex);
            // reuse the previous part
            part.clear();
            updateSketch();
            fireGeometryChanged();
        } else {
            // Add new part
            mCurrentPartIndex = addPart();
        }
    }

    @Override
    public boolean prepareMove(final double x, final double y, InteractionType interactionType) {
        ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphic = mMapViewImpl.identifyGraphicsOverlayAsync(
                mSketchOverlay, new double[] { x, y }, 10.0, false);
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
                }
            }
        });
        return true;
    }

    /**
     * When selection is required, a part must already be selected and the hit graphic must be an
     * outline or a closing segment. Otherwise, hitting one also selects its part through the
     * PART_INDEX attribute set in updateSketch.
     */
    private boolean canGraphicMove(Graphic graphic) {
        if (!isAllowPartSelection()) {
            return false;
        }

        boolean isMovable = false;
        if (isRequireSelectionBeforeDrag()) {
            if (mSelectedPartIndex >= 0 && (mPartOutlineGraphics.contains(graphic) || mLastSegmentGraphics.contains(graphic))) {
                isMovable = true;
            }
        } else {
            if (mPartOutlineGraphics.contains(graphic) || mLastSegmentGraphics.contains(graphic)) {
                Integer partIndex = (Integer) graphic.getAttributes().get("PART_INDEX");
                if (partIndex != null) {
                    selectGraphicByPartIndex(partIndex);
                }
                isMovable = true;
            }
        }
        return isMovable;
    }

    private void handlePrepareMovePart(double x, double y) {
        Point mapPoint = getMapPoint(x, y);
        MultipartBuilder multipartBuilder = (MultipartBuilder) mGeometryBuilder;
        // Nothing is prepared unless a part is selected; canGraphicMove may have just selected
        // one.
        if (mSelectedPartIndex >= 0) {
            // Two separate copies are kept. The start point gives the total offset on pointer-up,
            // and the last point gives the per-move step.
            mMovePartStartPoint = new Point(mapPoint.getX(), mapPoint.getY(), mapPoint.getSpatialReference());
            mMovePartLastPoint = new Point(mapPoint.getX(), mapPoint.getY(), mapPoint.getSpatialReference());

            if (mMovePartGraphic == null) {
                mMovePartGraphic = new Graphic();
                // This keeps it above the outlines (100) and the polygon fill (0).
                mMovePartGraphic.setZIndex(500); // Make sure it is the top layer when moving
                mMovePartGraphic.setSymbol(getFeedbackSymbolByGeometryType(getGeometryType()));
            }

            if (mMoveMultipartBuilder == null) {
                mMoveMultipartBuilder = getNewMultipartBuilder();
            }

            // The preview holds a copy of the whole geometry. Only this copy changes while
            // dragging; mGeometryBuilder is left alone until pointer-up.
            mMoveMultipartBuilder.replaceGeometry(multipartBuilder.toGeometry());

            if (!mSketchOverlay.getGraphics().contains(mMovePartGraphic)) {
                mSketchOverlay.getGraphics().add(mMovePartGraphic);
            }

            mLastPointerDownX = x;
            mLastPointerDownY = y;
        }
    }

    @Override
    public boolean onSinglePointerMove(final double x, final double y,
                                       final InteractionType interactionType) {
        // A move to exactly the previous position is ignored and reported as unhandled.
        if (x == mLastPointerDownX && y == mLastPointerDownY) {
            return false;
        }

        mLastPointerDownX = x;
        mLastPointerDownY = y;

        Point mapPoint = getMapPoint(x, y);
        if (mapPoint == null) {
            return false;
        }

        if (mIsMovingPart) {
            movePart(x, y);
        } else {
            if (!mCheckGeometryPart) {
                prepareForNewPart();
                mCheckGeometryPart = true;
            }

            // Every accepted move adds one point, so the part's density follows the event rate.
            insertPointInPart(mCurrentPartIndex, -1, mapPoint);

            updateSketch();
            fireGeometryChanged();
        }

        return true;
    }

    @Override
    public boolean onSinglePointerUp(final double x, final double y,
                                     final InteractionType interactionType) {
        // Before any part exists, no command is recorded and the pan and selection flags are left
        // as they are.
        if (mCurrentPartIndex < 0) {
            return false;
        }

        Geometry fromGeometry = null;
        Part part;

        Point mapPoint = getMapPoint(x, y);
        if (mIsMovingPart) {
            fromGeometry = mGeometryBuilder.toGeometry();

            // The total offset comes from the start point, because only the preview moved during
            // the drag. For example, a start of (10, 20) and an up point of (13, 18) give dx 3 and
            // dy -2.
            double dx = mapPoint.getX() - mMovePartStartPoint.getX();
            double dy = mapPoint.getY() - mMovePartStartPoint.getY();
            movePartAtIndex(mSelectedPartIndex, dx, dy);

            if (mMoveMultipartBuilder != null) {
                // Emptying the preview makes the next move start from a fresh copy taken in
                // handlePrepareMovePart.
                mMoveMultipartBuilder.getParts().clear();
            }
            mMovePartGraphic.setGeometry(null);
        } else {
            MultipartBuilder multipartBuilder = (MultipartBuilder) mGeometryBuilder;
            if (!multipartBuilder.isEmpty()) {
                part = multipartBuilder.getParts().get(mCurrentPartIndex);

                // An empty current part is removed, so it is not kept in the geometry or the
                // recorded command.
                if (part.getPointCount() < 1) {
                    multipartBuilder.getParts().remove(part);
                }
            }
        }

        Geometry toGeometry = mGeometryBuilder.toGeometry();

        if (mIsMovingPart) {
            // A move records both the before and after geometry. A freehand stroke records only
            // the resulting geometry.
            mSketchEditorImpl.addCommand(new MoveGeometryCommand(this, fromGeometry, toGeometry));
        } else {
            mSketchEditorImpl.addCommand(new AddGeometryCommand(this, toGeometry));
        }

        // The selection is cleared after every pointer-up, so the next drag must select again.
        mSelectedPartIndex = -1;

        mIsMovingPart = false;
        mIsDisablePan = false;

        return true;
    }

    private boolean movePart(double x, double y) {
        if (!mGeometryBuilder.isEmpty()) {
            Point mapPoint = getMapPoint(x, y);
            // Each step is relative to the previous move. For example, going from (5, 5) to (7, 4)
            // shifts every vertex of the part by (2, -1).
            double dx = mapPoint.getX() - mMovePartLastPoint.getX();
            double dy = mapPoint.getY() - mMovePartLastPoint.getY();

            MultipartBuilder tempBuilder = getNewMultipartBuilder();

            Part part = mMoveMultipartBuilder.getParts().get(mSelectedPartIndex);
            for (int i = 0; i < part.getPointCount(); i++) {
                tempBuilder.addPoint(new Point(part.getPoint(i).getX() + dx, part.getPoint(i).getY() + dy));
            }
            mMoveMultipartBuilder.getParts().set(mSelectedPartIndex, tempBuilder.getParts().get(0));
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
    protected void updateSketch() {
        MultipartBuilder multipartBuilder = (MultipartBuilder) mGeometryBuilder;
        // Clear all
        mSketchOverlay.getGraphics().clear();
        mPartOutlineGraphics.clear();
        mLastSegmentGraphics.clear();

        // Add fill symbol for polygon
        if (mFillGraphic != null && getGeometryType() == GeometryType.POLYGON) {
            mFillGraphic.setSymbol(mSketchEditorImpl.getSketchStyleSymbolAdpter().getFillSymbol());
            mFillGraphic.setGeometry(multipartBuilder.toGeometry());
            mSketchOverlay.getGraphics().add(mFillGraphic);
        }

        for (int partIndex = 0; partIndex < multipartBuilder.getParts().size(); partIndex++) {
            // Draw part outline
            Part part = multipartBuilder.getParts().get(partIndex);
            Graphic partGraphic = new Graphic();
            partGraphic.setSymbol(mSketchEditorImpl.getSketchStyleSymbolAdpter().getLineSymbol());

            MultipartBuilder outlineBuilder = new PolylineBuilder(multipartBuilder.getSpatialReference());
            outlineBuilder.addPart(part);
            partGraphic.setGeometry(outlineBuilder.toGeometry());

            partGraphic.setZIndex(100);

            partGraphic.getAttributes().put("PART_INDEX", partIndex);
            mSketchOverlay.getGraphics().add(partGraphic);
            mPartOutlineGraphics.add(partGraphic);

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
                    Graphic lastSegmentGraphic = getLastSegmentGraphic();
                    lastSegmentGraphic.getAttributes().put("PART_INDEX", partIndex);
                    lastSegmentGraphic.setGeometry(lastSegmentBuilder.toGeometry());

                    mSketchOverlay.getGraphics().add(lastSegmentGraphic);
                    mLastSegmentGraphics.add(lastSegmentGraphic);
                }
            }
        }
    }

    @Override
    public boolean selectVertex(Vertex vertex) {
        // Vertex selection is not supported by this tool.
        return false;
    }

    @Override
    public Graphic findSketchVertexGraphic(SketchVertex sketchVertex) {
        // This always returns a new graphic at (0, 0) that is not held in the sketch overlay.
        return new Graphic(0.0, 0.0);
    }

    public static final class FreehandPolylineSketchTool extends FreehandSketchTool {

        public FreehandPolylineSketchTool(MapViewImpl mapViewImpl, SketchEditorImpl sketchEditorImpl) {
            super(mapViewImpl, sketchEditorImpl);
        }

        @Override
        public GeometryType getGeometryType() {
            return GeometryType.POLYLINE;
        }
    }

    public static final class FreehandPolygonSketchTool extends FreehandSketchTool {

        public FreehandPolygonSketchTool(MapViewImpl mapViewImpl, SketchEditorImpl sketchEditorImpl) {
            super(mapViewImpl, sketchEditorImpl);
            // Only the polygon tool has a fill graphic; updateSketch adds it only for polygons.
            mFillGraphic = new Graphic();
            mFillGraphic.setSymbol(sketchEditorImpl.getSketchStyleSymbolAdpter().getFillSymbol());
            mFillGraphic.setZIndex(0);
        }

        @Override
        public GeometryType getGeometryType() {
            return GeometryType.POLYGON;
        }
    }
}
