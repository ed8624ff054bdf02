package com.esri.arcgisruntime.internal.jni;

/**
 This enum specifies the Internal job status values
 */
public enum JobStatus2 {

    /**
     The job is in progress
     */
    INPROGRESS(0),

    /**
     The job is completed
     */
    COMPLETED(1);

    private final int mValue;

    JobStatus2(int value) {
        mValue = value;
    }

    /**
     * Only 0 and 1 map to a constant. Any other code, including 2, returns null.
     */
    public static JobStatus2 fromValue(int value) {
        JobStatus2 result = null;
        for (JobStatus2 e : JobStatus2.values()) {
            if (value == e.mValue) {
                result = e;
                break;
            }
        }
        return result;
    }
}
