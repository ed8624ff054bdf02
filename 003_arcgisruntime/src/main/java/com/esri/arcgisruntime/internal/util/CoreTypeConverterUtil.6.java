package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.arcgisservices.AntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.LabelingPlacement;
import com.esri.arcgisruntime.arcgisservices.RelationshipCardinality;
import com.esri.arcgisruntime.arcgisservices.RelationshipRole;
import com.esri.arcgisruntime.arcgisservices.ServiceSourceType;
import com.esri.arcgisruntime.arcgisservices.ServiceTimeInfo;
import com.esri.arcgisruntime.arcgisservices.TextAntiAliasingMode;
import com.esri.arcgisruntime.arcgisservices.TimeUnit;
import com.esri.arcgisruntime.data.RelationshipConstraintViolation;
import com.esri.arcgisruntime.data.SyncModel;
import com.esri.arcgisruntime.geometry.GeodeticCurveType;
import com.esri.arcgisruntime.internal.jni.CoreAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.CoreBingMapsLayerStyle;
import com.esri.arcgisruntime.internal.jni.CoreDateTime;
import com.esri.arcgisruntime.internal.jni.CoreErrorDomainType;
import com.esri.arcgisruntime.internal.jni.CoreGeodeticCurveType;
import com.esri.arcgisruntime.internal.jni.CoreLabelingPlacement;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipCardinality;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipConstraintViolationType;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipRole;
import com.esri.arcgisruntime.internal.jni.CoreServiceType;
import com.esri.arcgisruntime.internal.jni.CoreSurfacePlacement;
import com.esri.arcgisruntime.internal.jni.CoreSyncModel;
import com.esri.arcgisruntime.internal.jni.CoreTextAntialiasingMode;
import com.esri.arcgisruntime.internal.jni.CoreTimeRelation;
import com.esri.arcgisruntime.internal.jni.CoreTimeUnit;
import com.esri.arcgisruntime.layers.BingMapsLayer;
import com.esri.arcgisruntime.mapping.view.LayerSceneProperties;
import java.util.Calendar;

/**
 * This class holds static one-way converters between native Core* enums and their public
 * counterparts. Behaviour on null differs by method: some return null, some return a default, and
 * some throw from the switch. Check each method before relying on it.
 */
public final class CoreTypeConverterUtil {

  /**
   * Converts a CoreAntialiasingMode to the corresponding AntiAliasingMode instance.
   *
   *
   * @param coreAntialiasingMode the CoreAntialiasingMode value to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static AntiAliasingMode convertToPublic(CoreAntialiasingMode coreAntialiasingMode) {
    // Null maps to null. Any non-null constant without a case below throws, so a non-null input
    // never yields null.
    AntiAliasingMode aliasingMode = null;
    if (coreAntialiasingMode != null) {
      switch (coreAntialiasingMode) {
        case BEST:
          aliasingMode = AntiAliasingMode.BEST;
          break;
        case FAST:
          aliasingMode = AntiAliasingMode.FAST;
          break;
        case FASTEST:
          aliasingMode = AntiAliasingMode.FASTEST;
          break;
        case NONE:
          aliasingMode = AntiAliasingMode.NONE;
          break;
        case NORMAL:
          aliasingMode = AntiAliasingMode.NORMAL;
          break;
        // This is reached only when the native enum has a constant with no public counterpart, for
        // example one added on the core side without updating this switch.
        default:
          throw new UnsupportedOperationException("Conversion from CoreAntialiasingMode " + coreAntialiasingMode +
              " to AntialiasingMode is not supported.");
      }
    }
    return aliasingMode;
  }

  /**
   * Converts a BingMapsLayer.Style to a corresponding CoreBingMapsLayerStyle instance.
   *
   *
   * @param bingMapsLayerStyle the BingMapsLayer.Style to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the value has no corresponding internal value
   */
  public static CoreBingMapsLayerStyle convertToInternal(BingMapsLayer.Style bingMapsLayerStyle) {
    CoreBingMapsLayerStyle coreBingMapsLayerStyle = null;
    // There is no null guard, so a null style throws NullPointerException from the switch, not the
    // UnsupportedOperationException below.
    switch (bingMapsLayerStyle) {
      case AERIAL:
        coreBingMapsLayerStyle = CoreBingMapsLayerStyle.AERIAL;
        break;
      case HYBRID:
        coreBingMapsLayerStyle = CoreBingMapsLayerStyle.HYBRID;
        break;
      case ROAD:
        coreBingMapsLayerStyle = CoreBingMapsLayerStyle.ROAD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from BingMapsLayer.Style " + bingMapsLayerStyle +
            " to CoreBingMapsLayerStyle is not supported.");
    }
    return coreBingMapsLayerStyle;
  }

  /**
   * Converts a CoreBingMapsLayerStyle to a non-null corresponding BingMapsLayer.Style instance.
   *
   * @param coreBingMapsLayerStyle to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static BingMapsLayer.Style convertToPublic(CoreBingMapsLayerStyle coreBingMapsLayerStyle) {
    BingMapsLayer.Style bingMapsLayerStyle = null;
    // A null core style also throws NullPointerException from this switch, so the method never
    // returns null despite the local starting as null.
    switch (coreBingMapsLayerStyle) {
      case AERIAL:
        bingMapsLayerStyle = BingMapsLayer.Style.AERIAL;
        break;
      case HYBRID:
        bingMapsLayerStyle = BingMapsLayer.Style.HYBRID;
        break;
      case ROAD:
        bingMapsLayerStyle = BingMapsLayer.Style.ROAD;
        break;
      default:
        throw new UnsupportedOperationException("Conversion from CoreBingMapsLayerStyle " + coreBingMapsLayerStyle +
            " to BingMapsLayer.Style is not supported.");
    }
    return bingMapsLayerStyle;
  }

  public static RelationshipRole convertToPublic(CoreRelationshipRole coreRelationshipRole) {

    // There is no null check, so a null argument makes the enum switch throw NullPointerException.
    // Only ORIGIN and DESTINATION return; any other constant leaves the switch.
    switch (coreRelationshipRole) {
      case ORIGIN:
        return RelationshipRole.ORIGIN;
      case DESTINATION:
        return RelationshipRole.DESTINATION;
    }

    // The compiler does not treat a switch over an enum without a default as exhaustive, so
    // control can reach here. The return below is required to compile. Null reaches the caller
    // only if this call returns normally.
    Exceptions.throwUnsupportedConversionToPublic(RelationshipRole.class, coreRelationshipRole);
    return null;
  }

  public static RelationshipCardinality convertToPublic(CoreRelationshipCardinality coreRelationshipCardinality) {

    switch (coreRelationshipCardinality) {
      case ONETOONE:
        return RelationshipCardinality.ONE_TO_ONE;
      case ONETOMANY:
        return RelationshipCardinality.ONE_TO_MANY;
      case MANYTOMANY:
        return RelationshipCardinality.MANY_TO_MANY;
    }

    // Any cardinality not listed above ends up here. A null argument never gets this far, because
    // the switch has already thrown NullPointerException.
    Exceptions.throwUnsupportedConversionToPublic(RelationshipCardinality.class, coreRelationshipCardinality);
    return null;
  }

  public static RelationshipConstraintViolation convertToPublic(
      CoreRelationshipConstraintViolationType coreRelationshipConstraintViolationType) {

    switch (coreRelationshipConstraintViolationType) {
      case NONE:
        return RelationshipConstraintViolation.NONE;
      case CARDINALITY:
        return RelationshipConstraintViolation.CARDINALITY;
      case ORPHANED:
        return RelationshipConstraintViolation.ORPHANED;
    }

    // Any violation type not listed above ends up here. Null fails earlier in the switch with
    // NullPointerException.
    Exceptions.throwUnsupportedConversionToPublic(RelationshipConstraintViolation.class,
        coreRelationshipConstraintViolationType);
    return null;
  }

  /**
   * Converts an instance to a non-null corresponding TextAntiAliasingMode instance.
   *
   *
   * @param coreTextAntialiasingMode the CoreTextAntialiasingMode value to convert
   * @return the converted value, NONE if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static TextAntiAliasingMode convertToPublic(CoreTextAntialiasingMode coreTextAntialiasingMode) {
    // Null gives NONE here, unlike the other converters in this class, which return null for null.
    // Callers of this method therefore always get a non-null mode.
    TextAntiAliasingMode aliasingMode = TextAntiAliasingMode.NONE;
    if (coreTextAntialiasingMode != null) {
      switch (coreTextAntialiasingMode) {
        case FORCE:
          aliasingMode = TextAntiAliasingMode.FORCE;
          break;
        case NONE:
          aliasingMode = TextAntiAliasingMode.NONE;
          break;
        case NORMAL:
          aliasingMode = TextAntiAliasingMode.NORMAL;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreTextAntialiasingMode " + coreTextAntialiasingMode +
              " to TextAntialiasingMode is not supported.");
      }
    }
    return aliasingMode;
  }

  /**
   * Converts a CoreLabelingPlacement to the corresponding LabelingPlacement instance.
   *
   *
   * @param coreLabelingPlacement the CoreLabelingPlacement value to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static LabelingPlacement convertToPublic(CoreLabelingPlacement coreLabelingPlacement) {
    LabelingPlacement labelingPlacement = null;
    if (coreLabelingPlacement != null) {
      // Every case maps a run-together core name to the underscored public name with the same
      // words in the same order. A new core placement needs a case here, or it will throw.
      switch (coreLabelingPlacement) {
        case LINEABOVEAFTER:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_AFTER;
          break;
        case LINEABOVEALONG:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_ALONG;
          break;
        case LINEABOVEBEFORE:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_BEFORE;
          break;
        case LINEABOVEEND:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_END;
          break;
        case LINEABOVESTART:
          labelingPlacement = LabelingPlacement.LINE_ABOVE_START;
          break;
        case LINEBELOWAFTER:
          labelingPlacement = LabelingPlacement.LINE_BELOW_AFTER;
          break;
        case LINEBELOWALONG:
          labelingPlacement = LabelingPlacement.LINE_BELOW_ALONG;
          break;
        case LINEBELOWBEFORE:
          labelingPlacement = LabelingPlacement.LINE_BELOW_BEFORE;
          break;
        case LINEBELOWEND:
          labelingPlacement = LabelingPlacement.LINE_BELOW_END;
          break;
        case LINEBELOWSTART:
          labelingPlacement = LabelingPlacement.LINE_BELOW_START;
          break;
        case LINECENTERAFTER:
          labelingPlacement = LabelingPlacement.LINE_CENTER_AFTER;
          break;
        case LINECENTERALONG:
          labelingPlacement = LabelingPlacement.LINE_CENTER_ALONG;
          break;
        case LINECENTERBEFORE:
          labelingPlacement = LabelingPlacement.LINE_CENTER_BEFORE;
          break;
        case LINECENTEREND:
          labelingPlacement = LabelingPlacement.LINE_CENTER_END;
          break;
        case LINECENTERSTART:
          labelingPlacement = LabelingPlacement.LINE_CENTER_START;
          break;
        case POINTABOVECENTER:
          labelingPlacement = LabelingPlacement.POINT_ABOVE_CENTER;
          break;
        case POINTABOVELEFT:
          labelingPlacement = LabelingPlacement.POINT_ABOVE_LEFT;
          break;
        case POINTABOVERIGHT:
          labelingPlacement = LabelingPlacement.POINT_ABOVE_RIGHT;
          break;
        case POINTBELOWCENTER:
          labelingPlacement = LabelingPlacement.POINT_BELOW_CENTER;
          break;
        case POINTBELOWLEFT:
          labelingPlacement = LabelingPlacement.POINT_BELOW_LEFT;
          break;
        case POINTBELOWRIGHT:
          labelingPlacement = LabelingPlacement.POINT_BELOW_RIGHT;
          break;
        case POINTCENTERCENTER:
          labelingPlacement = LabelingPlacement.POINT_CENTER_CENTER;
          break;
        case POINTCENTERLEFT:
          labelingPlacement = LabelingPlacement.POINT_CENTER_LEFT;
          break;
        case POINTCENTERRIGHT:
          labelingPlacement = LabelingPlacement.POINT_CENTER_RIGHT;
          break;
        case POLYGONALWAYSHORIZONTAL:
          labelingPlacement = LabelingPlacement.POLYGON_ALWAYS_HORIZONTAL;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreLabelingPlacement " + coreLabelingPlacement +
              " to LabelingPlacement is not supported.");
      }
    }
    return labelingPlacement;
  }

  /**
   * Converts a CoreTimeUnit to the corresponding TimeUnit instance.
   *
   * @param coreTimeUnit to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static TimeUnit convertToPublic(CoreTimeUnit coreTimeUnit) {
    TimeUnit timeUnit = null;
    if (coreTimeUnit != null) {
      // UNKNOWN is mapped explicitly, so the core's own unknown unit converts normally. Only
      // constants missing from this list reach the exception.
      switch (coreTimeUnit) {
        case CENTURIES:
          timeUnit = TimeUnit.CENTURIES;
          break;
        case DAYS:
          timeUnit = TimeUnit.DAYS;
          break;
        case DECADES:
          timeUnit = TimeUnit.DECADES;
          break;
        case HOURS:
          timeUnit = TimeUnit.HOURS;
          break;
        case MILLISECONDS:
          timeUnit = TimeUnit.MILLISECONDS;
          break;
        case MINUTES:
          timeUnit = TimeUnit.MINUTES;
          break;
        case MONTHS:
          timeUnit = TimeUnit.MONTHS;
          break;
        case SECONDS:
          timeUnit = TimeUnit.SECONDS;
          break;
        case WEEKS:
          timeUnit = TimeUnit.WEEKS;
          break;
        case YEARS:
          timeUnit = TimeUnit.YEARS;
          break;
        case UNKNOWN:
          timeUnit = TimeUnit.UNKNOWN;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreTimeUnit " + coreTimeUnit +
              " to TimeUnit is not supported.");
      }
    }
    return timeUnit;
  }

  /**
   * Converts a TimeUnit to the corresponding CoreTimeUnit.
   *
   * @param timeUnit the TimeUnit to convert
   * @return the converted value
   */
  public static CoreTimeUnit convertToInternal(TimeUnit timeUnit) {
    // UNKNOWN has a core counterpart in both directions, so an unknown unit survives a round trip
    // and is not rejected.
    switch (timeUnit) {
      case UNKNOWN:
        return CoreTimeUnit.UNKNOWN;
      case CENTURIES:
        return CoreTimeUnit.CENTURIES;
      case DAYS:
        return CoreTimeUnit.DAYS;
      case DECADES:
        return CoreTimeUnit.DECADES;
      case HOURS:
        return CoreTimeUnit.HOURS;
      case MILLISECONDS:
        return CoreTimeUnit.MILLISECONDS;
      case MINUTES:
        return CoreTimeUnit.MINUTES;
      case MONTHS:
        return CoreTimeUnit.MONTHS;
      case SECONDS:
        return CoreTimeUnit.SECONDS;
      case WEEKS:
        return CoreTimeUnit.WEEKS;
      case YEARS:
        return CoreTimeUnit.YEARS;
      // This branch is reached only for a TimeUnit constant not listed above. The return after the
      // helper is needed because the compiler cannot tell whether the call completes. A null
      // timeUnit never gets here; the switch throws NullPointerException first.
      default:
        Exceptions.throwUnsupportedConversion("TimeUnit", timeUnit, "CoreTimeUnit");
        return null;

    }
  }

  /**
   * Converts a CoreTimeRelation to the corresponding TimeRelation instance.
   *
   * @param coreTimeRelation the CoreTimeRelation instance to convert
   * @return the converted value, or null if the given value is null
   * @throws UnsupportedOperationException if the native value has no corresponding public value
   */
  public static ServiceTimeInfo.TimeRelation convertToPublic(CoreTimeRelation coreTimeRelation) {
    ServiceTimeInfo.TimeRelation timeRelation = null;
    if (coreTimeRelation != null) {
      // UNKNOWN converts to the public UNKNOWN. Only core relations not listed here throw.
      switch (coreTimeRelation) {
        case OVERLAPS:
          timeRelation = ServiceTimeInfo.TimeRelation.OVERLAPS;
          break;
        case AFTERSTARTOVERLAPSEND:
          timeRelation = ServiceTimeInfo.TimeRelation.AFTER_START_OVERLAPS_END;
          break;
        case OVERLAPSSTARTWITHINEND:
          timeRelation = ServiceTimeInfo.TimeRelation.OVERLAPS_START_WITHIN_END;
          break;
        case UNKNOWN:
          timeRelation = ServiceTimeInfo.TimeRelation.UNKNOWN;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreTimeRelation " + coreTimeRelation +
              " to TimeRelation is not supported.");
      }
    }
    return timeRelation;
  }

  /**
   * Converts a CoreServiceType to the corresponding ServiceSourceType.
   *
   * @param coreServiceType to convert
   * @return the converted value
   */
  public static ServiceSourceType convertToPublic(CoreServiceType coreServiceType) {
    ServiceSourceType serviceSourceType = null;
    if (coreServiceType != null) {
      // Null gives null. A core service type not listed here throws UnsupportedOperationException,
      // even though the Javadoc above declares no exception.
      switch (coreServiceType) {
        case FEATURESERVICE:
          serviceSourceType = ServiceSourceType.FEATURE_SERVICE;
          break;
        case IMAGESERVICE:
          serviceSourceType = ServiceSourceType.IMAGE_SERVICE;
          break;
        case MAPSERVICE:
          serviceSourceType = ServiceSourceType.MAP_SERVICE;
          break;
        case UNKNOWN:
          serviceSourceType = ServiceSourceType.UNKNOWN;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreServiceType " + coreServiceType
              + " to ServiceSourceType is not supported.");
      }
    }
    return serviceSourceType;
  }

  /**
   * Converts a Calendar instance to the corresponding CoreDateTime instance.
   *
   * @param calendar the Calendar instance to convert
   * @return the converted value
   */
  public static CoreDateTime convertToInternal(Calendar calendar) {
    CoreDateTime retVal = null;

    // Only the instant is transferred. getTimeInMillis() gives milliseconds since the Unix epoch
    // in UTC, so the Calendar's time zone and locale are dropped. For example, one second past the
    // epoch is sent as 1000.
    if (calendar != null) {
      retVal = CoreDateTime.fromUnixMilliseconds(calendar.getTimeInMillis());
    }
    return retVal;
  }

  /**
   * Converts a CoreDateTime instance to the corresponding Calendar instance.
   *
   * @param coreDateTime the CoreDateTime instance to convert
   * @return the converted value
   */
  public static Calendar convertToPublic(CoreDateTime coreDateTime) {
    Calendar retVal = null;

    // The Calendar is rebuilt from the core instant alone. Its fields are filled in by
    // CalendarUtil, so they need not match the zone of any Calendar that was originally passed in.
    // Null maps to null.
    if (coreDateTime != null) {
      retVal = CalendarUtil.createCalendarFromTimeInMillis(coreDateTime.toUnixMilliseconds());
    }
    return retVal;
  }

  /**
   * Converts a CoreSyncModel enum instance to the corresponding SyncModel instance.
   *
   * @param coreSyncModel the CoreSyncModel instance to convert
   * @return the corresponding SyncModel instance
   * @throws UnsupportedOperationException if the native value has no corresponding SyncModel
   */
  public static SyncModel convertToPublic(CoreSyncModel coreSyncModel) {
    SyncModel result = null;
    if (coreSyncModel != null) {
      // The core names LAYER and GEODATABASE map to PER_LAYER and PER_GEODATABASE.
      // convertToInternal uses the reverse pairs, so a round trip returns the same value.
      switch (coreSyncModel) {
        case LAYER:
          result = SyncModel.PER_LAYER;
          break;
        case GEODATABASE:
          result = SyncModel.PER_GEODATABASE;
          break;
        case NONE:
          result = SyncModel.NONE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreSyncModel " + coreSyncModel + " to SyncModel not supported.");
      }
    }
    return result;
  }

  /**
   * Converts a SyncModel enum instance to the corresponding CoreSyncModel instance.
   *
   * @param syncModel the SyncModel instance to convert
   * @return the corresponding CoreSyncModel instance
   * @throws UnsupportedOperationException if the value has no corresponding CoreSyncModel
   */
  public static CoreSyncModel convertToInternal(SyncModel syncModel) {
    CoreSyncModel result = null;
    if (syncModel != null) {
      // PER_GEODATABASE and PER_LAYER drop their prefix on the core side. This is the exact
      // inverse of convertToPublic for all three constants.
      switch (syncModel) {
        case PER_GEODATABASE:
          result = CoreSyncModel.GEODATABASE;
          break;
        case PER_LAYER:
          result = CoreSyncModel.LAYER;
          break;
        case NONE:
          result = CoreSyncModel.NONE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from SyncModel " + syncModel + " to CoreSyncModel not supported.");
      }
    }
    return result;
  }

  /**
   * Converts a CoreGeodeticCurveType enum instance to the corresponding GeodeticCurveType instance.
   *
   * @param coreGeodeticCurveType the CoreGeodeticCurveType instance to convert
   * @return the corresponding GeodeticCurveType instance
   */
  public static GeodeticCurveType convertToPublic(CoreGeodeticCurveType coreGeodeticCurveType) {
    GeodeticCurveType result = null;
    if (coreGeodeticCurveType != null) {
      switch (coreGeodeticCurveType) {
        case GEODESIC:
          result = GeodeticCurveType.GEODESIC;
          break;
        case GREATELLIPTIC:
          result = GeodeticCurveType.GREAT_ELLIPTIC;
          break;
        case LOXODROME:
          result = GeodeticCurveType.LOXODROME;
          break;
        case NORMALSECTION:
          result = GeodeticCurveType.NORMAL_SECTION;
          break;
        case SHAPEPRESERVING:
          result = GeodeticCurveType.SHAPE_PRESERVING;
          break;
        // This default has no throw or break of its own. If the helper returns normally, result
        // stays null and null is returned, which looks the same as a null argument.
        default:
          Exceptions.throwUnsupportedConversionToPublic(GeodeticCurveType.class, coreGeodeticCurveType);
      }
    }
    return result;
  }

  /**
   * Converts a GeodeticCurveType enum instance to the corresponding CoreGeodeticCurveType instance.
   *
   * @param geodeticCurveType the GeodeticCurveType to convert
   * @return the converted value
   */
  public static CoreGeodeticCurveType convertToInternal(GeodeticCurveType geodeticCurveType) {
    CoreGeodeticCurveType result = null;
    if (geodeticCurveType != null) {
      switch (geodeticCurveType) {
        case GEODESIC:
          result = CoreGeodeticCurveType.GEODESIC;
          break;
        case GREAT_ELLIPTIC:
          result = CoreGeodeticCurveType.GREATELLIPTIC;
          break;
        case LOXODROME:
          result = CoreGeodeticCurveType.LOXODROME;
          break;
        case NORMAL_SECTION:
          result = CoreGeodeticCurveType.NORMALSECTION;
          break;
        case SHAPE_PRESERVING:
          result = CoreGeodeticCurveType.SHAPEPRESERVING;
          break;
        // As in convertToPublic, result is still null here. A normal return from the helper gives
        // the caller null for a non-null input.
        default:
          Exceptions.throwUnsupportedConversionToInternal(GeodeticCurveType.class, geodeticCurveType);
      }
    }
    return result;
  }

  /**
   * Convert the CoreErrorDomain value into a public ErrorDomain value.
   *
   * @param coreErrorDomain to convert
   * @return a non-null public ErrorDomain value represented the Core value
   */
  public static ArcGISRuntimeException.ErrorDomain convertToPublic(CoreErrorDomainType coreErrorDomain) {
    // This method never returns null and never throws. A null domain and any domain not listed
    // below both give UNKNOWN, so error reporting cannot fail on an unexpected core value.
    ArcGISRuntimeException.ErrorDomain domain = ArcGISRuntimeException.ErrorDomain.UNKNOWN;
    if (coreErrorDomain != null) {
      switch (coreErrorDomain) {
        case ARCGISRUNTIME:
          domain = ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME;
          break;
        case ARCGISSERVER:
          domain = ArcGISRuntimeException.ErrorDomain.ARCGIS_SERVER;
          break;
        // Any core domain not named above, including ones added to the native enum later, falls to
        // UNKNOWN rather than reaching an exception path.
        default:
          domain = ArcGISRuntimeException.ErrorDomain.UNKNOWN;
          break;
      }
    }
    return domain;
  }

  /**
   * Converts a CoreSurfacePlacement instance to the corresponding SurfacePlacement instance.
   *
   * @param coreSurfacePlacement to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the Core value has no corresponding public value
   */
  public static LayerSceneProperties.SurfacePlacement convertToPublic(CoreSurfacePlacement coreSurfacePlacement) {
    LayerSceneProperties.SurfacePlacement result = null;
    if (coreSurfacePlacement != null) {
      // Apart from the merged draped pair, each core placement maps one-to-one. Constants not
      // listed here throw.
      switch (coreSurfacePlacement) {
        case ABSOLUTE:
          result = LayerSceneProperties.SurfacePlacement.ABSOLUTE;
          break;
        // DRAPED and DRAPEDBILLBOARDED both come back as DRAPED_BILLBOARDED, so this mapping is
        // many-to-one. A public DRAPED sent to the core as DRAPED returns as DRAPED_BILLBOARDED,
        // not as DRAPED. Code that compares a placement before and after a core round trip must
        // allow for this.
        case DRAPED:
        case DRAPEDBILLBOARDED:
          result = LayerSceneProperties.SurfacePlacement.DRAPED_BILLBOARDED;
          break;
        case RELATIVE:
          result = LayerSceneProperties.SurfacePlacement.RELATIVE;
          break;
        case DRAPEDFLAT:
          result = LayerSceneProperties.SurfacePlacement.DRAPED_FLAT;
          break;
        case RELATIVETOSCENE:
          result = LayerSceneProperties.SurfacePlacement.RELATIVE_TO_SCENE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from CoreSurfacePlacement " + coreSurfacePlacement +
              " to SurfacePlacement not supported.");
      }
    }
    return result;
  }

  /**
   * Converts a SurfacePlacement instance to the corresponding CoreSurfacePlacement instance.
   *
   * @param surfacePlacement to convert
   * @return the converted value
   * @throws UnsupportedOperationException if the public value has no corresponding Core value
   */
  public static CoreSurfacePlacement convertToInternal(LayerSceneProperties.SurfacePlacement surfacePlacement) {
    CoreSurfacePlacement result = null;
    if (surfacePlacement != null) {
      switch (surfacePlacement) {
        case ABSOLUTE:
          result = CoreSurfacePlacement.ABSOLUTE;
          break;
        // Public DRAPED and DRAPED_BILLBOARDED go to distinct core values here, even though
        // convertToPublic merges them back into one.
        case DRAPED:
          result = CoreSurfacePlacement.DRAPED;
          break;
        case RELATIVE:
          result = CoreSurfacePlacement.RELATIVE;
          break;
        case DRAPED_BILLBOARDED:
          result = CoreSurfacePlacement.DRAPEDBILLBOARDED;
          break;
        case DRAPED_FLAT:
          result = CoreSurfacePlacement.DRAPEDFLAT;
          break;
        case RELATIVE_TO_SCENE:
          result = CoreSurfacePlacement.RELATIVETOSCENE;
          break;
        default:
          throw new UnsupportedOperationException("Conversion from SurfacePlacement " + surfacePlacement +
              " to CoreSurfacePlacement not supported.");
      }
    }
    return result;
  }
}
