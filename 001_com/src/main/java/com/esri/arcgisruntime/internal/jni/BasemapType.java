package com.esri.arcgisruntime.internal.jni;

/**
 * Predefined basemap a map or scene can be created with. Each constant carries the integer code used across the native boundary.
 */
public enum BasemapType {
  DARKGRAYCANVASVECTOR(0),
  IMAGERY(1),
  IMAGERYWITHLABELS(2),
  IMAGERYWITHLABELSVECTOR(3),
  LIGHTGRAYCANVAS(4),
  LIGHTGRAYCANVASVECTOR(5),
  NATIONALGEOGRAPHIC(6),
  NAVIGATIONVECTOR(7),
  OCEANS(8),
  OPENSTREETMAP(9),
  STREETS(10),
  STREETSNIGHTVECTOR(11),
  STREETSWITHRELIEFVECTOR(12),
  STREETSVECTOR(13),
  TOPOGRAPHIC(14),
  TERRAINWITHLABELS(15),
  TERRAINWITHLABELSVECTOR(16),
  TOPOGRAPHICVECTOR(17);

  private final int mValue;

  BasemapType(int value) {
    mValue = value;
  }

  /**
   * Returns the constant with the given native code; an unknown code throws
   * UnsupportedOperationException.
   */
  public static BasemapType fromValue(int value) {
    BasemapType ret = null;
    for (BasemapType x : BasemapType.values()) {
      if (value == x.mValue) {
        ret = x;
        break;
      }
    }
    if (ret == null) throw new UnsupportedOperationException("Value " + value + " not found in CoreBasemapType.values()");
    return ret;
  }

  public int getValue() {
    return mValue;
  }
}
