package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.util.TypeConverter;
import com.esri.arcgisruntime.internal.jni.CoreMarkerSymbol;

/**
 * Base class for symbols that render a marker at a point.
 * 
 * @see PictureMarkerSymbol
 */

public abstract class MarkerSymbol extends Symbol {

	/**
	 * Indicates if the symbol will be rotated by a given angle relative to the map or the screen.
	 */
	public static enum AngleAlignment {
		/**
		 * The symbol is rotated relative to the map.
		 */
		MAP, 
		/**
		 * The symbol is rotated relative to the screen.
		 */
		SCREEN
	}
	
	/**
	 * Never reassigned; angle, alignment, rotation type and both offset pairs go through it.
	 */
	private final CoreMarkerSymbol mCoreMarkerSymbol;

	protected MarkerSymbol(CoreMarkerSymbol coreMarkerSymbol) {
		super(coreMarkerSymbol);
		mCoreMarkerSymbol = coreMarkerSymbol;
	}

	/**
	 * Gets the angle by which to rotate this marker symbol in the clock-wise direction. The rotation can either be
	 * relative to the map or the screen as determined by {@link #getAngleAlignment()}.
	 *
	 * @return the angle to rotate around in clockwise direction.
	 */
	public float getAngle() {
		return mCoreMarkerSymbol.getAngle();
	}

	/**
	 * Sets the angle to rotate the marker symbol in the clockwise direction. The rotation can either be relative to
	 * the map or the screen.
	 *
	 * @param angle in degree.
	 */
	public void setAngle(float angle) {
		// Degrees clockwise, passed unchanged. No wrap into 0–360 happens here, so 370 is handed
		// on as 370.
		mCoreMarkerSymbol.setAngle(angle);
	}

	/**
	 * Gets the alignment of the {@link #getAngle()}. The rotation can either be relative to the map or the screen as
	 * determined by this {@link MarkerSymbol.AngleAlignment}.
	 * 
	 * @return the alignment of the rotation.
	 */
	public AngleAlignment getAngleAlignment() {
		// The angle's reference frame: MAP means the marker turns with the map, SCREEN means it
		// keeps its screen rotation.
		return TypeConverter.toAngleAlignment(mCoreMarkerSymbol.getAngleAlignment());
	}

	/**
	 * Sets the alignment of the {@link #getAngle()}. The rotation that can either be relative to the map or the screen
	 * as determined by this {@link MarkerSymbol.AngleAlignment}.
	 * 
	 * @param angleAlignment the alignment of the rotation.
	 */
	public void setAngleAlignment(AngleAlignment angleAlignment) {
		mCoreMarkerSymbol.setAngleAlignment(TypeConverter.toCoreAngleAlignment(angleAlignment));
	}

	/**
	 * Gets the rotation type of this marker symbol. Determines how the angle rotation is calculated.
	 * 
	 * @return the rotation type of this marker symbol.
	 * @see #setRotationType(RotationType)
	 */
	public RotationType getRotationType() {
		return TypeConverter.toRotationType(mCoreMarkerSymbol.getRotationType());
	}

	/**
	 * Sets the rotation type of this marker symbol. Determines how the angle rotation is calculated.
	 * 
	 * @param rotationType the rotation type of this marker symbol.
	 * @throws IllegalArgumentException if the value of {@code rotationType} is <code>null</code>
	 * @see #getRotationType()
	 */
	public void setRotationType(RotationType rotationType) {
		// Null is rejected before the core call, giving the message "Parameter rotationType must
		// not be null".
		if(rotationType == null) {
			throw new IllegalArgumentException(String.format("Parameter %s must not be null", "rotationType"));
		}
		mCoreMarkerSymbol.setRotationType(TypeConverter.toCoreRotationType(rotationType));
	}

	/**
	 * Gets the X offset of the marker symbol's leader point.
	 * 
	 * @return the X offset of the marker symbol's leader point.
	 */
	public float getLeaderOffsetX() {
		// The leader offsets are separate from getOffsetX/getOffsetY and are stored independently
		// in the core.
		return mCoreMarkerSymbol.getLeaderOffsetX();
	}

	/**
	 * Sets the X offset of the marker symbol's leader point.
	 * 
	 * @param offsetX the X offset of the marker symbol's leader point.
	 */
	public void setLeaderOffsetX(float offsetX) {
		mCoreMarkerSymbol.setLeaderOffsetX(offsetX);
	}

	/**
	 * Gets the Y offset of the marker symbol's leader point.
	 * 
	 * @return the Y offset of the marker symbol's leader point.
	 */
	public float getLeaderOffsetY() {
		return mCoreMarkerSymbol.getLeaderOffsetY();
	}

	/**
	 * Sets the Y offset of the marker symbol's leader point.
	 * 
	 * @param offsetY the Y offset of the marker symbol's leader point.
	 */
	public void setLeaderOffsetY(float offsetY) {
		mCoreMarkerSymbol.setLeaderOffsetY(offsetY);
	}

	/**
	 * Gets the X offset of the marker symbol where this symbol will be displayed relative to a point.
	 * 
	 * @return the X offset of the marker symbol where this symbol will be displayed relative to a point.
	 */
	public float getOffsetX() {
		return mCoreMarkerSymbol.getOffsetX();
	}

	/**
	 * Sets the X offset of the marker symbol where this symbol will be displayed relative to a point.
	 * 
	 * @param offsetX the X offset of the marker symbol where this symbol will be displayed relative to a point.
	 */
	public void setOffsetX(float offsetX) {
		// The display offset relative to the point, separate from the leader offsets.
		mCoreMarkerSymbol.setOffsetX(offsetX);
	}

	/**
	 * Gets the Y offset of the marker symbol where this symbol will be displayed relative to a point.
	 * 
	 * @return the Y offset of the marker symbol where this symbol will be displayed relative to a point.
	 */
	public float getOffsetY() {
		return mCoreMarkerSymbol.getOffsetY();
	}

	/**
	 * Sets the Y offset of the marker symbol where this symbol will be displayed relative to a point.
	 * 
	 * @param offsetY the Y offset of the marker symbol where this symbol will be displayed relative to a point.
	 */
	public void setOffsetY(float offsetY) {
		mCoreMarkerSymbol.setOffsetY(offsetY);
	}
	
}
