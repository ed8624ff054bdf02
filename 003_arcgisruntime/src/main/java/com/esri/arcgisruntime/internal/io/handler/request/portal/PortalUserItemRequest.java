package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * Represents a request to fetch information about a particular item in
 * a Portal if that item is logged in user's content.
 */
public final class PortalUserItemRequest extends PortalRequest<PortalUserItemResult> {

  private static final String USER_ITEM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s";
  private static final String USER_ITEM_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s";

  private final PortalItem mPortalItem;

  /**
   * Creates a new PortalUserItemRequest.
   *
   * @param portal the portal to fetch results from
   * @param  portalItem the item to fetch results from
   */
  public PortalUserItemRequest(Portal portal, PortalItem portalItem) {
    super(portal, PortalUserItemResult.class);
    // The item is not null-checked, but buildUrl reads its folder, owner and id.
    mPortalItem = portalItem;
  }

  @Override
  protected Request generateRequest() throws IOException {
    List<NameValuePair> params = createParamsWithFJson();
    // No parameters are added beyond those from createParamsWithFJson.
    return createRequest(params, false);
  }

  @Override
  protected String buildUrl() {
    String folderId = mPortalItem.getFolderId();
    // A null or empty folder id means the item is in the owner's root folder.
    if (StringUtils.isEmpty(folderId)) {
      return String.format(USER_ITEM_ROOT_ENDPOINT, mBaseUrl, mPortalItem.getOwner(), mPortalItem.getItemId());
    }
    // The arguments fill the placeholders in order: base URL, owner, folder id, item id.
    return String.format(USER_ITEM_FOLDER_ENDPOINT, mBaseUrl, mPortalItem.getOwner(), folderId, mPortalItem.getItemId());
  }
}
