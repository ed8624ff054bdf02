/*
 * Fetches the comments of one portal item using only the default parameters, without forcing POST,
 * and has the base class map the reply onto CommentsResponse.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

/**
 * Returns CommentsResponse when requesting comments for a item.
 * 
 */
public final class CommentsRequest
    extends PortalRequest<CommentsResponse> {

  private static final String COMMENTS_ENDPOINT = "%s/sharing/rest/content/items/%s/comments";

  private final String mItemId;

  public CommentsRequest(Portal portal, String itemId) {
    super(portal, CommentsResponse.class);
    mItemId = itemId;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), false);
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B and item i, this gives B/sharing/rest/content/items/i/comments.
    return String.format(COMMENTS_ENDPOINT, requestUrl, mItemId);
  }
}
