/*
 * Callback that receives an AutoPanMode value through onValueChanged.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ValueListener {
  void onValueChanged(AutoPanMode input);
}
