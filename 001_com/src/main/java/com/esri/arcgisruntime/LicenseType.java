package com.esri.arcgisruntime;

/**
 * How a license was obtained.
 */
public enum LicenseType {
  DEVELOPER,
  NAMED_USER,
  LICENSE_KEY
}
