/*
 * Translates between the public network-analysis enums and the core enums of the JNI layer, and
 * wraps stops, facilities, incidents and barriers as CoreElement values. Each enum converter is a
 * switch that pairs constants whose names differ only in underscores, for example
 * TRUE_SHAPE_WITH_MEASURES and TRUESHAPEWITHMEASURES. The converters up to maneuver type check for
 * null through Preconditions and throw UnsupportedOperationException from a default branch. Those
 * from StartTimeUsage onward have no null check, pass unmatched values to EnumHelper, and then
 * return null. Location status, direction message type, attribute unit and maneuver type convert
 * from core to public only, and the class keeps no state, so calls may come in any order.
 */
package com.esri.arcgisruntime.internal.networkanalysis.convert;

import com.esri.arcgisruntime.internal.bridge.EnumHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CostUnit;
import com.esri.arcgisruntime.internal.jni.BarrierType2;
import com.esri.arcgisruntime.internal.jni.NetworkLocationStatus;
import com.esri.arcgisruntime.internal.jni.RouteShapeType2;
import com.esri.arcgisruntime.internal.jni.ServiceAreaOverlapGeometry2;
import com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonCutoffGeometry2;
import com.esri.arcgisruntime.internal.jni.ServiceAreaPolygonDetail2;
import com.esri.arcgisruntime.internal.jni.StartTimeUsage2;
import com.esri.arcgisruntime.internal.jni.StopType;
import com.esri.arcgisruntime.internal.jni.TravelDirection2;
import com.esri.arcgisruntime.internal.jni.UTurnPolicy2;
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
 * Callers use the toCore methods when passing values into the core layer and the other methods
 * when reading results back. The two groups fail in different ways on an unmatched value, so a
 * caller cannot count on a single failure mode across the class.
 */
public final class NetworkEnumConverter {

  /**
   * Maps each of the three public shape types to the core constant of matching name. For example,
   * STRAIGHT_LINE gives RouteShapeType2.STRAIGHTLINE, and toRouteShapeType turns that back into
   * STRAIGHT_LINE, so the pair round-trips for these three values.
   */
  public static RouteShapeType2 toCoreRouteShapeType(RouteShapeType routeShapeType) {
    // The check runs before the switch because in Java, switching on a null enum reference throws
    // NullPointerException on its own. The string names the argument being checked.
    Preconditions.checkNotNull(routeShapeType, "routeShapeType");

    // Starts as null, but every case that returns assigns a constant to it and the default throws,
    // so the method never returns null.
    RouteShapeType2 coreRouteShapeType = null;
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
      // Catches any RouteShapeType constant that has no case above, so such a value fails here
      // with UnsupportedOperationException instead of passing through as null.
      default:
        throw new UnsupportedOperationException(
          "Conversion from RouteShapeType" + routeShapeType +
            " to CoreRouteShapeType is not supported.");
    }

    return coreRouteShapeType;
  }

  /**
   * Inverse of toCoreRouteShapeType over the same three constants. A core value outside them
   * throws from the default branch rather than yielding null.
   */
  public static RouteShapeType toRouteShapeType(RouteShapeType2 coreRouteShapeType) {
    Preconditions.checkNotNull(coreRouteShapeType, "coreRouteShapeType");

    RouteShapeType routeShapeType = null;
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
          "Conversion from CoreRouteShapeType" + coreRouteShapeType +
            " to RouteShapeType is not supported.");
    }

    return routeShapeType;
  }

  /**
   * Converts core to public only, and there is no converter back to NetworkLocationStatus here. Any core
   * status outside the four cases throws.
   */
  public static LocationStatus toLocationStatus(NetworkLocationStatus coreLocationStatus) {
    Preconditions.checkNotNull(coreLocationStatus, "coreLocationStatus");

    LocationStatus locationStatus = null;
    // ONCLOSESTNOTRESTRICTED maps to its own public status, ON_CLOSEST_NOT_RESTRICTED, not to
    // ON_CLOSEST, so callers can still tell the two apart.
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
          "Conversion from CoreLocationStatus" + coreLocationStatus +
            " to LocationStatus is not supported.");
    }

    // Always non-null at this point, since each case assigns a constant and the default throws.
    return locationStatus;
  }

  /**
   * Core-to-public only, mapping fifteen message types by name with underscores inserted, for
   * instance ESTIMATEDARRIVALTIME to ESTIMATED_ARRIVAL_TIME. The parameter type is fully qualified
   * because the public DirectionMessageType import already takes the simple name.
   */
  public static DirectionMessageType toDirectionMessageType(com.esri.arcgisruntime.internal.jni.DirectionMessageType coreDirectionMessageType) {
    Preconditions.checkNotNull(coreDirectionMessageType, "CoreDirectionMessageType");

    DirectionMessageType directionMessageType = null;
    switch (coreDirectionMessageType) {
      case LENGTH:
        directionMessageType = DirectionMessageType.LENGTH;
        break;
      case TIME:
        directionMessageType = DirectionMessageType.TIME;
        break;
      case SUMMARY:
        directionMessageType = DirectionMessageType.SUMMARY;
        break;
      case TIMEWINDOW:
        directionMessageType = DirectionMessageType.TIME_WINDOW;
        break;
      case VIOLATIONTIME:
        directionMessageType = DirectionMessageType.VIOLATION_TIME;
        break;
      case WAITTIME:
        directionMessageType = DirectionMessageType.WAIT_TIME;
        break;
      case SERVICETIME:
        directionMessageType = DirectionMessageType.SERVICE_TIME;
        break;
      case ESTIMATEDARRIVALTIME:
        directionMessageType = DirectionMessageType.ESTIMATED_ARRIVAL_TIME;
        break;
      case CUMULATIVELENGTH:
        directionMessageType = DirectionMessageType.CUMULATIVE_LENGTH;
        break;
      case STREETNAME:
        directionMessageType = DirectionMessageType.STREET_NAME;
        break;
      case ALTERNATIVENAME:
        directionMessageType = DirectionMessageType.ALTERNATIVE_NAME;
        break;
      case BRANCH:
        directionMessageType = DirectionMessageType.BRANCH;
        break;
      case TOWARD:
        directionMessageType = DirectionMessageType.TOWARD;
        break;
      case CROSSSTREET:
        directionMessageType = DirectionMessageType.CROSS_STREET;
        break;
      case EXIT:
        directionMessageType = DirectionMessageType.EXIT;
        break;
      // Reached for any core message type outside the fifteen cases. The exception text includes
      // the constant that failed.
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreDirectionMessageType" + coreDirectionMessageType +
            " to DirectionStringType is not supported.");
    }

    return directionMessageType;
  }


  /**
   * Maps the two public barrier types to core. The result is non-null whenever the method returns
   * normally.
   */
  public static BarrierType2 toCoreBarrierType(BarrierType barrierType) {
    Preconditions.checkNotNull(barrierType, "barrierType");

    BarrierType2 coreBarrierType = null;
    switch (barrierType) {
      case RESTRICTION:
        coreBarrierType = BarrierType2.RESTRICTION;
        break;
      case COST_ADJUSTMENT:
        coreBarrierType = BarrierType2.COSTADJUSTMENT;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from BarrierType" + barrierType +
            " to CoreBarrierType is not supported.");
    }

    return coreBarrierType;
  }

  /**
   * Inverse of toCoreBarrierType. COSTADJUSTMENT comes back as COST_ADJUSTMENT, RESTRICTION as
   * RESTRICTION, and any other core constant throws.
   */
  public static BarrierType toBarrierType(BarrierType2 coreBarrierType) {
    Preconditions.checkNotNull(coreBarrierType, "coreBarrierType");

    BarrierType barrierType = null;
    switch (coreBarrierType) {
      case RESTRICTION:
        barrierType = BarrierType.RESTRICTION;
        break;
      case COSTADJUSTMENT:
        barrierType = BarrierType.COST_ADJUSTMENT;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CoreBarrierType" + coreBarrierType +
            " to BarrierType is not supported.");
    }

    return barrierType;
  }

  /**
   * The four policies map one-to-one. For example, ALLOWED_AT_DEAD_ENDS_AND_INTERSECTIONS becomes
   * UTurnPolicy2.ALLOWEDATDEADENDSANDINTERSECTIONS, and toUTurnPolicy maps that back, so the pair
   * round-trips.
   */
  public static UTurnPolicy2 toCoreUTurnPolicy(UTurnPolicy uturnPolicy) {
    Preconditions.checkNotNull(uturnPolicy, "uturnPolicy");

    UTurnPolicy2 coreUTurnPolicy = null;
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
          "Conversion from UturnPolicy" + uturnPolicy +
            " to CoreUTurnPolicy is not supported.");
    }

    return coreUTurnPolicy;
  }

  /**
   * Reverses toCoreUTurnPolicy case for case. The default branch throws for any core policy
   * without a case.
   */
  public static UTurnPolicy toUTurnPolicy(UTurnPolicy2 coreUTurnPolicy) {
    Preconditions.checkNotNull(coreUTurnPolicy, "CoreUTurnPolicy");

    UTurnPolicy uturnPolicy = null;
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
          "Conversion from CoreUTurnPolicy" + coreUTurnPolicy +
            " to UturnPolicy is not supported.");
    }

    return uturnPolicy;
  }

  /**
   * The public and core DirectionsStyle enums share a simple name, so the core one is written
   * fully qualified in both the signature and the body. The three styles have identical constant
   * names on both sides.
   */
  public static com.esri.arcgisruntime.internal.jni.DirectionsStyle toCoreDirectionsStyle(DirectionsStyle directionsStyle) {
    Preconditions.checkNotNull(directionsStyle, "directionsStyle");

    com.esri.arcgisruntime.internal.jni.DirectionsStyle coreDirectionsStyle = null;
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
          "Conversion from DirectionsStyle" + directionsStyle +
            " to CoreDirectionsStyle is not supported.");
    }

    return coreDirectionsStyle;
  }

  /**
   * Inverse of toCoreDirectionsStyle, matching DESKTOP, NAVIGATION and CAMPUS by name.
   */
  public static DirectionsStyle toDirectionsStyle(com.esri.arcgisruntime.internal.jni.DirectionsStyle coreDirectionsStyle) {
    Preconditions.checkNotNull(coreDirectionsStyle, "coreDirectionsStyle");

    DirectionsStyle directionsStyle = null;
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
          "Conversion from CoreDirectionsStyle" + coreDirectionsStyle +
            " to DirectionsStyle is not supported.");
    }

    return directionsStyle;
  }

  /**
   * Five approaches map across, and UNKNOWN is carried over as an ordinary value rather than
   * falling to the default. Only a constant with no case makes this throw.
   */
  public static com.esri.arcgisruntime.internal.jni.CurbApproach toCoreCurbApproach(CurbApproach curbApproach) {
    Preconditions.checkNotNull(curbApproach, "curbApproach");

    com.esri.arcgisruntime.internal.jni.CurbApproach coreCurbApproach = null;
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
      // UNKNOWN has a case of its own, so an unset approach still converts instead of raising
      // UnsupportedOperationException.
      case UNKNOWN:
        coreCurbApproach = com.esri.arcgisruntime.internal.jni.CurbApproach.UNKNOWN;
        break;
      default:
        throw new UnsupportedOperationException(
          "Conversion from CurbApproach" + curbApproach +
            " to CoreCurbApproach is not supported.");
    }

    return coreCurbApproach;
  }

  /**
   * Reverse of toCoreCurbApproach; for example, core NOUTURN returns NO_UTURN.
   */
  public static CurbApproach toCurbApproach(com.esri.arcgisruntime.internal.jni.CurbApproach coreCurbApproach) {
    Preconditions.checkNotNull(coreCurbApproach, "coreCurbApproach");

    CurbApproach curbApproach = null;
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
          "Conversion from CoreCurbApproach" + coreCurbApproach +
            " to CurbApproach is not supported.");
    }

    return curbApproach;
  }

  /**
   * Core-to-public only. Distance units, DECIMALDEGREES and the time units MINUTES and HOURS all
   * land in the single public AttributeUnit enum. Core UNKNOWN maps to AttributeUnit.UNKNOWN, so
   * an unknown unit is returned rather than thrown.
   */
  public static AttributeUnit toAttributeUnit(CostUnit coreAttributeUnit) {
    Preconditions.checkNotNull(coreAttributeUnit, "coreAttributeUnit");

    AttributeUnit attributeUnit = null;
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
          "Conversion from CoreAttributeUnit" + coreAttributeUnit +
            " to AttributeUnit is not supported.");
    }

    return attributeUnit;
  }

  /**
   * Core-to-public only, covering 32 maneuver constants including UNKNOWN. The core type is fully
   * qualified because it differs from the public class name. Compound turns keep their order, so
   * TURNLEFTRIGHT gives TURN_LEFT_RIGHT and TURNRIGHTLEFT gives TURN_RIGHT_LEFT.
   */
  public static DirectionManeuverType toDirectionManeuverType(com.esri.arcgisruntime.internal.jni.ManeuverType coreDirectionManeuverType) {
    Preconditions.checkNotNull(coreDirectionManeuverType, "coreDirectionManeuverType");

    DirectionManeuverType directionManeuverType = null;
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
      // UTURN becomes U_TURN, with the underscore placed after the single letter.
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
      // UNKNOWN is mapped explicitly, so an unclassified core maneuver still converts and only a
      // constant without a case reaches the default.
      case UNKNOWN:
        directionManeuverType = DirectionManeuverType.UNKNOWN;
        break;
      // Throws for a core maneuver missing from the cases above, naming the offending constant in
      // the message.
      default:
        throw new UnsupportedOperationException("Conversion from CoreDirectionManeuverType"
          + coreDirectionManeuverType
          + " to DirectionManeuverType is not supported.");
    }
    return directionManeuverType;
  }

  /**
   * Unlike the converters above, this one has no Preconditions check, so a null argument throws
   * NullPointerException from the switch itself. Matching values return directly from their case.
   */
  public static StartTimeUsage2 toCoreStartTimeUsage(StartTimeUsage publicStartTimeUsage) {
    switch (publicStartTimeUsage) {
      case DEPARTURE_TIME:
        return StartTimeUsage2.DEPARTURETIME;
      case ARRIVAL_TIME:
        return StartTimeUsage2.ARRIVALTIME;
    }
    // Reached only when the constant has no case. What happens then is up to EnumHelper, and the
    // null below is returned only if that call comes back normally.
    EnumHelper.onUnmappedPublicValue(StartTimeUsage.class, publicStartTimeUsage);
    return null;
  }

  /**
   * Inverse of toCoreStartTimeUsage: DEPARTURETIME and ARRIVALTIME map back to their public names,
   * and a null argument throws from the switch.
   */
  public static StartTimeUsage toStartTimeUsage(StartTimeUsage2 coreStartTimeUsage) {
    switch (coreStartTimeUsage) {
      case DEPARTURETIME:
        return StartTimeUsage.DEPARTURE_TIME;
      case ARRIVALTIME:
        return StartTimeUsage.ARRIVAL_TIME;
    }
    // The report names the public StartTimeUsage class, the type being produced, and passes the
    // core value that had no case.
    EnumHelper.onUnmappedCoreValue(StartTimeUsage.class, coreStartTimeUsage);
    return null;
  }

  /**
   * Two directions map each way. FROM_FACILITY becomes FROMFACILITY here, and toTravelDirection
   * turns it back, so the pair round-trips.
   */
  public static TravelDirection2 toCoreTravelDirection(TravelDirection publicTravelDirection) {
    switch (publicTravelDirection) {
      case FROM_FACILITY:
        return TravelDirection2.FROMFACILITY;
      case TO_FACILITY:
        return TravelDirection2.TOFACILITY;
    }
    EnumHelper.onUnmappedPublicValue(TravelDirection.class, publicTravelDirection);
    return null;
  }

  /**
   * Core-to-public direction. An unmatched core value goes to EnumHelper, after which the method
   * returns null.
   */
  public static TravelDirection toTravelDirection(TravelDirection2 coreTravelDirection) {
    switch (coreTravelDirection) {
      case FROMFACILITY:
        return TravelDirection.FROM_FACILITY;
      case TOFACILITY:
        return TravelDirection.TO_FACILITY;
    }
    EnumHelper.onUnmappedCoreValue(TravelDirection.class, coreTravelDirection);
    return null;
  }

  /**
   * Takes the nested public Stop.Type. REST_BREAK goes to StopType.RESTBREAK, while STOP and
   * WAYPOINT keep their names.
   */
  public static StopType toCoreStopType(Stop.Type publicStopType) {
    switch (publicStopType) {
      case STOP:
        return StopType.STOP;
      case WAYPOINT:
        return StopType.WAYPOINT;
      case REST_BREAK:
        return StopType.RESTBREAK;
    }
    EnumHelper.onUnmappedPublicValue(Stop.Type.class, publicStopType);
    return null;
  }

  /**
   * Reverse mapping. The unmapped-value report names the nested public enum Stop.Type.
   */
  public static Stop.Type toStopType(StopType coreStopType) {
    switch (coreStopType) {
      case STOP:
        return Stop.Type.STOP;
      case WAYPOINT:
        return Stop.Type.WAYPOINT;
      case RESTBREAK:
        return Stop.Type.REST_BREAK;
    }
    EnumHelper.onUnmappedCoreValue(Stop.Type.class, coreStopType);
    return null;
  }

  /**
   * Core-to-public detail level, matched by the identical names GENERALIZED, STANDARD and HIGH. An
   * unmatched constant goes to EnumHelper and then null is returned.
   */
  public static ServiceAreaPolygonDetail toServiceAreaPolygonDetail(ServiceAreaPolygonDetail2 coreDetail) {
    switch (coreDetail) {
      case GENERALIZED:
        return ServiceAreaPolygonDetail.GENERALIZED;
      case STANDARD:
        return ServiceAreaPolygonDetail.STANDARD;
      case HIGH:
        return ServiceAreaPolygonDetail.HIGH;
    }
    EnumHelper.onUnmappedCoreValue(ServiceAreaPolygonDetail.class, coreDetail);
    return null;
  }

  /**
   * Public-to-core. Together with toServiceAreaPolygonDetail, it round-trips all three detail
   * levels.
   */
  public static ServiceAreaPolygonDetail2 toCoreServiceAreaPolygonDetail(ServiceAreaPolygonDetail detail) {
    switch (detail) {
      case GENERALIZED:
        return ServiceAreaPolygonDetail2.GENERALIZED;
      case STANDARD:
        return ServiceAreaPolygonDetail2.STANDARD;
      case HIGH:
        return ServiceAreaPolygonDetail2.HIGH;
    }
    EnumHelper.onUnmappedPublicValue(ServiceAreaPolygonDetail.class, detail);
    return null;
  }

  /**
   * The three overlap modes map by identical names, and a null argument throws from the switch.
   */
  public static ServiceAreaOverlapGeometry toServiceAreaOverlapGeometry(ServiceAreaOverlapGeometry2 coreGeometry) {
    switch (coreGeometry) {
      case OVERLAP:
        return ServiceAreaOverlapGeometry.OVERLAP;
      case DISSOLVE:
        return ServiceAreaOverlapGeometry.DISSOLVE;
      case SPLIT:
        return ServiceAreaOverlapGeometry.SPLIT;
    }
    EnumHelper.onUnmappedCoreValue(ServiceAreaOverlapGeometry.class, coreGeometry);
    return null;
  }

  /**
   * Public-to-core counterpart. OVERLAP, DISSOLVE and SPLIT each map to the core constant of the
   * same name.
   */
  public static ServiceAreaOverlapGeometry2 toCoreServiceAreaOverlapGeometry(ServiceAreaOverlapGeometry geometry) {
    switch (geometry) {
      case OVERLAP:
        return ServiceAreaOverlapGeometry2.OVERLAP;
      case DISSOLVE:
        return ServiceAreaOverlapGeometry2.DISSOLVE;
      case SPLIT:
        return ServiceAreaOverlapGeometry2.SPLIT;
    }
    EnumHelper.onUnmappedPublicValue(ServiceAreaOverlapGeometry.class, geometry);
    return null;
  }

  /**
   * The two cutoff shapes, RINGS and DISKS, keep their names in both enums. Any other core
   * constant is reported through EnumHelper.
   */
  public static ServiceAreaPolygonCutoffGeometry toServiceAreaPolygonCutoffGeometry(
    ServiceAreaPolygonCutoffGeometry2 coreGeometry) {
    switch (coreGeometry) {
      case RINGS:
        return ServiceAreaPolygonCutoffGeometry.RINGS;
      case DISKS:
        return ServiceAreaPolygonCutoffGeometry.DISKS;
    }
    EnumHelper.onUnmappedCoreValue(ServiceAreaPolygonCutoffGeometry.class, coreGeometry);
    return null;
  }

  /**
   * Public-to-core direction of the RINGS/DISKS mapping, reporting an unmatched public value
   * before returning null.
   */
  public static ServiceAreaPolygonCutoffGeometry2 toCoreServiceAreaPolygonCutoffGeometry(
    ServiceAreaPolygonCutoffGeometry geometry) {
    switch (geometry) {
      case RINGS:
        return ServiceAreaPolygonCutoffGeometry2.RINGS;
      case DISKS:
        return ServiceAreaPolygonCutoffGeometry2.DISKS;
    }
    EnumHelper.onUnmappedPublicValue(ServiceAreaPolygonCutoffGeometry.class, geometry);
    return null;
  }

  /**
   * Unlike the enum converters, this accepts null and returns null for it. Otherwise the stop's
   * internal object is wrapped by CoreElement.fromStop, so a caller gets a CoreElement only for a
   * present stop.
   */
  public static CoreElement toCoreStopElement(Stop stop) {
    CoreElement element = null;
    if (stop != null) {
      element = CoreElement.fromStop(stop.getInternal());
    }
    return element;
  }

  /**
   * Same null-in, null-out rule. A present facility is wrapped through CoreElement.fromFacility
   * using its getInternal value.
   */
  public static CoreElement toCoreFacilityElement(Facility facility) {
    CoreElement element = null;
    if (facility != null) {
      element = CoreElement.fromFacility(facility.getInternal());
    }
    return element;
  }

  /**
   * Returns null for a null incident; otherwise it wraps the incident's internal object with
   * CoreElement.fromIncident.
   */
  public static CoreElement toCoreIncidentElement(Incident incident) {
    CoreElement element = null;
    if (incident != null) {
      element = CoreElement.fromIncident(incident.getInternal());
    }
    return element;
  }

  /**
   * Service-area facilities have a factory of their own, fromServiceAreaFacility, separate from
   * the route facility converter above. A null argument gives null.
   */
  public static CoreElement toCoreServiceAreaFacilityElement(ServiceAreaFacility facility) {
    CoreElement element = null;
    if (facility != null) {
      element = CoreElement.fromServiceAreaFacility(facility.getInternal());
    }
    return element;
  }

  /**
   * Each barrier geometry has its own converter and factory; this one handles point barriers and
   * returns null for null.
   */
  public static CoreElement toCorePointBarrierElement(PointBarrier pointBarrier) {
    CoreElement element = null;
    if (pointBarrier != null) {
      element = CoreElement.fromPointBarrier(pointBarrier.getInternal());
    }
    return element;
  }

  /**
   * Polyline barrier counterpart, wrapping through CoreElement.fromPolylineBarrier, with null
   * passed through as null.
   */
  public static CoreElement toCorePolylineBarrierElement(PolylineBarrier polylineBarrier) {
    CoreElement element = null;
    if (polylineBarrier != null) {
      element = CoreElement.fromPolylineBarrier(polylineBarrier.getInternal());
    }
    return element;
  }

  /**
   * Polygon barrier counterpart, wrapping through CoreElement.fromPolygonBarrier. As in the other
   * element converters, the element stays null when no barrier is given.
   */
  public static CoreElement toCorePolygonBarrierElement(PolygonBarrier polygonBarrier) {
    CoreElement element = null;
    if (polygonBarrier != null) {
      element = CoreElement.fromPolygonBarrier(polygonBarrier.getInternal());
    }
    return element;
  }
}
