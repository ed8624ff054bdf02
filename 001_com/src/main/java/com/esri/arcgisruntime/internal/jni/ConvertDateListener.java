package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core to format a date; the result is handed back through the element reference.
 */
public interface ConvertDateListener {
  void onConvertDate(CoreDateTime dateTime, boolean isShortFormat, CoreElementReference callback);
}
