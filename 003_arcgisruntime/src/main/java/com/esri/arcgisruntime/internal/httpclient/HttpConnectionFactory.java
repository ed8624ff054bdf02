package com.esri.arcgisruntime.internal.httpclient;

import java.io.IOException;
import java.net.Socket;

/**
 * A factory interface for creating instances of {@link HttpConnection}.
 *
 * @param <T> connection type.
 */
public interface HttpConnectionFactory<T extends HttpConnection> {

  /**
   * Creates a new connection
   *
   * @param socket the incoming socket
   * @return a new connection IO session bound to the socket.
   */
  T createConnection(Socket socket) throws IOException;

}
