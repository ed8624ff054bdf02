package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;

import java.io.IOException;
import java.util.List;

/**
 * Request to fetch vital information about a Portal.
 */
public final class PortalInfoRequest extends PortalRequest<PortalInfo> {

  private static final String INFO_ENDPOINT = "%s/sharing/rest/portals/self";

  private final String mCulture;
  private final String mOAuthAccessToken;

  /**
   * Constructs for portal and culture.
   *
   * @param portal
   *          portal
   * @param culture
   *          culture
   * @param oAuthAccessToken
   *          an OAuth access token, may be null or empty
   */
  public PortalInfoRequest(Portal portal, String culture, String oAuthAccessToken) {
    super(portal, PortalInfo.class);
    mCulture = culture;
    mOAuthAccessToken = oAuthAccessToken;
  }

  /**
   * Constructs for remote resource and url.
   *
   * @param remoteResource
   *          A remote resource.
   * @param url
   *          the url
   */
  public PortalInfoRequest(RemoteResource remoteResource, String url) {
    // This form has no culture or token, so neither parameter is ever added.
    super(remoteResource, url, false, PortalInfo.class);
    mCulture = null;
    mOAuthAccessToken = null;
  }

  @Override
  protected final RequestBuilder buildHttpRequest() throws IOException {
    // Culture is sent only when non-null, so an empty culture string is still sent as an empty
    // value.
    List params = getDefaultParams();
    if (mCulture != null) {
      params.add(new BasicNameValuePair("culture", mCulture));
    }

    // Null and empty tokens are both left out.
    if (StringUtils.isNotEmpty(mOAuthAccessToken)) {
        params.add(new BasicNameValuePair("token", mOAuthAccessToken));
    }
    return createRequest(params, false);
  }

  @Override
  protected final String getRequestUrl() {
    // A portal URL of "<portal>" gives "<portal>/sharing/rest/portals/self".
    return String.format(INFO_ENDPOINT, requestUrl);
  }
}
