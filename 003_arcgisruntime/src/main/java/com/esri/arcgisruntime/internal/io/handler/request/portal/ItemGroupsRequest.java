/*
 * Asks which groups an item is shared with, sending only the default parameters without forcing
 * POST, and maps the reply onto PortalItemGroups.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItemGroups;

import java.io.IOException;

/**
 * Returns a PortalItemGroups instance when requesting the groups that share the item.
 * 
 */
public final class ItemGroupsRequest
    extends PortalRequest<PortalItemGroups> {

  private static final String ITEM_GROUPS_ENDPOINT = "%s/sharing/rest/content/items/%s/groups";

  private final String mItemId;

  public ItemGroupsRequest(Portal portal, String itemId) {
    super(portal, PortalItemGroups.class);
    mItemId = itemId;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), false);
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B and item i, this gives B/sharing/rest/content/items/i/groups.
    return String.format(ITEM_GROUPS_ENDPOINT, requestUrl, mItemId);
  }
}
