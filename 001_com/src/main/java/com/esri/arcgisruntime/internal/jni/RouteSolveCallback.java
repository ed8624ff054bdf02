/*
 * Callback whose onSolve receives a mode name, a solve condition, route parameters, arrays of
 * stops, barriers and restrictions, and a result resource.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RouteSolveCallback {

	void onSolve(String modeName, CoreSolveCondition solveCondition, CoreRouteParameters options,
			CoreArray stops, CoreArray polygonBarriers, CoreArray polylineBarriers,
			CoreArray restrictions, CoreLocalizedResource result);
}
