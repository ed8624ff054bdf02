/*
 * Callback that receives a computed CoreRouteResult.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RouteResultListener {
  void onRouteResult(CoreRouteResult result);
}
