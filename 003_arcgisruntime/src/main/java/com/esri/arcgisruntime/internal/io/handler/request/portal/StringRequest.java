/*
 * Sends a request to a caller-given URL with the default parameters and returns the reply body as
 * text, forcing POST when forcePost is set.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

public final class StringRequest
    extends PortalRequest {

  private final boolean mForcePost;

  public StringRequest(Portal portal, String url, boolean forcePost) {
    // The caller's URL goes to the base class, so this class has no getRequestUrl override.
    super(portal, url, null);
    mForcePost = forcePost;
  }

  public String getText() throws IOException {
    return getString();
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), mForcePost);
  }

  @Override
  public Object performRequest() throws IOException {
    return getText();
  }
}
