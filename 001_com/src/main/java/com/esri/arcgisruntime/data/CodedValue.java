package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreCodedValue;

/**
 * Represents a coded value in a domain.
 */
public class CodedValue {

  /**
   * Creates a CodedValue wrapping the given internal object.
   *
   * @param coreCodedValue internal CodedValue object
   * @return the new CodedValue, or null if coreCodedValue is null
   */
  public static CodedValue createFromInternal(CoreCodedValue coreCodedValue) {
    return (coreCodedValue != null) ? new CodedValue(coreCodedValue) : null;
  }

  private final CoreCodedValue mCoreCodedValue;

  /**
   * Private: instances come only from createFromInternal, which maps null to null.
   */
  private CodedValue(CoreCodedValue codedValue) {

    this.mCoreCodedValue = codedValue;
  }

  /**
   * Gets the name of the coded value.
   *
   * @return the String name
   */
  public String getName() {

    return this.mCoreCodedValue.getName();
  }

  /**
   * Gets the code value.
   *
   * @return the code
   */
  public Object getCode() {

    // Not cached; the code is converted on each call and typed as Object, so callers cast it.
    return ElementConverter.toJavaObject(this.mCoreCodedValue.getCode());
  }
}
