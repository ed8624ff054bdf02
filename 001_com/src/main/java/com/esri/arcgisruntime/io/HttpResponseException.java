package com.esri.arcgisruntime.io;

import java.io.IOException;

/**
 * Exception carrying the HTTP status code and error response data of a failed request.
 */
public class HttpResponseException extends IOException {

  /**
   * Fixed serial version id, keeping serialized forms of this exception compatible.
   */
  private static final long serialVersionUID = -7186627969477257933L;

  private final int statusCode;

  /**
   * Stored and returned as the same array reference without copying, and may be null.
   */
  private final byte[] responseData;

  /**
   * Creates a new {@link HttpResponseException} with the supplied HTTP status code and message.
   *
   * @param statusCode HTTP status code
   * @param message    exception message
   */
  public HttpResponseException(int statusCode, String message) {

    // The two-argument form stores null response data.
    this(statusCode, message, null);

  }

  /**
   * Creates a new {@link HttpResponseException} with the supplied HTTP status code, message and
   * error response data.
   *
   * @param statusCode   HTTP status code
   * @param message      exception message
   * @param responseData error response data
   */
  public HttpResponseException(int statusCode, String message, byte[] responseData) {

    super(message);
    this.statusCode = statusCode;
    this.responseData = responseData;

  }

  /**
   * Gets the HTTP response status code.
   *
   * @return integer HTTP status code
   */
  public int getStatusCode() {

    return statusCode;

  }

  /**
   * Gets the HTTP response error data.
   *
   * @return binary HTTP error data
   */
  public byte[] getResponseData() {

    return responseData;

  }

}
