package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.geometry.CoordinateFormatter;
import com.esri.arcgisruntime.internal.jni.CoreAnimationCurve;
import com.esri.arcgisruntime.internal.jni.CoreDashGeometricEffect;
import com.esri.arcgisruntime.internal.jni.CoreGARSConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreGeometricEffect;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameterDirection;
import com.esri.arcgisruntime.internal.jni.CoreHatchFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeFormat;
import com.esri.arcgisruntime.internal.jni.CoreMGRSConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreNoDataTileBehavior;
import com.esri.arcgisruntime.internal.jni.CorePictureFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSceneLocationVisibility;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbolStyle;
import com.esri.arcgisruntime.internal.jni.CoreSolidFillSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSolidStrokeSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerCapStyle;
import com.esri.arcgisruntime.internal.jni.CoreStrokeSymbolLayerLineStyle3D;
import com.esri.arcgisruntime.internal.jni.CoreSymbolAnchorPlacementMode;
import com.esri.arcgisruntime.internal.jni.CoreSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreSymbolSizeUnits;
import com.esri.arcgisruntime.internal.jni.CoreUTMConversionMode;
import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolLayer;
import com.esri.arcgisruntime.layers.ImageTiledLayer;
import com.esri.arcgisruntime.mapping.view.AnimationCurve;
import com.esri.arcgisruntime.mapping.view.LocationToScreenResult;
import com.esri.arcgisruntime.symbology.DashGeometricEffect;
import com.esri.arcgisruntime.symbology.GeometricEffect;
import com.esri.arcgisruntime.symbology.HatchFillSymbolLayer;
import com.esri.arcgisruntime.symbology.PictureFillSymbolLayer;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbolLayer;
import com.esri.arcgisruntime.symbology.SimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.symbology.SolidFillSymbolLayer;
import com.esri.arcgisruntime.symbology.SolidStrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.StrokeSymbolLayer;
import com.esri.arcgisruntime.symbology.SymbolAnchor;
import com.esri.arcgisruntime.symbology.SymbolLayer;
import com.esri.arcgisruntime.symbology.SymbolSizeUnits;
import com.esri.arcgisruntime.symbology.VectorMarkerSymbolLayer;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingParameterInfo;

/**
 * Static converters between the public API types and the internal Core types from the jni package.
 * Each switch matches constants by name, never by ordinal, so reordering either enum has no
 * effect. A constant added on one side without a matching case lands in the default branch.
 */
public final class CoreTypeConverterUtil {

  /**
   * Maps a Core marker scene style to the public style. A null argument makes the switch throw
   * NullPointerException, since Java cannot switch on a null enum.
   */
  public static SimpleMarkerSceneSymbol.Style convertToPublic(CoreSimpleMarkerSceneSymbolStyle coreSimpleMarkerSceneSymbolStyle) {
    switch (coreSimpleMarkerSceneSymbolStyle) {
      case CUBE: return SimpleMarkerSceneSymbol.Style.CUBE;
      case CONE: return SimpleMarkerSceneSymbol.Style.CONE;
      case CYLINDER: return SimpleMarkerSceneSymbol.Style.CYLINDER;
      case DIAMOND: return SimpleMarkerSceneSymbol.Style.DIAMOND;
      case SPHERE: return SimpleMarkerSceneSymbol.Style.SPHERE;
      case TETRAHEDRON: return SimpleMarkerSceneSymbol.Style.TETRAHEDRON;
      default: Exceptions.throwUnsupportedConversionToPublic(SimpleMarkerSceneSymbol.Style.class, coreSimpleMarkerSceneSymbolStyle);
    }
    // The compiler requires a return here because it does not treat the helper call in the default
    // branch as ending the method. This line is reached only if that call returns.
    return null;
  }

  public static CoreSimpleMarkerSceneSymbolStyle convertToInternal(SimpleMarkerSceneSymbol.Style style) {
    // Null is rejected up front and the parameter is named in the error. The other enum converters
    // here have no such check, so a null argument only shows up as a NullPointerException from the
    // switch.
    Check.throwIfNull(style, "style");

    switch (style) {
      case CUBE: return CoreSimpleMarkerSceneSymbolStyle.CUBE;
      case CONE: return CoreSimpleMarkerSceneSymbolStyle.CONE;
      case CYLINDER: return CoreSimpleMarkerSceneSymbolStyle.CYLINDER;
      case DIAMOND: return CoreSimpleMarkerSceneSymbolStyle.DIAMOND;
      case SPHERE: return CoreSimpleMarkerSceneSymbolStyle.SPHERE;
      case TETRAHEDRON: return CoreSimpleMarkerSceneSymbolStyle.TETRAHEDRON;
      default: Exceptions.throwUnsupportedConversionToInternal(SimpleMarkerSceneSymbol.Style.class, style);
    }
    return null;
  }

  /**
   * There is no null check, so a null capStyle throws NullPointerException from the switch.
   */
  public static CoreStrokeSymbolLayerCapStyle convertToInternal(StrokeSymbolLayer.CapStyle capStyle) {
    switch (capStyle) {
      case BUTT: return CoreStrokeSymbolLayerCapStyle.BUTT;
      case ROUND: return CoreStrokeSymbolLayerCapStyle.ROUND;
      case SQUARE: return CoreStrokeSymbolLayerCapStyle.SQUARE;
      default: Exceptions.throwUnsupportedConversionToInternal(StrokeSymbolLayer.CapStyle.class, capStyle);
    }
    return null;
  }

  public static StrokeSymbolLayer.CapStyle convertToPublic(CoreStrokeSymbolLayerCapStyle capStyle) {
    switch(capStyle) {
      case BUTT: return StrokeSymbolLayer.CapStyle.BUTT;
      case ROUND: return StrokeSymbolLayer.CapStyle.ROUND;
      case SQUARE: return StrokeSymbolLayer.CapStyle.SQUARE;
      default: Exceptions.throwUnsupportedConversionToPublic(CoreStrokeSymbolLayerCapStyle.class, capStyle);
    }
    return null;
  }

  public static CoreStrokeSymbolLayerLineStyle3D convertToInternal(StrokeSymbolLayer.LineStyle3D lineStyle3D) {
    switch (lineStyle3D) {
      case TUBE: return CoreStrokeSymbolLayerLineStyle3D.TUBE;
      case STRIP: return CoreStrokeSymbolLayerLineStyle3D.STRIP;
      default: Exceptions.throwUnsupportedConversionToInternal(StrokeSymbolLayer.LineStyle3D.class, lineStyle3D);
    }
    return null;
  }

  public static StrokeSymbolLayer.LineStyle3D convertToPublic(CoreStrokeSymbolLayerLineStyle3D lineStyle3D) {
    switch (lineStyle3D) {
      case TUBE: return StrokeSymbolLayer.LineStyle3D.TUBE;
      case STRIP: return StrokeSymbolLayer.LineStyle3D.STRIP;
      default: Exceptions.throwUnsupportedConversionToPublic(CoreStrokeSymbolLayerLineStyle3D.class, lineStyle3D);
    }
    return null;
  }

  /**
   * Converts the given internal geometric effect object to a public API object.
   *
   * @param coreGeometricEffect the internal geometric effect object to convert from
   *
   * @return the public API object
   */
  public static GeometricEffect convertToPublic(CoreGeometricEffect coreGeometricEffect) {
    // A null effect gives null rather than an error, so callers may pass an absent effect without
    // checking first.
    if(coreGeometricEffect != null){

      // The object type reported by the Core object picks the public subclass. The cast below
      // assumes that a DASHGEOMETRICEFFECT object really is a CoreDashGeometricEffect, and it
      // throws ClassCastException otherwise.
      switch (coreGeometricEffect.getObjectType()) {
        case DASHGEOMETRICEFFECT:
          return DashGeometricEffect.createFromInternal((CoreDashGeometricEffect)coreGeometricEffect);
        default:
          Exceptions.throwUnsupportedConversion("CoreGeometricEffect", coreGeometricEffect, "GeometricEffect");

      }

    }
    // Reached for a null argument, or if the default branch's helper returns.
    return null;
  }

  /**
   * Converts the given internal symbol layer object to a public API object.
   *
   * @param coreSymbolLayer the internal symbol layer object to convert from
   *
   * @return the public API object
   */
  public static SymbolLayer convertToPublic(CoreSymbolLayer coreSymbolLayer) {
    // As with geometric effects, a null Core layer gives null rather than an error.
    if(coreSymbolLayer != null){

      // Each case casts to the Core subclass named by the reported object type. If the type tag
      // and the runtime class disagree, the cast throws ClassCastException.
      switch (coreSymbolLayer.getObjectType()) {
        case SOLIDFILLSYMBOLLAYER:
          return SolidFillSymbolLayer.createFromInternal((CoreSolidFillSymbolLayer)coreSymbolLayer);
        case SOLIDSTROKESYMBOLLAYER:
          return SolidStrokeSymbolLayer.createFromInternal((CoreSolidStrokeSymbolLayer)coreSymbolLayer);
        case HATCHFILLSYMBOLLAYER:
          return HatchFillSymbolLayer.createFromInternal((CoreHatchFillSymbolLayer)coreSymbolLayer);
        case VECTORMARKERSYMBOLLAYER:
          return VectorMarkerSymbolLayer.createFromInternal((CoreVectorMarkerSymbolLayer)coreSymbolLayer);
        case PICTUREMARKERSYMBOLLAYER:
          return PictureMarkerSymbolLayer.createFromInternal((CorePictureMarkerSymbolLayer)coreSymbolLayer);
        case PICTUREFILLSYMBOLLAYER:
          return PictureFillSymbolLayer.createFromInternal((CorePictureFillSymbolLayer)coreSymbolLayer);
        // The plain SYMBOLLAYER tag has no dedicated subclass, so the base class wraps the object
        // without a cast.
        case SYMBOLLAYER:
         return SymbolLayer.createFromInternal(coreSymbolLayer);

        default:
          Exceptions.throwUnsupportedConversion("CoreSymbolLayer", coreSymbolLayer, "SymbolLayer");
      }

    }
    return null;
  }

  public static CoreSymbolAnchorPlacementMode convertToInternal(SymbolAnchor.PlacementMode placementMode) {
    switch (placementMode) {
      case RELATIVE: return CoreSymbolAnchorPlacementMode.RELATIVE;
      case ABSOLUTE: return CoreSymbolAnchorPlacementMode.ABSOLUTE;
      default: Exceptions.throwUnsupportedConversionToInternal(SymbolAnchor.PlacementMode.class,placementMode);
    }
    return null;
  }

  public static SymbolAnchor.PlacementMode convertToPublic(CoreSymbolAnchorPlacementMode placementMode) {
    switch (placementMode) {
      case RELATIVE: return SymbolAnchor.PlacementMode.RELATIVE;
      case ABSOLUTE: return SymbolAnchor.PlacementMode.ABSOLUTE;
      default: Exceptions.throwUnsupportedConversionToPublic(CoreSymbolAnchorPlacementMode.class, placementMode);
    }
    return null;
  }

  public static CoreSymbolSizeUnits convertToInternal(SymbolSizeUnits symbolSizeUnits) {
    switch (symbolSizeUnits) {
      case DIPS: return CoreSymbolSizeUnits.DIPS;
      case METERS: return CoreSymbolSizeUnits.METERS;
      default: Exceptions.throwUnsupportedConversionToInternal(SymbolSizeUnits.class, symbolSizeUnits);
    }
    return null;
  }

  public static SymbolSizeUnits convertToPublic(CoreSymbolSizeUnits coreSymbolSizeUnits) {
    switch (coreSymbolSizeUnits) {
      case DIPS: return SymbolSizeUnits.DIPS;
      case METERS: return SymbolSizeUnits.METERS;
      default: Exceptions.throwUnsupportedConversionToPublic(CoreSymbolSizeUnits.class, coreSymbolSizeUnits);
    }
    return null;
  }

  /**
   * Unlike most converters in this class, null maps to null here. Unsupported values throw
   * UnsupportedOperationException directly instead of going through Exceptions.
   */
  public static GeoprocessingParameterInfo.Direction convertToPublic(
      CoreGeoprocessingParameterDirection coreGeoprocessingParameterDirection) {
    GeoprocessingParameterInfo.Direction result = null;

    // Without this guard the switch would throw NullPointerException on a null direction.
    if(coreGeoprocessingParameterDirection != null){
      switch (coreGeoprocessingParameterDirection) {
        case INPUT:
          result = GeoprocessingParameterInfo.Direction.INPUT;
          break;
        case OUTPUT:
          result = GeoprocessingParameterInfo.Direction.OUTPUT;
          break;
        default:
          throw new UnsupportedOperationException(
              "Conversion from CoreGeoprocessingParameterDirection " + coreGeoprocessingParameterDirection +
                  " to GeoprocessingParameterInfo.Direction not supported.");
      }
    }
    return result;
  }

  /**
   * There is no null guard, so a null visibility throws NullPointerException from the switch. Core
   * names have no separators and map to the public underscore names, for example
   * HIDDENBYBASESURFACE to HIDDEN_BY_BASE_SURFACE.
   */
  public static LocationToScreenResult.SceneLocationVisibility convertToPublic(
      CoreSceneLocationVisibility coreSceneLocationVisibility) {
    LocationToScreenResult.SceneLocationVisibility result = null;
    switch (coreSceneLocationVisibility) {
      case VISIBLE:
        result = LocationToScreenResult.SceneLocationVisibility.VISIBLE;
        break;
      case HIDDENBYBASESURFACE:
        result = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_BASE_SURFACE;
        break;
      case HIDDENBYEARTH:
        result = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_EARTH;
        break;
      case HIDDENBYELEVATION:
        result = LocationToScreenResult.SceneLocationVisibility.HIDDEN_BY_ELEVATION;
        break;
      case NOTONSCREEN:
        result = LocationToScreenResult.SceneLocationVisibility.NOT_ON_SCREEN;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreSceneLocationVisibility " +
            coreSceneLocationVisibility + " to LocationToScreenResult.SceneLocationVisibility not supported.");
    }
    return result;
  }

  // ImageTiledLayer
  public static ImageTiledLayer.NoDataTileBehavior convertToPublic(
      CoreNoDataTileBehavior coreNoDataTileBehavior) {
    // Stays null if the default branch's helper returns, and the method then returns null.
    ImageTiledLayer.NoDataTileBehavior result = null;
    // UNKNOWN is mapped as a regular value in both directions, not treated as an error.
    switch (coreNoDataTileBehavior) {
      case UPSAMPLE:
        result = ImageTiledLayer.NoDataTileBehavior.UPSAMPLE;
        break;
      case BLANK:
        result = ImageTiledLayer.NoDataTileBehavior.BLANK;
        break;
      case SHOW:
        result = ImageTiledLayer.NoDataTileBehavior.SHOW;
        break;
      case UNKNOWN:
        result = ImageTiledLayer.NoDataTileBehavior.UNKNOWN;
        break;
      default:
        Exceptions.throwUnsupportedConversionToPublic(ImageTiledLayer.NoDataTileBehavior.class, coreNoDataTileBehavior);
    }
    return result;
  }

  // ImageTiledLayer
  public static CoreNoDataTileBehavior convertToInternal(ImageTiledLayer.NoDataTileBehavior noDataTileBehavior) {
    // A null behavior throws NullPointerException from the switch.
    switch (noDataTileBehavior) {
      case UPSAMPLE: return CoreNoDataTileBehavior.UPSAMPLE;
      case BLANK: return CoreNoDataTileBehavior.BLANK;
      case SHOW: return CoreNoDataTileBehavior.SHOW;
      case UNKNOWN: return CoreNoDataTileBehavior.UNKNOWN;
      default: Exceptions.throwUnsupportedConversionToInternal(ImageTiledLayer.NoDataTileBehavior.class, noDataTileBehavior);
    }
    return null;
  }

  // AnimationCurve
  public static CoreAnimationCurve convertToInternal(AnimationCurve animationCurve) {
    // Public names carry underscores while Core names do not, for example EASE_IN_OUT_QUAD maps to
    // EASEINOUTQUAD. All 22 curves are listed one to one: LINEAR plus in, out and in-out for seven
    // families.
    switch (animationCurve) {
      case LINEAR:
        return CoreAnimationCurve.LINEAR;
      case EASE_IN_QUAD:
        return CoreAnimationCurve.EASEINQUAD;
      case EASE_OUT_QUAD:
        return CoreAnimationCurve.EASEOUTQUAD;
      case EASE_IN_OUT_QUAD:
        return CoreAnimationCurve.EASEINOUTQUAD;
      case EASE_IN_CUBIC:
        return CoreAnimationCurve.EASEINCUBIC;
      case EASE_OUT_CUBIC:
        return CoreAnimationCurve.EASEOUTCUBIC;
      case EASE_IN_OUT_CUBIC:
        return CoreAnimationCurve.EASEINOUTCUBIC;
      case EASE_IN_QUART:
        return CoreAnimationCurve.EASEINQUART;
      case EASE_OUT_QUART:
        return CoreAnimationCurve.EASEOUTQUART;
      case EASE_IN_OUT_QUART:
        return CoreAnimationCurve.EASEINOUTQUART;
      case EASE_IN_QUINT:
        return CoreAnimationCurve.EASEINQUINT;
      case EASE_OUT_QUINT:
        return CoreAnimationCurve.EASEOUTQUINT;
      case EASE_IN_OUT_QUINT:
        return CoreAnimationCurve.EASEINOUTQUINT;
      case EASE_IN_SINE:
        return CoreAnimationCurve.EASEINSINE;
      case EASE_OUT_SINE:
        return CoreAnimationCurve.EASEOUTSINE;
      case EASE_IN_OUT_SINE:
        return CoreAnimationCurve.EASEINOUTSINE;
      case EASE_IN_EXPO:
        return CoreAnimationCurve.EASEINEXPO;
      case EASE_OUT_EXPO:
        return CoreAnimationCurve.EASEOUTEXPO;
      case EASE_IN_OUT_EXPO:
        return CoreAnimationCurve.EASEINOUTEXPO;
      case EASE_IN_CIRC:
        return CoreAnimationCurve.EASEINCIRC;
      case EASE_OUT_CIRC:
        return CoreAnimationCurve.EASEOUTCIRC;
      case EASE_IN_OUT_CIRC:
        return CoreAnimationCurve.EASEINOUTCIRC;
      default:
        Exceptions.throwUnsupportedConversionToInternal(AnimationCurve.class, animationCurve);
    }
    return null;
  }

  /**
   * Only CENTER and LOWER_LEFT are mapped. Any other constant goes to the default branch, and null
   * throws NullPointerException.
   */
  public static CoreGARSConversionMode convertToInternal(CoordinateFormatter.GarsConversionMode conversionMode){
    switch(conversionMode){
      case CENTER:
        return CoreGARSConversionMode.CENTER;
      case LOWER_LEFT:
        return CoreGARSConversionMode.LOWERLEFT;
      default:
        Exceptions.throwUnsupportedConversionToInternal(CoordinateFormatter.GarsConversionMode.class, conversionMode);
    }
    return null;
  }

  /**
   * The zone digits are kept in the Core names, for instance NEW_180_IN_ZONE_60 becomes
   * NEW180INZONE60. An unlisted mode reaches the default branch rather than being mapped to a
   * different zone.
   */
  public static CoreMGRSConversionMode convertToInternal(CoordinateFormatter.MgrsConversionMode conversionMode) {
    switch(conversionMode){
      case AUTOMATIC:
        return CoreMGRSConversionMode.AUTOMATIC;
      case NEW_180_IN_ZONE_01:
        return CoreMGRSConversionMode.NEW180INZONE01;
      case NEW_180_IN_ZONE_60:
        return CoreMGRSConversionMode.NEW180INZONE60;
      case OLD_180_IN_ZONE_01:
        return CoreMGRSConversionMode.OLD180INZONE01;
      case OLD_180_IN_ZONE_60:
        return CoreMGRSConversionMode.OLD180INZONE60;
      default:
        Exceptions.throwUnsupportedConversionToInternal(CoordinateFormatter.MgrsConversionMode.class, conversionMode);
    }
    return null;
  }

  /**
   * Only the two indicator styles are mapped, and they map by name with underscores removed.
   */
  public static CoreUTMConversionMode convertToInternal(CoordinateFormatter.UtmConversionMode conversionMode) {
    switch(conversionMode){
      case LATITUDE_BAND_INDICATORS:
        return CoreUTMConversionMode.LATITUDEBANDINDICATORS;
      case NORTH_SOUTH_INDICATORS:
        return CoreUTMConversionMode.NORTHSOUTHINDICATORS;
      default:
        Exceptions.throwUnsupportedConversionToInternal(CoordinateFormatter.UtmConversionMode.class, conversionMode);
    }
    return null;
  }

  /**
   * The three public formats map one to one onto Core formats of the same name without
   * underscores, for example DEGREES_MINUTES_SECONDS to DEGREESMINUTESSECONDS.
   */
  public static CoreLatitudeLongitudeFormat convertToInternal(CoordinateFormatter.LatitudeLongitudeFormat format) {
    switch(format){
      case DECIMAL_DEGREES:
        return CoreLatitudeLongitudeFormat.DECIMALDEGREES;
      case DEGREES_DECIMAL_MINUTES:
        return CoreLatitudeLongitudeFormat.DEGREESDECIMALMINUTES;
      case DEGREES_MINUTES_SECONDS:
        return CoreLatitudeLongitudeFormat.DEGREESMINUTESSECONDS;
      default:
        Exceptions.throwUnsupportedConversionToInternal(CoordinateFormatter.LatitudeLongitudeFormat.class, format);
    }
    return null;
  }

}
