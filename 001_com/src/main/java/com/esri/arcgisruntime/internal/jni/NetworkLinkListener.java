/*
 * Callback that receives an updated CoreKMLNetworkLink and a string alongside it.
 */
package com.esri.arcgisruntime.internal.jni;

public interface NetworkLinkListener {
  void onNetworkLinkUpdated(CoreKMLNetworkLink index1, String index2);
}
