/*
 * Converts points to and from coordinate notation strings by delegating to
 * CoreCoordinateFormatter. Each public static method first rejects null required arguments through
 * Preconditions. It then maps its arguments to core forms with the private toCore overloads and
 * calls the matching core method. Parsing methods wrap the returned core point with
 * Point.createFromInternal, and formatting methods return the core string as is. The class keeps
 * no state, so calls may come in any order.
 */
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoordinateFormat;
import com.esri.arcgisruntime.internal.jni.CoreCoordinateFormatter;
import com.esri.arcgisruntime.internal.jni.CorePoint;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;
import com.esri.arcgisruntime.internal.jni.GridLabelType;
import com.esri.arcgisruntime.internal.jni.UtmZoneMode;

/**
 * Converts points to and from text notations: latitude and longitude, MGRS, USNG, UTM, GARS and
 * GEOREF.
 */
public final class CoordinateFormatter {

  /**
   * Which point of a GARS cell a GARS string is converted to.
   */
  public enum GarsConversionMode {
    /**
     * Mapped by the GARS toCore overload: CENTER goes to the core CENTER mode and every other
     * value to LOWERLEFT.
     */
    LOWER_LEFT,
    CENTER
  }

  /**
   * How MGRS zones are handled around the 180th meridian.
   */
  public enum MgrsConversionMode {
    /**
     * In the MGRS toCore switch, AUTOMATIC is reached through the default branch; each other value
     * maps to the core constant with the same words.
     */
    AUTOMATIC,
    NEW_180_IN_ZONE_01,
    NEW_180_IN_ZONE_60,
    OLD_180_IN_ZONE_01,
    OLD_180_IN_ZONE_60
  }

  /**
   * How the hemisphere of a UTM zone is written.
   */
  public enum UtmConversionMode {
    /**
     * Mapped by a single comparison in toCore: only NORTH_SOUTH_INDICATORS gives the north-south
     * label type, and anything else gives latitude band indicators.
     */
    LATITUDE_BAND_INDICATORS,
    NORTH_SOUTH_INDICATORS
  }

  /**
   * How latitude and longitude are written.
   */
  public enum LatitudeLongitudeFormat {
    /**
     * DEGREES_MINUTES_SECONDS has no case of its own in toCore; it is produced by the default
     * branch.
     */
    DECIMAL_DEGREES,
    DEGREES_DECIMAL_MINUTES,
    DEGREES_MINUTES_SECONDS
  }

  /**
   * Private so the class cannot be instantiated; all members are static.
   */
  private CoordinateFormatter() {
  }

  /**
   * The spatial reference is optional: toCore turns null into a null core reference instead of
   * failing.
   */
  public static Point fromLatitudeLongitude(String coordinates, SpatialReference spatialReference) {
    Preconditions.checkNotNull(coordinates, "coordinates");
    return Point.createFromInternal(CoreCoordinateFormatter.fromLatitudeLongitude(coordinates, toCore(spatialReference)));
  }

  /**
   * format must be non-null because toCore switches on it, and a switch on a null enum throws a
   * NullPointerException that does not name the argument.
   */
  public static String toLatitudeLongitude(Point point, LatitudeLongitudeFormat format, int decimalPlaces) {
    Preconditions.checkNotNull(point, "point");
    Preconditions.checkNotNull(format, "format");
    return CoreCoordinateFormatter.toLatitudeLongitude(point.getInternal(), toCore(format), decimalPlaces);
  }

  /**
   * The mode check runs before toCore because the MGRS switch would otherwise fail on null with an
   * unnamed NullPointerException.
   */
  public static Point fromMgrs(String coordinates, SpatialReference spatialReference, MgrsConversionMode conversionMode) {
    Preconditions.checkNotNull(coordinates, "coordinates");
    Preconditions.checkNotNull(conversionMode, "conversionMode");
    return Point.createFromInternal(
        CoreCoordinateFormatter.fromMGRS(coordinates, toCore(spatialReference), toCore(conversionMode)));
  }

  public static String toMgrs(Point point, MgrsConversionMode conversionMode, int decimalPlaces, boolean addSpaces) {
    Preconditions.checkNotNull(point, "point");
    Preconditions.checkNotNull(conversionMode, "conversionMode");
    return CoreCoordinateFormatter.toMGRS(point.getInternal(), toCore(conversionMode), decimalPlaces, addSpaces);
  }

  public static Point fromUsng(String coordinates, SpatialReference spatialReference) {
    Preconditions.checkNotNull(coordinates, "coordinates");
    return Point.createFromInternal(CoreCoordinateFormatter.fromUSNG(coordinates, toCore(spatialReference)));
  }

  /**
   * precision reaches the core unchanged, with no range check here.
   */
  public static String toUsng(Point point, int precision, boolean addSpaces) {
    Preconditions.checkNotNull(point, "point");
    return CoreCoordinateFormatter.toUSNG(point.getInternal(), precision, addSpaces);
  }

  /**
   * The UTM toCore compares with == rather than switching, so a null mode would quietly become
   * latitude band indicators; the explicit check rejects null first.
   */
  public static Point fromUtm(String coordinates, SpatialReference spatialReference, UtmConversionMode conversionMode) {
    Preconditions.checkNotNull(coordinates, "coordinates");
    Preconditions.checkNotNull(conversionMode, "conversionMode");
    return Point.createFromInternal(
        CoreCoordinateFormatter.fromUTM(coordinates, toCore(spatialReference), toCore(conversionMode)));
  }

  public static String toUtm(Point point, UtmConversionMode conversionMode, boolean addSpaces) {
    Preconditions.checkNotNull(point, "point");
    Preconditions.checkNotNull(conversionMode, "conversionMode");
    return CoreCoordinateFormatter.toUTM(point.getInternal(), toCore(conversionMode), addSpaces);
  }

  /**
   * As with UTM, the GARS toCore would quietly map null to LOWERLEFT, so this null check is what
   * makes the mode mandatory.
   */
  public static Point fromGars(String coordinates, SpatialReference spatialReference, GarsConversionMode conversionMode) {
    Preconditions.checkNotNull(coordinates, "coordinates");
    Preconditions.checkNotNull(conversionMode, "conversionMode");
    return Point.createFromInternal(
        CoreCoordinateFormatter.fromGARS(coordinates, toCore(spatialReference), toCore(conversionMode)));
  }

  public static String toGars(Point point) {
    Preconditions.checkNotNull(point, "point");
    return CoreCoordinateFormatter.toGARS(point.getInternal());
  }

  public static Point fromGeoRef(String coordinates, SpatialReference spatialReference) {
    Preconditions.checkNotNull(coordinates, "coordinates");
    return Point.createFromInternal(CoreCoordinateFormatter.fromGeoRef(coordinates, toCore(spatialReference)));
  }

  public static String toGeoRef(Point point, int precision) {
    Preconditions.checkNotNull(point, "point");
    return CoreCoordinateFormatter.toGeoRef(point.getInternal(), precision);
  }

  /**
   * Shared by every parsing method; null maps to null so callers may omit the spatial reference.
   */
  private static CoreSpatialReference toCore(SpatialReference spatialReference) {
    return spatialReference != null ? spatialReference.getInternal() : null;
  }

  private static CoordinateFormat toCore(LatitudeLongitudeFormat format) {
    switch (format) {
      case DECIMAL_DEGREES:
        return CoordinateFormat.DECIMALDEGREES;
      case DEGREES_DECIMAL_MINUTES:
        return CoordinateFormat.DEGREESDECIMALMINUTES;
      default:
        return CoordinateFormat.DEGREESMINUTESSECONDS;
    }
  }

  private static UtmZoneMode toCore(MgrsConversionMode conversionMode) {
    switch (conversionMode) {
      case NEW_180_IN_ZONE_01:
        return UtmZoneMode.NEW180INZONE01;
      case NEW_180_IN_ZONE_60:
        return UtmZoneMode.NEW180INZONE60;
      case OLD_180_IN_ZONE_01:
        return UtmZoneMode.OLD180INZONE01;
      case OLD_180_IN_ZONE_60:
        return UtmZoneMode.OLD180INZONE60;
      default:
        return UtmZoneMode.AUTOMATIC;
    }
  }

  private static GridLabelType toCore(UtmConversionMode conversionMode) {
    return conversionMode == UtmConversionMode.NORTH_SOUTH_INDICATORS
        ? GridLabelType.NORTHSOUTHINDICATORS : GridLabelType.LATITUDEBANDINDICATORS;
  }

  /**
   * The return type is written out in full because the nested GarsConversionMode enum has the same
   * simple name as the core type.
   */
  private static com.esri.arcgisruntime.internal.jni.GarsConversionMode toCore(GarsConversionMode conversionMode) {
    return conversionMode == GarsConversionMode.CENTER
        ? com.esri.arcgisruntime.internal.jni.GarsConversionMode.CENTER
        : com.esri.arcgisruntime.internal.jni.GarsConversionMode.LOWERLEFT;
  }
}
