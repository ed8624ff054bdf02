package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRasterFunction;

/**
 * Raster function.
 * <p>
 * A raster function can be created from JSON, either as a string or from a JSON file.
 * </p>
 * <p>
 * You can apply a raster function to the output of another raster function, which allows for stacking capabilities.
 * </p>
 */
public class RasterFunction {

  private RasterFunctionArguments mRasterFunctionArguments;
  /**
   * Wraps a core raster function. Every Java-side value is derived from this core object.
   */
  private CoreRasterFunction mCoreRasterFunction;

  /**
   * Returns a raster function from a JSON string.
   *
   * @param json the JSON string representing the raster function
   * @return the RasterFunction that represents the raster function JSON
   */
  public static RasterFunction fromJson(String json) {
    // Null or empty JSON is rejected before reaching the core. The result is null if the core
    // returns no function.
    Preconditions.checkNotEmpty(json, "json");
    return RasterFunction.createFromInternal(CoreRasterFunction.fromJSON(json));
  }
  
  /**
     * Creates a RasterFunction with a given JSON (.json) file.
     * 
     * @param jsonFilePath json (.json) file for raster function as a String
     */

  public RasterFunction(String jsonFilePath) {
    // The path is checked in the static helper because this(...) must be the first statement.
    this(RasterFunction.createCoreRasterFunction(jsonFilePath));
  }

  /**
   * Creates a new instance of the RasterFunction object.
   */
  private RasterFunction(CoreRasterFunction coreRasterFunction) {
    mCoreRasterFunction = coreRasterFunction;
  }

  private static CoreRasterFunction createCoreRasterFunction(String jsonFilePath) {
    Preconditions.checkNotEmpty(jsonFilePath, "jsonFilePath");
    return new CoreRasterFunction(jsonFilePath);
  }

  /**
   * Returns the collection of input arguments for the raster function.
   *
   * @return the argument collection
   */
  public RasterFunctionArguments getArguments() {
    // Wrapped on first use and cached, so repeated calls return the same arguments object.
    if (mRasterFunctionArguments == null) {
      mRasterFunctionArguments = RasterFunctionArguments.createFromInternal(mCoreRasterFunction.getArguments());
    }

    return mRasterFunctionArguments;
  }

  public CoreRasterFunction getInternal() {
    return mCoreRasterFunction;
  }

  public static RasterFunction createFromInternal(CoreRasterFunction coreRasterFunction) {
    return coreRasterFunction != null ? new RasterFunction(coreRasterFunction) : null;
  }
}
