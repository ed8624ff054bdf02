/*
 * Wraps a core service area polygon, reading the impedance cutoffs straight from the core on each
 * call but converting the geometry once and then keeping it. Instances come only from
 * createFromInternal, which turns a null core object into null.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaPolygon;

/**
 * A polygon of a service area result, with the impedance cutoffs it spans.
 */
public final class ServiceAreaPolygon {

  private final CoreServiceAreaPolygon mCoreServiceAreaPolygon;

  /**
   * Cached public geometry; stays null until getGeometry first converts the core geometry.
   */
  private Polygon mGeometry;

  public static ServiceAreaPolygon createFromInternal(CoreServiceAreaPolygon coreServiceAreaPolygon) {
    return coreServiceAreaPolygon != null ? new ServiceAreaPolygon(coreServiceAreaPolygon) : null;
  }

  private ServiceAreaPolygon(CoreServiceAreaPolygon coreServiceAreaPolygon) {
    mCoreServiceAreaPolygon = coreServiceAreaPolygon;
  }

  public double getFromImpedanceCutoff() {
    return mCoreServiceAreaPolygon.getFromImpedanceCutoff();
  }

  public double getToImpedanceCutoff() {
    return mCoreServiceAreaPolygon.getToImpedanceCutoff();
  }

  public Polygon getGeometry() {
    // Converts only on first use; if the conversion yields null, nothing is cached and later calls
    // try again.
    if (mGeometry == null) {
      mGeometry = EnumConverter.fromInternal(mCoreServiceAreaPolygon.getGeometry());
    }
    return mGeometry;
  }

  public CoreServiceAreaPolygon getInternal() {
    return mCoreServiceAreaPolygon;
  }
}
