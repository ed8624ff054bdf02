/*
 * Represents an incident for closest-facility analysis as a mutable wrapper over a core incident.
 * It is built either from a Point, which creates a new core object, or around an existing core
 * incident via createFromInternal. Name, curb approach, target facility count, impedance cutoff
 * and added costs are written straight to the core object. The network location and geometry are
 * also cached, so their getters return the instances that were set or first read.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreIncident;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

public final class Incident {

  private final CoreIncident mCoreIncident;

  private Point mGeometry;

  private NetworkLocation mNetworkLocation;

  /**
   * The point is null-checked in createCoreIncident because the this call must be the first
   * statement. It is then cached, so getGeometry hands back the caller's own point.
   */
  public Incident(Point point) {
    this(createCoreIncident(point));
    mGeometry = point;
  }

  public static Incident createFromInternal(CoreIncident coreIncident) {
    return coreIncident != null ? new Incident(coreIncident) : null;
  }

  private Incident(CoreIncident coreIncident) {
    mCoreIncident = coreIncident;
  }

  public String getName() {
    return mCoreIncident.getName();
  }

  public void setName(String name) {
    mCoreIncident.setName(name);
  }

  public CurbApproach getCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCoreIncident.getCurbApproach());
  }

  public void setCurbApproach(CurbApproach curbApproach) {
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreIncident.setCurbApproach(NetworkEnumConverter.toCoreCurbApproach(curbApproach));
  }
  
  /**
   * The target facility count is read and written straight through to the core object. This class
   * applies no range check, so any int value reaches the core unchanged.
   */
  public int getTargetFacilityCount() {
    return mCoreIncident.getTargetFacilityCount();
  }

  public void setTargetFacilityCount(int targetFacilityCount) {
    mCoreIncident.setTargetFacilityCount(targetFacilityCount);
  }

  public NetworkLocation getNetworkLocation() {
    if (mNetworkLocation == null) {
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreIncident.getNetworkLocation());
    }
    return mNetworkLocation;
  }

  /**
   * Accepts null, which is forwarded as a null core location. The cache is replaced in the same
   * call, so the getter returns the passed object, or asks the core again after null.
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    mCoreIncident.setNetworkLocation(networkLocation != null ? networkLocation.getInternal() : null);
    mNetworkLocation = networkLocation;
  }

  public double getImpedanceCutoff() {
    return mCoreIncident.getImpedanceCutoff();
  }

  public void setImpedanceCutoff(double impedanceCutoff) {
    mCoreIncident.setImpedanceCutoff(impedanceCutoff);
  }

  public double getDistanceToNetworkLocation() {
    return mCoreIncident.getDistanceToNetworkLocation();
  }

  public LocationStatus getLocationStatus() {
    return NetworkEnumConverter.toLocationStatus(mCoreIncident.getLocationStatus());
  }

  /**
   * Casts the converted core geometry to Point; any other geometry type throws ClassCastException.
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      mGeometry = (Point) EnumConverter.fromInternal(mCoreIncident.getGeometry());
    }
    return mGeometry;
  }

  public double getAddedCost(String attributeName) {
    return mCoreIncident.getAddedCost(attributeName);
  }

  public void setAddedCost(String attributeName, double addedCost) {
    mCoreIncident.setAddedCost(attributeName, addedCost);
  }

  public CoreIncident getInternal() {
    return mCoreIncident;
  }

  private static CoreIncident createCoreIncident(Point point) {
    Preconditions.checkNotNull(point, "point");
    return new CoreIncident(point.getInternal());
  }
}
