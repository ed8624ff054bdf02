package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.TypeConverter;
import com.esri.arcgisruntime.internal.util.SceneEnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreMarkerSceneSymbol;

/**
 * Base class for marker symbols displayed in a scene.
 * <p>
 * The properties {@link #getDepth}, {@link #getHeight}, and {@link #getWidth} specify the box around the marker.
 */
public abstract class MarkerSceneSymbol extends SceneSymbol {

	/**
	 * Never reassigned; all box, color and orientation properties are read from and written to it.
	 */
	private final CoreMarkerSceneSymbol mCoreMarkerSceneSymbol;

	protected MarkerSceneSymbol(CoreMarkerSceneSymbol coreMarkerSceneSymbol) {
		super(coreMarkerSceneSymbol);
		mCoreMarkerSceneSymbol = coreMarkerSceneSymbol;
	}
	
	/**
	 * Gets the anchor position which controls how the symbol is placed relative to the location.
	 * 
	 * @return the anchor position, such as bottom
	 */
	public AnchorPosition getAnchorPosition() {
		return SceneEnumConverter.toAnchorPosition(mCoreMarkerSceneSymbol.getAnchorPosition());
	}

	/**
	 * Sets the anchor position which controls how the symbol is placed relative to the location.
	 *
	 * @param anchorPosition the anchor position, such as bottom
	 */
	public void setAnchorPosition(AnchorPosition anchorPosition) {
		mCoreMarkerSceneSymbol.setAnchorPosition(SceneEnumConverter.toCoreAnchorPosition(anchorPosition));
	}

	/**
	 * Gets the color's ARGB value.
	 * 
	 * @return the color of the marker symbol
	 */
	public int getColor() {
		return TypeConverter.toColorInt(mCoreMarkerSceneSymbol.getColor());
	}

	/**
	 * Sets the color's ARGB value.
	 * 
	 * @param colorARGB the color of the symbol in the form 0xAARRGGBB
	 */
	public void setColor(int colorARGB) {
		mCoreMarkerSceneSymbol.setColor(TypeConverter.toCoreColor(colorARGB));
	}

	/**
	 * Gets the depth of this marker symbol, in Scene units.
	 * 
	 * @return depth of the symbol in Scene units
	 */
	public double getDepth() {
		return mCoreMarkerSceneSymbol.getDepth();
	}

	/**
	 * Sets the depth of the symbol's bounding box in Scene units. The value is stored with float precision.
	 * 
	 * @param depth the depth in Scene units
	 * @throws IllegalArgumentException if {@code depth} is not a valid value
	 */
	public void setDepth(double depth) {
		Preconditions.checkNotNegative(depth, "depth");
		// checkFitsFloat runs first, and the value is then rounded to float precision before
		// storage. For example, 0.1 is stored as 0.10000000149011612, which getDepth then returns.
		mCoreMarkerSceneSymbol.setDepth((double) (float) depth);
	}

	/**
	 * Gets the heading of the symbol in degrees.
	 * 
	 * @return heading in degrees
	 */
	public double getHeading() {
		return mCoreMarkerSceneSymbol.getHeading();
	}

	/**
	 * Sets the heading value of the symbol in degrees.
	 * 
	 * @param heading the heading in degrees
	 */
	public void setHeading(double heading) {
		// The heading is narrowed to float with no check in this class. Very large doubles
		// therefore lose precision here.
		mCoreMarkerSceneSymbol.setHeading((float) heading);
	}

	/**
	 * Gets the height of the symbol's bounding box in Scene units.
	 * 
	 * @return the height in Scene units
	 */
	public double getHeight() {
		return mCoreMarkerSceneSymbol.getHeight();
	}

	/**
	 * Sets the height of the symbol's bounding box in Scene units. The value is stored with float precision.
	 * 
	 * @param height the height in Scene units
	 * @throws IllegalArgumentException if {@code height} is not a valid value
	 */
	public void setHeight(double height) {
		Preconditions.checkNotNegative(height, "height");
		// Same check-then-round rule as setDepth, so getHeight returns the float-rounded value.
		mCoreMarkerSceneSymbol.setHeight((double) (float) height);
	}

	/**
	 * Gets the pitch of the symbol in degrees.
	 * 
	 * @return the pitch in degrees
	 */
	public double getPitch() {
		return mCoreMarkerSceneSymbol.getPitch();
	}

	/**
	 * Sets the pitch value of the symbol in degrees.
	 * 
	 * @param pitch the pitch in degrees
	 */
	public void setPitch(double pitch) {
		// The pitch is narrowed to float with no check in this class.
		mCoreMarkerSceneSymbol.setPitch((float) pitch);
	}

	/**
	 * Gets the roll of the symbol in degrees.
	 * 
	 * @return the roll in degrees
	 */
	public double getRoll() {
		return mCoreMarkerSceneSymbol.getRoll();
	}

	/**
	 * Sets the roll value of the symbol in degrees.
	 * 
	 * @param roll the roll in degrees
	 */
	public void setRoll(double roll) {
		// The roll is narrowed to float with no check in this class.
		mCoreMarkerSceneSymbol.setRoll((float) roll);
	}

	/**
	 * Gets the width of this marker symbol, in Scene units.
	 * 
	 * @return width of the symbol in Scene units
	 */
	public double getWidth() {
		return mCoreMarkerSceneSymbol.getWidth();
	}

	/**
	 * Sets the width of the symbol's bounding box in Scene units. The value is stored with float precision.
	 * 
	 * @param width the width in Scene units
	 * @throws IllegalArgumentException if {@code width} is not a valid value
	 */
	public void setWidth(double width) {
		Preconditions.checkNotNegative(width, "width");
		// Same check-then-round rule as setDepth, so getWidth returns the float-rounded value.
		mCoreMarkerSceneSymbol.setWidth((double) (float) width);
	}

	/**
	 * Anchor used by subclasses when none is given: the box bottom sits on the location.
	 */
	protected static final SceneSymbol.AnchorPosition DEFAULT_ANCHOR_POSITION = SceneSymbol.AnchorPosition.BOTTOM;
}
