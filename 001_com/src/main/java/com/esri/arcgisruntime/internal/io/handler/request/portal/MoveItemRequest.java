package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;

/**
 * Moves one item of a user's content to another folder, or to the root folder.
 */
public final class MoveItemRequest extends PortalRequest<MoveItemResult> {

  private static final String ITEM_MOVE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/move";
  private static final String ITEM_MOVE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/move";

  private final String mUsername;
  private final PortalItem mPortalItem;
  private final String mFolderId;

  /**
   * @param portal the portal
   * @param username the owner of the item
   * @param portalItem the item to move
   * @param destFolderId the ID of the folder to move it to, null for the root folder
   */
  public MoveItemRequest(Portal portal, String username, PortalItem portalItem, String destFolderId) {
    super(portal, MoveItemResult.class);
    mUsername = username;
    mPortalItem = portalItem;
    mFolderId = destFolderId == null ? "/" : destFolderId;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List<NameValuePair> params = getDefaultParams();
    params.add(new BasicNameValuePair("folder", mFolderId));
    return createRequest(params, true);
  }

  @Override
  protected String getRequestUrl() {
    String folderId = mPortalItem.getFolderId();
    if (StringUtils.isEmpty(folderId)) {
      return String.format(ITEM_MOVE_ROOT_ENDPOINT, requestUrl, mUsername, mPortalItem.getItemId());
    }
    return String.format(ITEM_MOVE_FOLDER_ENDPOINT, requestUrl, mUsername, folderId, mPortalItem.getItemId());
  }
}
