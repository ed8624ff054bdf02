package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;

/**
 * Defines a point symbol composed of multiple layers.
 */
public final class MultilayerPointSymbol extends MultilayerSymbol {

  /**
   * The same object handed to the superclass, kept with its point type so the size and angle
   * accessors need no cast.
   */
  private final CoreMultilayerPointSymbol mCoreMultilayerPointSymbol;

  /**
   * Wraps the given internal symbol, or returns {@code null} if it is {@code null}.
   */
  public static MultilayerPointSymbol createFromInternal(CoreMultilayerPointSymbol coreMultilayerPointSymbol) {
    return coreMultilayerPointSymbol != null ? new MultilayerPointSymbol(coreMultilayerPointSymbol) : null;
  }

  /**
   * Private: instances come only from createFromInternal, which returns null for a null input.
   */
  private MultilayerPointSymbol(CoreMultilayerPointSymbol coreSymbol) {
    super(coreSymbol);
    mCoreMultilayerPointSymbol = coreSymbol;
  }

  /**
   * Gets the size of the MultilayerPointSymbol.
   *
   * @return size
   */
  public float getSize() {
    return mCoreMultilayerPointSymbol.getSize();
  }

  /**
   * Sets size of MultilayerPointSymbol.
   */
  public void setSize(float size) {
    // Rejects whatever Preconditions.checkValidNumber treats as invalid. Zero and negative sizes
    // are not checked here.
    Preconditions.checkValidNumber(size, "size");
    mCoreMultilayerPointSymbol.setSize(size);
  }

  /**
   * Gets the angle of rotation in degrees.
   */
  public float getAngle() {
    return mCoreMultilayerPointSymbol.getAngle();
  }

  /**
   * Sets the angle of rotation in degrees.
   */
  public void setAngle(float value) {
    // Unlike setSize, the angle is not validated. Any float is passed on.
    mCoreMultilayerPointSymbol.setAngle(value);
  }

  /**
   * Gets the angle alignment: Map or Screen.
   */
  public MarkerSymbol.AngleAlignment getAngleAlignment() {
    return com.esri.arcgisruntime.internal.bridge.EnumConverter.toAngleAlignment(mCoreMultilayerPointSymbol.getAngleAlignment());
  }

  /**
   * Sets the reference system that defines the meaning of the angle property.
   */
  public void setAngleAlignment(MarkerSymbol.AngleAlignment angleAlignment) {
    // Rejected before conversion, so a null never reaches the enum converter.
    Preconditions.checkNotNull(angleAlignment, "angleAlignment");
    mCoreMultilayerPointSymbol.setAngleAlignment(com.esri.arcgisruntime.internal.bridge.EnumConverter.toCoreAngleAlignment(angleAlignment));
  }
}
