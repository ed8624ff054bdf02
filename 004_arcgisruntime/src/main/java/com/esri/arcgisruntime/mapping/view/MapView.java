package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.CoreMapViewMode;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewSkin;
import com.esri.arcgisruntime.internal.mapping.view.MapViewImpl;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import javafx.animation.AnimationTimer;
import javafx.beans.value.ChangeListener;
import javafx.event.EventType;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Point2D;
import javafx.scene.control.Skin;
import javafx.scene.input.KeyCode;
import javafx.scene.input.SwipeEvent;

public final class MapView extends GeoView {

  /**
   * Runs once per animation frame while a key is held, so a held arrow key keeps panning and a
   * held A or D key keeps rotating. The per-frame steps below are fixed, so the speed of the
   * motion follows the frame rate.
   */
  AnimationTimer keyNavigationTimer = new AnimationTimer() {

    // amount to pan when a key is pressed
    private static final int PAN_DISTANCE = 20;
    // amount of degrees to rotate when a rotation key is pressed
    private static final float DEGREES_CHANGE = 1f;

    @Override
    public void handle(long now) {
      // Key release, focus loss and turning keyboard navigation off all reset the key to null; a
      // frame that arrives after that does nothing.
      if (mCurrentKey.get() != null) {
        switch (mCurrentKey.get()) {
        case LEFT:
          // The sign matches the drag handler: LEFT acts like dragging the map 20 pixels to the
          // right.
          mMapViewImpl.panBy(PAN_DISTANCE, 0);
          break;
        case RIGHT:
          mMapViewImpl.panBy(-PAN_DISTANCE, 0);
          break;
        case UP:
          mMapViewImpl.panBy(0, PAN_DISTANCE);
          break;
        case DOWN:
          mMapViewImpl.panBy(0, -PAN_DISTANCE);
          break;
        case A:
          // Rotates one degree per frame, in the opposite direction to D.
          MapView.this.rotateViewpoint(DEGREES_CHANGE);
          break;
        case D:
          MapView.this.rotateViewpoint(-DEGREES_CHANGE);
          break;
        // Keys with no continuous action, such as zoom or N, stop the timer on the first frame.
        // The key stays recorded until it is released.
        default:
          // stop AnimationTimer if none of the above keys are pressed
          this.stop();
          break;
        }
      }
    }
  };

  // MapView implementation
  private final MapViewImpl mMapViewImpl;

  // skinner
  private final GeoViewSkin mSkin;

  // flag representing if object has been disposed
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  // Callout handler
  private final Callout mCallout;

  /**
   * The one navigation key currently held, or null when none is held. Other keys pressed while
   * this is set are ignored.
   */
  private final AtomicReference<KeyCode> mCurrentKey = new AtomicReference<>();

  private Grid mGrid;
  private final ChangeListener<Boolean> mFocusListener;

  /**
   * Creates a map view.
   */
  public MapView() {
    this(createCoreMapView());
  }

  private static CoreMapView createCoreMapView() {
    return new CoreMapView(0, 0, 1, CoreMapViewMode.USERDEFINED);
  }

  /**
   * Creates a map view with an internal CoreMapView instance.
   */
  private MapView(CoreMapView coreMapView) {
    mMapViewImpl = new MapViewImpl(this, coreMapView);
    // The base class works through the same implementation object, so both fields must refer to
    // one instance.
    mGeoViewImpl = mMapViewImpl;
    mCallout = new Callout(this);
    // Unmanaged, so the parent's layout pass does not size or place the callout.
    mCallout.setManaged(false);

    // set skin
    mSkin = new GeoViewSkin(this, coreMapView, mMapViewImpl);

    // focus mode
    this.setFocusTraversable(true);

    // mouse press event handler
    this.setOnMousePressed(e -> {
      // user is now interacting
      mMapViewImpl.setInteracting(true);
      // consume the event
      e.consume();
    });

    // mouse release event handler
    this.setOnMouseReleased(e -> {
      // user has stopped interacting
      mMapViewImpl.setInteracting(false);
      // clear the last point on mouse release
      mLastDragPoint = null;
      // consume the event
      e.consume();
    });

    // drag event handler, also handles pan mouse/touch events
    this.setOnMouseDragged(e -> {
      // call navigation methods on impl
      if ((this.isEnableTouchPan() && e.isSynthesized())
          || (this.isEnableMousePan() && !e.isSynthesized() && e.isPrimaryButtonDown())) {
        // mouse pan
        mPanning = true;
        // new drag point
        double[] newDragPoint = { e.getX(), e.getY() };
        // current point is only used from one event to the next
        if (mLastDragPoint == null) {
          // when first drag starts, move focus from current position
          mLastDragPoint = newDragPoint;
        }
        else {
          // calculate the delta in both x and y drag
          double deltaX;
          // The first drag event only records a start point, so panning begins with the second
          // event.
          double deltaY;

          // In right-to-left orientation local x grows leftward, so the delta is negated to keep
          // the map following the pointer. A drag from x=100 to x=130 pans by 30 left-to-right and
          // by -30 right-to-left.
          if (this.getEffectiveNodeOrientation() == NodeOrientation.RIGHT_TO_LEFT) {
            deltaX = mLastDragPoint[0] - newDragPoint[0];
          }
          else {
            deltaX = newDragPoint[0] - mLastDragPoint[0];
          }
          deltaY = newDragPoint[1] - mLastDragPoint[1];

          // now set this as the last point for next time
          mLastDragPoint = new double[] { e.getX(), e.getY() };

          // pan by the dragged distance
          mMapViewImpl.panBy(deltaX, deltaY);
        }
      }
      // always consume the event
      e.consume();
    });

    this.setOnScroll(e -> {
      // Direct scroll events, from a touch screen, are left unconsumed so touch gestures do not
      // also zoom through scrolling.
      if (e.isDirect()) {
        return;
      }
      if (isEnableMouseZoom()) {
        double delta = e.getDeltaY();
        double zoomCenterX = e.getX();
        double zoomCenterY = e.getY();

        // Only the sign of the delta matters: each event is one zoom step at the pointer, and a
        // delta of 0 does nothing.
        if (delta > 0) {
          mMapViewImpl.zoomIn(new double[] { zoomCenterX, zoomCenterY });
        }
        if (delta < 0) {
          mMapViewImpl.zoomOut(new double[] { zoomCenterX, zoomCenterY });
        }
      }
      e.consume();
    });

    // key pressed event handler for pan keys, zoom keys and viewpoint keys
    this.setOnKeyPressed(e -> {
      // Ignores auto-repeat presses of the held key and any second key until the first is
      // released.
      if (this.isEnableKeyboardNavigation() && (mCurrentKey.get() == null)) {
        // user is now interacting
        mMapViewImpl.setInteracting(true);
        // save the key pressed
        mCurrentKey.set(e.getCode());
        // start the timer for continuous key navigation
        keyNavigationTimer.start();

        // if the user presses a key, do the keyboard navigation
        switch (mCurrentKey.get()) {
        // Zoom keys act once per press, centred on the view. For an 800x600 view the centre is
        // (400, 300).
        case EQUALS:
        case ADD:
          // zoom in
          mMapViewImpl.zoomIn(new double[] { this.getWidth() / 2, this.getHeight() / 2 });
          break;
        case MINUS:
        case SUBTRACT:
          // zoom out
          mMapViewImpl.zoomOut(new double[] { this.getWidth() / 2, this.getHeight() / 2 });
          break;
        // Falls through to the default case, which does nothing more.
        case N:
          // rotate back to north
          mMapViewImpl.setViewpointRotation(0);
        default:
          break;
        }
      }
      // always consume the event
      e.consume();
    });

    // key released event handler
    this.setOnKeyReleased(e -> {
      // Only the release of the recorded key clears the state. Releases of other keys are left
      // unconsumed.
      if (e.getCode() == mCurrentKey.get()) {
        if (this.isEnableKeyboardNavigation()) {
          // user is done interacting
          mMapViewImpl.setInteracting(false);
          // set current key to null to indicate no key currently is within a key pressed-released event
          mCurrentKey.set(null);
          // stop the continuous key navigation, if running
          keyNavigationTimer.stop();
          // consume this event since we've dealt with the key
          e.consume();
        }
      }
    });

    // swipe event handler for swipe pan
    this.addEventHandler(SwipeEvent.ANY, e -> {
      // A swipe pans by one full view width or height, animated. For an 800-pixel-wide view,
      // SWIPE_LEFT pans by -800.
      if (this.isEnableTouchPan()) {
        // calculate the values needed for navigation by checking swipe direction
        double deltaX = 0.0;
        double deltaY = 0.0;

        EventType<? extends SwipeEvent> type = e.getEventType();

        if (type == SwipeEvent.SWIPE_LEFT) {
          deltaX = -this.getWidth();
        }
        if (type == SwipeEvent.SWIPE_RIGHT) {
          deltaX = this.getWidth();
        }
        if (type == SwipeEvent.SWIPE_DOWN) {
          deltaY = this.getHeight();
        }
        if (type == SwipeEvent.SWIPE_UP) {
          deltaY = -this.getHeight();
        }

        // perform the pan
        mMapViewImpl.animatePanBy(deltaX, deltaY);
      }
      // consume event
      e.consume();
    });

    // pinch-to-zoom event handler
    this.setOnZoom(e -> {
      if (this.isEnableTouchZoom()) {
        // Dividing the scale by the zoom factor makes spreading the fingers zoom in. A factor of 2
        // turns a scale of 10000 into 5000.
        mMapViewImpl.scaleAroundScreenPoint(this.getMapScale() / e.getZoomFactor(),
            new double[] { e.getX(), e.getY() });
      }
      e.consume();
    });

    // rotate handler
    this.setOnRotate(e -> {
      if (this.isEnableTouchRotate()) {
        // The gesture angle is subtracted from the current rotation. At 30 degrees, a 10-degree
        // gesture gives 20.
        mMapViewImpl.rotateAroundScreenPoint(this.getMapRotation() - e.getAngle(),
            new double[] { e.getX(), e.getY() });
      }
      e.consume();
    });

    // listen for loss of focus on the MapView to stop any key down events
    mFocusListener = (observable, oldValue, newValue) -> {
      // Once focus is lost, the release event may never arrive, so the key state is cleared here
      // to stop the timer.
      if (!newValue) {
        // user is done interacting
        mMapViewImpl.setInteracting(false);
        // set current key to null to indicate no key currently is within a key pressed-released event
        mCurrentKey.set(null);
        // stop the continuous key navigation, if running
        keyNavigationTimer.stop();
      }
    };
    // Kept in a field so that dispose can remove this exact listener.
    this.focusedProperty().addListener(mFocusListener);

    // listen for changes of enableKeyboardNavigation and stop any current key operations
    this.enableKeyboardNavigationProperty().addListener((observable, oldValue, newValue) -> {
      // set current key to null to indicate no key currently is within a key pressed-released event
      mCurrentKey.set(null);
      // stop the continuous key navigation, if running
      keyNavigationTimer.stop();
    });
  }

  /**
   * Returns instance of a GeoViewSkin.
   */
  @Override
  protected Skin<?> createDefaultSkin() {
    // Always the single skin built in the constructor, never a new one.
    return mSkin;
  }

  /**
   * Returns the object representing the spatial reference of the map.
   * 
   * @see ArcGISMap
   * @see SpatialReference
   * @return object representing the spatial reference of the map
   */
  @Override
  public SpatialReference getSpatialReference() {
    return mMapViewImpl.getSpatialReference();
  }

  /**
   * Returns the wrap around mode for the MapView.
   */
  public WrapAroundMode getWrapAroundMode() {
    return mMapViewImpl.getWrapAroundMode();
  }

  /**
   * Sets the wrap around mode for the MapView.
   */
  public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
    mMapViewImpl.setWrapAroundMode(wrapAroundMode);
  }

  /**
   * Returns the map scale.
   * 
   * @return the map scale
   */
  public double getMapScale() {
    return mMapViewImpl.getScale();
  }

  /**
   * Returns the rotation of the map.
   * 
   * @return the map rotation
   */
  public double getMapRotation() {
    return mMapViewImpl.getRotation();
  }

  /**
   * Returns the BackgroundGrid of the MapView.
   * 
   * @return the BackgroundGrid object
   */
  public BackgroundGrid getBackgroundGrid() {
    return mMapViewImpl.getBackgroundGrid();
  }

  /**
   * Sets the BackgroundGrid of the MapView.
   * 
   * @param backgroundGrid backgroundGrid to set
   */
  public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
    mMapViewImpl.setBackgroundGrid(backgroundGrid);
  }

  /**
   * Returns the value of the screen resolution in units per density-independent pixel.
   * 
   * @return the screen resolution of the map
   */
  public double getUnitsPerDensityIndependentPixel() {
    return mMapViewImpl.getResolution();
  }

  /**
   * Returns the Polygon representing the visible area of the map.
   * 
   * @return Polygon representing the visible area
   */
  public Polygon getVisibleArea() {
    return mMapViewImpl.getVisibleArea();
  }

  /**
   * Centers the MapView on the given point.
   * 
   * @param point
   *          the new center
   * @return the ListenableFuture to store the reference of the asynchronous task
   */
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point point) {
    return mMapViewImpl.setViewpointCenter(point);
  }

  /**
   * Sets the viewpoint of the MapView to the given geometry.
   *
   * @param boundingGeometry
   *          the geometry to show
   * @return the ListenableFuture to store the reference of the asynchronous task
   */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry) {
    return mMapViewImpl.setViewpointGeometry(boundingGeometry);
  }

  /**
   * Sets the viewpoint of the MapView to the given geometry with padding.
   *
   * @param boundingGeometry
   *          the geometry to show
   * @param padding
   *          the padding around the geometry
   * @return the ListenableFuture to store the reference of the asynchronous task
   */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double padding) {
    return mMapViewImpl.setViewpointGeometryWithPadding(boundingGeometry, padding);
  }

  /**
   * Sets the rotation of the MapView.
   *
   * @param angleDegrees
   *          rotation of the map in degrees
   * @return the ListenableFuture to store the reference of the asynchronous task
   */
  public ListenableFuture<Boolean> setViewpointRotationAsync(double angleDegrees) {
    return mMapViewImpl.setViewpointRotation(angleDegrees);
  }

  /**
   * Sets the scale of the MapView.
   * 
   * @param scale
   *          scale of the map
   * @return the ListenableFuture to store the reference of the asynchronous task
   */
  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
    return mMapViewImpl.setViewpointScale(scale);
  }

  /**
   * Centers the MapView on the given point at the given scale.
   *
   * @param center
   *          the new center
   * @param scale
   *          the new scale
   * @return the ListenableFuture to store the reference of the asynchronous task
   */
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {
    return mMapViewImpl.setViewpointCenterWithScale(center, scale);
  }

  /**
   * Gets the map set on the MapView.
   * 
   * @return the MapView's map
   */
  public ArcGISMap getMap() {
    return mMapViewImpl.getMap();
  }

  /**
   * Sets the map on the MapView.
   * 
   * @param map
   *          map to set
   */
  public void setMap(ArcGISMap map) {
    mMapViewImpl.setMap(map);
  }

  /**
   * Returns the Callout of the MapView.
   */
  public Callout getCallout() {
    return mCallout;
  }

  /**
   * Translates a point from map units into screen coordinates. Returns null if the point cannot be converted.
   */
  public Point2D locationToScreen(Point mapPoint) {
    Point2D screenPoint = null;
    double[] coords = mMapViewImpl.mapToScreen(mapPoint);
    // A null result, or one that is not exactly x and y, gives a null return.
    if ((coords != null) && (coords.length == 2)) {
      screenPoint = new Point2D(coords[0], coords[1]);
    }
    return screenPoint;
  }

  /**
   * Translates the geometry from screen coordinates to location on the map.
   */
  public Point screenToLocation(Point2D screenPoint) {
    // Fails on a null point before any coordinates are read.
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return mMapViewImpl.screenToMap(new double[] { screenPoint.getX(), screenPoint.getY() });
  }

  /**
   * Adds a change listener for when the map's rotation angle property changes.
   * 
   * @param listener
   *          a map rotation changed listener
   */
  public void addMapRotationChangedListener(MapRotationChangedListener listener) {
    mMapViewImpl.addMapRotationChangedListener(listener);
  }

  /**
   * Removes the provided map rotation angle change listener.
   * 
   * @param listener
   *          a map rotation angle changed listener
   * @return true if a listener was removed; otherwise false
   */
  public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {
    return mMapViewImpl.removeMapRotationChangedListener(listener);
  }

  /**
   * Adds a change listener for when the MapView's map scale changes.
   * 
   * @param listener
   *          a map scale changed listener
   */
  public void addMapScaleChangedListener(MapScaleChangedListener listener) {
    mMapViewImpl.addMapScaleChangedListener(listener);
  }

  /**
   * Removes the provided map scale change listener.
   * 
   * @param listener
   *          a map scale changed listener
   * @return true if a listener was removed; otherwise false
   */
  public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {
    return mMapViewImpl.removeMapScaleChangedListener(listener);
  }

  /**
   * Sets the grid for the MapView.
   * 
   * @param grid
   *          grid to set on the MapView
   */
  public void setGrid(Grid grid) {
    // Passing null removes the grid from the core view. The field is updated after the core call,
    // so getGrid returns what was last set.
    mMapViewImpl.getCoreMapView().setGrid((grid == null) ? null : grid.getInternal());
    mGrid = grid;
  }

  /**
   * Returns the current grid of the MapView.
   * 
   * @return the current grid of the MapView.
   */
  public Grid getGrid() {
    return mGrid;
  }

  /**
   * Rotate the current Viewpoint.
   */
  private void rotateViewpoint(float degreeChange) {
    // get the current viewpoint
    Viewpoint viewpoint = getCurrentViewpoint(Viewpoint.Type.CENTER_AND_SCALE);
    // rotate the viewpoint by the set number of degrees
    float newRotation = (float) viewpoint.getRotation() + degreeChange;
    // keep the rotation from going negative
    if (newRotation < 0) {
      // Wraps negative angles into range, so -1 becomes 359. Values at or above 360 are passed on
      // unchanged.
      newRotation = newRotation + 360;
    }
    // create a new viewpoint with new rotation
    viewpoint = new Viewpoint((Point) viewpoint.getTargetGeometry(), viewpoint.getTargetScale(), newRotation);
    // set the new Viewpoint on the MapView i.e. rotate the MapView
    mMapViewImpl.setViewpoint(viewpoint);
  }

  /**
   * Disposes of resources used by the MapView.
   */
  @Override
  public void dispose() {
    // The compare-and-set lets the cleanup run only once, even when dispose is called repeatedly
    // or from several threads.
    if (this.mDisposed.compareAndSet(false, true)) {
      this.focusedProperty().removeListener(mFocusListener);
      // stop the continuous key navigation, if running
      mCurrentKey.set(null);
      keyNavigationTimer.stop();
      // The skin is null if it was never applied, for example when the view was never shown.
      Skin<?> skin = this.getSkin();
      if (skin != null) {
        skin.dispose();
      }
      super.dispose();
    }
  }

  /**
   * Returns the internal core map view.
   */
  public CoreMapView getInternal() {
    return mMapViewImpl.getCoreMapView();
  }

}
