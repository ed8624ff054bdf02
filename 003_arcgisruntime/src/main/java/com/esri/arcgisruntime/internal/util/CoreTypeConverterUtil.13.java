package com.esri.arcgisruntime.internal.util;
import com.esri.arcgisruntime.internal.jni.CoreDestinationTableRowFilter;
import com.esri.arcgisruntime.internal.jni.CoreKMLColorMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreKMLTourStatus;
import com.esri.arcgisruntime.internal.jni.CoreKMLUnitsType;
import com.esri.arcgisruntime.internal.jni.CoreKMLViewRefreshMode;
import com.esri.arcgisruntime.internal.jni.CoreNavigationConstraint;
import com.esri.arcgisruntime.internal.jni.CoreOfflineUpdateAvailability;
import com.esri.arcgisruntime.internal.jni.CorePreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.internal.jni.CorePreplannedUpdateMode;
import com.esri.arcgisruntime.internal.jni.CoreSpaceEffect;
import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociationRole;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkAttributeDataType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityNetworkSourceUsageType;
import com.esri.arcgisruntime.internal.jni.CoreUtilityTraceResultType;
import com.esri.arcgisruntime.mapping.NavigationConstraint;
import com.esri.arcgisruntime.mapping.view.SpaceEffect;
import com.esri.arcgisruntime.ogc.kml.KmlColorMode;
import com.esri.arcgisruntime.ogc.kml.KmlRefreshMode;
import com.esri.arcgisruntime.ogc.kml.KmlTourStatus;
import com.esri.arcgisruntime.ogc.kml.KmlUnitsType;
import com.esri.arcgisruntime.ogc.kml.KmlViewRefreshMode;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapParameters;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineUpdateAvailability;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedScheduledUpdatesOption;
import com.esri.arcgisruntime.tasks.offlinemap.PreplannedUpdateMode;
import com.esri.arcgisruntime.utilitynetworks.UtilityAssociationRole;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkAttribute;
import com.esri.arcgisruntime.utilitynetworks.UtilityNetworkSource;
import com.esri.arcgisruntime.utilitynetworks.UtilityTraceResult;

/**
 * Utility class that converts values between the public API enums and their internal core counterparts.
 */
public final class CoreTypeConverterUtil {

  /**
   * Converts {@link CoreDestinationTableRowFilter} to {@link GenerateOfflineMapParameters.DestinationTableRowFilter}
   *
   * @param coreDestinationTableRowFilter {@link CoreDestinationTableRowFilter}
   * @return {@link GenerateOfflineMapParameters.DestinationTableRowFilter}
   */
  public static GenerateOfflineMapParameters.DestinationTableRowFilter convertToPublic(CoreDestinationTableRowFilter coreDestinationTableRowFilter) {
    // Switching on a null enum throws NullPointerException before any case is tested, so a null
    // argument never reaches the default branch. Cases match constants by name, not by ordinal, so
    // reordering either enum leaves the result unchanged.
    switch (coreDestinationTableRowFilter) {
      case ALL:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.ALL;

      // Core constants drop the underscore, so RELATEDONLY maps to RELATED_ONLY. Keep this pair
      // the exact inverse of the one in convertToInternal so a value survives a round trip.
      case RELATEDONLY:
        return GenerateOfflineMapParameters.DestinationTableRowFilter.RELATED_ONLY;

      default:
        // Any core constant without a case here, such as one added to the core enum later, lands
        // in this branch. It is reported with the public target class and the offending value.
        Exceptions.throwUnsupportedConversionToPublic(
          GenerateOfflineMapParameters.DestinationTableRowFilter.class, coreDestinationTableRowFilter);
    }

    // The compiler does not treat the helper call in default as ending the method, so this return
    // is required. A caller sees null only if that helper returns normally.
    return null;
  }

  /**
   * Converts {@link GenerateOfflineMapParameters.DestinationTableRowFilter} to {@link CoreDestinationTableRowFilter}
   *
   * @param destinationTableRowFilter {@link GenerateOfflineMapParameters.DestinationTableRowFilter}
   * @return {@link CoreDestinationTableRowFilter}
   */
  public static CoreDestinationTableRowFilter convertToInternal(
      GenerateOfflineMapParameters.DestinationTableRowFilter destinationTableRowFilter) {
    // This is the mirror of the core-to-public mapping above. A null argument throws
    // NullPointerException here rather than reaching default.
    switch (destinationTableRowFilter) {
      case ALL:
        return CoreDestinationTableRowFilter.ALL;

      case RELATED_ONLY:
        return CoreDestinationTableRowFilter.RELATEDONLY;

      default:
        // This overload takes the source type name, the value and the target type name as plain
        // strings. Renaming either type will not update the message text.
        Exceptions.throwUnsupportedConversion("GenerateOfflineMapParameters.DestinationTableRowFilter", destinationTableRowFilter,
          "CoreDestinationTableRowFilter");
    }

    return null;
  }

  /**
   * Converts {@link NavigationConstraint} enum to {@link CoreNavigationConstraint} enum.
   *
   * @param navigationConstraint to be converted
   * @return {@link CoreNavigationConstraint}
   */
  public static CoreNavigationConstraint convertToInternal(NavigationConstraint navigationConstraint) {
    // Both directions must list the same constants. A public value added without a case here falls
    // to default instead of reaching the core.
    switch (navigationConstraint) {
      case NONE:
        return CoreNavigationConstraint.NONE;

      case STAY_ABOVE:
        // STAY_ABOVE and STAYABOVE differ only by the underscore; the pairing is by name, so it
        // must be kept by hand.
        return CoreNavigationConstraint.STAYABOVE;

      default:
        // The public-to-core direction reports failures with the public source class.
        Exceptions.throwUnsupportedConversionToInternal(NavigationConstraint.class, navigationConstraint);
    }
    return null;
  }

  /**
   * Converts {@link CoreNavigationConstraint} enum to {@link NavigationConstraint} enums.
   *
   * @param coreNavigationConstraint to be converted
   * @return {@link NavigationConstraint}
   */
  public static NavigationConstraint convertToPublic(CoreNavigationConstraint coreNavigationConstraint) {
    switch (coreNavigationConstraint) {
      case NONE:
        return NavigationConstraint.NONE;

      case STAYABOVE:
        return NavigationConstraint.STAY_ABOVE;

      default:
        // The core-to-public direction reports failures with the public target class, not the core
        // class.
        Exceptions.throwUnsupportedConversionToPublic(NavigationConstraint.class, coreNavigationConstraint);
    }
    return null;
  }

  /**
   * Converts {@link KmlTourStatus} enum to {@link CoreKMLTourStatus} enum.
   *
   * @param kmlTourStatus to be converted
   * @return {@link CoreKMLTourStatus}
   */
  public static CoreKMLTourStatus convertToInternal(KmlTourStatus kmlTourStatus) {
    // Six states map one to one, so a status converted to core and back is unchanged. For example,
    // NOT_INITIALIZED goes to NOTINITIALIZED and back to NOT_INITIALIZED.
    switch (kmlTourStatus) {
      case NOT_INITIALIZED:
        return CoreKMLTourStatus.NOTINITIALIZED;

      case INITIALIZING:
        return CoreKMLTourStatus.INITIALIZING;

      case INITIALIZED:
        return CoreKMLTourStatus.INITIALIZED;

      case PLAYING:
        return CoreKMLTourStatus.PLAYING;

      case PAUSED:
        return CoreKMLTourStatus.PAUSED;

      case COMPLETED:
        return CoreKMLTourStatus.COMPLETED;

      default:
        Exceptions.throwUnsupportedConversionToInternal(KmlTourStatus.class, kmlTourStatus);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLTourStatus} to {@link KmlTourStatus}
   *
   * @param coreKMLTourStatus to be converted
   * @return {@link KmlTourStatus}
   */
  public static KmlTourStatus convertToPublic(CoreKMLTourStatus coreKMLTourStatus) {
    // The cases appear in a different order from convertToInternal, with PAUSED before PLAYING.
    // Each case returns at once, so order has no effect on the result.
    switch (coreKMLTourStatus) {
      case NOTINITIALIZED:
        return KmlTourStatus.NOT_INITIALIZED;

      case INITIALIZING:
        return KmlTourStatus.INITIALIZING;

      case INITIALIZED:
        return KmlTourStatus.INITIALIZED;

      case PAUSED:
        return KmlTourStatus.PAUSED;

      case PLAYING:
        return KmlTourStatus.PLAYING;

      case COMPLETED:
        return KmlTourStatus.COMPLETED;

      default:
        Exceptions.throwUnsupportedConversionToPublic(KmlTourStatus.class, coreKMLTourStatus);
    }
    return null;
  }

  /**
   * Converts {@link KmlRefreshMode} to {@link CoreKMLRefreshMode}
   *
   * @param kmlRefreshMode to be converted
   * @return {@link CoreKMLRefreshMode}
   */
  public static CoreKMLRefreshMode convertToInternal(KmlRefreshMode kmlRefreshMode) {
    // Three refresh modes map one to one; only the underscore in each public name differs.
    switch (kmlRefreshMode) {
      case ON_CHANGE:
        return CoreKMLRefreshMode.ONCHANGE;

      case ON_INTERVAL:
        return CoreKMLRefreshMode.ONINTERVAL;

      case ON_EXPIRE:
        return CoreKMLRefreshMode.ONEXPIRE;

      default:
        Exceptions.throwUnsupportedConversionToInternal(KmlRefreshMode.class, kmlRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLRefreshMode} to {@link KmlRefreshMode}
   *
   * @param coreKMLRefreshMode to be converted
   * @return {@link KmlRefreshMode} equivalent enum
   */
  public static KmlRefreshMode convertToPublic(CoreKMLRefreshMode coreKMLRefreshMode) {

    // A core refresh mode with no public counterpart falls to default instead of being mapped to a
    // nearby mode.
    switch (coreKMLRefreshMode) {

      case ONCHANGE:
        return KmlRefreshMode.ON_CHANGE;

      case ONINTERVAL:
        return KmlRefreshMode.ON_INTERVAL;

      case ONEXPIRE:
        return KmlRefreshMode.ON_EXPIRE;

      default:
        Exceptions.throwUnsupportedConversionToPublic(KmlRefreshMode.class, coreKMLRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link KmlViewRefreshMode} to {@link CoreKMLViewRefreshMode}
   *
   * @param kmlViewRefreshMode to be converted
   * @return {@link CoreKMLViewRefreshMode}
   */
  public static CoreKMLViewRefreshMode convertToInternal(KmlViewRefreshMode kmlViewRefreshMode) {
    // NEVER keeps the same spelling on both sides; the other three modes drop the underscore in
    // the core enum.
    switch (kmlViewRefreshMode) {
      case NEVER:
        return CoreKMLViewRefreshMode.NEVER;

      case ON_STOP:
        return CoreKMLViewRefreshMode.ONSTOP;

      case ON_REQUEST:
        return CoreKMLViewRefreshMode.ONREQUEST;

      case ON_REGION:
        return CoreKMLViewRefreshMode.ONREGION;

      default:
        Exceptions.throwUnsupportedConversionToInternal(KmlViewRefreshMode.class, kmlViewRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLViewRefreshMode} to {@link KmlViewRefreshMode}
   *
   * @param coreKMLViewRefreshMode to be converted
   * @return {@link KmlViewRefreshMode}
   */
  public static KmlViewRefreshMode convertToPublic(CoreKMLViewRefreshMode coreKMLViewRefreshMode) {

    // This must stay the inverse of the public-to-core mapping above. A missing case sends that
    // value to default in only one direction.
    switch (coreKMLViewRefreshMode) {
      case NEVER:
        return KmlViewRefreshMode.NEVER;

      case ONSTOP:
        return KmlViewRefreshMode.ON_STOP;

      case ONREQUEST:
        return KmlViewRefreshMode.ON_REQUEST;

      case ONREGION:
        return KmlViewRefreshMode.ON_REGION;

      default:
        Exceptions.throwUnsupportedConversionToPublic(KmlViewRefreshMode.class, coreKMLViewRefreshMode);
    }
    return null;
  }

  /**
   * Converts {@link CoreSpaceEffect} to {@link SpaceEffect}
   *
   * @param coreSpaceEffect to be converted
   * @return {@link SpaceEffect}
   */
  public static SpaceEffect convertToPublic(CoreSpaceEffect coreSpaceEffect) {

    // Both space effects keep identical names on each side.
    switch (coreSpaceEffect) {

      case TRANSPARENT:
        return SpaceEffect.TRANSPARENT;

      case STARS:
        return SpaceEffect.STARS;

      default:
        Exceptions.throwUnsupportedConversionToPublic(SpaceEffect.class, coreSpaceEffect);
    }
    return null;
  }

  /**
   * Converts {@link SpaceEffect} to {@link CoreSpaceEffect}
   *
   * @param spaceEffect to be converted
   * @return {@link CoreSpaceEffect}
   */
  public static CoreSpaceEffect convertToInternal(SpaceEffect spaceEffect) {

    switch (spaceEffect) {

      case TRANSPARENT:
        return CoreSpaceEffect.TRANSPARENT;

      case STARS:
        return CoreSpaceEffect.STARS;

      default:
        Exceptions.throwUnsupportedConversionToInternal(SpaceEffect.class, spaceEffect);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLColorMode} to {@link KmlColorMode}
   *
   * @param coreKMLColorMode to be converted
   * @return {@link KmlColorMode}
   */
  public static KmlColorMode convertToPublic(CoreKMLColorMode coreKMLColorMode) {
    // Only NORMAL and RANDOM are handled; any other core color mode reaches default.
    switch (coreKMLColorMode) {
      case NORMAL:
        return KmlColorMode.NORMAL;
      case RANDOM:
        return KmlColorMode.RANDOM;
      default:
        Exceptions.throwUnsupportedConversionToPublic(KmlColorMode.class, coreKMLColorMode);
    }
    return null;
  }

  /**
   * Converts {@link KmlColorMode} to {@link CoreKMLColorMode}
   *
   * @param kmlColorMode to be converted
   * @return {@link CoreKMLColorMode}
   */
  public static CoreKMLColorMode convertToInternal(KmlColorMode kmlColorMode) {
    switch (kmlColorMode) {
      case NORMAL:
        return CoreKMLColorMode.NORMAL;

      case RANDOM:
        return CoreKMLColorMode.RANDOM;

      default:
        Exceptions.throwUnsupportedConversionToInternal(KmlColorMode.class, kmlColorMode);
    }
    return null;
  }

  /**
   * Converts {@link PreplannedUpdateMode} to {@link CorePreplannedUpdateMode}
   *
   * @param preplannedUpdateMode to be converted
   * @return {@link CorePreplannedUpdateMode}
   */
  public static CorePreplannedUpdateMode convertToInternal(PreplannedUpdateMode preplannedUpdateMode) {
    // Three modes map one to one. For example, DOWNLOAD_SCHEDULED_UPDATES becomes
    // DOWNLOADSCHEDULEDUPDATES and converts back to DOWNLOAD_SCHEDULED_UPDATES.
    switch (preplannedUpdateMode) {
      case NO_UPDATES:
        return CorePreplannedUpdateMode.NOUPDATES;

      case SYNC_WITH_FEATURE_SERVICES:
        return CorePreplannedUpdateMode.SYNCWITHFEATURESERVICES;

      case DOWNLOAD_SCHEDULED_UPDATES:
        return CorePreplannedUpdateMode.DOWNLOADSCHEDULEDUPDATES;

      default:
        Exceptions.throwUnsupportedConversionToInternal(PreplannedUpdateMode.class, preplannedUpdateMode);
    }
    return null;
  }

  /**
   * Converts {@link CorePreplannedUpdateMode} to {@link PreplannedUpdateMode}
   *
   * @param corePreplannedUpdateMode to be converted
   * @return {@link PreplannedUpdateMode}
   */
  public static PreplannedUpdateMode convertToPublic(CorePreplannedUpdateMode corePreplannedUpdateMode) {
    // This is the reverse of the mapping above; a core mode with no case here reaches default.
    switch (corePreplannedUpdateMode) {
      case NOUPDATES:
        return PreplannedUpdateMode.NO_UPDATES;

      case SYNCWITHFEATURESERVICES:
        return PreplannedUpdateMode.SYNC_WITH_FEATURE_SERVICES;

      case DOWNLOADSCHEDULEDUPDATES:
        return PreplannedUpdateMode.DOWNLOAD_SCHEDULED_UPDATES;

      default:
        Exceptions.throwUnsupportedConversionToPublic(PreplannedUpdateMode.class, corePreplannedUpdateMode);
    }
    return null;
  }

  /**
   * Converts {@link PreplannedScheduledUpdatesOption} to {@link CorePreplannedScheduledUpdatesOption}
   *
   * @param preplannedScheduledUpdatesOption to be converted
   * @return {@link CorePreplannedScheduledUpdatesOption}
   */
  public static CorePreplannedScheduledUpdatesOption convertToInternal(
      PreplannedScheduledUpdatesOption preplannedScheduledUpdatesOption) {
    // NO_UPDATES here belongs to a different enum from PreplannedUpdateMode.NO_UPDATES. The two
    // map to different core types and must not be mixed up.
    switch (preplannedScheduledUpdatesOption) {
      case NO_UPDATES:
        return CorePreplannedScheduledUpdatesOption.NOUPDATES;

      case DOWNLOAD_ALL_UPDATES:
        return CorePreplannedScheduledUpdatesOption.DOWNLOADALLUPDATES;

      default:
        Exceptions.throwUnsupportedConversionToInternal(PreplannedScheduledUpdatesOption.class,
          preplannedScheduledUpdatesOption);
    }
    return null;
  }

  /**
   * Converts {@link CorePreplannedScheduledUpdatesOption} to {@link PreplannedScheduledUpdatesOption}
   *
   * @param corePreplannedScheduledUpdatesOption to be converted
   * @return {@link PreplannedScheduledUpdatesOption}
   */
  public static PreplannedScheduledUpdatesOption convertToPublic(
      CorePreplannedScheduledUpdatesOption corePreplannedScheduledUpdatesOption) {
    switch (corePreplannedScheduledUpdatesOption) {
      case NOUPDATES:
        return PreplannedScheduledUpdatesOption.NO_UPDATES;

      case DOWNLOADALLUPDATES:
        return PreplannedScheduledUpdatesOption.DOWNLOAD_ALL_UPDATES;

      default:
        Exceptions.throwUnsupportedConversionToPublic(PreplannedScheduledUpdatesOption.class,
          corePreplannedScheduledUpdatesOption);
    }
    return null;
  }

  /**
   * Converts {@link CoreKMLUnitsType} to {@link KmlUnitsType}
   *
   * @param coreKMLUnitsType to be converted
   * @return {@link KmlUnitsType}
   */
  public static KmlUnitsType convertToPublic(CoreKMLUnitsType coreKMLUnitsType) {

    // INSETPIXELS becomes INSET_PIXELS; FRACTION and PIXELS keep their names.
    switch (coreKMLUnitsType) {

      case FRACTION:
        return KmlUnitsType.FRACTION;

      case PIXELS:
        return KmlUnitsType.PIXELS;

      case INSETPIXELS:
        return KmlUnitsType.INSET_PIXELS;

      default:
        Exceptions.throwUnsupportedConversionToPublic(KmlUnitsType.class, coreKMLUnitsType);
    }
    return null;
  }

  /**
   * Converts {@link KmlUnitsType} to {@link CoreKMLUnitsType}
   *
   * @param kmlUnitsType to be converted
   * @return {@link CoreKMLUnitsType}
   */
  public static CoreKMLUnitsType convertToInternal(KmlUnitsType kmlUnitsType) {

    switch (kmlUnitsType) {

      case FRACTION:
        return CoreKMLUnitsType.FRACTION;

      case PIXELS:
        return CoreKMLUnitsType.PIXELS;

      case INSET_PIXELS:
        return CoreKMLUnitsType.INSETPIXELS;

      default:
        Exceptions.throwUnsupportedConversionToInternal(KmlUnitsType.class, kmlUnitsType);
    }
    return null;
  }

  /**
   * Converts {@link OfflineUpdateAvailability} to {@link CoreOfflineUpdateAvailability}
   *
   * @param offlineUpdateAvailability to be converted
   * @return {@link CoreOfflineUpdateAvailability}
   */
  public static CoreOfflineUpdateAvailability convertToInternal(OfflineUpdateAvailability offlineUpdateAvailability) {
    // NONE and INDETERMINATE stay separate values in both directions. Neither is folded into the
    // other or into AVAILABLE.
    switch (offlineUpdateAvailability) {
      case AVAILABLE:
        return CoreOfflineUpdateAvailability.AVAILABLE;

      case NONE:
        return CoreOfflineUpdateAvailability.NONE;

      case INDETERMINATE:
        return CoreOfflineUpdateAvailability.INDETERMINATE;

      default:
        Exceptions.throwUnsupportedConversionToInternal(OfflineUpdateAvailability.class, offlineUpdateAvailability);
    }
    return null;
  }

  /**
   * Converts {@link CoreOfflineUpdateAvailability} to {@link OfflineUpdateAvailability}
   *
   * @param coreOfflineUpdateAvailability to be converted
   * @return {@link OfflineUpdateAvailability}
   */
  public static OfflineUpdateAvailability convertToPublic(CoreOfflineUpdateAvailability coreOfflineUpdateAvailability) {
    switch (coreOfflineUpdateAvailability) {
      case AVAILABLE:
        return OfflineUpdateAvailability.AVAILABLE;

      case NONE:
        return OfflineUpdateAvailability.NONE;

      case INDETERMINATE:
        return OfflineUpdateAvailability.INDETERMINATE;

      default:
        Exceptions.throwUnsupportedConversionToPublic(OfflineUpdateAvailability.class, coreOfflineUpdateAvailability);
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityNetworkSourceType} to {@link UtilityNetworkSource.Type}
   *
   * @param coreUtilityNetworkSourceType to be converted
   * @return {@link UtilityNetworkSource.Type}
   */
  public static UtilityNetworkSource.Type convertToPublic(CoreUtilityNetworkSourceType coreUtilityNetworkSourceType) {
    // This and the remaining utility network converters report failures through the overload that
    // takes type names as strings.
    switch (coreUtilityNetworkSourceType) {
      case JUNCTION:
        return UtilityNetworkSource.Type.JUNCTION;

      case EDGE:
        return UtilityNetworkSource.Type.EDGE;

      default:
        Exceptions.throwUnsupportedConversion("CoreUtilityNetworkSourceType", coreUtilityNetworkSourceType,
          "UtilityNetworkSource.Type");
    }
    return null;
  }

  /**
   * Converts {@link UtilityNetworkSource.Type} to {@link CoreUtilityNetworkSourceType}
   *
   * @param utilityNetworkSourceType to be converted
   * @return {@link CoreUtilityNetworkSourceType}
   */
  public static CoreUtilityNetworkSourceType convertToInternal(UtilityNetworkSource.Type utilityNetworkSourceType) {
    switch (utilityNetworkSourceType) {
      case JUNCTION:
        return CoreUtilityNetworkSourceType.JUNCTION;

      case EDGE:
        return CoreUtilityNetworkSourceType.EDGE;

      default:
        Exceptions.throwUnsupportedConversion("UtilityNetworkSource.Type", utilityNetworkSourceType,
          "CoreUtilityNetworkSourceType");
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityNetworkSourceUsageType} to {@link UtilityNetworkSource.UsageType}
   *
   * @param coreUtilityNetworkSourceUsageType to be converted
   * @return {@link UtilityNetworkSource.UsageType}
   */
  public static UtilityNetworkSource.UsageType convertToPublic(
      CoreUtilityNetworkSourceUsageType coreUtilityNetworkSourceUsageType) {
    // Eight usage types map one to one, with compound core names gaining an underscore. For
    // example, SUBNETLINE becomes SUBNET_LINE and STRUCTUREBOUNDARY becomes STRUCTURE_BOUNDARY.
    switch (coreUtilityNetworkSourceUsageType) {
      case DEVICE:
        return UtilityNetworkSource.UsageType.DEVICE;

      case JUNCTION:
        return UtilityNetworkSource.UsageType.JUNCTION;

      case LINE:
        return UtilityNetworkSource.UsageType.LINE;

      case ASSEMBLY:
        return UtilityNetworkSource.UsageType.ASSEMBLY;

      case SUBNETLINE:
        return UtilityNetworkSource.UsageType.SUBNET_LINE;

      case STRUCTUREJUNCTION:
        return UtilityNetworkSource.UsageType.STRUCTURE_JUNCTION;

      case STRUCTURELINE:
        return UtilityNetworkSource.UsageType.STRUCTURE_LINE;

      case STRUCTUREBOUNDARY:
        return UtilityNetworkSource.UsageType.STRUCTURE_BOUNDARY;

      default:
        Exceptions.throwUnsupportedConversion("CoreUtilityNetworkSourceUsageType", coreUtilityNetworkSourceUsageType,
          "UtilityNetworkSource.UsageType");
    }
    return null;
  }

  /**
   * Converts {@link UtilityNetworkSource.UsageType} to {@link CoreUtilityNetworkSourceUsageType}
   *
   * @param utilityNetworkSourceUsageType to be converted
   * @return {@link CoreUtilityNetworkSourceUsageType}
   */
  public static CoreUtilityNetworkSourceUsageType convertToInternal(
      UtilityNetworkSource.UsageType utilityNetworkSourceUsageType) {
    // Keep this list in step with convertToPublic; both directions must cover all eight constants
    // for a round trip to hold.
    switch (utilityNetworkSourceUsageType) {
      case DEVICE:
        return CoreUtilityNetworkSourceUsageType.DEVICE;

      case JUNCTION:
        return CoreUtilityNetworkSourceUsageType.JUNCTION;

      case LINE:
        return CoreUtilityNetworkSourceUsageType.LINE;

      case ASSEMBLY:
        return CoreUtilityNetworkSourceUsageType.ASSEMBLY;

      case SUBNET_LINE:
        return CoreUtilityNetworkSourceUsageType.SUBNETLINE;

      case STRUCTURE_JUNCTION:
        return CoreUtilityNetworkSourceUsageType.STRUCTUREJUNCTION;

      case STRUCTURE_LINE:
        return CoreUtilityNetworkSourceUsageType.STRUCTURELINE;

      case STRUCTURE_BOUNDARY:
        return CoreUtilityNetworkSourceUsageType.STRUCTUREBOUNDARY;

      default:
        Exceptions.throwUnsupportedConversion("UtilityNetworkSource.UsageType", utilityNetworkSourceUsageType,
          "CoreUtilityNetworkSourceUsageType");
    }
    return null;
  }

  /**
   * Converts {@link UtilityAssociationRole} to {@link CoreUtilityAssociationRole}
   *
   * @param utilityAssociationRole to be converted
   * @return {@link CoreUtilityAssociationRole}
   */
  public static CoreUtilityAssociationRole convertToInternal(UtilityAssociationRole utilityAssociationRole) {
    // NONE is an ordinary constant and maps to CoreUtilityAssociationRole.NONE, not to null.
    switch (utilityAssociationRole) {
      case NONE:
        return CoreUtilityAssociationRole.NONE;
      case CONTAINER:
        return CoreUtilityAssociationRole.CONTAINER;
      case STRUCTURE:
        return CoreUtilityAssociationRole.STRUCTURE;
      default:
        Exceptions.throwUnsupportedConversionToInternal(UtilityAssociationRole.class, utilityAssociationRole);
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityAssociationRole} to {@link UtilityAssociationRole}
   *
   * @param coreUtilityAssociationRole to be converted
   * @return {@link UtilityAssociationRole}
   */
  public static UtilityAssociationRole convertToPublic(CoreUtilityAssociationRole coreUtilityAssociationRole) {
    switch (coreUtilityAssociationRole) {
      case NONE:
        return UtilityAssociationRole.NONE;
      case CONTAINER:
        return UtilityAssociationRole.CONTAINER;
      case STRUCTURE:
        return UtilityAssociationRole.STRUCTURE;
      default:
        // This direction reports failures through the string overload, while convertToInternal
        // uses the class overload. The two directions name the types through different arguments.
        Exceptions.throwUnsupportedConversion("CoreUtilityAssociationRole", coreUtilityAssociationRole, "UtilityAssociationRole");
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityNetworkAttributeDataType} to {@link UtilityNetworkAttribute.DataType}
   *
   * @param coreUtilityNetworkAttributeDataType to be converted
   * @return {@link UtilityNetworkAttribute.DataType}
   */
  public static UtilityNetworkAttribute.DataType convertToPublic(
      CoreUtilityNetworkAttributeDataType coreUtilityNetworkAttributeDataType) {
    // Four data types keep the same names on both sides.
    switch (coreUtilityNetworkAttributeDataType) {
      case INTEGER:
        return UtilityNetworkAttribute.DataType.INTEGER;

      case FLOAT:
        return UtilityNetworkAttribute.DataType.FLOAT;

      case DOUBLE:
        return UtilityNetworkAttribute.DataType.DOUBLE;

      case BOOLEAN:
        return UtilityNetworkAttribute.DataType.BOOLEAN;

      default:
        Exceptions.throwUnsupportedConversion("CoreUtilityNetworkAttributeDataType", coreUtilityNetworkAttributeDataType,
          "UtilityNetworkAttribute.DataType");
    }
    return null;
  }

  /**
   * Converts {@link UtilityNetworkAttribute.DataType} to {@link CoreUtilityNetworkAttributeDataType}
   *
   * @param utilityNetworkAttributeDataType to be converted
   * @return {@link CoreUtilityNetworkAttributeDataType}
   */
  public static CoreUtilityNetworkAttributeDataType convertToInternal(
      UtilityNetworkAttribute.DataType utilityNetworkAttributeDataType) {
    // Any public data type without a case here reaches default.
    switch (utilityNetworkAttributeDataType) {
      case INTEGER:
        return CoreUtilityNetworkAttributeDataType.INTEGER;

      case FLOAT:
        return CoreUtilityNetworkAttributeDataType.FLOAT;

      case DOUBLE:
        return CoreUtilityNetworkAttributeDataType.DOUBLE;

      case BOOLEAN:
        return CoreUtilityNetworkAttributeDataType.BOOLEAN;

      default:
        Exceptions.throwUnsupportedConversion("UtilityNetworkAttribute.DataType", utilityNetworkAttributeDataType,
          "CoreUtilityNetworkAttributeDataType");
    }
    return null;
  }

  /**
   * Converts {@link CoreUtilityTraceResultType} to {@link UtilityTraceResult.Type}
   *
   * @param coreUtilityTraceResultType to be converted
   * @return {@link UtilityTraceResult.Type}
   */
  public static UtilityTraceResult.Type convertToPublic(CoreUtilityTraceResultType coreUtilityTraceResultType) {
    // Only ELEMENTS has a case, so every other core trace result type ends in the default branch.
    switch (coreUtilityTraceResultType) {
      case ELEMENTS:
        return UtilityTraceResult.Type.ELEMENTS;
      default:
        Exceptions.throwUnsupportedConversion("CoreUtilityTraceResultType", coreUtilityTraceResultType,
          "UtilityTraceResult.Type");
    }
    return null;
  }
}
