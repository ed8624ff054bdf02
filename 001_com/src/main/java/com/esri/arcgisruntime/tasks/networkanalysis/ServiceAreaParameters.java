package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.QueryParameters;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaParameters;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

import java.util.Calendar;
import java.util.List;

/**
 * Provides parameters to solve service areas.
 *
 * @see ServiceAreaFacility
 * @see ServiceAreaResult
 * @see ServiceAreaPolygon
 * @see ServiceAreaPolyline
 * @see TravelMode
 */
public final class ServiceAreaParameters {

  /**
   * No public constructor. Instances only come from createFromInternal around an existing core
   * object.
   */
  private final CoreServiceAreaParameters mCoreServiceAreaParameters;

  public static ServiceAreaParameters createFromInternal(CoreServiceAreaParameters coreServiceAreaParameters) {
    // A null core object maps to null.
    return coreServiceAreaParameters != null ? new ServiceAreaParameters(coreServiceAreaParameters) : null;
  }

  private ServiceAreaParameters(CoreServiceAreaParameters coreServiceAreaParameters) {
    mCoreServiceAreaParameters = coreServiceAreaParameters;
  }

  /**
   * List of attribute names to track and accumulate while traversing the network.
   */
  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      // No setter exists for this list, so names are added or removed through it. It is built once
      // and reused.
      mAccumulateAttributeNames = new NativeVectorList<>(mCoreServiceAreaParameters.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  private List<String> mAccumulateAttributeNames;

  /**
   * The travel mode to use.
   */
  public TravelMode getTravelMode() {
    if (mTravelMode == null) {
      mTravelMode = TravelMode.createFromInternal(mCoreServiceAreaParameters.getTravelMode());
    }
    return mTravelMode;
  }

  /**
   * Sets the travel mode.
   *
   * @see #getTravelMode()
   */
  public void setTravelMode(TravelMode travelMode) {
    // Null is rejected. The core is updated before the cache, so a failing core call leaves the
    // cache unchanged.
    Preconditions.checkNotNull(travelMode, "travelMode");
    mCoreServiceAreaParameters.setTravelMode(travelMode.getInternal());
    mTravelMode = travelMode;
  }

  private TravelMode mTravelMode;

  /**
   * Time of day at which travel is to take place.
   */
  public Calendar getStartTime() {
    if (mStartTime == null) {
      // Read only while nothing is cached. A null core time stays uncached and is re-read on the
      // next call.
      CoreDateTime coreCalendar = mCoreServiceAreaParameters.getStartTime();
      if (coreCalendar != null) {
        try {
          mStartTime = EnumConverter.toCalendar(coreCalendar);
        } finally {
          // Closed in finally so the native date is released even if the conversion throws.
          coreCalendar.close();
        }
      }
    }
    return mStartTime;
  }

  /**
   * Sets the start time.
   *
   * @see #getStartTime()
   */
  public void setStartTime(Calendar startTime) {
    if (startTime != null) {
      // Only the instant in epoch milliseconds crosses to the core. For example, 12:00 UTC on any
      // day is sent as that day's UTC millisecond count, and the Calendar's time zone is not
      // passed.
      CoreDateTime coreCalendar = CoreDateTime.fromUnixMilliseconds(startTime.getTimeInMillis());
      if (coreCalendar != null) {
        try {
          mCoreServiceAreaParameters.setStartTime(coreCalendar);
        } finally {
          // The temporary native date is closed once the core has taken the value.
          coreCalendar.close();
        }
      }
    } else {
      // Null clears the start time. The cast selects the CoreDateTime overload of the setter.
      mCoreServiceAreaParameters.setStartTime((CoreDateTime) null);
    }
    // The caller's Calendar object itself is cached, while the core keeps only the milliseconds
    // read above.
    mStartTime = startTime;
  }

  private Calendar mStartTime;

  /**
   * Spatial reference to be used for geometry output.
   */
  public SpatialReference getOutputSpatialReference() {
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference = SpatialReference
          .createFromInternal(mCoreServiceAreaParameters.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * Sets the output spatial reference.
   *
   * @see #getOutputSpatialReference()
   */
  public void setOutputSpatialReference(SpatialReference outputSpatialReference) {
    // Null is rejected. Unlike setTravelMode, the cache here is assigned before the core call.
    Preconditions.checkNotNull(outputSpatialReference, "outputSpatialReference");
    mOutputSpatialReference = outputSpatialReference;
    mCoreServiceAreaParameters.setOutputSpatialReference(outputSpatialReference.getInternal());
  }

  private SpatialReference mOutputSpatialReference;

  /**
   * A list of default impedance cutoffs. A {@link ServiceAreaFacility} with its own impedance cutoffs overrides
   * these values.
   */
  public List<Double> getDefaultImpedanceCutoffs() {
    if (mDefaultImpedanceCutoffs == null) {
      // Per the class docs, a facility's own cutoffs override these defaults. Built once and
      // reused.
      mDefaultImpedanceCutoffs = new NativeVectorList<>(mCoreServiceAreaParameters.getDefaultImpedanceCutoffs());
    }
    return mDefaultImpedanceCutoffs;
  }

  private List<Double> mDefaultImpedanceCutoffs;

  /**
   * The travel direction relative to the input facilities.
   */
  public TravelDirection getTravelDirection() {
    // Enum getters read the core on every call and keep no cache, so their setters only update the
    // core.
    return NetworkEnumConverter.toTravelDirection(mCoreServiceAreaParameters.getTravelDirection());
  }

  /**
   * Sets the travel direction.
   *
   * @see #getTravelDirection()
   */
  public void setTravelDirection(TravelDirection travelDirection) {
    // Rejected before conversion, because the core setter needs a concrete enum value.
    Preconditions.checkNotNull(travelDirection, "travelDirection");
    mCoreServiceAreaParameters.setTravelDirection(NetworkEnumConverter.toCoreTravelDirection(travelDirection));
  }

  /**
   * Buffer distance around the polygon boundary.
   */
  public double getPolygonBufferDistance() {
    return mCoreServiceAreaParameters.getPolygonBufferDistance();
  }

  /**
   * Sets the polygon buffer distance.
   *
   * @see #getPolygonBufferDistance()
   */
  public void setPolygonBufferDistance(double polygonBufferDistance) {
    // Passed through unchecked. Any range rules are left to the core.
    mCoreServiceAreaParameters.setPolygonBufferDistance(polygonBufferDistance);
  }

  /**
   * Specifies the detail of the generated polygons.
   */
  public ServiceAreaPolygonDetail getPolygonDetail() {
    return NetworkEnumConverter.toServiceAreaPolygonDetail(mCoreServiceAreaParameters.getPolygonDetail());
  }

  /**
   * Sets the polygon detail.
   *
   * @see #getPolygonDetail()
   */
  public void setPolygonDetail(ServiceAreaPolygonDetail polygonDetail) {
    Preconditions.checkNotNull(polygonDetail, "polygonDetail");
    mCoreServiceAreaParameters.setPolygonDetail(NetworkEnumConverter.toCoreServiceAreaPolygonDetail(polygonDetail));
  }

  /**
   * The geometry where two service areas overlap.
   */
  public ServiceAreaOverlapGeometry getGeometryAtOverlap() {
    return NetworkEnumConverter.toServiceAreaOverlapGeometry(mCoreServiceAreaParameters.getGeometryAtOverlap());
  }

  /**
   * Sets the geometry at overlap.
   *
   * @see #getGeometryAtOverlap()
   */
  public void setGeometryAtOverlap(ServiceAreaOverlapGeometry geometryAtOverlap) {
    Preconditions.checkNotNull(geometryAtOverlap, "geometryAtOverlap");
    mCoreServiceAreaParameters.setGeometryAtOverlap(NetworkEnumConverter.
        toCoreServiceAreaOverlapGeometry(geometryAtOverlap));
  }

  /**
   * The geometry of the polygons at the cutoffs.
   */
  public ServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    return
        NetworkEnumConverter.
            toServiceAreaPolygonCutoffGeometry(mCoreServiceAreaParameters.getGeometryAtCutoff());
  }

  /**
   * Sets the geometry at cutoff.
   *
   * @see #getGeometryAtCutoff()
   */
  public void setGeometryAtCutoff(ServiceAreaPolygonCutoffGeometry geometryAtCutoff) {
    Preconditions.checkNotNull(geometryAtCutoff, "geometryAtCutoff");
    mCoreServiceAreaParameters
        .setGeometryAtCutoff(NetworkEnumConverter.toCoreServiceAreaPolygonCutoffGeometry(geometryAtCutoff));
  }

  /**
   * Indicates if point barriers are returned with the analysis result.
   */
  public boolean isReturnPointBarriers() {
    return mCoreServiceAreaParameters.getReturnPointBarriers();
  }

  /**
   * Sets the return point barriers property.
   *
   * @see #isReturnPointBarriers()
   */
  public void setReturnPointBarriers(boolean returnPointBarriers) {
    mCoreServiceAreaParameters.setReturnPointBarriers(returnPointBarriers);
  }

  /**
   * Indicates if polyline barriers are returned with the analysis result.
   */
  public boolean isReturnPolylineBarriers() {
    return mCoreServiceAreaParameters.getReturnPolylineBarriers();
  }

  /**
   * Sets the return polyline barriers property.
   *
   * @see #isReturnPolylineBarriers()
   */
  public void setReturnPolylineBarriers(boolean returnPolylineBarriers) {
    mCoreServiceAreaParameters.setReturnPolylineBarriers(returnPolylineBarriers);
  }

  /**
   * Indicates if polygon barriers are returned with the analysis result.
   */
  public boolean isReturnPolygonBarriers() {
    return mCoreServiceAreaParameters.getReturnPolygonBarriers();
  }

  /**
   * Sets the return polygon barriers property.
   *
   * @see #isReturnPolygonBarriers()
   */
  public void setReturnPolygonBarriers(boolean returnPolygonBarriers) {
    mCoreServiceAreaParameters.setReturnPolygonBarriers(returnPolygonBarriers);
  }

  /**
   * Indicates if polylines are returned with the analysis result.
   */
  public boolean isReturnPolylines() {
    return mCoreServiceAreaParameters.getReturnPolylines();
  }

  /**
   * Sets the return polyline property.
   *
   * @see #isReturnPolylines()
   */
  public void setReturnPolylines(boolean returnPolylines) {
    mCoreServiceAreaParameters.setReturnPolylines(returnPolylines);
  }

  /**
   * Indicates if polygons are returned with the analysis result.
   */
  public boolean isReturnPolygons() {
    return mCoreServiceAreaParameters.getReturnPolygons();
  }

  /**
   * Sets the return polygons property.
   *
   * @see #isReturnPolygons()
   */
  public void setReturnPolygons(boolean returnPolygons) {
    mCoreServiceAreaParameters.setReturnPolygons(returnPolygons);
  }

  /**
   * Sets the facilities.
   *
   * @see ServiceAreaFacility
   */
  public void setFacilities(Iterable<ServiceAreaFacility> facilities) {
    // The cast to Object selects that overload of checkNotNull for the Iterable argument.
    Preconditions.checkNotNull((Object) facilities, "facilities");
    // Elements are converted into a core vector at this point. No Java-side copy or getter exists
    // for facilities.
    mCoreServiceAreaParameters.setFacilities(ElementConverter.toCoreVector(facilities, ServiceAreaFacility.class));
  }

  /**
   * Sets the facilities from the features of a feature table that match the query parameters.
   */
  public void setFacilities(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    // Both arguments are checked before either getInternal call, so a null fails with its own
    // name.
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    // The table and query are passed to the core as internals. Which features match is decided
    // there, not here.
    mCoreServiceAreaParameters.setFacilitiesWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears all facilities.
   *
   * @see #setFacilities(Iterable)
   * @see #setFacilities(ArcGISFeatureTable, QueryParameters)
   */
  public void clearFacilities() {
    mCoreServiceAreaParameters.clearFacilities();
  }

  /**
   * Sets the point barriers that constrain the traversal of the underlying network.
   */
  public void setPointBarriers(Iterable<PointBarrier> barriers) {
    // The same pattern as setFacilities: an Object cast for the null check, then conversion to a
    // core vector.
    Preconditions.checkNotNull((Object) barriers, "barriers");
    mCoreServiceAreaParameters.setPointBarriers(ElementConverter.toCoreVector(barriers, PointBarrier.class));
  }

  /**
   * Sets the point barriers from the features of a feature table that match the query parameters.
   */
  public void setPointBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    // Both arguments are checked before either getInternal call.
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreServiceAreaParameters.setPointBarriersWithFeatureTable(featureTable.getInternal(),
        queryParameters.getInternal());
  }

  /**
   * Clears all point barriers.
   *
   * @see #setPointBarriers(Iterable)
   * @see #setPointBarriers(ArcGISFeatureTable, QueryParameters)
   */
  public void clearPointBarriers() {
    mCoreServiceAreaParameters.clearPointBarriers();
  }

  /**
   * Sets the polyline barriers that constrain the traversal of the underlying network.
   */
  public void setPolylineBarriers(Iterable<PolylineBarrier> barriers) {
    // The same pattern as setFacilities: an Object cast for the null check, then conversion to a
    // core vector.
    Preconditions.checkNotNull((Object) barriers, "barriers");
    mCoreServiceAreaParameters.setPolylineBarriers(ElementConverter.toCoreVector(barriers, PolylineBarrier.class));
  }

  /**
   * Sets the polyline barriers from the features of a feature table that match the query parameters.
   */
  public void setPolylineBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    // Both arguments are checked before either getInternal call.
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreServiceAreaParameters
        .setPolylineBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears all polyline barriers.
   *
   * @see #setPolylineBarriers(Iterable)
   * @see #setPolylineBarriers(ArcGISFeatureTable, QueryParameters)
   */
  public void clearPolylineBarriers() {
    mCoreServiceAreaParameters.clearPolylineBarriers();
  }

  /**
   * Sets the polygon barriers that constrain the traversal of the underlying network.
   */
  public void setPolygonBarriers(Iterable<PolygonBarrier> barriers) {
    // The same pattern as setFacilities: an Object cast for the null check, then conversion to a
    // core vector.
    Preconditions.checkNotNull((Object) barriers, "barriers");
    mCoreServiceAreaParameters.setPolygonBarriers(ElementConverter.toCoreVector(barriers, PolygonBarrier.class));
  }

  /**
   * Sets the polygon barriers from the features of a feature table that match the query parameters.
   */
  public void setPolygonBarriers(ArcGISFeatureTable featureTable, QueryParameters queryParameters) {
    // Both arguments are checked before either getInternal call.
    Preconditions.checkNotNull(featureTable, "featureTable");
    Preconditions.checkNotNull(queryParameters, "queryParameters");
    mCoreServiceAreaParameters
        .setPolygonBarriersWithFeatureTable(featureTable.getInternal(), queryParameters.getInternal());
  }

  /**
   * Clears all polygon barriers.
   *
   * @see #setPolygonBarriers(Iterable)
   * @see #setPolygonBarriers(ArcGISFeatureTable, QueryParameters)
   */
  public void clearPolygonBarriers() {
    mCoreServiceAreaParameters.clearPolygonBarriers();
  }

  public CoreServiceAreaParameters getInternal() {
    return mCoreServiceAreaParameters;
  }
}
