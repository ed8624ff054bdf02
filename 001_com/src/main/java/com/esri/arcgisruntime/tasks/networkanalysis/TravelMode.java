package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.jni.CoreTravelMode;

import java.util.List;

/**
 * A travel mode and its properties used in network analysis.
 */
public final class TravelMode {

  /**
   * Every property is stored in this core object; only the two lists below are cached on the Java
   * side.
   */
  private final CoreTravelMode mCoreTravelMode;

  private List<String> mRestrictionAttributeNames;
  private List<AttributeParameterValue> mAttributeParameterValues;

  /**
   * A null core object gives null rather than a TravelMode.
   */
  public static TravelMode createFromInternal(CoreTravelMode coreTravelMode) {
    return coreTravelMode != null ? new TravelMode(coreTravelMode) : null;
  }

  /**
   * Starts from a new, empty core object; every property then comes from whatever that object
   * holds by default.
   */
  public TravelMode() {
    this(new CoreTravelMode());
  }

  private TravelMode(CoreTravelMode coreTravelMode) {
    mCoreTravelMode = coreTravelMode;
  }

  /**
   * The name of the travel mode.
   *
   * @return The name of the travel mode
   */
  public String getName() {
    return mCoreTravelMode.getName();
  }

  /**
   * Sets the name of the travel mode.
   *
   * @param name the name of the travel mode
   */
  public void setName(String name) {
    mCoreTravelMode.setName(name);
  }

  /**
   * The travel mode description.
   *
   * @return The travel mode description
   */
  public String getDescription() {
    return mCoreTravelMode.getDescription();
  }

  /**
   * Sets the travel mode description.
   *
   * @param description the travel mode description
   */
  public void setDescription(String description) {
    mCoreTravelMode.setDescription(description);
  }

  /**
   * The travel mode type, a category under which travel modes may fall.
   *
   * @return The travel mode type
   */
  public String getType() {
    return mCoreTravelMode.getType();
  }

  /**
   * Sets the travel mode type.
   *
   * @param type the travel mode type
   */
  public void setType(String type) {
    mCoreTravelMode.setType(type);
  }

  /**
   * The name of the network cost attribute to which the travel mode is bound.
   *
   * @return The name of the network cost attribute to which the travel mode is bound
   */
  public String getImpedanceAttributeName() {
    return mCoreTravelMode.getImpedanceAttributeName();
  }

  /**
   * Sets the name of the network cost attribute to which the travel mode is bound.
   *
   * @param impedanceAttributeName the name of the network cost attribute to which the travel mode is bound
   */
  public void setImpedanceAttributeName(String impedanceAttributeName) {
    mCoreTravelMode.setImpedanceAttributeName(impedanceAttributeName);
  }

  /**
   * The name of the time attribute.
   *
   * @return The time attribute name
   */
  public String getTimeAttributeName() {
    return mCoreTravelMode.getTimeAttributeName();
  }

  /**
   * Sets the time attribute name.
   *
   * @param timeAttributeName the time attribute name
   */
  public void setTimeAttributeName(String timeAttributeName) {
    mCoreTravelMode.setTimeAttributeName(timeAttributeName);
  }

  /**
   * The name of the distance attribute.
   *
   * @return The distance attribute name
   */
  public String getDistanceAttributeName() {
    return mCoreTravelMode.getDistanceAttributeName();
  }

  /**
   * Sets the distance attribute name.
   *
   * @param distanceAttributeName the distance attribute name
   */
  public void setDistanceAttributeName(String distanceAttributeName) {
    mCoreTravelMode.setDistanceAttributeName(distanceAttributeName);
  }

  /**
   * The names of restrictions that will be honored when performing the analysis.
   *
   * @return The names of restrictions that will be honored
   */
  public List<String> getRestrictionAttributeNames() {
    if (mRestrictionAttributeNames == null) {
      // Built on first call and reused, so every call returns the same list instance.
      mRestrictionAttributeNames = new NativeVectorList<>(mCoreTravelMode.getRestrictionAttributeNames());
    }
    return mRestrictionAttributeNames;
  }

  /**
   * The parameters and their values that you can use to configure a travel mode.
   *
   * @return list of parameters and their values that you can use to configure a travel mode
   */
  public List<AttributeParameterValue> getAttributeParameterValues() {
    if (mAttributeParameterValues == null) {
      // Cached the same way as the restriction names; it is not rebuilt if the core object
      // changes.
      mAttributeParameterValues = new NativeVectorList<>(mCoreTravelMode.getAttributeParameterValues());
    }
    return mAttributeParameterValues;
  }

  /**
   * Identifies how U-turns should be handled on the route.
   *
   * @return the U-turn policy
   */
  public UTurnPolicy getUTurnPolicy() {
    return NetworkEnumConverter.toUTurnPolicy(mCoreTravelMode.getUTurnPolicy());
  }

  /**
   * Sets the type of U-Turns allowed in the route.
   *
   * @param uturnPolicy the type of U-Turns allowed in the route
   */
  public void setUTurnPolicy(UTurnPolicy uturnPolicy) {
    // The enum is converted before it reaches the core object, and converted back on every
    // getUTurnPolicy call.
    mCoreTravelMode.setUTurnPolicy(NetworkEnumConverter.toCoreUTurnPolicy(uturnPolicy));
  }

  /**
   * Whether the network hierarchy is used.
   *
   * @return true if the network hierarchy is used
   */
  public boolean isUseHierarchy() {
    return mCoreTravelMode.getUseHierarchy();
  }

  /**
   * Sets whether to use the network hierarchy.
   *
   * @param useHierarchy whether to use the network hierarchy
   */
  public void setUseHierarchy(boolean useHierarchy) {
    // The overload here takes a boolean; setOutputGeometryPrecision uses the double overload of
    // the same method name.
    mCoreTravelMode.setUseHierarchy(useHierarchy);
  }

  /**
   * Defines the route results geometry generalization tolerance.
   *
   * @return Defines the route results geometry generalization tolerance
   */
  public double getOutputGeometryPrecision() {
    return mCoreTravelMode.getOutputGeometryPrecision();
  }

  /**
   * Sets the route results geometry generalization tolerance.
   *
   * @param outputGeometryPrecision the route results geometry generalization tolerance
   */
  public void setOutputGeometryPrecision(double outputGeometryPrecision) {
    mCoreTravelMode.setOutputGeometryPrecision(outputGeometryPrecision);
  }

  /**
   * Returns the shared core object itself; edits through it appear at once in every getter that
   * reads the core object directly.
   */
  public CoreTravelMode getInternal() {
    return mCoreTravelMode;
  }
}
