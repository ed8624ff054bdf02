package com.esri.arcgisruntime.tasks.geoprocessing;

import com.esri.arcgisruntime.geometry.LinearUnit;
import com.esri.arcgisruntime.geometry.LinearUnitId;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGeoprocessingLinearUnit;

/**
 * Represents a linear unit parameter in a geoprocessor or geoprocessing service. The geoprocessing parameter is
 * defined by the unit and distance parameters for linear units. Distance defines the number of whole and partial units
 * desired.
 **/
public final class GeoprocessingLinearUnit extends GeoprocessingParameter {

    /**
     * A typed reference to the same core object that is passed to the superclass.
     */
    private final CoreGeoprocessingLinearUnit mCoreGeoprocessingLinearUnit;
    /**
     * Built from core on the first getLinearUnit call and reused until the unit changes.
     */
    private LinearUnit mLinearUnit;

    /**
     * Units used for the linear unit parameters.
     */
    @SuppressWarnings("unused")
    public enum Unit {
        /**
         * EnumConverter maps these values to and from the core unit values in both directions.
         */
        CENTIMETER,
        DECIMETER,
        KILOMETER,
        METER,
        MILLIMETER,
        POINT,
        US_NAUTICAL_MILE,
        US_SURVEY_FOOT,
        US_SURVEY_INCH,
        US_SURVEY_MILE,
        US_SURVEY_YARD
    }

    /**
     * Constructs a GeoprocessingLinearUnit with default values.
     */
    public GeoprocessingLinearUnit() {
        // Distance and unit take whatever defaults the core object has.
        this(new CoreGeoprocessingLinearUnit());
    }

    /**
     * Constructs a GeoprocessingLinearUnit with the given distance.
     *
     * @param distance The distance of the unit.
     */
    public GeoprocessingLinearUnit(double distance) {
        // Only the distance is set; the unit keeps the core default.
        this(new CoreGeoprocessingLinearUnit(distance));
    }

    /**
     * Constructs a GeoprocessingLinearUnit with the given LinearUnit and a default distance of 0.
     *
     * @param linearUnit The linear unit to use.
     */
    public GeoprocessingLinearUnit(LinearUnit linearUnit) {
        // The distance defaults to 0.0. The null check happens in toCoreLinearUnitFromLinearUnit.
        this(0.0, linearUnit);
    }

    /**
     * Constructs a GeoprocessingLinearUnit with the given LinearUnitId and a default distance of 0.
     *
     * @param linearUnitId The LinearUnitId to define the linear unit
     */
    public GeoprocessingLinearUnit(LinearUnitId linearUnitId) {
        this(0.0, linearUnitId);
    }

    /**
     * Constructs a GeoprocessingLinearUnit with the given distance and unit.
     *
     * @param distance The distance of the unit.
     * @param unit The distance unit to use.
     */
    public GeoprocessingLinearUnit(double distance, Unit unit) {
        // The null check lives in a static helper because a this(...) call must be the first
        // statement. A null unit is therefore rejected before any core object is created.
        this(toCoreLinearUnitFromUnit(distance, unit));
    }

    /**
     * Constructs a GeoprocessingLinearUnit with the given distance and LinearUnit
     *
     * @param distance The distance of the unit.
     * @param linearUnit The LinearUnit to define the linear unit
     */
    public GeoprocessingLinearUnit(double distance, LinearUnit linearUnit) {
        this(toCoreLinearUnitFromLinearUnit(distance, linearUnit));
    }

    /**
     * Constructs a GeoprocessingLinearUnit with the given distance and LinearUnitId
     *
     * @param distance The distance of the unit.
     * @param linearUnitId The LinearUnitId to define the linear unit
     */
    public GeoprocessingLinearUnit(double distance, LinearUnitId linearUnitId) {
        this(toCoreLinearUnitFromId(distance, linearUnitId));
    }

    /**
     * Private constructor.
     *
     * @param coreGeoprocessingLinearUnit Internal JNI object that represents the GeoProcessingLinearUnit
     */
    private GeoprocessingLinearUnit(CoreGeoprocessingLinearUnit coreGeoprocessingLinearUnit) {
        super(coreGeoprocessingLinearUnit);
        mCoreGeoprocessingLinearUnit = coreGeoprocessingLinearUnit;
    }

    private static CoreGeoprocessingLinearUnit toCoreLinearUnitFromLinearUnit(double distance, LinearUnit linearUnit) {
        Preconditions.checkNotNull(linearUnit, "linearUnit");
        // A LinearUnit supplies its own core object, whereas Unit and LinearUnitId values are
        // converted through EnumConverter.
        return new CoreGeoprocessingLinearUnit(distance, linearUnit.getInternal());
    }

    private static CoreGeoprocessingLinearUnit toCoreLinearUnitFromId(double distance, LinearUnitId linearUnitId) {
        Preconditions.checkNotNull(linearUnitId, "linearUnitId");
        return new CoreGeoprocessingLinearUnit(distance, EnumConverter.toCoreLinearUnitId(linearUnitId));
    }

    private static CoreGeoprocessingLinearUnit toCoreLinearUnitFromUnit(double distance, Unit unit) {
        Preconditions.checkNotNull(unit, "unit");
        return new CoreGeoprocessingLinearUnit(distance, EnumConverter.convert(unit));
    }

    /**
     * Get the unit used for the linear unit parameter
     *
     * @return Returns the unit used for the parameter
     */
    public Unit getUnit() {
        // Converted on every call and not cached, so the result reflects setUnit immediately.
        return EnumConverter.convert(mCoreGeoprocessingLinearUnit.getUnit());
    }

    /**
     * Gets the LinearUnit associated with the GeoprocessingLinearUnit parameter
     *
     * @return The LinearUnit
     */
    public LinearUnit getLinearUnit() {
        // The conversion happens once per unit; later calls return the same LinearUnit instance until setUnit.
        if (mLinearUnit == null) {
            mLinearUnit = (LinearUnit) EnumConverter.toUnit(mCoreGeoprocessingLinearUnit.getLinearUnit());
        }
        return mLinearUnit;
    }

    /**
     * Changes the unit associated with the GeoprocessingLinearUnit parameter.
     *
     * @param unit The unit to be used for the parameter
     */
    public void setUnit(Unit unit) {
        Preconditions.checkNotNull(unit, "unit");
        // Null is rejected before it reaches core.
        mCoreGeoprocessingLinearUnit.setUnit(EnumConverter.convert(unit));
        mLinearUnit = null;
    }

    /**
     * Get the linear distance parameter.
     *
     * @return The distance value
     */
    public double getDistance() {
        return mCoreGeoprocessingLinearUnit.getDistance();
    }

    /**
     * Change the linear distance of the parameter.
     *
     * @param distance Distance to set for the parameter
     */
    public void setDistance(double distance) {
        // No range check is made here; any double is passed straight to core.
        mCoreGeoprocessingLinearUnit.setDistance(distance);
    }

    /**
     * Returns a GeoprocessingLinearUnit object equivalent to the CoreGeoprocessingLinearUnit passed.
     *
     * @param coreGeoprocessingLinearUnit Internal JNI object that represents the GeoProcessingLinearUnit.
     * @return a GeoprocessingLinearUnit object.
     */
    public static GeoprocessingLinearUnit createFromInternal(CoreGeoprocessingLinearUnit coreGeoprocessingLinearUnit) {
        // A null core object gives null rather than a wrapper.
        return coreGeoprocessingLinearUnit != null ? new GeoprocessingLinearUnit(coreGeoprocessingLinearUnit) : null;
    }
}
