package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreHatchFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A hatch filled symbol layer.
 */
public final class HatchFillSymbolLayer extends FillSymbolLayer {

  private final CoreHatchFillSymbolLayer mCoreHatchFillSymbolLayer;

  /**
   * Cache of the public polyline wrapper. The two-argument constructor and setPolyline fill it,
   * and otherwise getPolyline fills it on first use.
   */
  private MultilayerPolylineSymbol mMultilayerPolylineSymbol;

  private HatchFillSymbolLayer(CoreHatchFillSymbolLayer coreHatchFillSymbolLayer) {
    super(coreHatchFillSymbolLayer);
    mCoreHatchFillSymbolLayer = coreHatchFillSymbolLayer;
  }

  /** Creates a {@link HatchFillSymbolLayer} and returns a reference to it.
   *
   * @param coreHatchFillSymbolLayer internal object
   * @return a new {@link HatchFillSymbolLayer}, or null if {@code coreHatchFillSymbolLayer} is null
   */
  public static HatchFillSymbolLayer createFromInternal(CoreHatchFillSymbolLayer coreHatchFillSymbolLayer) {
    return coreHatchFillSymbolLayer != null ? new HatchFillSymbolLayer(coreHatchFillSymbolLayer) : null;
  }

  /**
   * Creates a HatchFillSymbolLayer with default values.
   */
  public HatchFillSymbolLayer() {
    this(new CoreHatchFillSymbolLayer());
  }

  /**
   * Creates a HatchFillSymbolLayer.
   * @param polylineSymbol polyline symbol used to draw the hatching of the fill
   * @param angle angle of the hatching lines
   * @throws IllegalArgumentException if {@code polylineSymbol} is {@code null}
   */
  public HatchFillSymbolLayer(MultilayerPolylineSymbol polylineSymbol, double angle) {
    // The static helper runs inside this(...) so the null check happens before any native layer
    // exists; Java allows no statement before this(...).
    this(createHatchFillSymbolLayerWithPolylineSymbolAndAngle(polylineSymbol, angle));
    mMultilayerPolylineSymbol = polylineSymbol;
  }

  private static CoreHatchFillSymbolLayer createHatchFillSymbolLayerWithPolylineSymbolAndAngle(MultilayerPolylineSymbol polylineSymbol, double angle) {
    Preconditions.checkNotNull(polylineSymbol, "polylineSymbol");

    // The cast relies on getInternal of a MultilayerPolylineSymbol yielding a
    // CoreMultilayerPolylineSymbol.
    return new CoreHatchFillSymbolLayer((CoreMultilayerPolylineSymbol)polylineSymbol.getInternal(), angle);
  }

  /**
   * Gets the angle of the hatching lines.
   *
   * @return the angle of the hatching lines
   */
  public double getAngle() {
    return mCoreHatchFillSymbolLayer.getAngle();
  }

  /**
   * Sets the angle of the hatching lines.
   *
   * @param angle angle of the hatching lines
   */
  public void setAngle(double angle) {
    mCoreHatchFillSymbolLayer.setAngle(angle);
  }

  /**
   * Gets the line symbol used to draw the hatching lines
   *
   * @return the polyline symbol for the hatch lines
   */
  public MultilayerPolylineSymbol getPolyline() {
    if (mMultilayerPolylineSymbol == null) {
      // Only reached when no wrapper is cached. The native polyline is wrapped once, and later
      // calls return the same object.
      mMultilayerPolylineSymbol = MultilayerPolylineSymbol.createFromInternal(mCoreHatchFillSymbolLayer.getPolyline());
    }
    return mMultilayerPolylineSymbol;
  }

  /**
   * Sets the line symbol used to draw the hatching lines
   *
   * @param polylineSymbol a polyline symbol to draw the hatch lines
   * @throws IllegalArgumentException if {@code polylineSymbol} is {@code null}
   */
  public void setPolyline(MultilayerPolylineSymbol polylineSymbol) {
    // Checking before the cache and native updates means a null argument throws and leaves both
    // unchanged.
    Preconditions.checkNotNull(polylineSymbol, "polylineSymbol");
    mMultilayerPolylineSymbol = polylineSymbol;

    mCoreHatchFillSymbolLayer.setPolyline((CoreMultilayerPolylineSymbol)polylineSymbol.getInternal());
  }

  /**
   * Gets the space between hatch lines
   *
   * @return the space between hatch lines
   */
  public double getSeparation() {
    return mCoreHatchFillSymbolLayer.getSeparation();
  }

  /**
   * Sets the space between hatch lines
   *
   * @param separation space to have between hatch lines
   */
  public void setSeparation(double separation) {
    mCoreHatchFillSymbolLayer.setSeparation(separation);
  }
}
