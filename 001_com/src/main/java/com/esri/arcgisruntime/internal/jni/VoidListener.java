/*
 * Callback interface with one no-argument event method.
 */
package com.esri.arcgisruntime.internal.jni;

public interface VoidListener {
  void onEvent();
}
