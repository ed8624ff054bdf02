/*
 * Maps job kinds to integer codes so that a code can be turned back into a constant; the enum
 * keeps each code private and offers no getter for it.
 */
package com.esri.arcgisruntime.internal.jni;

public enum JobType {
	GENERATEGEODATABASEJOB(0),
	SYNCGEODATABASEJOB(1),
	EXPORTTILECACHEJOB(2),
	ESTIMATETILECACHESIZEJOB(3),
	GEOPROCESSINGJOB(4),
	EXPORTVECTORTILESJOB(5),
	GENERATEOFFLINEMAPJOB(6),
	OFFLINEMAPSYNCJOB(7),
	DOWNLOADPREPLANNEDOFFLINEMAPJOB(8);

	private final int mValue;

	private JobType(int value) {
		mValue = value;
	}

	/**
	 * Only codes 0 to 8 map to constants; anything else returns null.
	 */
	public static JobType fromValue(int value) {
		JobType result = null;

		// The scan stops at the first match, and since the nine codes are distinct, at most one
		// constant can match.
		for (JobType item : JobType.values()) {
			if (value == item.mValue) {
				result = item;
				break;
			}
		}

		return result;
	}
}
