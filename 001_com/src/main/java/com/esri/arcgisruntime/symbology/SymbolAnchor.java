package com.esri.arcgisruntime.symbology;

/**
 * Where a symbol is anchored.
 */
public final class SymbolAnchor {

  private SymbolAnchor() {
  }

  /**
   * Whether the anchor's offsets are relative to the symbol's size or absolute.
   */
  public enum PlacementMode {
    RELATIVE,
    ABSOLUTE
  }
}
