package com.esri.arcgisruntime;

/**
 * The status of a license or of a license extension.
 */
public enum LicenseStatus {
  INVALID,
  EXPIRED,
  LOGIN_REQUIRED,
  VALID
}
