package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreLegendInfo;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * A piece of legend information to pair with the symbol.
 */
public final class LegendInfo {

  /**
   * Creates a new LegendInfo
   *
   * @param internal the core instance
   * @return a LegendInfo
   */
  public static LegendInfo createFromInternal(CoreLegendInfo internal) {
    // A null core yields null, so callers must check the result.
    return (internal != null) ? new LegendInfo(internal) : null;
  }

  private final CoreLegendInfo mCoreLegendInfo;
  private Symbol mSymbol;

  /**
   * Wraps the core instance.
   *
   * @param internal the core instance
   */
  private LegendInfo(CoreLegendInfo internal) {
    mCoreLegendInfo = internal;
  }

  /**
   * Gets legend item name.
   *
   * @return legend item name
   */
  public String getName() {
    return (mCoreLegendInfo.getName());
  }

  /**
   * Gets legend symbol.
   *
   * @return legend symbol
   */
  public Symbol getSymbol() {
    if (mSymbol == null) {
      // The symbol wrapper is built on first access and reused on later calls.
      mSymbol = EnumConverter.toSymbol(mCoreLegendInfo.getSymbol());
    }
    return mSymbol;
  }

  public CoreLegendInfo getInternal() {
    return mCoreLegendInfo;
  }
}
