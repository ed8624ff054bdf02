/*
 * Builds the POST that removes a portal item's sharing with a set of groups. The groups parameter
 * is always sent. The endpoint sits under the item's owner, and also under its folder when the
 * item has a folder ID.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * Unshare item request.
 **/
public final class UnshareItemRequest extends PortalRequest<UnshareItemResponse> {

  // When unsharing at root/home level: /sharing/rest/content/users/<user>/items/<item id>/unshare
  // When unsharing at a folder level: /sharing/rest/content/users/<user>/<folder id>/items/<item id>/unshare

  private static final String ITEM_UNSHARE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/unshare";
  private static final String ITEM_UNSHARE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/unshare";

  private final PortalItem mPortalItem;
  private final Iterable<String> mGroupIds;

  public UnshareItemRequest(Portal portal, PortalItem portalItem, Iterable<String> groupIds) {
    super(portal, UnshareItemResponse.class);
    mPortalItem = portalItem;
    mGroupIds = groupIds;
  }

  @Override
  protected final RequestBuilder buildHttpRequest() throws IOException {
    List params = getDefaultParams();
    // Unlike sharing, there is no everyone/org form. mGroupIds is passed to
    // PortalUtils.createGroupsParameter as given, with no null check here.
    params.add(PortalUtils.createGroupsParameter(mGroupIds));
    return createRequest(params, true);
  }

  @Override
  protected final String getRequestUrl() {
    String folderId = mPortalItem.getFolderId();

    // A null or empty folder ID selects the root endpoint; otherwise the folder ID sits between
    // the owner and "items".
    if (StringUtils.isEmpty(folderId)) {
      return String.format(ITEM_UNSHARE_ROOT_ENDPOINT, requestUrl, mPortalItem.getOwner(), mPortalItem.getItemId());
    } else {
      return String
          .format(ITEM_UNSHARE_FOLDER_ENDPOINT, requestUrl, mPortalItem.getOwner(), folderId, mPortalItem.getItemId());
    }
  }
}
