/*
 * Serves as the base for thumbnail downloads. It sends no parameters, reads the whole reply as
 * bytes and returns them from performRequest, while subclasses supply only getRequestUrl,
 * formatting thumbnailFileName into their path.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Get a portal thumbnail resource (image).
 * 
 */
public class ThumbnailRequest
    extends PortalRequest<byte[]> {

  /**
   * Used by the subclasses here as the last path segment of their URLs.
   */
  protected final String thumbnailFileName;

  public ThumbnailRequest(Portal portal, String thumbnailFileName) {
    super(portal, null);
    this.thumbnailFileName = thumbnailFileName;
  }

  public byte[] getThumbnailData() throws IOException {
    return getBytes();
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    // An empty list is used instead of getDefaultParams, so no default parameters are sent.
    return createRequest(new ArrayList<>(), false);
  }

  @Override
  public byte[] performRequest() throws IOException {
    return getThumbnailData();
  }
}
