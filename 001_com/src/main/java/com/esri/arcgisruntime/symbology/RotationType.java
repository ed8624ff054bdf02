package com.esri.arcgisruntime.symbology;

/**
 * How a symbol's angle is measured: arithmetic (counter-clockwise from east) or geographic
 * (clockwise from north).
 */
public enum RotationType {
  ARITHMETIC,
  GEOGRAPHIC
}
