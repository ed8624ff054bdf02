package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.geoanalysis.LineOfSight;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreExtrusionMode;
import com.esri.arcgisruntime.internal.jni.CoreItem;
import com.esri.arcgisruntime.internal.jni.CoreLineOfSightTargetVisibility;
import com.esri.arcgisruntime.internal.jni.CoreLocalItem;
import com.esri.arcgisruntime.internal.jni.CoreLocalItemType;
import com.esri.arcgisruntime.internal.jni.CorePortalAccess;
import com.esri.arcgisruntime.internal.jni.CorePortalItem;
import com.esri.arcgisruntime.internal.jni.CorePortalItemType;
import com.esri.arcgisruntime.internal.jni.CoreRGBColor;
import com.esri.arcgisruntime.mapping.Item;
import com.esri.arcgisruntime.mapping.LocalItem;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.symbology.Renderer;

/**
 * Static helpers that convert between public API enums and types and their internal core counterparts,
 * and between ARGB integers and core colors.
 */
final public class CoreTypeConverterUtil {
  /**
   * Converts internal CoreExtrusionMode to external Renderer.SceneProperties.ExtrusionMode enum.
   * Used for getting values from the internal layer.
   */
  public static Renderer.SceneProperties.ExtrusionMode convertToPublic(CoreExtrusionMode coreExtrusionMode) {
    // Null passes through as null, so an unset mode stays unset instead of failing in the switch.
    if (coreExtrusionMode == null) {
      return null;
    }

    switch (coreExtrusionMode) {
    case ABSOLUTEHEIGHT:
      return Renderer.SceneProperties.ExtrusionMode.ABSOLUTE_HEIGHT;
    case BASEHEIGHT:
      return Renderer.SceneProperties.ExtrusionMode.BASE_HEIGHT;
    case MAXIMUM:
      return Renderer.SceneProperties.ExtrusionMode.MAXIMUM;
    case MINIMUM:
      return Renderer.SceneProperties.ExtrusionMode.MINIMUM;
    case NONE:
      return Renderer.SceneProperties.ExtrusionMode.NONE;
    default:
      // The return is required by the compiler after the helper call. Null results only if the
      // helper does not throw.
      Exceptions.throwUnsupportedConversionToPublic(Renderer.SceneProperties.ExtrusionMode.class, coreExtrusionMode);
      return null;
    }
  }

  /**
   * Converts external Renderer.SceneProperties.ExtrusionMode enum to internal CoreExtrusionMode.
   * Used for setting values to the internal layer.
   */
  public static CoreExtrusionMode convertToInternal(Renderer.SceneProperties.ExtrusionMode extrusionMode) {
    // Must stay the exact inverse of convertToPublic so a mode converted out and back in is
    // unchanged.
    if (extrusionMode == null) {
      return null;
    }

    switch (extrusionMode) {
    case ABSOLUTE_HEIGHT:
      return CoreExtrusionMode.ABSOLUTEHEIGHT;
    case BASE_HEIGHT:
      return CoreExtrusionMode.BASEHEIGHT;
    case MAXIMUM:
      return CoreExtrusionMode.MAXIMUM;
    case MINIMUM:
      return CoreExtrusionMode.MINIMUM;
    case NONE:
      return CoreExtrusionMode.NONE;
    default:
      Exceptions.throwUnsupportedConversionToInternal(Renderer.SceneProperties.ExtrusionMode.class, extrusionMode);
      return null;
    }
  }

  /**
   * Unlike the extrusion and portal conversions, this has no null check. Switching on a null enum
   * throws NullPointerException. Constants map by identical name.
   */
  public static LineOfSight.TargetVisibility convertToPublic(CoreLineOfSightTargetVisibility coreTargetVisibility) {
    switch (coreTargetVisibility) {
    case UNKNOWN:
      return LineOfSight.TargetVisibility.UNKNOWN;
    case OBSTRUCTED:
      return LineOfSight.TargetVisibility.OBSTRUCTED;
    case VISIBLE:
      return LineOfSight.TargetVisibility.VISIBLE;
    default:
      // Java needs a return after the helper call. Null comes back only if the helper returns
      // without throwing.
      Exceptions.throwUnsupportedConversion("CoreLineOfSightTargetVisibility", coreTargetVisibility,
          "LineOfSight.TargetVisibility");
      return null;
    }
  }

  /**
   * A null targetVisibility throws NullPointerException at the switch. This must stay the exact
   * inverse of the method above.
   */
  public static CoreLineOfSightTargetVisibility convertToInternal(LineOfSight.TargetVisibility targetVisibility) {
    switch (targetVisibility) {
    case UNKNOWN:
      return CoreLineOfSightTargetVisibility.UNKNOWN;
    case OBSTRUCTED:
      return CoreLineOfSightTargetVisibility.OBSTRUCTED;
    case VISIBLE:
      return CoreLineOfSightTargetVisibility.VISIBLE;
    default:
      Exceptions.throwUnsupportedConversion("LineOfSight.TargetVisibility", targetVisibility,
          "CoreLineOfSightTargetVisibility");
      return null;
    }
  }

  /**
   * Return a CoreColor representation of the given ARGB color.
   */
  public static CoreColor argbToColor(final int argb) {
    // convert from signed ARGB to unsigned RGBA
    return new CoreRGBColor((short) ((argb >> 16) & 0xFF), (short) ((argb >> 8) & 0xFF), (short) ((argb) & 0xFF),
        (short) ((argb >> 24) & 0xFF));
  }

  /**
   * Returns the given CoreColor as an ARGB integer.
   */
  public static int colorToArgb(CoreColor color) {
    // Without this check a null color would fail the instanceof test and then throw
    // NullPointerException at getClass() in the else branch.
    Check.throwIfNull(color, "color");

    if (color instanceof CoreRGBColor) {
      // getRGBA holds red in the lowest byte and blue in the third, the reverse of ARGB, which is
      // why the value is named abgr. Only the low 32 bits survive the cast to int.
      final int abgr = (int) ((CoreRGBColor) color).getRGBA();

      // This swaps the 1st and 3rd bytes of abgr
      int argb = (abgr & 0xFFFFFFFF & ~0x00FF00FF);
      // Moves red from the lowest byte up to bits 16-23.
      argb |= ((abgr & 0x000000FF) << 16);
      // The mask leaves only bits 16-23, so the right shift cannot carry a set sign bit into the
      // result. Blue lands in the lowest byte.
      argb |= ((abgr & 0x00FF0000) >> 16);
      return argb;
    } else {
      // Only CoreRGBColor carries a packed RGBA value here, so any other CoreColor subtype is
      // refused rather than approximated.
      throw new UnsupportedOperationException("Cannot convert " + color.getClass().getSimpleName() + " to argb");
    }
  }

  // **************************************************************
  // LocalItem conversions
  // **************************************************************

  public static LocalItem.Type convertToPublic(CoreLocalItemType coreLocalItemType) {
    LocalItem.Type retVal = null;
    // A null coreLocalItemType throws NullPointerException here. retVal is still null only when
    // the default helper returns without throwing.
    switch (coreLocalItemType) {
    case MOBILEMAP:
      retVal = LocalItem.Type.MOBILE_MAP;
      break;
    case MOBILESCENE:
      retVal = LocalItem.Type.MOBILE_SCENE;
      break;
    case MOBILEMAPPACKAGE:
      retVal = LocalItem.Type.MOBILE_MAP_PACKAGE;
      break;
    case MOBILESCENEPACKAGE:
      retVal = LocalItem.Type.MOBILE_SCENE_PACKAGE;
      break;
    case UNKNOWN:
      retVal = LocalItem.Type.UNKNOWN;
      break;
    default:
      // This is the last label, so no break is needed. Control reaches the return with retVal
      // still null.
      Exceptions.throwUnsupportedConversionToPublic(LocalItem.Type.class, coreLocalItemType);
    }
    return retVal;
  }

  // **************************************************************
  // Item conversions
  // **************************************************************

  public static Item convertToPublic(CoreItem coreItem) {
    // A null coreItem gives a null Item rather than an exception.
    Item retVal = null;

    // ignore null types, but throw if the type is not handled
    if (coreItem != null) {
      // The casts below rely on getObjectType agreeing with the runtime class. A mismatch throws
      // ClassCastException.
      switch (coreItem.getObjectType()) {
      case LOCALITEM:
        retVal = LocalItem.createFromInternal((CoreLocalItem) coreItem);
        break;
      case PORTALITEM:
        retVal = PortalItem.createFromInternal((CorePortalItem) coreItem);
        break;
      default:
        // Unknown item kinds throw directly instead of going through Exceptions, so callers always
        // see UnsupportedOperationException here.
        throw new UnsupportedOperationException("Item type not yet implemented: " + coreItem.getObjectType());
      }
    }
    return retVal;
  }

  // **************************************************************
  // PortalItem conversions
  // **************************************************************

  public static PortalItem.Access convertToPublic(CorePortalAccess corePortalAccess) {
    // Null maps to null in both directions, so an unset access level survives a round trip.
    if (corePortalAccess != null) {
      switch (corePortalAccess) {
      case ORGANIZATION:
        return PortalItem.Access.ORGANIZATION;
      case PRIVATE:
        return PortalItem.Access.PRIVATE;
      case PUBLIC:
        return PortalItem.Access.PUBLIC;
      case SHARED:
        return PortalItem.Access.SHARED;
      case UNKNOWN:
        return PortalItem.Access.UNKNOWN;
      default:
        Exceptions.throwUnsupportedConversionToPublic(PortalItem.Access.class, corePortalAccess);
      }
    }
    return null;
  }

  public static CorePortalAccess convertToInternal(PortalItem.Access portalAccess) {
    // Must mirror the mapping in the method above, constant for constant.
    if (portalAccess != null) {
      switch (portalAccess) {
      case ORGANIZATION:
        return CorePortalAccess.ORGANIZATION;
      case PRIVATE:
        return CorePortalAccess.PRIVATE;
      case PUBLIC:
        return CorePortalAccess.PUBLIC;
      case SHARED:
        return CorePortalAccess.SHARED;
      case UNKNOWN:
        return CorePortalAccess.UNKNOWN;
      default:
        // If the helper returns, control leaves the switch and the method returns null.
        Exceptions.throwUnsupportedConversionToInternal(PortalItem.Access.class, portalAccess);
      }
    }
    return null;
  }

  public static PortalItem.Type convertToPublic(CorePortalItemType corePortalItemType) {
    if (corePortalItemType != null) {
      // Public names usually put underscores between words, but not always. NETCDF becomes
      // NET_CDF, OPERATIONSDASHBOARDADDIN becomes OPERATIONS_DASHBOARD_ADDIN while the other
      // add-ins use ADD_IN, and WEBMAP stays WEBMAP. Each case must be written out rather than
      // derived from the core name.
      switch (corePortalItemType) {
      case ARCGISPROADDIN:
        return PortalItem.Type.ARCGIS_PRO_ADD_IN;
      case ARCPADPACKAGE:
        return PortalItem.Type.ARCPAD_PACKAGE;
      case CADDRAWING:
        return PortalItem.Type.CAD_DRAWING;
      case CSV:
        return PortalItem.Type.CSV;
      case CITYENGINEWEBSCENE:
        return PortalItem.Type.CITY_ENGINE_WEB_SCENE;
      case CODEATTACHMENT:
        return PortalItem.Type.CODE_ATTACHMENT;
      case CODESAMPLE:
        return PortalItem.Type.CODE_SAMPLE;
      case COLORSET:
        return PortalItem.Type.COLOR_SET;
      case DESKTOPADDIN:
        return PortalItem.Type.DESKTOP_ADD_IN;
      case DESKTOPAPPLICATION:
        return PortalItem.Type.DESKTOP_APPLICATION;
      case DESKTOPAPPLICATIONTEMPLATE:
        return PortalItem.Type.DESKTOP_APPLICATION_TEMPLATE;
      case DESKTOPSTYLE:
        return PortalItem.Type.DESKTOP_STYLE;
      case DOCUMENTLINK:
        return PortalItem.Type.DOCUMENT_LINK;
      case EXPLORERADDIN:
        return PortalItem.Type.EXPLORER_ADD_IN;
      case EXPLORERLAYER:
        return PortalItem.Type.EXPLORER_LAYER;
      case EXPLORERMAP:
        return PortalItem.Type.EXPLORER_MAP;
      case FEATURECOLLECTION:
        return PortalItem.Type.FEATURE_COLLECTION;
      case FEATURECOLLECTIONTEMPLATE:
        return PortalItem.Type.FEATURE_COLLECTION_TEMPLATE;
      case FEATURESERVICE:
        return PortalItem.Type.FEATURE_SERVICE;
      case FILEGEODATABASE:
        return PortalItem.Type.FILE_GEODATABASE;
      case FORM:
        return PortalItem.Type.FORM;
      case GEOCODINGSERVICE:
        return PortalItem.Type.GEOCODING_SERVICE;
      case GEODATASERVICE:
        return PortalItem.Type.GEODATA_SERVICE;
      case GEOMETRYSERVICE:
        return PortalItem.Type.GEOMETRY_SERVICE;
      case GEOPROCESSINGPACKAGE:
        return PortalItem.Type.GEOPROCESSING_PACKAGE;
      case GEOPROCESSINGPACKAGEPROVERSION:
        return PortalItem.Type.GEOPROCESSING_PACKAGE_PRO_VERSION;
      case GEOPROCESSINGSAMPLE:
        return PortalItem.Type.GEOPROCESSING_SAMPLE;
      case GEOPROCESSINGSERVICE:
        return PortalItem.Type.GEOPROCESSING_SERVICE;
      case GLOBEDOCUMENT:
        return PortalItem.Type.GLOBE_DOCUMENT;
      case GLOBESERVICE:
        return PortalItem.Type.GLOBE_SERVICE;
      case IMAGE:
        return PortalItem.Type.IMAGE;
      case IMAGECOLLECTION:
        return PortalItem.Type.IMAGE_COLLECTION;
      case IMAGESERVICE:
        return PortalItem.Type.IMAGE_SERVICE;
      case INSIGHTSMODEL:
        return PortalItem.Type.INSIGHTS_MODEL;
      case INSIGHTSPAGE:
        return PortalItem.Type.INSIGHTS_PAGE;
      case INSIGHTSWORKBOOK:
        return PortalItem.Type.INSIGHTS_WORKBOOK;
      case IWORKKEYNOTE:
        return PortalItem.Type.IWORK_KEYNOTE;
      case IWORKNUMBERS:
        return PortalItem.Type.IWORK_NUMBERS;
      case IWORKPAGES:
        return PortalItem.Type.IWORK_PAGES;
      case KML:
        return PortalItem.Type.KML;
      case KMLCOLLECTION:
        return PortalItem.Type.KML_COLLECTION;
      case LAYER:
        return PortalItem.Type.LAYER;
      case LAYERPACKAGE:
        return PortalItem.Type.LAYER_PACKAGE;
      case LAYOUT:
        return PortalItem.Type.LAYOUT;
      case LOCATORPACKAGE:
        return PortalItem.Type.LOCATOR_PACKAGE;
      case MAPDOCUMENT:
        return PortalItem.Type.MAP_DOCUMENT;
      case MAPPACKAGE:
        return PortalItem.Type.MAP_PACKAGE;
      case MAPSERVICE:
        return PortalItem.Type.MAP_SERVICE;
      case MAPTEMPLATE:
        return PortalItem.Type.MAP_TEMPLATE;
      case MICROSOFTEXCEL:
        return PortalItem.Type.MICROSOFT_EXCEL;
      case MICROSOFTPOWERPOINT:
        return PortalItem.Type.MICROSOFT_POWERPOINT;
      case MICROSOFTWORD:
        return PortalItem.Type.MICROSOFT_WORD;
      case MOBILEAPPLICATION:
        return PortalItem.Type.MOBILE_APPLICATION;
      case MOBILEBASEMAPPACKAGE:
        return PortalItem.Type.MOBILE_BASEMAP_PACKAGE;
      case MOBILEMAPPACKAGE:
        return PortalItem.Type.MOBILE_MAP_PACKAGE;
      case NATIVEAPPLICATION:
        return PortalItem.Type.NATIVE_APPLICATION;
      case NATIVEAPPLICATIONINSTALLER:
        return PortalItem.Type.NATIVE_APPLICATION_INSTALLER;
      case NATIVEAPPLICATIONTEMPLATE:
        return PortalItem.Type.NATIVE_APPLICATION_TEMPLATE;
      case NETCDF:
        return PortalItem.Type.NET_CDF;
      case NETWORKANALYSISSERVICE:
        return PortalItem.Type.NETWORK_ANALYSIS_SERVICE;
      case OPERATIONVIEW:
        return PortalItem.Type.OPERATION_VIEW;
      case OPERATIONSDASHBOARDADDIN:
        return PortalItem.Type.OPERATIONS_DASHBOARD_ADDIN;
      case OPERATIONSDASHBOARDEXTENSION:
        return PortalItem.Type.OPERATIONS_DASHBOARD_EXTENSION;
      case PDF:
        return PortalItem.Type.PDF;
      case PROJECTPACKAGE:
        return PortalItem.Type.PROJECT_PACKAGE;
      case PROJECTTEMPLATE:
        return PortalItem.Type.PROJECT_TEMPLATE;
      case PROMAP:
        return PortalItem.Type.PRO_MAP;
      case PUBLISHEDMAP:
        return PortalItem.Type.PUBLISHED_MAP;
      case RASTERFUNCTIONTEMPLATE:
        return PortalItem.Type.RASTER_FUNCTION_TEMPLATE;
      case RELATIONALDATABASECONNECTION:
        return PortalItem.Type.RELATIONAL_DATABASE_CONNECTION;
      case REPORTTEMPLATE:
        return PortalItem.Type.REPORT_TEMPLATE;
      case RULEPACKAGE:
        return PortalItem.Type.RULE_PACKAGE;
      case SCENEDOCUMENT:
        return PortalItem.Type.SCENE_DOCUMENT;
      case SCENEPACKAGE:
        return PortalItem.Type.SCENE_PACKAGE;
      case SCENESERVICE:
        return PortalItem.Type.SCENE_SERVICE;
      case SERVICEDEFINITION:
        return PortalItem.Type.SERVICE_DEFINITION;
      case SHAPEFILE:
        return PortalItem.Type.SHAPEFILE;
      case STATISTICALDATACOLLECTION:
        return PortalItem.Type.STATISTICAL_DATA_COLLECTION;
      case SYMBOLSET:
        return PortalItem.Type.SYMBOL_SET;
      case TASKFILE:
        return PortalItem.Type.TASK_FILE;
      case TILEPACKAGE:
        return PortalItem.Type.TILE_PACKAGE;
      case VECTORTILEPACKAGE:
        return PortalItem.Type.VECTOR_TILE_PACKAGE;
      case VECTORTILESERVICE:
        return PortalItem.Type.VECTOR_TILE_SERVICE;
      case VISIODOCUMENT:
        return PortalItem.Type.VISIO_DOCUMENT;
      case VR360EXPERIENCE:
        return PortalItem.Type.VR_360_EXPERIENCE;
      case WFS:
        return PortalItem.Type.WFS;
      case WMS:
        return PortalItem.Type.WMS;
      case WMTS:
        return PortalItem.Type.WMTS;
      case WEBMAP:
        return PortalItem.Type.WEBMAP;
      case WEBMAPPINGAPPLICATION:
        return PortalItem.Type.WEB_MAPPING_APPLICATION;
      case WEBSCENE:
        return PortalItem.Type.WEB_SCENE;
      case WINDOWSMOBILEPACKAGE:
        return PortalItem.Type.WINDOWS_MOBILE_PACKAGE;
      case WORKFLOWMANAGERPACKAGE:
        return PortalItem.Type.WORKFLOW_MANAGER_PACKAGE;
      case WORKFLOWMANAGERSERVICE:
        return PortalItem.Type.WORKFLOW_MANAGER_SERVICE;
      case WORKFORCEPROJECT:
        return PortalItem.Type.WORKFORCE_PROJECT;
      case SQLITEGEODATABASE:
        return PortalItem.Type.SQLITE_GEODATABASE;
      case MAPAREA:
        return PortalItem.Type.MAP_AREA;
      case HUBINITIATIVE:
        return PortalItem.Type.HUB_INITIATIVE;
      case HUBSITEAPPLICATION:
        return PortalItem.Type.HUB_SITE_APPLICATION;
      case HUBPAGE:
        return PortalItem.Type.HUB_PAGE;
      case APPBUILDEREXTENSION:
        return PortalItem.Type.APP_BUILDER_EXTENSION;
      case APPBUILDERWIDGETPACKAGE:
        return PortalItem.Type.APP_BUILDER_WIDGET_PACKAGE;
      case DASHBOARD:
        return PortalItem.Type.DASHBOARD;
      case ARCGISPROCONFIGURATION:
        return PortalItem.Type.ARCGIS_PRO_CONFIGURATION;
      case CONTENTCATEGORYSET:
        return PortalItem.Type.CONTENT_CATEGORY_SET;
      case INSIGHTSTHEME:
        return PortalItem.Type.INSIGHTS_THEME;
      case MOBILESCENEPACKAGE:
        return PortalItem.Type.MOBILE_SCENE_PACKAGE;
      case ORIENTEDIMAGERYCATALOG:
        return PortalItem.Type.ORIENTED_IMAGERY_CATALOG;
      case ORTHOMAPPINGPROJECT:
        return PortalItem.Type.ORTHO_MAPPING_PROJECT;
      case ORTHOMAPPINGTEMPLATE:
        return PortalItem.Type.ORTHO_MAPPING_TEMPLATE;
      case SOLUTION:
        return PortalItem.Type.SOLUTION;
      case BUILDINGSCENELAYER:
        return PortalItem.Type.BUILDING_SCENE_LAYER;
      case COMPACTTILEPACKAGE:
        return PortalItem.Type.COMPACT_TILE_PACKAGE;
      case DATASTORE:
        return PortalItem.Type.DATA_STORE;
      case DEEPLEARNINGPACKAGE:
        return PortalItem.Type.DEEP_LEARNING_PACKAGE;
      case EXCALIBURIMAGERYPROJECT:
        return PortalItem.Type.EXCALIBUR_IMAGERY_PROJECT;
      case GEOPACKAGE:
        return PortalItem.Type.GEOPACKAGE;
      case MISSION:
        return PortalItem.Type.MISSION;
      case SITEAPPLICATION:
        return PortalItem.Type.SITE_APPLICATION;
      case SITEPAGE:
        return PortalItem.Type.SITE_PAGE;
      case BIGDATAANALYTIC:
        return PortalItem.Type.BIG_DATA_ANALYTIC;
      case FEED:
        return PortalItem.Type.FEED;
      case REALTIMEANALYTIC:
        return PortalItem.Type.REAL_TIME_ANALYTIC;
      case PROREPORT:
        return PortalItem.Type.PRO_REPORT;
      case QUICKCAPTUREPROJECT:
        return PortalItem.Type.QUICK_CAPTURE_PROJECT;
      case SURVEY123ADDIN:
        return PortalItem.Type.SURVEY123_ADD_IN;
      case URBANMODEL:
        return PortalItem.Type.URBAN_MODEL;
      case WEBEXPERIENCE:
        return PortalItem.Type.WEB_EXPERIENCE;
      case UNKNOWN:
        return PortalItem.Type.UNKNOWN;
      default:
        // Any constant without a case above ends up here. If the helper returns instead of
        // throwing, control falls out of the switch to the null return.
        Exceptions.throwUnsupportedConversion("CorePortalItemType", corePortalItemType, "PortalItem.Type");
      }
    }
    return null;
  }
}
