/*
 * Callback that receives a string value.
 */
package com.esri.arcgisruntime.internal.jni;

public interface StringListener {
  void onStringReceived(String value);
}
