package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreServiceTimeInfo;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

/**
 * The properties of a service that define a default point in time to access data contained within the service.
 */
public class ServiceTimeInfo {
	/**
	 * The time information
	 */

	private final CoreServiceTimeInfo mCoreServiceTimeInfo;
	/**
	 * These caches start empty and are filled by the first call to each matching getter.
	 */
	private TimeValue mDefaultInterval;
	private TimeUnit mTimeUnit;
	private TimeReference mTimeReference;
	private TimeExtent mTimeExtent;

	/**
	 * A null core info yields null rather than a wrapper.
	 */
	public static ServiceTimeInfo createFromInternal(CoreServiceTimeInfo coreServiceTimeInfo) {
		return (coreServiceTimeInfo != null) ? new ServiceTimeInfo(coreServiceTimeInfo) : null;
	}

	private ServiceTimeInfo(CoreServiceTimeInfo coreServiceTimeInfo) {
		mCoreServiceTimeInfo = coreServiceTimeInfo;
	}

	/**
	 * Default amount of time to increment through when playing animation.
	 *
	 * @return int
	 */
	@Deprecated
	public int getDefaultTimeInterval() {
		// Deprecated raw count, meant to be read together with getDefaultTimeIntervalUnit().
		// getDefaultInterval() returns a TimeValue.
		return mCoreServiceTimeInfo.getDefaultTimeInterval();
	}
	/**
	 * Gets the Time Value that represents the Default Interval
	 * @return the default interval
	 */
	public TimeValue getDefaultInterval() {
		// The TimeValue is built once and reused. If the conversion yields null, the core is
		// queried again next time.
		if (mDefaultInterval == null) {
			mDefaultInterval = TimeValue.createFromInternal(mCoreServiceTimeInfo.getDefaultInterval());
		}
		return mDefaultInterval;
	}
	/**
	 * @return TimeUnit Units for the default time interval.
	 */
	@Deprecated
	public TimeUnit getDefaultTimeIntervalUnit() {
		// Unlike getTimeRelation(), this converted enum is cached after the first non-null result.
		if (mTimeUnit == null) {
			mTimeUnit = EnumConverter.toTimeUnit(mCoreServiceTimeInfo.getDefaultTimeIntervalUnit());
		}
		return mTimeUnit;
	}
	/**
	 * Default amount of time for a fixed size time window.
	 *
	 * @return int
	 */
	public int getDefaultTimeWindow() {
		// This value is read from the core on each call, with no caching.
		return mCoreServiceTimeInfo.getDefaultTimeWindow();
	}
	/**
	 * @return true if there is a live feed.
	 */
	public boolean hasLiveData() {
		return mCoreServiceTimeInfo.hasLiveData();
	}
	/**
	 * @return TimeReference Timezone reference and daylight savings.
	 */
	public TimeReference getTimeReference() {
		// The time reference is built once and reused. A null result is retried on the next call.
		if (mTimeReference == null) {
			mTimeReference = TimeReference.createFromInternal(mCoreServiceTimeInfo.getTimeReference());
		}
		return mTimeReference;
	}
	/**
	 * @return TimeRelation Relation between time value and time extent.
	 */
	public TimeRelation getTimeRelation() {
		// The enum is converted on every call, with no caching.
		return EnumConverter.toTimeRelation(mCoreServiceTimeInfo.getTimeRelation());
	}
	/**
	 * @return TimeExtent TimeExtent of the layer
	 */
	public TimeExtent getTimeExtent() {
		// The time extent is built once and reused. A null result is retried on the next call.
		if (mTimeExtent == null) {
			mTimeExtent = TimeExtent.createFromInternal(mCoreServiceTimeInfo.getTimeExtent());
		}
		return mTimeExtent;
	}
	/**
	 * Returns the wrapped core object itself.
	 */
	public CoreServiceTimeInfo getInternal() {
		return mCoreServiceTimeInfo;
	}

	/**
	 * The extent information associated with time values that are not instances or intervals.
	 */
	public enum TimeRelation {
		/** Time value interval overlaps extent. */
		OVERLAPS,
		/** Time value after extent start overlaps extent end. */
		AFTER_START_OVERLAPS_END,
		/** Time value interval overlapping extent with start value within extent end. */
		OVERLAPS_START_WITHIN_END,
		/** Unknown time extent information. */
		UNKNOWN
	}
}
