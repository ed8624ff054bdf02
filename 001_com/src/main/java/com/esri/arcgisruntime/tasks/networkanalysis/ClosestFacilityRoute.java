package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityRoute;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;

import java.util.Calendar;
import java.util.List;

/**
 * Contains a route between a facility and an incident.
 * <p>
 * An instance of this class is returned by {@link ClosestFacilityResult#getRoute(int, int)}.
 * </p>
 */
public final class ClosestFacilityRoute {

  /**
   * Creates a new ClosestFacilityRoute instance calling the private constructor that sets the internal object.
   */
  public static ClosestFacilityRoute createFromInternal(CoreClosestFacilityRoute coreClosestFacilityRoute) {
    // This null mapping is how ClosestFacilityResult.getRoute returns null for a pair with no
    // route.
    return coreClosestFacilityRoute != null ? new ClosestFacilityRoute(coreClosestFacilityRoute) : null;
  }

  private final CoreClosestFacilityRoute mCoreClosestFacilityRoute;

  private Polyline mRouteGeometry;
  private Calendar mStartTime;
  private Calendar mEndTime;
  private List<DirectionManeuver> mDirectionManeuvers;

  private ClosestFacilityRoute(CoreClosestFacilityRoute coreClosestFacilityRoute) {
    mCoreClosestFacilityRoute = coreClosestFacilityRoute;
  }

  /**
   * Gets the geometry of this route.
   *
   * @return The geometry of this route.
   */
  public Polyline getRouteGeometry() {
    //Lazy load mRouteGeometry
    if (mRouteGeometry == null) {
      // The geometry is built once and then reused. A null from the core is queried again on the
      // next call.
      mRouteGeometry = EnumConverter.fromInternal(mCoreClosestFacilityRoute.getRouteGeometry());
    }
    return mRouteGeometry;
  }

  /**
   * Gets the travel time of the route.
   *
   * @return The travel time of the route.
   */
  public double getTravelTime() {
    return mCoreClosestFacilityRoute.getTravelTime();
  }

  /**
   * Gets the total time of the route.
   *
   * @return The total time of the route.
   */
  public double getTotalTime() {
    return mCoreClosestFacilityRoute.getTotalTime();
  }

  /**
   * Gets the start time of the route.
   *
   * @return The start time of the route.
   */
  public Calendar getStartTime() {
    //Lazy load mStartTime
    if (mStartTime == null) {
      // The CoreDateTime handle is owned here and closed in finally, even if the conversion
      // throws.
      CoreDateTime coreDateTime = mCoreClosestFacilityRoute.getStartTime();
      if (coreDateTime != null) {
        try {
          mStartTime = EnumConverter.toCalendar(coreDateTime);
        } finally {
          coreDateTime.close();
        }
      }
    }
    // This stays null while the core has no start time, and every call then asks the core again.
    return mStartTime;
  }

  /**
   * Gets the time shift of {@link ClosestFacilityRoute#getStartTime()}.
   *
   * @return The time shift of the start time.
   */
  public double getStartTimeShift() {
    return mCoreClosestFacilityRoute.getStartTimeShift();
  }

  /**
   * Gets the end time of the route.
   *
   * @return The end time of the route.
   */
  public Calendar getEndTime() {
    //Lazy load mEndTime
    if (mEndTime == null) {
      // The end time uses the same pattern as the start time: the handle is closed after
      // conversion, and a null time is queried again on each call.
      CoreDateTime coreDateTime = mCoreClosestFacilityRoute.getEndTime();
      if (coreDateTime != null) {
        try {
          mEndTime = EnumConverter.toCalendar(coreDateTime);
        } finally {
          coreDateTime.close();
        }
      }
    }
    return mEndTime;
  }

  /**
   * Gets the time shift of {@link ClosestFacilityRoute#getEndTime()}.
   *
   * @return The time shift of the end time.
   */
  public double getEndTimeShift() {
    return mCoreClosestFacilityRoute.getEndTimeShift();
  }

  /**
   * Gets the total length of the route.
   *
   * @return The total length of the route.
   */
  public double getTotalLength() {
    return mCoreClosestFacilityRoute.getTotalLength();
  }

  /**
   * Gets the curb approach at departure.
   *
   * @return The curb approach at departure.
   */
  public CurbApproach getDepartureCurbApproach() {
    // Curb approaches are converted from the core on each call, with no caching.
    return NetworkEnumConverter.toCurbApproach(mCoreClosestFacilityRoute.getDepartureCurbApproach());
  }

  /**
   * Gets the curb approach at arrival.
   *
   * @return The curb approach at arrival.
   */
  public CurbApproach getArrivalCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCoreClosestFacilityRoute.getArrivalCurbApproach());
  }

  /**
   * Gets the list of {@link DirectionManeuver DirectionManeuvers}.
   *
   * @return The {@link DirectionManeuver DirectionManeuvers}.
   */
  public List<DirectionManeuver> getDirectionManeuvers() {
    //Lazy load mDirectionManeuvers
    if (mDirectionManeuvers == null) {
      // The maneuver list is wrapped once and the same wrapper is returned afterwards.
      mDirectionManeuvers = CoreArrayList.wrap(mCoreClosestFacilityRoute.getDirectionManeuvers());
    }
    return mDirectionManeuvers;
  }

  /**
   * Gets the cost attribute results in relation to the created route.
   *
   * @param attributeName The name of the attribute by which the cost is obtained.
   * @return The cost attribute results in relation to the created route.
   */
  public double getCost(String attributeName) {
    // A null name is rejected before the core is asked for a cost.
    Preconditions.checkNotNull(attributeName, "attributeName");
    return mCoreClosestFacilityRoute.getCost(attributeName);
  }

  /**
   * Gets the internal ClosestFacilityRoute.
   *
   * @return The internal CoreClosestFacilityRoute of this object.
   */
  public CoreClosestFacilityRoute getInternal() {
    return mCoreClosestFacilityRoute;
  }

}
