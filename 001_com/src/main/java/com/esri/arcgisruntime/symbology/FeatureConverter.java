/*
 * Maps each core renderer classification method to the
 * ClassBreaksRenderer.RendererClassificationMethod constant of the same meaning, through one
 * static method.
 */
package com.esri.arcgisruntime.symbology;

/**
 * Converts the core classification method of a class breaks renderer to its public enum.
 */
final class FeatureConverter {

  /**
   * Private constructor: the class has no state and is never instantiated.
   */
  private FeatureConverter() {
  }

  /**
   * Converts a core classification method to its public counterpart.
   */
  static ClassBreaksRenderer.RendererClassificationMethod fromCoreClassificationMethod(
      com.esri.arcgisruntime.internal.jni.RendererClassificationMethod value) {
    // Null maps to null rather than failing, so an unset core value passes through.
    if (value == null) {
      return null;
    }
    switch (value) {
      case DEFINEDINTERVAL:
        return ClassBreaksRenderer.RendererClassificationMethod.DEFINED_INTERVAL;
      case EQUALINTERVAL:
        return ClassBreaksRenderer.RendererClassificationMethod.EQUAL_INTERVAL;
      case GEOMETRICALINTERVAL:
        return ClassBreaksRenderer.RendererClassificationMethod.GEOMETRICAL_INTERVAL;
      case NATURALBREAKS:
        return ClassBreaksRenderer.RendererClassificationMethod.NATURAL_BREAKS;
      case QUANTILE:
        return ClassBreaksRenderer.RendererClassificationMethod.QUANTILE;
      case STANDARDDEVIATION:
        return ClassBreaksRenderer.RendererClassificationMethod.STANDARD_DEVIATION;
      case MANUAL:
        return ClassBreaksRenderer.RendererClassificationMethod.MANUAL;
      // Any core constant without a case above throws UnsupportedOperationException naming it,
      // rather than returning null.
      default:
        throw new UnsupportedOperationException("Conversion of " + value + " is not supported.");
    }
  }
}
