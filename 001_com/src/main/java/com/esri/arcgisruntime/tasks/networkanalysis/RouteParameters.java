package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.SyncedNativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The parameters for a route task. A {@code RouteParameters} object specifies the stops, point barriers,
 * polyline barriers and polygon barriers used as input, together with the travel mode, the spatial reference for the
 * output geometry, the result options and the directions settings.
 */
public final class RouteParameters {
  /**
   * Source of truth for every setting. The fields below only cache Java views, so getters return
   * the same objects across calls.
   */
  private final CoreRouteParameters mCoreRouteParameters;

  private List<String> mAccumulateAttributeNames;
  private TravelMode mTravelMode;

  private NativeVectorList<Stop> mStops;
  private NativeVectorList<PointBarrier> mPointBarriers;
  private NativeVectorList<PolylineBarrier> mPolylineBarriers;
  private NativeVectorList<PolygonBarrier> mPolygonBarriers;
  private Calendar mStartTime;
  private SpatialReference mOutputSpatialReference;

  /**
   * A null core object gives null, not a wrapper.
   */
  public static RouteParameters createFromInternal(CoreRouteParameters coreRouteParameters) {
    return coreRouteParameters != null ? new RouteParameters(coreRouteParameters) : null;
  }

  private RouteParameters(CoreRouteParameters coreRouteParameters) {
    mCoreRouteParameters = coreRouteParameters;
  }

  /**
   * Creates a new RouteParameters object.
   */
  public RouteParameters() {
    mCoreRouteParameters = new CoreRouteParameters();
  }

  /**
   * Returns the list of network attributes accumulated while traversing the route.
   * The returned list is mutable, allowing you to easily add and remove accumulated attribute names.
   */
  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      // Created once, so edits through the returned list all go to the same shared object.
      mAccumulateAttributeNames = new NativeVectorList<>(mCoreRouteParameters.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * Returns the travel mode.
   * <p>
   * The travel mode contains a group of settings affecting how a route is calculated.
   */
  public TravelMode getTravelMode() {
    if (mTravelMode == null) {
      // Cached on first read. setTravelMode replaces the cache.
      mTravelMode = TravelMode.createFromInternal(mCoreRouteParameters.getTravelMode());
    }
    return mTravelMode;
  }

  /**
   * Sets the travel mode.
   *
   * @param travelMode the travel mode, must not be null
   * @see RouteParameters#getTravelMode()
   */
  public void setTravelMode(TravelMode travelMode) {
    Preconditions.checkNotNull(travelMode, "travelMode");
    // The core is updated before the cache. If the core call throws, the previous cached travel
    // mode stays.
    mCoreRouteParameters.setTravelMode(travelMode.getInternal());
    mTravelMode = travelMode;
  }

  /**
   * Returns the where clause, by which the search layer is being queried.
   *
   * @param sourceName the name of the source layer
   */
  public String getSearchWhereClause(String sourceName) {
    return mCoreRouteParameters.getSearchWhereClause(sourceName);
  }

  /**
   * Sets the where clause, by which the search layer is being queried.
   *
   * @param sourceName  the name of the source layer
   * @param whereClause the where clause
   */
  public void setSearchWhereClause(String sourceName, String whereClause) {
    mCoreRouteParameters.setSearchWhereClause(sourceName, whereClause);
  }

  /**
   * Gets the start time of the route, or null if it is not set.
   */
  public Calendar getStartTime() {
    if (mStartTime == null) {
      // A null native time is not cached, so the core is queried again on each call until it
      // returns a value.
      CoreDateTime nativeTime = mCoreRouteParameters.getStartTime();
      if (nativeTime != null) {
        try {
          mStartTime = EnumConverter.toCalendar(nativeTime);
        } finally {
          // The native handle is closed even if the conversion throws.
          nativeTime.close();
        }
      }
    }

    return mStartTime;
  }

  /**
   * Sets the start time of the route. Passing null clears it.
   */
  public void setStartTime(Calendar startTime) {
    if (startTime != null) {
      // Only the instant is passed. getTimeInMillis gives milliseconds since the epoch, so the
      // calendar's time zone is not part of the value.
      CoreDateTime nativeTime = CoreDateTime.fromUnixMilliseconds(startTime.getTimeInMillis());
      if (nativeTime != null) {
        try {
          mCoreRouteParameters.setStartTime(nativeTime);
        } finally {
          // The temporary native time is closed whether or not the core setter throws.
          nativeTime.close();
        }
      }
    } else {
      // Null clears the start time in the core.
      mCoreRouteParameters.setStartTime((CoreDateTime) null);
    }

    // The cache keeps the caller's Calendar instance, so getStartTime returns that same object.
    mStartTime = startTime;
  }

  /**
   * Gets whether to find the best sequence of stops to minimize the total travel cost. If set to false, the stops
   * are routed sequentially, in the order in which the Stops are provided.
   */
  public boolean isFindBestSequence() {
    return mCoreRouteParameters.getFindBestSequence();
  }

  /**
   * Sets whether to find the best sequence of stops to minimize the total travel cost. If set to false, the stops
   * are routed sequentially, in the order in which the Stops are provided.
   */
  public void setFindBestSequence(boolean find) {
    mCoreRouteParameters.setFindBestSequence(find);
  }

  /**
   * Gets whether to preserve the first stop in its original location when optimizing for the best route.
   */
  public boolean isPreserveFirstStop() {
    return mCoreRouteParameters.getPreserveFirstStop();
  }

  /**
   * Sets whether to preserve the first stop in its original location when optimizing for the best route.
   */
  public void setPreserveFirstStop(boolean preserve) {
    mCoreRouteParameters.setPreserveFirstStop(preserve);
  }

  /**
   * Gets whether to preserve the last stop in its original location when optimizing for the best route.
   */
  public boolean isPreserveLastStop() {
    return mCoreRouteParameters.getPreserveLastStop();
  }

  /**
   * Sets whether to preserve the last stop in its original location when optimizing for the best route.
   */
  public void setPreserveLastStop(boolean preserve) {
    mCoreRouteParameters.setPreserveLastStop(preserve);
  }

  /**
   * Gets the type of shape to return with the routes.
   */
  public RouteShapeType getRouteShapeType() {
    return NetworkEnumConverter.toRouteShapeType(mCoreRouteParameters.getRouteShapeType());
  }

  /**
   * Sets the type of shape to return with the routes.
   */
  public void setRouteShapeType(RouteShapeType shapeType) {
    mCoreRouteParameters.setRouteShapeType(NetworkEnumConverter.toCoreRouteShapeType(shapeType));
  }

  /**
   * Gets the spatial reference of the output geometry.
   */
  public SpatialReference getOutputSpatialReference() {
    if (mOutputSpatialReference == null) {
      // Cached on first read. The setter replaces it after a successful core update.
      mOutputSpatialReference = SpatialReference.createFromInternal(mCoreRouteParameters.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Sets the spatial reference of the output geometry.
   *
   * @param outputSpatialReference the spatial reference, must not be null
   */
  public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
    Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");
    // The core is updated first, so a failure here leaves the cached spatial reference unchanged.
    mCoreRouteParameters.setOutputSpatialReference(outputSpatialReference.getInternal());
    mOutputSpatialReference = outputSpatialReference;
  }

  /**
   * Gets whether to return the resulting stops with the result sent to the client.
   */
  public boolean isReturnStops() {
    return mCoreRouteParameters.getReturnStops();
  }

  /**
   * Sets whether to return the resulting stops with the result sent to the client.
   */
  public void setReturnStops(boolean returnStops) {
    mCoreRouteParameters.setReturnStops(returnStops);
  }

  /**
   * Gets whether to return the resulting point barriers with the result sent to the client.
   */
  public boolean isReturnPointBarriers() {
    return mCoreRouteParameters.getReturnPointBarriers();
  }

  /**
   * Sets whether to return the resulting point barriers with the result sent to the client.
   */
  public void setReturnPointBarriers(boolean returnBarriers) {
    mCoreRouteParameters.setReturnPointBarriers(returnBarriers);
  }

  /**
   * Gets whether to return the resulting polyline barriers with the result sent to the client.
   */
  public boolean isReturnPolylineBarriers() {
    return mCoreRouteParameters.getReturnPolylineBarriers();
  }

  /**
   * Sets whether to return the resulting polyline barriers with the result sent to the client.
   */
  public void setReturnPolylineBarriers(boolean returnBarriers) {
    mCoreRouteParameters.setReturnPolylineBarriers(returnBarriers);
  }

  /**
   * Gets whether to return the resulting polygon barriers with the result sent to the client.
   */
  public boolean isReturnPolygonBarriers() {
    return mCoreRouteParameters.getReturnPolygonBarriers();
  }

  /**
   * Sets whether to return the resulting polygon barriers with the result sent to the client.
   */
  public void setReturnPolygonBarriers(boolean returnBarriers) {
    mCoreRouteParameters.setReturnPolygonBarriers(returnBarriers);
  }

  /**
   * Gets whether to return routes with the result sent to the client.
   */
  public boolean isReturnRoutes() {
    return mCoreRouteParameters.getReturnRoutes();
  }

  /**
   * Sets whether to return routes with the result sent to the client.
   */
  public void setReturnRoutes(boolean returnRoutes) {
    mCoreRouteParameters.setReturnRoutes(returnRoutes);
  }

  /**
   * Gets whether or not to return the route directions.
   */
  public boolean isReturnDirections() {
    return mCoreRouteParameters.getReturnDirections();
  }

  /**
   * Sets whether or not to return the route directions.
   */
  public void setReturnDirections(boolean returnDirections) {
    mCoreRouteParameters.setReturnDirections(returnDirections);
  }

  /**
   * Gets the system of measurement units to display the direction distances or lengths in.
   */
  public UnitSystem getDirectionsDistanceUnits() {
    // No cache: each call converts the current core value through EnumConverter.
    return EnumConverter.toUnitSystem(mCoreRouteParameters.getDirectionsDistanceUnits());
  }

  /**
   * Sets the system of measurement units to display the direction distances or lengths in.
   */
  public void setDirectionsDistanceUnits(UnitSystem units) {
    mCoreRouteParameters.setDirectionsDistanceUnits(EnumConverter.toCoreUnitSystem(units));
  }

  /**
   * Gets the language that should be used when generating directions.
   */
  public String getDirectionsLanguage() {
    return mCoreRouteParameters.getDirectionsLanguage();
  }

  /**
   * Sets the language that should be used when generating directions.
   */
  public void setDirectionsLanguage(String language) {
    mCoreRouteParameters.setDirectionsLanguage(language);
  }

  /**
   * Gets the directions style.
   * <p>
   * The returned directions style is used in the generation of the directions.
   * </p>
   */
  public DirectionsStyle getDirectionsStyle() {
    return NetworkEnumConverter.toDirectionsStyle(mCoreRouteParameters.getDirectionsStyle());
  }

  /**
   * Sets the directions style.
   * <p>
   * The set directions style is used in the generation of the directions.
   * </p>
   */
  public void setDirectionsStyle(DirectionsStyle directionsStyle) {
    mCoreRouteParameters.setDirectionsStyle(NetworkEnumConverter.toCoreDirectionsStyle(directionsStyle));
  }

  /**
   * Gets a list of the {@link Stop}s.
   */
  @Deprecated
  public List<Stop> getStops() {
    if (mStops == null) {
      // Built only on the first call, over a new empty core vector. It is not read from the core
      // parameters' current stops.
      final CoreVector stopVector = ElementConverter.toCoreVector(new ArrayList<>(), Stop.class);
      mStops = new SyncedNativeVectorList<Stop>(stopVector) {

        // Pushes the list's vector to the core parameters.
        @Override
        public void refresh() {
          // Replaces the core's stops with this list's vector, whether they were set earlier
          // through a setStops overload or not.
          mCoreRouteParameters.setStops(mStops.getCoreVector());
        }
      };
    }

    return mStops;
  }

  /**
   * Sets the list of {@link Stop}s.
   *
   * @param stops the stops to set, must not be null
   */
  public void setStops(Iterable<Stop> stops) {
    // Null is rejected before the cached list or the core is touched.
    Preconditions.checkNotNull((Object) stops, "stops");
    // The iterable may be walked twice, here and by toCoreVector, so it must support repeated
    // iteration. The cached list is updated only if getStops has created it.
    replaceCollection(mStops, stops);
    mCoreRouteParameters.setStops(ElementConverter.toCoreVector(stops, Stop.class));
  }

  /**
   * Sets the stops from the records of a local {@link ArcGISFeatureTable} that match the given query.
   *
   * @param featureTable    the feature table to get stops from, must not be null
   * @param queryParameters the parameters to apply to the query, must not be null
   */
  public void setStops(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    // The core now takes stops from the table query, so the cached list is emptied rather than
    // filled with the queried records.
    clearCollection(mStops);
    mCoreRouteParameters.setStopsWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the underlying list of stops.
   */
  public void clearStops() {
    // Clears both the cached list, if any, and the core stops so they stay in step.
    clearCollection(mStops);
    mCoreRouteParameters.clearStops();
  }

  /**
   * Gets a list of the {@link PointBarrier}s to consider when calculating the route.
   */
  @Deprecated
  public List<PointBarrier> getPointBarriers() {
    if (mPointBarriers == null) {
      // Same scheme as getStops: created once over an empty core vector.
      mPointBarriers = new SyncedNativeVectorList<PointBarrier>(
        ElementConverter.toCoreVector(new ArrayList<PointBarrier>(), PointBarrier.class)) {

        // Pushes the list's vector to the core parameters.
        @Override
        public void refresh() {
          // Replaces the core's point barriers with this list's vector.
          mCoreRouteParameters.setPointBarriers(mPointBarriers.getCoreVector());
        }
      };
    }

    return mPointBarriers;
  }

  /**
   * Sets the {@link PointBarrier}s to consider when calculating the route.
   *
   * @param barriers the point barriers to set, must not be null
   */
  public void setPointBarriers(Iterable<PointBarrier> barriers) {
    Preconditions.checkNotNull((Object) barriers, "barriers");

    // Mirrors into the cached list only if it exists. The iterable may be walked twice.
    replaceCollection(mPointBarriers, barriers);
    mCoreRouteParameters.setPointBarriers(ElementConverter.toCoreVector(barriers, PointBarrier.class));
  }

  /**
   * Sets the point barriers from the records of a local {@link ArcGISFeatureTable} that match the given query.
   *
   * @param featureTable    the feature table to get point barriers from, must not be null
   * @param queryParameters the parameters to apply to the query, must not be null
   */
  public void setPointBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    // The cached list is emptied because the core now reads the barriers from the table query.
    clearCollection(mPointBarriers);
    mCoreRouteParameters.setPointBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the underlying list of point barriers.
   */
  public void clearPointBarriers() {
    clearCollection(mPointBarriers);
    mCoreRouteParameters.clearPointBarriers();
  }

  /**
   * Gets a list of the {@link PolylineBarrier}s to consider when calculating the route.
   */
  @Deprecated
  public List<PolylineBarrier> getPolylineBarriers() {
    if (mPolylineBarriers == null) {
      // Same scheme as getStops: created once over an empty core vector.
      mPolylineBarriers = new SyncedNativeVectorList<PolylineBarrier>(
        ElementConverter.toCoreVector(new ArrayList<PolylineBarrier>(), PolylineBarrier.class)) {

        // Pushes the list's vector to the core parameters.
        @Override
        public void refresh() {
          // Replaces the core's polyline barriers with this list's vector.
          mCoreRouteParameters.setPolylineBarriers(mPolylineBarriers.getCoreVector());
        }
      };
    }

    return mPolylineBarriers;
  }

  /**
   * Sets the {@link PolylineBarrier}s to consider when calculating the route.
   *
   * @param barriers the polyline barriers to set, must not be null
   */
  public void setPolylineBarriers(Iterable<PolylineBarrier> barriers) {
    Preconditions.checkNotNull((Object) barriers, "barriers");

    // Mirrors into the cached list only if it exists. The iterable may be walked twice.
    replaceCollection(mPolylineBarriers, barriers);
    mCoreRouteParameters.setPolylineBarriers(ElementConverter.toCoreVector(barriers, PolylineBarrier.class));
  }

  /**
   * Sets the polyline barriers from the records of a local {@link ArcGISFeatureTable} that match the given query.
   *
   * @param featureTable    the feature table to get polyline barriers from, must not be null
   * @param queryParameters the parameters to apply to the query, must not be null
   */
  public void setPolylineBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    // The cached list is emptied because the core now reads the barriers from the table query.
    clearCollection(mPolylineBarriers);
    mCoreRouteParameters.setPolylineBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the underlying list of polyline barriers.
   */
  public void clearPolylineBarriers() {
    clearCollection(mPolylineBarriers);
    mCoreRouteParameters.clearPolylineBarriers();
  }

  /**
   * Gets a list of the {@link PolygonBarrier}s to consider when calculating the route.
   */
  @Deprecated
  public List<PolygonBarrier> getPolygonBarriers() {
    if (mPolygonBarriers == null) {
      // Same scheme as getStops: created once over an empty core vector.
      mPolygonBarriers = new SyncedNativeVectorList<PolygonBarrier>(
        ElementConverter.toCoreVector(new ArrayList<PolygonBarrier>(), PolygonBarrier.class)) {

        // Pushes the list's vector to the core parameters.
        @Override
        public void refresh() {
          // Replaces the core's polygon barriers with this list's vector.
          mCoreRouteParameters.setPolygonBarriers(mPolygonBarriers.getCoreVector());
        }
      };
    }

    return mPolygonBarriers;
  }

  /**
   * Sets the {@link PolygonBarrier}s to consider when calculating the route.
   *
   * @param barriers the polygon barriers to set, must not be null
   */
  public void setPolygonBarriers(Iterable<PolygonBarrier> barriers) {
    Preconditions.checkNotNull((Object) barriers, "barriers");

    // Mirrors into the cached list only if it exists. The iterable may be walked twice.
    replaceCollection(mPolygonBarriers, barriers);
    mCoreRouteParameters.setPolygonBarriers(ElementConverter.toCoreVector(barriers, PolygonBarrier.class));
  }

  /**
   * Sets the polygon barriers from the records of a local {@link ArcGISFeatureTable} that match the given query.
   *
   * @param featureTable    the feature table to get polygon barriers from, must not be null
   * @param queryParameters the parameters to apply to the query, must not be null
   */
  public void setPolygonBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");

    // The cached list is emptied because the core now reads the barriers from the table query.
    clearCollection(mPolygonBarriers);
    mCoreRouteParameters.setPolygonBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears the underlying list of polygon barriers.
   */
  public void clearPolygonBarriers() {
    clearCollection(mPolygonBarriers);
    mCoreRouteParameters.clearPolygonBarriers();
  }

  // Returns the core instance.
  public CoreRouteParameters getInternal() {
    return mCoreRouteParameters;
  }

  /**
   * Clears a collection if present.
   */
  private void clearCollection(NativeVectorList<?> collection) {
    // Null means the matching getter was never called, so there is nothing to clear.
    if (collection != null) {
      collection.clear();
    }
  }

  /**
   * Replace collection contents if changed.
   */
  private <T> void replaceCollection(NativeVectorList<T> collection, Iterable<T> values) {
    // A null list is left alone. When the values already equal the contents, the list is not
    // cleared and refilled.
    if (collection != null && !collection.equals(values)) {
      collection.clear();

      // Values are added in iteration order, and duplicates are kept.
      for (T value : values) {
        collection.add(value);
      }
    }
  }
}
