/*
 * Callback that receives a CoreKMLNode together with its new KmlRefreshStatus.
 */
package com.esri.arcgisruntime.internal.jni;

public interface KmlNodeStatusListener {
  void onKmlNodeStatusChanged(CoreKMLNode index1, KmlRefreshStatus index2);
}
