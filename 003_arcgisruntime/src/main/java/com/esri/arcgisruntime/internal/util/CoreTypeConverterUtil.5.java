package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.LicenseLevel;
import com.esri.arcgisruntime.LicenseStatus;
import com.esri.arcgisruntime.LicenseType;
import com.esri.arcgisruntime.concurrent.Job;
import com.esri.arcgisruntime.data.EditResult;
import com.esri.arcgisruntime.internal.jni.CoreAttachmentSyncDirection;
import com.esri.arcgisruntime.internal.jni.CoreEditOperation;
import com.esri.arcgisruntime.internal.jni.CoreEstimateTileCacheSizeJob;
import com.esri.arcgisruntime.internal.jni.CoreExpirationType;
import com.esri.arcgisruntime.internal.jni.CoreExportTileCacheJob;
import com.esri.arcgisruntime.internal.jni.CoreExportVectorTilesJob;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseJob;
import com.esri.arcgisruntime.internal.jni.CoreGenerateLayerQueryOption;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapJob;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingJob;
import com.esri.arcgisruntime.internal.jni.CoreJob;
import com.esri.arcgisruntime.internal.jni.CoreJobStatus;
import com.esri.arcgisruntime.internal.jni.CoreLicenseLevel;
import com.esri.arcgisruntime.internal.jni.CoreLicenseStatus;
import com.esri.arcgisruntime.internal.jni.CoreLicenseType;
import com.esri.arcgisruntime.internal.jni.CoreLocatorAttribute;
import com.esri.arcgisruntime.internal.jni.CoreLocatorInfo;
import com.esri.arcgisruntime.internal.jni.CoreOfflineMapSyncJob;
import com.esri.arcgisruntime.internal.jni.CorePopupDateFormat;
import com.esri.arcgisruntime.internal.jni.CorePopupMediaType;
import com.esri.arcgisruntime.internal.jni.CorePopupStringFieldOption;
import com.esri.arcgisruntime.internal.jni.CoreSyncDirection;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseJob;
import com.esri.arcgisruntime.mapping.ExpirationType;
import com.esri.arcgisruntime.mapping.popup.PopupField;
import com.esri.arcgisruntime.mapping.popup.PopupFieldFormat;
import com.esri.arcgisruntime.mapping.popup.PopupMedia;
import com.esri.arcgisruntime.tasks.geocode.LocatorAttribute;
import com.esri.arcgisruntime.tasks.geocode.LocatorInfo;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateLayerOption;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseJob;
import com.esri.arcgisruntime.tasks.geodatabase.SyncGeodatabaseParameters;
import com.esri.arcgisruntime.tasks.geoprocessing.GeoprocessingJob;
import com.esri.arcgisruntime.tasks.offlinemap.GenerateOfflineMapJob;
import com.esri.arcgisruntime.tasks.offlinemap.OfflineMapSyncJob;
import com.esri.arcgisruntime.tasks.tilecache.EstimateTileCacheSizeJob;
import com.esri.arcgisruntime.tasks.tilecache.ExportTileCacheJob;
import com.esri.arcgisruntime.tasks.vectortilecache.ExportVectorTilesJob;

/**
 * Static methods that convert between the internal core types and their public counterparts.
 */
public final class CoreTypeConverterUtil {

	/**
	 * Maps constants by name, not by ordinal, so the two enums may declare their constants in any
	 * order. A null argument fails in the switch with NullPointerException.
	 */
	public static EditResult.EditOperation convertToPublic(CoreEditOperation coreEditOperation) {
		switch (coreEditOperation) {
		case ADD:
			return EditResult.EditOperation.ADD;
		case DELETE:
			return EditResult.EditOperation.DELETE;
		case UPDATE:
			return EditResult.EditOperation.UPDATE;
		case UNKNOWN:
			return EditResult.EditOperation.UNKNOWN;
		// This branch is reached only if CoreEditOperation gains a constant not listed above.
		// UNKNOWN maps across rather than throwing.
		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreEditOperation " + coreEditOperation + " to EditOperation is not supported.");
		}
	}

	/**
	 * Delegates to the public class's factory. Whether a null argument is accepted depends on
	 * createFromInternal.
	 */
	public static LocatorAttribute convertToPublic(CoreLocatorAttribute coreLocatorAttribute) {
		return LocatorAttribute.createFromInternal(coreLocatorAttribute);
	}

	/**
	 * Delegates to LocatorInfo.createFromInternal, which decides how a null argument is handled.
	 */
	public static LocatorInfo convertToPublic(CoreLocatorInfo coreLocatorInfo) {
		return LocatorInfo.createFromInternal(coreLocatorInfo);
	}

	/**
	 * Wraps a core job in the public job class chosen by its object type, and returns null for a
	 * null job instead of throwing.
	 */
	public static Job convertToPublic(CoreJob coreJob) {
		Job retVal = null;
		if (coreJob != null) {
			// Each cast relies on getObjectType() matching the core subclass. If a type tag and
			// subclass ever disagree, the cast throws ClassCastException.
			switch (coreJob.getObjectType()) {
			case GENERATEGEODATABASEJOB:
				retVal = GenerateGeodatabaseJob.createFromInternal((CoreGenerateGeodatabaseJob) coreJob);
				break;
			case SYNCGEODATABASEJOB:
				retVal = SyncGeodatabaseJob.createFromInternal((CoreSyncGeodatabaseJob) coreJob);
				break;
			case EXPORTTILECACHEJOB:
				retVal = ExportTileCacheJob.createFromInternal((CoreExportTileCacheJob) coreJob);
				break;
			case ESTIMATETILECACHESIZEJOB:
				retVal = EstimateTileCacheSizeJob.createFromInternal((CoreEstimateTileCacheSizeJob) coreJob);
				break;
			case GEOPROCESSINGJOB:
				retVal = GeoprocessingJob.createFromInternal((CoreGeoprocessingJob) coreJob);
				break;
			case GENERATEOFFLINEMAPJOB:
				retVal = GenerateOfflineMapJob.createFromInternal((CoreGenerateOfflineMapJob) coreJob);
				break;
			case OFFLINEMAPSYNCJOB:
				retVal = OfflineMapSyncJob.createFromInternal((CoreOfflineMapSyncJob) coreJob);
				break;
			case EXPORTVECTORTILESJOB:
				retVal = ExportVectorTilesJob.createFromInternal((CoreExportVectorTilesJob) coreJob);
				break;
			// An unlisted object type goes to the shared helper. If that helper ever returned
			// normally, this method would return null.
			default:
				Exceptions.throwUnsupportedConversionToPublic(Job.class, coreJob);
				break;
			}
		}
		return retVal;
	}

	public static Job.Status convertToPublic(CoreJobStatus coreJobStatus) {

		// This is the only enum converter with an explicit null check. The others reach the switch
		// with null and fail with the NullPointerException that Java's enum switch throws.
		Check.throwIfNull(coreJobStatus, "coreJobStatus");

		switch (coreJobStatus) {
		case NOTSTARTED:
			return Job.Status.NOT_STARTED;
		case STARTED:
			return Job.Status.STARTED;
		case PAUSED:
			return Job.Status.PAUSED;
		case SUCCEEDED:
			return Job.Status.SUCCEEDED;
		case FAILED:
			return Job.Status.FAILED;
		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreJobStatus " + coreJobStatus + " to Job.Status not supported.");
		}
	}

	/**
	 * This is the inverse of convertToPublic(CoreAttachmentSyncDirection). When a constant is
	 * added, update both so a round trip returns the same value.
	 */
	public static CoreAttachmentSyncDirection convertToInternal(
			GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection) {
		// Every branch either assigns this or throws, so the method never returns null.
		CoreAttachmentSyncDirection result = null;
		switch (attachmentSyncDirection) {
		case BIDIRECTIONAL:
			result = CoreAttachmentSyncDirection.BIDIRECTIONAL;
			break;
		case UPLOAD:
			result = CoreAttachmentSyncDirection.UPLOAD;
			break;
		case NONE:
			result = CoreAttachmentSyncDirection.NONE;
			break;
		default:
			throw new UnsupportedOperationException(
					"Conversion from GenerateGeodatabaseParameters.AttachmentSyncDirection " + attachmentSyncDirection
							+ " to CoreAttachmentSyncDirection not supported.");
		}
		return result;
	}

	public static GenerateGeodatabaseParameters.AttachmentSyncDirection convertToPublic(
			CoreAttachmentSyncDirection coreAttachmentSyncDirection) {
		switch (coreAttachmentSyncDirection) {
		case BIDIRECTIONAL:
			return GenerateGeodatabaseParameters.AttachmentSyncDirection.BIDIRECTIONAL;
		case UPLOAD:
			return GenerateGeodatabaseParameters.AttachmentSyncDirection.UPLOAD;
		case NONE:
			return GenerateGeodatabaseParameters.AttachmentSyncDirection.NONE;
		default:
			throw new UnsupportedOperationException("Conversion from CoreAttachmentSyncDirection "
					+ coreAttachmentSyncDirection
					+ " to GenerateGeodatabaseParameters.AttachmentSyncDirection not supported.");
		}
	}

	/**
	 * The switch maps USE_FILTER to USEFILTER, because the names differ by an underscore.
	 * Enum.valueOf on the public name would not find the core constant.
	 */
	public static CoreGenerateLayerQueryOption convertToInternal(GenerateLayerOption.QueryOption queryOption) {
		CoreGenerateLayerQueryOption result = null;
		switch (queryOption) {
		case ALL:
			result = CoreGenerateLayerQueryOption.ALL;
			break;
		case NONE:
			result = CoreGenerateLayerQueryOption.NONE;
			break;
		case USE_FILTER:
			result = CoreGenerateLayerQueryOption.USEFILTER;
			break;
		default:
			// The message names GenerateLayerOption.Query and CoreGenerateLayerOption, but the
			// types are QueryOption and CoreGenerateLayerQueryOption.
			throw new UnsupportedOperationException("Conversion from GenerateLayerOption.Query " + queryOption
					+ " to CoreGenerateLayerOption not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of the QueryOption-to-core conversion and must stay in step with it.
	 */
	public static GenerateLayerOption.QueryOption convertToPublic(CoreGenerateLayerQueryOption coreQueryOption) {
		switch (coreQueryOption) {
		case ALL:
			return GenerateLayerOption.QueryOption.ALL;
		case NONE:
			return GenerateLayerOption.QueryOption.NONE;
		case USEFILTER:
			return GenerateLayerOption.QueryOption.USE_FILTER;
		default:
			throw new UnsupportedOperationException("Conversion from CoreGenerateLayerQueryOption " + coreQueryOption
					+ " to GenerateLayerOption.Query not supported.");
		}
	}

	/**
	 * Unlike the attachment direction, sync direction also carries DOWNLOAD, and all four values
	 * map one-to-one.
	 */
	public static CoreSyncDirection convertToInternal(SyncGeodatabaseParameters.SyncDirection syncDirection) {
		CoreSyncDirection result = null;
		switch (syncDirection) {
		case BIDIRECTIONAL:
			result = CoreSyncDirection.BIDIRECTIONAL;
			break;
		case UPLOAD:
			result = CoreSyncDirection.UPLOAD;
			break;
		case DOWNLOAD:
			result = CoreSyncDirection.DOWNLOAD;
			break;
		case NONE:
			result = CoreSyncDirection.NONE;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from SyncGeodatabaseParameters.SyncDirection "
					+ syncDirection + " to CoreSyncDirection not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(SyncDirection). A constant added on one side needs
	 * a case on both.
	 */
	public static SyncGeodatabaseParameters.SyncDirection convertToPublic(CoreSyncDirection coreSyncDirection) {
		switch (coreSyncDirection) {
		case BIDIRECTIONAL:
			return SyncGeodatabaseParameters.SyncDirection.BIDIRECTIONAL;
		case UPLOAD:
			return SyncGeodatabaseParameters.SyncDirection.UPLOAD;
		case DOWNLOAD:
			return SyncGeodatabaseParameters.SyncDirection.DOWNLOAD;
		case NONE:
			return SyncGeodatabaseParameters.SyncDirection.NONE;
		default:
			throw new UnsupportedOperationException("Conversion from CoreSyncDirection " + coreSyncDirection
					+ " to SyncGeodatabaseParameters.SyncDirection not supported.");
		}
	}

	/**
	 * LOGINREQUIRED becomes LOGIN_REQUIRED. Names are matched by hand because the public spelling
	 * adds underscores.
	 */
	public static LicenseStatus convertToPublic(CoreLicenseStatus coreLicenseStatus) {
		switch (coreLicenseStatus) {
		case EXPIRED:
			return LicenseStatus.EXPIRED;
		case INVALID:
			return LicenseStatus.INVALID;
		case LOGINREQUIRED:
			return LicenseStatus.LOGIN_REQUIRED;
		case VALID:
			return LicenseStatus.VALID;
		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreLicenseStatus " + coreLicenseStatus + " to LicenseStatus is not supported.");
		}
	}

	/**
	 * There are five levels, and each maps to the constant of the same name. Anything else throws
	 * rather than falling back to a default level.
	 */
	public static LicenseLevel convertToPublic(CoreLicenseLevel coreLicenseLevel) {
		switch (coreLicenseLevel) {
		case LITE:
			return LicenseLevel.LITE;
		case BASIC:
			return LicenseLevel.BASIC;
		case DEVELOPER:
			return LicenseLevel.DEVELOPER;
		case STANDARD:
			return LicenseLevel.STANDARD;
		case ADVANCED:
			return LicenseLevel.ADVANCED;
		default:
			throw new UnsupportedOperationException(
					"Conversion from CoreLicenseLevel " + coreLicenseLevel + " to LicenseLevel is not supported.");
		}
	}

	/**
	 * NAMEDUSER and LICENSEKEY map to NAMED_USER and LICENSE_KEY.
	 */
	public static LicenseType convertToPublic(CoreLicenseType coreLicenseType) {
		switch (coreLicenseType) {
		case DEVELOPER:
			return LicenseType.DEVELOPER;
		case NAMEDUSER:
			return LicenseType.NAMED_USER;
		case LICENSEKEY:
			return LicenseType.LICENSE_KEY;
		}

		// There is no default branch, so any unlisted constant falls out of the switch to this
		// helper.
		Exceptions.throwUnsupportedConversionToPublic(LicenseType.class, coreLicenseType);
		// This is reached only if the helper returns normally. The compiler needs a return here
		// either way.
		return null;
	}

	/**
	 * There are two expiration types, and each maps to the constant spelled with underscores.
	 */
	public static ExpirationType convertToPublic(CoreExpirationType coreExpirationType) {
		switch (coreExpirationType) {
		case ALLOWEXPIREDACCESS:
			return ExpirationType.ALLOW_EXPIRED_ACCESS;
		case PREVENTEXPIREDACCESS:
			return ExpirationType.PREVENT_EXPIRED_ACCESS;
		}

		// Same pattern as the license type converter: any constant not listed above ends up here.
		Exceptions.throwUnsupportedConversionToPublic(ExpirationType.class, coreExpirationType);
		// This is reached only if the helper returns normally.
		return null;
	}

	/**
	 * Every branch assigns result or throws. The compiler enforces this because result has no
	 * initial value.
	 */
	public static CorePopupMediaType convertToInternal(PopupMedia.Type popupMediaType) {
		CorePopupMediaType result;
		switch (popupMediaType) {
		case IMAGE:
			result = CorePopupMediaType.IMAGE;
			break;
		case BAR_CHART:
			result = CorePopupMediaType.BARCHART;
			break;
		case COLUMN_CHART:
			result = CorePopupMediaType.COLUMNCHART;
			break;
		case LINE_CHART:
			result = CorePopupMediaType.LINECHART;
			break;
		case PIE_CHART:
			result = CorePopupMediaType.PIECHART;
			break;
		// UNKNOWN is carried across as UNKNOWN, so an unrecognized media type still converts
		// without throwing.
		case UNKNOWN:
			result = CorePopupMediaType.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException(
					"Conversion from popupMediaType " + popupMediaType + " to CorePopupMediaType not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(PopupMedia.Type). Chart names gain underscores on
	 * the public side, so BARCHART becomes BAR_CHART.
	 */
	public static PopupMedia.Type convertToPublic(CorePopupMediaType corePopupMediaType) {
		PopupMedia.Type result;
		switch (corePopupMediaType) {
		case IMAGE:
			result = PopupMedia.Type.IMAGE;
			break;
		case BARCHART:
			result = PopupMedia.Type.BAR_CHART;
			break;
		case COLUMNCHART:
			result = PopupMedia.Type.COLUMN_CHART;
			break;
		case LINECHART:
			result = PopupMedia.Type.LINE_CHART;
			break;
		case PIECHART:
			result = PopupMedia.Type.PIE_CHART;
			break;
		case UNKNOWN:
			result = PopupMedia.Type.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from CorePopupMediaType " + corePopupMediaType
					+ " to PopupMedia.Type is not supported.");
		}
		return result;
	}

	/**
	 * This is a one-to-one mapping of four options, including UNKNOWN, to the core spelling
	 * without underscores.
	 */
	public static CorePopupStringFieldOption convertToInternal(PopupField.StringFieldOption stringFieldOption) {
		CorePopupStringFieldOption result;
		switch (stringFieldOption) {
		case SINGLE_LINE:
			result = CorePopupStringFieldOption.SINGLELINE;
			break;
		case MULTI_LINE:
			result = CorePopupStringFieldOption.MULTILINE;
			break;
		case RICH_TEXT:
			result = CorePopupStringFieldOption.RICHTEXT;
			break;
		case UNKNOWN:
			result = CorePopupStringFieldOption.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from stringFieldOption " + stringFieldOption
					+ " to CorePopupStringFieldOption not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(PopupField.StringFieldOption) and must list the
	 * same four constants.
	 */
	public static PopupField.StringFieldOption convertToPublic(CorePopupStringFieldOption corePopupStringFieldOption) {
		PopupField.StringFieldOption result;
		switch (corePopupStringFieldOption) {
		case SINGLELINE:
			result = PopupField.StringFieldOption.SINGLE_LINE;
			break;
		case MULTILINE:
			result = PopupField.StringFieldOption.MULTI_LINE;
			break;
		case RICHTEXT:
			result = PopupField.StringFieldOption.RICH_TEXT;
			break;
		case UNKNOWN:
			result = PopupField.StringFieldOption.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from CorePopupStringFieldOption "
					+ corePopupStringFieldOption + " to PopupField.StringFieldOption is not supported.");
		}
		return result;
	}

	/**
	 * The core names are the public names with underscores removed, so SHORT_DATE_LE_LONG_TIME_24
	 * becomes SHORTDATELELONGTIME24. All sixteen formats plus UNKNOWN are listed.
	 */
	public static CorePopupDateFormat convertToInternal(PopupFieldFormat.DateFormat dateFormat) {
		CorePopupDateFormat result;
		switch (dateFormat) {
		case DAY_SHORT_MONTH_YEAR:
			result = CorePopupDateFormat.DAYSHORTMONTHYEAR;
			break;
		case LONG_DATE:
			result = CorePopupDateFormat.LONGDATE;
			break;
		case LONG_MONTH_DAY_YEAR:
			result = CorePopupDateFormat.LONGMONTHDAYYEAR;
			break;
		case LONG_MONTH_YEAR:
			result = CorePopupDateFormat.LONGMONTHYEAR;
			break;
		case SHORT_DATE:
			result = CorePopupDateFormat.SHORTDATE;
			break;
		case SHORT_DATE_LE:
			result = CorePopupDateFormat.SHORTDATELE;
			break;
		case SHORT_DATE_LE_LONG_TIME:
			result = CorePopupDateFormat.SHORTDATELELONGTIME;
			break;
		case SHORT_DATE_LE_LONG_TIME_24:
			result = CorePopupDateFormat.SHORTDATELELONGTIME24;
			break;
		case SHORT_DATE_LE_SHORT_TIME:
			result = CorePopupDateFormat.SHORTDATELESHORTTIME;
			break;
		case SHORT_DATE_LE_SHORT_TIME_24:
			result = CorePopupDateFormat.SHORTDATELESHORTTIME24;
			break;
		case SHORT_DATE_LONG_TIME:
			result = CorePopupDateFormat.SHORTDATELONGTIME;
			break;
		case SHORT_DATE_LONG_TIME_24:
			result = CorePopupDateFormat.SHORTDATELONGTIME24;
			break;
		case SHORT_DATE_SHORT_TIME:
			result = CorePopupDateFormat.SHORTDATESHORTTIME;
			break;
		case SHORT_DATE_SHORT_TIME_24:
			result = CorePopupDateFormat.SHORTDATESHORTTIME24;
			break;
		case SHORT_MONTH_YEAR:
			result = CorePopupDateFormat.SHORTMONTHYEAR;
			break;
		case YEAR:
			result = CorePopupDateFormat.YEAR;
			break;
		case UNKNOWN:
			result = CorePopupDateFormat.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException(
					"Conversion from dateFormat " + dateFormat + " to CorePopupDateFormat not supported.");
		}
		return result;
	}

	/**
	 * This is the inverse of convertToInternal(PopupFieldFormat.DateFormat). A format added to
	 * either enum must be added to both switches, or conversion throws for it.
	 */
	public static PopupFieldFormat.DateFormat convertToPublic(CorePopupDateFormat corePopupDateFormat) {
		PopupFieldFormat.DateFormat result;
		switch (corePopupDateFormat) {
		case DAYSHORTMONTHYEAR:
			result = PopupFieldFormat.DateFormat.DAY_SHORT_MONTH_YEAR;
			break;
		case LONGDATE:
			result = PopupFieldFormat.DateFormat.LONG_DATE;
			break;
		case LONGMONTHDAYYEAR:
			result = PopupFieldFormat.DateFormat.LONG_MONTH_DAY_YEAR;
			break;
		case LONGMONTHYEAR:
			result = PopupFieldFormat.DateFormat.LONG_MONTH_YEAR;
			break;
		case SHORTDATE:
			result = PopupFieldFormat.DateFormat.SHORT_DATE;
			break;
		case SHORTDATELE:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE;
			break;
		case SHORTDATELELONGTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME;
			break;
		case SHORTDATELELONGTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_LONG_TIME_24;
			break;
		case SHORTDATELESHORTTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME;
			break;
		case SHORTDATELESHORTTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LE_SHORT_TIME_24;
			break;
		case SHORTDATELONGTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME;
			break;
		case SHORTDATELONGTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_LONG_TIME_24;
			break;
		case SHORTDATESHORTTIME:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME;
			break;
		case SHORTDATESHORTTIME24:
			result = PopupFieldFormat.DateFormat.SHORT_DATE_SHORT_TIME_24;
			break;
		case SHORTMONTHYEAR:
			result = PopupFieldFormat.DateFormat.SHORT_MONTH_YEAR;
			break;
		case YEAR:
			result = PopupFieldFormat.DateFormat.YEAR;
			break;
		case UNKNOWN:
			result = PopupFieldFormat.DateFormat.UNKNOWN;
			break;
		default:
			throw new UnsupportedOperationException("Conversion from CorePopupDateFormat " + corePopupDateFormat
					+ " to PopupFieldFormat.DateFormat is not supported.");
		}
		return result;
	}
}
