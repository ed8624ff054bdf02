/*
 * Callback letting a caller inspect the HTTP response before its content stream is returned.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.httpclient.HttpResponse;

public interface ResponseListener {

  /**
   * Invoked only after the response passes error checks and the listener is non-null.
   */
  void onResponseInterception(HttpResponse response);
}
