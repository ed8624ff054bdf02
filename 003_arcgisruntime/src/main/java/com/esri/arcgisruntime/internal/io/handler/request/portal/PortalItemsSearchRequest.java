package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.internal.portal.PortalItemTypeAdapter;
import com.esri.arcgisruntime.internal.portal.PortalUtil;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Represents a request to fetch information about the items contained in a
 * Portal. Can be called with no search params to return a list of all items in a
 * portal, can include search params in mSearchParams to return a selected
 * list of items from a portal, or can query for items within a particular group
 * by passing in a groupId string.
 */
public final class PortalItemsSearchRequest extends PortalRequest<PortalItemsSearchResults> {

  private static final String ITEM_SEARCH_ENDPOINT = "%s/sharing/rest/search";
  private static final String GROUP_CONTENT_SEARCH_ENDPOINT = "%s/sharing/rest/content/groups/%s/search";

  private final List<Map.Entry<String, String>> mSearchParams;
  private final String mGroupId;

  /**
   * Creates a new PortalItemsSearchRequest.
   *
   * @param portal       the portal to fetch results from
   * @param searchParams the parameters specifying the filters to use for the search
   * @param groupId      the id of the group to fetch item information from (or null
   *                     to fetch information from the entire portal)
   */
  public PortalItemsSearchRequest(Portal portal, List<Map.Entry<String, String>> searchParams, String groupId) {
    // The superclass constructor reads portal info, so it must run before anything else here.
    super(portal, PortalItemsSearchResults.class);
    Preconditions.checkNotNull(portal, "portal");
    mSearchParams = searchParams;
    mGroupId = groupId;
    // This must come after the superclass constructor, because the adapter is built from mPortal,
    // which that constructor sets. It replaces the default Gson in PortalRequest.
    createAndSetGson();
  }

  @Override
  protected Request generateRequest() throws IOException {
    List<NameValuePair> params = createParamsWithFJson();
    // Entries with a null or empty key or a null value are dropped. A null list adds nothing.
    addSearchParams(mSearchParams, params);
    return createRequest(params, false);
  }

  @Override
  protected String buildUrl() {
    // Only null selects the portal-wide search. Any other value, including an empty string, is put
    // into the group path.
    if (mGroupId == null) {
      return String.format(ITEM_SEARCH_ENDPOINT, mBaseUrl);
    }
    // The arguments fill the placeholders in order: base URL, then group id.
    return String.format(GROUP_CONTENT_SEARCH_ENDPOINT, mBaseUrl, mGroupId);
  }

  /**
   * Generates the Gson object for deserialization, which replaces the default
   * Gson object created in PortalRequest. Also includes the
   * PortalItemTypeAdapter which is needed for deserialization of PortalItems.
   */
  private void createAndSetGson() {
    Gson gson = PortalUtil.createGsonBuilder().registerTypeAdapter(PortalItem.class, new PortalItemTypeAdapter(this.mPortal)).create();
    this.setGson(gson);
  }
}
