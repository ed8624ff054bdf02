/*
 * Callback interface with one no-argument method called when something completes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CompletionListener2 {
  void onComplete();
}
