/*
 * Callback that receives a mode name, a RoutingMode and a CoreLocalizedResource result.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResultCallback {

	void onResult(String modeName, RoutingMode mode, CoreLocalizedResource result);
}
