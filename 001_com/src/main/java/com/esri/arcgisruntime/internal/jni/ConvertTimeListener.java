package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core to format a time; the result is handed back through the element reference.
 */
public interface ConvertTimeListener {
  void onConvertTime(CoreDateTime dateTime, boolean isShortFormat, CoreElementReference callback);
}
