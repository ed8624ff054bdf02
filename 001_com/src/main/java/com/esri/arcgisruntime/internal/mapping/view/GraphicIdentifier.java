package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.undo.SketchActionListener;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedEvent;
import com.esri.arcgisruntime.mapping.view.SelectedVertexChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchCreationMode;
import com.esri.arcgisruntime.mapping.view.SketchEditConfiguration;
import com.esri.arcgisruntime.mapping.view.SketchEditor;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedEvent;
import com.esri.arcgisruntime.mapping.view.SketchGeometryChangedListener;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.mapping.view.SketchVertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The implementation behind a SketchEditor: holds the sketch tool for the current creation mode,
 * the undo and redo history, the style and configuration, and the listeners; it routes the user's
 * input from the SketchEditor to the tool.
 */
public final class GraphicIdentifier {

  private final SketchEditor mSketchEditor;
  private final Deque<SketchActionListener> mUndoActions = new ArrayDeque<>();
  private final Deque<SketchActionListener> mRedoActions = new ArrayDeque<>();
  private final List<SketchGeometryChangedListener> mGeometryChangedListeners = new CopyOnWriteArrayList<>();
  private final List<SelectedVertexChangedListener> mSelectedVertexChangedListeners = new CopyOnWriteArrayList<>();

  private MapViewImpl mMapViewImpl;
  private SketchTool mTool;
  private SketchCreationMode mCreationMode;
  private SketchEditConfiguration mConfiguration = new SketchEditConfiguration();
  private SketchStyle mStyle = new SketchStyle();
  private boolean mVisible = true;
  private float mOpacity = 1.0f;
  private boolean mDragging;

  /**
   * Creates the implementation of the given sketch editor.
   *
   * @param sketchEditor the public sketch editor, the source of its events
   */
  public GraphicIdentifier(SketchEditor sketchEditor) {
    mSketchEditor = sketchEditor;
  }

  /**
   * Attaches the editor to a map view, or detaches it when null. The map view's sketch overlay is
   * created if it has none.
   *
   * @param mapViewImpl the map view implementation, or null
   */
  public void attach(MapViewImpl mapViewImpl) {
    if (mapViewImpl == null) {
      stop();
      mMapViewImpl = null;
      return;
    }
    mMapViewImpl = mapViewImpl;
    GraphicsOverlay overlay = mapViewImpl.getSketchGraphicsOverlay();
    if (overlay == null) {
      overlay = new GraphicsOverlay();
      mapViewImpl.setSketchGraphicsOverlay(overlay);
    }
    overlay.setVisible(mVisible);
    overlay.setOpacity(mOpacity);
  }

  public void start(Geometry geometry, SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
    if (mMapViewImpl == null) {
      throw new IllegalStateException("The sketch editor is not set on the map view");
    }
    if (geometry == null && creationMode == null) {
      throw new IllegalArgumentException("Either geometry or creationMode must be set");
    }
    stop();
    mCreationMode = creationMode != null ? creationMode : creationModeOf(geometry);
    if (editConfiguration != null) {
      mConfiguration = editConfiguration;
    }
    mTool = createTool(mCreationMode);
    // the tool has no builder until the map view has a spatial reference
    if (geometry != null && mTool.geometryBuilder != null) {
      mTool.setGeometry(geometry);
      mTool.refreshGraphics();
    }
    fireGeometryChanged();
  }

  public void start(Geometry geometry, SketchCreationMode creationMode) {
    start(geometry, creationMode, null);
  }

  public void start(SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
    start(null, creationMode, editConfiguration);
  }

  public void start(SketchCreationMode creationMode) {
    start(null, creationMode, null);
  }

  /**
   * Ends sketching: the tool's graphics are removed and the history is dropped.
   */
  public void stop() {
    if (mTool != null) {
      mTool.clearSelection();
      mTool.overlay.getGraphics().clear();
    }
    mTool = null;
    mCreationMode = null;
    mDragging = false;
    mUndoActions.clear();
    mRedoActions.clear();
  }

  private static SketchCreationMode creationModeOf(Geometry geometry) {
    switch (geometry.getGeometryType()) {
      case POINT:
        return SketchCreationMode.POINT;
      case MULTIPOINT:
        return SketchCreationMode.MULTIPOINT;
      case POLYLINE:
        return SketchCreationMode.POLYLINE;
      case POLYGON:
        return SketchCreationMode.POLYGON;
      default:
        throw new IllegalArgumentException("Geometry type " + geometry.getGeometryType() + " cannot be sketched");
    }
  }

  private SketchTool createTool(SketchCreationMode creationMode) {
    switch (creationMode) {
      case POINT:
        return new PointSketchTool(mMapViewImpl, this);
      case MULTIPOINT:
        return new MultiVertexSketchTool.MultipointTool(mMapViewImpl, this);
      case POLYLINE:
        return new MultiVertexSketchTool.PolylineTool(mMapViewImpl, this);
      case POLYGON:
        return new MultiVertexSketchTool.PolygonTool(mMapViewImpl, this);
      case FREEHAND_LINE:
        return new FreehandSketchTool.FreehandPolylineSketchTool(mMapViewImpl, this);
      case FREEHAND_POLYGON:
        return new FreehandSketchTool.FreehandPolygonSketchTool(mMapViewImpl, this);
      default:
        throw new UnsupportedOperationException("Sketch creation mode " + creationMode + " is not supported");
    }
  }

  /**
   * Performs an edit and records it for undo; the redo history is dropped.
   *
   * @param action the edit
   */
  public void execute(SketchActionListener action) {
    action.redo();
    mUndoActions.push(action);
    mRedoActions.clear();
    fireGeometryChanged();
  }

  /**
   * Same as {@link #execute(SketchActionListener)}.
   *
   * @param action the edit
   */
  public void addAction(SketchActionListener action) {
    execute(action);
  }

  public boolean canUndo() {
    return !mUndoActions.isEmpty();
  }

  public boolean canRedo() {
    return !mRedoActions.isEmpty();
  }

  public void undo() {
    if (canUndo()) {
      SketchActionListener action = mUndoActions.pop();
      action.undo();
      mRedoActions.push(action);
      fireGeometryChanged();
    }
  }

  public void redo() {
    if (canRedo()) {
      SketchActionListener action = mRedoActions.pop();
      action.redo();
      mUndoActions.push(action);
      fireGeometryChanged();
    }
  }

  /**
   * Clears the selection shown in the sketch overlay.
   */
  public void clear() {
    if (mTool != null) {
      mTool.overlay.clearSelection();
    }
  }

  /**
   * Called by a tool before the first vertex of a new geometry is added: nothing stays selected.
   */
  public void startNewGeometry() {
    if (mTool != null) {
      mTool.clearSelection();
    }
  }

  public void clearGeometry() {
    if (mTool != null && mTool.geometryBuilder != null) {
      mTool.recordChange();
    }
  }

  public void replaceGeometry(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    if (mTool != null && mTool.geometryBuilder != null) {
      mTool.replaceGeometry(geometry);
    }
  }

  public boolean isSketchValid() {
    return mTool != null && mTool.geometryBuilder != null && mTool.isGeometryValid();
  }

  public Geometry getGeometry() {
    // the tool has no builder until the map view has a spatial reference
    return mTool != null && mTool.geometryBuilder != null ? mTool.getGeometry() : null;
  }

  public boolean isVisible() {
    return mVisible;
  }

  public void setVisible(boolean visible) {
    mVisible = visible;
    if (mMapViewImpl != null && mMapViewImpl.getSketchGraphicsOverlay() != null) {
      mMapViewImpl.getSketchGraphicsOverlay().setVisible(visible);
    }
  }

  public float getOpacity() {
    return mOpacity;
  }

  public void setOpacity(float opacity) {
    mOpacity = opacity;
    if (mMapViewImpl != null && mMapViewImpl.getSketchGraphicsOverlay() != null) {
      mMapViewImpl.getSketchGraphicsOverlay().setOpacity(opacity);
    }
  }

  public SketchCreationMode getSketchCreationMode() {
    return mCreationMode;
  }

  public void setSketchStyle(SketchStyle sketchStyle) {
    Preconditions.checkNotNull(sketchStyle, "sketchStyle");
    mStyle = sketchStyle;
  }

  public SketchStyle getSketchStyle() {
    return mStyle;
  }

  /**
   * Same as {@link #getSketchStyle()}, the name the tools use.
   *
   * @return the style
   */
  public SketchStyle getStyle() {
    return mStyle;
  }

  public SketchEditConfiguration getSketchEditConfiguration() {
    return mConfiguration;
  }

  /**
   * Same as {@link #getSketchEditConfiguration()}, the name the tools use.
   *
   * @return the configuration
   */
  public SketchEditConfiguration getConfiguration() {
    return mConfiguration;
  }

  public SketchVertex getSelectedVertex() {
    return mTool != null ? mTool.getSelectedVertex() : null;
  }

  public boolean setSelectedVertex(SketchVertex sketchVertex) {
    if (mTool == null || sketchVertex == null) {
      return false;
    }
    boolean midVertex = sketchVertex.getPointIndex() < 0;
    return mTool.insertVertex(sketchVertex.getPartIndex(),
        midVertex ? sketchVertex.getInsertionIndex() : sketchVertex.getPointIndex(), midVertex);
  }

  public boolean removeSelectedVertex() {
    return mTool != null && mTool.finishVertexDrag();
  }

  public boolean insertVertexAfterSelectedVertex(Point point) {
    Preconditions.checkNotNull(point, "point");
    return mTool != null && mTool.handleTap(point);
  }

  public boolean moveSelectedVertex(Point point) {
    Preconditions.checkNotNull(point, "point");
    return mTool != null && mTool.updateLastVertex(point);
  }

  /**
   * Tells the selected vertex listeners that the selection changed.
   *
   * @param vertex the selected vertex, or null
   */
  public void notifyVertexSelected(SketchVertex vertex) {
    if (!mSelectedVertexChangedListeners.isEmpty()) {
      SelectedVertexChangedEvent event = new SelectedVertexChangedEvent(mSketchEditor, vertex);
      for (SelectedVertexChangedListener listener : mSelectedVertexChangedListeners) {
        listener.selectedVertexChanged(event);
      }
    }
  }

  void fireGeometryChanged() {
    if (!mGeometryChangedListeners.isEmpty()) {
      SketchGeometryChangedEvent event = new SketchGeometryChangedEvent(mSketchEditor, getGeometry());
      for (SketchGeometryChangedListener listener : mGeometryChangedListeners) {
        listener.geometryChanged(event);
      }
    }
  }

  public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mGeometryChangedListeners.add(listener);
  }

  public boolean removeGeometryChangedListener(SketchGeometryChangedListener listener) {
    return mGeometryChangedListeners.remove(listener);
  }

  public void addSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mSelectedVertexChangedListeners.add(listener);
  }

  public boolean removeSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
    return mSelectedVertexChangedListeners.remove(listener);
  }

  /**
   * A press on the view: consumed while a sketch is in progress; the tool acts on the tap or drag that follows.
   */
  public boolean pressAt(double screenX, double screenY, SketchTool.InteractionType interactionType) {
    return mTool != null;
  }

  /**
   * A release on the view: ends a drag in progress.
   */
  public boolean releaseAt(double screenX, double screenY, SketchTool.InteractionType interactionType) {
    if (mTool == null || !mDragging) {
      return false;
    }
    mDragging = false;
    mTool.onRelease(screenX, screenY, interactionType);
    return true;
  }

  /**
   * A tap selects what was hit or adds a vertex; the future may hold a callout to show.
   */
  public ListenableFuture<SketchTool.CalloutRequest> tapAt(double screenX, double screenY,
      SketchTool.InteractionType interactionType) {
    return mTool != null ? mTool.onPress(screenX, screenY, interactionType) : null;
  }

  /**
   * A secondary tap asks for the callout of what was hit.
   */
  public ListenableFuture<SketchTool.CalloutRequest> contextTapAt(double screenX, double screenY,
      SketchTool.InteractionType interactionType) {
    if (mTool instanceof AbstractVertexEditTool) {
      return ((AbstractVertexEditTool) mTool).onClick(screenX, screenY, interactionType);
    }
    return null;
  }

  public boolean beginDrag(double screenX, double screenY, SketchTool.InteractionType interactionType) {
    if (mTool == null) {
      return false;
    }
    mDragging = mTool.onMove(screenX, screenY, interactionType);
    return mDragging;
  }

  public boolean dragTo(double screenX, double screenY, SketchTool.InteractionType interactionType) {
    return mTool != null && mDragging && mTool.onDrag(screenX, screenY, interactionType);
  }
}
