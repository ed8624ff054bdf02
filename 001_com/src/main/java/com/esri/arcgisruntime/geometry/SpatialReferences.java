package com.esri.arcgisruntime.geometry;

/**
 * Shortcuts to commonly used spatial references. Each returns the cached instance that
 * {@link SpatialReference#create(int)} keeps for its well-known id.
 */
public final class SpatialReferences {

  private SpatialReferences() {
  }

  /**
   * Gets the WGS 84 geographic spatial reference (well-known id 4326).
   *
   * @return the WGS 84 spatial reference
   */
  public static SpatialReference getWgs84() {
    return SpatialReference.create(4326);
  }

}
