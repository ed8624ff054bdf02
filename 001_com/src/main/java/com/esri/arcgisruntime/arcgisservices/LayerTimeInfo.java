package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreLayerTimeInfo;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.TimeValue;

/**
 * Time information for a service layer, such as the time extent, the time fields and the time interval.
 */
public final class LayerTimeInfo {

	/**
	 * Every getter reads from this core object. Only the three fields below are cached, so the
	 * other values are read afresh on each call.
	 */
	private final CoreLayerTimeInfo mCoreLayerTimeInfo;
	private TimeValue mInterval;
	private TimeReference mTimeReference;
	private TimeExtent mTimeExtent;

	/**
	 * Null in gives null out, so an absent core time info stays absent and never becomes an empty
	 * wrapper.
	 */
	public static LayerTimeInfo createFromInternal(CoreLayerTimeInfo coreLayerTimeInfo) {
		return (coreLayerTimeInfo != null) ? new LayerTimeInfo(coreLayerTimeInfo) : null;
	}

	private LayerTimeInfo(CoreLayerTimeInfo coreLayerTimeInfo) {
		mCoreLayerTimeInfo = coreLayerTimeInfo;
	}

	/**
	 * Gets the name of the time field representing the end time.
	 *
	 * @return field name
	 */
	public String getEndTimeField() {
		return mCoreLayerTimeInfo.getEndTimeField();
	}

	/**
	 * Gets whether the layer has live data.
	 *
	 * @return true if the layer has live data
	 */
	public boolean hasLiveData() {
		return mCoreLayerTimeInfo.getHasLiveData();
	}

	/**
	 * Gets the name of the time field representing the start time.
	 *
	 * @return field name
	 */
	public String getStartTimeField() {
		return mCoreLayerTimeInfo.getStartTimeField();
	}

	/**
	 * Gets the time interval.
	 *
	 * @return time interval
	 */
	@Deprecated
	public long getTimeInterval() {
		// Deprecated raw count. Its unit comes from getTimeUnit(), which is also deprecated.
		// getInterval() returns a TimeValue.
		return mCoreLayerTimeInfo.getTimeInterval();
	}

	/**
	 * Gets the service layer interval.
	 *
	 * @return the interval
	 */
	public TimeValue getInterval() {
		// The wrapper is built on the first call and reused after that. If the conversion yields
		// null, the field stays null and the core is asked again on the next call.
		if (mInterval == null) {
			mInterval = TimeValue.createFromInternal(mCoreLayerTimeInfo.getInterval());
		}
		return mInterval;
	}
	/**
	 * Gets the track ID field.
	 *
	 * @return the trackIdField
	 */
	public String getTrackIdField() {
		return mCoreLayerTimeInfo.getTrackIdField();
	}

	/**
	 * The TimeReference for the layer containing the time reference and time zone information.
	 *
	 * @return TimeReference
	 */
	public TimeReference getTimeReference() {
		if (mTimeReference == null) {
			mTimeReference = TimeReference.createFromInternal(mCoreLayerTimeInfo.getTimeReference());
		}
		return mTimeReference;
	}

	/**
	 * The time units for the {@link #getTimeInterval()}.
	 *
	 * @return time unit
	 */
	@Deprecated
	public TimeUnit getTimeUnit() {
		// The enum is converted on every call, with no caching.
		return EnumConverter.toTimeUnit(mCoreLayerTimeInfo.getTimeUnit());
	}

	/**
	 * The time extent for the layer.
	 *
	 * @return TimeExtent
	 */
	public TimeExtent getTimeExtent() {
		if (mTimeExtent == null) {
			mTimeExtent = TimeExtent.createFromInternal(mCoreLayerTimeInfo.getTimeExtent());
		}
		return mTimeExtent;
	}

	/**
	 * Returns the wrapped core object itself, the same instance this wrapper reads from.
	 */
	public CoreLayerTimeInfo getInternal() {
		return mCoreLayerTimeInfo;
	}
}
