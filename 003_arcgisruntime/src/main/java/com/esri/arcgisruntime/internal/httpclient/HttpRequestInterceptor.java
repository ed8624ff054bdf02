package com.esri.arcgisruntime.internal.httpclient;

import com.esri.arcgisruntime.internal.httpclient.protocol.HttpContext;

import java.io.IOException;

/**
 * A request interceptor.
 */
public interface HttpRequestInterceptor {

  /**
   * Processes a request.
   *
   * @param request the request to preprocess
   * @param context the context for the request
   */
  void process(HttpRequest request, HttpContext context)
      throws HttpException, IOException;

}
