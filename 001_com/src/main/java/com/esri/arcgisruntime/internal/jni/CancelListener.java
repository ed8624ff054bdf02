/*
 * Callback interface with one no-argument method called to signal cancellation.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CancelListener {
  void onCancel();
}
