/*
 * Searches portal groups by sending the default parameters plus caller-supplied search criteria to
 * the community groups endpoint, and parses the reply into GroupSearchResponse.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Perform a query search for a group given some search criteria parameters.
 * 
 */
public final class GroupSearchRequest
    extends PortalRequest<GroupSearchResponse> {

  private static final String GROUPS_ENDPOINT = "%s/sharing/rest/community/groups";
  private final Map<String, String> mSearchParams;

  public GroupSearchRequest(Portal portal, Map<String, String> searchParams) {
    super(portal, GroupSearchResponse.class);
    mSearchParams = searchParams;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List params = getDefaultParams();
    // The criteria map is merged into the list by addParams after the defaults.
    addParams(mSearchParams, params);
    return createRequest(params, false);
  }

  @Override
  protected String getRequestUrl() {
    // Only the base URL fills the path; every search criterion travels as a parameter.
    return String.format(GROUPS_ENDPOINT, requestUrl);
  }
}
