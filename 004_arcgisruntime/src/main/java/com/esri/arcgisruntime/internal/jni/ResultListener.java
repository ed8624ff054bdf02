/*
 * Callback interface that receives an AsyncResult in onResult.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResultListener {

  void onResult(AsyncResult asyncResult);
}
