/*
 * Callback with one method that receives a DrawStatus2 value through onStatusChanged.
 */
package com.esri.arcgisruntime.internal.jni;

public interface DrawStatusListener {
  public void onStatusChanged(DrawStatus2 status);
}
