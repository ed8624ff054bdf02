package com.esri.arcgisruntime.internal.httpclient;

import java.net.InetAddress;

/**
 * A generic HTTP connection that operates over a TCP/IP transport protocol.
 */
public interface HttpInetConnection extends HttpConnection {

  /**
   * These are the local and remote endpoints of the underlying TCP connection.
   */
  InetAddress getLocalAddress();

  int getLocalPort();

  InetAddress getRemoteAddress();

  int getRemotePort();

}
