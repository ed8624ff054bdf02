/*
 * Fetches a portal item's JSON from its owner's content area, using only the default parameters,
 * and parses it into ItemSharingResponse.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * Loads a portal item from its owner's content.
 */
public final class ItemRequest extends PortalRequest<ItemSharingResponse> {

  private static final String USER_ITEM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s";
  private static final String USER_ITEM_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s";

  private final PortalItem mPortalItem;

  public ItemRequest(Portal portal, PortalItem portalItem) {
    super(portal, ItemSharingResponse.class);
    mPortalItem = portalItem;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List<NameValuePair> params = getDefaultParams();
    return createRequest(params, false);
  }

  @Override
  protected String getRequestUrl() {
    String folderId = mPortalItem.getFolderId();
    if (StringUtils.isEmpty(folderId)) {
      return String.format(USER_ITEM_ROOT_ENDPOINT, requestUrl, mPortalItem.getOwner(), mPortalItem
          .getItemId());
    } else {
      return String.format(USER_ITEM_FOLDER_ENDPOINT, requestUrl, mPortalItem.getOwner(), folderId,
          mPortalItem.getItemId());
    }
  }
}
