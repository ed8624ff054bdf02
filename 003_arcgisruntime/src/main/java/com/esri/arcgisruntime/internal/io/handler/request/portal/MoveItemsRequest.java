/*
 * Moves several of a user's items into one folder in a single POST. The item ids are sent as one
 * comma-separated field and the destination folder as another, and the reply is mapped onto
 * MoveItemsResponse.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class MoveItemsRequest
    extends PortalRequest<MoveItemsResponse> {

  private static final String ITEM_MOVE_BATCH_ENDPOINT =
      "%s/sharing/rest/content/users/%s/moveItems";

  private final String mUsername;
  private final Iterable<PortalItem> mPortalItems;

  private final String mFolderId;

  public MoveItemsRequest(Portal portal, String username, Iterable<PortalItem> items,
      String destFolderId) {
    super(portal, MoveItemsResponse.class);

    mUsername = username;
    mPortalItems = items;

    // a null destination moves the items to the root folder
    if (destFolderId == null) {
      mFolderId = "/";
    } else {
      mFolderId = destFolderId;
    }
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List params = getDefaultParams();

    Iterator<PortalItem> iterator = mPortalItems.iterator();
    // The first id is taken before the loop so that commas go only between ids; ids a, b and c
    // give a,b,c. The iterable must hold at least one item, because next on an empty iterator
    // throws NoSuchElementException.
    StringBuilder itemIds = new StringBuilder(iterator.next().getItemId());
    while (iterator.hasNext()) {
      itemIds.append(',');
      itemIds.append(iterator.next().getItemId());
    }
    params.add(new BasicNameValuePair("items", itemIds.toString()));
    // The value is either the given folder id or / for the root.
    params.add(new BasicNameValuePair("folder", mFolderId));
    // Forces POST.
    return createRequest(params, true);
  }

  @Override
  protected String getRequestUrl() {
    return String.format(ITEM_MOVE_BATCH_ENDPOINT, requestUrl, mUsername);
  }
}
