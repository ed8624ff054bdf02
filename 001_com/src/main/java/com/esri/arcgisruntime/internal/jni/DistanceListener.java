/*
 * Callback that receives three CoreDistance values when the distances change.
 */
package com.esri.arcgisruntime.internal.jni;

public interface DistanceListener {
  void onDistancesChanged(CoreDistance distance1, CoreDistance distance2, CoreDistance distance3);
}
