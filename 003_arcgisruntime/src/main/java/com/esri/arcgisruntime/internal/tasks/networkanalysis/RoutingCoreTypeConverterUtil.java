/*
 * Translates routing and service-area settings between the public network-analysis enums and their
 * internal jni counterparts, with one static convertToInternal and convertToPublic overload pair
 * per enum. It also has one-way helpers that turn public stops, facilities, incidents and barriers
 * into CoreElement values. Every enum converter is a switch that pairs each constant with the
 * constant made of the same words without underscores, so for every listed constant
 * convertToPublic(convertToInternal(x)) gives back x. The converters from RouteShapeType through
 * DirectionManeuverType check for null first and throw UnsupportedOperationException for an
 * unlisted constant; the converters after them have no null check and pass unlisted constants to
 * EnumHelper. Nothing is stored between calls, so the methods can be called in any order.
 */
package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CostUnit;
import com.esri.arcgisruntime.internal.jni.BarrierType2;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.NetworkLocationStatus;
import com.esri.arcgisruntime.internal.jni.RouteShapeType2;
import com.esri.arcgisruntime.internal.jni.ServiceAreaOverlapGeometry2;
import com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonCutoffGeometry2;
import com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonDetail2;
import com.esri.arcgisruntime.internal.jni.StartTimeUsage2;
import com.esri.arcgisruntime.internal.jni.StopType;
import com.esri.arcgisruntime.internal.jni.TravelDirection2;
import com.esri.arcgisruntime.internal.jni.UTurnPolicy2;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.EnumHelper;
import com.esri.arcgisruntime.tasks.networkanalysis.AttributeUnit;
import com.esri.arcgisruntime.tasks.networkanalysis.BarrierType;
import com.esri.arcgisruntime.tasks.networkanalysis.CurbApproach;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionManeuverType;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionMessageType;
import com.esri.arcgisruntime.tasks.networkanalysis.DirectionsStyle;
import com.esri.arcgisruntime.tasks.networkanalysis.Facility;
import com.esri.arcgisruntime.tasks.networkanalysis.Incident;
import com.esri.arcgisruntime.tasks.networkanalysis.LocationStatus;
import com.esri.arcgisruntime.tasks.networkanalysis.PointBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolygonBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.PolylineBarrier;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteShapeType;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaOverlapGeometry;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonCutoffGeometry;
import com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaPolygonDetail;
import com.esri.arcgisruntime.tasks.networkanalysis.StartTimeUsage;
import com.esri.arcgisruntime.tasks.networkanalysis.Stop;
import com.esri.arcgisruntime.tasks.networkanalysis.TravelDirection;
import com.esri.arcgisruntime.tasks.networkanalysis.UTurnPolicy;

/**
 * Helper class for Internal type conversions
 */
public final class RoutingCoreTypeConverterUtil {

  /**
   * Conversion from RouteShapeType to CoreRouteShapeType
   *
   * @param routeShapeType Public RouteShapeType
   * @return CoreRouteShapeType Internal CoreRouteShapeType
   */
  public static RouteShapeType2 convertToInternal(RouteShapeType routeShapeType) {
    // The argument goes through Preconditions.checkNotNull before the switch, with the parameter's
    // name as the label. A switch on a null enum reference would itself throw NullPointerException
    // in Java, so the check comes first to handle null under a named argument.
    Preconditions.checkNotNull(routeShapeType, "routeShapeType");

    // The variable starts as null, but every path through the switch either assigns a constant or
    // throws. So when the method returns normally, the result is never null.
    RouteShapeType2 coreRouteShapeType = null;

    // Each public constant maps to the internal constant with the same words and no underscores:
    // STRAIGHT_LINE becomes STRAIGHTLINE and TRUE_SHAPE_WITH_MEASURES becomes
    // TRUESHAPEWITHMEASURES. The convertToPublic overload below uses the same three pairs in
    // reverse, so the two methods are inverses.
    switch (routeShapeType) {
      case NONE:
        coreRouteShapeType = RouteShapeType2.NONE;
        break;
      case STRAIGHT_LINE:
        coreRouteShapeType = RouteShapeType2.STRAIGHTLINE;
        break;
      case TRUE_SHAPE_WITH_MEASURES:
        coreRouteShapeType = RouteShapeType2.TRUESHAPEWITHMEASURES;
        break;
      // This branch is reached only by a RouteShapeType constant that has no case above. Such a
      // value makes the conversion throw UnsupportedOperationException instead of returning null.
      default:
        throw new UnsupportedOperationException(
            "Conversion from RouteShapeType" + routeShapeType + " to CoreRouteShapeType is not supported.");
    }

    return coreRouteShapeType;
  }

  /**
   * Conversion from CoreRouteShapeType to RouteShapeType
   *
   * @param coreRouteShapeType Internal CoreRouteShapeType
   * @return RouteShapeType Public RouteShapeType
   */
  public static RouteShapeType convertToPublic(RouteShapeType2 coreRouteShapeType) {
    // This applies the same null guard as the public-to-internal direction, here to a value that
    // comes from the internal layer.
    Preconditions.checkNotNull(coreRouteShapeType, "coreRouteShapeType");

    RouteShapeType routeShapeType = null;

    // This switch mirrors the one in convertToInternal(RouteShapeType). A constant added to either
    // enum needs a case in both switches, or the direction that lacks it will throw.
    switch (coreRouteShapeType) {
      case NONE:
        routeShapeType = RouteShapeType.NONE;
        break;
      case STRAIGHTLINE:
        routeShapeType = RouteShapeType.STRAIGHT_LINE;
        break;
      case TRUESHAPEWITHMEASURES:
        routeShapeType = RouteShapeType.TRUE_SHAPE_WITH_MEASURES;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreRouteShapeType" + coreRouteShapeType + " to RouteShapeType is not supported.");
    }

    return routeShapeType;
  }

  /**
   * Conversion from LocationStatus to CoreLocationStatus.
   *
   * @param locationStatus Public LocationStatus
   * @return coreLocationStatus type
   */
  public static NetworkLocationStatus convertToInternal(LocationStatus locationStatus) {
    // As in every converter up to DirectionManeuverType, null is checked before the switch. That
    // way a null status never reaches the switch.
    Preconditions.checkNotNull(locationStatus, "locationStatus");

    NetworkLocationStatus coreLocationStatus = null;

    // There are four pairs, and they must stay in step with
    // convertToPublic(NetworkLocationStatus). For example, ON_CLOSEST_NOT_RESTRICTED goes to
    // ONCLOSESTNOTRESTRICTED, and that constant comes back as ON_CLOSEST_NOT_RESTRICTED.
    switch (locationStatus) {
      case NOT_LOCATED:
        coreLocationStatus = NetworkLocationStatus.NOTLOCATED;
        break;
      case ON_CLOSEST:
        coreLocationStatus = NetworkLocationStatus.ONCLOSEST;
        break;
      case ON_CLOSEST_NOT_RESTRICTED:
        coreLocationStatus = NetworkLocationStatus.ONCLOSESTNOTRESTRICTED;
        break;
      case NOT_REACHED:
        coreLocationStatus = NetworkLocationStatus.NOTREACHED;
        break;
      // This is reached only for a LocationStatus constant without a case above. The method
      // throws, so it never hands back null.
      default:
        throw new UnsupportedOperationException(
          "Conversion from LocationStatus" + locationStatus + " to CoreLocationStatus is not supported.");
    }

    return coreLocationStatus;
  }

  /**
   * Conversion from CoreLocationStatus to LocationStatus.
   *
   * @param coreLocationStatus Internal CoreLocationStatus type
   * @return locationStatus type
   */
  public static LocationStatus convertToPublic(NetworkLocationStatus coreLocationStatus) {
    Preconditions.checkNotNull(coreLocationStatus, "coreLocationStatus");

    LocationStatus locationStatus = null;

    // The reverse mapping covers the same four constants. NOTREACHED, for example, becomes
    // NOT_REACHED.
    switch (coreLocationStatus) {
      case NOTLOCATED:
        locationStatus = LocationStatus.NOT_LOCATED;
        break;
      case ONCLOSEST:
        locationStatus = LocationStatus.ON_CLOSEST;
        break;
      case ONCLOSESTNOTRESTRICTED:
        locationStatus = LocationStatus.ON_CLOSEST_NOT_RESTRICTED;
        break;
      case NOTREACHED:
        locationStatus = LocationStatus.NOT_REACHED;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreLocationStatus" + coreLocationStatus + " to LocationStatus is not supported.");
    }

    return locationStatus;
  }


  /**
   * Conversion from DirectionStringType to CoreDirectionMessageType.
   *
   * @param directionStringType Public DirectionStringType type
   * @return CoreDirectionMessageType type
   */
  public static com.esri.arcgisruntime.internal.jni.DirectionMessageType convertToInternal(DirectionMessageType directionStringType) {
    // This checks the public message type for null before switching on it, as the other checked
    // converters do.
    Preconditions.checkNotNull(directionStringType, "directionStringType");

    // The internal enum is written with its full package name because the imported public
    // DirectionMessageType already owns the simple name in this file. The same applies to
    // DirectionsStyle, CurbApproach and DirectionManeuverType below.
    com.esri.arcgisruntime.internal.jni.DirectionMessageType coreDirectionMessageType = null;

    // There are fifteen cases, one per listed message type, and names match once underscores are
    // dropped. For example, ESTIMATED_ARRIVAL_TIME becomes ESTIMATEDARRIVALTIME and CROSS_STREET
    // becomes CROSSSTREET, while LENGTH, TIME, SUMMARY, BRANCH, TOWARD and EXIT keep their names.
    switch (directionStringType) {
      case LENGTH:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.LENGTH;
        break;
      case TIME:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.TIME;
        break;
      case SUMMARY:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.SUMMARY;
        break;
      case TIME_WINDOW:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.TIMEWINDOW;
        break;
      case VIOLATION_TIME:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.VIOLATIONTIME;
        break;
      case WAIT_TIME:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.WAITTIME;
        break;
      case SERVICE_TIME:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.SERVICETIME;
        break;
      case ESTIMATED_ARRIVAL_TIME:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.ESTIMATEDARRIVALTIME;
        break;
      case CUMULATIVE_LENGTH:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.CUMULATIVELENGTH;
        break;
      case STREET_NAME:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.STREETNAME;
        break;
      case ALTERNATIVE_NAME:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.ALTERNATIVENAME;
        break;
      case BRANCH:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.BRANCH;
        break;
      case TOWARD:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.TOWARD;
        break;
      case CROSS_STREET:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.CROSSSTREET;
        break;
      case EXIT:
        coreDirectionMessageType = com.esri.arcgisruntime.internal.jni.DirectionMessageType.EXIT;
        break;
      // A message type without a case lands here and ends the call with
      // UnsupportedOperationException.
      default:
        throw new UnsupportedOperationException(
          "Conversion from DirectionStringType" + directionStringType + " to CoreDirectionMessageType is not supported.");
    }

    return coreDirectionMessageType;
  }

  /**
   * Conversion from CoreDirectionMessageType to DirectionMessageType.
   *
   * @param coreDirectionMessageType Internal CoreDirectionMessageType type
   * @return DirectionMessageType type
   */
  public static DirectionMessageType convertToPublic(com.esri.arcgisruntime.internal.jni.DirectionMessageType coreDirectionMessageType) {
    // The value is checked for null before the switch, because switching on a null enum reference
    // would throw NullPointerException without the named label.
    Preconditions.checkNotNull(coreDirectionMessageType, "CoreDirectionMessageType");

    DirectionMessageType directionStringType = null;

    // This reverses the fifteen pairs of convertToInternal(DirectionMessageType). The switch only
    // assigns the variable, and the single return after it serves every case.
    switch (coreDirectionMessageType) {
      case LENGTH:
        directionStringType = DirectionMessageType.LENGTH;
        break;
      case TIME:
        directionStringType = DirectionMessageType.TIME;
        break;
      case SUMMARY:
        directionStringType = DirectionMessageType.SUMMARY;
        break;
      case TIMEWINDOW:
        directionStringType = DirectionMessageType.TIME_WINDOW;
        break;
      case VIOLATIONTIME:
        directionStringType = DirectionMessageType.VIOLATION_TIME;
        break;
      case WAITTIME:
        directionStringType = DirectionMessageType.WAIT_TIME;
        break;
      case SERVICETIME:
        directionStringType = DirectionMessageType.SERVICE_TIME;
        break;
      case ESTIMATEDARRIVALTIME:
        directionStringType = DirectionMessageType.ESTIMATED_ARRIVAL_TIME;
        break;
      case CUMULATIVELENGTH:
        directionStringType = DirectionMessageType.CUMULATIVE_LENGTH;
        break;
      case STREETNAME:
        directionStringType = DirectionMessageType.STREET_NAME;
        break;
      case ALTERNATIVENAME:
        directionStringType = DirectionMessageType.ALTERNATIVE_NAME;
        break;
      case BRANCH:
        directionStringType = DirectionMessageType.BRANCH;
        break;
      case TOWARD:
        directionStringType = DirectionMessageType.TOWARD;
        break;
      case CROSSSTREET:
        directionStringType = DirectionMessageType.CROSS_STREET;
        break;
      case EXIT:
        directionStringType = DirectionMessageType.EXIT;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreDirectionMessageType" + coreDirectionMessageType + " to DirectionStringType is not supported.");
    }

    return directionStringType;
  }


  /**
   * Conversion from BarrierType to CoreBarrierType
   *
   * @param barrierType public BarrierType type
   * @return CoreBarrierType type
   */
  public static BarrierType2 convertToInternal(BarrierType barrierType) {
    // This checks the barrier type for null before the two-way switch below.
    Preconditions.checkNotNull(barrierType, "barrierType");

    BarrierType2 coreBarrierType = null;

    // Only two barrier types are mapped. RESTRICTION keeps its name and COST_ADJUSTMENT becomes
    // COSTADJUSTMENT.
    switch (barrierType) {
      case RESTRICTION:
        coreBarrierType = BarrierType2.RESTRICTION;
        break;
      case COST_ADJUSTMENT:
        coreBarrierType = BarrierType2.COSTADJUSTMENT;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from BarrierType" + barrierType + " to CoreBarrierType is not supported.");
    }

    return coreBarrierType;
  }

  /**
   * Conversion from CoreBarrierType to BarrierType
   *
   * @param coreBarrierType internal CoreBarrierType type
   * @return BarrierType type
   */
  public static BarrierType convertToPublic(BarrierType2 coreBarrierType) {
    Preconditions.checkNotNull(coreBarrierType, "coreBarrierType");

    BarrierType barrierType = null;

    // This reverses the two barrier pairs. COSTADJUSTMENT comes back as COST_ADJUSTMENT.
    switch (coreBarrierType) {
      case RESTRICTION:
        barrierType = BarrierType.RESTRICTION;
        break;
      case COSTADJUSTMENT:
        barrierType = BarrierType.COST_ADJUSTMENT;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreBarrierType" + coreBarrierType + " to BarrierType is not supported.");
    }

    return barrierType;
  }


  /**
   * Conversion from UturnPolicy to CoreUTurnPolicy.
   *
   * @param uturnPolicy Public UturnPolicy type
   * @return CoreUTurnPolicy type
   */
  public static UTurnPolicy2 convertToInternal(UTurnPolicy uturnPolicy) {
    // This checks the U-turn policy for null before mapping it.
    Preconditions.checkNotNull(uturnPolicy, "uturnPolicy");

    UTurnPolicy2 coreUTurnPolicy = null;

    // There are four policies, with underscores removed on the internal side. For example,
    // ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS becomes ALLOWEDATDEADENDSANDINTERSECTIONS. That
    // constant is distinct from ALLOWEDATDEADENDS and ALLOWEDATINTERSECTIONS, so each policy keeps
    // its own case.
    switch (uturnPolicy) {
      case NOT_ALLOWED:
        coreUTurnPolicy = UTurnPolicy2.NOTALLOWED;
        break;
      case ALLOWED_AT_DEAD_ENDS:
        coreUTurnPolicy = UTurnPolicy2.ALLOWEDATDEADENDS;
        break;
      case ALLOWED_AT_INTERSECTIONS:
        coreUTurnPolicy = UTurnPolicy2.ALLOWEDATINTERSECTIONS;
        break;
      case ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS:
        coreUTurnPolicy = UTurnPolicy2.ALLOWEDATDEADENDSANDINTERSECTIONS;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from UturnPolicy" + uturnPolicy + " to CoreUTurnPolicy is not supported.");
    }

    return coreUTurnPolicy;
  }

  /**
   * Conversion from CoreUTurnPolicy to UturnPolicy.
   *
   * @param coreUTurnPolicy Internal CoreUTurnPolicy type
   * @return UturnPolicy type
   */
  public static UTurnPolicy convertToPublic(UTurnPolicy2 coreUTurnPolicy) {
    Preconditions.checkNotNull(coreUTurnPolicy, "CoreUTurnPolicy");

    UTurnPolicy uturnPolicy = null;

    // This reverses the four policy pairs, so a policy read back from the internal layer equals
    // the one sent in.
    switch (coreUTurnPolicy) {
      case NOTALLOWED:
        uturnPolicy = UTurnPolicy.NOT_ALLOWED;
        break;
      case ALLOWEDATDEADENDS:
        uturnPolicy = UTurnPolicy.ALLOWED_AT_DEAD_ENDS;
        break;
      case ALLOWEDATINTERSECTIONS:
        uturnPolicy = UTurnPolicy.ALLOWED_AT_INTERSECTIONS;
        break;
      case ALLOWEDATDEADENDSANDINTERSECTIONS:
        uturnPolicy = UTurnPolicy.ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreUTurnPolicy" + coreUTurnPolicy + " to UturnPolicy is not supported.");
    }

    return uturnPolicy;
  }


  /**
   * Conversion from DirectionsStyle to CoreDirectionsStyle.
   *
   * @param directionsStyle Public DirectionsStyle type
   * @return CoreDirectionsStyle type
   */
  public static com.esri.arcgisruntime.internal.jni.DirectionsStyle convertToInternal(DirectionsStyle directionsStyle) {
    // This checks the directions style for null before the switch.
    Preconditions.checkNotNull(directionsStyle, "directionsStyle");

    com.esri.arcgisruntime.internal.jni.DirectionsStyle coreDirectionsStyle = null;

    // All three styles have identical names on both sides. The switch is still needed because the
    // public and jni DirectionsStyle are separate enum types, and Java cannot assign a constant of
    // one to the other.
    switch (directionsStyle) {
      case DESKTOP:
        coreDirectionsStyle = com.esri.arcgisruntime.internal.jni.DirectionsStyle.DESKTOP;
        break;
      case NAVIGATION:
        coreDirectionsStyle = com.esri.arcgisruntime.internal.jni.DirectionsStyle.NAVIGATION;
        break;
      case CAMPUS:
        coreDirectionsStyle = com.esri.arcgisruntime.internal.jni.DirectionsStyle.CAMPUS;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from DirectionsStyle" + directionsStyle + " to CoreDirectionsStyle is not supported.");
    }

    return coreDirectionsStyle;
  }

  /**
   * Conversion from CoreDirectionsStyle to DirectionsStyle.
   *
   * @param coreDirectionsStyle Internal CoreDirectionsStyle type
   * @return DirectionsStyle type
   */
  public static DirectionsStyle convertToPublic(com.esri.arcgisruntime.internal.jni.DirectionsStyle coreDirectionsStyle) {
    Preconditions.checkNotNull(coreDirectionsStyle, "coreDirectionsStyle");

    DirectionsStyle directionsStyle = null;

    // This reverses the three style pairs. DESKTOP, NAVIGATION and CAMPUS each map to the constant
    // of the same name.
    switch (coreDirectionsStyle) {
      case DESKTOP:
        directionsStyle = DirectionsStyle.DESKTOP;
        break;
      case NAVIGATION:
        directionsStyle = DirectionsStyle.NAVIGATION;
        break;
      case CAMPUS:
        directionsStyle = DirectionsStyle.CAMPUS;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreDirectionsStyle" + coreDirectionsStyle + " to DirectionsStyle is not supported.");
    }

    return directionsStyle;
  }


  /**
   * Conversion from CurbApproach to CoreCurbApproach.
   *
   * @param curbApproach Public CurbApproach type
   * @return CoreCurbApproach type
   */
  public static com.esri.arcgisruntime.internal.jni.CurbApproach convertToInternal(CurbApproach curbApproach) {
    // This checks the curb approach for null before the switch.
    Preconditions.checkNotNull(curbApproach, "curbApproach");

    com.esri.arcgisruntime.internal.jni.CurbApproach coreCurbApproach = null;

    // UNKNOWN has its own case here, so it converts like any other constant rather than falling
    // into the default branch. EITHER_SIDE becomes EITHERSIDE and NO_UTURN becomes NOUTURN.
    switch (curbApproach) {
      case EITHER_SIDE:
        coreCurbApproach = com.esri.arcgisruntime.internal.jni.CurbApproach.EITHERSIDE;
        break;
      case LEFT_SIDE:
        coreCurbApproach = com.esri.arcgisruntime.internal.jni.CurbApproach.LEFTSIDE;
        break;
      case RIGHT_SIDE:
        coreCurbApproach = com.esri.arcgisruntime.internal.jni.CurbApproach.RIGHTSIDE;
        break;
      case NO_UTURN:
        coreCurbApproach = com.esri.arcgisruntime.internal.jni.CurbApproach.NOUTURN;
        break;
      case UNKNOWN:
        coreCurbApproach = com.esri.arcgisruntime.internal.jni.CurbApproach.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CurbApproach" + curbApproach + " to CoreCurbApproach is not supported.");
    }

    return coreCurbApproach;
  }

  /**
   * Conversion from CoreCurbApproach to CurbApproach.
   *
   * @param coreCurbApproach Internal CoreCurbApproach type
   * @return CurbApproach type
   */
  public static CurbApproach convertToPublic(com.esri.arcgisruntime.internal.jni.CurbApproach coreCurbApproach) {
    Preconditions.checkNotNull(coreCurbApproach, "coreCurbApproach");

    CurbApproach curbApproach = null;

    // This reverses the five curb pairs. An internal UNKNOWN comes back as the public UNKNOWN
    // rather than raising an error.
    switch (coreCurbApproach) {
      case EITHERSIDE:
        curbApproach = CurbApproach.EITHER_SIDE;
        break;
      case LEFTSIDE:
        curbApproach = CurbApproach.LEFT_SIDE;
        break;
      case RIGHTSIDE:
        curbApproach = CurbApproach.RIGHT_SIDE;
        break;
      case NOUTURN:
        curbApproach = CurbApproach.NO_UTURN;
        break;
      case UNKNOWN:
        curbApproach = CurbApproach.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreCurbApproach" + coreCurbApproach + " to CurbApproach is not supported.");
    }

    return curbApproach;
  }


  /**
   * Conversion from AttributeUnit to CoreAttributeUnit.
   *
   * @param attributeUnit Public AttributeUnit type
   * @return CoreAttributeUnit type
   */
  public static CostUnit convertToInternal(AttributeUnit attributeUnit) {
    // This checks the attribute unit for null before mapping it to the internal CostUnit.
    Preconditions.checkNotNull(attributeUnit, "attributeUnit");

    // The internal side of AttributeUnit is the jni CostUnit enum. Distance-like units (FEET,
    // MILES, METERS, KILOMETERS, NAUTICAL_MILES, DECIMAL_DEGREES) and time units (MINUTES, HOURS)
    // all convert through this one switch.
    CostUnit coreAttributeUnit = null;

    // There are nine pairs, including UNKNOWN. NAUTICAL_MILES becomes NAUTICALMILES and
    // DECIMAL_DEGREES becomes DECIMALDEGREES, while single-word units keep their names.
    switch (attributeUnit) {
      case FEET:
        coreAttributeUnit = CostUnit.FEET;
        break;
      case MILES:
        coreAttributeUnit = CostUnit.MILES;
        break;
      case METERS:
        coreAttributeUnit = CostUnit.METERS;
        break;
      case KILOMETERS:
        coreAttributeUnit = CostUnit.KILOMETERS;
        break;
      case NAUTICAL_MILES:
        coreAttributeUnit = CostUnit.NAUTICALMILES;
        break;
      case DECIMAL_DEGREES:
        coreAttributeUnit = CostUnit.DECIMALDEGREES;
        break;
      case MINUTES:
        coreAttributeUnit = CostUnit.MINUTES;
        break;
      case HOURS:
        coreAttributeUnit = CostUnit.HOURS;
        break;
      case UNKNOWN:
        coreAttributeUnit = CostUnit.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from AttributeUnit" + attributeUnit + " to CoreAttributeUnit is not supported.");
    }

    return coreAttributeUnit;
  }

  /**
   * Conversion from CoreAttributeUnit to AttributeUnit
   *
   * @param coreAttributeUnit Internal CoreAttributeUnit type
   * @return AttributeUnit type
   */
  public static AttributeUnit convertToPublic(CostUnit coreAttributeUnit) {
    Preconditions.checkNotNull(coreAttributeUnit, "coreAttributeUnit");

    AttributeUnit attributeUnit = null;

    // This reverses the nine CostUnit pairs. CostUnit.NAUTICALMILES, for example, comes back as
    // AttributeUnit.NAUTICAL_MILES.
    switch (coreAttributeUnit) {
      case FEET:
        attributeUnit = AttributeUnit.FEET;
        break;
      case MILES:
        attributeUnit = AttributeUnit.MILES;
        break;
      case METERS:
        attributeUnit = AttributeUnit.METERS;
        break;
      case KILOMETERS:
        attributeUnit = AttributeUnit.KILOMETERS;
        break;
      case NAUTICALMILES:
        attributeUnit = AttributeUnit.NAUTICAL_MILES;
        break;
      case DECIMALDEGREES:
        attributeUnit = AttributeUnit.DECIMAL_DEGREES;
        break;
      case MINUTES:
        attributeUnit = AttributeUnit.MINUTES;
        break;
      case HOURS:
        attributeUnit = AttributeUnit.HOURS;
        break;
      case UNKNOWN:
        attributeUnit = AttributeUnit.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreAttributeUnit" + coreAttributeUnit + " to AttributeUnit is not supported.");
    }

    return attributeUnit;
  }


  /**
   * Conversion from DirectionManeuverType to CoreDirectionManeuverType.
   *
   * @param directionManeuverType Public DirectionManeuverType type
   * @return CoreDirectionManeuverType type
   */
  public static com.esri.arcgisruntime.internal.jni.DirectionManeuverType convertToInternal(DirectionManeuverType directionManeuverType) {
    // This checks the maneuver type for null before the largest switch in the class.
    Preconditions.checkNotNull(directionManeuverType, "directionManeuverType");

    com.esri.arcgisruntime.internal.jni.DirectionManeuverType coreDirectionManeuverType = null;

    // There are thirty-two cases, one per listed maneuver including UNKNOWN. Word order is kept
    // when underscores are dropped: TURN_LEFT_RIGHT becomes TURNLEFTRIGHT and TURN_RIGHT_LEFT
    // becomes TURNRIGHTLEFT, so these two stay distinct. U_TURN becomes UTURN.
    switch (directionManeuverType) {
      case STOP:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.STOP;
        break;
      case STRAIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.STRAIGHT;
        break;
      case BEAR_LEFT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.BEARLEFT;
        break;
      case BEAR_RIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.BEARRIGHT;
        break;
      case TURN_LEFT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.TURNLEFT;
        break;
      case TURN_RIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.TURNRIGHT;
        break;
      case SHARP_LEFT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.SHARPLEFT;
        break;
      case SHARP_RIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.SHARPRIGHT;
        break;
      case U_TURN:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.UTURN;
        break;
      case FERRY:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.FERRY;
        break;
      case ROUNDABOUT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.ROUNDABOUT;
        break;
      case HIGHWAY_MERGE:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.HIGHWAYMERGE;
        break;
      case HIGHWAY_EXIT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.HIGHWAYEXIT;
        break;
      case HIGHWAY_CHANGE:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.HIGHWAYCHANGE;
        break;
      case FORK_CENTER:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.FORKCENTER;
        break;
      case FORK_LEFT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.FORKLEFT;
        break;
      case FORK_RIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.FORKRIGHT;
        break;
      case DEPART:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.DEPART;
        break;
      case TRIP_ITEM:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.TRIPITEM;
        break;
      case END_OF_FERRY:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.ENDOFFERRY;
        break;
      case RAMP_RIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.RAMPRIGHT;
        break;
      case RAMP_LEFT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.RAMPLEFT;
        break;
      case TURN_LEFT_RIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.TURNLEFTRIGHT;
        break;
      case TURN_RIGHT_LEFT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.TURNRIGHTLEFT;
        break;
      case TURN_RIGHT_RIGHT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.TURNRIGHTRIGHT;
        break;
      case TURN_LEFT_LEFT:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.TURNLEFTLEFT;
        break;
      case PEDESTRIAN_RAMP:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.PEDESTRIANRAMP;
        break;
      case ELEVATOR:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.ELEVATOR;
        break;
      case ESCALATOR:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.ESCALATOR;
        break;
      case STAIRS:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.STAIRS;
        break;
      case DOOR_PASSAGE:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.DOORPASSAGE;
        break;
      case UNKNOWN:
        coreDirectionManeuverType = com.esri.arcgisruntime.internal.jni.DirectionManeuverType.UNKNOWN;
        break;
      // A maneuver type without one of the thirty-two cases ends here with
      // UnsupportedOperationException.
      default:
        throw new UnsupportedOperationException(
          "Conversion from DirectionManeuverType" + directionManeuverType + " to CoreDirectionManeuverType is not supported.");
    }

    return coreDirectionManeuverType;
  }

  /**
   * Conversion from CoreDirectionManeuverType to DirectionManeuverType.
   *
   * @param coreDirectionManeuverType Internal CoreDirectionManeuverType type
   * @return DirectionManeuverType type
   */
  public static DirectionManeuverType convertToPublic(com.esri.arcgisruntime.internal.jni.DirectionManeuverType coreDirectionManeuverType) {
    Preconditions.checkNotNull(coreDirectionManeuverType, "coreDirectionManeuverType");

    DirectionManeuverType directionManeuverType = null;

    // This reverses the thirty-two maneuver pairs. A case missing here but present in
    // convertToInternal would make that maneuver throw on the way back, so both switches must list
    // the same constants.
    switch (coreDirectionManeuverType) {
      case STOP:
        directionManeuverType = DirectionManeuverType.STOP;
        break;
      case STRAIGHT:
        directionManeuverType = DirectionManeuverType.STRAIGHT;
        break;
      case BEARLEFT:
        directionManeuverType = DirectionManeuverType.BEAR_LEFT;
        break;
      case BEARRIGHT:
        directionManeuverType = DirectionManeuverType.BEAR_RIGHT;
        break;
      case TURNLEFT:
        directionManeuverType = DirectionManeuverType.TURN_LEFT;
        break;
      case TURNRIGHT:
        directionManeuverType = DirectionManeuverType.TURN_RIGHT;
        break;
      case SHARPLEFT:
        directionManeuverType = DirectionManeuverType.SHARP_LEFT;
        break;
      case SHARPRIGHT:
        directionManeuverType = DirectionManeuverType.SHARP_RIGHT;
        break;
      case UTURN:
        directionManeuverType = DirectionManeuverType.U_TURN;
        break;
      case FERRY:
        directionManeuverType = DirectionManeuverType.FERRY;
        break;
      case ROUNDABOUT:
        directionManeuverType = DirectionManeuverType.ROUNDABOUT;
        break;
      case HIGHWAYMERGE:
        directionManeuverType = DirectionManeuverType.HIGHWAY_MERGE;
        break;
      case HIGHWAYEXIT:
        directionManeuverType = DirectionManeuverType.HIGHWAY_EXIT;
        break;
      case HIGHWAYCHANGE:
        directionManeuverType = DirectionManeuverType.HIGHWAY_CHANGE;
        break;
      case FORKCENTER:
        directionManeuverType = DirectionManeuverType.FORK_CENTER;
        break;
      case FORKLEFT:
        directionManeuverType = DirectionManeuverType.FORK_LEFT;
        break;
      case FORKRIGHT:
        directionManeuverType = DirectionManeuverType.FORK_RIGHT;
        break;
      case DEPART:
        directionManeuverType = DirectionManeuverType.DEPART;
        break;
      case TRIPITEM:
        directionManeuverType = DirectionManeuverType.TRIP_ITEM;
        break;
      case ENDOFFERRY:
        directionManeuverType = DirectionManeuverType.END_OF_FERRY;
        break;
      case RAMPRIGHT:
        directionManeuverType = DirectionManeuverType.RAMP_RIGHT;
        break;
      case RAMPLEFT:
        directionManeuverType = DirectionManeuverType.RAMP_LEFT;
        break;
      case TURNLEFTRIGHT:
        directionManeuverType = DirectionManeuverType.TURN_LEFT_RIGHT;
        break;
      case TURNRIGHTLEFT:
        directionManeuverType = DirectionManeuverType.TURN_RIGHT_LEFT;
        break;
      case TURNRIGHTRIGHT:
        directionManeuverType = DirectionManeuverType.TURN_RIGHT_RIGHT;
        break;
      case TURNLEFTLEFT:
        directionManeuverType = DirectionManeuverType.TURN_LEFT_LEFT;
        break;
      case PEDESTRIANRAMP:
        directionManeuverType = DirectionManeuverType.PEDESTRIAN_RAMP;
        break;
      case ELEVATOR:
        directionManeuverType = DirectionManeuverType.ELEVATOR;
        break;
      case ESCALATOR:
        directionManeuverType = DirectionManeuverType.ESCALATOR;
        break;
      case STAIRS:
        directionManeuverType = DirectionManeuverType.STAIRS;
        break;
      case DOORPASSAGE:
        directionManeuverType = DirectionManeuverType.DOOR_PASSAGE;
        break;
      case UNKNOWN:
        directionManeuverType = DirectionManeuverType.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreDirectionManeuverType" + coreDirectionManeuverType + " to DirectionManeuverType is not supported.");
    }

    return directionManeuverType;
  }


  /**
   * Converts from a public enumeration to an internal enumeration.
   */
  public static StartTimeUsage2 convertToInternal(StartTimeUsage startTimeUsage) {

    // Unlike the converters above, this one has no null check. A null startTimeUsage makes the
    // switch itself throw NullPointerException. Each case returns directly instead of assigning a
    // variable.
    switch (startTimeUsage) {
      case DEPARTURE_TIME:
        return StartTimeUsage2.DEPARTURETIME;
      case ARRIVAL_TIME:
        return StartTimeUsage2.ARRIVALTIME;
      default:
        // An unmapped constant goes to EnumHelper along with its enum class. If that call returns
        // rather than throws, the method returns null, so callers of this group must handle a null
        // result.
        EnumHelper.onUnmappedPublicValue(StartTimeUsage.class, startTimeUsage);
        return null;
    }
  }

  /**
   * Converts from an internal enumeration to a public enumeration.
   */
  public static StartTimeUsage convertToPublic(StartTimeUsage2 coreStartTimeUsage) {

    // This reverses the two start-time pairs: DEPARTURETIME becomes DEPARTURE_TIME and ARRIVALTIME
    // becomes ARRIVAL_TIME. A null argument throws NullPointerException at the switch.
    switch (coreStartTimeUsage) {
      case DEPARTURETIME:
        return StartTimeUsage.DEPARTURE_TIME;
      case ARRIVALTIME:
        return StartTimeUsage.ARRIVAL_TIME;
      default:
        // This reports an internal constant that has no public counterpart. It returns null if
        // EnumHelper does not throw.
        EnumHelper.onUnmappedCoreValue(StartTimeUsage.class, coreStartTimeUsage);
        return null;
    }
  }

  /**
   * Converts from a public enumeration to an internal enumeration.
   */
  public static TravelDirection2 convertToInternal(TravelDirection travelDirection) {

    // There are two directions, and a null argument throws NullPointerException at the switch.
    // FROM_FACILITY becomes FROMFACILITY and TO_FACILITY becomes TOFACILITY.
    switch (travelDirection) {
      case FROM_FACILITY:
        return TravelDirection2.FROMFACILITY;
      case TO_FACILITY:
        return TravelDirection2.TOFACILITY;
      default:
        EnumHelper.onUnmappedPublicValue(TravelDirection.class, travelDirection);
        return null;
    }
  }

  /**
   * Converts from an internal enumeration to a public enumeration.
   */
  public static TravelDirection convertToPublic(TravelDirection2 coreTravelDirection) {

    // This reverses the two travel-direction pairs. Unlisted internal constants go to
    // EnumHelper.onUnmappedCoreValue, then null is returned.
    switch (coreTravelDirection) {
      case FROMFACILITY:
        return TravelDirection.FROM_FACILITY;
      case TOFACILITY:
        return TravelDirection.TO_FACILITY;
      default:
        EnumHelper.onUnmappedCoreValue(TravelDirection.class, coreTravelDirection);
        return null;
    }
  }

  /**
   * Converts from a public enumeration to an internal enumeration.
   */
  public static StopType convertToInternal(Stop.Type type) {

    // The public side is the nested Stop.Type enum. STOP and WAYPOINT keep their names, and
    // REST_BREAK becomes RESTBREAK.
    switch (type) {
      case STOP:
        return StopType.STOP;
      case WAYPOINT:
        return StopType.WAYPOINT;
      case REST_BREAK:
        return StopType.RESTBREAK;
      default:
        EnumHelper.onUnmappedPublicValue(Stop.Type.class, type);
        return null;
    }
  }

  /**
   * Converts from an internal enumeration to a public enumeration.
   */
  public static Stop.Type convertToPublic(StopType coreStopType) {

    // This reverses the three stop-type pairs. RESTBREAK comes back as Stop.Type.REST_BREAK, and
    // unlisted constants lead to EnumHelper and then null.
    switch (coreStopType) {
      case STOP:
        return Stop.Type.STOP;
      case WAYPOINT:
        return Stop.Type.WAYPOINT;
      case RESTBREAK:
        return Stop.Type.REST_BREAK;
      default:
        EnumHelper.onUnmappedCoreValue(Stop.Type.class, coreStopType);
        return null;
    }
  }

  /**
   * Converts from an internal enumeration to a public enumeration.
   */
  public static ServiceAreaPolygonDetail convertToPublic(ServiceAreaPolygonDetail2 corePolygonDetail) {

    // In this pair the internal-to-public method comes first. The three detail levels GENERALIZED,
    // STANDARD and HIGH have the same names on both sides.
    switch (corePolygonDetail) {
      case GENERALIZED:
        return ServiceAreaPolygonDetail.GENERALIZED;
      case STANDARD:
        return ServiceAreaPolygonDetail.STANDARD;
      case HIGH:
        return ServiceAreaPolygonDetail.HIGH;
      default:
        EnumHelper.onUnmappedCoreValue(ServiceAreaPolygonDetail.class, corePolygonDetail);
        return null;
    }
  }

  /**
   * Converts from a public enumeration to an internal enumeration.
   */
  public static ServiceAreaPolygonDetail2 convertToInternal(ServiceAreaPolygonDetail polygonDetail) {

    // This is the public-to-internal side of the polygon detail pair. A null argument throws at
    // the switch, and an unlisted constant is reported through onUnmappedPublicValue.
    switch (polygonDetail) {
      case GENERALIZED:
        return ServiceAreaPolygonDetail2.GENERALIZED;
      case STANDARD:
        return ServiceAreaPolygonDetail2.STANDARD;
      case HIGH:
        return ServiceAreaPolygonDetail2.HIGH;
      default:
        EnumHelper.onUnmappedPublicValue(ServiceAreaPolygonDetail.class, polygonDetail);
        return null;
    }
  }

  /**
   * Converts from an internal enumeration to a public enumeration.
   */
  public static ServiceAreaOverlapGeometry convertToPublic(ServiceAreaOverlapGeometry2 coreOverlapGeometry) {

    // The three overlap modes OVERLAP, DISSOLVE and SPLIT map to identically named public
    // constants.
    switch (coreOverlapGeometry) {
      case OVERLAP:
        return ServiceAreaOverlapGeometry.OVERLAP;
      case DISSOLVE:
        return ServiceAreaOverlapGeometry.DISSOLVE;
      case SPLIT:
        return ServiceAreaOverlapGeometry.SPLIT;
      default:
        EnumHelper.onUnmappedCoreValue(ServiceAreaOverlapGeometry.class, coreOverlapGeometry);
        return null;
    }

  }

  /**
   * Converts from a public enumeration to an internal enumeration.
   */
  public static ServiceAreaOverlapGeometry2 convertToInternal(ServiceAreaOverlapGeometry overlapGeometry) {

    // This is the reverse of the overlap mapping above. The pair round-trips each of the three
    // modes.
    switch (overlapGeometry) {
      case OVERLAP:
        return ServiceAreaOverlapGeometry2.OVERLAP;
      case DISSOLVE:
        return ServiceAreaOverlapGeometry2.DISSOLVE;
      case SPLIT:
        return ServiceAreaOverlapGeometry2.SPLIT;
      default:
        EnumHelper.onUnmappedPublicValue(ServiceAreaOverlapGeometry.class, overlapGeometry);
        return null;
    }
  }

  /**
   * Converts from an internal enumeration to a public enumeration.
   */
  public static ServiceAreaPolygonCutoffGeometry convertToPublic(ServiceAreaPolygonCutoffGeometry2 corePolygonCutoffGeometry) {

    // The two cutoff shapes RINGS and DISKS keep their names. Any other internal constant goes to
    // onUnmappedCoreValue.
    switch (corePolygonCutoffGeometry) {
      case RINGS:
        return ServiceAreaPolygonCutoffGeometry.RINGS;
      case DISKS:
        return ServiceAreaPolygonCutoffGeometry.DISKS;
      default:
       EnumHelper.onUnmappedCoreValue(ServiceAreaPolygonCutoffGeometry.class, corePolygonCutoffGeometry);
        return null;
    }
  }

  /**
   * Converts from a public enumeration to an internal enumeration.
   */
  public static ServiceAreaPolygonCutoffGeometry2 convertToInternal(ServiceAreaPolygonCutoffGeometry polygonCutoffGeometry) {

    // This is the public-to-internal side for cutoff geometry. Null throws at the switch, and an
    // unlisted constant leads to EnumHelper and a null return.
    switch (polygonCutoffGeometry) {
      case RINGS:
        return ServiceAreaPolygonCutoffGeometry2.RINGS;
      case DISKS:
        return ServiceAreaPolygonCutoffGeometry2.DISKS;
      default:
        EnumHelper.onUnmappedPublicValue(ServiceAreaPolygonCutoffGeometry.class, polygonCutoffGeometry);
        return null;
    }
  }

  /**
   * Converts a public {@link Stop} to an internal {@link CoreElement}.
   */
  public static CoreElement convertToInternal(Stop value) {

    // Unlike the enum converters, a null stop is allowed and yields null. Otherwise the object
    // from getInternal() is wrapped by CoreElement.fromStop. There is no reverse converter for
    // elements in this class.
    return value != null ? CoreElement.fromStop(value.getInternal()) : null;
  }

  /**
   * Converts a public {@link Facility} to an internal {@link CoreElement}.
   */
  public static CoreElement convertToInternal(Facility value) {

    // A null facility gives null. Otherwise its internal object is wrapped through
    // CoreElement.fromFacility, the factory specific to facilities.
    return value != null ? CoreElement.fromFacility(value.getInternal()) : null;
  }

  /**
   * Converts a public {@link Incident} to an internal {@link CoreElement}.
   */
  public static CoreElement convertToInternal(Incident value) {

    // This follows the same null-to-null rule. An incident's internal object goes through
    // CoreElement.fromIncident.
    return value != null ? CoreElement.fromIncident(value.getInternal()) : null;
  }

  /**
   * Converts a public {@link com.esri.arcgisruntime.tasks.networkanalysis.ServiceAreaFacility} to an internal
   * {@link CoreElement}.
   */
  public static CoreElement convertToInternal(ServiceAreaFacility value) {

    // A ServiceAreaFacility has its own overload and its own factory, fromServiceAreaFacility,
    // separate from the Facility overload above. Java picks between them by the argument's static
    // type.
    return value != null ? CoreElement.fromServiceAreaFacility(value.getInternal()) : null;
  }

  /**
   * Converts a public {@link PointBarrier} to an internal {@link CoreElement}.
   */
  public static CoreElement convertToInternal(PointBarrier value) {

    // A null point barrier gives null. Otherwise its internal object is wrapped by
    // CoreElement.fromPointBarrier.
    return value != null ? CoreElement.fromPointBarrier(value.getInternal()) : null;
  }

  /**
   * Converts a public {@link PolylineBarrier} to an internal {@link CoreElement}.
   */
  public static CoreElement convertToInternal(PolylineBarrier value) {

    // Polyline barriers use their own factory, fromPolylineBarrier, and null maps to null as in
    // the other element overloads.
    return value != null ? CoreElement.fromPolylineBarrier(value.getInternal()) : null;
  }

  /**
   * Converts a public {@link PolygonBarrier} to an internal {@link CoreElement}.
   */
  public static CoreElement convertToInternal(PolygonBarrier value) {

    // This is the last element overload: null gives null, and otherwise the polygon barrier's
    // internal object goes through CoreElement.fromPolygonBarrier.
    return value != null ? CoreElement.fromPolygonBarrier(value.getInternal()) : null;
  }
}
