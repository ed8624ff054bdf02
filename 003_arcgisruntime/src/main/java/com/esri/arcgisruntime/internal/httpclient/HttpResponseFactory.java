package com.esri.arcgisruntime.internal.httpclient;

import com.esri.arcgisruntime.internal.httpclient.protocol.HttpContext;

/**
 * A factory interface for creating instances of {@link HttpResponse}.
 */
public interface HttpResponseFactory {

  /**
   * Builds a response either from a protocol version and status code or from a ready status line.
   */
  HttpResponse newHttpResponse(ProtocolVersion version, int status, HttpContext context);

  HttpResponse newHttpResponse(StatusLine statusline, HttpContext context);

}
