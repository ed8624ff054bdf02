package com.esri.arcgisruntime.internal.httpclient;

import com.esri.arcgisruntime.internal.httpclient.protocol.HttpContext;

import java.io.IOException;

/**
 * A response interceptor.
 */
public interface HttpResponseInterceptor {

  /**
   * Processes a response.
   *
   * @param response the response to postprocess
   * @param context the context for the request
   */
  void process(HttpResponse response, HttpContext context)
      throws HttpException, IOException;

}
