package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;

import java.util.List;

/**
 * A datum transformation made of one or more geographic transformation steps, applied in order.
 */
public final class GeographicTransformation extends DatumTransformation {

  private final CoreGeographicTransformation mCoreGeographicTransformation;

  /**
   * Creates a GeographicTransformation wrapping a core one, or null for a null core transformation.
   *
   * @param coreGeographicTransformation the core transformation
   * @return the transformation or null
   */
  public static GeographicTransformation createFromInternal(CoreGeographicTransformation coreGeographicTransformation) {
    return coreGeographicTransformation != null ? new GeographicTransformation(coreGeographicTransformation) : null;
  }

  private GeographicTransformation(CoreGeographicTransformation coreGeographicTransformation) {
    super(coreGeographicTransformation);
    mCoreGeographicTransformation = coreGeographicTransformation;
  }

  /**
   * Creates a transformation of a single step.
   *
   * @param step the step
   */
  public GeographicTransformation(GeographicTransformationStep step) {
    this(new CoreGeographicTransformation(checkStep(step).getInternal()));
  }

  private static GeographicTransformationStep checkStep(GeographicTransformationStep step) {
    Preconditions.checkNotNull(step, "step");
    return step;
  }

  /**
   * Gets the steps of this transformation.
   *
   * @return the steps, in the order they are applied
   */
  public List<GeographicTransformationStep> getSteps() {
    return CoreArrayList.wrap(mCoreGeographicTransformation.getSteps());
  }

  @Override
  public CoreGeographicTransformation getInternal() {
    return mCoreGeographicTransformation;
  }
}
