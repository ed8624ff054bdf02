/*
 * Callback that receives the new boolean value each time a flag changes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface BooleanListener {
  void onFlagChanged(boolean flag);
}
