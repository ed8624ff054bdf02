/*
 * Fetches the portal's self information and maps it onto PortalInfo. Unlike the other requests
 * here, it overrides generateRequest and buildUrl, and it can be built either from a Portal with
 * an optional culture or from a remote resource and query URL.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.Request;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;

import java.io.IOException;
import java.util.List;

/**
 * Get PortalInfo.
 */
public final class PortalInfoRequest
    extends PortalRequest<PortalInfo> {

  private static final String INFO_ENDPOINT = "%s/sharing/rest/portals/self";
  private final String mCulture;

  public PortalInfoRequest(Portal portal, String culture) {
    super(portal, PortalInfo.class);
    mCulture = culture;
  }

  public PortalInfoRequest(RemoteResource remote, String queryUrl) {
    super(remote, queryUrl, false, PortalInfo.class);
    // Built this way, the request never sends a culture.
    mCulture = null;
  }

  @Override
  protected Request generateRequest() throws IOException {
    // Starts from createParamsWithFJson rather than getDefaultParams; the culture parameter is
    // appended only when one was given.
    List params = createParamsWithFJson();
    if (mCulture != null) {
      params.add(new BasicNameValuePair("culture", mCulture));
    }
    return createRequest(params, false);
  }

  @Override
  protected String buildUrl() {
    // Only mBaseUrl is formatted in; the culture never enters the path.
    return String.format(INFO_ENDPOINT, mBaseUrl);
  }
}
