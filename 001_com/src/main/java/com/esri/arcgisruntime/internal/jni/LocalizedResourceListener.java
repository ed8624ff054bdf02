/*
 * Callback that receives a string paired with the CoreLocalizedResource it was localized into.
 */
package com.esri.arcgisruntime.internal.jni;

public interface LocalizedResourceListener {
  void onResourceLocalized(String index1, CoreLocalizedResource index2);
}
