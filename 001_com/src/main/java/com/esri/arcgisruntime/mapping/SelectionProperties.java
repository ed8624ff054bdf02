package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreSelectionProperties;

/**
 * Contains properties used to display selected elements.
 */
public final class SelectionProperties {

  private final CoreSelectionProperties mCoreSelectionProperties;

  /**
   * Instances come only from createFromInternal; there is no public constructor.
   */
  private SelectionProperties(CoreSelectionProperties coreSelectionProperties) {
    mCoreSelectionProperties = coreSelectionProperties;
  }

  /**
   * Sets the color used for highlighting an element when it's selected.
   *
   * @param color the color to apply to the element when it's selected.
   * @see #getColor
   */
  public void setColor(int color) {
    // The int color is converted to the core color form and stored only in the core object.
    mCoreSelectionProperties.setColor(EnumConverter.toCoreColor(color));
  }

  /**
   * Returns the color used for highlighting selected elements.
   *
   * @return the color used for highlighting selected elements.
   * @see #setColor
   */
  public int getColor() {
    // Read back from the core and converted on every call.
    return EnumConverter.toColorInt(mCoreSelectionProperties.getColor());
  }

  public static SelectionProperties createFromInternal(CoreSelectionProperties coreSelectionProperties) {
    // A null core object gives null.
    return coreSelectionProperties != null ? new SelectionProperties(coreSelectionProperties) : null;
  }

  public CoreSelectionProperties getInternal() {
    return mCoreSelectionProperties;
  }
}
