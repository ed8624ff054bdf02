package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreTransformationCatalog;

import java.util.List;

/**
 * A static utility class that helps select the appropriate transformation between spatial references.
 * Some projection transformations between a pair of coordinate systems requires multiple steps or datum transformations or both.
 *
 * <p>For example, to project from Pulkovo 1942 Gauss Kruger Zone 1 (WKID 24500) to WGS 1984 (WKID 4326) requires
 * three steps:
 * <ol>
 * <li>Project Gauss Kruger Zone 1 to Pulkovo 1942 geographic</li>
 * <li>Transform Pulkovo 1942 geographic to WGS 1984</li>
 * <li>Project WGS 1984 to WGS 1984 geographic</li>
 * </ol></p>
 * Of course, if the coordinate systems involve vertical coordinate systems, it will involve others steps. All these steps are combined together
 * as a <i>Geographic Transformation</i> or a <i>Datum Transformation</i>.
 */
public final class TransformationCatalog {

  /**
   * Not instantiable; all members are static.
   */
  private TransformationCatalog() {
  }

  /**
   * Gets the location of local grid files used in datum transformations.
   *
   * @return path to the local grid files to be used in datum transformations
   */
  public static String getProjectionEngineDirectory() {
    // The directory is held by the core as one process-wide setting, not per call or per spatial
    // reference.
    return CoreTransformationCatalog.getProjectionEngineDirectory();
  }

  /**
   * Sets location to find local grid files used in datum transformations. Information related to the transformation of
   * local grids to the target and source coordinate systems will be searched for under this directory.
   *
   * @param projectionEngineDirectory path to the local grid files to be used in datum transformations
   */
  public static void setProjectionEngineDirectory(final String projectionEngineDirectory) {
    // This affects every later transformation lookup that needs grid files, not just calls made
    // from here.
    CoreTransformationCatalog.setProjectionEngineDirectory(projectionEngineDirectory);
  }

  /**
   * Returns a {@link List} of {@link DatumTransformation}s between two {@link SpatialReference}s. <p>Example:</p>
   * <pre>
   * List&lt;DatumTransformation&gt; transformations = TransformationCatalog
   * .getTransformationsBySuitability(SpatialReference.create(32663), SpatialReference .create(4326));
   * </pre>
   *
   * @param inputSR  the input spatial reference to transform from
   * @param outputSR the output spatial reference to transform to
   * @return a subset of possible transformations that can be used to transform between two {@link SpatialReference}s
   */
  public static List<DatumTransformation> getTransformationsBySuitability(SpatialReference inputSR, SpatialReference
      outputSR) {
    // Both spatial references are checked before getInternal is called on them. The checks cover
    // the wrappers only; a null core inside a wrapper is not caught here.
    Preconditions.checkNotNull(inputSR, "inputSpatialReference");
    Preconditions.checkNotNull(outputSR, "outputSpatialReference");
    // The core list is returned wrapped in a CoreArrayList, typed as a List of
    // DatumTransformation.
    return CoreArrayList.wrap(CoreTransformationCatalog.getTransformationsBySuitability(inputSR.getInternal(), outputSR.getInternal()));

  }

  /**
   * Returns a {@link List} of {@link DatumTransformation}s between two {@link SpatialReference}s. The suitability of
   * the transformations depends on the geographical locations of both the {@link SpatialReference}s and the
   * {@link Envelope} of interest. The area of interest will be used to select the most suitable transformation method.
   * Example:
   * <pre>
   * List&lt;DatumTransformation&gt; transformations = TransformationCatalog
   * .getTransformationsBySuitability(SpatialReference.create(4678), SpatialReference .create(4326), GeometryEngine
   * .project(new Point(-76.055, 21.717), SpatialReference.create(4678)).getExtent());
   * </pre>
   *
   * @param inputSR     the input spatial reference to transform from
   * @param outputSR    the output spatial reference to transform to
   * @param extent area of interest to specify the locality within which the transformation is to be suggested, may be
   *               null
   * @return a subset of possible transformations that can be used to transform between two {@link SpatialReference}s
   */
  public static List<DatumTransformation> getTransformationsBySuitability(SpatialReference inputSR,
                                                                         SpatialReference outputSR,
                                                                         Envelope extent) {
    Preconditions.checkNotNull(inputSR, "inputSpatialReference");
    Preconditions.checkNotNull(outputSR, "outputSpatialReference");
    // A null extent is passed to the core as null, so the lookup runs without an area of interest.
    return CoreArrayList.wrap(CoreTransformationCatalog.getTransformationsBySuitabilityWithAreaOfInterest(inputSR.getInternal(), outputSR.getInternal(), extent != null ? extent.getInternal() : null));
  }

  /**
   * Returns a {@link DatumTransformation} between two {@link SpatialReference}s.
   *
   * @param inputSR  the input spatial reference to transform from
   * @param outputSR the output spatial reference to transform to
   * @return a transformation pipeline
   */
  public static DatumTransformation getTransformation(SpatialReference inputSR, SpatialReference outputSR) {
    Preconditions.checkNotNull(inputSR, "inputSpatialReference");
    Preconditions.checkNotNull(outputSR, "outputSpatialReference");
    // The core result is converted to the public DatumTransformation type by EnumConverter.
    return EnumConverter.toDatumTransformation(CoreTransformationCatalog.getTransformation(inputSR.getInternal(), outputSR.getInternal()));
  }

  /**
   * Returns a {@link DatumTransformation} between two {@link SpatialReference}s.
   * The third parameter is the {@link Envelope} geometry of interest that defines the selection for transformations.
   *
   * @param inputSR     the input spatial reference to transform from
   * @param outputSR    the output spatial reference to transform to
   * @param extent area of interest to specify the locality within which the transformation is to be suggested, may be
   *               null
   * @return a transformation pipeline
   */
  public static DatumTransformation getTransformation(SpatialReference inputSR, SpatialReference outputSR, Envelope extent) {
    Preconditions.checkNotNull(inputSR, "inputSpatialReference");
    Preconditions.checkNotNull(outputSR, "outputSpatialReference");
    // A null extent is passed as null, as in getTransformationsBySuitability.
    return EnumConverter.toDatumTransformation(CoreTransformationCatalog.getTransformationWithAreaOfInterest(inputSR.getInternal(),
        outputSR.getInternal(),
        extent != null ? extent.getInternal() : null));
  }
}
