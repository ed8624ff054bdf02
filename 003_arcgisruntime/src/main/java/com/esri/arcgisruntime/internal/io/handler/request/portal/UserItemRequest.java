/*
 * Fetches one of a user's items to read its sharing state, mapping the reply onto
 * ItemSharingResponse; the owner, folder and id all come from the given item.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;

/**
 * Request for a user's portal item.
 * 
 */
public final class UserItemRequest
    extends PortalRequest<ItemSharingResponse> {

  private static final String USER_ITEM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s";
  private static final String USER_ITEM_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s";

  private final PortalItem mPortalItem;

  public UserItemRequest(Portal portal, PortalItem portalItem) {
    super(portal, ItemSharingResponse.class);
    mPortalItem = portalItem;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), false);
  }

  @Override
  protected String getRequestUrl() {
    // An empty folder id is treated like null, so both pick the root path, and the item's owner
    // fills the user segment. Owner u and item i give .../users/u/items/i, while folder f gives
    // .../users/u/f/items/i.
    String folderId = mPortalItem.getFolderId();

    if (StringUtils.isEmpty(folderId)) {
      return String.format(USER_ITEM_ROOT_ENDPOINT, requestUrl, mPortalItem.getOwner(),
          mPortalItem.getItemId());
    } else {
      return String.format(USER_ITEM_FOLDER_ENDPOINT, requestUrl, mPortalItem.getOwner(), folderId,
          mPortalItem.getItemId());
    }
  }
}
