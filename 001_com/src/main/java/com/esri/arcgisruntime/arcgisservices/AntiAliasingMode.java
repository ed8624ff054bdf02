package com.esri.arcgisruntime.arcgisservices;

/**
 * The anti-aliasing a map service uses when drawing.
 */
public enum AntiAliasingMode {
  NONE,
  FASTEST,
  FAST,
  NORMAL,
  BEST
}
