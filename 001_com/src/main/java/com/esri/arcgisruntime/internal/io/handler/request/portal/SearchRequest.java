/*
 * Runs a portal item search. The caller's search parameters are added after the defaults, and the
 * response is parsed into SearchResult with a Gson that builds PortalItem entries through a
 * PortalItemDeserializer bound to this portal.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.gson.PortalItemDeserializer;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class SearchRequest extends PortalRequest<SearchResult> {
  private static final String ITEM_SEARCH_ENDPOINT = "%s/sharing/rest/search";

  /**
   * Caller-supplied query fields; null is allowed and adds nothing.
   */
  private final Map<String, String> mSearchParams;

  public SearchRequest(Portal portal, Map<String, String> searchParams) {
    super(portal, SearchResult.class);
    Preconditions.checkNotNull(portal, "portal");

    mSearchParams = searchParams;
    // Replaces the default Gson set by the base class; it runs after super so that the portal
    // field used by the deserializer is set.
    initGson();
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List<NameValuePair> params = getDefaultParams();
    addParams(mSearchParams, params);

    return createRequest(params, false);
  }


  @Override
  protected String getRequestUrl() {
    return String.format(ITEM_SEARCH_ENDPOINT, requestUrl);
  }

  private void initGson() {
    setGson(PortalUtils.createGsonBuilder()
        .registerTypeAdapter(PortalItem.class, new PortalItemDeserializer(portal))
        .create());
  }
}
