/*
 * Callback with a single no-argument method, invoked when an action completes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ActionListener {
  void onActionComplete();
}
