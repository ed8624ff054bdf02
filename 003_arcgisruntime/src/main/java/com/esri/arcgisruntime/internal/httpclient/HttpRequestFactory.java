package com.esri.arcgisruntime.internal.httpclient;

/**
 * A factory interface for creating instances of {@link HttpRequest}.
 */
public interface HttpRequestFactory {

  /**
   * Both overloads throw when the request method is not one this factory can build.
   */
  HttpRequest newHttpRequest(RequestLine requestline) throws MethodNotSupportedException;

  HttpRequest newHttpRequest(String method, String uri) throws MethodNotSupportedException;

}
