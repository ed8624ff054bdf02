package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.internal.jni.CoreLocatorAttribute;

/**
 * A locator attribute which may be used to control geocoding inputs and
 * outputs.
 */
public final class LocatorAttribute
{
  /**
   * An enum of possible value types for a {@code LocatorAttribute}.
   */
  public enum Type
  {
    INTEGER,
    DOUBLE,
    STRING,
    BOOLEAN,
    UNKNOWN
  }

  private final CoreLocatorAttribute mCoreLocatorAttribute;

  private LocatorAttribute(CoreLocatorAttribute coreLocatorAttribute) {
    mCoreLocatorAttribute = coreLocatorAttribute;
  }

  /**
   * The canonical field name.
   */
  public String getName() {
    return mCoreLocatorAttribute.getName();
  }

  /**
   * The display name for the field name.
   */
  public String getDisplayName() {
    return mCoreLocatorAttribute.getDisplayName();
  }

  /**
   * The field value type.
   */
  public Type getType() {
    // Integer widths collapse into one type, so INT8 and INT64 both report INTEGER, and FLOAT32
    // and FLOAT64 both report DOUBLE. Any other native type yields UNKNOWN instead of throwing.
    switch (mCoreLocatorAttribute.getType()) {
    case INT8:
    case INT16:
    case INT32:
    case INT64:
      return Type.INTEGER;
    case FLOAT32:
    case FLOAT64:
      return Type.DOUBLE;
    case STRING:
      return Type.STRING;
    case BOOL:
      return Type.BOOLEAN;
    default:
      return Type.UNKNOWN;
    }
  }

  /**
   * Indicates whether the field must be provided as an input.
   */
  public boolean isRequired() {
    return mCoreLocatorAttribute.isRequired();
  }

  public CoreLocatorAttribute getInternal() {
    return mCoreLocatorAttribute;
  }

  public static LocatorAttribute createFromInternal(
      CoreLocatorAttribute coreLocatorAttribute) {
    // A null native attribute gives null, not an empty LocatorAttribute.
    return coreLocatorAttribute != null ? new LocatorAttribute(
        coreLocatorAttribute) : null;
  }
}
