package com.esri.arcgisruntime.internal.httpclient;

/**
 * An HTTP request line.
 * The request line is the first line of an {@link HttpRequest request} message.
 * It contains the method to be used, the request URI, and the protocol version.
 */
public interface RequestLine {

  /** Returns the name of the method. */
  String getMethod();

  /** Returns the protocol version. */
  ProtocolVersion getProtocolVersion();

  /** Returns the URI. */
  String getUri();

}
