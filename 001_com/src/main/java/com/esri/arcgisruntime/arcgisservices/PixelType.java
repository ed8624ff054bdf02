package com.esri.arcgisruntime.arcgisservices;

/**
 * The data type of the pixels of a raster served by an image service.
 */
public enum PixelType {
  UNKNOWN,
  UNSIGNED_1_BIT,
  UNSIGNED_2_BIT,
  UNSIGNED_4_BIT,
  UNSIGNED_8_BIT,
  INTEGER_8_BIT,
  UNSIGNED_16_BIT,
  INTEGER_16_BIT,
  UNSIGNED_32_BIT,
  INTEGER_32_BIT,
  FLOAT_32_BIT,
  FLOAT_64_BIT
}
