package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingDate;

import java.util.Calendar;

/**
 * A GeoprocessingDate object is a parameter that references a date value. It extends the GeoprocessingParameter
 * object.
 */
public final class GeoprocessingDate extends GeoprocessingParameter {

    private final CoreGeoprocessingDate mCoreGeoprocessingDate;
    /**
     * Stays null for core-created instances until getValue converts the core value.
     */
    private Calendar mCalendar;

    /**
     * Constructs a date input for a geoprocessing task.
     */
    public GeoprocessingDate() {
        this(new CoreGeoprocessingDate());
    }

    /**
     * Constructs a GeoprocessingDate with the given value.
     *
     * @param value the value of the date parameter.
     */
    public GeoprocessingDate(Calendar value) {
        // toCoreDate rejects null before any core object exists. The caller's Calendar is then
        // kept as the cache, so getValue returns that same instance.
        this(toCoreDate(value));
        mCalendar = value;
    }

    private GeoprocessingDate(CoreGeoprocessingDate coreGeoprocessingDate) {
        super(coreGeoprocessingDate);
        mCoreGeoprocessingDate = coreGeoprocessingDate;
    }

    private static CoreGeoprocessingDate toCoreDate(Calendar calendar) {
        Preconditions.checkNotNull(calendar, "value");
        return new CoreGeoprocessingDate(EnumConverter.convert(calendar));
    }

    /**
     * Gets the value of the date parameter.
     *
     * @return the Calendar instance.
     */
    public Calendar getValue() {
        // The core value is converted once and then reused. setValue replaces the cache.
        if (mCalendar == null) {
            mCalendar = EnumConverter.toCalendar(mCoreGeoprocessingDate.getValue());
        }
        return mCalendar;
    }

    /**
     * Sets the value of the date parameter.
     *
     * @param value the Calendar object corresponding to the value.
     */
    public void setValue(Calendar value) {
        Preconditions.checkNotNull(value, "value");
        // Core is updated before the cache, so if the conversion throws, the cached Calendar is
        // left unchanged.
        mCoreGeoprocessingDate.setValue(EnumConverter.convert(value));
        mCalendar = value;
    }

    public static GeoprocessingDate createFromInternal(CoreGeoprocessingDate coreGeoprocessingDate) {
        // A null core object gives null rather than a wrapper.
        return coreGeoprocessingDate != null ? new GeoprocessingDate(coreGeoprocessingDate) : null;
    }
}
