package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreSolidStrokeSymbolLayer;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;

import java.util.List;

/**
 * A solid stroked symbol layer.
 */
public final class SolidStrokeSymbolLayer extends StrokeSymbolLayer {

  private final CoreSolidStrokeSymbolLayer mCoreSolidStrokeSymbolLayer;

  /**
   * Built lazily by getGeometricEffects; the constructors never set it.
   */
  private List<GeometricEffect> mGeometricEffects;

  /**
   * Creates a {@link SolidStrokeSymbolLayer} with default values.
   */
  public SolidStrokeSymbolLayer() {
    this(new CoreSolidStrokeSymbolLayer());
  }

  /**
   * Creates a {@link SolidStrokeSymbolLayer} with a collection of geometricEffects.
   *
   * @param width width of the stroke
   * @param color Color of the SolidStrokeSymbolLayer.
   * @param geometricEffects a list of geometric effects
   * @throws IllegalArgumentException if {@code geometricEffects} is {@code null}
   */
  public SolidStrokeSymbolLayer(double width, int color, Iterable<GeometricEffect> geometricEffects) {
    // The helper runs inside this(...), so a null effects iterable throws before any native layer
    // is created.
    this(createCoreSolidStrokeSymbolLayer(width, color, geometricEffects));
  }

    /**
     * Creates a {@link SolidStrokeSymbolLayer} with a collection of geometricEffects, color and LineStyle3D.
     *
     * @param width width of the stroke
     * @param color Color of the SolidStrokeSymbolLayer.
     * @param geometricEffects a list of geometric effects
     * @param lineStyle3D a LineStyle3D
     * @throws IllegalArgumentException if {@code geometricEffects} or {@code lineStyle3D} is {@code null}
     */
  public SolidStrokeSymbolLayer(double width, int color, Iterable<GeometricEffect> geometricEffects,
          StrokeSymbolLayer.LineStyle3D lineStyle3D) {
    // Both arguments are checked in the helper before delegation, so no native object is made when
    // either is null.
    this(createCoreSolidStrokeSymbolLayerWithLineStyle(width, color, geometricEffects, lineStyle3D));
  }

  private SolidStrokeSymbolLayer(CoreSolidStrokeSymbolLayer coreSolidStrokeSymbolLayer) {
    super(coreSolidStrokeSymbolLayer);
    mCoreSolidStrokeSymbolLayer = coreSolidStrokeSymbolLayer;
  }

  /** Creates a {@link SolidStrokeSymbolLayer} and returns a reference to it.
   *
   * @param coreSolidStrokeSymbolLayer internal object
   * @return a new {@link SolidStrokeSymbolLayer}, or null if {@code coreSolidStrokeSymbolLayer} is null
   */
  public static SolidStrokeSymbolLayer createFromInternal(CoreSolidStrokeSymbolLayer coreSolidStrokeSymbolLayer) {
    return coreSolidStrokeSymbolLayer != null ? new SolidStrokeSymbolLayer(coreSolidStrokeSymbolLayer) : null;
  }

    private static CoreSolidStrokeSymbolLayer createCoreSolidStrokeSymbolLayer(double width, int color,
                                                                                 Iterable<GeometricEffect> geometricEffects) {
        Preconditions.checkNotNull(geometricEffects, "geometricEffects");

        // The ARGB color and the effects collection are converted to native form here; an empty
        // iterable is passed through as is.
        return new CoreSolidStrokeSymbolLayer(width, EnumConverter.toCoreColor(color),
                CoreCollectionTypeConverterUtil.convertToInternal(geometricEffects, GeometricEffect.class));
    }

    private static CoreSolidStrokeSymbolLayer createCoreSolidStrokeSymbolLayerWithLineStyle(double width, int color,
                                                                                      Iterable<GeometricEffect> geometricEffects, StrokeSymbolLayer.LineStyle3D lineStyle3D) {
        Preconditions.checkNotNull(geometricEffects, "geometricEffects");
        // Both null checks come before any conversion, so either null argument throws
        // IllegalArgumentException and nothing native is created.
        Preconditions.checkNotNull(lineStyle3D, "lineStyle3D");

        return new CoreSolidStrokeSymbolLayer(width, EnumConverter.toCoreColor(color),
                CoreCollectionTypeConverterUtil.convertToInternal(geometricEffects, GeometricEffect.class),
                CoreTypeConverterUtil.convertToInternal(lineStyle3D));
    }

  /**
   * Gets the color of the {@link SolidStrokeSymbolLayer}.
   *
   * @return int representing ARGB color
   */
  public int getColor() {
    return EnumConverter.toColorInt(mCoreSolidStrokeSymbolLayer.getColor());
  }

  /**
   * Sets the color of the {@link SolidStrokeSymbolLayer}.
   *
   * @param color ARGB color to be set to
   */
  public void setColor(int color) {
    mCoreSolidStrokeSymbolLayer.setColor(EnumConverter.toCoreColor(color));
  }

  /**
   * Gets the geometric effects applied to this symbol layer.
   *
   * @return the GeometricEffects associated with this SolidStrokeSymbolLayer
   */
  public List<GeometricEffect> getGeometricEffects() {
    // cache
    if (mGeometricEffects == null) {
      // The native effects collection is wrapped once; later calls return the same list object.
      mGeometricEffects = new NativeVectorList<>(mCoreSolidStrokeSymbolLayer.getGeometricEffects());
    }
    return mGeometricEffects;
  }

}
