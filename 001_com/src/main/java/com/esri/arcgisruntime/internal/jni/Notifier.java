/*
 * Single-method callback whose notifyListeners takes no arguments and returns nothing.
 */
package com.esri.arcgisruntime.internal.jni;

public interface Notifier {
  void notifyListeners();
}
