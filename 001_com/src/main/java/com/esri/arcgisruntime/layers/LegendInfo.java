package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreLegendInfo;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Contains information about a legend element of a layer.
 */
public final class LegendInfo {

  private final CoreLegendInfo mCoreLegendInfo;
  private Symbol mSymbol;

  /**
   * Null input gives null. Every non-null call builds a new wrapper, so two results for the same
   * core legend info are distinct objects.
   */
  public static LegendInfo createFromInternal(CoreLegendInfo coreLegendInfo) {
    return coreLegendInfo != null ? new LegendInfo(coreLegendInfo) : null;
  }

  private LegendInfo(CoreLegendInfo coreLegendInfo) {
    mCoreLegendInfo = coreLegendInfo;
  }

  /**
   * Returns the name of the legend element that describes the corresponding symbol.
   *
   * @return name of the item
   */
  public String getName() {
    return mCoreLegendInfo.getName();
  }

  /**
   * Returns the symbol itself.
   *
   * @return the symbol
   */
  public Symbol getSymbol() {
    // The symbol is converted on first call and the same instance is returned afterwards.
    if (mSymbol == null) {
      mSymbol = EnumConverter.toSymbol(mCoreLegendInfo.getSymbol());
    }
    return mSymbol;
  }

  public CoreLegendInfo getInternal() {
    return mCoreLegendInfo;
  }
}
