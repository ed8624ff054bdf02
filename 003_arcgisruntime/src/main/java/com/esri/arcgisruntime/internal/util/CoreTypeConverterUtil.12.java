package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.hydrography.EncEnvironmentSettings;
import com.esri.arcgisruntime.internal.jni.CoreArcGISTiledElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreENCAreaSymbolizationType;
import com.esri.arcgisruntime.internal.jni.CoreENCColorScheme;
import com.esri.arcgisruntime.internal.jni.CoreENCDisplayDepthUnits;
import com.esri.arcgisruntime.internal.jni.CoreENCPointSymbolizationType;
import com.esri.arcgisruntime.internal.jni.CoreElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreKMLAltitudeMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLDocument;
import com.esri.arcgisruntime.internal.jni.CoreKMLFolder;
import com.esri.arcgisruntime.internal.jni.CoreKMLGeometryType;
import com.esri.arcgisruntime.internal.jni.CoreKMLGraphicType;
import com.esri.arcgisruntime.internal.jni.CoreKMLGroundOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLListItemType;
import com.esri.arcgisruntime.internal.jni.CoreKMLNetworkLink;
import com.esri.arcgisruntime.internal.jni.CoreKMLNode;
import com.esri.arcgisruntime.internal.jni.CoreKMLPhotoOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLPlacemark;
import com.esri.arcgisruntime.internal.jni.CoreKMLRefreshStatus;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;
import com.esri.arcgisruntime.internal.jni.CoreKMLTour;
import com.esri.arcgisruntime.internal.jni.CoreKMLViewpointType;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapParametersType;
import com.esri.arcgisruntime.internal.jni.CorePopupExpressionReturnType;
import com.esri.arcgisruntime.internal.jni.CoreRasterElevationSource;
import com.esri.arcgisruntime.internal.jni.CoreSceneViewTilingScheme;
import com.esri.arcgisruntime.internal.jni.CoreUnitSystem;
import com.esri.arcgisruntime.internal.jni.CoreWMSVersion;
import com.esri.arcgisruntime.mapping.ArcGISScene;
import com.esri.arcgisruntime.mapping.ArcGISTiledElevationSource;
import com.esri.arcgisruntime.mapping.ElevationSource;
import com.esri.arcgisruntime.mapping.RasterElevationSource;
import com.esri.arcgisruntime.mapping.popup.PopupExpression;
import com.esri.arcgisruntime.ogc.kml.KmlAltitudeMode;
import com.esri.arcgisruntime.ogc.kml.KmlContainer;
import com.esri.arcgisruntime.ogc.kml.KmlDocument;
import com.esri.arcgisruntime.ogc.kml.KmlFolder;
import com.esri.arcgisruntime.ogc.kml.KmlGeometry;
import com.esri.arcgisruntime.ogc.kml.KmlGroundOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlNetworkLink;
import com.esri.arcgisruntime.ogc.kml.KmlNode;
import com.esri.arcgisruntime.ogc.kml.KmlPhotoOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlPlacemark;
import com.esri.arcgisruntime.ogc.kml.KmlScreenOverlay;
import com.esri.arcgisruntime.ogc.kml.KmlTour;
import com.esri.arcgisruntime.ogc.kml.KmlViewpoint;
import com.esri.arcgisruntime.ogc.wms.WmsVersion;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapParametersKey;

/**
 * Static, stateless converters between the public API types and the Core types of the JNI layer.
 * Each method overloads convertToPublic or convertToInternal by argument type. Every mapping is
 * spelled out case by case because constant names differ between the two sides, as with PAPERCHART
 * and PAPER_CHART, so matching by name would not work.
 */
public final class CoreTypeConverterUtil {
  /**
   * Converts a valid {@link CoreENCPointSymbolizationType} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType}.
   *
   * @param corePointSymbolizationType a valid {@link CoreENCPointSymbolizationType}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType convertToPublic(
      CoreENCPointSymbolizationType corePointSymbolizationType) {
    // A null argument is not checked here. Switching on a null enum reference throws
    // NullPointerException before any case is tested. The same holds for every enum converter in
    // this class except the two UnitSystem methods.
    switch (corePointSymbolizationType) {
      case SIMPLIFIED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.SIMPLIFIED;
      case PAPERCHART:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType.PAPER_CHART;
      // This branch is reached when the Core enum gains a constant with no case here. A new
      // constant needs a case in this method and in its reverse, or conversions of it fail at run
      // time.
      default:
        Exceptions.throwUnsupportedConversion("CoreENCPointSymbolizationType",
            corePointSymbolizationType, "ENCDisplayProperties.PointSymbolizationType");
        // The compiler cannot tell that the helper call above ends the method, so a return
        // statement is still needed for this to compile. Null comes back only if that call returns
        // normally.
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType} to a
   * corresponding {@link CoreENCPointSymbolizationType}.
   *
   * @param pointSymbolizationType a valid
   *                               {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType}
   * @return the equivalent {@link CoreENCPointSymbolizationType}
   */
  public static CoreENCPointSymbolizationType convertToInternal(
      EncEnvironmentSettings.DisplaySettings.MarinerSettings.PointSymbolizationType pointSymbolizationType) {
    switch (pointSymbolizationType) {
      case SIMPLIFIED:
        return CoreENCPointSymbolizationType.SIMPLIFIED;
      case PAPER_CHART:
        return CoreENCPointSymbolizationType.PAPERCHART;
      default:
        Exceptions.throwUnsupportedConversion("ENCDisplayProperties.PointSymbolizationType",
            pointSymbolizationType, "CoreENCPointSymbolizationType");
        return null;
    }
  }

  /**
   * Converts a valid {@link CoreENCAreaSymbolizationType} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType}.
   *
   * @param coreAreaSymbolizationType a valid {@link CoreENCAreaSymbolizationType}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType convertToPublic(
      CoreENCAreaSymbolizationType coreAreaSymbolizationType) {
    switch (coreAreaSymbolizationType) {
      case PLAIN:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType.SYMBOLIZED;
      default:
        Exceptions.throwUnsupportedConversion("CoreENCAreaSymbolizationType",
            coreAreaSymbolizationType, "ENCDisplayProperties.AreaSymbolizationType");
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType} to a
   * corresponding {@link CoreENCAreaSymbolizationType}.
   *
   * @param areaSymbolizationType a valid
   *                              {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType}
   * @return the equivalent {@link CoreENCAreaSymbolizationType}
   */
  public static CoreENCAreaSymbolizationType convertToInternal(
      EncEnvironmentSettings.DisplaySettings.MarinerSettings.AreaSymbolizationType areaSymbolizationType) {
    switch (areaSymbolizationType) {
      case PLAIN:
        return CoreENCAreaSymbolizationType.PLAIN;
      case SYMBOLIZED:
        return CoreENCAreaSymbolizationType.SYMBOLIZED;
      default:
        Exceptions.throwUnsupportedConversion("ENCDisplayProperties.AreaSymbolizationType",
            areaSymbolizationType, "CoreENCPointSymbolizationType");
        return null;
    }
  }

  /**
   * Converts a valid {@link CoreENCColorScheme} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme}.
   *
   * @param coreColorScheme a valid {@link CoreENCColorScheme}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme convertToPublic(CoreENCColorScheme coreColorScheme) {
    switch (coreColorScheme) {
      case DAY:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DAY;
      case DUSK:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.DUSK;
      case NIGHT:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme.NIGHT;
      default:
        Exceptions.throwUnsupportedConversion("CoreENCColorScheme", coreColorScheme, "ENCDisplayProperties.ColorScheme");
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme} to a corresponding
   * {@link CoreENCColorScheme}.
   *
   * @param colorScheme a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme}
   * @return the equivalent {@link CoreENCColorScheme}
   */
  public static CoreENCColorScheme convertToInternal(EncEnvironmentSettings.DisplaySettings.MarinerSettings.ColorScheme colorScheme) {
    switch (colorScheme) {
      case DAY:
        return CoreENCColorScheme.DAY;
      case DUSK:
        return CoreENCColorScheme.DUSK;
      case NIGHT:
        return CoreENCColorScheme.NIGHT;
      default:
        Exceptions.throwUnsupportedConversion("ENCDisplayProperties.ColorScheme", colorScheme,
            "CoreENCColorScheme");
        return null;
    }
  }

  /**
   * Converts a valid {@link CoreENCDisplayDepthUnits} to a corresponding
   * {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits}.
   *
   * @param coreDisplayDepthUnits a valid {@link CoreENCDisplayDepthUnits}
   * @return the equivalent {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits}
   */
  public static EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits convertToPublic(
      CoreENCDisplayDepthUnits coreDisplayDepthUnits) {
    switch (coreDisplayDepthUnits) {
      case METERS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.METERS;
      case FEET:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FEET;
      case FATHOMS:
        return EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits.FATHOMS;
      default:
        Exceptions.throwUnsupportedConversion("CoreENCDisplayDepthUnits", coreDisplayDepthUnits,
            "ENCDisplayProperties.DisplayDepthUnits");
        return null;
    }
  }

  /**
   * Converts a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits} to a
   * corresponding {@link CoreENCDisplayDepthUnits}.
   *
   * @param displayDepthUnits a valid {@link EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits}
   * @return the equivalent {@link CoreENCDisplayDepthUnits}
   */
  public static CoreENCDisplayDepthUnits convertToInternal(EncEnvironmentSettings.DisplaySettings.MarinerSettings.DisplayDepthUnits displayDepthUnits) {
    switch (displayDepthUnits) {
      case METERS:
        return CoreENCDisplayDepthUnits.METERS;
      case FEET:
        return CoreENCDisplayDepthUnits.FEET;
      case FATHOMS:
        return CoreENCDisplayDepthUnits.FATHOMS;
      default:
        Exceptions.throwUnsupportedConversion("ENCDisplayProperties.DepthUnits", displayDepthUnits,
            "CoreENCDisplayDepthUnits");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link UnitSystem} to {@link CoreUnitSystem}.
   *
   * @param unitSystem the object to convert
   * @return the converted object
   */
  public static CoreUnitSystem convertToInternal(UnitSystem unitSystem) {
    // Null goes to Check.throwIfNull with the parameter name before the switch, rather than
    // reaching the switch as in the other enum converters.
    Check.throwIfNull(unitSystem, "unitSystem");
    CoreUnitSystem result = null;
    switch (unitSystem) {
      case IMPERIAL:
        result = CoreUnitSystem.IMPERIAL;
        break;
      case METRIC:
        result = CoreUnitSystem.METRIC;
        break;
      default:
        // The public class object is passed with the value, so the error names UnitSystem.
        Exceptions.throwUnsupportedConversionToInternal(UnitSystem.class, unitSystem);
        break;
    }
    // Result stays null only when the default branch runs and its helper returns.
    return result;
  }

  /**
   * Helper method to convert from {@link CoreUnitSystem} to {@link UnitSystem}.
   *
   * @param coreUnitSystem the object to convert
   * @return the converted object
   */
  public static UnitSystem convertToPublic(CoreUnitSystem coreUnitSystem) {
    Check.throwIfNull(coreUnitSystem, "coreUnitSystem");
    UnitSystem result = null;
    switch (coreUnitSystem) {
      case IMPERIAL:
        result = UnitSystem.IMPERIAL;
        break;
      case METRIC:
        result = UnitSystem.METRIC;
        break;
      default:
        // The target type is passed as a class object, where most converters here pass type names
        // as strings.
        Exceptions.throwUnsupportedConversionToPublic(UnitSystem.class, coreUnitSystem);
        break;
    }
    return result;
  }

  /**
   * Converts a valid {@link CoreWMSVersion} to a corresponding {@link WmsVersion}.
   *
   * @param coreWmsVersion a valid {@link CoreWMSVersion}
   * @return the equivalent {@link WmsVersion}
   */
  public static WmsVersion convertToPublic(CoreWMSVersion coreWmsVersion) {
    switch (coreWmsVersion) {
      case V110:
        // Core names drop the dots, so V110 is version 1.1.0, V111 is 1.1.1 and V130 is 1.3.0.
        return WmsVersion.V1_1_0;
      case V111:
        return WmsVersion.V1_1_1;
      case V130:
        return WmsVersion.V1_3_0;
      default:
        Exceptions.throwUnsupportedConversionToPublic(WmsVersion.class, coreWmsVersion);
        return null;
    }
  }

  /**
   * Converts a valid {@link ArcGISScene.SceneViewTilingScheme} to a corresponding
   * {@link CoreSceneViewTilingScheme}.
   *
   * @param sceneViewTilingScheme a valid {@link ArcGISScene.SceneViewTilingScheme}
   * @return the equivalent {@link CoreSceneViewTilingScheme}
   */
  public static CoreSceneViewTilingScheme convertToInternal(ArcGISScene.SceneViewTilingScheme
                                                                     sceneViewTilingScheme) {
    switch (sceneViewTilingScheme) {
      case GEOGRAPHIC:
        return CoreSceneViewTilingScheme.GEOGRAPHIC;
      case WEB_MERCATOR:
        // The public constant has an underscore that the Core constant lacks: WEB_MERCATOR against
        // WEBMERCATOR.
        return CoreSceneViewTilingScheme.WEBMERCATOR;
      default:
        Exceptions.throwUnsupportedConversion("ArcGISScene.SceneViewTilingScheme",
            sceneViewTilingScheme, "CoreSceneViewTilingScheme");
        return null;
    }
  }

  /**
   * Converts a valid {@link CoreSceneViewTilingScheme} to a corresponding
   * {@link ArcGISScene.SceneViewTilingScheme}.
   *
   * @param coreSceneViewTilingScheme a valid {@link CoreSceneViewTilingScheme}
   * @return the equivalent {@link ArcGISScene.SceneViewTilingScheme}
   */
  public static ArcGISScene.SceneViewTilingScheme convertToPublic(CoreSceneViewTilingScheme
                                                                         coreSceneViewTilingScheme) {
    switch (coreSceneViewTilingScheme) {
      case GEOGRAPHIC:
        return ArcGISScene.SceneViewTilingScheme.GEOGRAPHIC;
      case WEBMERCATOR:
        return ArcGISScene.SceneViewTilingScheme.WEB_MERCATOR;
      default:
        Exceptions.throwUnsupportedConversion("CoreSceneViewTilingScheme",
            coreSceneViewTilingScheme, "ArcGISScene.SceneViewTilingScheme");
        return null;
    }
  }

  /**
   * Converts a valid {@link CorePopupExpressionReturnType} to a corresponding
   * {@link PopupExpression.ReturnType}.
   *
   * @param corePopupExpressionReturnType a valid {@link CorePopupExpressionReturnType}
   * @return the equivalent {@link PopupExpression.ReturnType}
   */
  public static PopupExpression.ReturnType convertToPublic(
      CorePopupExpressionReturnType corePopupExpressionReturnType) {
    switch (corePopupExpressionReturnType) {
      case STRING:
        return PopupExpression.ReturnType.STRING;
      case NUMBER:
        return PopupExpression.ReturnType.NUMBER;
      default:
        Exceptions.throwUnsupportedConversion("CorePopupExpressionReturnType",
            corePopupExpressionReturnType, "PopupExpression.ReturnType");
      return null;
    }
  }

  /**
   * Converts a valid {@link PopupExpression.ReturnType} to a corresponding
   * {@link CorePopupExpressionReturnType}.
   *
   * @param returnType a valid {@link PopupExpression.ReturnType}
   * @return the equivalent {@link CorePopupExpressionReturnType}
   */
  public static CorePopupExpressionReturnType convertToInternal(
      PopupExpression.ReturnType returnType) {
    switch (returnType) {
      case STRING:
        return CorePopupExpressionReturnType.STRING;
      case NUMBER:
        return CorePopupExpressionReturnType.NUMBER;
      default:
        Exceptions.throwUnsupportedConversion("PopupExpression.ReturnType", returnType,
            "CorePopupExpressionReturnType");
      return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreElevationSource} to {@link ElevationSource}.
   *
   * @param coreElevationSource the object to convert
   * @return the converted object
   */
  public static ElevationSource convertToPublic(CoreElevationSource coreElevationSource) {
    // A null source is allowed here and yields null, unlike the enum converters, which fail on
    // null.
    ElevationSource elevationSource = null;
    if (coreElevationSource != null) {
      // The object type reported by the Core object selects the concrete subclass. The cast below
      // depends on that type matching the object's actual class; a mismatch throws
      // ClassCastException.
      switch (coreElevationSource.getObjectType()) {
        case RASTERELEVATIONSOURCE:
          elevationSource = RasterElevationSource.createFromInternal(
              (CoreRasterElevationSource) coreElevationSource);
          break;
        case ARCGISTILEDELEVATIONSOURCE:
          elevationSource = ArcGISTiledElevationSource.createFromInternal(
              (CoreArcGISTiledElevationSource) coreElevationSource);
          break;
        // A source of any other object type goes to the helper. If the helper returns, the method
        // returns null, the same result as for a null input.
        default:
          Exceptions.throwUnsupportedConversion("CoreElevationSource", coreElevationSource,
              "ElevationSource");
          break;
      }
    }
    return elevationSource;
  }

  /**
   * Helper method to convert from {@link CoreKMLViewpointType} to {@link KmlViewpoint.Type}.
   *
   * @param coreKmlViewpointType the object to convert
   * @return the converted object
   */
  public static KmlViewpoint.Type convertToPublic(CoreKMLViewpointType coreKmlViewpointType) {
    switch (coreKmlViewpointType) {
      case CAMERA:
        return KmlViewpoint.Type.CAMERA;
      case LOOKAT:
        // LOOKAT in the Core enum pairs with LOOK_AT publicly.
        return KmlViewpoint.Type.LOOK_AT;
      default:
        Exceptions.throwUnsupportedConversion("CoreKMLViewpointType", coreKmlViewpointType,
            "KmlViewpoint.Type");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreKMLAltitudeMode} to {@link KmlAltitudeMode}.
   *
   * @param coreKmlAltitudeMode the object to convert
   * @return the converted object
   */
  public static KmlAltitudeMode convertToPublic(CoreKMLAltitudeMode coreKmlAltitudeMode) {
    switch (coreKmlAltitudeMode) {
      case ABSOLUTE:
        return KmlAltitudeMode.ABSOLUTE;
      case CLAMPTOGROUND:
        // Multi-word Core names have no separators: CLAMPTOGROUND pairs with CLAMP_TO_GROUND,
        // RELATIVETOGROUND with RELATIVE_TO_GROUND.
        return KmlAltitudeMode.CLAMP_TO_GROUND;
      case RELATIVETOGROUND:
        return KmlAltitudeMode.RELATIVE_TO_GROUND;
      default:
        Exceptions.throwUnsupportedConversion("CoreKMLAltitudeMode", coreKmlAltitudeMode,
            "KmlAltitudeMode");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link KmlAltitudeMode} to {@link CoreKMLAltitudeMode}.
   *
   * @param publicKmlAltitudeMode the object to convert
   * @return the converted object
   */
  public static CoreKMLAltitudeMode convertToInternal(KmlAltitudeMode publicKmlAltitudeMode) {
    switch (publicKmlAltitudeMode) {
      case ABSOLUTE:
        return CoreKMLAltitudeMode.ABSOLUTE;
      case CLAMP_TO_GROUND:
        return CoreKMLAltitudeMode.CLAMPTOGROUND;
      case RELATIVE_TO_GROUND:
        return CoreKMLAltitudeMode.RELATIVETOGROUND;
      default:
        Exceptions.throwUnsupportedConversionToInternal(KmlAltitudeMode.class,
            publicKmlAltitudeMode);
        return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreKMLListItemType} to {@link KmlContainer.ListItemType}.
   *
   * @param coreKmlListItemType the object to convert
   * @return the converted object
   */
  public static KmlContainer.ListItemType convertToPublic(CoreKMLListItemType coreKmlListItemType) {
    switch (coreKmlListItemType) {
      case CHECK:
        return KmlContainer.ListItemType.CHECK;
      case RADIOFOLDER:
        return KmlContainer.ListItemType.RADIO_FOLDER;
      case CHECKHIDECHILDREN:
        return KmlContainer.ListItemType.CHECK_HIDE_CHILDREN;
      default:
        Exceptions.throwUnsupportedConversion("CoreKMLListItemType", coreKmlListItemType,
            "KmlContainer.ListItemType");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link KmlContainer.ListItemType} to {@link CoreKMLListItemType}.
   *
   * @param publicKmlListItemType the object to convert
   * @return the converted object
   */
  public static CoreKMLListItemType convertToInternal(KmlContainer.ListItemType publicKmlListItemType) {
    // The case order differs from the reverse method. Only the pairing matters, because each case
    // matches one constant.
    switch (publicKmlListItemType) {
      case CHECK:
        return CoreKMLListItemType.CHECK;
      case CHECK_HIDE_CHILDREN:
        return CoreKMLListItemType.CHECKHIDECHILDREN;
      case RADIO_FOLDER:
        return CoreKMLListItemType.RADIOFOLDER;
      default:
        Exceptions.throwUnsupportedConversion("KmlContainer.ListItemType", publicKmlListItemType,
            "CoreKMLListItemType");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreKMLGraphicType} to {@link KmlPlacemark.GraphicType}.
   *
   * @param coreKmlGraphicType the object to convert
   * @return the converted object
   */
  public static KmlPlacemark.GraphicType convertToPublic(CoreKMLGraphicType coreKmlGraphicType) {
    switch (coreKmlGraphicType) {
      case NONE:
        // NONE maps to a real public constant, not to null. This method returns null only from the
        // default branch.
        return KmlPlacemark.GraphicType.NONE;
      case POINT:
        return KmlPlacemark.GraphicType.POINT;
      case POLYLINE:
        return KmlPlacemark.GraphicType.POLYLINE;
      case POLYGON:
        return KmlPlacemark.GraphicType.POLYGON;
      case EXTRUDEDPOINT:
        return KmlPlacemark.GraphicType.EXTRUDED_POINT;
      case EXTRUDEDPOLYLINE:
        return KmlPlacemark.GraphicType.EXTRUDED_POLYLINE;
      case EXTRUDEDPOLYGON:
        return KmlPlacemark.GraphicType.EXTRUDED_POLYGON;
      case MULTIGEOMETRY:
        return KmlPlacemark.GraphicType.MULTI_GEOMETRY;
      case MODEL:
        return KmlPlacemark.GraphicType.MODEL;
      default:
        Exceptions.throwUnsupportedConversion("CoreKMLGraphicType", coreKmlGraphicType,
            "KmlPlacemark.GraphicType");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreKMLGeometryType} to {@link KmlGeometry.Type}.
   *
   * @param kmlGeometryType the object to convert
   * @return the converted object
   */
  public static KmlGeometry.Type convertToPublic(CoreKMLGeometryType kmlGeometryType) {
    switch (kmlGeometryType) {
      case POINT:
        return KmlGeometry.Type.POINT;
      case POLYLINE:
        return KmlGeometry.Type.POLYLINE;
      case POLYGON:
        return KmlGeometry.Type.POLYGON;
      case MODEL:
        return KmlGeometry.Type.MODEL;
      default:
        Exceptions.throwUnsupportedConversion("CoreKMLGeometryType", kmlGeometryType,
            "KmlGeometry.Type");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreKMLNode} to {@link KmlNode}
   *
   * @param coreKmlNode the object to convert
   * @return the converted object
   */
  public static KmlNode convertToPublic(CoreKMLNode coreKmlNode) {
    // A null node gives null rather than an exception, unlike the enum converters.
    if (coreKmlNode != null) {
      // Each object type is paired with its Core class before the cast, so a node whose type and
      // class disagree would throw ClassCastException.
      switch (coreKmlNode.getObjectType()) {
        case KMLDOCUMENT:
          return KmlDocument.createFromInternal((CoreKMLDocument) coreKmlNode);
        case KMLPLACEMARK:
          return KmlPlacemark.createFromInternal((CoreKMLPlacemark) coreKmlNode);
        case KMLFOLDER:
          return KmlFolder.createFromInternal((CoreKMLFolder) coreKmlNode);
        case KMLPHOTOOVERLAY:
          return KmlPhotoOverlay.createFromInternal((CoreKMLPhotoOverlay) coreKmlNode);
        case KMLNETWORKLINK:
          return KmlNetworkLink.createFromInternal((CoreKMLNetworkLink) coreKmlNode);
        case KMLGROUNDOVERLAY:
          return KmlGroundOverlay.createFromInternal((CoreKMLGroundOverlay) coreKmlNode);
        case KMLSCREENOVERLAY:
          return KmlScreenOverlay.createFromInternal((CoreKMLScreenOverlay) coreKmlNode);
        case KMLTOUR:
          return KmlTour.createFromInternal((CoreKMLTour) coreKmlNode);
        default:
          Exceptions.throwUnsupportedConversion("CoreKMLNode", coreKmlNode, "KmlNode");
          // If the helper returns, control leaves the switch and falls to the null return below.
          break;
      }
    }
    return null;
  }

  /**
   * Helper method to convert from {@link CoreKMLRefreshStatus} to {@link KmlNode.RefreshStatus}.
   *
   * @param coreKmlRefreshStatus the object to convert
   * @return the converted object
   */
  public static KmlNode.RefreshStatus convertToPublic(CoreKMLRefreshStatus coreKmlRefreshStatus) {
    switch (coreKmlRefreshStatus) {
      case NONE:
        // NONE is a real status here and maps to its own constant. Null comes only from the
        // default branch.
        return KmlNode.RefreshStatus.NONE;
      case INPROGRESS:
        // INPROGRESS pairs with IN_PROGRESS.
        return KmlNode.RefreshStatus.IN_PROGRESS;
      case COMPLETED:
        return KmlNode.RefreshStatus.COMPLETED;
      case FAILED:
        return KmlNode.RefreshStatus.FAILED;
      default:
        Exceptions.throwUnsupportedConversion("CoreKMLRefreshStatus", coreKmlRefreshStatus,
            "KmlNode.RefreshStatus");
        return null;
    }
  }

  /**
   * Helper method to convert from {@link CoreOfflineMapParametersType} to
   * {@link OfflineMapParametersKey.Type}
   *
   * @param coreOfflineMapParametersType the object to convert
   * @return the converted object
   */
  public static OfflineMapParametersKey.Type convertToPublic(
      CoreOfflineMapParametersType coreOfflineMapParametersType) {
    switch (coreOfflineMapParametersType) {
      case GENERATEGEODATABASE:
        // Core names have no separators. For example, GENERATEGEODATABASE pairs with
        // GENERATE_GEODATABASE.
        return OfflineMapParametersKey.Type.GENERATE_GEODATABASE;
      case EXPORTVECTORTILES:
        return OfflineMapParametersKey.Type.EXPORT_VECTOR_TILES;
      case EXPORTTILECACHE:
        return OfflineMapParametersKey.Type.EXPORT_TILE_CACHE;
      default:
        // The target type is given as a class object rather than a string name.
        Exceptions.throwUnsupportedConversionToPublic(OfflineMapParametersKey.Type.class,
            coreOfflineMapParametersType);
        return null;
    }
  }

}
