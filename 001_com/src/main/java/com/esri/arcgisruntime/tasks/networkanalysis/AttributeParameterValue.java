package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreAttributeParameterValue;

/**
 * Contains information for the parameters that are set for the network attributes in the input.
 */
public final class AttributeParameterValue {

  /**
   * Creates a new AttributeParameterValue instance calling the private constructor that sets the internal object.
   */
  public static AttributeParameterValue createFromInternal(CoreAttributeParameterValue coreAttributeParameterValue) {
    // A null core object maps to null, not to an empty wrapper, so callers must handle a null
    // return.
    return coreAttributeParameterValue != null ? new AttributeParameterValue(coreAttributeParameterValue) : null;
  }

  private final CoreAttributeParameterValue mCoreAttributeParameterValue;
  private Object mParameterValue;

  /**
   * Creates a new default instance.
   */
  public AttributeParameterValue() {
    // This constructor owns a fresh core object, and every accessor reads or writes through it.
    mCoreAttributeParameterValue = new CoreAttributeParameterValue();
  }

  /**
   * Creates a new AttributeParameterValue instance, deriving members from an internal CoreAttributeParameterValue object.
   */
  private AttributeParameterValue(CoreAttributeParameterValue coreAttributeParameterValue) {
    mCoreAttributeParameterValue = coreAttributeParameterValue;
  }

  /**
   * Gets the network attribute name.
   *
   * @return Network attribute name.
   */
  public String getAttributeName() {
    return mCoreAttributeParameterValue.getAttributeName();
  }

  /**
   * Sets the network attribute name.
   *
   * @param attributeName Network attribute name.
   */
  public void setAttributeName(String attributeName) {
    Preconditions.checkNotNull(attributeName, "attributeName");
    mCoreAttributeParameterValue.setAttributeName(attributeName);
  }

  /**
   * Gets the attribute parameter name.
   *
   * @return Attribute parameter name.
   */
  public String getParameterName() {
    return mCoreAttributeParameterValue.getParameterName();
  }

  /**
   * Sets the attribute parameter name.
   *
   * @param parameterName Attribute parameter name.
   */
  public void setParameterName(String parameterName) {
    Preconditions.checkNotNull(parameterName, "parameterName");
    mCoreAttributeParameterValue.setParameterName(parameterName);
  }

  /**
   * Gets the attribute parameter value.
   *
   * @return Attribute parameter value.
   */
  public Object getParameterValue() {
    //Lazy load parameterValue
    if (mParameterValue == null) {
      // The converted value is cached after the first call. If the core value converts to null,
      // the field stays null and the conversion runs again on the next call.
      mParameterValue = ElementConverter.toJavaObject(mCoreAttributeParameterValue.getParameterValue());
    }
    return mParameterValue;
  }

  /**
   * Sets the attribute parameter value.
   *
   * @param parameterValue Attribute parameter value.
   */
  public void setParameterValue(Object parameterValue) {
    Preconditions.checkNotNull(parameterValue, "parameterValue");
    // The core value is written before the cache, so if the conversion or the core setter throws,
    // the cached value stays as it was.
    mCoreAttributeParameterValue.setParameterValue(ElementConverter.toCoreElement(parameterValue));
    // After a set, the getter returns this same instance rather than converting the core value
    // back.
    mParameterValue = parameterValue;
  }

  /**
   * Gets the internal AttributeParameterValue.
   *
   * @return The internal CoreAttributeParameterValue of this object.
   */
  public CoreAttributeParameterValue getInternal() {
    return mCoreAttributeParameterValue;
  }
}
