/*
 * Callback that receives each CoreTextGuidanceNotification as it arrives.
 */
package com.esri.arcgisruntime.internal.jni;

public interface TextGuidanceListener {
  void onGuidanceNotification(CoreTextGuidanceNotification notification);
}
