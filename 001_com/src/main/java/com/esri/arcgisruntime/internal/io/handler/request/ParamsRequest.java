/*
 * Sends a request built from a string map of parameters to the given URL through the authenticated
 * request base. It returns the response headers together with the body bytes, and performRequest
 * returns the same value typed as Object.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.Map;

public final class ParamsRequest extends AuthenticatedRequest {
  private final Map<String, String> mParams;

  public ParamsRequest(RemoteResource resource, String requestUrl, Map<String, String> params) {
    super(resource, requestUrl);
    mParams = params;
  }

  @Override
  protected RequestBuilder buildHttpRequest()
      throws IOException {
    // Passes false to createRequest, where OAuthTokenRequest passes true.
    return createRequest(toParams(mParams), false);
  }

  @Override
  protected String getRequestUrl() {
    return requestUrl;
  }

  @Override
  public Object performRequest() throws IOException {
    return fetchResponse();
  }

  /**
   * Returns the response headers and bytes from getHeadersAndBytes.
   */
  public HttpResponseHeadersAndBytes fetchResponse() throws IOException {
    return getHeadersAndBytes();
  }
}
