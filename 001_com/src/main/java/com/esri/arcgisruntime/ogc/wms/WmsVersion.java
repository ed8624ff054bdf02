package com.esri.arcgisruntime.ogc.wms;

/**
 * The WMS specification version a service speaks.
 */
public enum WmsVersion {
  V1_1_0,
  V1_1_1,
  V1_3_0
}
