package com.esri.arcgisruntime.internal.jni;

/**
 * Looks up a localized string for the native core. The result is written into resultReference.
 */
public interface ResourceStringCallback {
  void onGetResourceString(String locale, String messageKey, CoreArray parameters, CoreElementReference resultReference);
}
