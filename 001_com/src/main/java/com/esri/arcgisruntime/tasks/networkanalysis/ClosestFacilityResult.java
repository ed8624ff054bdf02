package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityResult;

import java.util.List;

/**
 * Contains the results of evaluating a closest facility.
 */
public final class ClosestFacilityResult {

  /**
   * Creates a new ClosestFacilityResult instance calling the private constructor that sets the internal object.
   */
  public static ClosestFacilityResult createFromInternal(CoreClosestFacilityResult coreClosestFacilityResult) {
    // A null core result yields null rather than an empty wrapper.
    return coreClosestFacilityResult != null ? new ClosestFacilityResult(coreClosestFacilityResult) : null;
  }

  private final CoreClosestFacilityResult mCoreClosestFacilityResult;

  /**
   * Each list is wrapped on first request, and the same wrapper is returned afterwards.
   */
  private List<Facility> mFacilities;
  private List<Incident> mIncidents;
  private List<PointBarrier> mPointBarriers;
  private List<PolylineBarrier> mPolylineBarriers;
  private List<PolygonBarrier> mPolygonBarriers;
  private List<String> mMessages;

  private ClosestFacilityResult(CoreClosestFacilityResult coreClosestFacilityResult) {
    mCoreClosestFacilityResult = coreClosestFacilityResult;
  }

  /**
   * Gets the list of facilities of the Closest Facility analysis.
   *
   * @return The list of facilities of the Closest Facility analysis.
   */
  public List<Facility> getFacilities() {
    //Lazy load mFacilities
    if (mFacilities == null) {
      // The wrapper sits over the core collection held by this result. If the core returns null,
      // the cache stays empty and the core is asked again on the next call.
      mFacilities = CoreArrayList.wrap(mCoreClosestFacilityResult.getFacilities());
    }
    return mFacilities;
  }

  /**
   * Gets the list of incidents of the Closest Facility analysis.
   *
   * @return The list of incidents of the Closest Facility analysis.
   */
  public List<Incident> getIncidents() {
    //Lazy load mIncidents
    if (mIncidents == null) {
      mIncidents = CoreArrayList.wrap(mCoreClosestFacilityResult.getIncidents());
    }
    return mIncidents;
  }

  /**
   * Gets the list of point barriers for the Closest Facility analysis.
   *
   * @return The list of point barriers for the Closest Facility analysis.
   */
  public List<PointBarrier> getPointBarriers() {
    //Lazy load mPointBarriers
    if (mPointBarriers == null) {
      mPointBarriers = CoreArrayList.wrap(mCoreClosestFacilityResult.getPointBarriers());
    }
    return mPointBarriers;
  }

  /**
   * Gets the list of polyline barriers for the Closest Facility analysis.
   *
   * @return The list of polyline barriers for the Closest Facility analysis.
   */
  public List<PolylineBarrier> getPolylineBarriers() {
    //Lazy load mPolylineBarriers
    if (mPolylineBarriers == null) {
      mPolylineBarriers = CoreArrayList.wrap(mCoreClosestFacilityResult.getPolylineBarriers());
    }
    return mPolylineBarriers;
  }

  /**
   * Gets the list of polygon barriers for the Closest Facility analysis.
   *
   * @return The list of polygon barriers for the Closest Facility analysis.
   */
  public List<PolygonBarrier> getPolygonBarriers() {
    //Lazy load mPolygonBarriers
    if (mPolygonBarriers == null) {
      mPolygonBarriers = CoreArrayList.wrap(mCoreClosestFacilityResult.getPolygonBarriers());
    }
    return mPolygonBarriers;
  }

  /**
   * Gets any messages returned by the Closest Facility analysis.
   *
   * @return Any messages returned by the Closest Facility analysis.
   */
  public List<String> getMessages() {
    //Lazy load mMessages
    if (mMessages == null) {
      mMessages = CoreArrayList.wrap(mCoreClosestFacilityResult.getMessages());
    }
    return mMessages;
  }

  /**
   * Gets the language requested during the analysis.
   *
   * @return The language requested during the analysis.
   */
  public String getDirectionsLanguage() {
    return mCoreClosestFacilityResult.getDirectionsLanguage();
  }

  /**
   * Gets the route computed by the analysis for the facility and incident pair defined by the provided indices.
   * <p>
   * If no route is available for the pair at the provided indices, null is returned.
   * </p>
   *
   * @param facilityIndex The index of the facility to use.
   * @param incidentIndex The index of the incident to use.
   * @return The route computed by the analysis for the facility and incident pair defined by the provided indices.
   */
  public ClosestFacilityRoute getRoute(int facilityIndex, int incidentIndex) {
    // Routes are not cached, so each call builds a new wrapper. Null comes back when the core has
    // no route for the pair.
    return ClosestFacilityRoute.createFromInternal(mCoreClosestFacilityResult.getRoute(facilityIndex, incidentIndex));
  }

  /**
   * Gets the costs in relation to the cost attribute for the specified facility.
   *
   * @param attributeName Name of the attribute by which the cost is obtained.
   * @param facilityIndex The index of the facility to use.
   * @return The costs for the specified facility index.
   */
  public List<Double> getFacilityCosts(String attributeName, int facilityIndex) {
    // A null name is rejected before the core is asked.
    Preconditions.checkNotNull(attributeName, "attributeName");
    Preconditions.checkNotNull(facilityIndex, "facilityIndex");
    // A new list wrapper is made on every call, and costs are not cached per attribute or
    // facility.
    return CoreArrayList.wrap(mCoreClosestFacilityResult.getFacilityCosts(attributeName, facilityIndex));
  }

  /**
   * Gets the facility indices that were found to be closest for the incident at the provided index.
   *
   * @param incidentIndex The index of the incident to use.
   * @return The facility indices that were found to be closest for the incident at the provided index.
   */
  public List<Integer> getRankedFacilityIndexes(int incidentIndex) {
    Preconditions.checkNotNull(incidentIndex, "incidentIndex");
    // The returned indexes can be passed as facilityIndex to getRoute together with this same
    // incidentIndex.
    return CoreArrayList.wrap(mCoreClosestFacilityResult.getRankedFacilityIndexes(incidentIndex));
  }

  /**
   * Gets the internal ClosestFacilityResult.
   *
   * @return The internal CoreClosestFacilityResult of this object.
   */
  public CoreClosestFacilityResult getInternal() {
    // This returns the held core object itself, not a copy.
    return mCoreClosestFacilityResult;
  }

}
