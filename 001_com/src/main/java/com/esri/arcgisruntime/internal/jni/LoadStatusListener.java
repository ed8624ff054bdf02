/*
 * Callback that receives the new LoadState each time the load status changes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LoadStatusListener {
  void onLoadStatusChanged(LoadState status);
}
