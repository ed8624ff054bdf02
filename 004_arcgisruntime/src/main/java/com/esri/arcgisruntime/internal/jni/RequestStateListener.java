/*
 * Callback interface that receives the new RequestState in onStatusChanged.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RequestStateListener {

  void onStatusChanged(RequestState requestState);
}
