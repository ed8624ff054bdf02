/*
 * Callback handed a function handle and a CoreElement through onElement.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ElementCallback {
  void onElement(long function_handle, CoreElement element);
}
