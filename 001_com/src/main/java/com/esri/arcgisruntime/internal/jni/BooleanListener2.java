/*
 * Callback interface whose single method receives a changed boolean value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface BooleanListener2 {
  void onChanged(boolean value);
}
