/*
 * Exposes the read-only settings of a closest-facility network analysis, all read from one wrapped
 * core object supplied through createFromInternal. Plain values and enums are fetched from the
 * core object on every call, with enums translated by NetworkEnumConverter or EnumConverter. Maps,
 * lists, the start time and the spatial reference are converted once and kept in fields, so later
 * calls return the same instance. There are no setters, so the only state that changes after
 * construction is those lazily filled caches.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityTaskInfo;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class ClosestFacilityTaskInfo {

  /**
   * Every getter reads from this object. It is final, so one wrapper always reads the same core
   * object that getInternal hands back.
   */
  private final CoreClosestFacilityTaskInfo mCoreClosestFacilityTaskInfo;

  /**
   * Lazy caches for converted values. Each stays null until its getter first gets a non-null
   * result, so a getter whose core value is absent asks the core object again on the next call.
   */
  private Calendar mStartTime;

  private Map<String, CostAttribute> mCostAttributes;

  private Map<String, RestrictionAttribute> mRestrictionAttributes;

  private List<String> mSupportedRestrictionUsageParameterValues;

  private List<TravelMode> mTravelModes;

  private List<String> mAccumulateAttributeNames;

  private List<String> mSupportedLanguages;

  private SpatialReference mOutputSpatialReference;

  /**
   * Maps a null core object to null instead of building a wrapper whose first getter call would
   * throw NullPointerException.
   */
  public static ClosestFacilityTaskInfo createFromInternal(
    CoreClosestFacilityTaskInfo coreClosestFacilityTaskInfo) {
    return coreClosestFacilityTaskInfo != null ?
        new ClosestFacilityTaskInfo(coreClosestFacilityTaskInfo) :
      null;
  }

  private ClosestFacilityTaskInfo(
    CoreClosestFacilityTaskInfo coreClosestFacilityTaskInfo) {
    mCoreClosestFacilityTaskInfo = coreClosestFacilityTaskInfo;
  }

  public String getNetworkName() {
    return mCoreClosestFacilityTaskInfo.getNetworkName();
  }

  /**
   * Built on the first call: the core map is adapted by MapAdapter and then made unmodifiable, so
   * put or remove on the result throws UnsupportedOperationException. Every later call returns
   * that same view.
   */
  public Map<String, CostAttribute> getCostAttributes() {
    if (mCostAttributes == null) {
      mCostAttributes = Collections.unmodifiableMap(new MapAdapter<>(mCoreClosestFacilityTaskInfo.getCostAttributes()));
    }
    return mCostAttributes;
  }

  public Map<String, RestrictionAttribute> getRestrictionAttributes() {
    if (mRestrictionAttributes == null) {
      mRestrictionAttributes = Collections.unmodifiableMap(new MapAdapter<>(mCoreClosestFacilityTaskInfo.getRestrictionAttributes()));
    }
    return mRestrictionAttributes;
  }

  /**
   * Wrapped once with CoreArrayList.wrap and cached, so the same list object comes back on each
   * later call. The other list getters below follow the same pattern.
   */
  public List<String> getSupportedRestrictionUsageParameterValues() {
    if (mSupportedRestrictionUsageParameterValues == null) {
      mSupportedRestrictionUsageParameterValues = CoreArrayList.wrap(mCoreClosestFacilityTaskInfo.getSupportedRestrictionUsageParameterValues());
    }
    return mSupportedRestrictionUsageParameterValues;
  }

  public List<TravelMode> getTravelModes() {
    if (mTravelModes == null) {
      mTravelModes = CoreArrayList.wrap(mCoreClosestFacilityTaskInfo.getTravelModes());
    }
    return mTravelModes;
  }

  public String getDefaultTravelModeName() {
    return mCoreClosestFacilityTaskInfo.getDefaultTravelModeName();
  }

  public List<String> getAccumulateAttributeNames() {
    if (mAccumulateAttributeNames == null) {
      mAccumulateAttributeNames = CoreArrayList.wrap(mCoreClosestFacilityTaskInfo.getAccumulateAttributeNames());
    }
    return mAccumulateAttributeNames;
  }
  
  /**
   * Converts the core date-time to a Calendar once. The core handle is closed in the finally
   * block, so it is released even when toCalendar throws. A null core value leaves the cache empty
   * and returns null.
   */
  public Calendar getStartTime() {
    if (mStartTime == null) {
      CoreDateTime coreDateTime = mCoreClosestFacilityTaskInfo.getStartTime();
      if (coreDateTime != null) {
        try {
          mStartTime = EnumConverter.toCalendar(coreDateTime);
        }
        finally {
          coreDateTime.close();
        }
      }
    }
    return mStartTime;
  }

  /**
   * Enum getters like this one are not cached: each call reads the core value and translates it
   * with NetworkEnumConverter.
   */
  public StartTimeUsage getStartTimeUsage() {
    return NetworkEnumConverter.toStartTimeUsage(mCoreClosestFacilityTaskInfo.getStartTimeUsage());
  }

  public int getDefaultTargetFacilityCount() {
    return mCoreClosestFacilityTaskInfo.getDefaultTargetFacilityCount();
  }

  public double getDefaultImpedanceCutoff() {
    return mCoreClosestFacilityTaskInfo.getDefaultImpedanceCutoff();
  }

  public TravelDirection getTravelDirection() {
    return NetworkEnumConverter.toTravelDirection(mCoreClosestFacilityTaskInfo.getTravelDirection());
  }

  public RouteShapeType getRouteShapeType() {
    return NetworkEnumConverter.toRouteShapeType(mCoreClosestFacilityTaskInfo.getRouteShapeType());
  }

  /**
   * Cached after the first conversion. If SpatialReference.createFromInternal yields null, the
   * field stays null and the core object is queried again next time.
   */
  public SpatialReference getOutputSpatialReference() {
    if (mOutputSpatialReference == null) {
      mOutputSpatialReference = SpatialReference.createFromInternal(mCoreClosestFacilityTaskInfo.getOutputSpatialReference());
    }
    return mOutputSpatialReference;
  }

  public List<String> getSupportedLanguages() {
    if (mSupportedLanguages == null) {
      mSupportedLanguages = CoreArrayList.wrap(mCoreClosestFacilityTaskInfo.getSupportedLanguages());
    }
    return mSupportedLanguages;
  }

  public UnitSystem getDirectionsDistanceUnits() {
    return EnumConverter.toUnitSystem(mCoreClosestFacilityTaskInfo.getDirectionsDistanceUnits());
  }

  public String getDirectionsLanguage() {
    return mCoreClosestFacilityTaskInfo.getDirectionsLanguage();
  }

  public DirectionsStyle getDirectionsStyle() {
    return NetworkEnumConverter.toDirectionsStyle(mCoreClosestFacilityTaskInfo.getDirectionsStyle());
  }

  /**
   * Returns the wrapped core object itself, which holds the same state the uncached getters
   * report.
   */
  public CoreClosestFacilityTaskInfo getInternal() {
    return mCoreClosestFacilityTaskInfo;
  }
}
