package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core to format a number; the result is handed back through the element reference.
 */
public interface ConvertNumberListener {
  void onConvertNumber(double value, short precision, CoreElementReference callback);
}
