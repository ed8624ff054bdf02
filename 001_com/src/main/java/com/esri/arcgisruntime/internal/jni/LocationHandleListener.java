/*
 * Callback that receives a LocationHandle value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LocationHandleListener {
  void onLocationHandle(LocationHandle value);
}
