/*
 * Callback that receives the new CoreLocation when the location changes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LocationListener {
  void onLocationChanged(CoreLocation value);
}
