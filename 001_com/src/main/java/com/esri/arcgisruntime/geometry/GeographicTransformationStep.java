package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformationStep;

/**
 * One step of a {@link GeographicTransformation}, given by a well-known id or text.
 */
public final class GeographicTransformationStep {

  private final CoreGeographicTransformationStep mCoreGeographicTransformationStep;

  /**
   * Creates a GeographicTransformationStep wrapping a core step, or null for a null core step.
   *
   * @param coreStep the core step
   * @return the step or null
   */
  public static GeographicTransformationStep createFromInternal(CoreGeographicTransformationStep coreStep) {
    return coreStep != null ? new GeographicTransformationStep(coreStep) : null;
  }

  private GeographicTransformationStep(CoreGeographicTransformationStep coreStep) {
    mCoreGeographicTransformationStep = coreStep;
  }

  /**
   * Creates a step from the well-known id of a transformation.
   *
   * @param wkid the well-known id
   */
  public GeographicTransformationStep(int wkid) {
    this(new CoreGeographicTransformationStep(wkid));
  }

  /**
   * Gets the well-known id of the step.
   *
   * @return the well-known id
   */
  public int getWkid() {
    return mCoreGeographicTransformationStep.getWKID();
  }

  /**
   * Gets the well-known text of the step.
   *
   * @return the well-known text
   */
  public String getWkText() {
    return mCoreGeographicTransformationStep.getWKText();
  }

  /**
   * Indicates whether files the projection engine needs for this step are missing.
   *
   * @return true if files are missing
   */
  public boolean isMissingProjectionEngineFiles() {
    return mCoreGeographicTransformationStep.isMissingProjectionEngineFiles();
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof GeographicTransformationStep
        && mCoreGeographicTransformationStep.isEqualTo(((GeographicTransformationStep) other).mCoreGeographicTransformationStep);
  }

  @Override
  public int hashCode() {
    return (int) mCoreGeographicTransformationStep.getHash();
  }

  /**
   * Gets the core step this wraps.
   *
   * @return the core step
   */
  public CoreGeographicTransformationStep getInternal() {
    return mCoreGeographicTransformationStep;
  }
}
