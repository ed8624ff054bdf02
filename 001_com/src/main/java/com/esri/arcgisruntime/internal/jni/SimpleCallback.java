/*
 * Callback with one void invoke method that takes no arguments, for plain notifications.
 */
package com.esri.arcgisruntime.internal.jni;

public interface SimpleCallback {
  public void invoke();
}
