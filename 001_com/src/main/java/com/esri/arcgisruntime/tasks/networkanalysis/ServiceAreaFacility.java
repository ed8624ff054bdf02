package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreServiceAreaFacility;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

import java.util.List;

/**
 * Represents a network location from which travel is determined for a service area.
 * <p>
 * A facility is created by specifying a location geometry. The location can only be a {@link Point}.
 *
 * @see NetworkLocation
 * @see ServiceAreaParameters
 */
public final class ServiceAreaFacility {

  private final CoreServiceAreaFacility mCoreServiceAreaFacility;

  /**
   * Creates a ServiceAreaFacility object with a geometry representing a location.
   *
   * @param point geometry that represents the underlying facility location.
   */
  public ServiceAreaFacility(Point point) {
    // this(...) must be the first statement, so the null check and core creation happen in the
    // static helper. The caller's point is then cached so getGeometry returns it without a round
    // trip.
    this(createCoreFacility(point));
    mGeometry = point;
  }

  public static ServiceAreaFacility createFromInternal(CoreServiceAreaFacility coreServiceAreaFacility) {
    // A null core facility gives null, not a wrapper.
    return coreServiceAreaFacility != null ? new ServiceAreaFacility(coreServiceAreaFacility) : null;
  }

  private ServiceAreaFacility(CoreServiceAreaFacility coreServiceAreaFacility) {
    mCoreServiceAreaFacility = coreServiceAreaFacility;
  }

  /**
   * Name of the location.
   */
  public String getName() {
    return mCoreServiceAreaFacility.getName();
  }

  /**
   * Sets the name of the location.
   *
   * @see #getName()
   */
  public void setName(String name) {
    mCoreServiceAreaFacility.setName(name);
  }

  /**
   * Specifies the side from which the facility is approached.
   */
  public CurbApproach getCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCoreServiceAreaFacility.getCurbApproach());
  }

  /**
   * Sets the curb approach value.
   *
   * @see #getCurbApproach()
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    // Rejected before conversion, because the core setter needs a concrete enum value.
    Preconditions.checkNotNull(curbApproach, "curbApproach");
    mCoreServiceAreaFacility.setCurbApproach(NetworkEnumConverter.toCoreCurbApproach(curbApproach));
  }

  /**
   * Snapped network location of the underlying {@link ServiceAreaFacility#getGeometry() geometry}.
   */
  public NetworkLocation getNetworkLocation() {
    if (mNetworkLocation == null) {
      mNetworkLocation = NetworkLocation.createFromInternal(mCoreServiceAreaFacility.getNetworkLocation());
    }
    return mNetworkLocation;
  }

  private NetworkLocation mNetworkLocation;

  /**
   * Sets the network location.
   *
   * @see #getNetworkLocation()
   */
  public void setNetworkLocation(NetworkLocation networkLocation) {
    // Passing null clears the core location. The cache is then null too, so the next get reads
    // back from the core.
    mCoreServiceAreaFacility.setNetworkLocation(networkLocation != null ? networkLocation.getInternal() : null);
    mNetworkLocation = networkLocation;
  }

  /**
   * List of impedance cutoffs for this facility.
   *
   * @see ServiceAreaParameters#getDefaultImpedanceCutoffs()
   */
  public List<Double> getImpedanceCutoffs() {
    if (mImpedanceCutoffs == null) {
      // No setter exists for cutoffs, so callers change them through this list. It is built once
      // and reused.
      mImpedanceCutoffs = new NativeVectorList<>(mCoreServiceAreaFacility.getImpedanceCutoffs());
    }
    return mImpedanceCutoffs;
  }

  private List<Double> mImpedanceCutoffs;

  /**
   * Distance between the input point location ({@link ServiceAreaFacility#getGeometry() geometry})
   * and its {@link ServiceAreaFacility#getNetworkLocation() networkLocation}.
   */
  public double getDistanceToNetworkLocation() {
    return mCoreServiceAreaFacility.getDistanceToNetworkLocation();
  }

  /**
   * Indicates the relationship between the input location ({@link ServiceAreaFacility#getGeometry() geometry})
   * and its {@link ServiceAreaFacility#getNetworkLocation() networkLocation}.
   */
  public LocationStatus getLocationStatus() {
    return NetworkEnumConverter.toLocationStatus(mCoreServiceAreaFacility.getLocationStatus());
  }

  /**
   * The geometry of the facility.
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      // The cast holds for facilities built here, since the public constructor only accepts a
      // Point.
      mGeometry = (Point) EnumConverter.fromInternal(mCoreServiceAreaFacility.getGeometry());
    }
    return mGeometry;
  }

  private Point mGeometry;

  /**
   * Extra cost assigned to the facility for the given cost attribute.
   *
   * @param attributeName name of the cost attribute
   */
  public double getAddedCost(String attributeName) {
    return mCoreServiceAreaFacility.getAddedCost(attributeName);
  }

  /**
   * Sets the added cost.
   *
   * @see #getAddedCost(String)
   */
  public void setAddedCost(String attributeName, double addedCost) {
    mCoreServiceAreaFacility.setAddedCost(attributeName, addedCost);
  }

  public CoreServiceAreaFacility getInternal() {
    return mCoreServiceAreaFacility;
  }

  private static CoreServiceAreaFacility createCoreFacility(Point geometry) {
    // Checked before getInternal so a null point fails with a named argument instead of a bare
    // NullPointerException.
    Preconditions.checkNotNull(geometry, "point");
    return new CoreServiceAreaFacility(geometry.getInternal());
  }
}
