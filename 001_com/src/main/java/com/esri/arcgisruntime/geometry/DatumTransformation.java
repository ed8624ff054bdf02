package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreDatumTransformation;

/**
 * Base class of the transformations used to project geometries between spatial references with
 * different datums.
 */
public abstract class DatumTransformation {

  private final CoreDatumTransformation mCoreDatumTransformation;

  protected DatumTransformation(CoreDatumTransformation coreDatumTransformation) {
    mCoreDatumTransformation = coreDatumTransformation;
  }

  /**
   * Gets the name of the transformation.
   *
   * @return the name
   */
  public String getName() {
    return mCoreDatumTransformation.getName();
  }

  /**
   * Gets the spatial reference the transformation starts from.
   *
   * @return the input spatial reference
   */
  public SpatialReference getInputSpatialReference() {
    return SpatialReference.createFromInternal(mCoreDatumTransformation.getInputSpatialReference());
  }

  /**
   * Gets the spatial reference the transformation leads to.
   *
   * @return the output spatial reference
   */
  public SpatialReference getOutputSpatialReference() {
    return SpatialReference.createFromInternal(mCoreDatumTransformation.getOutputSpatialReference());
  }

  /**
   * Indicates whether files the projection engine needs for this transformation are missing.
   *
   * @return true if files are missing
   */
  public boolean isMissingProjectionEngineFiles() {
    return mCoreDatumTransformation.isMissingProjectionEngineFiles();
  }

  /**
   * Gets the transformation going the other way, or null if there is none.
   *
   * @return the inverse transformation
   */
  public DatumTransformation getInverse() {
    return EnumConverter.toDatumTransformation(mCoreDatumTransformation.getInverse());
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof DatumTransformation
        && mCoreDatumTransformation.isEqualTo(((DatumTransformation) other).mCoreDatumTransformation);
  }

  @Override
  public int hashCode() {
    return (int) mCoreDatumTransformation.getHash();
  }

  @Override
  public String toString() {
    return getName();
  }

  /**
   * Gets the core transformation this wraps.
   *
   * @return the core transformation
   */
  public CoreDatumTransformation getInternal() {
    return mCoreDatumTransformation;
  }
}
