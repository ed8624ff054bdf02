package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreRouteResult;

import java.util.List;

/**
 * Stores the result of a routing job.
 * <p>
 * {@code RouteResult} contains the generated routes, any point barriers, polyline barriers or polygon barriers,
 * and messages from the solve operation.
 */
public final class RouteResult {

  /**
   * Read-only view over the core result. Each list below is wrapped on first access and cached.
   */
  private final CoreRouteResult mCoreRouteResult;

  private List<String> mMessages;
  private List<PointBarrier> mPointBarriers;
  private List<PolylineBarrier> mPolylineBarriers;
  private List<PolygonBarrier> mPolygonBarriers;
  private List<Route> mRoutes;

  public static RouteResult createFromInternal(CoreRouteResult coreRouteResult) {
    // A null core result gives null, not an empty result.
    return coreRouteResult != null ? new RouteResult(coreRouteResult) : null;
  }

  private RouteResult(CoreRouteResult coreRouteResult) {
    mCoreRouteResult = coreRouteResult;
  }

  /**
   * Returns the language used when generating the directions.
   */
  public String getDirectionsLanguage() {
    return mCoreRouteResult.getDirectionsLanguage();
  }

  /**
   * Returns the messages from the route solve operation.
   */
  public List<String> getMessages() {
    if (mMessages == null) {
      // Wrapped once, so every call returns the same list object.
      mMessages = CoreArrayList.wrap(mCoreRouteResult.getMessages());

    }
    return mMessages;
  }

  /**
   * Returns the point barriers of the solve operation.
   */
  public List<PointBarrier> getPointBarriers() {
    if (mPointBarriers == null) {
      // Wrapped once and cached, like the other result lists.
      mPointBarriers = CoreArrayList.wrap(mCoreRouteResult.getPointBarriers());
    }
    return mPointBarriers;
  }

  /**
   * Returns the polyline barriers of the solve operation.
   */
  public List<PolylineBarrier> getPolylineBarriers() {
    if (mPolylineBarriers == null) {
      mPolylineBarriers = CoreArrayList.wrap(mCoreRouteResult.getPolylineBarriers());
    }
    return mPolylineBarriers;
  }

  /**
   * Returns the polygon barriers of the solve operation.
   */
  public List<PolygonBarrier> getPolygonBarriers() {
    if (mPolygonBarriers == null) {
      mPolygonBarriers = CoreArrayList.wrap(mCoreRouteResult.getPolygonBarriers());
    }
    return mPolygonBarriers;
  }

  /**
   * Returns the routes within the result.
   */
  public List<Route> getRoutes() {
    if (mRoutes == null) {
      // Wrapped once and cached, so repeated calls return the same list of routes.
      mRoutes = CoreArrayList.wrap(mCoreRouteResult.getRoutes());
    }
    return mRoutes;
  }

  // Returns the core instance.
  public CoreRouteResult getInternal() {
    return mCoreRouteResult;
  }
}
