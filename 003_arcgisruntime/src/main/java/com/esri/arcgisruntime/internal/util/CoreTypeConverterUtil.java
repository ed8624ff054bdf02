package com.esri.arcgisruntime.internal.util;
import com.esri.arcgisruntime.arcgisservices.TileInfo;
import com.esri.arcgisruntime.data.ServiceFeatureTable;
import com.esri.arcgisruntime.geometry.AngularUnitId;
import com.esri.arcgisruntime.geometry.AreaUnitId;
import com.esri.arcgisruntime.geometry.GeometryBuilderType;
import com.esri.arcgisruntime.geometry.GeometryDimension;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.geometry.UnitType;
import com.esri.arcgisruntime.internal.jni.CoreAngularUnitId;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnitId;
import com.esri.arcgisruntime.internal.jni.CoreBasemapType;
import com.esri.arcgisruntime.internal.jni.CoreFeatureRequestMode;
import com.esri.arcgisruntime.internal.jni.CoreGUID;
import com.esri.arcgisruntime.internal.jni.CoreGeometryBuilderType;
import com.esri.arcgisruntime.internal.jni.CoreGeometryDimension;
import com.esri.arcgisruntime.internal.jni.CoreGeometryType;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnitId;
import com.esri.arcgisruntime.internal.jni.CoreLoadStatus;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceImageFormat;
import com.esri.arcgisruntime.internal.jni.CoreTileImageFormat;
import com.esri.arcgisruntime.internal.jni.CoreUnitType;
import com.esri.arcgisruntime.layers.ArcGISMapImageLayer;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.mapping.Basemap;
import java.util.UUID;

/**
 * Static methods that convert between the public API types and their internal core counterparts, in both
 * directions.
 */
public final class CoreTypeConverterUtil {

  /**
   * Switching on a null enum throws NullPointerException, so the argument must not be null. The
   * default branch is reached only if CoreLoadStatus has constants beyond the four listed.
   */
  public static LoadStatus convertToPublic(CoreLoadStatus loadStatus) {
    LoadStatus public_loadStatus;

    switch (loadStatus) {
    case NOTLOADED:
      public_loadStatus = LoadStatus.NOT_LOADED;
      break;
    case LOADING:
      public_loadStatus = LoadStatus.LOADING;
      break;
    case LOADED:
      public_loadStatus = LoadStatus.LOADED;
      break;
    case FAILEDTOLOAD:
      public_loadStatus = LoadStatus.FAILED_TO_LOAD;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreLoadStatus " + loadStatus + " to LoadStatus not supported.");
    }
    return public_loadStatus;
  }

  /**
   * Returns null when the GUID is null or its text is null or empty. Callers get null, not an
   * exception, in those cases.
   */
  public static UUID convertToPublic(CoreGUID coreGUID){

    UUID uuid = null;

    if(coreGUID != null) {
      String guid = coreGUID.toString();

      if (StringUtil.isNotNullOrEmpty(guid)) {
        // Strips one leading "{" and one trailing "}" independently, because UUID.fromString does
        // not accept braces. For example, "{8-4-4-4-12 hex digits}" becomes the bare 36-character
        // form. Any other malformed text makes UUID.fromString throw IllegalArgumentException
        // rather than return null.
        guid = guid.replaceAll("^\\{|\\}$", "");
        uuid = UUID.fromString(guid);
      }
    }

    return uuid;
  }

  public static CoreGUID convertToInternal(UUID uuid){
    // UUID.toString() always gives the bare hyphenated form without braces, so no wrapping is
    // added here. A null uuid throws NullPointerException, because unlike the reverse direction
    // there is no null check.
    return new CoreGUID(uuid.toString());
  }

  /**
   * Null in gives null out. A constant that is not listed is passed to
   * Exceptions.throwUnsupportedConversionToPublic instead of being mapped. This method and
   * convertToInternal(Basemap.Type) list the same eighteen constants, so any new basemap type must
   * be added to both for a round trip to work.
   */
  public static Basemap.Type convertToPublic(CoreBasemapType type) {
    Basemap.Type basemapType = null;

    if (type != null) {
      switch (type) {
        case DARKGRAYCANVASVECTOR:
          basemapType = Basemap.Type.DARK_GRAY_CANVAS_VECTOR;
          break;
        case IMAGERY:
          basemapType = Basemap.Type.IMAGERY;
          break;
        case IMAGERYWITHLABELS:
          basemapType = Basemap.Type.IMAGERY_WITH_LABELS;
          break;
        case IMAGERYWITHLABELSVECTOR:
          basemapType = Basemap.Type.IMAGERY_WITH_LABELS_VECTOR;
          break;
        case LIGHTGRAYCANVAS:
          basemapType = Basemap.Type.LIGHT_GRAY_CANVAS;
          break;
        case LIGHTGRAYCANVASVECTOR:
          basemapType = Basemap.Type.LIGHT_GRAY_CANVAS_VECTOR;
          break;
        case NATIONALGEOGRAPHIC:
          basemapType = Basemap.Type.NATIONAL_GEOGRAPHIC;
          break;
        case NAVIGATIONVECTOR:
          basemapType = Basemap.Type.NAVIGATION_VECTOR;
          break;
        case OCEANS:
          basemapType = Basemap.Type.OCEANS;
          break;
        case OPENSTREETMAP:
          basemapType = Basemap.Type.OPEN_STREET_MAP;
          break;
        case STREETS:
          basemapType = Basemap.Type.STREETS;
          break;
        case STREETSNIGHTVECTOR:
          basemapType = Basemap.Type.STREETS_NIGHT_VECTOR;
          break;
        case STREETSVECTOR:
          basemapType = Basemap.Type.STREETS_VECTOR;
          break;
        case STREETSWITHRELIEFVECTOR:
          basemapType = Basemap.Type.STREETS_WITH_RELIEF_VECTOR;
          break;
        case TERRAINWITHLABELS:
          basemapType = Basemap.Type.TERRAIN_WITH_LABELS;
          break;
        case TERRAINWITHLABELSVECTOR:
          basemapType = Basemap.Type.TERRAIN_WITH_LABELS_VECTOR;
          break;
        case TOPOGRAPHIC:
          basemapType = Basemap.Type.TOPOGRAPHIC;
          break;
        case TOPOGRAPHICVECTOR:
          basemapType = Basemap.Type.TOPOGRAPHIC_VECTOR;
          break;
        default:
          Exceptions.throwUnsupportedConversionToPublic(Basemap.Type.class, type);
      }
    }

    return basemapType;
  }

  /**
   * Mirror of convertToPublic(CoreBasemapType). Null in gives null out, and unlisted constants go
   * to Exceptions.throwUnsupportedConversionToInternal.
   */
  public static CoreBasemapType convertToInternal(Basemap.Type basemapType) {

    CoreBasemapType type = null;

    if (basemapType != null) {
      switch (basemapType) {
        case DARK_GRAY_CANVAS_VECTOR:
          type = CoreBasemapType.DARKGRAYCANVASVECTOR;
          break;
        case IMAGERY:
          type = CoreBasemapType.IMAGERY;
          break;
        case IMAGERY_WITH_LABELS:
          type = CoreBasemapType.IMAGERYWITHLABELS;
          break;
        case IMAGERY_WITH_LABELS_VECTOR:
          type = CoreBasemapType.IMAGERYWITHLABELSVECTOR;
          break;
        case LIGHT_GRAY_CANVAS:
          type = CoreBasemapType.LIGHTGRAYCANVAS;
          break;
        case LIGHT_GRAY_CANVAS_VECTOR:
          type = CoreBasemapType.LIGHTGRAYCANVASVECTOR;
          break;
        case NATIONAL_GEOGRAPHIC:
          type = CoreBasemapType.NATIONALGEOGRAPHIC;
          break;
        case NAVIGATION_VECTOR:
          type = CoreBasemapType.NAVIGATIONVECTOR;
          break;
        case OCEANS:
          type = CoreBasemapType.OCEANS;
          break;
        case OPEN_STREET_MAP:
          type = CoreBasemapType.OPENSTREETMAP;
          break;
        case STREETS:
          type = CoreBasemapType.STREETS;
          break;
        case STREETS_VECTOR:
          type = CoreBasemapType.STREETSVECTOR;
          break;
        case STREETS_NIGHT_VECTOR:
          type = CoreBasemapType.STREETSNIGHTVECTOR;
          break;
        case STREETS_WITH_RELIEF_VECTOR:
          type = CoreBasemapType.STREETSWITHRELIEFVECTOR;
          break;
        case TERRAIN_WITH_LABELS:
          type = CoreBasemapType.TERRAINWITHLABELS;
          break;
        case TERRAIN_WITH_LABELS_VECTOR:
          type = CoreBasemapType.TERRAINWITHLABELSVECTOR;
          break;
        case TOPOGRAPHIC:
          type = CoreBasemapType.TOPOGRAPHIC;
          break;
        case TOPOGRAPHIC_VECTOR:
          type = CoreBasemapType.TOPOGRAPHICVECTOR;
          break;
        default:
          Exceptions.throwUnsupportedConversionToInternal(Basemap.Type.class, basemapType);
      }
    }

    return type;
  }

  /**
   * Only the five builder kinds are mapped. Null input throws NullPointerException, and any other
   * core constant throws UnsupportedOperationException.
   */
  public static GeometryBuilderType convertToPublic(CoreGeometryBuilderType coreType) {
    GeometryBuilderType type;

    switch (coreType) {
    case ENVELOPEBUILDER:
      type = GeometryBuilderType.ENVELOPE_BUILDER;
      break;
    case MULTIPOINTBUILDER:
      type = GeometryBuilderType.MULTIPOINT_BUILDER;
      break;
    case POINTBUILDER:
      type = GeometryBuilderType.POINT_BUILDER;
      break;
    case POLYGONBUILDER:
      type = GeometryBuilderType.POLYGON_BUILDER;
      break;
    case POLYLINEBUILDER:
      type = GeometryBuilderType.POLYLINE_BUILDER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreGeometryBuilderType " + coreType + " to GeometryBuilderType not supported.");
    }
    return type;
  }

  /**
   * Maps all four dimensions one to one. Null input throws NullPointerException from the switch.
   */
  public static GeometryDimension convertToPublic(CoreGeometryDimension geometryDimension) {
    GeometryDimension type;

    switch (geometryDimension) {
    case AREA:
      type = GeometryDimension.AREA;
      break;
    case CURVE:
      type = GeometryDimension.CURVE;
      break;
    case POINT:
      type = GeometryDimension.POINT;
      break;
    case VOLUME:
      type = GeometryDimension.VOLUME;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreGeometryDimension " + geometryDimension + " to GeometryDimension not supported.");
    }
    return type;
  }

  /**
   * UNKNOWN is mapped rather than rejected, so only core constants outside these six throw. Null
   * input throws NullPointerException.
   */
  public static GeometryType convertToPublic(CoreGeometryType coreType) {
    GeometryType type;

    switch (coreType) {
    case ENVELOPE:
      type = GeometryType.ENVELOPE;
      break;
    case MULTIPOINT:
      type = GeometryType.MULTIPOINT;
      break;
    case POINT:
      type = GeometryType.POINT;
      break;
    case POLYGON:
      type = GeometryType.POLYGON;
      break;
    case POLYLINE:
      type = GeometryType.POLYLINE;
      break;
    case UNKNOWN:
      type = GeometryType.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreGeometryType " + coreType + " to GeometryType not supported.");
    }
    return type;
  }

  /**
   * Maps OTHER to OTHER. The opposite method has no OTHER case.
   */
  public static AngularUnitId convertToPublic(CoreAngularUnitId coreUnitId) {
    AngularUnitId type;

    switch (coreUnitId) {
    case DEGREES:
      type = AngularUnitId.DEGREES;
      break;
    case MINUTES:
      type = AngularUnitId.MINUTES;
      break;
    case SECONDS:
      type = AngularUnitId.SECONDS;
      break;
    case GRADS:
      type = AngularUnitId.GRADS;
      break;
    case RADIANS:
      type = AngularUnitId.RADIANS;
      break;
    case OTHER:
      type = AngularUnitId.OTHER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreAngularUnitId " + coreUnitId + " to AngularUnitId not supported.");
    }
    return type;
  }

  /**
   * OTHER is produced by convertToPublic but has no case here. AngularUnitId.OTHER therefore
   * reaches the default branch and throws, so OTHER cannot make a round trip. Null input throws
   * NullPointerException from the switch.
   */
  public static CoreAngularUnitId convertToInternal(AngularUnitId unitId) {
    CoreAngularUnitId internal_unit;
    switch (unitId) {
    case DEGREES:
      internal_unit = CoreAngularUnitId.DEGREES;
      break;
    case MINUTES:
      internal_unit = CoreAngularUnitId.MINUTES;
      break;
    case SECONDS:
      internal_unit = CoreAngularUnitId.SECONDS;
      break;
    case GRADS:
      internal_unit = CoreAngularUnitId.GRADS;
      break;
    case RADIANS:
      internal_unit = CoreAngularUnitId.RADIANS;
      break;
    // Reached by AngularUnitId.OTHER as well as by any constant added to the public enum later.
    default:
      throw new UnsupportedOperationException("Conversion from AngularUnitId " + unitId + " to CoreAngularUnitId not supported.");
    }
    return internal_unit;
  }

  /**
   * Ten core units are mapped, including OTHER. NAUTICALMILES is the only name that changes its
   * word split.
   */
  public static LinearUnitId convertToPublic(CoreLinearUnitId coreUnitId) {
    LinearUnitId type;

    switch (coreUnitId) {
    case FEET:
      type = LinearUnitId.FEET;
      break;
    case INCHES:
      type = LinearUnitId.INCHES;
      break;
    case KILOMETERS:
      type = LinearUnitId.KILOMETERS;
      break;
    case METERS:
      type = LinearUnitId.METERS;
      break;
    case MILLIMETERS:
      type = LinearUnitId.MILLIMETERS;
      break;
    case MILES:
      type = LinearUnitId.MILES;
      break;
    case NAUTICALMILES:
      type = LinearUnitId.NAUTICAL_MILES;
      break;
    case YARDS:
      type = LinearUnitId.YARDS;
      break;
    case CENTIMETERS:
      type = LinearUnitId.CENTIMETERS;
      break;
    case OTHER:
      type = LinearUnitId.OTHER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreLinearUnitId " + coreUnitId + " to LinearUnitId not supported.");
    }
    return type;
  }

  /**
   * Null maps to null only in this unit converter. The angular and area converters throw
   * NullPointerException on null.
   */
  public static CoreLinearUnitId convertToInternal(LinearUnitId unitId) {
    if(unitId == null){
      return null;
    }

    CoreLinearUnitId internal_unit;
    switch (unitId) {
    case FEET:
      internal_unit = CoreLinearUnitId.FEET;
      break;
    case INCHES:
      internal_unit = CoreLinearUnitId.INCHES;
      break;
    case KILOMETERS:
      internal_unit = CoreLinearUnitId.KILOMETERS;
      break;
    case METERS:
      internal_unit = CoreLinearUnitId.METERS;
      break;
    case MILLIMETERS:
      internal_unit = CoreLinearUnitId.MILLIMETERS;
      break;
    case MILES:
      internal_unit = CoreLinearUnitId.MILES;
      break;
    case NAUTICAL_MILES:
      internal_unit = CoreLinearUnitId.NAUTICALMILES;
      break;
    case YARDS:
      internal_unit = CoreLinearUnitId.YARDS;
      break;
    case CENTIMETERS:
      internal_unit = CoreLinearUnitId.CENTIMETERS;
      break;
    // LinearUnitId.OTHER lands here and throws, even though convertToPublic returns OTHER for
    // CoreLinearUnitId.OTHER.
    default:
      throw new UnsupportedOperationException("Conversion from LinearUnitId " + unitId + " to CoreLinearUnitId not supported.");
    }
    return internal_unit;
  }

  /**
   * Eleven core units are mapped, including OTHER. The internal direction covers only ten of them.
   */
  public static AreaUnitId convertToPublic(CoreAreaUnitId coreUnitId) {
    AreaUnitId type;

    switch (coreUnitId) {
    case HECTARES:
      type = AreaUnitId.HECTARES;
      break;
    case ACRES:
      type = AreaUnitId.ACRES;
      break;
    case SQUAREMETERS:
      type = AreaUnitId.SQUARE_METERS;
      break;
    case SQUAREFEET:
      type = AreaUnitId.SQUARE_FEET;
      break;
    case SQUAREKILOMETERS:
      type = AreaUnitId.SQUARE_KILOMETERS;
      break;
    case SQUAREMILES:
      type = AreaUnitId.SQUARE_MILES;
      break;
    case SQUAREYARDS:
      type = AreaUnitId.SQUARE_YARDS;
      break;
    case SQUAREDECIMETERS:
      type = AreaUnitId.SQUARE_DECIMETERS;
      break;
    case SQUARECENTIMETERS:
      type = AreaUnitId.SQUARE_CENTIMETERS;
      break;
    case SQUAREMILLIMETERS:
      type = AreaUnitId.SQUARE_MILLIMETERS;
      break;
    case OTHER:
      type = AreaUnitId.OTHER;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreAreaUnitId " + coreUnitId + " to AreaUnitId not supported.");
    }
    return type;
  }

  /**
   * As with angular units, AreaUnitId.OTHER has no case and falls to the default branch. Null
   * input throws NullPointerException from the switch.
   */
  public static CoreAreaUnitId convertToInternal(AreaUnitId unitId) {
    CoreAreaUnitId internal_unit;
    switch (unitId) {
    case HECTARES:
      internal_unit = CoreAreaUnitId.HECTARES;
      break;
    case ACRES:
      internal_unit = CoreAreaUnitId.ACRES;
      break;
    case SQUARE_METERS:
      internal_unit = CoreAreaUnitId.SQUAREMETERS;
      break;
    case SQUARE_FEET:
      internal_unit = CoreAreaUnitId.SQUAREFEET;
      break;
    case SQUARE_KILOMETERS:
      internal_unit = CoreAreaUnitId.SQUAREKILOMETERS;
      break;
    case SQUARE_MILES:
      internal_unit = CoreAreaUnitId.SQUAREMILES;
      break;
    case SQUARE_YARDS:
      internal_unit = CoreAreaUnitId.SQUAREYARDS;
      break;
    case SQUARE_DECIMETERS:
      internal_unit = CoreAreaUnitId.SQUAREDECIMETERS;
      break;
    case SQUARE_CENTIMETERS:
      internal_unit = CoreAreaUnitId.SQUARECENTIMETERS;
      break;
    case SQUARE_MILLIMETERS:
      internal_unit = CoreAreaUnitId.SQUAREMILLIMETERS;
      break;
    // Reached by AreaUnitId.OTHER, so an area unit read as OTHER cannot be passed back in.
    default:
      throw new UnsupportedOperationException("Conversion from AreaUnitId " + unitId + " to CoreAreaUnitId not supported.");
    }
    return internal_unit;
  }

  /**
   * Only the three unit families are mapped. Null input throws NullPointerException.
   */
  public static UnitType convertToPublic(CoreUnitType coreType) {
    UnitType type;

    switch (coreType) {
    case LINEARUNIT:
      type = UnitType.LINEAR_UNIT;
      break;
    case ANGULARUNIT:
      type = UnitType.ANGULAR_UNIT;
      break;
    case AREAUNIT:
      type = UnitType.AREA_UNIT;
      break;
    default:
      throw new UnsupportedOperationException("Conversion from CoreUnitType " + coreType + " to UnitType not supported.");
    }
    return type;
  }

  /**
   * All eleven formats, DEFAULT and UNKNOWN included, are mapped in both this method and
   * convertToInternal. A round trip therefore returns the same constant, and a new format must be
   * added to both.
   */
  public static ArcGISMapImageLayer.ImageFormat convertToPublic(CoreMapServiceImageFormat coreImageFormat) {
    ArcGISMapImageLayer.ImageFormat imageFormat;
    switch (coreImageFormat) {
    case BMP:
      imageFormat = ArcGISMapImageLayer.ImageFormat.BMP;
      break;
    case DEFAULT:
      imageFormat = ArcGISMapImageLayer.ImageFormat.DEFAULT;
      break;
    case GIF:
      imageFormat = ArcGISMapImageLayer.ImageFormat.GIF;
      break;
    case JPG:
      imageFormat = ArcGISMapImageLayer.ImageFormat.JPG;
      break;
    case JPGPNG:
      imageFormat = ArcGISMapImageLayer.ImageFormat.JPG_PNG;
      break;
    case PNG:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG;
      break;
    case PNG24:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG32;
      break;
    case PNG8:
      imageFormat = ArcGISMapImageLayer.ImageFormat.PNG8;
      break;
    case TIFF:
      imageFormat = ArcGISMapImageLayer.ImageFormat.TIFF;
      break;
    case UNKNOWN:
      imageFormat = ArcGISMapImageLayer.ImageFormat.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from CoreMapServiceImageFormat " + coreImageFormat + " to ArcGISMapImageLayer.ImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * Must stay in step with convertToPublic(CoreMapServiceImageFormat). JPG_PNG is the only
   * constant whose name differs from its core counterpart.
   */
  public static CoreMapServiceImageFormat convertToInternal(ArcGISMapImageLayer.ImageFormat publicImageFormat) {
    CoreMapServiceImageFormat imageFormat;
    switch (publicImageFormat) {
    case BMP:
      imageFormat = CoreMapServiceImageFormat.BMP;
      break;
    case DEFAULT:
      imageFormat = CoreMapServiceImageFormat.DEFAULT;
      break;
    case GIF:
      imageFormat = CoreMapServiceImageFormat.GIF;
      break;
    case JPG:
      imageFormat = CoreMapServiceImageFormat.JPG;
      break;
    case JPG_PNG:
      imageFormat = CoreMapServiceImageFormat.JPGPNG;
      break;
    case PNG:
      imageFormat = CoreMapServiceImageFormat.PNG;
      break;
    case PNG24:
      imageFormat = CoreMapServiceImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = CoreMapServiceImageFormat.PNG32;
      break;
    case PNG8:
      imageFormat = CoreMapServiceImageFormat.PNG8;
      break;
    case TIFF:
      imageFormat = CoreMapServiceImageFormat.TIFF;
      break;
    case UNKNOWN:
      imageFormat = CoreMapServiceImageFormat.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from ArcGISMapImageLayer.ImageFormat " + publicImageFormat + " to CoreMapServiceImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * Eight tile formats are mapped, including MIXED, LERC and UNKNOWN. The reverse method covers
   * the same eight, so they make a round trip.
   */
  public static TileInfo.ImageFormat convertToPublic(CoreTileImageFormat coreImageFormat) {
    TileInfo.ImageFormat imageFormat;
    switch (coreImageFormat) {
    case UNKNOWN:
      imageFormat = TileInfo.ImageFormat.UNKNOWN;
      break;
    case JPG:
      imageFormat = TileInfo.ImageFormat.JPG;
      break;
    case MIXED:
      imageFormat = TileInfo.ImageFormat.MIXED;
      break;
    case PNG:
      imageFormat = TileInfo.ImageFormat.PNG;
      break;
    case PNG8:
      imageFormat = TileInfo.ImageFormat.PNG8;
      break;
    case PNG24:
      imageFormat = TileInfo.ImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = TileInfo.ImageFormat.PNG32;
      break;
    case LERC:
      imageFormat = TileInfo.ImageFormat.LERC;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from CoreTileImageFormat " + coreImageFormat + " to TileInfo.ImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * Listed in a different order from convertToPublic(CoreTileImageFormat), but covering the same
   * eight constants. Null input throws NullPointerException from the switch.
   */
  public static CoreTileImageFormat convertToInternal(TileInfo.ImageFormat publicImageFormat) {
    CoreTileImageFormat imageFormat;
    switch (publicImageFormat) {
    case JPG:
      imageFormat = CoreTileImageFormat.JPG;
      break;
    case LERC:
      imageFormat = CoreTileImageFormat.LERC;
      break;
    case MIXED:
      imageFormat = CoreTileImageFormat.MIXED;
      break;
    case PNG:
      imageFormat = CoreTileImageFormat.PNG;
      break;
    case PNG8:
      imageFormat = CoreTileImageFormat.PNG8;
      break;
    case PNG24:
      imageFormat = CoreTileImageFormat.PNG24;
      break;
    case PNG32:
      imageFormat = CoreTileImageFormat.PNG32;
      break;
    case UNKNOWN:
      imageFormat = CoreTileImageFormat.UNKNOWN;
      break;
    default:
      throw new UnsupportedOperationException(
          "Conversion from TileInfo.ImageFormat " + publicImageFormat + " to CoreTileImageFormat not supported.");
    }
    return imageFormat;
  }

  /**
   * Only the public-to-internal direction is defined in this class. Null input throws
   * NullPointerException, and a request mode added to the public enum without a case here throws
   * UnsupportedOperationException.
   */
  public static CoreFeatureRequestMode convertToInternal(ServiceFeatureTable.FeatureRequestMode publicMode) {
    CoreFeatureRequestMode coreMode;
    switch (publicMode) {
      case UNDEFINED:
        coreMode = CoreFeatureRequestMode.UNDEFINED;
        break;
      case MANUAL_CACHE:
        coreMode = CoreFeatureRequestMode.MANUALCACHE;
        break;
      case ON_INTERACTION_CACHE:
        coreMode = CoreFeatureRequestMode.ONINTERACTIONCACHE;
        break;
      case ON_INTERACTION_NO_CACHE:
        coreMode = CoreFeatureRequestMode.ONINTERACTIONNOCACHE;
        break;
      default:
        throw new UnsupportedOperationException(
            "Conversion from FeatureRequestMode " + publicMode + " to CoreFeatureRequestMode not supported.");

    }
    return coreMode;
  }
}
