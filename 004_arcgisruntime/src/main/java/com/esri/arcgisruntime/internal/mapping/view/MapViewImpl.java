package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.CoreRotationChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.CoreScaleChangedCallbackListener;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Provides access to manipulate the visible area of a Map.
 *
 */
public final class MapViewImpl extends GeoViewImpl {

  private final MapView mMapView;
  private final CoreMapView mCoreMapView;

  private BackgroundGrid mBackgroundGrid;

  private ArcGISMap mMap = null;
  /**
   * Copy-on-write lists let listeners be added or removed while a callback iterates; each loop
   * walks a fixed snapshot.
   */
  private final List<MapRotationChangedRunnerBase> mMapRotationChangedRunners = new CopyOnWriteArrayList<>();
  private final List<MapScaleChangedRunnerBase> mMapScaleChangedRunners = new CopyOnWriteArrayList<>();

  /**
   * Instantiates a MapViewImpl tied to a JavaFX MapView.
   *
   * @param mapView the map view to be controlled
   * @param coreMapView the core map view backing the map view
   */
  public MapViewImpl(MapView mapView, CoreMapView coreMapView) {
    super(mapView, coreMapView);
    mMapView = mapView;
    mCoreMapView = coreMapView;
    mCoreMapView.setEnabled(false);
    // Field initialisers run before this constructor body, so the callback listener fields
    // declared further down are already set here.
    mCoreMapView.setRotationChangedCallbackListener(mCoreRotationChangedCallbackListener);
    mCoreMapView.setScaleChangedCallbackListener(mCoreScaleChangedCallbackListener);
  }

  /**
   * Rotate the map by the given angle around a screen point.
   *
   * @param degrees The angle in degrees to rotate by.
   * @param pt A point defined in screen coordinates.
   */
  public void rotateAroundScreenPoint(double degrees, double[] pt) {
    Preconditions.checkNotNull(pt, "screenPoint");
    mCoreMapView.rotateAroundScreenPoint(degrees, pt);
  }

  /**
   * Scale the map around a screen point by a scale factor.
   *
   * @param scaleFactor The scale factor to apply.
   * @param pt          A point defined in screen coordinates.
   */
  public void scaleAroundScreenPoint(double scaleFactor, double[] pt) {
    Preconditions.checkNotNull(pt, "screenPoint");
    mCoreMapView.scaleAroundScreenPoint(scaleFactor, pt);
  }

  /**
   * Pans the map by a specified number of screen pixels in the x and y directions.
   *
   * @param x Distance to pan in x direction (screen pixels).
   * @param y Distance to pan in y direction (screen pixels).
   */
  public void panBy(double x, double y) {
    mCoreMapView.panBy(x, y);
  }

  /**
   * Zooms in or out by the specified factor.
   *
   * @param zoomFactor The zoom factor to apply.
   * @param timeExtent The second value passed to the core view.
   */
  public void zoomBy(double zoomFactor, double timeExtent) {
    mCoreMapView.zoomBy(zoomFactor, timeExtent);
  }

  /**
   * Get the spatial reference of the Map displayed in the MapView.
   *
   * @return The spatial reference of the Map or {@code null} if the MapView does not have an associated Map.
   */
  public SpatialReference getSpatialReference() {
    // Returns null rather than throwing when no map is set.
    return (mMap != null) ? mMap.getSpatialReference() : null;
  }

  /**
   * Gets the current wrap around mode.
   *
   * @return A WrapAroundMode enum value.
   * @see #setWrapAroundMode(WrapAroundMode)
   */
  public WrapAroundMode getWrapAroundMode() {
    return EnumConverter.toWrapAroundMode(mCoreMapView.getWrapAroundMode());
  }
  /**
   * Sets the wrap around mode.
   *
   * @param wrapAroundMode The wrap around mode to be set.
   * @see #getWrapAroundMode()
   */
  public void setWrapAroundMode(WrapAroundMode wrapAroundMode) {
    mCoreMapView.setWrapAroundMode(EnumConverter.toCoreWrapAroundMode(wrapAroundMode));
  }

  /**
   * Gets the current rotation of the MapView in degrees.
   *
   * @return The current rotation (degrees).
   */
  public double getRotation() {
    return mCoreMapView.getRotation();
  }

  /**
   * Gets the current map scale.
   *
   * @return A double representing the map scale.
   */
  public double getScale() {
    return mCoreMapView.getScale();
  }

  /**
   * The current map resolution.
   *
   * @return A double representing the map resolution.
   */
  public double getResolution() {
    return mCoreMapView.getResolution();
  }

  /**
   * Gets the area of the map that is currently visible in the view.
   *
   * @return Geometry of the visible area.
   */
  public Polygon getVisibleArea() {
    return Polygon.createFromInternal(mCoreMapView.getVisibleArea());
  }

  /**
   * Gets the background grid for the Map.
   *
   * @return The background grid properties.
   */
  public BackgroundGrid getBackgroundGrid() {
    // The core grid is wrapped on first request and cached; later calls return the same object
    // until setBackgroundGrid replaces it.
    if (mBackgroundGrid == null) {
      mBackgroundGrid = BackgroundGrid.createFromInternal(mCoreMapView.getBackgroundGrid());
    }
    return mBackgroundGrid;
  }

  /**
   * Sets the background grid for the map.
   */
  public void setBackgroundGrid(BackgroundGrid backgroundGrid) {
    Preconditions.checkNotNull(backgroundGrid, "backgroundGrid");
    // The caller's object is cached, so getBackgroundGrid returns that same instance afterwards.
    mBackgroundGrid = backgroundGrid;
    mCoreMapView.setBackgroundGrid(mBackgroundGrid.getInternal());
  }

  /**
   * Sets the center of the view to a given point.
   *
   * @return A Future that is set to completion when the operation has been performed.
   */
  public ListenableFuture<Boolean> setViewpointCenter(Point center) {
    Preconditions.checkNotNull(center, "point");
    // Null arguments are rejected before the core is called; the core's pending result is wrapped
    // in a BooleanFuture.
    return new GeoViewImpl.BooleanFuture(mCoreMapView.setViewpointCenter(center.getInternal()));
  }

  /**
   * Sets the view to the given viewpoint.
   *
   * @return A Future that is set to completion when the operation has been performed.
   */
  @Override
  public ListenableFuture<Boolean> setViewpoint(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new GeoViewImpl.BooleanFuture(mCoreMapView.setViewpoint(viewpoint.getInternal()));
  }

  /**
   * Sets the view to the extent of the given geometry.
   *
   * @return A Future that is set to completion when the operation has been performed.
   */
  public ListenableFuture<Boolean> setViewpointGeometry(Geometry boundingGeometry) {
    Preconditions.checkNotNull(boundingGeometry, "boundingGeometry");
    // Only the geometry's extent is passed, so the view fits the bounding envelope rather than the
    // shape itself.
    return new GeoViewImpl.BooleanFuture(mCoreMapView.setViewpointGeometry(boundingGeometry.getExtent().getInternal()));
  }

  /**
   * Sets the view to the extent of the given geometry plus some padding.
   *
   * @return A Future that is set to completion when the operation has been performed.
   */
  public ListenableFuture<Boolean> setViewpointGeometryWithPadding(Geometry boundingGeometry, double padding) {
    Preconditions.checkNotNull(boundingGeometry, "boundingGeometry");
    // Same as setViewpointGeometry, but the padding value is passed to the core unchanged.
    return new GeoViewImpl.BooleanFuture(mCoreMapView.setViewpointGeometryWithPadding(boundingGeometry.getExtent().getInternal(), padding));
  }

  /**
   * Sets the view to a given scale.
   *
   * @return A Future that is set to completion when the operation has been performed.
   */
  public ListenableFuture<Boolean> setViewpointScale(double scale) {
    return new GeoViewImpl.BooleanFuture(mCoreMapView.setViewpointScale(scale));
  }

  /**
   * Sets the view rotation angle in degrees.
   *
   * @return A Future that is set to completion when the operation has been performed.
   */
  public ListenableFuture<Boolean> setViewpointRotation(double rotation) {
    return new GeoViewImpl.BooleanFuture(mCoreMapView.setViewpointRotation(rotation));
  }

  /**
   * Sets the view to a viewpoint with a given center and scale.
   *
   * @return A Future that is set to completion when the operation has been performed.
   */
  public ListenableFuture<Boolean> setViewpointCenterWithScale(Point center, double scale) {
    Preconditions.checkNotNull(center, "center");
    return new GeoViewImpl.BooleanFuture(mCoreMapView.setViewpointCenterWithScale(center.getInternal(), scale));
  }

  /**
   * Gets the {@link ArcGISMap} that is currently visible in the MapView.
   *
   * @return The map.
   */
  public ArcGISMap getMap() {
    return mMap;
  }

  /**
   * Sets the {@link ArcGISMap} that is currently visible in the MapView.
   *
   * @param map the map, or {@code null} to clear it
   */
  public void setMap(ArcGISMap map) {
    // A null map clears both the cached map and the core view's map.
    mMap = map;
    mCoreMapView.setMap((mMap != null) ? mMap.getInternal() : null);
  }

  /**
   * Converts the screen point to a map point.
   *
   * @param pt a point defined in screen coordinates.
   * @return The point in map coordinates.
   */
  public Point screenToMap(double[] pt) {
    Preconditions.checkNotNull(pt, "screenPoint");
    return Point.createFromInternal(mCoreMapView.screenToMap(pt));
  }

  /**
   * Converts the map point to a screen point.
   *
   * @param pt a point defined in map coordinates.
   * @return The point in screen coordinates.
   */
  public double[] mapToScreen(Point pt) {
    Preconditions.checkNotNull(pt, "mapPoint");
    return mCoreMapView.mapToScreen(pt.getInternal());
  }

  private final CoreRotationChangedCallbackListener mCoreRotationChangedCallbackListener = new CoreRotationChangedCallbackListener() {
    @Override
    public void onRotationChanged() {
      // No event object is built when there are no listeners.
      if (!mMapRotationChangedRunners.isEmpty()) {
        MapRotationChangedEvent event = new MapRotationChangedEvent(mMapView);
        // A runner registered on the JavaFX thread and dispatched from elsewhere queues its call
        // with runLater, so that listener can run after this loop returns.
        for (MapRotationChangedRunnerBase runner : mMapRotationChangedRunners) {
          runner.dispatch(event);
        }
      }
    }
  };

  public void addMapRotationChangedListener(MapRotationChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Duplicates are allowed: adding the same listener twice creates two runners, and both are
    // notified.
    mMapRotationChangedRunners.add(new MapRotationChangedRunner(listener));
  }

  public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {
    // Unlike add, a null listener is not rejected; it is a no-op that returns false.
    if (listener == null) {
      return false;
    }

    for (MapRotationChangedRunnerBase runner : mMapRotationChangedRunners) {
      // Matches by identity, not equals, and removes only the first matching runner per call.
      if (runner.getListener() == listener) {
        return mMapRotationChangedRunners.remove(runner);
      }
    }

    return false;
  }

  private final CoreScaleChangedCallbackListener mCoreScaleChangedCallbackListener = new CoreScaleChangedCallbackListener() {
    @Override
    public void onScaleChanged() {
      if (!mMapScaleChangedRunners.isEmpty()) {
        // The event is built once and shared by every runner; no event is built when there are no
        // listeners.
        MapScaleChangedEvent event = new MapScaleChangedEvent(mMapView);
        for (MapScaleChangedRunnerBase runner : mMapScaleChangedRunners) {
          runner.dispatch(event);
        }
      }
    }
  };

  public void addMapScaleChangedListener(MapScaleChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Duplicates are allowed: each add creates its own runner, and each one is notified.
    mMapScaleChangedRunners.add(new MapScaleChangedRunner(listener));
  }

  public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {
    if (listener == null) {
      return false;
    }

    for (MapScaleChangedRunnerBase runner : mMapScaleChangedRunners) {
      // Matches by identity, not equals; a listener added twice needs two remove calls, and a null
      // listener returns false.
      if (runner.getListener() == listener) {
        return mMapScaleChangedRunners.remove(runner);
      }
    }

    return false;
  }

  /**
   * Clears the map and disposes the resources maintained by this object. Once a MapViewImpl object has this method called, it should
   * not be used further.
   */
  @Override public void dispose() {
    // Detaches the map from the core view before the base class disposes; the object must not be
    // used after this.
    setMap(null);
    super.dispose();
  }

  public CoreMapView getCoreMapView() {
    return mCoreMapView;
  }
}
