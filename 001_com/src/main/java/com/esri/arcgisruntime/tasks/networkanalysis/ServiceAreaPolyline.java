/*
 * Wraps a core service area polyline. The network locations and cumulative costs at its two ends
 * are read from the core on every call, while the geometry is converted once and kept. Instances
 * come only from createFromInternal, where a null core object gives null.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaPolyline;

/**
 * A polyline of a service area result, with the network locations and costs at its ends.
 */
public final class ServiceAreaPolyline {

  private final CoreServiceAreaPolyline mCoreServiceAreaPolyline;

  private Polyline mGeometry;

  public static ServiceAreaPolyline createFromInternal(CoreServiceAreaPolyline coreServiceAreaPolyline) {
    return coreServiceAreaPolyline != null ? new ServiceAreaPolyline(coreServiceAreaPolyline) : null;
  }

  private ServiceAreaPolyline(CoreServiceAreaPolyline coreServiceAreaPolyline) {
    mCoreServiceAreaPolyline = coreServiceAreaPolyline;
  }

  /**
   * The core location is fetched and wrapped on each call; nothing is cached here.
   */
  public NetworkLocation getFromNetworkLocation() {
    return NetworkLocation.createFromInternal(mCoreServiceAreaPolyline.getFromNetworkLocation());
  }

  public NetworkLocation getToNetworkLocation() {
    return NetworkLocation.createFromInternal(mCoreServiceAreaPolyline.getToNetworkLocation());
  }

  /**
   * The name selects the network cost attribute whose cumulative value at the start end is read;
   * getToCumulativeCost with the same name gives the value at the other end.
   */
  public double getFromCumulativeCost(String costAttributeName) {
    return mCoreServiceAreaPolyline.getFromCumulativeCost(costAttributeName);
  }

  public double getToCumulativeCost(String costAttributeName) {
    return mCoreServiceAreaPolyline.getToCumulativeCost(costAttributeName);
  }

  public Polyline getGeometry() {
    // Converted on first use only; a null conversion result is not kept, so the next call converts
    // again.
    if (mGeometry == null) {
      mGeometry = EnumConverter.fromInternal(mCoreServiceAreaPolyline.getGeometry());
    }
    return mGeometry;
  }

  public CoreServiceAreaPolyline getInternal() {
    return mCoreServiceAreaPolyline;
  }
}
