package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreStop;

import java.util.Calendar;

/**
 * A location where an object will stop along its route.
 */
public final class Stop {

  /**
   * Type of a stop.
   */
  public enum Type {

    /**
     * A regular stop.
     */
    STOP,

    /**
     * The stop is a waypoint, a point along a route that you want to include in the path.
     */
    WAYPOINT,

    /**
     * The stop is a rest break.
     */
    REST_BREAK,
  }

  /**
   * All stop state lives in this core object; the fields below only cache wrappers built from it
   * or handed in by setters.
   */
  private final CoreStop mCoreStop;
  private NetworkLocation mNetworkLocation;
  private Point mGeometry;
  private Calendar mTimeWindowStart;
  private Calendar mTimeWindowEnd;
  private Calendar mArrivalTime;
  private Calendar mDepartureTime;

  /**
   * Creates a Stop that represents the specified location in space.
   *
   * @param point the point to stop along the route
   */
  public Stop(Point point) {
    // The call to this(...) has to come first, so the point is checked inside createCoreStop
    // before the core object exists.
    this(createCoreStop(point));
    // Keeps the caller's own point so getGeometry returns it without converting back from the core
    // object.
    mGeometry = point;
  }

  /**
   * A null core object gives null rather than a Stop.
   */
  public static Stop createFromInternal(CoreStop coreStop) {
    return coreStop != null ? new Stop(coreStop) : null;
  }

  private Stop(CoreStop coreStop) {
    mCoreStop = coreStop;
  }

  /**
   * Gets the display name for this stop.
   *
   * @return the display name for this stop
   */
  public String getName() {
    return mCoreStop.getName();
  }

  /**
   * Sets the display name for this stop.
   *
   * @param name the display name for this stop
   */
  public void setName(String name) {
    mCoreStop.setName(name);
  }

  /**
   * Gets the type of the stop.
   *
   * @return the type of the stop
   */
  public Type getType() {
    return NetworkEnumConverter.toStopType(mCoreStop.getStopType());
  }

  /**
   * Sets the type of stop.
   *
   * @param type the type of the stop
   */
  public void setType(Type type) {
    Preconditions.checkNotNull(type, "type");
    // The enum is converted here and again on each getType call, so no cached copy can go stale.
    mCoreStop.setStopType(NetworkEnumConverter.toCoreStopType(type));
  }

  /**
   * Gets the route name of the stop.
   *
   * @return the route name of the stop
   */
  public String getRouteName() {
    return mCoreStop.getRouteName();
  }

  /**
   * Sets the route name of the stop.
   *
   * @param routeName the route name of the stop
   */
  public void setRouteName(String routeName) {
    mCoreStop.setRouteName(routeName);
  }

  /**
   * Gets the curb approach setting for the stop.
   *
   * @return the curb approach setting for the stop
   */
  public CurbApproach getCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCoreStop.getCurbApproach());
  }

  /**
   * Sets the curb approach setting for the stop.
   *
   * @param curbApproach the curb approach (side of the stop)
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreStop.setCurbApproach(NetworkEnumConverter.toCoreCurbApproach(curbApproach));
  }

  /**
   * Gets the added cost of the stop for the given cost attribute.
   *
   * @param attributeName the name of the cost attribute
   * @return the added cost of the stop
   */
  public double getAddedCost(String attributeName) {
    return mCoreStop.getAddedCost(attributeName);
  }

  /**
   * Sets the added cost of the stop for the given cost attribute.
   *
   * @param attributeName the name of the cost attribute
   * @param addedCost the added cost of the stop
   */
  public void setAddedCost(String attributeName, double addedCost) {
    mCoreStop.setAddedCost(attributeName, addedCost);
  }

  /**
   * Gets the network location for the stop.
   *
   * @return the network location
   */
  public NetworkLocation getNetworkLocation() {
    if (mNetworkLocation == null) {
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreStop.getNetworkLocation());
    }
    return mNetworkLocation;
  }

  /**
   * Sets the network location for the stop.
   *
   * @param networkLocation the network location
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    Preconditions.checkNotNull(networkLocation, "networkLocation");
    // The core object is updated before the cache, so if this call throws, the cache keeps the
    // previous location.
    mCoreStop.setNetworkLocation(networkLocation.getInternal());
    // Later getNetworkLocation calls return this same instance instead of wrapping the core value
    // again.
    mNetworkLocation = networkLocation;
  }

  /**
   * Gets the distance from the stop to its network location.
   *
   * @return the distance from the stop to its network location
   */
  public double getDistanceToNetworkLocation() {
    return mCoreStop.getDistanceToNetworkLocation();
  }

  /**
   * Gets the direction the vehicle is traveling in degrees.
   *
   * @return the direction the vehicle is traveling in degrees
   */
  public double getCurrentBearing() {
    return mCoreStop.getCurrentBearing();
  }

  /**
   * Sets the direction the vehicle is traveling in degrees.
   *
   * @param currentBearing the direction the vehicle is traveling in degrees
   */
  public void setCurrentBearing(double currentBearing) {
    mCoreStop.setCurrentBearing(currentBearing);
  }

  /**
   * Gets the deviation in the vehicle's reported direction of travel in degrees.
   *
   * @return the deviation in the vehicle's reported direction of travel in degrees
   */
  public double getCurrentBearingTolerance() {
    return mCoreStop.getCurrentBearingTolerance();
  }

  /**
   * Sets the deviation in the vehicle's reported direction of travel in degrees.
   *
   * @param currentBearingTolerance the deviation in the vehicle's reported direction of travel in degrees
   */
  public void setCurrentBearingTolerance(double currentBearingTolerance) {
    mCoreStop.setCurrentBearingTolerance(currentBearingTolerance);
  }

  /**
   * Gets the latency associated with the accuracy of the reported speed and location.
   *
   * @return the latency associated with the accuracy of the reported speed and location
   */
  public double getNavigationLatency() {
    return mCoreStop.getNavigationLatency();
  }

  /**
   * Sets the latency associated with the accuracy of the reported speed and location.
   *
   * @param navigationLatency the latency associated with the accuracy of the reported speed and location
   */
  public void setNavigationLatency(double navigationLatency) {
    mCoreStop.setNavigationLatency(navigationLatency);
  }

  /**
   * Gets the speed the vehicle is traveling.
   *
   * @return the speed the vehicle is traveling
   */
  public double getNavigationSpeed() {
    return mCoreStop.getNavigationSpeed();
  }

  /**
   * Sets the speed the vehicle is traveling.
   *
   * @param navigationSpeed the speed the vehicle is traveling
   */
  public void setNavigationSpeed(double navigationSpeed) {
    mCoreStop.setNavigationSpeed(navigationSpeed);
  }

  /**
   * Gets the side of the stop from which the vehicle arrives.
   *
   * @return the side of the stop from which the vehicle arrives
   */
  public CurbApproach getArrivalCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCoreStop.getArrivalCurbApproach());
  }

  /**
   * Gets the side of the stop from which the vehicle departs.
   *
   * @return the side of the stop from which the vehicle departs
   */
  public CurbApproach getDepartureCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCoreStop.getDepartureCurbApproach());
  }

  /**
   * Gets the cumulative cost of the stop.
   *
   * @param attributeName the name of the cost attribute
   * @return the cumulative cost of the stop
   */
  public double getCumulativeCost(String attributeName) {
    return mCoreStop.getCumulativeCost(attributeName);
  }

  /**
   * Gets the time at which the vehicle arrives at the stop.
   *
   * @return the time at which the vehicle arrives at the stop
   */
  public Calendar getArrivalTime() {
    // A null arrival time is not cached, so the core object is asked again on each call.
    if (mArrivalTime == null) {
      CoreDateTime arrivalTime = mCoreStop.getArrivalTime();
      if (arrivalTime != null) {
        try {
          mArrivalTime = EnumConverter.toCalendar(arrivalTime);
        } finally {
          // In finally so it runs once even if the conversion throws.
          arrivalTime.close();
        }
      }
    }
    return mArrivalTime;
  }

  /**
   * Gets the shift of the arrival time at the stop.
   *
   * @return the arrival time shift
   */
  public double getArrivalTimeShift() {
    return mCoreStop.getArrivalTimeShift();
  }

  /**
   * Gets the time at which the vehicle departs the stop.
   *
   * @return the time at which the vehicle departs the stop
   */
  public Calendar getDepartureTime() {
    if (mDepartureTime == null) {
      CoreDateTime departureTime = mCoreStop.getDepartureTime();
      if (departureTime != null) {
        try {
          mDepartureTime = EnumConverter.toCalendar(departureTime);
        } finally {
          departureTime.close();
        }
      }
    }
    return mDepartureTime;
  }

  /**
   * Gets the shift of the departure time from the stop.
   *
   * @return the departure time shift
   */
  public double getDepartureTimeShift() {
    return mCoreStop.getDepartureTimeShift();
  }

  /**
   * Gets the start of the stop's time window.
   *
   * @return the start of the stop's time window
   */
  public Calendar getTimeWindowStart() {
    if (mTimeWindowStart == null) {
      CoreDateTime windowStart = mCoreStop.getTimeWindowStart();
      if (windowStart != null) {
        try {
          mTimeWindowStart = EnumConverter.toCalendar(windowStart);
        } finally {
          windowStart.close();
        }
      }
    }
    return mTimeWindowStart;
  }

  /**
   * Sets the start of the stop's time window.
   *
   * @param timeWindowStart the start of the stop's time window, or null for none
   */
  public void setTimeWindowStart(Calendar timeWindowStart) {
    if (timeWindowStart != null) {
      // Only the instant in milliseconds since the epoch is passed on; the Calendar's time zone is
      // not carried over.
      CoreDateTime windowStartTime = CoreDateTime.fromUnixMilliseconds(timeWindowStart.getTimeInMillis());
      try {
        mCoreStop.setTimeWindowStart(windowStartTime);
      } finally {
        // Runs after the core call whether or not it succeeds, so the temporary value is handled
        // once.
        windowStartTime.close();
      }
    } else {
      // The cast selects the CoreDateTime overload; a bare null would be ambiguous with the String
      // overload used by setRouteName.
      mCoreStop.setTimeWindowStart((CoreDateTime)null);
    }
    // The cache holds the caller's own Calendar, while the core object keeps only the instant it
    // had at call time.
    mTimeWindowStart = timeWindowStart;
  }

  /**
   * Gets the end of the stop's time window.
   *
   * @return the end of the stop's time window
   */
  public Calendar getTimeWindowEnd() {
    if (mTimeWindowEnd == null) {
      CoreDateTime windowEnd = mCoreStop.getTimeWindowEnd();
      if (windowEnd != null) {
        try {
          mTimeWindowEnd = EnumConverter.toCalendar(windowEnd);
        } finally {
          windowEnd.close();
        }
      }
    }
    return mTimeWindowEnd;
  }

  /**
   * Sets the end of the stop's time window.
   *
   * @param timeWindowEnd the end of the stop's time window, or null for none
   */
  public void setTimeWindowEnd(Calendar timeWindowEnd) {
    if (timeWindowEnd != null) {
      CoreDateTime windowEndTime = CoreDateTime.fromUnixMilliseconds(timeWindowEnd.getTimeInMillis());
      try {
        mCoreStop.setTimeWindowEnd(windowEndTime);
      } finally {
        windowEndTime.close();
      }
    } else {
      // Cast needed because a(String) also exists, used by setName.
      mCoreStop.setTimeWindowEnd((CoreDateTime)null);
    }
    // Also the caller's own Calendar, the same as the window start.
    mTimeWindowEnd = timeWindowEnd;
  }

  /**
   * Gets the status of the location for the stop.
   *
   * @return the location status for the stop
   */
  public LocationStatus getLocationStatus() {
    return NetworkEnumConverter.toLocationStatus(mCoreStop.getLocationStatus());
  }

  /**
   * Gets the stop geometry.
   *
   * @return the stop geometry
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      // Converted only once; after that, even setGeometry updates this field directly.
      mGeometry = (Point) EnumConverter.fromInternal(mCoreStop.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Sets the stop geometry.
   *
   * @param location the stop geometry
   */
  public void setGeometry(Point location) {
    Preconditions.checkNotNull(location, "location");
    mGeometry = location;
    mCoreStop.setGeometry(location.getInternal());
  }

  /**
   * Gets the sequence of the stop within the route.
   *
   * @return the sequence of the stop.
   */
  public int getSequence() {
    return mCoreStop.getSequence();
  }

  /**
   * Gets the violation time of the stop.
   *
   * @return the violation time of the stop
   */
  public double getViolationTime() {
    return mCoreStop.getViolationTime();
  }

  /**
   * Gets the wait time at the stop.
   *
   * @return the wait time at the stop
   */
  public double getWaitTime() {
    return mCoreStop.getWaitTime();
  }

  /**
   * Changes made through the returned core object skip the cached fields in this class.
   */
  public CoreStop getInternal() {
    return mCoreStop;
  }

  private static CoreStop createCoreStop(Point point) {
    Preconditions.checkNotNull(point, "point");
    // Runs before any constructor body, which is why the argument check lives here and not in
    // Stop(Point).
    return new CoreStop(point.getInternal());
  }
}
