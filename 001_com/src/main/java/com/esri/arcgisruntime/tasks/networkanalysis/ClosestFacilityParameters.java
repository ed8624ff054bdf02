package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityParameters;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;

import java.util.Calendar;
import java.util.List;

/**
 * Defines the input parameters for a {@link ClosestFacilityTask}.
 */
public final class ClosestFacilityParameters {

  /**
   * Creates a new ClosestFacilityParameters instance calling the private constructor that sets the internal object.
   */
  public static ClosestFacilityParameters createFromInternal(CoreClosestFacilityParameters coreClosestFacilityParameters) {
    // A null core object yields null rather than an empty wrapper.
    return coreClosestFacilityParameters != null ? new ClosestFacilityParameters(coreClosestFacilityParameters) : null;
  }

  private final CoreClosestFacilityParameters mCoreClosestFacilityParameters;

  /**
   * These fields cache wrappers built on the first get. Setters refresh them, so a later get
   * returns the instance that was set.
   */
  private List<String> mAccumulateAttributeNames;
  private TravelMode mTravelMode;
  private Calendar mStartTime;
  private SpatialReference mOutputSpatialReference;

  /**
   * There is no public constructor, so instances only come from createFromInternal wrapping a core
   * object.
   */
  private ClosestFacilityParameters(CoreClosestFacilityParameters coreClosestFacilityParameters) {
    mCoreClosestFacilityParameters = coreClosestFacilityParameters;
  }

  /**
   * Gets a list of network attributes to accumulate.
   *
   * @return A list of network attributes to accumulate.
   */
  public List<String> getAccumulateAttributeNames() {
    //Lazy load mAccumulateAttributeNames
    if (mAccumulateAttributeNames == null) {
      // There is no setter for these names, so callers edit them through the returned list. The
      // list wraps the core vector, and the same wrapper is returned on every call.
      mAccumulateAttributeNames = new NativeVectorList<>(mCoreClosestFacilityParameters.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * Gets the travel mode to use in the analysis.
   *
   * @return The travel mode to use in the analysis.
   */
  public TravelMode getTravelMode() {
    //Lazy load mTravelMode
    if (mTravelMode == null) {
      // If the core has no travel mode, createFromInternal yields null. The cache then stays null
      // and the core is asked again on the next call.
      mTravelMode = TravelMode.createFromInternal(mCoreClosestFacilityParameters.getTravelMode());
    }
    return mTravelMode;
  }

  /**
   * Sets the travel mode to use in the analysis.
   *
   * @param travelMode The travel mode to use in the analysis.
   */
  public void setTravelMode(TravelMode travelMode) {
    Preconditions.checkNotNull(travelMode, "travelMode");
    // The core is updated before the cache, so a failing core call leaves the cached travel mode
    // unchanged.
    mCoreClosestFacilityParameters.setTravelMode(travelMode.getInternal());
    mTravelMode = travelMode;
  }

  /**
   * Gets the default number of closest facilities.
   *
   * @return The default number of closest facilities.
   */
  public int getDefaultTargetFacilityCount() {
    return mCoreClosestFacilityParameters.getDefaultTargetFacilityCount();
  }

  /**
   * Sets the default number of closest facilities.
   *
   * @param defaultTargetFacilityCount The default number of closest facilities.
   */
  public void setDefaultTargetFacilityCount(int defaultTargetFacilityCount) {
    // No range check is made here, and the count goes to the core as given.
    mCoreClosestFacilityParameters.setDefaultTargetFacilityCount(defaultTargetFacilityCount);
  }

  /**
   * Gets the default impedance cutoff.
   *
   * @return The default impedance cutoff.
   */
  public double getDefaultImpedanceCutoff() {
    return mCoreClosestFacilityParameters.getDefaultImpedanceCutoff();
  }

  /**
   * Sets the default impedance cutoff.
   *
   * @param defaultImpedanceCutoff The default impedance cutoff.
   */
  public void setDefaultImpedanceCutoff(double defaultImpedanceCutoff) {
    // No range check is made here, and the cutoff goes to the core as given.
    mCoreClosestFacilityParameters.setDefaultImpedanceCutoff(defaultImpedanceCutoff);
  }

  /**
   * Gets the date and time for the analysis.
   *
   * @return The date and time for the analysis.
   */
  public Calendar getStartTime() {
    //Lazy load mStartTime
    if (mStartTime == null) {
      // The returned CoreDateTime is a native handle owned by this method, and it is closed once
      // the Calendar has been built.
      CoreDateTime coreDateTime = mCoreClosestFacilityParameters.getStartTime();
      // A null start time from the core leaves the cache empty, so the core is asked again on
      // every call until a time is set.
      if (coreDateTime != null) {
        try {
          mStartTime = EnumConverter.toCalendar(coreDateTime);
        } finally {
          // Closing in finally releases the handle even when the conversion throws.
          coreDateTime.close();
        }
      }
    }
    return mStartTime;
  }

  /**
   * Sets the date and time for the analysis.
   *
   * @param startTime The date and time for the analysis.
   */
  public void setStartTime(Calendar startTime) {

    // Unlike most setters here, null is accepted, and it clears the start time in the core.
    if (startTime != null) {
      // Only the instant in milliseconds reaches the core. The Calendar's time zone is not passed
      // on.
      CoreDateTime coreDateTime = CoreDateTime.fromUnixMilliseconds(startTime.getTimeInMillis());
      if (coreDateTime != null) {
        try {
          mCoreClosestFacilityParameters.setStartTime(coreDateTime);
        } finally {
          // The temporary CoreDateTime is closed whether or not the core setter throws.
          coreDateTime.close();
        }
      }
    } else {
      mCoreClosestFacilityParameters.setStartTime((CoreDateTime) null);
    }

    // The cache keeps the caller's own Calendar, so getStartTime returns that same object after a
    // set.
    mStartTime = startTime;
  }

  /**
   * Gets information about how {@link ClosestFacilityParameters#getStartTime()} is to be interpreted.
   *
   * @return information about how {@link ClosestFacilityParameters#getStartTime()} is to be interpreted.
   */
  public StartTimeUsage getStartTimeUsage() {
    // Enum-valued properties are not cached, and each get converts the current core value.
    return NetworkEnumConverter.toStartTimeUsage(mCoreClosestFacilityParameters.getStartTimeUsage());
  }

  /**
   * Sets information about how {@link ClosestFacilityParameters#getStartTime()} is to be interpreted.
   *
   * @param startTimeUsage information about how {@link ClosestFacilityParameters#getStartTime()} is to be interpreted.
   */
  public void setStartTimeUsage(StartTimeUsage startTimeUsage) {
    // Null is rejected before the enum is converted for the core. The other enum setters follow
    // the same rule.
    Preconditions.checkNotNull(startTimeUsage, "startTimeUsage");
    mCoreClosestFacilityParameters.setStartTimeUsage(NetworkEnumConverter.toCoreStartTimeUsage(startTimeUsage));
  }

  /**
   * Gets information about whether the analysis is evaluated from the facility to the incident or vice-versa.
   *
   * @return Information about whether the analysis is evaluated from the facility to the incident or vice-versa.
   */
  public TravelDirection getTravelDirection() {
    return NetworkEnumConverter.toTravelDirection(mCoreClosestFacilityParameters.getTravelDirection());
  }

  /**
   * Sets information about whether the analysis is evaluated from the facility to the incident or vice-versa.
   *
   * @param travelDirection Information about whether the analysis is evaluated from the facility to the incident or vice-versa.
   */
  public void setTravelDirection(TravelDirection travelDirection) {
    Preconditions.checkNotNull(travelDirection, "travelDirection");
    mCoreClosestFacilityParameters.setTravelDirection(NetworkEnumConverter.toCoreTravelDirection(travelDirection));
  }

  /**
   * Gets the shape type to use in the returned route geometry.
   *
   * @return The shape type to use in the returned route geometry.
   */
  public RouteShapeType getRouteShapeType() {
    return NetworkEnumConverter.toRouteShapeType(mCoreClosestFacilityParameters.getRouteShapeType());
  }

  /**
   * Sets the shape type to use in the returned route geometry.
   *
   * @param routeShapeType The shape type to use in the returned route geometry.
   */
  public void setRouteShapeType(RouteShapeType routeShapeType) {
    Preconditions.checkNotNull(routeShapeType, "routeShapeType");
    mCoreClosestFacilityParameters.setRouteShapeType(NetworkEnumConverter.toCoreRouteShapeType(routeShapeType));
  }

  /**
   * Gets the spatial reference to use in the output.
   *
   * @return The spatial reference to use in the output.
   */
  public SpatialReference getOutputSpatialReference() {
    //Lazy load mOutputSpatialReference
    if (mOutputSpatialReference == null) {
      // This uses the same lazy pattern, so a null core spatial reference is queried again on
      // every call.
      mOutputSpatialReference = SpatialReference.createFromInternal(mCoreClosestFacilityParameters.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Sets the spatial reference to use in the output.
   *
   * @param outputSpatialReference The spatial reference to use in the output.
   */
  public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
    Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");
    // The core is set first, then the cache, so a failure in the core leaves the cached reference
    // untouched.
    mCoreClosestFacilityParameters.setOutputSpatialReference(outputSpatialReference.getInternal());
    mOutputSpatialReference = outputSpatialReference;
  }

  /**
   * Gets whether point barriers are returned.
   *
   * @return Whether point barriers are returned.
   */
  public boolean isReturnPointBarriers() {
    // Boolean flags are read from the core on each call, with no caching.
    return mCoreClosestFacilityParameters.getReturnPointBarriers();
  }

  /**
   * Sets whether point barriers are returned.
   *
   * @param returnPointBarriers Whether point barriers are returned.
   */
  public void setReturnPointBarriers(boolean returnPointBarriers) {
    mCoreClosestFacilityParameters.setReturnPointBarriers(returnPointBarriers);
  }

  /**
   * Gets whether to return polyline barriers.
   *
   * @return Whether to return polyline barriers.
   */
  public boolean isReturnPolylineBarriers() {
    return mCoreClosestFacilityParameters.getReturnPolylineBarriers();
  }

  /**
   * Sets whether to return polyline barriers.
   *
   * @param returnPolylineBarriers Whether to return polyline barriers.
   */
  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    mCoreClosestFacilityParameters.setReturnPolylineBarriers(returnPolylineBarriers);
  }

  /**
   * Gets whether to return polygon barriers.
   *
   * @return Whether to return polygon barriers.
   */
  public boolean isReturnPolygonBarriers() {
    return mCoreClosestFacilityParameters.getReturnPolygonBarriers();
  }

  /**
   * Sets whether to return polygon barriers.
   *
   * @param returnPolygonBarriers Whether to return polygon barriers.
   */
  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    mCoreClosestFacilityParameters.setReturnPolygonBarriers(returnPolygonBarriers);
  }

  /**
   * Gets whether the routes will be returned.
   *
   * @return Whether the routes will be returned.
   */
  public boolean isReturnRoutes() {
    return mCoreClosestFacilityParameters.getReturnRoutes();
  }

  /**
   * Sets whether the routes will be returned.
   *
   * @param returnRoutes Whether the routes will be returned.
   */
  public void setReturnRoutes(boolean returnRoutes) {
    mCoreClosestFacilityParameters.setReturnRoutes(returnRoutes);
  }

  /**
   * Gets whether the calculated routes will contain directions.
   *
   * @return Whether the calculated routes will contain directions.
   */
  public boolean isReturnDirections() {
    return mCoreClosestFacilityParameters.getReturnDirections();
  }

  /**
   * Sets whether the calculated routes will contain directions.
   *
   * @param returnDirections Whether the calculated routes will contain directions.
   */
  public void setReturnDirections(boolean returnDirections) {
    mCoreClosestFacilityParameters.setReturnDirections(returnDirections);
  }

  /**
   * Gets the units to use for directions.
   *
   * @return The units to use for directions.
   */
  public UnitSystem getDirectionsDistanceUnits() {
    return EnumConverter.toUnitSystem(mCoreClosestFacilityParameters.getDirectionsDistanceUnits());
  }

  /**
   * Sets the units to use for directions.
   *
   * @param directionsDistanceUnits The units to use for directions.
   */
  public void setDirectionsDistanceUnits(UnitSystem directionsDistanceUnits) {
    Preconditions.checkNotNull(directionsDistanceUnits, "directionsDistanceUnits");
    mCoreClosestFacilityParameters.setDirectionsDistanceUnits(EnumConverter.toCoreUnitSystem(directionsDistanceUnits));
  }

  /**
   * Gets the language to use for directions.
   *
   * @return The language to use for directions.
   */
  public String getDirectionsLanguage() {
    return mCoreClosestFacilityParameters.getDirectionsLanguage();
  }

  /**
   * Sets the language to use for directions.
   *
   * @param directionsLanguage The language to use for directions.
   */
  public void setDirectionsLanguage(String directionsLanguage) {
    // Unlike the other setters, the language is not null-checked, and null goes to the core as is.
    mCoreClosestFacilityParameters.setDirectionsLanguage(directionsLanguage);
  }

  /**
   * Gets the style to use for directions.
   *
   * @return The style to use for directions.
   */
  public DirectionsStyle getDirectionsStyle() {
    return NetworkEnumConverter.toDirectionsStyle(mCoreClosestFacilityParameters.getDirectionsStyle());
  }

  /**
   * Sets the style to use for directions.
   *
   * @param directionsStyle The style to use for directions.
   */
  public void setDirectionsStyle(DirectionsStyle directionsStyle) {
    Preconditions.checkNotNull(directionsStyle, "directionsStyle");
    mCoreClosestFacilityParameters.setDirectionsStyle(NetworkEnumConverter.toCoreDirectionsStyle(directionsStyle));
  }

  /**
   * Gets the where clause to filter features in the input source.
   *
   * @param sourceName The name of the input source.
   * @return The where clause to filter features in the input source.
   */
  public String getSearchWhereClause(String sourceName) {
    // Where clauses are held in the core per source name. Neither argument is checked here.
    return mCoreClosestFacilityParameters.getSearchWhereClause(sourceName);
  }

  /**
   * Sets the where clause to filter features in the input source.
   *
   * @param sourceName The name of the input source.
   * @param searchWhereClause The where clause to filter features in the input source.
   */
  public void setSearchWhereClause(String sourceName, String searchWhereClause) {
    mCoreClosestFacilityParameters.setSearchWhereClause(sourceName, searchWhereClause);
  }

  /**
   * Sets the set of facilities.
   *
   * @param facilities The set of facilities.
   */
  public void setFacilities(Iterable<Facility> facilities) {
    // Only the Iterable reference is null-checked here. Its elements go to toCoreVector as they
    // are.
    Preconditions.checkNotNull((Object) facilities, "facilities");
    mCoreClosestFacilityParameters.setFacilities(ElementConverter.toCoreVector(facilities, Facility.class));
  }

  /**
   * Sets the set of facilities from a query on a feature table.
   *
   * @param featureTable The feature table.
   * @param queryParameters The query parameters.
   */
  public void setFacilities(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    // Both arguments are checked before the core is touched, so a null in either one leaves the
    // current facilities in place.
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreClosestFacilityParameters.setFacilitiesWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the facilities.
   */
  public void clearFacilities() {
    mCoreClosestFacilityParameters.clearFacilities();
  }

  /**
   * Sets the set of incidents.
   *
   * @param incidents The set of incidents.
   */
  public void setIncidents(Iterable<Incident> incidents) {
    // As with facilities, only the Iterable reference itself is null-checked.
    Preconditions.checkNotNull((Object) incidents, "incidents");
    mCoreClosestFacilityParameters.setIncidents(ElementConverter.toCoreVector(incidents, Incident.class));
  }

  /**
   * Sets the set of incidents from a query on a feature table.
   *
   * @param featureTable The feature table.
   * @param queryParameters The query parameters.
   */
  public void setIncidents(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    // Both checks run before the core call, so a null argument leaves the current incidents
    // unchanged.
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreClosestFacilityParameters.setIncidentsWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the incidents.
   */
  public void clearIncidents() {
    mCoreClosestFacilityParameters.clearIncidents();
  }

  /**
   * Sets the set of point barriers.
   *
   * @param barriers The set of point barriers.
   */
  public void setPointBarriers(Iterable<PointBarrier> barriers) {
    // Every barrier kind follows the facilities pattern: an Iterable setter, a feature-table query
    // setter and a clear method.
    Preconditions.checkNotNull((Object) barriers, "barriers");
    mCoreClosestFacilityParameters.setPointBarriers(ElementConverter.toCoreVector(barriers, PointBarrier.class));
  }

  /**
   * Sets the set of point barriers from a query on a feature table.
   *
   * @param featureTable The feature table.
   * @param queryParameters The query parameters.
   */
  public void setPointBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    // Both arguments are checked before the core call, so nothing changes in the core on a null.
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreClosestFacilityParameters.setPointBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the point barriers.
   */
  public void clearPointBarriers() {
    mCoreClosestFacilityParameters.clearPointBarriers();
  }

  /**
   * Sets the set of polyline barriers.
   *
   * @param barriers The set of polyline barriers.
   */
  public void setPolylineBarriers(Iterable<PolylineBarrier> barriers) {
    Preconditions.checkNotNull((Object) barriers, "barriers");
    mCoreClosestFacilityParameters.setPolylineBarriers(ElementConverter.toCoreVector(barriers, PolylineBarrier.class));
  }

  /**
   * Sets the set of polyline barriers from a query on a feature table.
   *
   * @param featureTable The feature table.
   * @param queryParameters The query parameters.
   */
  public void setPolylineBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreClosestFacilityParameters.setPolylineBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the polyline barriers.
   */
  public void clearPolylineBarriers() {
    mCoreClosestFacilityParameters.clearPolylineBarriers();
  }

  /**
   * Sets the set of polygon barriers.
   *
   * @param barriers The set of polygon barriers.
   */
  public void setPolygonBarriers(Iterable<PolygonBarrier> barriers) {
    Preconditions.checkNotNull((Object) barriers, "barriers");
    mCoreClosestFacilityParameters.setPolygonBarriers(ElementConverter.toCoreVector(barriers, PolygonBarrier.class));
  }

  /**
   * Sets the set of polygon barriers from a query on a feature table.
   *
   * @param featureTable The feature table.
   * @param queryParameters The query parameters.
   */
  public void setPolygonBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreClosestFacilityParameters.setPolygonBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the polygon barriers.
   */
  public void clearPolygonBarriers() {
    mCoreClosestFacilityParameters.clearPolygonBarriers();
  }

  /**
   * Gets the internal ClosestFacilityParameters.
   *
   * @return The internal CoreClosestFacilityParameters of this object.
   */
  public CoreClosestFacilityParameters getInternal() {
    // This returns the held core object itself. Changes made through it reach the uncached
    // getters, but wrappers already cached here are not refreshed.
    return mCoreClosestFacilityParameters;
  }

}
