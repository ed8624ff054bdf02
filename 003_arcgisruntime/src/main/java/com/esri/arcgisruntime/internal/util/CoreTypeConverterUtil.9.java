package com.esri.arcgisruntime.internal.util;
import com.esri.arcgisruntime.arcgisservices.FeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.arcgisservices.IdInfo;
import com.esri.arcgisruntime.arcgisservices.MapServiceLayerIdInfo;
import com.esri.arcgisruntime.data.FeatureCollectionTable;
import com.esri.arcgisruntime.data.FeatureQueryResult;
import com.esri.arcgisruntime.data.FeatureSet;
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult;
import com.esri.arcgisruntime.internal.jni.CoreAtmosphereEffect;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreFeatureServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingBoolean;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDataFile;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDouble;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingExecutionType;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingFeatures;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnits;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLong;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingMultiValue;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterType;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingRaster;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingString;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingUnknownParameter;
import com.esri.arcgisruntime.internal.jni.CoreIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreLightingMode;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;
import com.esri.arcgisruntime.internal.jni.CoreSceneSymbolAnchorPosition;
import com.esri.arcgisruntime.mapping.view.AtmosphereEffect;
import com.esri.arcgisruntime.mapping.view.LightingMode;
import com.esri.arcgisruntime.symbology.SceneSymbol;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatureSet;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameters;

/**
 * Conversion methods between public and internal types for geoprocessing parameters, feature sets,
 * identifiers, atmosphere, lighting and scene symbol anchor positions.
 */
public final class CoreTypeConverterUtil {

  /**
   * Maps a core geoprocessing parameter to the public subclass chosen by its reported object type.
   * Returns null for null input. It also returns null, without throwing, for any object type that
   * has no case below.
   */
  public static com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter convertToPublic(
      CoreGeoprocessingParameter coreGeoprocessingParameter) {
    com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameter geoprocessingParameter = null;

    if (coreGeoprocessingParameter != null) {
      // Each cast assumes that getObjectType() matches the concrete core class. A mismatch fails
      // with ClassCastException rather than falling through.
      switch (coreGeoprocessingParameter.getObjectType()) {
        case GEOPROCESSINGBOOLEAN:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingBoolean
              .createFromInternal((CoreGeoprocessingBoolean) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGDATAFILE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDataFile
              .createFromInternal((CoreGeoprocessingDataFile) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGDATE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDate
              .createFromInternal((CoreGeoprocessingDate) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGDOUBLE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingDouble
              .createFromInternal((CoreGeoprocessingDouble) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGLINEARUNIT:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLinearUnit
              .createFromInternal((CoreGeoprocessingLinearUnit) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGLONG:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingLong
              .createFromInternal((CoreGeoprocessingLong) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGMULTIVALUE:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingMultiValue
              .createFromInternal((CoreGeoprocessingMultiValue) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGUNKNOWNPARAMETER:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingUnknownParameter
              .createFromInternal((CoreGeoprocessingUnknownParameter) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGRASTER:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingRaster
              .createFromInternal((CoreGeoprocessingRaster) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGSTRING:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingString
              .createFromInternal((CoreGeoprocessingString) coreGeoprocessingParameter);
          break;
        case GEOPROCESSINGFEATURES:
          geoprocessingParameter = com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingFeatures
              .createFromInternal((CoreGeoprocessingFeatures) coreGeoprocessingParameter);
          break;
      }
    }

    // Still null when the input was null or its object type was not listed.
    return geoprocessingParameter;
  }
  /**
   * Convert Public FeatureSet to Internal Element.
   *
   * @param featureSet FeatureSet to convert to Element, could be null
   * @return Internal Element representation, could be null
   */
  public static CoreElement convertToInternal(final FeatureSet featureSet) {
    // Null input yields null rather than an exception, unlike the unsupported-type branch below.
    if (featureSet == null) {
      return null;
    }
    CoreElement element = null;
    // The first matching instanceof branch picks the CoreElement factory. An object that is an
    // instance of more than one of these types is handled by the earliest check.
    if (featureSet instanceof FeatureQueryResult) {
      final FeatureQueryResult featureQueryResult = (FeatureQueryResult) featureSet;
      element = CoreElement.fromFeatureQueryResult(featureQueryResult.getInternal());
    } else if (featureSet instanceof FeatureCollectionTable) {
      final FeatureCollectionTable featureCollectionTable = (FeatureCollectionTable) featureSet;
      element = CoreElement.fromFeatureCollectionTable(featureCollectionTable.getInternal());
    } else if (featureSet instanceof GeoprocessingFeatureSet) {
      final GeoprocessingFeatureSet geoprocessingFeatures = (GeoprocessingFeatureSet) featureSet;
      element = CoreElement.fromGeoprocessingFeatureSet(geoprocessingFeatures.getInternal());
    } else if (featureSet instanceof RelatedFeatureQueryResult) {
      final RelatedFeatureQueryResult relatedFeatureQueryResult = (RelatedFeatureQueryResult) featureSet;
      element = CoreElement.fromRelatedFeatureQueryResult(relatedFeatureQueryResult.getInternal());
    } else {
      // Any other FeatureSet implementation is rejected. A new implementation needs its own branch
      // here before it can be passed to core.
      throw new UnsupportedOperationException(
          "Conversion from FeatureSet to CoreElement not supported.");
    }

    return element;
  }
  /**
   * Maps the public execution type to the core one. Null maps to null. Constants not listed below
   * throw.
   */
  public static CoreGeoprocessingExecutionType convertToInternal(
      GeoprocessingParameters.ExecutionType executionType) {
    if (executionType == null) {
      return null;
    }
    CoreGeoprocessingExecutionType internalExecutionType = null;

    switch (executionType) {
      case ASYNCHRONOUS_SUBMIT:
        internalExecutionType = CoreGeoprocessingExecutionType.ASYNCHRONOUSSUBMIT;
        break;
      case SYNCHRONOUS_EXECUTE:
        internalExecutionType = CoreGeoprocessingExecutionType.SYNCHRONOUSEXECUTE;
        break;
      // Reached only if ExecutionType has a constant that is not handled above.
      default:
        throw new UnsupportedOperationException("Conversion from GeoprocessingParameters.ExecutionType " + executionType
            + " to CoreGeoprocessingExecutionType not supported.");
    }

    return internalExecutionType;
  }
  /**
   * Reverse of the mapping above. Null maps to null, and unlisted core constants throw.
   */
  public static GeoprocessingParameters.ExecutionType convertToPublic(
      CoreGeoprocessingExecutionType coreGeoprocessingExecutionType) {
    if (coreGeoprocessingExecutionType == null) {
      return null;
    }
    GeoprocessingParameters.ExecutionType publicExecutionType = null;

    switch (coreGeoprocessingExecutionType) {
      case ASYNCHRONOUSSUBMIT:
        publicExecutionType = GeoprocessingParameters.ExecutionType.ASYNCHRONOUS_SUBMIT;
        break;
      case SYNCHRONOUSEXECUTE:
        publicExecutionType = GeoprocessingParameters.ExecutionType.SYNCHRONOUS_EXECUTE;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingExecutionType "
            + coreGeoprocessingExecutionType + " to GeoprocessingParameters.ExecutionType not supported.");
    }

    return publicExecutionType;
  }
  /**
   * Maps public linear units to core units one to one. The core names drop the underscores, for
   * example US_SURVEY_FOOT becomes USSURVEYFOOT. Null maps to null.
   */
  public static CoreGeoprocessingLinearUnits convertToInternal(
      GeoprocessingLinearUnit.Unit geoprocessingLinearUnits) {
    if (geoprocessingLinearUnits == null) {
      return null;
    }
    CoreGeoprocessingLinearUnits internalGeoprocessingLinearUnitType = null;

    switch (geoprocessingLinearUnits) {
      case CENTIMETER:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.CENTIMETER;
        break;
      case DECIMETER:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.DECIMETER;
        break;
      case KILOMETER:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.KILOMETER;
        break;
      case METER:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.METER;
        break;
      case MILLIMETER:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.MILLIMETER;
        break;
      case POINT:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.POINT;
        break;
      case US_NAUTICAL_MILE:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.USNAUTICALMILE;
        break;
      case US_SURVEY_FOOT:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.USSURVEYFOOT;
        break;
      case US_SURVEY_INCH:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.USSURVEYINCH;
        break;
      case US_SURVEY_MILE:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.USSURVEYMILE;
        break;
      case US_SURVEY_YARD:
        internalGeoprocessingLinearUnitType = CoreGeoprocessingLinearUnits.USSURVEYYARD;
        break;
      // Reached only for a Unit constant without a case. Adding a unit to the public enum requires
      // a matching case here and in the reverse method.
      default:
        throw new UnsupportedOperationException("Conversion from GeoprocessingLinearUnit.Units "
            + geoprocessingLinearUnits + " to CoreGeoprocessingLinearUnits not supported.");
    }

    return internalGeoprocessingLinearUnitType;
  }
  /**
   * Reverse of the unit mapping above. Both methods must list the same pairs so that a round trip
   * returns the original unit.
   */
  public static GeoprocessingLinearUnit.Unit convertToPublic(
      CoreGeoprocessingLinearUnits coreGeoprocessingLinearUnits) {
    if (coreGeoprocessingLinearUnits == null) {
      return null;
    }
    GeoprocessingLinearUnit.Unit publicGeoprocessingLinearUnitType = null;

    switch (coreGeoprocessingLinearUnits) {
      case CENTIMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.CENTIMETER;
        break;
      case DECIMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.DECIMETER;
        break;
      case KILOMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.KILOMETER;
        break;
      case METER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.METER;
        break;
      case MILLIMETER:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.MILLIMETER;
        break;
      case POINT:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.POINT;
        break;
      case USNAUTICALMILE:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_NAUTICAL_MILE;
        break;
      case USSURVEYFOOT:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_FOOT;
        break;
      case USSURVEYINCH:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_INCH;
        break;
      case USSURVEYMILE:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_MILE;
        break;
      case USSURVEYYARD:
        publicGeoprocessingLinearUnitType = GeoprocessingLinearUnit.Unit.US_SURVEY_YARD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingLinearUnits "
            + coreGeoprocessingLinearUnits + " to GeoprocessingLinearUnit.Unit not supported.");
    }

    return publicGeoprocessingLinearUnitType;
  }
  /**
   * There is no null check. Switching on a null enum throws NullPointerException, unlike the
   * execution type and unit converters, which return null.
   */
  public static CoreGeoprocessingParameterType convertToInternal(
      GeoprocessingParameter.Type geoprocessingParameterType) {
    // Every case returns directly, so execution only continues past the switch for a constant that
    // has no case.
    switch (geoprocessingParameterType) {
      case GEOPROCESSING_BOOLEAN:
        return CoreGeoprocessingParameterType.GEOPROCESSINGBOOLEAN;
      case GEOPROCESSING_DATA_FILE:
        return CoreGeoprocessingParameterType.GEOPROCESSINGDATAFILE;
      case GEOPROCESSING_DATE:
        return CoreGeoprocessingParameterType.GEOPROCESSINGDATE;
      case GEOPROCESSING_DOUBLE:
        return CoreGeoprocessingParameterType.GEOPROCESSINGDOUBLE;
      case GEOPROCESSING_LINEAR_UNIT:
        return CoreGeoprocessingParameterType.GEOPROCESSINGLINEARUNIT;
      case GEOPROCESSING_LONG:
        return CoreGeoprocessingParameterType.GEOPROCESSINGLONG;
      case GEOPROCESSING_MULTI_VALUE:
        return CoreGeoprocessingParameterType.GEOPROCESSINGMULTIVALUE;
      case GEOPROCESSING_RASTER:
        return CoreGeoprocessingParameterType.GEOPROCESSINGRASTER;
      case GEOPROCESSING_STRING:
        return CoreGeoprocessingParameterType.GEOPROCESSINGSTRING;
      case GEOPROCESSING_FEATURES:
        return CoreGeoprocessingParameterType.GEOPROCESSINGFEATURES;
      case GEOPROCESSING_UNKNOWN_PARAMETER:
        return CoreGeoprocessingParameterType.GEOPROCESSINGUNKNOWNPARAMETER;
    }

    // Thrown for any Type constant missing from the switch above.
    throw new UnsupportedOperationException("Conversion from GeoprocesingParameter.Type " + geoprocessingParameterType
        + " to CoreGeoprocessingParameterType not supported.");
  }
  /**
   * There is no null check here either. A null argument throws NullPointerException at the switch
   * instead of returning null.
   */
  public static GeoprocessingParameter.Type convertToPublic(
      CoreGeoprocessingParameterType coreGeoprocessingParameterType) {
    GeoprocessingParameter.Type geoprocessingParameterType = null;

    switch (coreGeoprocessingParameterType) {
      case GEOPROCESSINGBOOLEAN:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_BOOLEAN;
        break;
      case GEOPROCESSINGDATAFILE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_DATA_FILE;
        break;
      case GEOPROCESSINGDATE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_DATE;
        break;
      case GEOPROCESSINGDOUBLE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_DOUBLE;
        break;
      case GEOPROCESSINGLINEARUNIT:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_LINEAR_UNIT;
        break;
      case GEOPROCESSINGLONG:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_LONG;
        break;
      case GEOPROCESSINGMULTIVALUE:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_MULTI_VALUE;
        break;
      case GEOPROCESSINGUNKNOWNPARAMETER:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_UNKNOWN_PARAMETER;
        break;
      case GEOPROCESSINGRASTER:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_RASTER;
        break;
      case GEOPROCESSINGSTRING:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_STRING;
        break;
      case GEOPROCESSINGFEATURES:
        geoprocessingParameterType = GeoprocessingParameter.Type.GEOPROCESSING_FEATURES;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreGeoprocessingParameterType "
            + coreGeoprocessingParameterType + " to GeoprocessingParameter.Type not supported.");
    }

    return geoprocessingParameterType;
  }
  /**
   * Null input yields null. The IDINFO case passes the base core object without a cast. The other
   * two cases cast to the core subclass that matches the reported object type.
   */
  public static IdInfo convertToPublic(CoreIdInfo coreIdInfo) {
    IdInfo idInfo = null;
    if (coreIdInfo != null) {
      switch (coreIdInfo.getObjectType()) {
        case IDINFO:
          idInfo = IdInfo.createFromInternal(coreIdInfo);
          break;
        case MAPSERVICELAYERIDINFO:
          idInfo = MapServiceLayerIdInfo.createFromInternal((CoreMapServiceLayerIdInfo) coreIdInfo);
          break;
        case FEATURESERVICELAYERIDINFO:
          idInfo = FeatureServiceLayerIdInfo.createFromInternal((CoreFeatureServiceLayerIdInfo) coreIdInfo);
          break;
        default:
          // If this helper returns instead of throwing, the method falls through and returns null.
          Exceptions.throwUnsupportedConversionToPublic(IdInfo.class, coreIdInfo);
      }
    }
    return idInfo;
  }
  /**
   * A null argument throws NullPointerException at the switch. A core constant with no case below
   * reaches the conversion helper.
   */
  public static AtmosphereEffect convertToPublic(CoreAtmosphereEffect coreAtmosphereEffect) {
    switch (coreAtmosphereEffect) {
      case NONE:
        return AtmosphereEffect.NONE;
      case HORIZONONLY:
        return AtmosphereEffect.HORIZON_ONLY;
      case REALISTIC:
        return AtmosphereEffect.REALISTIC;
    }

    // Reached only when the core enum has a constant with no case above.
    Exceptions.throwUnsupportedConversionToPublic(AtmosphereEffect.class, coreAtmosphereEffect);
    // Java requires a return statement here because it does not treat the helper call as ending
    // the method.
    return null;
  }
  /**
   * Inverse of the atmosphere mapping above. HORIZON_ONLY and HORIZONONLY are the only names that
   * differ between the two enums.
   */
  public static CoreAtmosphereEffect convertToInternal(AtmosphereEffect atmosphereEffect) {
    switch (atmosphereEffect) {
      case NONE:
        return CoreAtmosphereEffect.NONE;
      case HORIZON_ONLY:
        return CoreAtmosphereEffect.HORIZONONLY;
      case REALISTIC:
        return CoreAtmosphereEffect.REALISTIC;
    }

    // Reached only for an AtmosphereEffect constant with no case above. A null argument fails
    // earlier, at the switch.
    Exceptions.throwUnsupportedConversionToInternal(AtmosphereEffect.class, atmosphereEffect);
    // Needed for the method to compile, since the helper call is not seen as ending the method.
    return null;
  }
  /**
   * Maps core lighting modes to public ones. A null argument throws NullPointerException at the
   * switch.
   */
  public static LightingMode convertToPublic(CoreLightingMode coreLightingMode) {
    switch (coreLightingMode) {
      case NOLIGHT:
        return LightingMode.NO_LIGHT;
      case LIGHT:
        return LightingMode.LIGHT;
      case LIGHTANDSHADOWS:
        return LightingMode.LIGHT_AND_SHADOWS;
    }

    // Reached only for a core lighting mode with no case above.
    Exceptions.throwUnsupportedConversionToPublic(LightingMode.class, coreLightingMode);
    // Needed for the method to compile after the helper call.
    return null;
  }
  /**
   * Inverse of the lighting mapping above. The two methods must stay in step so that a round trip
   * returns the same mode.
   */
  public static CoreLightingMode convertToInternal(LightingMode lightingMode) {
    switch (lightingMode) {
      case NO_LIGHT:
        return CoreLightingMode.NOLIGHT;
      case LIGHT:
        return CoreLightingMode.LIGHT;
      case LIGHT_AND_SHADOWS:
        return CoreLightingMode.LIGHTANDSHADOWS;
    }

    // Reached only for a LightingMode constant with no case above.
    Exceptions.throwUnsupportedConversionToInternal(LightingMode.class, lightingMode);
    // Needed for the method to compile after the helper call.
    return null;
  }
  /**
   * Maps core anchor positions to public ones by identical names. A null argument throws
   * NullPointerException at the switch.
   */
  public static SceneSymbol.AnchorPosition convertToPublic(CoreSceneSymbolAnchorPosition coreAnchorPosition) {
    switch (coreAnchorPosition) {
      case BOTTOM:
        return SceneSymbol.AnchorPosition.BOTTOM;
      case CENTER:
        return SceneSymbol.AnchorPosition.CENTER;
      case TOP:
        return SceneSymbol.AnchorPosition.TOP;
      case ORIGIN:
        return SceneSymbol.AnchorPosition.ORIGIN;
      default:
        // The message names only the two enum types, not the unmatched value. The other converters
        // report the failing value.
        throw new UnsupportedOperationException("Conversion from " + CoreSceneSymbolAnchorPosition.class.getSimpleName()
            + " to " + SceneSymbol.AnchorPosition.class.getSimpleName() + " is not supported.");
    }
  }
  /**
   * Inverse of the anchor mapping above. A null argument throws NullPointerException at the
   * switch.
   */
  public static CoreSceneSymbolAnchorPosition convertToInternal(SceneSymbol.AnchorPosition anchorPosition) {
    switch (anchorPosition) {
      case BOTTOM:
        return CoreSceneSymbolAnchorPosition.BOTTOM;
      case CENTER:
        return CoreSceneSymbolAnchorPosition.CENTER;
      case TOP:
        return CoreSceneSymbolAnchorPosition.TOP;
      case ORIGIN:
        return CoreSceneSymbolAnchorPosition.ORIGIN;
      default:
        // Reached only for an AnchorPosition constant with no case above.
        Exceptions.throwUnsupportedConversionToInternal(SceneSymbol.AnchorPosition.class, anchorPosition);
        // Returned only if the helper does not throw. Java requires the default branch to end in a
        // return.
        return null;
    }
  }
}
