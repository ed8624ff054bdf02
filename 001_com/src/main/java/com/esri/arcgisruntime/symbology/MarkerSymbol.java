package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMarkerSymbol;

/**
 * Abstract base class for any symbols that render 0-D geometries.
 */
public abstract class MarkerSymbol extends Symbol {

  /**
   * Known angle alignments for a MarkerSymbol. Refer to {@link MarkerSymbol#setAngleAlignment}
   */
  public enum AngleAlignment {
    /**
     * The angle of the MarkerSymbol is relative to the coordinate system of the map.
     */
    MAP,
    /**
     * The angle of the MarkerSymbol is relative to the coordinate system of the user's screen.
     */
    SCREEN
  }

  /**
   * The same object handed to the superclass, kept with its marker type.
   */
  private final CoreMarkerSymbol mCoreMarkerSymbol;

  /**
   * Constructs a new MarkerSymbol.
   * @param coreSymbol a native CoreMarkerSymbol
   */
  protected MarkerSymbol(CoreMarkerSymbol coreSymbol) {
    super(coreSymbol);
    mCoreMarkerSymbol = coreSymbol;
  }

  /**
   * Gets the angle of the symbol, in degrees.
   *
   * @return the angle of the symbol, in degrees
   */
  public float getAngle() {
    return mCoreMarkerSymbol.getAngle();
  }

  /**
   * Sets the angle of the symbol, in degrees.
   *
   * @param value the angle of the symbol, in degrees
   */
  public void setAngle(float value) {
    // The angle is passed as given. This method does not normalize it, so 450 stays 450 here.
    mCoreMarkerSymbol.setAngle(value);
  }

  /**
   * Gets the angle alignment for the symbol.
   * @return the angle alignment for the symbol
   */
  public AngleAlignment getAngleAlignment() {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toAngleAlignment(mCoreMarkerSymbol.getAngleAlignment());
  }

  /**
   * Sets how the angle of the symbol is aligned to the geometry
   * @param value the angle alignment for the symbol
   */
  public void setAngleAlignment(AngleAlignment value) {
    // No null check is made in this method. The value goes straight to the converter.
    mCoreMarkerSymbol.setAngleAlignment(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreAngleAlignment(value));
  }

  /**
   * Gets the rotation type of the symbol.
   * @return the rotation type of the symbol
   */
  public RotationType getRotationType() {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toRotationType(mCoreMarkerSymbol.getRotationType());
  }

  /**
   * Sets the rotation type of the symbol.
   * @param rotationType the rotation type for the symbol
   * @throws IllegalArgumentException if {@code rotationType} is null
   */
  public void setRotationType(RotationType rotationType) {
	  // Checked before conversion. The message reads "Parameter rotationType must not be null".
	  if(rotationType == null) {
		  throw new IllegalArgumentException(String.format("Parameter %s must not be null", "rotationType"));
	  }
    mCoreMarkerSymbol.setRotationType(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreRotationType(rotationType));
  }

  /**
   * Gets the horizontal offset of the front of the callout, relative to the center of the MarkerSymbol.
   *
   * @return the horizontal offset
   */
  public float getLeaderOffsetX() {
    // The leader offsets place the front of the callout. The offsetX and offsetY accessors below
    // move the marker itself.
    return mCoreMarkerSymbol.getLeaderOffsetX();
  }
  /**
   * Sets the horizontal offset of the front of the callout, relative to the center of the MarkerSymbol.
   *
   * @param value the horizontal offset
   */
  public void setLeaderOffsetX(float value) {
    mCoreMarkerSymbol.setLeaderOffsetX(value);
  }

  /**
   * Gets the vertical offset of the front of the callout relative to the center of the MarkerSymbol.
   *
   * @return the vertical offset
   */
  public float getLeaderOffsetY() {
    return mCoreMarkerSymbol.getLeaderOffsetY();
  }

  /**
   * Sets the vertical offset of the front of the callout relative to the center of the MarkerSymbol.
   *
   * @param value the vertical offset
   */
  public void setLeaderOffsetY(float value) {
    mCoreMarkerSymbol.setLeaderOffsetY(value);
  }

  /**
   * Gets the horizontal offset of the MarkerSymbol.
   *
   * @return the horizontal offset
   */
  public float getOffsetX() {
    return mCoreMarkerSymbol.getOffsetX();
  }

  /**
   * Sets the horizontal offset of the MarkerSymbol.
   *
   * @param value of horizontal offset
   */
  public void setOffsetX(float value) {
    // Offsets are passed as given, with no range or sign check.
    mCoreMarkerSymbol.setOffsetX(value);
  }

  /**
   * Gets the vertical offset of the MarkerSymbol.
   *
   * @return the vertical offset
   */
  public float getOffsetY() {
    return mCoreMarkerSymbol.getOffsetY();
  }

  /**
   * Sets the vertical offset of the MarkerSymbol.
   *
   * @param value the vertical offset
   */
  public void setOffsetY(float value) {
    mCoreMarkerSymbol.setOffsetY(value);
  }

}
