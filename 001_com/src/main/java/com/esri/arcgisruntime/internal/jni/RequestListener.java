/*
 * Receives a CoreRequest through onRequest; instances of this listener are what
 * RequestNotifier.register takes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RequestListener {
  
  void onRequest(CoreRequest request);
}
