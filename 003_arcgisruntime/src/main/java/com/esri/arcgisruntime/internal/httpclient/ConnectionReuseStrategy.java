package com.esri.arcgisruntime.internal.httpclient;

import com.esri.arcgisruntime.internal.httpclient.protocol.HttpContext;

/**
 * Strategy interface that dictates how a connection can be reused.
 */
public interface ConnectionReuseStrategy {

  /**
   * Determines whether the connection underlying the given message response can be kept
   * alive and be reused for subsequent message exchanges.
   *
   * @param response the response to evaluate
   * @param context the context
   * @return {@code true} if the connection can be kept alive, {@code false} otherwise.
   */
  boolean keepAlive(HttpResponse response, HttpContext context);

}
