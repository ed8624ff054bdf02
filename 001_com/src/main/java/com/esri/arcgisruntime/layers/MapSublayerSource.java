package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;

/**
 * A sublayer source that refers to a map sublayer by its ID.
 */
public final class MapSublayerSource extends SublayerSource {
  /**
   * This is set once in the private constructor, with the same core object that is passed to
   * SublayerSource.
   */
  private CoreMapSublayerSource mCoreMapSublayerSource;

  /**
   * Creates an instance of a MapSublayerSource.
   *
   * @param id the map sublayer ID that this particular sublayer's imagery will be sourced from
   */
  public MapSublayerSource(int id) {
    // The id is validated in createCoreMapSublayerSource before any core object exists.
    this(createCoreMapSublayerSource(id));
  }

  /**
   * Gets the map sublayer ID that corresponds to this source.
   * @return the map sublayer ID
   */
  public long getMapSublayerId() {
    // This returns a long even though the constructor takes an int.
    return mCoreMapSublayerSource.getMapSublayerId();
  }

  /**
   * Gets the geodatabase version to use to fetch the image from the map sublayer source.
   *
   * @return geodatabase version used by this source
   */
  public String getGeodatabaseVersion() {
    return mCoreMapSublayerSource.getGeodatabaseVersion();
  }

  /**
   * Sets the geodatabase version to use to fetch the image from the map sublayer source.
   *
   * @param geodatabaseVersion geodatabase version used by this source
   */
  public void setGeodatabaseVersion(String geodatabaseVersion) {
    mCoreMapSublayerSource.setGeodatabaseVersion(geodatabaseVersion);
  }

  private MapSublayerSource(CoreMapSublayerSource coreMapSublayerSource) {
    super(coreMapSublayerSource);
    mCoreMapSublayerSource = coreMapSublayerSource;
  }

  private static CoreMapSublayerSource createCoreMapSublayerSource(int id) {
    // The id is checked before the core object is built, so an id that is rejected creates
    // nothing.
    Preconditions.checkNotNegative(id, "id");
    return new CoreMapSublayerSource(id);
  }

  /**
   * Creates a MapSublayerSource from a Core version.
   *
   * @param coreMapSublayerSource the core object
   * @return the wrapper object, or null if the input is null
   */
  public static MapSublayerSource createFromInternal(CoreMapSublayerSource coreMapSublayerSource) {
    // There is no wrapper cache here. Each call returns a new wrapper, even for the same core
    // object.
    return coreMapSublayerSource != null ? new MapSublayerSource(coreMapSublayerSource) : null;
  }

  @Override
  public CoreMapSublayerSource getInternal() {
    return mCoreMapSublayerSource;
  }
}
