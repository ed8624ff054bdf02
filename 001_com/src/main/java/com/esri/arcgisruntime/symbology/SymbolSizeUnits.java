package com.esri.arcgisruntime.symbology;

/**
 * The units in which a symbol's size is given.
 */
public enum SymbolSizeUnits {
  DIPS,
  METERS
}
