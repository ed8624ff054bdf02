/*
 * Callback interface with one method, invoke, which takes no arguments and returns nothing.
 */
package com.esri.arcgisruntime.internal.jni;

public interface Handler {
  
  void invoke();
}
