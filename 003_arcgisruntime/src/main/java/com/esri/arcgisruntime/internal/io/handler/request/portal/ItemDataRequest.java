/*
 * Fetches the raw data resource of an item as a stream, sending no parameters at all, and returns
 * that stream from performRequest.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Get itemId's data resource (image, json etc).
 * 
 */
public final class ItemDataRequest
    extends PortalRequest {

  private static final String ITEM_DATA_ENDPOINT = "%s/sharing/rest/content/items/%s/data";
  private final String mItemId;

  public ItemDataRequest(Portal portal, String itemId) {
    // No response class is given, because the body is handed back as a stream rather than mapped.
    super(portal, null);
    mItemId = itemId;
  }

  public InputStream getInputStream() throws IOException {
    return getStream(null);
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    // A fresh empty list is used instead of getDefaultParams, so no default parameters are sent
    // with the data request.
    return createRequest(new ArrayList<>(), false);
  }

  @Override
  protected String getRequestUrl() {
    return String.format(ITEM_DATA_ENDPOINT, requestUrl, mItemId);
  }

  @Override
  public Object performRequest() throws IOException {
    return getInputStream();
  }
}
