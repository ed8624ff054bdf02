/*
 * Fetches an item's thumbnail bytes, inheriting request building and byte reading from
 * ThumbnailRequest and supplying only the URL.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

/**
 * Get an item thumbnail resource (image).
 * 
 */
public class ItemThumbnailRequest extends ThumbnailRequest {

  private static final String ITEM_THUMBNAIL_ENDPOINT = "%s/sharing/rest/content/items/%s/info/%s";
  private final String mItemId;

  public ItemThumbnailRequest(Portal portal, String itemId, String thumbnailFileName) {
    super(portal, thumbnailFileName);
    mItemId = itemId;
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B, item i and file t.png, this gives
    // B/sharing/rest/content/items/i/info/t.png.
    return String.format(ITEM_THUMBNAIL_ENDPOINT, requestUrl, mItemId, thumbnailFileName);
  }
}
