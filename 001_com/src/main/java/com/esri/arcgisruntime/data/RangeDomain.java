package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreRangeDomain;

/**
 * Defines a range domain for a field.
 * <p>
 * This means that values for the field must fall within the range set by the values in this
 * domain. For example, a Range domain of 1-12 will ensure that only values from 1 to 12 can be
 * created for the field.
 * </p>
 */
public final class RangeDomain extends Domain {

  private final CoreRangeDomain mCoreRangeDomain;

  /**
   * The subclass keeps its own typed reference so the min and max calls need no cast.
   */
  private RangeDomain(CoreRangeDomain coreRangeDomain) {
    super(coreRangeDomain);
    mCoreRangeDomain = coreRangeDomain;
  }

  /**
   * Create a Java RangeDomain derivative from a C++ core RangeDomain derivative
   *
   * @param coreRangeDomain core C++ derivative of a domain from which to create a RangeDomain instance
   * @return RangeDomain Java domain
   */
  public static RangeDomain createFromInternal(CoreRangeDomain coreRangeDomain) {
    // Null maps to null. Each call makes a new wrapper.
    return (coreRangeDomain != null) ? new RangeDomain(coreRangeDomain) : null;
  }

  /**
   * Retrieves the maximum value of the range.
   *
   * @return The max value, or null if none set.
   */
  public Object getMaxValue() {
    // Not cached, so each call converts the core value again. The runtime type of the result
    // depends on the field.
    return ElementConverter.toJavaObject(mCoreRangeDomain.getMaxValue());
  }

  /**
   * Retrieves the minimum value of the range.
   *
   * @return The min value, or null if none set.
   */
  public Object getMinValue() {
    return ElementConverter.toJavaObject(mCoreRangeDomain.getMinValue());
  }

}
