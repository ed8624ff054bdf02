/*
 * Callback that CoreNMEADataSource calls with each location its native side reports.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreNMEADataSourceLocationChangedCallbackListener {
  public void locationChanged(CoreNMEALocation data_value);
}
