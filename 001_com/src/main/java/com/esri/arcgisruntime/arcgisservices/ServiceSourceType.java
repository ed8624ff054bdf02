package com.esri.arcgisruntime.arcgisservices;

/**
 * The kind of service a layer's data comes from.
 */
public enum ServiceSourceType {
  UNKNOWN,
  FEATURE_SERVICE,
  IMAGE_SERVICE,
  MAP_SERVICE
}
