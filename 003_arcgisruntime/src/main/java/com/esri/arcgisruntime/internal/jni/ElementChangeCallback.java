/*
 * Callback told of a changed CoreElement along with a function handle.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ElementChangeCallback {
  void onElementChanged(long function_handle, CoreElement element);
}
