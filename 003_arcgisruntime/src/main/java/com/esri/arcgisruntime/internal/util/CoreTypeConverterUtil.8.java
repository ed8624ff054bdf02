package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.arcgisservices.ArcGISFeatureLayerInfo;
import com.esri.arcgisruntime.arcgisservices.ArcGISMapServiceSublayerInfo;
import com.esri.arcgisruntime.internal.jni.CoreArcGISFeatureLayerInfoServiceType;
import com.esri.arcgisruntime.internal.jni.CoreArcGISMapServiceSublayerType;
import com.esri.arcgisruntime.internal.jni.CorePansharpenType;
import com.esri.arcgisruntime.internal.jni.CorePortalItemType;
import com.esri.arcgisruntime.internal.jni.CorePresetColorRampType;
import com.esri.arcgisruntime.internal.jni.CoreSlopeType;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.raster.ColorRamp;
import com.esri.arcgisruntime.raster.RGBRenderer;
import com.esri.arcgisruntime.raster.SlopeType;

/**
 * Static methods that convert between public API enum types and their internal core counterparts.
 */
public final class CoreTypeConverterUtil {

    /**
     * Maps each public portal item type to the core constant of the same name with the underscores
     * dropped. For example, MOBILE_MAP_PACKAGE becomes MOBILEMAPPACKAGE and VR_360_EXPERIENCE
     * becomes VR360EXPERIENCE. A null type skips the switch and yields null rather than failing.
     * Every convertToInternal overload takes an object parameter, so a caller passing a bare null
     * literal must cast it to pick this overload, or the call does not compile.
     */
    public static CorePortalItemType convertToInternal(PortalItem.Type portalItemType) {

        // This check has to come before the switch, because switching on a null enum reference
        // throws NullPointerException.
        if (portalItemType != null) {
            switch (portalItemType) {
                case ARCGIS_PRO_ADD_IN:
                    return CorePortalItemType.ARCGISPROADDIN;
                case ARCPAD_PACKAGE:
                    return CorePortalItemType.ARCPADPACKAGE;
                case CAD_DRAWING:
                    return CorePortalItemType.CADDRAWING;
                case CSV:
                    return CorePortalItemType.CSV;
                case CITY_ENGINE_WEB_SCENE:
                    return CorePortalItemType.CITYENGINEWEBSCENE;
                case CODE_ATTACHMENT:
                    return CorePortalItemType.CODEATTACHMENT;
                case CODE_SAMPLE:
                    return CorePortalItemType.CODESAMPLE;
                case COLOR_SET:
                    return CorePortalItemType.COLORSET;
                case DESKTOP_ADD_IN:
                    return CorePortalItemType.DESKTOPADDIN;
                case DESKTOP_APPLICATION:
                    return CorePortalItemType.DESKTOPAPPLICATION;
                case DESKTOP_APPLICATION_TEMPLATE:
                    return CorePortalItemType.DESKTOPAPPLICATIONTEMPLATE;
                case DESKTOP_STYLE:
                    return CorePortalItemType.DESKTOPSTYLE;
                case DOCUMENT_LINK:
                    return CorePortalItemType.DOCUMENTLINK;
                case EXPLORER_ADD_IN:
                    return CorePortalItemType.EXPLORERADDIN;
                case EXPLORER_LAYER:
                    return CorePortalItemType.EXPLORERLAYER;
                case EXPLORER_MAP:
                    return CorePortalItemType.EXPLORERMAP;
                case FEATURE_COLLECTION:
                    return CorePortalItemType.FEATURECOLLECTION;
                case FEATURE_COLLECTION_TEMPLATE:
                    return CorePortalItemType.FEATURECOLLECTIONTEMPLATE;
                case FEATURE_SERVICE:
                    return CorePortalItemType.FEATURESERVICE;
                case FILE_GEODATABASE:
                    return CorePortalItemType.FILEGEODATABASE;
                case FORM:
                    return CorePortalItemType.FORM;
                case GEOCODING_SERVICE:
                    return CorePortalItemType.GEOCODINGSERVICE;
                case GEODATA_SERVICE:
                    return CorePortalItemType.GEODATASERVICE;
                case GEOMETRY_SERVICE:
                    return CorePortalItemType.GEOMETRYSERVICE;
                case GEOPROCESSING_PACKAGE:
                    return CorePortalItemType.GEOPROCESSINGPACKAGE;
                case GEOPROCESSING_PACKAGE_PRO_VERSION:
                    return CorePortalItemType.GEOPROCESSINGPACKAGEPROVERSION;
                case GEOPROCESSING_SAMPLE:
                    return CorePortalItemType.GEOPROCESSINGSAMPLE;
                case GEOPROCESSING_SERVICE:
                    return CorePortalItemType.GEOPROCESSINGSERVICE;
                case GLOBE_DOCUMENT:
                    return CorePortalItemType.GLOBEDOCUMENT;
                case GLOBE_SERVICE:
                    return CorePortalItemType.GLOBESERVICE;
                case IMAGE:
                    return CorePortalItemType.IMAGE;
                case IMAGE_COLLECTION:
                    return CorePortalItemType.IMAGECOLLECTION;
                case IMAGE_SERVICE:
                    return CorePortalItemType.IMAGESERVICE;
                case INSIGHTS_MODEL:
                    return CorePortalItemType.INSIGHTSMODEL;
                case INSIGHTS_PAGE:
                    return CorePortalItemType.INSIGHTSPAGE;
                case INSIGHTS_WORKBOOK:
                    return CorePortalItemType.INSIGHTSWORKBOOK;
                case IWORK_KEYNOTE:
                    return CorePortalItemType.IWORKKEYNOTE;
                case IWORK_NUMBERS:
                    return CorePortalItemType.IWORKNUMBERS;
                case IWORK_PAGES:
                    return CorePortalItemType.IWORKPAGES;
                case KML:
                    return CorePortalItemType.KML;
                case KML_COLLECTION:
                    return CorePortalItemType.KMLCOLLECTION;
                case LAYER:
                    return CorePortalItemType.LAYER;
                case LAYER_PACKAGE:
                    return CorePortalItemType.LAYERPACKAGE;
                case LAYOUT:
                    return CorePortalItemType.LAYOUT;
                case LOCATOR_PACKAGE:
                    return CorePortalItemType.LOCATORPACKAGE;
                case MAP_DOCUMENT:
                    return CorePortalItemType.MAPDOCUMENT;
                case MAP_PACKAGE:
                    return CorePortalItemType.MAPPACKAGE;
                case MAP_SERVICE:
                    return CorePortalItemType.MAPSERVICE;
                case MAP_TEMPLATE:
                    return CorePortalItemType.MAPTEMPLATE;
                case MICROSOFT_EXCEL:
                    return CorePortalItemType.MICROSOFTEXCEL;
                case MICROSOFT_POWERPOINT:
                    return CorePortalItemType.MICROSOFTPOWERPOINT;
                case MICROSOFT_WORD:
                    return CorePortalItemType.MICROSOFTWORD;
                case MOBILE_APPLICATION:
                    return CorePortalItemType.MOBILEAPPLICATION;
                case MOBILE_BASEMAP_PACKAGE:
                    return CorePortalItemType.MOBILEBASEMAPPACKAGE;
                case MOBILE_MAP_PACKAGE:
                    return CorePortalItemType.MOBILEMAPPACKAGE;
                case NATIVE_APPLICATION:
                    return CorePortalItemType.NATIVEAPPLICATION;
                case NATIVE_APPLICATION_INSTALLER:
                    return CorePortalItemType.NATIVEAPPLICATIONINSTALLER;
                case NATIVE_APPLICATION_TEMPLATE:
                    return CorePortalItemType.NATIVEAPPLICATIONTEMPLATE;
                case NET_CDF:
                    return CorePortalItemType.NETCDF;
                case NETWORK_ANALYSIS_SERVICE:
                    return CorePortalItemType.NETWORKANALYSISSERVICE;
                case OPERATION_VIEW:
                    return CorePortalItemType.OPERATIONVIEW;
                case OPERATIONS_DASHBOARD_ADDIN:
                    return CorePortalItemType.OPERATIONSDASHBOARDADDIN;
                case OPERATIONS_DASHBOARD_EXTENSION:
                    return CorePortalItemType.OPERATIONSDASHBOARDEXTENSION;
                case PDF:
                    return CorePortalItemType.PDF;
                case PROJECT_PACKAGE:
                    return CorePortalItemType.PROJECTPACKAGE;
                case PROJECT_TEMPLATE:
                    return CorePortalItemType.PROJECTTEMPLATE;
                case PRO_MAP:
                    return CorePortalItemType.PROMAP;
                case PUBLISHED_MAP:
                    return CorePortalItemType.PUBLISHEDMAP;
                case RASTER_FUNCTION_TEMPLATE:
                    return CorePortalItemType.RASTERFUNCTIONTEMPLATE;
                case RELATIONAL_DATABASE_CONNECTION:
                    return CorePortalItemType.RELATIONALDATABASECONNECTION;
                case REPORT_TEMPLATE:
                    return CorePortalItemType.REPORTTEMPLATE;
                case RULE_PACKAGE:
                    return CorePortalItemType.RULEPACKAGE;
                case SCENE_DOCUMENT:
                    return CorePortalItemType.SCENEDOCUMENT;
                case SCENE_PACKAGE:
                    return CorePortalItemType.SCENEPACKAGE;
                case SCENE_SERVICE:
                    return CorePortalItemType.SCENESERVICE;
                case SERVICE_DEFINITION:
                    return CorePortalItemType.SERVICEDEFINITION;
                case SHAPEFILE:
                    return CorePortalItemType.SHAPEFILE;
                case STATISTICAL_DATA_COLLECTION:
                    return CorePortalItemType.STATISTICALDATACOLLECTION;
                case SYMBOL_SET:
                    return CorePortalItemType.SYMBOLSET;
                case TASK_FILE:
                    return CorePortalItemType.TASKFILE;
                case TILE_PACKAGE:
                    return CorePortalItemType.TILEPACKAGE;
                case VECTOR_TILE_PACKAGE:
                    return CorePortalItemType.VECTORTILEPACKAGE;
                case VECTOR_TILE_SERVICE:
                    return CorePortalItemType.VECTORTILESERVICE;
                case VISIO_DOCUMENT:
                    return CorePortalItemType.VISIODOCUMENT;
                case VR_360_EXPERIENCE:
                    return CorePortalItemType.VR360EXPERIENCE;
                case WFS:
                    return CorePortalItemType.WFS;
                case WMS:
                    return CorePortalItemType.WMS;
                case WMTS:
                    return CorePortalItemType.WMTS;
                case WEBMAP:
                    return CorePortalItemType.WEBMAP;
                case WEB_MAPPING_APPLICATION:
                    return CorePortalItemType.WEBMAPPINGAPPLICATION;
                case WEB_SCENE:
                    return CorePortalItemType.WEBSCENE;
                case WINDOWS_MOBILE_PACKAGE:
                    return CorePortalItemType.WINDOWSMOBILEPACKAGE;
                case WORKFLOW_MANAGER_PACKAGE:
                    return CorePortalItemType.WORKFLOWMANAGERPACKAGE;
                case WORKFLOW_MANAGER_SERVICE:
                    return CorePortalItemType.WORKFLOWMANAGERSERVICE;
                case WORKFORCE_PROJECT:
                    return CorePortalItemType.WORKFORCEPROJECT;
                case SQLITE_GEODATABASE:
                    return CorePortalItemType.SQLITEGEODATABASE;
                case MAP_AREA:
                    return CorePortalItemType.MAPAREA;
                case HUB_INITIATIVE:
                    return CorePortalItemType.HUBINITIATIVE;
                case HUB_SITE_APPLICATION:
                    return CorePortalItemType.HUBSITEAPPLICATION;
                case HUB_PAGE:
                    return CorePortalItemType.HUBPAGE;
                case APP_BUILDER_EXTENSION:
                    return CorePortalItemType.APPBUILDEREXTENSION;
                case APP_BUILDER_WIDGET_PACKAGE:
                    return CorePortalItemType.APPBUILDERWIDGETPACKAGE;
                case DASHBOARD:
                    return CorePortalItemType.DASHBOARD;
                case ARCGIS_PRO_CONFIGURATION:
                    return CorePortalItemType.ARCGISPROCONFIGURATION;
                case CONTENT_CATEGORY_SET:
                    return CorePortalItemType.CONTENTCATEGORYSET;
                case INSIGHTS_THEME:
                    return CorePortalItemType.INSIGHTSTHEME;
                case MOBILE_SCENE_PACKAGE:
                    return CorePortalItemType.MOBILESCENEPACKAGE;
                case ORIENTED_IMAGERY_CATALOG:
                    return CorePortalItemType.ORIENTEDIMAGERYCATALOG;
                case ORTHO_MAPPING_PROJECT:
                    return CorePortalItemType.ORTHOMAPPINGPROJECT;
                case ORTHO_MAPPING_TEMPLATE:
                    return CorePortalItemType.ORTHOMAPPINGTEMPLATE;
                case SOLUTION:
                    return CorePortalItemType.SOLUTION;
                case BUILDING_SCENE_LAYER:
                    return CorePortalItemType.BUILDINGSCENELAYER;
                case COMPACT_TILE_PACKAGE:
                    return CorePortalItemType.COMPACTTILEPACKAGE;
                case DATA_STORE:
                    return CorePortalItemType.DATASTORE;
                case DEEP_LEARNING_PACKAGE:
                    return CorePortalItemType.DEEPLEARNINGPACKAGE;
                case EXCALIBUR_IMAGERY_PROJECT:
                    return CorePortalItemType.EXCALIBURIMAGERYPROJECT;
                case GEOPACKAGE:
                    return CorePortalItemType.GEOPACKAGE;
                case MISSION:
                    return CorePortalItemType.MISSION;
                case SITE_APPLICATION:
                    return CorePortalItemType.SITEAPPLICATION;
                case SITE_PAGE:
                    return CorePortalItemType.SITEPAGE;
                case BIG_DATA_ANALYTIC:
                    return CorePortalItemType.BIGDATAANALYTIC;
                case FEED:
                    return CorePortalItemType.FEED;
                case REAL_TIME_ANALYTIC:
                    return CorePortalItemType.REALTIMEANALYTIC;
                case PRO_REPORT:
                    return CorePortalItemType.PROREPORT;
                case QUICK_CAPTURE_PROJECT:
                    return CorePortalItemType.QUICKCAPTUREPROJECT;
                case SURVEY123_ADD_IN:
                    return CorePortalItemType.SURVEY123ADDIN;
                case URBAN_MODEL:
                    return CorePortalItemType.URBANMODEL;
                case WEB_EXPERIENCE:
                    return CorePortalItemType.WEBEXPERIENCE;
                case UNKNOWN:
                    return CorePortalItemType.UNKNOWN;
                // Any constant without a case of its own lands here, so a new PortalItem.Type
                // constant needs a matching case above. If this helper returns instead of
                // throwing, control falls out of the switch to the null return below.
                default:
                    Exceptions.throwUnsupportedConversion("PortalItem.Type", portalItemType, "CorePortalItemType");
            }
        }

        // Reached for null input, and also after the default branch if its helper returns
        // normally.
        return null;
    }

    /**
     * Maps core feature layer service types to public ones, where the names differ only by
     * underscores, e.g. ANNOTATIONLAYER becomes ANNOTATION_LAYER. There is no null guard here, so
     * a null argument throws NullPointerException at the switch instead of returning null, unlike
     * the reverse conversion below.
     */
    public static ArcGISFeatureLayerInfo.ServiceType convertToPublic(CoreArcGISFeatureLayerInfoServiceType coreArcGISFeatureLayerInfoServiceType) {
        // Starting at null gives the default path a value to return, since the compiler cannot see
        // that the helper call ends the method.
        ArcGISFeatureLayerInfo.ServiceType result = null;
        switch (coreArcGISFeatureLayerInfoServiceType) {
            case LAYER:
                result = ArcGISFeatureLayerInfo.ServiceType.LAYER;
                break;
            case ANNOTATIONLAYER:
                result = ArcGISFeatureLayerInfo.ServiceType.ANNOTATION_LAYER;
                break;
            case TABLE:
                result = ArcGISFeatureLayerInfo.ServiceType.TABLE;
                break;
            case GROUPLAYER:
                result = ArcGISFeatureLayerInfo.ServiceType.GROUP_LAYER;
                break;
            case UNKNOWN:
                result = ArcGISFeatureLayerInfo.ServiceType.UNKNOWN;
                break;
            default:
                Exceptions.throwUnsupportedConversionToPublic(ArcGISFeatureLayerInfo.ServiceType.class, coreArcGISFeatureLayerInfoServiceType);
        }
        return result;
    }

    /**
     * Inverse of the conversion above, covering the same five constants so that a value survives a
     * round trip in either direction. Null maps to null.
     */
    public static CoreArcGISFeatureLayerInfoServiceType convertToInternal(ArcGISFeatureLayerInfo.ServiceType serviceType) {
        if (serviceType == null) {
            return null;
        }
        switch (serviceType) {
            case LAYER:
                return CoreArcGISFeatureLayerInfoServiceType.LAYER;
            case ANNOTATION_LAYER:
                return CoreArcGISFeatureLayerInfoServiceType.ANNOTATIONLAYER;
            case TABLE:
                return CoreArcGISFeatureLayerInfoServiceType.TABLE;
            case GROUP_LAYER:
                return CoreArcGISFeatureLayerInfoServiceType.GROUPLAYER;
            case UNKNOWN:
                return CoreArcGISFeatureLayerInfoServiceType.UNKNOWN;
            // This overload throws directly rather than through Exceptions, so an unlisted value
            // here always surfaces as UnsupportedOperationException with both type names and the
            // value in the message.
            default:
                throw new UnsupportedOperationException("Conversion from ArcGISFeatureLayerInfo.ServiceType "
                        + serviceType + " to CoreArcGISFeatureLayerInfoServiceType not supported.");
        }
    }

    /**
     * Converts core map service sublayer types to public ones over six constants, e.g.
     * NETWORKANALYSISLAYER becomes NETWORK_ANALYSIS_LAYER. A null argument throws
     * NullPointerException at the switch; it is not mapped to null.
     */
    public static ArcGISMapServiceSublayerInfo.ServiceType convertToPublic(CoreArcGISMapServiceSublayerType coreArcGISMapServiceSublayerInfoServiceType) {
        switch (coreArcGISMapServiceSublayerInfoServiceType) {
            case FEATURELAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.FEATURE_LAYER;
            case TABLE:
                return ArcGISMapServiceSublayerInfo.ServiceType.TABLE;
            case GROUPLAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.GROUP_LAYER;
            case RASTERLAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.RASTER_LAYER;
            case NETWORKANALYSISLAYER:
                return ArcGISMapServiceSublayerInfo.ServiceType.NETWORK_ANALYSIS_LAYER;
            case UNKNOWN:
                return ArcGISMapServiceSublayerInfo.ServiceType.UNKNOWN;
            default:
                Exceptions.throwUnsupportedConversionToPublic(ArcGISMapServiceSublayerInfo.ServiceType.class, coreArcGISMapServiceSublayerInfoServiceType);
                // Needed so that every path returns a value. The compiler treats the helper as an
                // ordinary call that may return, and in that case null is the result.
                return null;
        }
    }

    /**
     * Converts a public pansharpen type to its core counterpart; null maps to null. Only
     * GRAM_SCHMIDT changes spelling, becoming GRAMSCHMIDT, and the other five keep their names.
     */
    public static CorePansharpenType convertToInternal(RGBRenderer.PansharpenType pansharpenType) {
        if (pansharpenType == null) {
            return null;
        }
        // Starting at null lets the default branch fall through to the single return below without
        // assigning a value.
        CorePansharpenType result = null;
        switch (pansharpenType) {
            case NONE:
                result = CorePansharpenType.NONE;
                break;
            case IHS:
                result = CorePansharpenType.IHS;
                break;
            case BROVEY:
                result = CorePansharpenType.BROVEY;
                break;
            case MEAN:
                result = CorePansharpenType.MEAN;
                break;
            case ESRI:
                result = CorePansharpenType.ESRI;
                break;
            case GRAM_SCHMIDT:
                result = CorePansharpenType.GRAMSCHMIDT;
                break;
            // Unlisted constants end here. If the helper returns, result is still null and that is
            // what the caller gets.
            default:
                Exceptions.throwUnsupportedConversionToInternal(RGBRenderer.PansharpenType.class, pansharpenType);
        }
        return result;
    }

    /**
     * Exact mirror of the conversion above over the same six constants. A case added to one
     * direction should be added to the other so that values keep round-tripping.
     */
    public static RGBRenderer.PansharpenType convertToPublic(CorePansharpenType corePansharpenType) {
        if (corePansharpenType == null) {
            return null;
        }
        RGBRenderer.PansharpenType result = null;
        switch (corePansharpenType) {
            case NONE:
                result = RGBRenderer.PansharpenType.NONE;
                break;
            case IHS:
                result = RGBRenderer.PansharpenType.IHS;
                break;
            case BROVEY:
                result = RGBRenderer.PansharpenType.BROVEY;
                break;
            case MEAN:
                result = RGBRenderer.PansharpenType.MEAN;
                break;
            case ESRI:
                result = RGBRenderer.PansharpenType.ESRI;
                break;
            case GRAMSCHMIDT:
                result = RGBRenderer.PansharpenType.GRAM_SCHMIDT;
                break;
            default:
                Exceptions.throwUnsupportedConversionToPublic(RGBRenderer.PansharpenType.class, corePansharpenType);
        }
        return result;
    }

    /**
     * Converts a public slope type to core; null maps to null. PERCENT_RISE becomes PERCENTRISE,
     * and NONE, DEGREE and SCALED keep their names.
     */
    public static CoreSlopeType convertToInternal(SlopeType slopeType) {
        if (slopeType == null) {
            return null;
        }
        CoreSlopeType result = null;
        switch (slopeType) {
            case NONE:
                result = CoreSlopeType.NONE;
                break;
            case DEGREE:
                result = CoreSlopeType.DEGREE;
                break;
            case PERCENT_RISE:
                result = CoreSlopeType.PERCENTRISE;
                break;
            case SCALED:
                result = CoreSlopeType.SCALED;
                break;
            default:
                Exceptions.throwUnsupportedConversionToInternal(SlopeType.class, slopeType);
        }
        return result;
    }

    /**
     * Reverse of the slope conversion above with the same four constants, so the pair round-trips;
     * null maps to null.
     */
    public static SlopeType convertToPublic(CoreSlopeType coreSlopeType) {
        if (coreSlopeType == null) {
            return null;
        }
        SlopeType result = null;
        switch (coreSlopeType) {
            case NONE:
                result = SlopeType.NONE;
                break;
            case DEGREE:
                result = SlopeType.DEGREE;
                break;
            case PERCENTRISE:
                result = SlopeType.PERCENT_RISE;
                break;
            case SCALED:
                result = SlopeType.SCALED;
                break;
            default:
                Exceptions.throwUnsupportedConversionToPublic(CoreSlopeType.class, coreSlopeType);
        }
        return result;
    }

    /**
     * Converts a preset color ramp type to core; null maps to null. DEM_LIGHT and DEM_SCREEN lose
     * their underscores, while NONE and ELEVATION carry over unchanged.
     */
    public static CorePresetColorRampType convertToInternal(ColorRamp.PresetType presetColorRampType) {
        if (presetColorRampType == null) {
            return null;
        }
        CorePresetColorRampType result = null;
        switch (presetColorRampType) {
            case NONE:
                result = CorePresetColorRampType.NONE;
                break;
            case ELEVATION:
                result = CorePresetColorRampType.ELEVATION;
                break;
            case DEM_LIGHT:
                result = CorePresetColorRampType.DEMLIGHT;
                break;
            case DEM_SCREEN:
                result = CorePresetColorRampType.DEMSCREEN;
                break;
            default:
                Exceptions.throwUnsupportedConversionToInternal(ColorRamp.PresetType.class, presetColorRampType);
        }
        return result;
    }
}
