/*
 * Layer kinds keyed by integer code; fromValue turns a code into a constant, and no encoder is
 * provided.
 */
package com.esri.arcgisruntime.internal.jni;

public enum LayerType {
  /**
   * Codes run from 1 to 19, with UNKNOWNLAYER at -1 declared last. No constant has code 0, so
   * fromValue(0) throws. BINGMAPLAYER (8) and BINGMAPSLAYER (17) are separate codes.
   */
  IMAGETILEDLAYER(1), SERVICEIMAGETILEDLAYER(2), ARCGISMAPIMAGELAYER(3), ARCGISTILEDLAYER(4), FEATURECOLLECTIONLAYER(
      5), FEATURELAYER(6), KMLLAYER(7), BINGMAPLAYER(8), RASTERLAYER(9), UNSUPPORTEDLAYER(10), MOBILEBASEMAPLAYER(
          11), ARCGISVECTORTILEDLAYER(12), ARCGISSCENELAYER(13), WMTSLAYER(14), OPENSTREETMAPLAYER(
              15), WEBTILEDLAYER(16), BINGMAPSLAYER(17), ENCLAYER(18), WMSLAYER(19), UNKNOWNLAYER(-1);

  private final int mValue;

  private LayerType(int value) { mValue = value; }

  /**
   * Linear scan by code. For example, 7 returns KMLLAYER. A code that no constant holds throws
   * UnsupportedOperationException rather than yielding null.
   */
  public static LayerType fromValue(int value) {
    LayerType match = null;
    for (LayerType instance : LayerType.values()) {
      if (value == instance.mValue) {
        match = instance;
        break;
      }
    }
    if (match == null) {
      throw new UnsupportedOperationException("Value " + value + " not found in CoreLayerType.values()");
    }
    return match;
  }
}
