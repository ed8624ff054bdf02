package com.esri.arcgisruntime.internal.httpclient;

/**
 * An HTTP status line.
 * The status line is the first line of an {@link HttpResponse response} message.
 * It contains the protocol version and the response status code.
 */
public interface StatusLine {

  /** Returns the protocol version. */
  ProtocolVersion getProtocolVersion();

  /** Returns the status code. */
  int getStatusCode();

  /** Returns the reason phrase. */
  String getReasonPhrase();

}
