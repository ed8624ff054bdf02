package com.esri.arcgisruntime.internal.util;
import com.esri.arcgisruntime.arcgisservices.PixelType;
import com.esri.arcgisruntime.data.StatisticType;
import com.esri.arcgisruntime.geometry.DatumTransformation;
import com.esri.arcgisruntime.geometry.GeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreCameraController;
import com.esri.arcgisruntime.internal.jni.CoreDatumTransformation;
import com.esri.arcgisruntime.internal.jni.CoreFeatureRenderingMode;
import com.esri.arcgisruntime.internal.jni.CoreGeoPackageRaster;
import com.esri.arcgisruntime.internal.jni.CoreGeographicTransformation;
import com.esri.arcgisruntime.internal.jni.CoreGlobeCameraController;
import com.esri.arcgisruntime.internal.jni.CoreGridLabelPosition;
import com.esri.arcgisruntime.internal.jni.CoreImageServiceRaster;
import com.esri.arcgisruntime.internal.jni.CoreJoinType;
import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeGridLabelFormat;
import com.esri.arcgisruntime.internal.jni.CoreMGRSGridLabelUnit;
import com.esri.arcgisruntime.internal.jni.CoreMapSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreMosaicDatasetRaster;
import com.esri.arcgisruntime.internal.jni.CoreOrbitGeoElementCameraController;
import com.esri.arcgisruntime.internal.jni.CoreOrbitLocationCameraController;
import com.esri.arcgisruntime.internal.jni.CorePixelType;
import com.esri.arcgisruntime.internal.jni.CoreRaster;
import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreReturnLayerAttachmentOption;
import com.esri.arcgisruntime.internal.jni.CoreStatisticType;
import com.esri.arcgisruntime.internal.jni.CoreSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableQuerySublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;
import com.esri.arcgisruntime.internal.jni.CoreTransformationMatrixCameraController;
import com.esri.arcgisruntime.internal.jni.CoreUSNGGridLabelUnit;
import com.esri.arcgisruntime.layers.FeatureLayer;
import com.esri.arcgisruntime.layers.MapSublayerSource;
import com.esri.arcgisruntime.layers.RasterSublayerSource;
import com.esri.arcgisruntime.layers.SublayerSource;
import com.esri.arcgisruntime.layers.TableJoinSublayerSource;
import com.esri.arcgisruntime.layers.TableQuerySublayerSource;
import com.esri.arcgisruntime.layers.TableSublayerSource;
import com.esri.arcgisruntime.mapping.view.CameraController;
import com.esri.arcgisruntime.mapping.view.GlobeCameraController;
import com.esri.arcgisruntime.mapping.view.Grid;
import com.esri.arcgisruntime.mapping.view.LatitudeLongitudeGrid;
import com.esri.arcgisruntime.mapping.view.MgrsGrid;
import com.esri.arcgisruntime.mapping.view.OrbitGeoElementCameraController;
import com.esri.arcgisruntime.mapping.view.OrbitLocationCameraController;
import com.esri.arcgisruntime.mapping.view.TransformationMatrixCameraController;
import com.esri.arcgisruntime.mapping.view.UsngGrid;
import com.esri.arcgisruntime.raster.GeoPackageRaster;
import com.esri.arcgisruntime.raster.ImageServiceRaster;
import com.esri.arcgisruntime.raster.MosaicDatasetRaster;
import com.esri.arcgisruntime.raster.Raster;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;

/*
 * Static conversion methods that map between the public API types and their
 * internal core counterparts, covering sublayer sources, joins, pixel types,
 * cameras, rasters, datum transformations, statistics, rendering modes and
 * grid label options.
 */
public final class CoreTypeConverterUtil {

  /**
   * Converts the given sublayer source to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if sublayer source corresponding to internal implementation is not known
   * @throws UnsupportedOperationException if sublayer source corresponding to internal enum is not yet implemented
   */
  public static SublayerSource convertToPublic(CoreSublayerSource coreSublayerSource) {
    // A null source maps to null. The enum converters further down behave differently: without
    // such a guard, a switch on a null enum throws NullPointerException.
    if (coreSublayerSource == null) {
      return null;
    }
    SublayerSource sublayerSource;
    // Each case downcasts to the core subclass that matches the reported object type. If
    // getObjectType ever disagrees with the runtime class, the cast fails with ClassCastException
    // rather than the UnsupportedOperationException documented above.
    switch (coreSublayerSource.getObjectType()) {
      case MAPSUBLAYERSOURCE:
        sublayerSource = MapSublayerSource.createFromInternal((CoreMapSublayerSource) coreSublayerSource);
        break;
      case TABLEQUERYSUBLAYERSOURCE:
        sublayerSource = TableQuerySublayerSource.createFromInternal((CoreTableQuerySublayerSource) coreSublayerSource);
        break;
      case TABLEJOINSUBLAYERSOURCE:
        sublayerSource = TableJoinSublayerSource.createFromInternal((CoreTableJoinSublayerSource) coreSublayerSource);
        break;
      case TABLESUBLAYERSOURCE:
        sublayerSource = TableSublayerSource.createFromInternal((CoreTableSublayerSource) coreSublayerSource);
        break;
      case RASTERSUBLAYERSOURCE:
        sublayerSource = RasterSublayerSource.createFromInternal((CoreRasterSublayerSource) coreSublayerSource);
        break;
      // UNKNOWN is rejected with its own short message. Any other object type without a case here
      // falls to default, whose message includes the type so it can be identified.
      case UNKNOWN:
        throw new UnsupportedOperationException("Not implemented");
      default:
        throw new UnsupportedOperationException("Sublayer source type not yet implemented: " + coreSublayerSource
            .getObjectType());
    }
    return sublayerSource;
  }

  /**
   * Converts the given join type to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if JoinType to CoreJoinType cannot be converted
   */
  public static CoreJoinType convertToInternal(TableJoinSublayerSource.JoinType joinType) {
    CoreJoinType coreJoinType;
    // A null joinType makes this switch throw NullPointerException. Unlike the sublayer source
    // converter, there is no null pass-through here.
    switch (joinType) {
      case INNER_JOIN:
        coreJoinType = CoreJoinType.INNERJOIN;
        break;
      case LEFT_OUTER_JOIN:
        coreJoinType = CoreJoinType.LEFTOUTERJOIN;
        break;
      default:
        // Reached only by a JoinType constant that has no case above, for example one added to the
        // public enum without updating this mapping.
        Exceptions.throwUnsupportedConversionToInternal(TableJoinSublayerSource.JoinType.class, joinType);
        // This return runs only if the helper comes back instead of throwing, and callers would
        // then get null. Without it, coreJoinType would not be definitely assigned at the final
        // return, and the method would not compile.
        return null;
    }
    return coreJoinType;
  }

  /**
   * Converts the given join type to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if CoreJoinType to JoinType conversion cannot be made
   */
  public static TableJoinSublayerSource.JoinType convertToPublic(CoreJoinType coreJoinType) {
    TableJoinSublayerSource.JoinType joinType;
    // This must stay the exact inverse of the public-to-internal join mapping above, so that a
    // join type survives a round trip unchanged.
    switch (coreJoinType) {
      case INNERJOIN:
        joinType = TableJoinSublayerSource.JoinType.INNER_JOIN;
        break;
      case LEFTOUTERJOIN:
        joinType = TableJoinSublayerSource.JoinType.LEFT_OUTER_JOIN;
        break;
      default:
        Exceptions.throwUnsupportedConversionToPublic(TableJoinSublayerSource.JoinType.class, coreJoinType);
        // As in the other direction, this return exists for definite assignment of joinType. A
        // null result reaches the caller only if the helper does not throw.
        return null;
    }
    return joinType;
  }

  /**
   * Converts the given pixel type to the corresponding public API type.
   *
   * @return pixel type corresponding to the internal type.
   * @throws UnsupportedOperationException if {@link CorePixelType} cannot be converted
   */
  public static PixelType convertToPublic(CorePixelType corePixelType) {
    // UNKNOWN maps to PixelType.UNKNOWN instead of throwing, so a raster of undetermined pixel
    // type still converts. Only core constants without a case here reach the default.
    switch (corePixelType) {
      case FLOAT32:
        return PixelType.FLOAT_32_BIT;
      case FLOAT64:
        return PixelType.FLOAT_64_BIT;
      case INT8:
        return PixelType.INTEGER_8_BIT;
      case INT16:
        return PixelType.INTEGER_16_BIT;
      case INT32:
        return PixelType.INTEGER_32_BIT;
      case UINT1:
        return PixelType.UNSIGNED_1_BIT;
      case UINT2:
        return PixelType.UNSIGNED_2_BIT;
      case UINT4:
        return PixelType.UNSIGNED_4_BIT;
      case UINT8:
        return PixelType.UNSIGNED_8_BIT;
      case UINT16:
        return PixelType.UNSIGNED_16_BIT;
      case UINT32:
        return PixelType.UNSIGNED_32_BIT;
      case UNKNOWN:
        return PixelType.UNKNOWN;
      default:
        Exceptions.throwUnsupportedConversionToPublic(PixelType.class, corePixelType);
        // Reached only if the helper returns instead of throwing. It satisfies the compiler,
        // because the switch must end in a return on every path.
        return null;
    }
  }

  /**
   * Converts the given {@link GenerateOfflineMapParameters.ReturnLayerAttachmentOption} to the corresponding internal
   * value.
   *
   * @return {@link CoreReturnLayerAttachmentOption} corresponding to the enum.
   * @throws UnsupportedOperationException if {@link GenerateOfflineMapParameters.ReturnLayerAttachmentOption} cannot
   * be converted
   */
  public static CoreReturnLayerAttachmentOption convertToInternal(GenerateOfflineMapParameters
      .ReturnLayerAttachmentOption returnLayerAttachmentOption) {
    // A null option throws NullPointerException from the switch itself. Any unmapped constant
    // throws directly here rather than going through the shared Exceptions helper.
    switch (returnLayerAttachmentOption) {
      case ALL_LAYERS:
        return CoreReturnLayerAttachmentOption.ALLLAYERS;
      case READ_ONLY_LAYERS:
        return CoreReturnLayerAttachmentOption.READONLYLAYERS;
      case EDITABLE_LAYERS:
        return CoreReturnLayerAttachmentOption.EDITABLELAYERS;
      case NONE:
        return CoreReturnLayerAttachmentOption.NONE;
      default:
        throw new UnsupportedOperationException("Conversion from GenerateOfflineMapParameters" +
            ".ReturnLayerAttachmentOption " + returnLayerAttachmentOption + " to CoreReturnLayerAttachmentOption " +
            "not supported.");
    }
  }

  /**
   * Converts the given internal {@link CoreReturnLayerAttachmentOption} to the corresponding public API type.
   *
   * @return {@link GenerateOfflineMapParameters.ReturnLayerAttachmentOption} corresponding to the internal value.
   * @throws UnsupportedOperationException if {@link CoreReturnLayerAttachmentOption} cannot be converted
   */
  public static GenerateOfflineMapParameters.ReturnLayerAttachmentOption convertToPublic(CoreReturnLayerAttachmentOption
      coreReturnLayerAttachmentOption) {
    // The four cases mirror the internal-direction converter one to one. A constant added to
    // either enum needs a case in both methods, or the round trip fails in default.
    switch (coreReturnLayerAttachmentOption) {
      case ALLLAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.ALL_LAYERS;
      case READONLYLAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.READ_ONLY_LAYERS;
      case EDITABLELAYERS:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.EDITABLE_LAYERS;
      case NONE:
        return GenerateOfflineMapParameters.ReturnLayerAttachmentOption.NONE;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreReturnLayerAttachmentOption " + coreReturnLayerAttachmentOption + " to " +
                "GenerateOfflineMapParameters.ReturnLayerAttachmentOption not supported.");
    }
  }

  /**
   * Converts the given camera controller to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if the given camera controller cannot be converted
   */
  public static CameraController convertToPublic(CoreCameraController coreCameraController) {
    CameraController cameraController;
    // coreCameraController must be non-null, because getObjectType is called without a guard. Each
    // case casts to the matching core subclass, as in the sublayer source converter.
    switch (coreCameraController.getObjectType()) {
      case GLOBECAMERACONTROLLER:
        cameraController = GlobeCameraController.createFromInternal((CoreGlobeCameraController) coreCameraController);
        break;
      case ORBITGEOELEMENTCAMERACONTROLLER:
        cameraController = OrbitGeoElementCameraController.createFromInternal((CoreOrbitGeoElementCameraController)
            coreCameraController);
        break;
      case ORBITLOCATIONCAMERACONTROLLER:
        cameraController = OrbitLocationCameraController.createFromInternal((CoreOrbitLocationCameraController)
            coreCameraController);
        break;
      case TRANSFORMATIONMATRIXCAMERACONTROLLER:
        cameraController = TransformationMatrixCameraController.createFromInternal((CoreTransformationMatrixCameraController)
            coreCameraController);
        break;
      default:
        // Reached for any controller object type without a case above. The return keeps
        // cameraController definitely assigned so the method compiles.
        Exceptions.throwUnsupportedConversionToPublic(CoreCameraController.class, coreCameraController);
        return null;
    }
    return cameraController;
  }

  /**
   * Converts a specified internal representation of a raster into a public facing one.
   *
   * @param coreRaster Internal representation of a raster
   * @return public facing representation
   * @throws UnsupportedOperationException if the raster type is of a type that is not yet implemented
   * @throws UnsupportedOperationException if an object type is unsupported in this context
   */
  public static Raster convertToPublic(CoreRaster coreRaster) {
    // Initialised to null because the default branch only breaks. If the helper returns instead of
    // throwing, this method returns null.
    Raster raster = null;
    // coreRaster must be non-null, because getObjectType is called without a guard.
    switch (coreRaster.getObjectType()) {
      case IMAGESERVICERASTER:
        raster = ImageServiceRaster.createFromInternal((CoreImageServiceRaster) coreRaster);
        break;
      case MOSAICDATASETRASTER:
        raster = MosaicDatasetRaster.createFromInternal((CoreMosaicDatasetRaster) coreRaster);
        break;
      // The plain RASTER type needs no downcast, since coreRaster already has the static type
      // CoreRaster.
      case RASTER:
        raster = Raster.createFromInternal(coreRaster);
        break;
      case GEOPACKAGERASTER:
        raster = GeoPackageRaster.createFromInternal((CoreGeoPackageRaster) coreRaster);
        break;
      case UNKNOWN:
        // UNKNOWN throws directly with a fixed message. Every other unlisted object type goes
        // through the shared helper in default.
        throw new UnsupportedOperationException("Not implemented");
      default:
        Exceptions.throwUnsupportedConversionToPublic(Raster.class, coreRaster);
        break;
    }
    return raster;
  }

  /**
   * Converts the given datum transformation to the corresponding public API type.
   */
  public static DatumTransformation convertToPublic(CoreDatumTransformation coreDatumTransformation) {
    DatumTransformation datumTransformation = null;
    // A null transformation passes straight through as null. Only GEOGRAPHICTRANSFORMATION has a
    // public counterpart here, so every other object type goes to the default.
    if (coreDatumTransformation != null) {
      switch (coreDatumTransformation.getObjectType()) {
        case GEOGRAPHICTRANSFORMATION:
          datumTransformation =
              GeographicTransformation.createFromInternal((CoreGeographicTransformation) coreDatumTransformation);
          break;
        default:
          Exceptions.throwUnsupportedConversionToPublic(DatumTransformation.class, coreDatumTransformation);
          break;
      }
    }
    return datumTransformation;
  }

  /**
   * Converts a {@link StatisticType} into a {@link CoreStatisticType}.
   *
   * @param statisticType public facing enum representing the statistic type
   * @return an internal comprehensible representation of the statistic type
   * @throws UnsupportedOperationException if the statistic type cannot be converted
   */
  public static CoreStatisticType convertToInternal(StatisticType statisticType) {
    CoreStatisticType result = null;
    // A null statisticType throws NullPointerException from the switch. Names differ only in
    // separators, for example STANDARD_DEVIATION maps to STANDARDDEVIATION.
    switch (statisticType) {
      case AVERAGE:
        result = CoreStatisticType.AVERAGE;
        break;
      case COUNT:
        result = CoreStatisticType.COUNT;
        break;
      case MAXIMUM:
        result = CoreStatisticType.MAXIMUM;
        break;
      case MINIMUM:
        result = CoreStatisticType.MINIMUM;
        break;
      case STANDARD_DEVIATION:
        result = CoreStatisticType.STANDARDDEVIATION;
        break;
      case SUM:
        result = CoreStatisticType.SUM;
        break;
      case VARIANCE:
        result = CoreStatisticType.VARIANCE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from StatisticType " + statisticType + " to CoreStatisticType not supported.");
    }
    return result;
  }

  /**
   * Converts a {@link CoreStatisticType} into a {@link StatisticType}.
   *
   * @param coreStatisticType an internal comprehensible representation of the statistic type
   * @return public API facing enum representing a statistic type
   * @throws UnsupportedOperationException if the statistic type cannot be converted
   */
  public static StatisticType convertToPublic(CoreStatisticType coreStatisticType) {
    StatisticType result = null;
    // This must stay the inverse of the public-to-internal statistic mapping. A constant added to
    // either enum without a case in both methods ends in default.
    switch (coreStatisticType) {
      case AVERAGE:
        result = StatisticType.AVERAGE;
        break;
      case COUNT:
        result = StatisticType.COUNT;
        break;
      case MAXIMUM:
        result = StatisticType.MAXIMUM;
        break;
      case MINIMUM:
        result = StatisticType.MINIMUM;
        break;
      case STANDARDDEVIATION:
        result = StatisticType.STANDARD_DEVIATION;
        break;
      case SUM:
        result = StatisticType.SUM;
        break;
      case VARIANCE:
        result = StatisticType.VARIANCE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from CoreStatisticType " + coreStatisticType + " to StatisticDefinition.Type not supported.");
    }
    return result;
  }

  /**
   * Converts given public enum {@link FeatureLayer.RenderingMode} to {@link CoreFeatureRenderingMode}.
   *
   * @param featureRenderingMode public enum to be converted
   * @throws UnsupportedOperationException if the given {@code featureRenderingMode} cannot be converted to {@link
   * CoreFeatureRenderingMode}
   */
  public static CoreFeatureRenderingMode convertToInternal(FeatureLayer.RenderingMode featureRenderingMode) {
    CoreFeatureRenderingMode result = null;
    // A null rendering mode throws NullPointerException from the switch. The three modes map by
    // identical names in both directions.
    switch (featureRenderingMode) {
      case AUTOMATIC:
        result = CoreFeatureRenderingMode.AUTOMATIC;
        break;
      case STATIC:
        result = CoreFeatureRenderingMode.STATIC;
        break;
      case DYNAMIC:
        result = CoreFeatureRenderingMode.DYNAMIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from FeatureLayer.RenderingMode " + featureRenderingMode +
            " to CoreFeatureRenderingMode not supported.");
    }
    return result;
  }

  /**
   * Converts given internal enum {@link CoreFeatureRenderingMode} to {@link FeatureLayer.RenderingMode}.
   *
   * @param coreFeatureRenderingMode core enum to be converted
   * @throws UnsupportedOperationException if the given {@code coreFeatureRenderingMode} cannot be converted to {@link
   * FeatureLayer.RenderingMode}
   */
  public static FeatureLayer.RenderingMode convertToPublic(CoreFeatureRenderingMode coreFeatureRenderingMode) {
    FeatureLayer.RenderingMode result = null;
    switch (coreFeatureRenderingMode) {
      case AUTOMATIC:
        result = FeatureLayer.RenderingMode.AUTOMATIC;
        break;
      case STATIC:
        result = FeatureLayer.RenderingMode.STATIC;
        break;
      case DYNAMIC:
        result = FeatureLayer.RenderingMode.DYNAMIC;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreFeatureRenderingMode " + coreFeatureRenderingMode +
            " to FeatureLayer.RendereringMode not supported.");
    }
    return result;
  }

  /**
   * Converts the given {@link CoreGridLabelPosition} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link CoreGridLabelPosition} to {@link Grid.LabelPosition} conversion
   * cannot be made
   */
  public static Grid.LabelPosition convertToPublic(CoreGridLabelPosition coreGridLabelPosition) {
    // Grid label options pass null through in both directions, so an unset value converts to an
    // unset value instead of throwing.
    if (coreGridLabelPosition == null) {
      return null;
    }
    // The null initialiser is needed because the default branch neither breaks nor returns.
    // Without it, result would not be definitely assigned at the final return.
    Grid.LabelPosition result = null;
    switch (coreGridLabelPosition) {
      case GEOGRAPHIC:
        result = Grid.LabelPosition.GEOGRAPHIC;
        break;
      case BOTTOMLEFT:
        result = Grid.LabelPosition.BOTTOM_LEFT;
        break;
      case TOPLEFT:
        result = Grid.LabelPosition.TOP_LEFT;
        break;
      case BOTTOMRIGHT:
        result = Grid.LabelPosition.BOTTOM_RIGHT;
        break;
      case TOPRIGHT:
        result = Grid.LabelPosition.TOP_RIGHT;
        break;
      case CENTER:
        result = Grid.LabelPosition.CENTER;
        break;
      case ALLSIDES:
        result = Grid.LabelPosition.ALL_SIDES;
        break;
      default:
        // No break or return follows. If the helper returns, result is still null and is returned
        // as is.
        Exceptions.throwUnsupportedConversionToPublic(Grid.LabelPosition.class, coreGridLabelPosition);
    }
    return result;
  }


  /**
   * Converts the given {@link Grid.LabelPosition} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link Grid.LabelPosition} to {@link CoreGridLabelPosition} conversion
   * cannot be made
   */
  public static CoreGridLabelPosition convertToInternal(Grid.LabelPosition gridLabelPosition) {
    if (gridLabelPosition == null) {
      return null;
    }
    CoreGridLabelPosition result = null;
    // The seven positions must match the public-to-internal mapping above one to one. For example,
    // ALL_SIDES maps to ALLSIDES and back.
    switch (gridLabelPosition) {
      case GEOGRAPHIC:
        result = CoreGridLabelPosition.GEOGRAPHIC;
        break;
      case BOTTOM_LEFT:
        result = CoreGridLabelPosition.BOTTOMLEFT;
        break;
      case TOP_LEFT:
        result = CoreGridLabelPosition.TOPLEFT;
        break;
      case BOTTOM_RIGHT:
        result = CoreGridLabelPosition.BOTTOMRIGHT;
        break;
      case TOP_RIGHT:
        result = CoreGridLabelPosition.TOPRIGHT;
        break;
      case CENTER:
        result = CoreGridLabelPosition.CENTER;
        break;
      case ALL_SIDES:
        result = CoreGridLabelPosition.ALLSIDES;
        break;
      default:
        // As in the public-direction converter, result stays null here if the helper returns
        // instead of throwing.
        Exceptions.throwUnsupportedConversionToInternal(Grid.LabelPosition.class, gridLabelPosition);
    }
    return result;
  }

  /**
   * Converts the given {@link CoreLatitudeLongitudeGridLabelFormat} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link CoreLatitudeLongitudeGridLabelFormat} to
   * {@link LatitudeLongitudeGrid.LabelFormat} conversion cannot be made
   */
  public static LatitudeLongitudeGrid.LabelFormat convertToPublic(CoreLatitudeLongitudeGridLabelFormat coreGridLatLonLabelUnit) {
    if (coreGridLatLonLabelUnit == null) {
      return null;
    }
    LatitudeLongitudeGrid.LabelFormat result = null;
    // Only two formats are mapped. Any other core constant reaches the default and leaves result
    // null unless the helper throws.
    switch (coreGridLatLonLabelUnit) {
      case DECIMALDEGREES:
        result = LatitudeLongitudeGrid.LabelFormat.DECIMAL_DEGREES;
        break;
      case DEGREESMINUTESSECONDS:
        result = LatitudeLongitudeGrid.LabelFormat.DEGREES_MINUTES_SECONDS;
        break;
      default:
        Exceptions.throwUnsupportedConversionToPublic(LatitudeLongitudeGrid.LabelFormat.class, coreGridLatLonLabelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link LatitudeLongitudeGrid.LabelFormat} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link LatitudeLongitudeGrid.LabelFormat} to
   * {@link CoreLatitudeLongitudeGridLabelFormat} conversion cannot be made
   */
  public static CoreLatitudeLongitudeGridLabelFormat convertToInternal(LatitudeLongitudeGrid.LabelFormat latLonGridLabelUnit) {
    if (latLonGridLabelUnit == null) {
      return null;
    }
    CoreLatitudeLongitudeGridLabelFormat result = null;
    // This must stay the inverse of the internal-to-public format mapping just above.
    switch (latLonGridLabelUnit) {
      case DECIMAL_DEGREES:
        result = CoreLatitudeLongitudeGridLabelFormat.DECIMALDEGREES;
        break;
      case DEGREES_MINUTES_SECONDS:
        result = CoreLatitudeLongitudeGridLabelFormat.DEGREESMINUTESSECONDS;
        break;
      default:
        Exceptions.throwUnsupportedConversionToInternal(LatitudeLongitudeGrid.LabelFormat.class, latLonGridLabelUnit);
    }
    return result;
  }


  /**
   * Converts the given {@link CoreMGRSGridLabelUnit} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link CoreMGRSGridLabelUnit} to {@link MgrsGrid.LabelUnit} conversion
   * cannot be made
   */
  public static MgrsGrid.LabelUnit convertToPublic(CoreMGRSGridLabelUnit coreMgrsGridLabelUnit) {
    if (coreMgrsGridLabelUnit == null) {
      return null;
    }
    MgrsGrid.LabelUnit result = null;
    // The MGRS and USNG label units are separate enum types with the same two values. A unit added
    // to one grid type needs its own cases here and in the matching inverse method.
    switch (coreMgrsGridLabelUnit) {
      case KILOMETERSMETERS:
        result = MgrsGrid.LabelUnit.KILOMETERS_METERS;
        break;
      case METERS:
        result = MgrsGrid.LabelUnit.METERS;
        break;
      default:
        Exceptions.throwUnsupportedConversionToPublic(MgrsGrid.LabelUnit.class, coreMgrsGridLabelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link MgrsGrid.LabelUnit} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link MgrsGrid.LabelUnit} to {@link CoreMGRSGridLabelUnit} conversion
   * cannot be made
   */
  public static CoreMGRSGridLabelUnit convertToInternal(MgrsGrid.LabelUnit labelUnit) {
    if (labelUnit == null) {
      return null;
    }
    CoreMGRSGridLabelUnit result = null;
    // KILOMETERS_METERS maps to KILOMETERSMETERS, and METERS maps to METERS. An unmapped value
    // leaves result null if the helper returns.
    switch (labelUnit) {
      case KILOMETERS_METERS:
        result = CoreMGRSGridLabelUnit.KILOMETERSMETERS;
        break;
      case METERS:
        result = CoreMGRSGridLabelUnit.METERS;
        break;
      default:
        Exceptions.throwUnsupportedConversionToInternal(MgrsGrid.LabelUnit.class, labelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link CoreUSNGGridLabelUnit} to the corresponding public API type.
   *
   * @throws UnsupportedOperationException if {@link CoreUSNGGridLabelUnit} to {@link UsngGrid.LabelUnit} conversion
   * cannot be made
   */
  public static UsngGrid.LabelUnit convertToPublic(CoreUSNGGridLabelUnit coreUsngGridLabelUnit) {
    if (coreUsngGridLabelUnit == null) {
      return null;
    }
    UsngGrid.LabelUnit result = null;
    // This parallels the MGRS converter but works on CoreUSNGGridLabelUnit, so changes to one are
    // not picked up by the other.
    switch (coreUsngGridLabelUnit) {
      case KILOMETERSMETERS:
        result = UsngGrid.LabelUnit.KILOMETERS_METERS;
        break;
      case METERS:
        result = UsngGrid.LabelUnit.METERS;
        break;
      default:
        Exceptions.throwUnsupportedConversionToPublic(UsngGrid.LabelUnit.class, coreUsngGridLabelUnit);
    }
    return result;
  }

  /**
   * Converts the given {@link UsngGrid.LabelUnit} to the corresponding internal type.
   *
   * @throws UnsupportedOperationException if {@link UsngGrid.LabelUnit} to {@link CoreUSNGGridLabelUnit} conversion
   * cannot be made
   */
  public static CoreUSNGGridLabelUnit convertToInternal(UsngGrid.LabelUnit labelUnit) {
    if (labelUnit == null) {
      return null;
    }
    CoreUSNGGridLabelUnit result = null;
    // This must stay the inverse of the USNG internal-to-public mapping above, so a label unit
    // round-trips unchanged.
    switch (labelUnit) {
      case KILOMETERS_METERS:
        result = CoreUSNGGridLabelUnit.KILOMETERSMETERS;
        break;
      case METERS:
        result = CoreUSNGGridLabelUnit.METERS;
        break;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UsngGrid.LabelUnit.class, labelUnit);
    }
    return result;
  }

}
