package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaResult;

import java.util.List;

/**
 * Result of a service area analysis, holding the {@link ServiceAreaPolygon polygons} and
 * {@link ServiceAreaPolyline polylines} of each facility as well as the facilities and barriers.
 *
 * @see ServiceAreaFacility
 * @see ServiceAreaParameters
 */
public final class ServiceAreaResult {

  /**
   * Read-only. Every list comes from this core result.
   */
  private final CoreServiceAreaResult mCoreServiceAreaResult;

  public static ServiceAreaResult createFromInternal(CoreServiceAreaResult coreServiceAreaResult) {
    // A null core result maps to null.
    return coreServiceAreaResult != null ? new ServiceAreaResult(coreServiceAreaResult) : null;
  }

  private ServiceAreaResult(CoreServiceAreaResult coreServiceAreaResult) {
    mCoreServiceAreaResult = coreServiceAreaResult;
  }

  /**
   * Collection of the {@link ServiceAreaFacility facilities} of the analysis.
   */
  public List<ServiceAreaFacility> getFacilities() {
    if (mFacilities == null) {
      // Wrapped on the first call and cached. The position of each facility here is the index
      // taken by getResultPolylines and getResultPolygons.
      mFacilities = CoreArrayList.wrap(mCoreServiceAreaResult.getFacilities());
    }
    return mFacilities;
  }

  private List<ServiceAreaFacility> mFacilities;

  /**
   * The {@link PointBarrier PointBarriers} of the analysis.
   */
  public List<PointBarrier> getPointBarriers() {
    if (mPointBarriers == null) {
      mPointBarriers = CoreArrayList.wrap(mCoreServiceAreaResult.getPointBarriers());
    }
    return mPointBarriers;
  }

  private List<PointBarrier> mPointBarriers;

  /**
   * The {@link PolylineBarrier PolylineBarriers} of the analysis.
   */
  public List<PolylineBarrier> getPolylineBarriers() {
    if (mPolylineBarriers == null) {
      mPolylineBarriers = CoreArrayList.wrap(mCoreServiceAreaResult.getPolylineBarriers());
    }
    return mPolylineBarriers;
  }

  private List<PolylineBarrier> mPolylineBarriers;

  /**
   * The {@link PolygonBarrier PolygonBarriers} of the analysis.
   */
  public List<PolygonBarrier> getPolygonBarriers() {
    if (mPolygonBarriers == null) {
      mPolygonBarriers = CoreArrayList.wrap(mCoreServiceAreaResult.getPolygonBarriers());
    }
    return mPolygonBarriers;
  }

  private List<PolygonBarrier> mPolygonBarriers;

  /**
   * Messages returned with the result.
   */
  public List<String> getMessages() {
    if (mMessages == null) {
      // Cached like the other lists, so repeated calls return the same instance.
      mMessages = CoreArrayList.wrap(mCoreServiceAreaResult.getMessages());
    }
    return mMessages;
  }

  private List<String> mMessages;

  /**
   * Collection of {@link ServiceAreaPolyline ServiceAreaPolylines} of the facility at the given index.
   *
   * @param facilityIndex index of the {@link ServiceAreaFacility} in the facilities collection
   */
  public List<ServiceAreaPolyline> getResultPolylines(int facilityIndex) {
    // Not cached, so each call builds a new wrapper. The index goes to the core with no bounds
    // check here.
    return CoreArrayList.wrap(mCoreServiceAreaResult.getResultPolylines(facilityIndex));
  }

  /**
   * Collection of {@link ServiceAreaPolygon ServiceAreaPolygons} of the facility at the given index.
   *
   * @param facilityIndex index of the {@link ServiceAreaFacility} in the facilities collection
   */
  public List<ServiceAreaPolygon> getResultPolygons(int facilityIndex) {
    // Not cached, so each call builds a new wrapper. The index goes to the core with no bounds
    // check here.
    return CoreArrayList.wrap(mCoreServiceAreaResult.getResultPolygons(facilityIndex));
  }

  public CoreServiceAreaResult getInternal() {
    return mCoreServiceAreaResult;
  }
}
