/*
 * Deletes one of a user's items by posting the default parameters to a delete endpoint whose path
 * depends on whether the item sits in a folder. The reply is mapped onto MoveItemResult, which
 * carries success, item id and error fields.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;

public final class DeleteItemRequest
    extends PortalRequest<MoveItemResult> {

  private static final String ITEM_DELETE_ROOT_ENDPOINT =
      "%s/sharing/rest/content/users/%s/items/%s/delete";
  private static final String ITEM_DELETE_FOLDER_ENDPOINT =
      "%s/sharing/rest/content/users/%s/%s/items/%s/delete";

  private final String mUsername;
  private final PortalItem mPortalItem;

  public DeleteItemRequest(Portal portal, String username, PortalItem portalItem) {
    super(portal, MoveItemResult.class);
    mUsername = username;
    mPortalItem = portalItem;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    // Forces POST; the item is named only in the URL.
    return createRequest(getDefaultParams(), true);
  }

  @Override
  protected String getRequestUrl() {
    // The folder id is read from the item each time the URL is built. A null folder id picks the
    // root path: user u and item i give .../users/u/items/i/delete, and folder f gives
    // .../users/u/f/items/i/delete.
    return (mPortalItem.getFolderId() == null)
        ? String.format(ITEM_DELETE_ROOT_ENDPOINT, requestUrl, mUsername, mPortalItem.getItemId())
        : String.format(ITEM_DELETE_FOLDER_ENDPOINT, requestUrl, mUsername,
            mPortalItem.getFolderId(), mPortalItem.getItemId());
  }
}
