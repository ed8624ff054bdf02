package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMarkerSceneSymbol;

/**
 * Abstract base class for any symbols that render 0-D geometries.
 */
public abstract class MarkerSceneSymbol extends SceneSymbol {

	/**
	 * The same object handed to the superclass, kept with its marker type.
	 */
	private final CoreMarkerSceneSymbol mCoreMarkerSceneSymbol;

	/**
	 * Protected and static so subclasses share one default anchor.
	 */
	protected static final com.esri.arcgisruntime.symbology.SceneSymbol.AnchorPosition DEFAULT_ANCHOR_POSITION = AnchorPosition.BOTTOM;

	/**
	 * Constructs a new {@link com.esri.arcgisruntime.symbology.MarkerSceneSymbol}.
	 *
	 * @param coreSymbol a native {@link com.esri.arcgisruntime.internal.jni.CoreMarkerSceneSymbol}
	 */
	protected MarkerSceneSymbol(CoreMarkerSceneSymbol coreSymbol) {
		super(coreSymbol);
		mCoreMarkerSceneSymbol = coreSymbol;
	}

	/**
	 * Gets AnchorPosition.
	 *
	 * @return the anchorPosition
	 */
	public AnchorPosition getAnchorPosition() {
		return com.esri.arcgisruntime.internal.bridge.EnumConverter.toAnchorPosition(mCoreMarkerSceneSymbol.getAnchorPosition());
	}

	/**
	 * Sets AnchorPosition.
	 *
	 * @throws IllegalArgumentException if {@code anchorPosition} is null
	 * @param anchorPosition {@code AnchorPosition}
	 */
	public void setAnchorPosition(AnchorPosition anchorPosition) {
		// Rejected before conversion, so a null never reaches the enum converter.
		Preconditions.checkNotNull(anchorPosition, "anchorPosition");
		mCoreMarkerSceneSymbol.setAnchorPosition(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreAnchorPosition(anchorPosition));
	}

	/**
	 * Gets the Color.
	 *
	 * @return the color
	 */
	public int getColor() {
		return com.esri.arcgisruntime.internal.bridge.EnumConverter.toColorInt(mCoreMarkerSceneSymbol.getColor());
	}

	/**
	 * Sets the Color.
	 *
	 * @param color the color
	 */
	public void setColor(int color) {
		mCoreMarkerSceneSymbol.setColor(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreColor(color));
	}

	/**
	 * Gets the depth of the symbol in scene units.
	 *
	 * @return the depth in scene units
	 */
	public double getDepth() {
		return mCoreMarkerSceneSymbol.getDepth();
	}

	/**
	 * Sets the depth of the symbol in scene units.
	 *
	 * @throws IllegalArgumentException if {@code depth} is less than 0
	 * @param depth depth in scene units.
	 */
	public void setDepth(double depth) {
		// Negative values throw and zero is accepted. The value is narrowed to float, so 0.1 is
		// stored as about 0.100000001.
		Preconditions.checkNotNegative(depth, "depth");
		mCoreMarkerSceneSymbol.setDepth((float) depth);
	}

	/**
	 * The heading of the symbol in degrees.
	 *
	 * @return the heading in degrees
	 */
	public double getHeading() {
		// Returns the stored float widened to double, so it may not equal the double that was set.
		return mCoreMarkerSceneSymbol.getHeading();
	}

	/**
	 * Sets the heading of the symbol in degrees.
	 *
	 * @param heading heading in degrees
	 */
	public void setHeading(double heading) {
		// Heading, pitch and roll take any value, negative or over 360, without checks. Only the
		// narrowing to float applies.
		mCoreMarkerSceneSymbol.setHeading((float) heading);
	}

	/**
	 * Gets the height of the symbol.
	 *
	 * @return the height
	 */
	public double getHeight() {
		return mCoreMarkerSceneSymbol.getHeight();
	}

	/**
	 * Sets the height of the symbol.
	 *
	 * @throws IllegalArgumentException if {@code height} is less than 0
	 * @param height the height
	 */
	public void setHeight(double height) {
		// Same rule as depth: negative values throw, zero passes, and the value is narrowed to
		// float.
		Preconditions.checkNotNegative(height, "height");
		mCoreMarkerSceneSymbol.setHeight((float) height);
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
	 * Sets the pitch of the symbol in degrees.
	 *
	 * @param pitch pitch in degrees
	 */
	public void setPitch(double pitch) {
		mCoreMarkerSceneSymbol.setPitch((float) pitch);
	}

	/**
	 * Gets the roll of the symbol in degrees.
	 *
	 * @return the rotation in degrees
	 */
	public double getRoll() {
		return mCoreMarkerSceneSymbol.getRoll();
	}

	/**
	 * Sets the roll of the symbol in degrees.
	 *
	 * @param roll rotation in degrees
	 */
	public void setRoll(double roll) {
		mCoreMarkerSceneSymbol.setRoll((float) roll);
	}

	/**
	 * Gets the width of the symbol.
	 *
	 * @return the width
	 */
	public double getWidth() {
		return mCoreMarkerSceneSymbol.getWidth();
	}

	/**
	 * Sets the width of the symbol.
	 *
	 * @throws IllegalArgumentException if {@code width} is less than 0
	 * @param width the width
	 */
	public void setWidth(double width) {
		// Same rule as depth: negative values throw, zero passes, and the value is narrowed to
		// float.
		Preconditions.checkNotNegative(width, "width");
		mCoreMarkerSceneSymbol.setWidth((float) width);
	}

}
