package com.esri.arcgisruntime.internal.jni;

/**
 * A wrapper whose native object carries an instance id, so that the same native object can be
 * matched to the same Java wrapper.
 */
public interface HasInstanceId {
  /**
   * The id is read from native code on first use and then kept.
   */
  Long getInstanceId();
}
