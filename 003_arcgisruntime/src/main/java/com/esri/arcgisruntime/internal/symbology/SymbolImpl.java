/*
 * Wraps a CoreSymbol to provide JSON round-tripping, read-only views of the JSON the core symbol
 * did not recognize or support, and swatch image creation with argument checks. Each swatch
 * overload validates its arguments first, converts the integer background color through
 * EnumConverter, and returns the task that the core symbol creates.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;

import java.util.Collections;
import java.util.Map;

public final class SymbolImpl {

    private final CoreSymbol mCoreSymbol;
    /**
     * Read-only views that are built on first request and then reused.
     */
    private Map<String, Object> mUnknownJson;
    private Map<String, Object> mUnsupportedJson;

    public SymbolImpl(CoreSymbol coreSymbol) {
        mCoreSymbol = coreSymbol;
    }

    //#region <Symbol>

    public static CoreSymbol fromJson(String json) {
        // Returns a bare CoreSymbol rather than a SymbolImpl wrapper.
        return CoreSymbol.fromJson(json);
    }

    public String toJson() {
        return mCoreSymbol.toJson();
    }

    public Map<String, Object> getUnknownJson() {
        // Built on the first call and cached, so later calls return the same unmodifiable view;
        // changing it through that view throws UnsupportedOperationException.
        if (mUnknownJson == null) {
            mUnknownJson = Collections.unmodifiableMap(
                new MapAdapter<>(mCoreSymbol.getUnknownJson()));
        }

        return mUnknownJson;
    }

    public Map<String, Object> getUnsupportedJson() {
        if (mUnsupportedJson == null) {
            mUnsupportedJson = Collections.unmodifiableMap(
                new MapAdapter<>(mCoreSymbol.getUnsupportedJson()));
        }

        return mUnsupportedJson;
    }

    //#endregion

    public CoreTask createSwatchAsync(int width,
                                      int height,
                                      float screenScale,
                                      int backgroundColor,
                                      Geometry geometry) {

        // Width and height must each be at least 1, e.g. 0 by 40 throws for width; screenScale
        // must be positive and geometry non-null before any core call is made.
        checkDimension(width, "width");
        checkDimension(height, "height");
        Preconditions.checkPositive(screenScale, "screenScale");
        Preconditions.checkNotNull(geometry, "geometry");

        return mCoreSymbol.createSwatchWithGeometryAsync(width, height, screenScale,
            EnumConverter.toCoreColor(backgroundColor), geometry.getInternal());
    }

    public CoreTask createSwatchAsync(int backgroundColor, float screenScale) {
        // No size is passed in this overload, so only the scale is checked.
        Preconditions.checkPositive(screenScale, "screenScale");

        return mCoreSymbol.createSwatchAsync(EnumConverter.toCoreColor(backgroundColor), screenScale);
    }

    public CoreTask createSwatchAsync(int width, int height, float screenScale, int backgroundColor) {
        checkDimension(width, "width");
        checkDimension(height, "height");
        Preconditions.checkPositive(screenScale, "screenScale");

        return mCoreSymbol.createSwatchWithImageSizeAsync(width, height, screenScale, EnumConverter.toCoreColor(backgroundColor));
    }

    //#region <Validation>

    private static void checkOpacity(float opacity, String parameterName) {
        if (opacity < 0f || opacity > 1.0f) {
            throw new IllegalArgumentException(String.format("Parameter %s is out of range", parameterName));
        }
    }

    private static void checkDimension(int dimension, String parameterName) {
        // Rejects zero and negatives, so the smallest swatch side allowed is 1.
        if (dimension < 1) {
            throw new IllegalArgumentException(String.format("Parameter %s can't be less than 1.", parameterName));
        }
    }

    //#endregion

    //#region <getInternal>

    public CoreSymbol getInternal() {
        return mCoreSymbol;
    }

    //#endregion

}
