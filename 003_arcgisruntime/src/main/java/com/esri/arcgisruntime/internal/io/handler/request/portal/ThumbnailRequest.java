package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpHandle;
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
   * Subclasses build their URLs from this name.
   */
  protected final String thumbnailFileName;

  public ThumbnailRequest(Portal portal, String thumbnailFileName) {
    // No result class: the image comes back as raw bytes and is never parsed.
    super(portal, null);
    this.thumbnailFileName = thumbnailFileName;
  }

  public byte[] getThumbnailData() throws IOException {
    return fetchBytes();
  }

  @Override
  protected HttpHandle execute() throws IOException {
    // A fresh empty list, so the base params from getParams are not sent.
    return createHandle(new ArrayList<>(), false);
  }

  @Override
  public Object getResult() throws IOException {
    return getThumbnailData();
  }
}
