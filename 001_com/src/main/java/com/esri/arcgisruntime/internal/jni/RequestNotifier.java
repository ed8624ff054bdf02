/*
 * Takes a RequestListener through register, the only method it declares.
 */
package com.esri.arcgisruntime.internal.jni;

public interface RequestNotifier {
  
  void register(RequestListener listener);
}
