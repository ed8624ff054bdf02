package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaTaskInfo;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Contains information about the service area task, such as the default and supported values
 * of its parameters, for example {@link #getTravelModes()} and {@link #getDefaultTravelModeName()}.
 */
public final class ServiceAreaTaskInfo {

  /**
   * Never null, because the constructor is private and only reachable through the null-checking
   * factory.
   */
  private final CoreServiceAreaTaskInfo mCoreServiceAreaTaskInfo;

  /**
   * The fields below are filled on the first getter call and kept for the life of this object, so
   * later changes in the core object are not seen.
   */
  private Map<String, CostAttribute> mCostAttributes;
  private Map<String, RestrictionAttribute> mRestrictionAttributes;
  private List<String> mSupportedRestrictionUsageParameterValues;
  private List<String> mAccumulateAttributeNames;
  private List<TravelMode> mTravelModes;
  private Calendar mStartTime;
  private SpatialReference mOutputSpatialReference;
  private List<Double> mDefaultImpedanceCutoffs;

  /**
   * A null core object gives null rather than a wrapper around nothing.
   */
  public static ServiceAreaTaskInfo createFromInternal(CoreServiceAreaTaskInfo coreServiceAreaTaskInfo) {
    return coreServiceAreaTaskInfo != null ? new ServiceAreaTaskInfo(coreServiceAreaTaskInfo) : null;
  }

  private ServiceAreaTaskInfo(CoreServiceAreaTaskInfo coreServiceAreaTaskInfo) {
    mCoreServiceAreaTaskInfo = coreServiceAreaTaskInfo;
  }

  /**
   * Returns the name of the network dataset used by this task.
   *
   * @return The name of the network dataset associated with this task.
   */
  public String getNetworkName() {
    // Plain values such as this name are read from the core object on every call rather than
    // cached.
    return mCoreServiceAreaTaskInfo.getNetworkName();
  }

  /**
   * Returns the cost attributes supported by the task, indexed by name.
   *
   * @return The map of the {@link CostAttribute} objects
   */
  public Map<String, CostAttribute> getCostAttributes() {
    if (mCostAttributes == null) {
      // Callers get a read-only view; put or remove on it throws UnsupportedOperationException.
      mCostAttributes = Collections
          .unmodifiableMap(new MapAdapter<>(mCoreServiceAreaTaskInfo.getCostAttributes()));
    }
    return mCostAttributes;
  }

  /**
   * Returns a map of {@link RestrictionAttribute} objects describing the restriction attributes supported by the
   * task. The map can be indexed by name to look up the corresponding {@link RestrictionAttribute} object.
   *
   * @return A map of {@link RestrictionAttribute} objects supported by the task
   */
  public Map<String, RestrictionAttribute> getRestrictionAttributes() {
    if (mRestrictionAttributes == null) {
      // Read-only for the same reason as the cost attributes, and built only once.
      mRestrictionAttributes = Collections
          .unmodifiableMap(new MapAdapter<>(mCoreServiceAreaTaskInfo.getRestrictionAttributes()));
    }
    return mRestrictionAttributes;
  }

  /**
   * Returns the names of the restriction usage parameter values supported by the task.
   *
   * @return The list containing the names of the restriction usage parameter values supported by the task
   */
  public List<String> getSupportedRestrictionUsageParameterValues() {
    if (mSupportedRestrictionUsageParameterValues == null) {
      mSupportedRestrictionUsageParameterValues = CoreArrayList.wrap(
          mCoreServiceAreaTaskInfo.getSupportedRestrictionUsageParameterValues());
    }
    return mSupportedRestrictionUsageParameterValues;
  }

  /**
   * Returns the names of the attributes that can be accumulated.
   *
   * @return The list of the attribute names that can be accumulated
   */
  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      mAccumulateAttributeNames = CoreArrayList.wrap(
          mCoreServiceAreaTaskInfo.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  /**
   * The list of available travel modes and their associated properties.
   *
   * @return The list of available travel modes and their associated properties
   */
  public List<TravelMode> getTravelModes() {
    if (mTravelModes == null) {
      // The list is built once and the same instance is returned on later calls.
      mTravelModes = CoreArrayList.wrap(mCoreServiceAreaTaskInfo.getTravelModes());
    }
    return mTravelModes;
  }

  /**
   * The name of the default travel mode associated with this task.
   *
   * @return The name of the default travel mode associated with this task
   */
  public String getDefaultTravelModeName() {
    return mCoreServiceAreaTaskInfo.getDefaultTravelModeName();
  }

  /**
   * The default start time associated with this task.
   *
   * @return The default start time associated with this task, or null if there is none
   */
  public Calendar getStartTime() {
    // A null start time is not cached, so the core object is asked again on every call until it
    // returns one.
    if (mStartTime == null) {
      CoreDateTime startTime = mCoreServiceAreaTaskInfo.getStartTime();
      if (startTime != null) {
        try {
          mStartTime = EnumConverter.toCalendar(startTime);
        } finally {
          // In a finally block so it runs exactly once per fetched value, even if the conversion
          // above throws.
          startTime.close();
        }
      }
    }
    return mStartTime;
  }

  /**
   * The spatial reference of the output geometries.
   *
   * @return The output spatial reference
   */
  public SpatialReference getOutputSpatialReference() {
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference = SpatialReference.createFromInternal(
          mCoreServiceAreaTaskInfo.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  /**
   * The default impedance cutoffs associated with this task.
   *
   * @return The default impedance cutoffs associated with this task.
   */
  public List<Double> getDefaultImpedanceCutoffs() {
    if (mDefaultImpedanceCutoffs == null) {
      mDefaultImpedanceCutoffs = CoreArrayList.wrap(mCoreServiceAreaTaskInfo.getDefaultImpedanceCutoffs());
    }
    return mDefaultImpedanceCutoffs;
  }

  /**
   * Indicates whether a service area calculation moves toward the facility or away from the facility.
   *
   * @return The travel direction of a service area calculation
   */
  public TravelDirection getTravelDirection() {
    // Enum results are converted on every call and not cached.
    return NetworkEnumConverter.toTravelDirection(mCoreServiceAreaTaskInfo.getTravelDirection());
  }

  /**
   * The distance around the generated linear features used to create a polygon feature.
   *
   * @return The polygon buffer distance
   */
  public double getPolygonBufferDistance() {
    return mCoreServiceAreaTaskInfo.getPolygonBufferDistance();
  }

  /**
   * The level of detail to use when generating polygon service areas.
   *
   * @return The level of detail to use when generating polygon service areas.
   */
  public ServiceAreaPolygonDetail getPolygonDetail() {
    return NetworkEnumConverter.toServiceAreaPolygonDetail(mCoreServiceAreaTaskInfo.getPolygonDetail());
  }

  /**
   * Defines the service area geometry where service areas overlap.
   *
   * @return The service area geometry at overlaps
   */
  public ServiceAreaOverlapGeometry getGeometryAtOverlap() {
    return NetworkEnumConverter.toServiceAreaOverlapGeometry(mCoreServiceAreaTaskInfo.getGeometryAtOverlap());
  }

  /**
   * Defines the polygon geometry created at the cutoffs.
   *
   * @return The polygon geometry at the cutoffs
   */
  public ServiceAreaPolygonCutoffGeometry getGeometryAtCutoff() {
    return NetworkEnumConverter.toServiceAreaPolygonCutoffGeometry(
        mCoreServiceAreaTaskInfo.getGeometryAtCutoff());
  }

  /**
   * Specifies if the generated service area will contain polylines.
   *
   * @return Specifies if the generated service area will have polylines
   */
  public boolean isReturnPolylines() {
    return mCoreServiceAreaTaskInfo.getReturnPolylines();
  }

  /**
   * Specifies if the generated service area will contain polygons representing the boundary of service areas.
   *
   * @return Specifies if the generated service area will have polygons representing the boundary
   * of service areas.
   */
  public boolean isReturnPolygons() {
    return mCoreServiceAreaTaskInfo.getReturnPolygons();
  }
}
