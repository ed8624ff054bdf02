package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRasterFunctionArguments;

import java.util.List;

/**
 * Raster function arguments.
 * <p>
 * You can modify the arguments for a raster function to perform different tasks.
 * </p>
 */
public final class RasterFunctionArguments {

  /**
   * Argument and raster name lists are read from the core once and then cached.
   */
  private final CoreRasterFunctionArguments mCoreRasterFunctionArguments;
  private List<String> mArgumentNames;
  private List<String> mRasterNames;

  /**
   * Creates a new instance of the RasterFunctionArguments object.
   */
  private RasterFunctionArguments(CoreRasterFunctionArguments coreRasterFunctionArguments) {
    mCoreRasterFunctionArguments = coreRasterFunctionArguments;
  }

  /**
   * Returns the collection of named (non-raster) arguments.
   *
   * @return the collection of named arguments
   */
  public List<String> getArgumentNames() {
    if (mArgumentNames == null) {
      // Wrapped once and cached, so every call returns the same list object.
      mArgumentNames = CoreArrayList.wrap(mCoreRasterFunctionArguments.getArgumentNames());
    }

    return mArgumentNames;
  }

  /**
   * Sets a named argument value.
   *
   * @param argumentName  the argument name as a String
   * @param argumentValue the argument value as a String
   */
  public void setArgument(String argumentName, String argumentValue) {
    // Only the name is checked. The value is passed to the core as given, including null or empty.
    Preconditions.checkNotEmpty(argumentName, "argumentName");
    mCoreRasterFunctionArguments.setArgument(argumentName, argumentValue);
  }

  /**
   * Returns the collection of named raster arguments.
   *
   * @return the collection of named raster arguments
   */
  public List<String> getRasterNames() {
    if (mRasterNames == null) {
      // Raster argument names are held apart from plain argument names. Each list is cached
      // separately.
      mRasterNames = CoreArrayList.wrap(mCoreRasterFunctionArguments.getRasterNames());
    }

    return mRasterNames;
  }

  /**
   * Sets a named Raster object argument.
   *
   * @param rasterName the argument name
   * @param raster     Raster object
   */
  public void setRaster(String rasterName, Raster raster) {
    // The name must be non-empty and the raster non-null. The core receives the raster's internal
    // object, not the wrapper.
    Preconditions.checkNotEmpty(rasterName, "rasterName");
    Preconditions.checkNotNull(raster, "raster");
    mCoreRasterFunctionArguments.setRaster(rasterName, raster.getInternal());
  }

  public CoreRasterFunctionArguments getInternal() {
    return mCoreRasterFunctionArguments;
  }

  public static RasterFunctionArguments createFromInternal(CoreRasterFunctionArguments coreRasterFunctionArguments) {
    return coreRasterFunctionArguments != null ? new RasterFunctionArguments(coreRasterFunctionArguments) : null;
  }
}
