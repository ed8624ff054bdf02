package com.esri.arcgisruntime.mapping;

/**
 * Whether data whose expiration date has passed may still be opened.
 */
public enum ExpirationType {
  ALLOW_EXPIRED_ACCESS,
  PREVENT_EXPIRED_ACCESS
}
