package com.esri.arcgisruntime.ogc.wms;

/**
 * The WMS specification version a service speaks.
 */
public enum WmsVersion {
  V110,
  V111,
  V130
}
