package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreAreaUnit;
import com.esri.arcgisruntime.internal.jni.CoreLinearUnit;

/**
 * Represents a measurement unit for length.
 */
public final class LinearUnit extends Unit {

	/**
	 * Same object as mCoreUnit in Unit, held with its exact type so conversions need no cast.
	 */
	private final CoreLinearUnit mCoreLinearUnit;

	/**
	 * Converts the supplied CoreLinearUnit into a LinearUnit.
	 * 
	 * @param internal the underlying unit
	 * @return new LinearUnit, or null if internal is null
	 */
	public static LinearUnit createFromInternal(CoreLinearUnit internal) {
		return (internal != null) ? new LinearUnit(internal) : null;
	}

	/**
	 * Creates a LinearUnit with the specified unit ID.
	 * @param unitId the LinearUnitId for the new LinearUnit
	 */	
	public LinearUnit(LinearUnitId unitId) {
		super(createCoreLinearUnit(unitId));
		// The cast holds because the superclass was given the CoreLinearUnit built by
		// createCoreLinearUnit.
		mCoreLinearUnit = (CoreLinearUnit) mCoreUnit;
	}

	/**
	 * Creates a new LinearUnit object using the specified AreaUnit.
	 * 
	 * @param areaUnit Used to build the new LinearUnit
	 */	
	public LinearUnit(AreaUnit areaUnit ) {
		// The linear unit is derived from the area unit's native object.
		super( createCoreLinearUnit(areaUnit));
		mCoreLinearUnit = (CoreLinearUnit) mCoreUnit;
	}

    private LinearUnit(CoreLinearUnit coreUnit) {
        super(coreUnit);
        mCoreLinearUnit = coreUnit;
    }

	/**
	 * Gets the Linear Unit Id.
	 * 
	 * @return The LinearUnitId
	 */
	public LinearUnitId getLinearUnitId() {
		return EnumConverter.convert(mCoreLinearUnit.getLinearUnitId());
	}
	
	/**
	 * Converts the specified value from fromUnit space and returns the result in the current LinearUnit space.
	 * 
	 * @param fromUnit input LinearUnit
	 * @param value the value to be converted
	 * @return the converted value
	 */
	public double convertFrom(LinearUnit fromUnit, double value) {
		// Null gives IllegalArgumentException here, not the NullPointerException used by the
		// geometry classes.
		if (fromUnit == null) throw new IllegalArgumentException(String.format("Parameter %s must not be null", "fromUnit"));
		// Reads the other unit's native field directly, since both are LinearUnits.
		return mCoreLinearUnit.convertFrom(fromUnit.mCoreLinearUnit, value);
	}
	
	/**
	 * Converts the specified value from the current LinearUnit space and returns the result in toUnit space.
	 * 
	 * @param toUnit output LinearUnit
	 * @param value the value to be converted
	 * @return the converted value
	 */
	public double convertTo(LinearUnit toUnit, double value) {
		if (toUnit == null) throw new IllegalArgumentException(String.format("Parameter %s must not be null", "toUnit"));
		return mCoreLinearUnit.convertTo(toUnit.mCoreLinearUnit, value);
	}
	
	/**
	 * Converts the specified value from meters and returns the result in the current LinearUnit space.
	 * 
	 * @param value the value to be converted
	 * @return the converted value
	 */
	public double fromMeters(double value) {
		return mCoreLinearUnit.fromMeters(value);
	}

	/**
	 * Converts the specified value from the current LinearUnit to meters.
	 * 
	 * @param value the value to be converted
	 * @return the converted value
	 */
	public double toMeters(double value) {
		return mCoreLinearUnit.toMeters(value);
	}

	@Override
	public CoreLinearUnit getInternal() {
		return mCoreLinearUnit;
	}
	
	private static CoreLinearUnit createCoreLinearUnit(LinearUnitId unitId) {
		// Checked before the id is converted to its native form.
		if (unitId == null) throw new IllegalArgumentException(String.format("Parameter %s must not be null", "unitId"));			
        CoreLinearUnit unit = new CoreLinearUnit(EnumConverter.convert(unitId));
		return unit;
	}

	private static CoreLinearUnit createCoreLinearUnit(AreaUnit areaUnit) {
		if( areaUnit == null) throw new IllegalArgumentException( String.format( "Parameter %s must not be null", "areaUnit"));
		// Assumes an AreaUnit's mCoreUnit is a CoreAreaUnit.
		CoreLinearUnit unit = new CoreLinearUnit((CoreAreaUnit)areaUnit.mCoreUnit);
		return unit;
	}
}
