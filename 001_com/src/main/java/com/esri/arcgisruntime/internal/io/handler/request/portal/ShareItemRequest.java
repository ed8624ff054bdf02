/*
 * Builds the POST that shares a portal item, either with groups or with everyone and the
 * organization. The constructor used decides the form: a group list sends only the groups
 * parameter, otherwise the two boolean flags are sent. getRequestUrl places the item under its
 * owner and, when the item has a folder ID, under that folder.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * Share item request.
 **/
public final class ShareItemRequest extends PortalRequest<ShareItemResponse> {

  // When sharing at root/home level: /sharing/rest/content/users/<user>/items/<item id>/share
  // When sharing at a folder level: /sharing/rest/content/users/<user>/<folder id>/items/<item id>/share

  private static final String ITEM_SHARE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/share";
  private static final String ITEM_SHARE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/share";

  private final PortalItem mPortalItem;
  private final Iterable<String> mGroupIds;
  private final boolean mEveryone;
  private final boolean mOrganization;

  public ShareItemRequest(Portal portal, PortalItem portalItem, boolean everyone,
      boolean organization) {
    super(portal, ShareItemResponse.class);
    mPortalItem = portalItem;
    mEveryone = everyone;
    mOrganization = organization;
    mGroupIds = null;
  }

  /**
   * Both flags are fixed to false here. If groupIds is null, buildHttpRequest falls back to
   * sending everyone=false and org=false.
   */
  public ShareItemRequest(Portal portal, PortalItem portalItem, Iterable<String> groupIds) {
    super(portal, ShareItemResponse.class);
    mPortalItem = portalItem;
    mEveryone = false;
    mOrganization = false;
    mGroupIds = groupIds;
  }

  @Override
  protected final RequestBuilder buildHttpRequest() throws IOException {
    List params = getDefaultParams();

    // A non-null group list takes priority, and the flags are then not sent at all.
    if (mGroupIds != null) {
      params.add(PortalUtils.createGroupsParameter(mGroupIds));
    } else {
      // The flags are sent as the strings "true" or "false" produced by String.valueOf.
      params.add(new BasicNameValuePair("everyone", String.valueOf(mEveryone)));
      params.add(new BasicNameValuePair("org", String.valueOf(mOrganization)));
    }

    return createRequest(params, true);
  }

  @Override
  protected final String getRequestUrl() {
    String folderId = mPortalItem.getFolderId();

    // Null and empty folder IDs both pick the root form, which uses the item's owner and ID.
    if (StringUtils.isEmpty(folderId)) {
      return String.format(ITEM_SHARE_ROOT_ENDPOINT, requestUrl, mPortalItem.getOwner(), mPortalItem.getItemId());
    } else {
      return String
          .format(ITEM_SHARE_FOLDER_ENDPOINT, requestUrl, mPortalItem.getOwner(), folderId, mPortalItem.getItemId());
    }
  }
}
