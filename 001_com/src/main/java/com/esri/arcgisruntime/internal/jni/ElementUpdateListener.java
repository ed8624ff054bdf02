/*
 * Callback that receives an updated CoreElement together with its long id.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ElementUpdateListener {
  public void onElementUpdated(long id, CoreElement element);
}
