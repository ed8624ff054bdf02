package com.esri.arcgisruntime;

/**
 * The level of a license applied to the SDK.
 */
public enum LicenseLevel {
  DEVELOPER,
  LITE,
  BASIC,
  STANDARD,
  ADVANCED
}
