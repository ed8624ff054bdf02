package com.esri.arcgisruntime.internal.httpclient;

/**
 * A request from client to server.
 */
public interface HttpRequest extends HttpMessage {

  /**
   * Returns the request line of this request.
   *
   * @return  the request line.
   */
  RequestLine getRequestLine();

}
