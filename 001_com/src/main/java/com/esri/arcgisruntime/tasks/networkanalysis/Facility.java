/*
 * Represents a facility for closest-facility analysis as a mutable wrapper over a core facility.
 * It is either built from a Point, which creates a new core object, or wrapped around an existing
 * one by createFromInternal. Setters write through to the core object immediately. The network
 * location and geometry are also cached, so their getters return the same instances that were set
 * or first read.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreFacility;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

public final class Facility {

  private final CoreFacility mCoreFacility;

  private Point mGeometry;

  private NetworkLocation mNetworkLocation;

  /**
   * The null check runs inside createCoreFacility because the delegating this call must come
   * first. Afterwards the caller's point is cached, so getGeometry returns that exact instance
   * without converting the core geometry.
   */
  public Facility(Point point) {
    this(createCoreFacility(point));
    mGeometry = point;
  }

  public static Facility createFromInternal(CoreFacility coreFacility) {
    return coreFacility != null ? new Facility(coreFacility) : null;
  }

  private Facility(CoreFacility coreFacility) {
    mCoreFacility = coreFacility;
  }

  public String getName() {
    return mCoreFacility.getName();
  }

  public void setName(String name) {
    mCoreFacility.setName(name);
  }

  public CurbApproach getCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCoreFacility.getCurbApproach());
  }

  public void setCurbApproach(CurbApproach curbApproach) {
    // Rejects null here, before NetworkEnumConverter sees it.
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreFacility.setCurbApproach(NetworkEnumConverter.toCoreCurbApproach(curbApproach));
  }

  public NetworkLocation getNetworkLocation() {
    if (mNetworkLocation == null) {
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreFacility.getNetworkLocation());
    }
    return mNetworkLocation;
  }

  /**
   * Null is allowed and is passed to the core as null. The cache is updated in the same call, so
   * getNetworkLocation returns the passed object, or queries the core again after null.
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    mCoreFacility.setNetworkLocation(networkLocation != null ? networkLocation.getInternal() : null);
    mNetworkLocation = networkLocation;
  }

  public double getImpedanceCutoff() {
    return mCoreFacility.getImpedanceCutoff();
  }

  public void setImpedanceCutoff(double impedanceCutoff) {
    mCoreFacility.setImpedanceCutoff(impedanceCutoff);
  }

  public double getDistanceToNetworkLocation() {
    return mCoreFacility.getDistanceToNetworkLocation();
  }

  public LocationStatus getLocationStatus() {
    return NetworkEnumConverter.toLocationStatus(mCoreFacility.getLocationStatus());
  }

  /**
   * The cast throws ClassCastException if the core geometry converts to anything other than a
   * Point.
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      mGeometry = (Point) EnumConverter.fromInternal(mCoreFacility.getGeometry());
    }
    return mGeometry;
  }

  public double getAddedCost(String attributeName) {
    return mCoreFacility.getAddedCost(attributeName);
  }

  public void setAddedCost(String attributeName, double addedCost) {
    mCoreFacility.setAddedCost(attributeName, addedCost);
  }

  public CoreFacility getInternal() {
    return mCoreFacility;
  }

  private static CoreFacility createCoreFacility(Point point) {
    Preconditions.checkNotNull(point, "point");
    return new CoreFacility(point.getInternal());
  }
}
