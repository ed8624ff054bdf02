/*
 * Callback interface whose single method receives a boolean toggle value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ToggleListener {
  void onToggle(boolean value);
}
