/*
 * Connects the JavaFX MapView to its CoreMapView: navigation, viewpoint, wrap-around and point
 * conversion calls are checked for null and then handed to the core view, and core results are
 * wrapped as public geometry, grid and BooleanFuture objects. The current map and background grid
 * are also kept here, so their getters return what was last set without asking the core again.
 * Rotation and scale changes come back from the core through two callback listeners registered in
 * the constructor, and each sends one event to every registered notifier. release clears the map
 * before the base class releases.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.jni.RotationChangedCallbackListener;
import com.esri.arcgisruntime.internal.jni.ScaleChangedCallbackListener;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.BackgroundGrid;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapRotationChangedListener;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedEvent;
import com.esri.arcgisruntime.mapping.view.MapScaleChangedListener;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.WrapAroundMode;

public final class MapViewImpl extends GeoViewImpl {

  private final MapView mMapView;
  private final CoreMapView mCoreMapView;
  private ArcGISMap mMap = null;
  private BackgroundGrid mBackgroundGrid;
  private ViewInsets mViewInsets;

  /**
   * Copy-on-write lists let the core callbacks iterate a snapshot while listeners are added or
   * removed on other threads, with no ConcurrentModificationException.
   */
  private final java.util.List<MapRotationChangedRunner> mMapRotationChangedRunners = new java.util.concurrent.CopyOnWriteArrayList<>();
  private final java.util.List<MapScaleChangedRunner> mMapScaleChangedRunners = new java.util.concurrent.CopyOnWriteArrayList<>();

  public MapViewImpl(final MapView mapView, final CoreMapView coreMapView) {
    super(mapView, coreMapView);
    mMapView = mapView;
    mCoreMapView = coreMapView;
    // Interaction on the core view is turned off as soon as the view is built.
    mCoreMapView.setInteractionEnabled(false);
    // The two callback listener fields are set by their initializers before this constructor body
    // runs, so they are never null when registered here.
    mCoreMapView.setRotationChangedCallbackListener(mCoreRotationChangedCallbackListener);
    mCoreMapView.setScaleChangedCallbackListener(mCoreScaleChangedCallbackListener);
  }

  public void rotateAboutPoint(double degrees, double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    mCoreMapView.rotateAboutPoint(degrees, screenPoint);
  }

  public void scaleAboutPoint(double zoomFactor, double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    mCoreMapView.scaleAboutPoint(zoomFactor, screenPoint);
  }

  public void panBy(double deltaX, double deltaY) {
    mCoreMapView.panBy(deltaX, deltaY);
  }

  public void setScaleFactor(double scaleFactor, double nativeScaleFactor) {
    mCoreMapView.setScaleFactor(scaleFactor, nativeScaleFactor);
  }

  public SpatialReference getSpatialReference() {
    // Returns null while no map is set, for example before setMap or after release.
    return (mMap != null) ? this.mMap.getSpatialReference() : null;
  }

  public WrapAroundMode getWrapAroundMode() {
    return EnumConverter.toWrapAroundMode(mCoreMapView.getWrapAroundMode());
  }

  public void setWrapAroundMode(WrapAroundMode mode) {
    mCoreMapView.setWrapAroundMode(EnumConverter.toCoreWrapAroundMode(mode));
  }

  public double getRotation() {
    return mCoreMapView.getRotation();
  }

  public double getScale() {
    return mCoreMapView.getScale();
  }

  public double getMinScale() {
    return mCoreMapView.getMinScale();
  }

  public Polygon getVisibleArea() {
    return Polygon.createFromInternal(mCoreMapView.getVisibleArea());
  }

  public BackgroundGrid getBackgroundGrid() {
    // The core grid is wrapped once, on the first call, and cached. After that, this call returns
    // the same object until setBackgroundGrid replaces it.
    if (mBackgroundGrid == null) {
      mBackgroundGrid = BackgroundGrid.createFromInternal(mCoreMapView.getBackgroundGrid());
    }
    return mBackgroundGrid;
  }

  public void setBackgroundGrid(final BackgroundGrid backgroundGrid) {
    Preconditions.checkNotNull(backgroundGrid, "backgroundGrid");
    // Caching the caller's object means a later getBackgroundGrid returns that same instance
    // rather than a new wrapper around the core grid.
    mBackgroundGrid = backgroundGrid;
    mCoreMapView.setBackgroundGrid(mBackgroundGrid.getInternal());
  }

  public ListenableFuture<Boolean> setViewpointCenterAnimated(Point center) {
    Preconditions.checkNotNull(center, "point");
    return new BooleanFuture(mCoreMapView.setViewpointCenterAnimated(center.getInternal()));
  }

  @Override
  public ListenableFuture<Boolean> setViewpointAnimated(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new BooleanFuture(mCoreMapView.setViewpointAnimated(viewpoint.getInternal()));
  }

  public ListenableFuture<Boolean> setViewpointGeometry(Geometry boundingGeometry) {
    Preconditions.checkNotNull(boundingGeometry, "boundingGeometry");
    // Only the extent of the geometry is passed, so a polygon or polyline is framed by its
    // bounding envelope, not by its exact outline.
    return new BooleanFuture(mCoreMapView.setViewpointGeometry(boundingGeometry.getExtent().getInternal()));
  }

  public ListenableFuture<Boolean> setViewpointGeometryPadded(final Geometry boundingGeometry,
      final double scaleFactor) {
    Preconditions.checkNotNull(boundingGeometry, "boundingGeometry");
    // As in setViewpointGeometry, only the geometry's extent is used. scaleFactor is passed to the
    // core unchanged.
    return new BooleanFuture(mCoreMapView.setViewpointGeometryPadded(boundingGeometry.getExtent().getInternal(), scaleFactor));
  }

  public ListenableFuture<Boolean> setViewpointRotationAnimated(double rotation)
  {
    return new BooleanFuture(mCoreMapView.setViewpointRotationAnimated(rotation));
  }

  public ListenableFuture<Boolean> setViewpointScaleAnimated(double scale)
  {
    return new BooleanFuture(mCoreMapView.setViewpointScaleAnimated(scale));
  }

  public ListenableFuture<Boolean> setViewpointCenterScale(final Point targetCenter, double targetScale) {
    Preconditions.checkNotNull(targetCenter, "center");
    return new BooleanFuture(mCoreMapView.setViewpointCenterScale(targetCenter.getInternal(), targetScale));
  }

  public ListenableFuture<Boolean> setViewpointAnimatedCurve(final Viewpoint viewpoint, final float duration, final AnimationCurve animationCurve) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    Preconditions.checkNotNull(animationCurve, "animationCurve");
    return new BooleanFuture(mCoreMapView.setViewpointAnimatedCurve(viewpoint.getInternal(), duration, EnumConverter.toCoreAnimationCurve(animationCurve)));
  }

  public ArcGISMap getMap() {
    return mMap;
  }

  public void setMap(ArcGISMap map) {
    mMap = map;
    // A null map sends null to the core, which unbinds whatever map was showing. release depends
    // on this.
    mCoreMapView.setMap((mMap != null) ? mMap.getInternal() : null);
  }

  public double[] toScreenPoint(Point point) {
    Preconditions.checkNotNull(point, "mapPoint");
    return mCoreMapView.toScreenPoint(point.getInternal());
  }

  public Point toMapPoint(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    // screenPoint is passed to the core as given; nothing here checks that it holds exactly two
    // values.
    return Point.createFromInternal(mCoreMapView.toMapPoint(screenPoint));
  }

  public void addMapRotationChangedListener(MapRotationChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // Each call wraps the listener in a new notifier, so adding the same listener twice makes it
    // receive each event twice.
    mMapRotationChangedRunners.add(new MapRotationChangedNotifier(listener));
  }

  public boolean removeMapRotationChangedListener(MapRotationChangedListener listener) {
    if (listener == null)
    {
      return false;
    }
    // Listeners are matched by identity, not equals. Only the first match is removed, so a
    // listener added twice needs two removals.
    for (MapRotationChangedRunner notifier : mMapRotationChangedRunners) {
      if (notifier.getListener() == listener) {
        // The loop walks a snapshot, so if another thread removes this notifier first, remove
        // returns false.
        return mMapRotationChangedRunners.remove(notifier);
      }
    }
    // Returns false when the listener was never added or was already removed.
    return false;
  }

  public void addMapScaleChangedListener(MapScaleChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    // As with rotation listeners, adding the same listener twice makes it receive each event
    // twice.
    mMapScaleChangedRunners.add(new MapScaleChangedNotifier(listener));
  }

  public boolean removeMapScaleChangedListener(MapScaleChangedListener listener) {
    if (listener == null) {
      return false;
    }
    // Uses the same identity match and first-match removal as removeMapRotationChangedListener.
    for (MapScaleChangedRunner notifier : mMapScaleChangedRunners) {
      if (notifier.getListener() == listener) {
        return mMapScaleChangedRunners.remove(notifier);
      }
    }
    return false;
  }

  /**
   * Gets the sketch editor graphic overlay.
   *
   * @return the sketch editor graphic overlay
   */
  public com.esri.arcgisruntime.mapping.view.GraphicsOverlay getGraphicsOverlay() {
    // A new wrapper is made from the core sketch overlay on every call. Nothing is cached here,
    // unlike the background grid.
    return com.esri.arcgisruntime.mapping.view.GraphicsOverlay.createFromInternal(mCoreMapView.getSketchGraphicsOverlay());
  }
  /**
   * Sets the sketch graphics overlay which allows for Sketch Editor to draw and edit graphics
   *
   * @param sketchGraphicsOverlay the sketch editor graphic overlay
   */
  public void setSketchGraphicsOverlay(final GraphicsOverlay sketchGraphicsOverlay) {
    Preconditions.checkNotNull(sketchGraphicsOverlay, "sketchGraphicsOverlay");
    // Only the overlay's internal object is given to the core. No reference is kept in this class.
    mCoreMapView.setSketchGraphicsOverlay(sketchGraphicsOverlay.getInternal());
  }

  /**
   * Sets UI obstructions, used to inset the map's viewport.
   */
  public void setViewInsets(double left, double top, double right, double bottom) {
    mViewInsets = new ViewInsets(left, right, top, bottom);
    mCoreMapView.setViewInsets(mViewInsets.toInternal());
  }

  public boolean isAttributionVisible() {
    return mCoreMapView.isAttributionVisible();
  }

  private final RotationChangedCallbackListener mCoreRotationChangedCallbackListener = new RotationChangedCallbackListener() {
    @Override
    public void onRotationChanged() {

      // notify listeners
      if (!mMapRotationChangedRunners.isEmpty()) {
        MapRotationChangedEvent evt = new MapRotationChangedEvent(mMapView);
        for (MapRotationChangedRunner notifier : mMapRotationChangedRunners) {
          // Each notifier's dispatch decides how and on which thread its listener is called. This
          // loop only hands the same event to each one in turn.
          notifier.dispatch(evt);
        }
      }
    }
  };

  private final ScaleChangedCallbackListener mCoreScaleChangedCallbackListener = new ScaleChangedCallbackListener() {
    @Override
    public void onScaleChanged() {

      // notify listeners
      if (!mMapScaleChangedRunners.isEmpty()) {
        MapScaleChangedEvent evt = new MapScaleChangedEvent(mMapView);
        for (MapScaleChangedRunner notifier : mMapScaleChangedRunners) {
          notifier.dispatch(evt);
        }
      }
    }
  };

  @Override
  public void release() {
    // The map is cleared first so the core view drops it while the base release has not yet run.
    // Afterwards getMap and getSpatialReference return null.
    setMap((ArcGISMap) null); // unbind from view
    super.release();
  }

  public CoreMapView getCoreMapView() {
    return mCoreMapView;
  }
}
