/*
 * Callback with a single no-argument method, invoked on completion.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CompletionListener {
  void onCompletion();
}
