package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.arcgisservices.TimeUnit;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreTimeValue;

/**
 * Time value container consisting of a double numeric value and a <code>TimeUnit</code>
 * applied to the value.
 */
public final class TimeValue {

  /**
   * Nothing is cached. Both getters read the core value on every call, and getTimeUnit converts
   * the unit each time.
   */
  private final CoreTimeValue mCoreTimeValue;


  /**
   * Constructor initializing the object with the given double and time unit
   * @param duration the time span
   * @param timeUnit the time unit
   */
  public TimeValue(double duration, TimeUnit timeUnit) {
    // Only the unit is checked. Any double duration, including zero or negative, is passed on as
    // given.
    Preconditions.checkNotNull(timeUnit, "timeUnit");

    mCoreTimeValue = new CoreTimeValue(duration, EnumConverter.convert(timeUnit));
  }

  /**
   * Gets the time span value
   * @return the value
   */
  public double getDuration() {
    return mCoreTimeValue.getDuration();
  }

  /**
   * Gets the time span unit
   * @return the unit
   */
  public TimeUnit getTimeUnit() {
    return EnumConverter.toTimeUnit(mCoreTimeValue.getUnit());
  }
  
  public static TimeValue createFromInternal(CoreTimeValue coreTimeValue) {
    // Returns null for a null core value.
    return (coreTimeValue != null) ? new TimeValue(coreTimeValue) : null;
  }  

  private TimeValue(CoreTimeValue coreTimeValue) {
    mCoreTimeValue = coreTimeValue;    
  }
  
  public CoreTimeValue getInternal() {
    return mCoreTimeValue;
  }
}
