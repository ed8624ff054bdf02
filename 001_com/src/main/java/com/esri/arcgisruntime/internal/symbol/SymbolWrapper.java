package com.esri.arcgisruntime.internal.symbol;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.util.ArrayObjectType;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

import java.util.Collections;
import java.util.Map;

/*
 * Provides functionality to common Symbol class.
 */
public final class SymbolWrapper {

  /*
   * Create CoreSymbol from its json string representation.
   */
  public static CoreSymbol createCoreSymbol(String json) {
    return CoreSymbol.fromJson(json);
  }

  private final CoreSymbol mCoreSymbol;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /*
   * Creates wrapper specific symbol.
   */
  public SymbolWrapper(CoreSymbol symbol) {
    mCoreSymbol = symbol;
  }

  /*
   * @return json representation
   */
  public String getJsonString() {
    return mCoreSymbol.toJson();
  }

  /**
   * Returns a map of any JSON fields in the symbol's loaded JSON, which are unknown to the ArcGIS Runtime SDK.
   */
  public Map<String, Object> getUnknownJson() {
    // Built on first call and cached, so later changes in the native symbol are not reflected. The
    // map is read-only.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<Object>(mCoreSymbol.getUnknownJson()));
    }
    return mUnknownJson;
  }

  /**
   * Returns a map of any JSON fields in the symbol's loaded JSON that are not supported by the ArcGIS Runtime.
   */
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<Object>(mCoreSymbol.getUnsupportedJson()));
    }
    return mUnsupportedJson;
  }

  /*
   * @return the native task
   */
  public CoreTask createTaskForGeometry(int width, int height, float angle, int rgbColorMask, Geometry geometry) {
    // Width and height must be at least 1; the angle is not checked.
    validatePositive(width, "width");
    validatePositive(height, "height");
    Preconditions.checkNotNull(geometry, "geometry");
    return mCoreSymbol.createTaskForGeometry(width, height, angle, ArrayObjectType.fromInt(rgbColorMask), geometry.getInternal());
  }

  /*
   * @return the native task
   */
  public CoreTask createTaskForSize(int bytesPerPixel, float size) {
    return mCoreSymbol.createTaskForSize(ArrayObjectType.fromInt(bytesPerPixel), size);
  }

  /*
   * Throws IllegalArgumentException with message of the format X can't be less than 1 if passed value is less than 1
   */
  public static void validatePositive(int value, String valueName) {
    // Rejects zero and negatives. For example, width 0 fails with "Parameter width can't be less
    // than 1."
    if (value < 1){
        throw new IllegalArgumentException(String.format("Parameter %s can't be less than 1.", valueName));
    }
  }

  /*
   * Gets the underlying core symbol instance.
   */
  public CoreSymbol getCoreSymbol(){
    return mCoreSymbol;
  }
}
