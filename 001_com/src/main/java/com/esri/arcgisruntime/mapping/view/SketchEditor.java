package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.LongPressTask;
import com.esri.arcgisruntime.internal.mapping.view.MapViewImpl;
import com.esri.arcgisruntime.internal.mapping.view.GraphicIdentifier;
import com.esri.arcgisruntime.internal.mapping.view.SketchTool;

import java.util.ResourceBundle;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Point2D;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.RotateEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.input.SwipeEvent;
import javafx.scene.input.TouchEvent;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

/**
 * A sketch editor that lets the user create or edit a {@link Geometry} interactively in a {@link MapView}.
 * <p>
 * While a sketch is started, the editor installs its own interaction listener on the map view, which turns mouse and
 * touch input into sketch operations. {@link SketchEditor#stop()} restores the previously installed interaction
 * listener.
 * </p>
 * <p>
 * A secondary mouse click, or a touch tap, can raise a callout that offers to clear the current part or to remove
 * the selected vertex.
 * </p>
 */
public final class SketchEditor {

  private MapView mMapView;
  private final GraphicIdentifier mSketchEditorImpl = new GraphicIdentifier(this);
  private SketchInteractionListener mSketchEditorInteractionListener;
  /**
   * The listener that the sketch listener replaced, kept so stop() can reinstate it.
   */
  private InteractionListener mMapViewInteractionListener;
  private Callout.LeaderPosition mLeaderPosition;

  /**
   * Starts a new sketch operation on the given geometry, using the given creation mode and edit configuration, and
   * installs the sketch interaction listener on the attached map view.
   *
   * @param geometry the geometry to edit
   * @param creationMode the sketch creation mode (a point, multipoint, etc)
   * @param editConfiguration the sketching configuration
   */
  public void start(Geometry geometry, SketchCreationMode creationMode,
      SketchEditConfiguration editConfiguration) {
    mSketchEditorImpl.start(geometry, creationMode, editConfiguration);
    installInteractionListener();
  }

  /**
   * Starts a new sketch operation on the given geometry, using the given creation mode, and installs the sketch
   * interaction listener on the attached map view.
   *
   * @param geometry the geometry to edit
   * @param creationMode the sketch creation mode (a point, multipoint, etc)
   */
  public void start(Geometry geometry, SketchCreationMode creationMode) {
    mSketchEditorImpl.start(geometry, creationMode);
    installInteractionListener();
  }

  /**
   * Starts a new sketch operation for a given creation mode and edit configuration, and installs the sketch
   * interaction listener on the attached map view.
   *
   * @param creationMode the new geometry type that will be created in the editor
   * @param editConfiguration the sketch editor modes
   */
  public void start(SketchCreationMode creationMode, SketchEditConfiguration editConfiguration) {
    mSketchEditorImpl.start(creationMode, editConfiguration);
    installInteractionListener();
  }

  /**
   * Starts a new sketch operation for a given creation mode, and installs the sketch interaction listener on the
   * attached map view.
   *
   * @param creationMode the new geometry type that will be created in the editor
   */
  public void start(SketchCreationMode creationMode) {
    mSketchEditorImpl.start(creationMode);
    installInteractionListener();
  }

  /**
   * Starts a new sketch operation on the given geometry without a creation mode.
   *
   * @param geometry the geometry to edit
   */
  public void start(Geometry geometry) {
    // Delegates with a null creation mode to the geometry-and-mode overload.
    start(geometry, null);
  }

  /**
   * Stops the sketch and restores the interaction listener that the map view had before the sketch was started.
   */
  public void stop() {
    mSketchEditorImpl.stop();
    restoreInteractionListener();
  }

  /**
   * Clears the geometry.
   */
  public void clearGeometry() {
    mSketchEditorImpl.clearGeometry();
  }

  /**
   * Replaces the existing geometry with the new geometry.
   */
  public void replaceGeometry(Geometry geometry) {
    mSketchEditorImpl.replaceGeometry(geometry);
  }

  /**
   * Returns true when the sketch is valid.
   */
  public boolean isSketchValid() {
    return mSketchEditorImpl.isSketchValid();
  }

  /**
   * Returns true when the sketch is visible in the sketch editor. False otherwise.
   */
  public boolean isVisible() {
    return mSketchEditorImpl.isVisible();
  }

  /**
   * Sets visibility of this sketch.
   */
  public void setVisible(boolean visible) {
    mSketchEditorImpl.setVisible(visible);
  }

  /**
   * Sets the opacity for this sketch.
   */
  public void setOpacity(float opacity) {
    mSketchEditorImpl.setOpacity(opacity);
  }

  /**
   * Returns the opacity of this sketch.
   */
  public float getOpacity() {
    return mSketchEditorImpl.getOpacity();
  }

  /**
   * Get the SketchCreationMode used by the SketchEditor. Setting can be performed using the
   * {@link SketchEditor#start(SketchCreationMode) start} method.
   */
  public SketchCreationMode getSketchCreationMode() {
    return mSketchEditorImpl.getSketchCreationMode();
  }

  /**
   * Sets the style used to represent the sketch.
   */
  public void setSketchStyle(SketchStyle sketchStyle) {
    mSketchEditorImpl.setSketchStyle(sketchStyle);
  }

  /**
   * Returns the sketch style.
   */
  public SketchStyle getSketchStyle() {
    return mSketchEditorImpl.getSketchStyle();
  }

  /**
   * Returns the sketch editor configuration.
   */
  public SketchEditConfiguration getSketchEditConfiguration() {
    return mSketchEditorImpl.getSketchEditConfiguration();
  }

  /**
   * Adds a specified {@link SketchGeometryChangedListener} to the underlying SketchEditor.
   */
  public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
    mSketchEditorImpl.addGeometryChangedListener(listener);
  }

  /**
   * Removes a specified {@link SketchGeometryChangedListener} from the underlying SketchEditor.
   *
   * @return true if the {@link SketchGeometryChangedListener} was removed and false otherwise.
   */
  public boolean removeGeometryChangedListener(SketchGeometryChangedListener listener) {
    return mSketchEditorImpl.removeGeometryChangedListener(listener);
  }

  /**
   * Adds a specified {@link SelectedVertexChangedListener SelectedVertexChangedListener} to the underlying
   * SketchEditor.
   */
  public void addSelectedVertexChangedListener(SelectedVertexChangedListener selectedVertexChangedListener) {
    mSketchEditorImpl.addSelectedVertexChangedListener(selectedVertexChangedListener);
  }

  /**
   * Removes a specified {@link SelectedVertexChangedListener selectedVertexChangedListener} from the underlying
   * SketchEditor.
   *
   * @return true if the {@link SelectedVertexChangedListener SelectedVertexChangedListener} was removed, and false
   * otherwise.
   */
  public boolean removeSelectedVertexChangedListener(SelectedVertexChangedListener selectedVertexChangedListener) {
    return mSketchEditorImpl.removeSelectedVertexChangedListener(selectedVertexChangedListener);
  }

  /**
   * Gets the sketch {@link Geometry}.
   *
   * @return the sketch geometry
   */
  public Geometry getGeometry() {
    return mSketchEditorImpl.getGeometry();
  }

  /**
   * Undo the latest geometry change.
   */
  public void undo() {
    mSketchEditorImpl.undo();
  }

  /**
   * Returns whether a geometry change can be undone.
   */
  public boolean canUndo() {
    return mSketchEditorImpl.canUndo();
  }

  /**
   * Redo the latest geometry change.
   */
  public void redo() {
    mSketchEditorImpl.redo();
  }

  /**
   * Returns whether a geometry change can be redone.
   */
  public boolean canRedo() {
    return mSketchEditorImpl.canRedo();
  }

  /**
   * Returns the current selected vertex.
   *
   * @return selected vertex
   */
  public SketchVertex getSelectedVertex() {
    return mSketchEditorImpl.getSelectedVertex();
  }

  /**
   * Sets the current selected vertex.
   *
   * @param sketchVertex the sketch vertex to be selected
   * @return true if the selection was successful or false otherwise
   */

  public boolean setSelectedVertex(SketchVertex sketchVertex) {
    return mSketchEditorImpl.setSelectedVertex(sketchVertex);
  }

  /**
   * Removes the selected vertex from the sketch {@link Geometry Geometry}.
   *
   * @return true if the vertex was removed
   */
  public boolean removeSelectedVertex() {
    return mSketchEditorImpl.removeSelectedVertex();
  }

  /**
   * Inserts a vertex at the given point after the selected vertex.
   *
   * @return whether the sketch vertex was inserted
   */
  public boolean insertVertexAfterSelectedVertex(Point point) {
    return mSketchEditorImpl.insertVertexAfterSelectedVertex(point);
  }

  /**
   * Moves the selected vertex to the given point.
   *
   * @return whether the sketch vertex was moved
   */
  public boolean moveSelectedVertex(Point point) {
    return mSketchEditorImpl.moveSelectedVertex(point);
  }

  /**
   * Attaches the editor to a MapView. Detaches if mapView is null. Called from within the package.
   */
  void attachMapView(MapView mapView) {
    // This must be assigned before the SketchInteractionListener is built, because its constructor
    // passes mMapView to the superclass.
    mMapView = mapView;

    if (mapView == null) {
      // Detaching
      mSketchEditorImpl.attach((MapViewImpl) null);
    } else {
      // Attaching
      mSketchEditorImpl.attach(mapView.getImpl());

      // A fresh listener is built on every attach so that it is bound to the current map view.
      mSketchEditorInteractionListener = new SketchInteractionListener();

      // Recorded at attach time and put back in onRemoved, so the callout leader ends as it was
      // before sketching, whatever sketching changed in between.
      mLeaderPosition = mMapView.getCallout().getLeaderPosition();
    }
  }

  /**
   * Installs the sketch interaction listener on the map view, remembering the listener it replaces.
   */
  private void installInteractionListener() {
    // Without this guard a second start() would record the sketch listener itself as the one to
    // restore, and stop() would then leave sketching active. The map view must already be
    // attached, since mMapView is dereferenced here.
    if (mSketchEditorInteractionListener == mMapView.getInteractionListener()) {
      return;
    }

    mMapViewInteractionListener = mMapView.getInteractionListener();

    mMapView.setInteractionListener(mSketchEditorInteractionListener);
  }

  /**
   * Restores the interaction listener that was replaced, if there was one.
   */
  private void restoreInteractionListener() {
    // When no listener was recorded, the sketch listener stays installed after stop(). The
    // recorded value is never cleared, so a later stop() restores it again.
    if (mMapViewInteractionListener != null) {
      mMapView.setInteractionListener(mMapViewInteractionListener);
    }
  }

  /**
   * Interaction listener that routes mouse and touch input on the MapView to the sketch editor.
   */
  final class SketchInteractionListener extends MapView.DefaultInteractionListener {

    private final LongPressTask mLongTouchPressConfirmed;
    private int mMoveTolerance;
    private boolean mMoveInProgress;
    private int mLastPressX;
    private int mLastPressY;

    /**
     * Creates an interaction listener for the editor's MapView.
     */
    public SketchInteractionListener() {
      super(SketchEditor.this.mMapView);
      mMoveTolerance = 8;                   // pixels a press may move before it becomes a drag
      // The long-press delay comes from the system property in milliseconds, 500 by default. A
      // value that is not an integer makes Integer.parseInt throw, so construction and
      // attachMapView fail.
      mLongTouchPressConfirmed =
          new LongPressTask(Duration.millis(Integer.parseInt(System.getProperty("sketcheditor.longtouchpress"
              + ".delay", "500"))));
    }

    /**
     * Called when this listener is removed from the MapView.
     */
    @Override
    public void onRemoved() {
      // detach the view listeners and stop any held-key navigation
      super.onRemoved();
      // stop the sketch editor
      mSketchEditorImpl.stop();
      // dismiss the callout of this map view
      mMapView.getCallout().dismiss();
      // restore the original leader position
      mMapView.getCallout().setLeaderPosition(mLeaderPosition);
    }

    /**
     * Called when a mouse button is pressed on the MapView.
     */
    @Override
    public void onMousePressed(MouseEvent e) {
      // Synthesized mouse events come from touch input, which is handled by the touch methods.
      // Processing both would apply one gesture twice.
      if (e.isSynthesized()) {
        // Ignore events generated by touch or pen input. Both have their own events.
        return;
      }

      // Stored as truncated ints. Dragging and the tolerance check start from these values.
      mLastPressX = (int) mMapView.getAdjustedX(e.getX());
      mLastPressY = (int) mMapView.getAdjustedY(e.getY());
      mMoveInProgress = false;

      if (mSketchEditorImpl.pressAt(mLastPressX, mLastPressY, SketchTool.InteractionType.MOUSE)) {
        // Consume the event to prevent the MapView from handling it.
        e.consume();
      }
    }

    /**
     * Called when a mouse button is released on the MapView.
     */
    @Override
    public void onMouseReleased(MouseEvent e) {
      if (e.isSynthesized()) {
        // Ignore events generated by touch or pen input. Both have their own events.
        return;
      }
      if (mSketchEditorImpl.releaseAt(mMapView.getAdjustedX(e.getX()), mMapView.getAdjustedY(e.getY()),
          SketchTool.InteractionType.MOUSE)) {
        // Consume the event to prevent the MapView from handling it.
        e.consume();
      }

    }

    /**
     * Called when a mouse button is clicked on the MapView. A primary click taps the sketch, a secondary click may
     * raise a callout for the sketch.
     */
    @Override
    public void onMouseClicked(MouseEvent e) {
      // Double clicks are ignored, so only the first click of a sequence acts on the sketch.
      if (e.isSynthesized() || e.getClickCount() > 1) {
        return;
      }

      // If the callout is currently showing, just dismiss it.
      if (mMapView.getCallout().isVisible()) {
        mMapView.getCallout().dismiss();
        return;
      }

      double x = mMapView.getAdjustedX(e.getX());
      double y = mMapView.getAdjustedY(e.getY());
      if (e.getButton() == MouseButton.PRIMARY) {
        mSketchEditorImpl.tapAt(x, y, SketchTool.InteractionType.MOUSE);
      } else if (e.getButton() == MouseButton.SECONDARY) {
        showCalloutWhenReady(mSketchEditorImpl.contextTapAt(x, y, SketchTool.InteractionType.MOUSE));
      }

      // Consume the event to prevent the MapView from handling it.
      e.consume();
    }

    /**
     * Called when the mouse is dragged on the MapView. Once the pointer has moved beyond the move tolerance, a drag
     * is started at the press location and continued with each further event.
     */
    @Override
    public void onMouseDragged(MouseEvent e) {
      if (e.isSynthesized()) {
        // Ignore events generated by touch or pen input. Both have their own events.
        return;
      }

      boolean moved = false;
      if (mMoveInProgress) {
        moved = mSketchEditorImpl.dragTo(mMapView.getAdjustedX(e.getX()), mMapView.getAdjustedY(e.getY()),
            SketchTool.InteractionType.MOUSE);
      } else {
        // Each axis is checked on its own. With a tolerance of 8, a move of 9 pixels along one
        // axis starts the drag even with no movement along the other.
        if (Math.abs(mMapView.getAdjustedX(e.getX()) - mLastPressX) > mMoveTolerance
            || Math.abs(mMapView.getAdjustedY(e.getY()) - mLastPressY) > mMoveTolerance) {
          // The drag begins at the stored press position and then moves to the current pointer, so
          // the first segment of movement is not lost.
          moved = mSketchEditorImpl.beginDrag(mLastPressX, mLastPressY, SketchTool.InteractionType.MOUSE)
              && mSketchEditorImpl.dragTo(mMapView.getAdjustedX(e.getX()), mMapView.getAdjustedY(e.getY()),
                  SketchTool.InteractionType.MOUSE);
          // Set even when beginDrag returns false, so every later event in this gesture goes to
          // dragTo.
          mMoveInProgress = true;
        }
      }
      if (moved) {
        // Consume the event to prevent the MapView from handling it.
        e.consume();
      }
    }

    /**
     * Called when the user touches the screen of a touch-enabled MapView.
     */
    @Override
    public void onTouchPressed(TouchEvent e) {
      if (e.getTouchCount() > 1) {
        return;
      }

      mLastPressX = (int) mMapView.getAdjustedX(e.getTouchPoint().getX());
      mLastPressY = (int) mMapView.getAdjustedY(e.getTouchPoint().getY());
      mMoveInProgress = false;

      // The handlers are replaced on each press so that they act on this touch. Setting them
      // before reset and restart ensures this press's run sees them. The lock pairs with the
      // cancel in onTouchReleased.
      synchronized (mLongTouchPressConfirmed) {
        // Detect a long touch by waiting for the configured delay; a release before then cancels it as a tap.
        mLongTouchPressConfirmed.setOnSucceeded(event -> handleLongTouchPress(e));
        // A release before the delay cancels the task, and cancellation is what turns the press
        // into a tap.
        mLongTouchPressConfirmed.setOnCancelled(event -> handleTouchTap(e));
        mLongTouchPressConfirmed.reset();

        if (mSketchEditorImpl.pressAt(mLastPressX, mLastPressY, SketchTool.InteractionType.TOUCH)) {
          // Consume the event to prevent the MapView from handling it.
          e.consume();
        }
        mLongTouchPressConfirmed.restart();
      }
    }

    /**
     * Called when a touch point is released on the MapView.
     */
    @Override
    public void onTouchReleased(TouchEvent e) {
      // releaseAt runs before the cancel. The tap handler that the cancel triggers therefore
      // follows the release, and it uses the stored press position, not the release position.
      boolean touchReleased = mSketchEditorImpl.releaseAt(mMapView.getAdjustedX(e.getTouchPoint().getX()),
          mMapView.getAdjustedY(e.getTouchPoint().getY()), SketchTool.InteractionType.TOUCH);
      // Make sure we cancel a pending long touch event handler.
      synchronized (mLongTouchPressConfirmed) {
        mLongTouchPressConfirmed.cancel();
      }

      if (touchReleased) {
        // Consume the event to prevent the MapView from handling it.
        e.consume();
      }
    }

    private void handleLongTouchPress(TouchEvent ev) {
      // A long press without movement starts a drag at the press location
      if (mMoveInProgress) {
        return;
      }
      mSketchEditorImpl.beginDrag(mLastPressX, mLastPressY, SketchTool.InteractionType.TOUCH);
    }

    private void handleTouchTap(TouchEvent ev) {
      // A touch that moved was a drag, not a tap
      if (mMoveInProgress) {
        return;
      }
      // If the callout is currently showing, just dismiss it.
      if (mMapView.getCallout().isVisible()) {
        mMapView.getCallout().dismiss();
        return;
      }
      // For touch, a plain tap can raise the callout, whereas a mouse needs a secondary click.
      showCalloutWhenReady(mSketchEditorImpl.tapAt(mLastPressX, mLastPressY, SketchTool.InteractionType.TOUCH));
    }

    /**
     * Called when a touch point moves on a touch-enabled MapView.
     */
    @Override
    public void onTouchMoved(TouchEvent ev) {
      // Multi-touch events are left unconsumed, so pinch gestures are not read as sketch drags.
      if (ev.getTouchCount() > 1) {
        return;
      }

      // Drag the sketch
      mMoveInProgress = true;
      if (mSketchEditorImpl.dragTo(mMapView.getAdjustedX(ev.getTouchPoint().getX()),
          mMapView.getAdjustedY(ev.getTouchPoint().getY()), SketchTool.InteractionType.TOUCH)) {
        ev.consume();
      }

    }

    /**
     * Called when a scroll event is generated by the MapView.
     */
    @Override
    public void onScroll(ScrollEvent e) {
      // Kept so that scrolling behaves as in the default listener while sketching.
      super.onScroll(e);
    }

    /**
     * Ignores swipes to the left while sketching.
     */
    @Override
    public void onSwipeLeft(SwipeEvent e) {
    }

    /**
     * Ignores swipes to the right while sketching.
     */
    @Override
    public void onSwipeRight(SwipeEvent e) {
    }

    /**
     * Ignores swipes up while sketching.
     */
    @Override
    public void onSwipeUp(SwipeEvent e) {
    }

    /**
     * Ignores swipes down while sketching.
     */
    @Override
    public void onSwipeDown(SwipeEvent e) {
    }

    /**
     * Ignores rotate gestures while sketching.
     */
    @Override
    public void onRotate(RotateEvent e) {
    }

    private void showCalloutWhenReady(ListenableFuture<SketchTool.CalloutRequest> future) {
      // A null future means the tap produced nothing to show.
      if (future == null) {
        return;
      }
      future.addDoneListener(() -> {
        SketchTool.CalloutRequest callout = null;
        try {
          // Any failure from get() leaves callout null, so a failed or cancelled request is simply
          // dropped.
          callout = future.get();
        } catch (Exception e) {
          // A failed or cancelled request shows no callout
        }

        if (callout != null) {
          // The sketch point is converted to screen space here and back to a map location in
          // showCalloutContent.
          showCalloutContent(SketchEditor.this.mMapView.locationToScreen(callout.getPoint()),
              callout.getContentType());
        }
      });
    }

    private void showCalloutContent(Point2D eventPosition, SketchTool.CalloutContentType type) {
      // A key missing from the bundle makes getString throw MissingResourceException.
      ResourceBundle bundle = ResourceBundle.getBundle("com.esri.arcgisruntime.mapping.view.SketchEditor");
      VBox v = new VBox();
      Button b;

      switch (type) {
        case CLEAR_PART:
          b = createMenuButton(bundle.getString("clear"), event -> {
            // This clears the whole geometry through the editor, not only one part.
            SketchEditor.this.mSketchEditorImpl.clearGeometry();
            SketchEditor.this.mMapView.getCallout().dismiss();
          });
          v.getChildren().add(b);
          break;
        case REMOVE_VERTEX:
          b = createMenuButton(bundle.getString("remove_vertex"), event -> {
            SketchEditor.this.mSketchEditorImpl.removeSelectedVertex();
            SketchEditor.this.mMapView.getCallout().dismiss();
          });
          v.getChildren().add(b);
          break;
        // Returning here leaves the callout's existing custom view and visibility untouched.
        default:
          // Other content types show no callout
          return;
      }

      SketchEditor.this.mMapView.getCallout().setCustomView(v);
      SketchEditor.this.mMapView.getCallout().showCalloutAt(SketchEditor.this.mMapView.screenToLocation(eventPosition));
    }

    private Button createMenuButton(String text, EventHandler<ActionEvent> handler) {
      Button b = new Button(text);
      b.setAlignment(Pos.CENTER_LEFT);
      // Matching the callout's minimum width keeps stacked buttons aligned.
      b.setMinWidth(mMapView.getCallout().getMinWidth());
      // Removing the default style classes leaves only "menu-item", so the button is styled as a
      // menu entry.
      b.getStyleClass().clear();
      b.getStyleClass().add("menu-item");
      b.setOnAction(handler);

      // consume touch event to prevent map from panning
      b.addEventHandler(TouchEvent.TOUCH_PRESSED, ev -> {
        ev.consume();
      });

      return b;
    }

  }
}
