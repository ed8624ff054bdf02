package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreRouteTaskInfo;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Represents route task information.
 *
 * @see RouteTask
 * @see RouteParameters
 * @see RouteResult
 */
public final class RouteTaskInfo {

  /**
   * Read-only view. No setter exists, and every value comes from this core object.
   */
  private final CoreRouteTaskInfo mCoreRouteTaskInfo;

  public static RouteTaskInfo createFromInternal(CoreRouteTaskInfo coreRouteTaskInfo) {
    // A null core object maps to null rather than to an empty wrapper, so callers must check the
    // result.
    return coreRouteTaskInfo != null ? new RouteTaskInfo(coreRouteTaskInfo) : null;
  }

  private RouteTaskInfo(CoreRouteTaskInfo coreRouteTaskInfo) {
    mCoreRouteTaskInfo = coreRouteTaskInfo;
  }

  /**
   * {@code List} of network attributes that can be used for accumulating travel along the route.
   */
  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      // Wrapped on the first call and cached, so later calls return the same list instance.
      mAccumulateAttributeNames = CoreArrayList.wrap(mCoreRouteTaskInfo.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }

  private List<String> mAccumulateAttributeNames;

  /**
   * Collection of available cost attributes that can be used as the impedance for the analysis.
   */
  public Map<String, CostAttribute> getCostAttributes() {
    if (mCostAttributes == null) {
      // The unmodifiable wrapper stops callers from changing the map through this view.
      mCostAttributes = Collections
          .unmodifiableMap(new MapAdapter<>(mCoreRouteTaskInfo.getCostAttributes()));
    }
    return mCostAttributes;
  }

  private Map<String, CostAttribute> mCostAttributes;

  /**
   * Indicates whether the stops can be reordered to produce the best route.
   */
  public boolean isFindBestSequence() {
    return mCoreRouteTaskInfo.getFindBestSequence();
  }

  /**
   * Name of the default travel mode.
   */
  public String getDefaultTravelModeName() {
    return mCoreRouteTaskInfo.getDefaultTravelModeName();
  }

  /**
   * Specifies the unit system for distances in directions.
   */
  public UnitSystem getDirectionsDistanceUnits() {
    return EnumConverter.toUnitSystem(mCoreRouteTaskInfo.getDirectionsDistanceUnits());
  }

  /**
   * Indicates the language used for directions.
   */
  public String getDirectionsLanguage() {
    return mCoreRouteTaskInfo.getDirectionsLanguage();
  }

  /**
   * Indicates the directions style to be used for the returned directions.
   */
  public DirectionsStyle getDirectionsStyle() {
    return NetworkEnumConverter.toDirectionsStyle(mCoreRouteTaskInfo.getDirectionsStyle());
  }

  /**
   * Time of day at which travel is to take place.
   */
  public Calendar getStartTime() {
    if (mStartTime == null) {
      // Read only while nothing is cached. If the core has no start time, the core is asked again
      // on the next call.
      CoreDateTime coreCalendar = mCoreRouteTaskInfo.getStartTime();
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

  private Calendar mStartTime;

  /**
   * Indicates the transportation network being used for the analysis.
   */
  public String getNetworkName() {
    return mCoreRouteTaskInfo.getNetworkName();
  }

  /**
   * Indicates the spatial reference to be used for geometry output.
   */
  public SpatialReference getOutputSpatialReference() {
    if (mOutputSpatialReference == null) {
      // Converted once and cached. Later calls return the same SpatialReference instance.
      mOutputSpatialReference = SpatialReference.createFromInternal(mCoreRouteTaskInfo.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  private SpatialReference mOutputSpatialReference;

  /**
   * Indicates whether the first stop is preserved.
   */
  public boolean isPreserveFirstStop() {
    return mCoreRouteTaskInfo.getPreserveFirstStop();
  }

  /**
   * Indicates whether the last stop is preserved.
   */
  public boolean isPreserveLastStop() {
    return mCoreRouteTaskInfo.getPreserveLastStop();
  }

  /**
   * Collection of restriction attributes that can be used to model restrictions such as avoiding toll roads.
   */
  public Map<String, RestrictionAttribute> getRestrictionAttributes() {
    if (mRestrictionAttributes == null) {
      mRestrictionAttributes = Collections
          .unmodifiableMap(new MapAdapter<>(mCoreRouteTaskInfo.getRestrictionAttributes()));
    }
    return mRestrictionAttributes;
  }

  private Map<String, RestrictionAttribute> mRestrictionAttributes;

  /**
   * Indicates the shape type of the result route.
   */
  public RouteShapeType getRouteShapeType() {
    return NetworkEnumConverter.toRouteShapeType(mCoreRouteTaskInfo.getRouteShapeType());
  }

  /**
   * Indicates a list of languages that are supported.
   */
  public List<String> getSupportedLanguages() {
    if (mSupportedLanguages == null) {
      mSupportedLanguages = CoreArrayList.wrap(mCoreRouteTaskInfo.getSupportedLanguages());
    }
    return mSupportedLanguages;
  }

  private List<String> mSupportedLanguages;

  /**
   * List of possible restriction usage parameter values.
   */
  public List<String> getSupportedRestrictionUsageParameterValues() {
    if (mSupportedRestrictionUsageParameterValues == null) {
      mSupportedRestrictionUsageParameterValues = CoreArrayList
          .wrap(mCoreRouteTaskInfo.getSupportedRestrictionUsageParameterValues());
    }
    return mSupportedRestrictionUsageParameterValues;
  }

  private List<String> mSupportedRestrictionUsageParameterValues;

  /**
   * List of available travel modes.
   */
  public List<TravelMode> getTravelModes() {
    if (mTravelModes == null) {
      mTravelModes = CoreArrayList.wrap(mCoreRouteTaskInfo.getTravelModes());
    }
    return mTravelModes;
  }

  private List<TravelMode> mTravelModes;

  /**
   * Exposes the same core object this view reads from.
   */
  public CoreRouteTaskInfo getInternal() {
    return mCoreRouteTaskInfo;
  }
}
