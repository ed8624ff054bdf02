/*
 * Callback interface through which a CoreError is delivered to onError.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ErrorListener {

  void onError(CoreError coreError);
}
