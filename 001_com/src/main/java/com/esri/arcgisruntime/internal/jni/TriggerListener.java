/*
 * Callback with a single no-argument method, invoked when a trigger fires.
 */
package com.esri.arcgisruntime.internal.jni;

public interface TriggerListener {
  void onTrigger();
}
