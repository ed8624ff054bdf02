/*
 * Wraps a core time reference and reads its time zone and daylight saving flag from it on every
 * call. createFromInternal is the only way to get one and returns null for a null core object.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreTimeReference;

/**
 * The time zone of a service's time values, and whether they follow daylight saving time.
 */
public final class TimeReference {

  private final CoreTimeReference mCoreTimeReference;

  private TimeReference(CoreTimeReference coreTimeReference) {
    mCoreTimeReference = coreTimeReference;
  }

  public static TimeReference createFromInternal(CoreTimeReference coreTimeReference) {
    return coreTimeReference != null ? new TimeReference(coreTimeReference) : null;
  }

  public String getTimeZone() {
    return mCoreTimeReference.getTimeZone();
  }

  /**
   * Exposes the core respectsDaylightSavings query as an is-getter.
   */
  public boolean isRespectsDaylightSaving() {
    return mCoreTimeReference.respectsDaylightSavings();
  }

  public CoreTimeReference getInternal() {
    return mCoreTimeReference;
  }
}
