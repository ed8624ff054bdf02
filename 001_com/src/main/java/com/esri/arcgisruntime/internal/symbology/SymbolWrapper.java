/*
 * Thin helper around a core symbol. It handles JSON round trips and gives read-only cached views
 * of the unknown and unsupported JSON. It also checks arguments before starting core swatch tasks,
 * which are returned as core tasks without waiting on them.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;

import java.util.Collections;
import java.util.Map;

public final class SymbolWrapper {
  public SymbolWrapper(CoreSymbol coreSymbol) {
    mCoreSymbol = coreSymbol;
  }

  /**
   * Parsing is left to the core; no check is made here on the JSON string.
   */
  public static CoreSymbol createCoreSymbol(String json) {
    return CoreSymbol.fromJson(json);
  }

  public String toJson() {
    return mCoreSymbol.toJson();
  }

  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Wrapped once and cached; the unmodifiable view makes a caller's put or remove calls throw.
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreSymbol.getUnknownJson()));
    }
    return mUnknownJson;
  }

  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<String, Object>(mCoreSymbol.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  /**
   * Width and height must be at least 1, the scale must be positive and the geometry must not be
   * null. eauFillType is converted to a core color. For example, width 0 throws "Parameter width
   * can't be less than 1."
   */
  public CoreTask createGeometryThumbnailTask(int width, int height, float screenScaleFactor, int eauFillType, Geometry geometry) {
    checkPositive(width, "width");
    checkPositive(height, "height");
    Preconditions.checkPositive(screenScaleFactor, "screenScale");
    Preconditions.checkNotNull(geometry, "geometry");
    return mCoreSymbol.createSwatchWithGeometryAsync(width, height, screenScaleFactor, EnumConverter.toCoreColor(eauFillType), geometry.getInternal());
  }

  /**
   * There is no size here; only the scale is checked before the core call.
   */
  public CoreTask createSwatchTask(int eauFillType, float screenScaleFactor) {
    Preconditions.checkPositive(screenScaleFactor, "screenScale");
    return mCoreSymbol.createSwatchAsync(EnumConverter.toCoreColor(eauFillType), screenScaleFactor);
  }

  public CoreTask createThumbnailTask(int width, int height, float screenScaleFactor, int eauFillType) {
    checkPositive(width, "width");
    checkPositive(height, "height");
    Preconditions.checkPositive(screenScaleFactor, "screenScale");
    return mCoreSymbol.createSwatchWithImageSizeAsync(width, height, screenScaleFactor, EnumConverter.toCoreColor(eauFillType));
  }

  /**
   * Rejects zero and negatives: 1 passes, 0 throws.
   */
  private static void checkPositive(int value, String parameterName) {
    if (value < 1) {
      throw new IllegalArgumentException(String.format("Parameter %s can't be less than 1.", parameterName));
    }
  }

  public CoreSymbol getCoreSymbol() {
    return mCoreSymbol;
  }

  private final CoreSymbol mCoreSymbol;

  /**
   * Null until the first getter call; the same holds for mUnsupportedJson.
   */
  private Map<String, Object> mUnknownJson;

  private Map<String, Object> mUnsupportedJson;
}
