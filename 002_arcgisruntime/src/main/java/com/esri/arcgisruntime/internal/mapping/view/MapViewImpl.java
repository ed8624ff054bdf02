package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreDevice;
import com.esri.arcgisruntime.internal.jni.CoreGraphicsOverlay;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreLocationDisplay;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.RotationChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.ScaleChangedCallbackListener;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.PlatformUtil;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.ViewLabelProperties;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javafx.beans.property.ReadOnlyDoubleWrapper;

/**
 * Implementation for MapView
 */
public final class MapViewImpl extends GeoViewDelegate {

  // zoom factor passed to the geo view
  private final static double ZOOM_FACTOR = 2;

  /**
   * The public view is the source object of every rotation and scale event.
   */
  private final MapView mMapView;
  private final CoreMapView mCoreMapView;

  /**
   * Stays null until setMap is called. Readers of this field must handle null.
   */
  private ArcGISMap mMap = null;
  private BackgroundGrid mBackgroundGrid;
  /**
   * Filled either by setViewInsets or lazily on the first getViewInsets.
   */
  private ViewInsets mViewInsets;
  private Grid mGrid;

  // Property for Map Rotation
  public ReadOnlyDoubleWrapper mMapRotationProperty;

  // Property for Map Scale
  public ReadOnlyDoubleWrapper mMapScaleProperty;

  // Lists for Listeners of MapView properties
  private final List<MapRotationChangedRunnerBase> mMapRotationChangedRunners = new CopyOnWriteArrayList<>();

  private final List<MapScaleChangedRunnerBase> mMapScaleChangedRunners = new CopyOnWriteArrayList<>();

  // CoreChangedCallbackListeners that notify the runners of the equivalent listener types
  private final RotationChangedCallbackListener mCoreRotationChangedCallbackListener = new RotationChangedCallbackListener() {

    @Override
    public void onRotationChanged() {

      // only run on FX thread if we have a need to notify on that thread
      if (mMapRotationProperty != null || !mMapRotationChangedRunners.isEmpty()) {
        // Posting is skipped entirely while there is no property and no runner. Both are checked
        // again inside the lambda, because a listener can be added or removed, or the property
        // set, before the FX thread runs it.
        PlatformUtil.runOnFxApplicationThread(() -> {
          // update the property (if there is one)
          if (mMapRotationProperty != null) {
            // The rotation is read when the lambda runs on the FX thread, not when the native
            // callback fired. Several quick changes can therefore all post and set the same latest
            // value.
            mMapRotationProperty.set(getMapRotation());
          }

          // One event instance is shared by every runner in a notification. CopyOnWriteArrayList
          // iterates over a snapshot, so a listener may add or remove listeners while being
          // notified without a ConcurrentModificationException. A listener removed during the loop
          // still gets this event.
          if (!mMapRotationChangedRunners.isEmpty()) {
            // create a new event object
            MapRotationChangedEvent mapRotationChangedEvent = new MapRotationChangedEvent(mMapView);

            // call all the listener runners
            for (MapRotationChangedRunnerBase listenerRunner : mMapRotationChangedRunners) {
              listenerRunner.dispatch(mapRotationChangedEvent);
            }
          }
        });
      }
    }
  };

  private final ScaleChangedCallbackListener mCoreScaleChangedCallbackListener = new ScaleChangedCallbackListener() {

    @Override
    public void onScaleChanged() {

      // only run on FX thread if we have a need to notify on that thread
      if (mMapScaleProperty != null || !mMapScaleChangedRunners.isEmpty()) {
        // Same rule as rotation: post only if there is something to notify, and re-check on the FX
        // thread before touching the property or the runners.
        PlatformUtil.runOnFxApplicationThread(() -> {
          // update the property (if there is one)
          if (mMapScaleProperty != null) {
            // The scale is read at run time on the FX thread, so it can be newer than the change
            // that triggered this post.
            mMapScaleProperty.set(getMapScale());
          }

          if (!mMapScaleChangedRunners.isEmpty()) {
            // create a new event object
            MapScaleChangedEvent mapScaleChangedEvent = new MapScaleChangedEvent(mMapView);

            // call all the listener runners
            for (MapScaleChangedRunnerBase listenerRunner : mMapScaleChangedRunners) {
              listenerRunner.dispatch(mapScaleChangedEvent);
            }
          }
        });
      }
    }
  };

  /**
   * Creates an instance of MapViewImpl using the public MapView instance and internal CoreMapView instance.
   *
   * @param mapView     the public MapView instance
   * @param coreMapView the internal CoreMapView instance
   */
  public MapViewImpl(MapView mapView, CoreMapView coreMapView) {

    super(mapView, coreMapView, ZOOM_FACTOR);
    this.mMapView = mapView;
    this.mCoreMapView = coreMapView;

    // disable the core magnifier
    coreMapView.setMagnifierEnabled(false);

    //add callback listeners for observation of changes via native code
    coreMapView.setRotationChangedListener(mCoreRotationChangedCallbackListener);
    coreMapView.setScaleChangedListener(mCoreScaleChangedCallbackListener);
  }

  /**
   * Draws the geo view on a coordinate system defined by the device.
   *
   * @param coreDevice device onto which the geo view will be drawn
   */
  public void draw(CoreDevice coreDevice) {

    mCoreMapView.draw(coreDevice);
  }

  /**
   * Sets the geo view to a scale in response to an interactive pinch zoom gesture. The focus point is used as the
   * center of the zoom.
   *
   * @param newScale new scale to zoom to
   * @param focus    focus point for the zoom (view coordinates)
   */
  public void interactionZoomToScale(double newScale, double[] focus) {

    Preconditions.checkNotNull(focus, "screenPoint");
    mCoreMapView.interactionZoomToScale(newScale, focus);
  }

  /**
   * Sets the geo view to a particular rotation angle. This method is called as part of an interactive gesture.
   *
   * @param newAngleDegrees new rotation angle in degrees
   * @param focus           focus point for the rotation (in view coordinates)
   */
  public void interactionRotate(double newAngleDegrees, double[] focus) {

    Preconditions.checkNotNull(focus, "screenPoint");
    mCoreMapView.interactionRotate(newAngleDegrees, focus);
  }

  /**
   * Applies a fling animation to the geo view. The values of velocityX and velocityY are velocities of the fling in
   * the relative x and y directions in view coordinates.
   *
   * @param velocityX velocity of the fling gesture in the X direction
   * @param velocityY velocity of the fling gesture in the Y direction
   */
  public void interactionFlingAnimated(double velocityX, double velocityY) {

    mCoreMapView.interactionFlingAnimated(velocityX, velocityY);
  }

  /**
   * Moves the geo view by the given relative amounts as part of an interactive drag gesture.
   *
   * @param deltaX relative x movement in view coordinates
   * @param deltaY relative y movement in view coordinates
   */
  public void interactionDrag(double deltaX, double deltaY) {

    mCoreMapView.interactionDrag(deltaX, deltaY);
  }

  public SpatialReference getSpatialReference() {

    // Returns the map's spatial reference, and null while no map is set.
    return (mMap != null) ? mMap.getSpatialReference() : null;
  }

  public WrapAroundMode getWrapAroundMode() {
    return CoreTypeConverterUtil.convertToPublic(mCoreMapView.getWrapAroundMode());
  }

  public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
    // Null is rejected before conversion, so the converter never sees a null mode.
    Preconditions.checkNotNull(wrapAroundMode, "wrapAroundMode");
    mCoreMapView.setWrapAroundMode(CoreTypeConverterUtil.convertToInternal(wrapAroundMode));
  }

  /**
   * Returns the scale of the visible area in the view.
   *
   * @return mapScale
   */
  public double getMapScale() {
    return mCoreMapView.getScale();
  }

  /**
   * Returns the map rotation in degrees of the visible area of the view.
   *
   * @return mapRotation
   */
  public double getMapRotation() {
    return mCoreMapView.getRotation();
  }

  /**
   * Returns the number of map units per device-independent pixel for the current viewpoint.
   *
   * @return units per device independent pixel
   */
  public double getUnitsPerDensityIndependentPixel() {
    return mCoreMapView.getUnitsPerDIP();
  }

  /**
   * Returns the visible area of the MapView.
   *
   * @return visibleArea
   */
  public Polygon getVisibleArea() {
    return Polygon.createFromInternal(mCoreMapView.getVisibleArea());
  }


  /**
   * Returns the Background grid of the MapView.
   *
   * @return BackgroundGrid
   */
  public BackgroundGrid getBackgroundGrid() {
    // The core grid is wrapped once and cached, so repeated calls return the same instance. A
    // later setBackgroundGrid replaces the cache.
    if (mBackgroundGrid == null) {
      mBackgroundGrid = BackgroundGrid.createFromInternal(mCoreMapView.getBackgroundGrid());
    }
    return mBackgroundGrid;
  }

  /**
   * Sets the BackgroundGrid of the MapView.
   *
   * @param backgroundGrid the background grid to use
   */
  public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
    Preconditions.checkNotNull(backgroundGrid, "backgroundGrid");
    // The field is cached before the core is updated, so getBackgroundGrid returns this exact
    // instance and not a fresh wrapper.
    mBackgroundGrid = backgroundGrid;
    mCoreMapView.setBackgroundGrid(mBackgroundGrid.getInternal());
  }

  /**
   * Sets the boolean indicating if the magnifier tool for the MapView is enabled or not.
   *
   * @param enabled boolean to enable the magnifier tool or not
   */
  public void setMagnifierEnabled(boolean enabled) {
    mCoreMapView.setMagnifierEnabled(enabled);
  }

  /**
   * Returns if the magnifier tool is enabled for this MapView.
   *
   * @return boolean indicating if magnifier is enabled
   */
  public boolean isMagnifierEnabled() {
    return mCoreMapView.getMagnifierEnabled();
  }

  /**
   * Sets the current viewpoint center for the map view.
   *
   * @param center point to navigate to
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center) {

    Preconditions.checkNotNull(center, "point");
    // The core task is wrapped so callers get a ListenableFuture with the Boolean result.
    return new BooleanFuture(mCoreMapView.setViewpointCenterAsync(center.getInternal()));
  }

  /**
   * Sets the current viewpoint using the defined viewpoint.
   *
   * @param viewpoint to navigate to
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  @Override
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {

    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new BooleanFuture(mCoreMapView.setViewpointAsync(viewpoint.getInternal()));
  }

  /**
   * Sets the current viewpoint using the extent of the provided geometry.
   *
   * @param boundingGeometry to navigate to
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry) {

    Preconditions.checkNotNull(boundingGeometry, "boundingGeometry");
    // Only the bounding extent of the geometry is used. For a polygon, the view fits its envelope,
    // not its outline.
    return new BooleanFuture(
        mCoreMapView.setViewpointGeometryAsync(boundingGeometry.getExtent().getInternal()));
  }

  /**
   * Sets the current viewpoint using the extent of the provided geometry and a padding.
   *
   * @param boundingGeometry to navigate to
   * @param padding          a number of pixels to expand envelope by prior to navigation
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double padding) {

    Preconditions.checkNotNull(boundingGeometry, "boundingGeometry");
    // The padding is in pixels and is handed to the core with the extent. The geometry itself is
    // not grown.
    return new BooleanFuture(
        mCoreMapView.setViewpointGeometryWithPaddingAsync(boundingGeometry.getExtent().getInternal(), padding));
  }

  /**
   * Sets the current viewpoint rotation, given a rotation angle in degrees.
   *
   * @param angleDegrees rotation given in degrees
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  public ListenableFuture<Boolean> setViewpointRotationAsync(double angleDegrees) {

    return new BooleanFuture(mCoreMapView.setViewpointRotationAsync(angleDegrees));
  }

  /**
   * Sets the current viewpoint scale, given a map scale.
   *
   * @param scale A map scale
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {

    return new BooleanFuture(mCoreMapView.setViewpointScaleAsync(scale));
  }

  /**
   * Sets the current viewpoint center, given a point and scale.
   *
   * @param center to navigate to
   * @param scale  for the center
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  public ListenableFuture<Boolean> setViewpointCenterAsync(Point center, double scale) {

    Preconditions.checkNotNull(center, "center");
    return new BooleanFuture(
        mCoreMapView.setViewpointCenterWithScaleAsync(center.getInternal(), scale));
  }

  /**
   * Sets the current viewpoint using the defined viewpoint, animated with the given duration and curve.
   *
   * @param viewpoint         to navigate to
   * @param duration          of the animation in seconds
   * @param animationCurve to be used in the animation
   * @return ListenableFuture&lt;Boolean&gt; with the result of the viewpoint change
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint, float duration, AnimationCurve animationCurve) {

    Preconditions.checkNotNull(viewpoint, "viewpoint");
    Preconditions.checkNotNull(animationCurve, "animationCurve");
    // Both the viewpoint and the curve are required. The duration is passed through unchecked, in
    // seconds.
    return new BooleanFuture(mCoreMapView.setViewpointWithDurationAndCurveAsync(viewpoint.getInternal(), duration,
        CoreTypeConverterUtil.convertToInternal(animationCurve)));
  }

  /**
   * Returns the last map passed to setMap, and null before any map is set or after dispose.
   */
  public ArcGISMap getMap() {

    return mMap;
  }

  /**
   * Sets the map on the view.
   *
   * @param map to be set
   */
  public void setMap(ArcGISMap map) {

    this.mMap = map;

    // A null map is passed to the core as null, which clears the map shown by the view. The field
    // is set first, so getMap and getSpatialReference see the new value.
    mCoreMapView.setMap((mMap != null) ? mMap.getInternal() : null);
  }

  /**
   * Shows the magnifier using the given screen points.
   *
   * @param sceenPoints screen points used to coordinate the magnifier
   */
  public void showMagiferAt(double[] sceenPoints) {

    mCoreMapView.showMagnifierAt(sceenPoints);
  }

  /**
   * Shows the magnifier with an offset using the given screen points.
   *
   * @param screenPoints screen points used to coordinate the magnifier
   */
  public void showMagnifierWithOffsetAt(double[] screenPoints) {

    mCoreMapView.showMagnifierWithOffsetAt(screenPoints);
  }

  /**
   * Allow or deny the magnifier to pan the map.
   *
   * @param enabled True to allow magnifier to pan, false otherwise.
   */
  public void setAllowMagnifierToPanMap(boolean enabled) {

    mCoreMapView.setAllowMagnifierToPanMap(enabled);
  }

  /**
   * Return true if the magnifier is set to allow panning, false otherwise.
   *
   * @return A boolean.
   */
  public boolean isAllowMagnifierToPanMap() {

    return mCoreMapView.getAllowMagnifierToPanMap();
  }

  /**
   * Sets the images used to mask and overlay the magnifier.
   *
   * @param maskImage    image used to mask the magnified area
   * @param overlayImage image drawn on top of the magnified area
   */
  public void setMagnifierImages(CoreImage maskImage, CoreImage overlayImage) {

    mCoreMapView.setMagnifierImages(maskImage, overlayImage);
  }

  /**
   * Hides the current magnifier.
   */
  public void hideMagnifier() {

    mCoreMapView.hideMagnifier();
  }

  /**
   * Gets the location display of this MapView.
   *
   * @return CoreLocationDisplay for this MapView
   */
  public CoreLocationDisplay getLocationDisplay() {

    return mCoreMapView.getLocationDisplay();
  }

  /**
   * Returns the screen point for the given map point.
   *
   * @param mapPoint map point to convert to screen point
   * @return screen point
   */
  public double[] locationToScreen(Point mapPoint) {

    Preconditions.checkNotNull(mapPoint, "mapPoint");
    // The map point must not be null. The screen coordinates come back as a raw array from the
    // core.
    return mCoreMapView.locationToScreen(mapPoint.getInternal());
  }

  /**
   * Converts a point in screen coordinates to a corresponding location in the map view.
   *
   * @param screen a point in screen coordinates
   * @return the corresponding map location
   */
  public Point screenToLocation(double[] screen) {

    Preconditions.checkNotNull(screen, "screenPoint");
    // The screen array must not be null. The core result is wrapped as a public Point.
    return Point.createFromInternal(mCoreMapView.screenToLocation(screen));
  }

  /**
   * Checks if the interaction uses the location display anchor.
   *
   * @return true if the interaction uses the location display anchor
   * @NSA.InternalUse
   */
  public boolean isInteractionUseLocationDisplayAnchor() {

    return mCoreMapView.interactionUseLocationDisplayAnchor();
  }

  /**
   * Adds a listener that will be notified when the rotation of MapView changes.
   *
   * @param listener MapRotationChangedListener to be added
   * @throws IllegalArgumentException if listener is null
   */
  public void addMapRotationChangedListener(MapRotationChangedListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    // Each add wraps the listener in a new runner and never checks for duplicates. A listener
    // added twice is notified twice and needs two removes.
    mMapRotationChangedRunners.add(new MapRotationChangedRunner(listener));
  }

  public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {

    // a null listener is never registered
    if (listener == null) {
      return false;
    }

    // loop over all listener runners to find the one with the correct listener
    for (MapRotationChangedRunnerBase currentListenerRunner : mMapRotationChangedRunners) {
      // Matching is by identity, not equals, so only the exact instance that was added is found.
      // Only the first matching runner is removed.
      if (currentListenerRunner.getListener() == listener) {
        return mMapRotationChangedRunners.remove(currentListenerRunner);
      }
    }
    return false;
  }

  /**
   * Adds a listener that will be notified when the scale of the MapView changes.
   *
   * @param listener MapScaleChangedListener to be added
   * @throws IllegalArgumentException if listener is null
   */
  public void addMapScaleChangedListener(MapScaleChangedListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    mMapScaleChangedRunners.add(new MapScaleChangedRunner(listener));
  }

  public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {

    // a null listener is never registered
    if (listener == null) {
      return false;
    }

    // loop over all listener runners to find the one with the correct listener
    for (MapScaleChangedRunnerBase currentListenerRunner : mMapScaleChangedRunners) {
      if (currentListenerRunner.getListener() == listener) {
        // Identity match as for rotation. A duplicate registration keeps its second runner after
        // one remove.
        return mMapScaleChangedRunners.remove(currentListenerRunner);
      }
    }
    return false;
  }

  /**
   * Retrieves the GraphicsOverlay that is used for sketching on the MapView.
   *
   * @return the sketch GraphicsOverlay
   */
  public GraphicsOverlay getSketchGraphicsOverlay() {
    final CoreGraphicsOverlay coreGraphicsOverlay = mCoreMapView.getSketchOverlay();

    return GraphicsOverlay.createFromInternal(coreGraphicsOverlay);
  }

  /**
   * Sets the GraphicsOverlay to be used for sketching on the MapView.
   *
   * @param graphicsOverlay the GraphicsOverlay to be used for sketching
   */
  public void setSketchGraphicsOverlay(GraphicsOverlay graphicsOverlay) {
    Preconditions.checkNotNull(graphicsOverlay, "sketchGraphicsOverlay");
    // Null is rejected here, so the sketch overlay can't be cleared through this method.
    mCoreMapView.setSketchOverlay(graphicsOverlay.getInternal());
  }

  /**
   * Sets the view insets used by map view.
   *
   * @param left   left view inset in pixels
   * @param top    top view inset in pixels
   * @param right  right view inset in pixels
   * @param bottom bottom view inset in pixels
   */
  public void setViewInsets(double left, double top, double right, double bottom) {
    mViewInsets = new ViewInsets(left, right, top, bottom);
    mCoreMapView.setViewInsets(mViewInsets.getCoreInsets());
  }

  /**
   * Returns the ViewInsets of the MapView.
   *
   * @return the ViewInsets specific to the MapView
   */
  public ViewInsets getViewInsets() {
    if (mViewInsets == null) {
      // The value is read from the core only while nothing has been cached. After setViewInsets,
      // the stored object is returned and the core is not queried again.
      mViewInsets = ViewInsets.createFromInternal(mCoreMapView.getViewInsets());
    }
    return mViewInsets;
  }

  /**
   * Checks if the view insets of the MapView are valid after a resize.
   *
   * @return true if the view insets are valid after a resize
   * @NSA.InternalUse
   */
  public boolean isViewInsetsValid() {
    return mCoreMapView.areInsetsValidAfterResize();
  }

  /**
   * Sets the grid shown on the MapView.
   *
   * @param grid - instance of Grid; null if no grid is shown
   */
  public void setGrid(Grid grid) {
    // A null grid is passed as null to the core and stored as null, so getGrid then reports that
    // no grid is shown.
    mCoreMapView.setGrid(grid == null ? null : grid.getInternal());
    mGrid = grid;
  }

  /**
   * Gets the grid which is shown in the MapView
   *
   * @return the Grid shown in the MapView; null if no grid is currently shown
   */
  public Grid getGrid() {
    // This returns the last value given to setGrid, not a value read back from the core.
    return mGrid;
  }

  /**
   * Returns the label properties of the MapView.
   *
   * @return the label properties
   */
  public ViewLabelProperties getLabeling() {
    return ViewLabelProperties.createFromInternal(mCoreMapView.getLabeling());
  }

  /**
   * Sets the label properties of the MapView.
   *
   * @param labelProperties the label properties
   */
  public void setLabeling(ViewLabelProperties labelProperties) {
    Preconditions.checkNotNull(labelProperties, "labelProperties");
    mCoreMapView.setLabeling(labelProperties.getInternal());
  }

  public void dispose() {

    // Dispose clears the listener lists before detaching the map. Any callback fired after this
    // reaches no runner, though a non-null property is still updated. The properties themselves
    // are not cleared.
    clearListeners();

    // clear listener lists
    mMapRotationChangedRunners.clear();
    mMapScaleChangedRunners.clear();

    // unset internal map view's map
    setMap(null);
  }

  /**
   * Returns the internal core map view
   *
   * @return the internal core map view
   */
  public CoreMapView getInternal() {

    // Always the same core instance given to the constructor.
    return mCoreMapView;
  }
}
