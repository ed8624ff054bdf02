/*
 * Wraps one core add-rasters parameters object, created with its defaults in the constructor, and
 * forwards every getter and setter straight to it, so the Java side keeps no copy of any value.
 * Because getInternal hands out that same object, a change made through it shows in these getters,
 * and a setter call here shows through it.
 */
package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.jni.CoreAddRastersParameters;

/**
 * Says which rasters MosaicDatasetRaster.addRastersAsync adds: a file or a folder, a filter and pixel size
 * limits.
 */
public final class AddRastersParameters {

  /**
   * Final and set once, so every accessor reads and writes the same core object for this
   * instance's whole life.
   */
  private final CoreAddRastersParameters mCoreAddRastersParameters;

  /**
   * Creates parameters with default values.
   */
  public AddRastersParameters() {
    mCoreAddRastersParameters = new CoreAddRastersParameters();
  }

  public String getFilter() {
    return mCoreAddRastersParameters.getFilter();
  }

  /**
   * Nothing is checked here; the value goes to the core exactly as given.
   */
  public void setFilter(String filter) {
    mCoreAddRastersParameters.setFilter(filter);
  }

  public String getInputDirectory() {
    return mCoreAddRastersParameters.getInputDirectory();
  }

  public void setInputDirectory(String inputDirectory) {
    mCoreAddRastersParameters.setInputDirectory(inputDirectory);
  }

  public String getInputFile() {
    return mCoreAddRastersParameters.getInputFile();
  }

  public void setInputFile(String inputFile) {
    mCoreAddRastersParameters.setInputFile(inputFile);
  }

  public double getMaxPixelSizeFactor() {
    return mCoreAddRastersParameters.getMaxPixelSizeFactor();
  }

  public void setMaxPixelSizeFactor(double maxPixelSizeFactor) {
    mCoreAddRastersParameters.setMaxPixelSizeFactor(maxPixelSizeFactor);
  }

  public double getMinPixelSizeFactor() {
    return mCoreAddRastersParameters.getMinPixelSizeFactor();
  }

  public void setMinPixelSizeFactor(double minPixelSizeFactor) {
    mCoreAddRastersParameters.setMinPixelSizeFactor(minPixelSizeFactor);
  }

  public String getRasterFunctionTemplateFile() {
    return mCoreAddRastersParameters.getRasterFunctionTemplateFile();
  }

  public void setRasterFunctionTemplateFile(String rasterFunctionTemplateFile) {
    mCoreAddRastersParameters.setRasterFunctionTemplateFile(rasterFunctionTemplateFile);
  }

  /**
   * Returns the shared core object itself, not a copy.
   */
  public CoreAddRastersParameters getInternal() {
    return mCoreAddRastersParameters;
  }
}
