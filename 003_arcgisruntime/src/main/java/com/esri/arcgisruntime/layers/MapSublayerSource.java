package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;

/**
 * Implements a map sublayer source.
 */
public final class MapSublayerSource extends SublayerSource {

  /**
   * This is assigned only in the constructor, from the same object that is passed to super.
   */
  private CoreMapSublayerSource mCoreMapSublayerSource;

  /**
   * A {@link MapSublayerSource} specifies a sublayer of a map as the source of a sublayer.
   *
   * @param mapSublayerId the sublayer id
   */
  public MapSublayerSource(int mapSublayerId) {
    // The static helper runs while the arguments are evaluated, so a negative id throws before any
    // core source or superclass state exists.
    this(createCoreSource(mapSublayerId));
  }

  /**
   * Returns the sublayer id.
   *
   * @return The sublayer id.
   */
  public long getMapSublayerId() {
    // This returns a long, although the constructor only accepts int ids.
    return mCoreMapSublayerSource.getMapSublayerId();
  }

  /**
   * Returns the name of the geodatabase version that contains the sublayer.
   *
   * @return The name of the geodatabase version that contains the sublayer.
   */
  public String getGeodatabaseVersion() {
    return mCoreMapSublayerSource.getGeodatabaseVersion();
  }

  /**
   * Sets the geodatabase version.
   *
   * @param geodatabaseVersion Name of the version to display for the sublayer.
   */
  public void setGeodatabaseVersion(String geodatabaseVersion) {
    mCoreMapSublayerSource.setGeodatabaseVersion(geodatabaseVersion);
  }

  /**
   * Creates an instance
   *
   * @param mapSublayerSource internal instance
   */
  private MapSublayerSource(CoreMapSublayerSource mapSublayerSource) {
    super(mapSublayerSource);
    mCoreMapSublayerSource = mapSublayerSource;
  }

  private static CoreMapSublayerSource createCoreSource(int mapSublayerId) {
    // Negative ids are rejected; zero is allowed.
    Preconditions.checkNotNegative(mapSublayerId, "id");
    return new CoreMapSublayerSource(mapSublayerId);
  }

  /**
   * Creates a MapSublayerSource instance
   *
   * @param coreMapSublayerSource internal instance
   * @return a MapSublayerSource instance
   */
  public static MapSublayerSource createFromInternal(CoreMapSublayerSource coreMapSublayerSource) {
    // There is no wrapper cache here, so each call with the same core returns a distinct
    // MapSublayerSource.
    return (coreMapSublayerSource != null) ? new MapSublayerSource(coreMapSublayerSource) : null;
  }

  /**
   * Gets the internal representation.
   *
   * @return the internal representation
   */
  @Override
  public CoreMapSublayerSource getInternal() {
    return mCoreMapSublayerSource;
  }
}
