package com.esri.arcgisruntime.arcgisservices;

/**
 * The anti-aliasing a map service uses when drawing text.
 */
public enum TextAntiAliasingMode {
  NONE,
  NORMAL,
  FORCE
}
