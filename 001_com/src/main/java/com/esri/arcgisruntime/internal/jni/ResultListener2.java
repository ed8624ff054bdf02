/*
 * Callback interface whose single method receives a LineOfSightVisibility result.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResultListener2 {
  void onResult(LineOfSightVisibility value);
}
