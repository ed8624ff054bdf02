/*
 * Loads a portal user's profile, or the community/self profile when no user name is given, and
 * parses it with a Gson from PortalUtils.createUserGsonBuilder built around the given PortalUser.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalUser;

import java.io.IOException;
import java.util.List;

public final class UserRequest extends PortalRequest<PortalUser> {

  private static final String USER_ENDPOINT = "%s/sharing/rest/community/users/%s";
  private static final String SELF_ENDPOINT = "%s/sharing/rest/community/self";
  private final String mUsername;

  public UserRequest(Portal portal, String username, PortalUser portalUser) {
    super(portal, PortalUser.class);
    mUsername = username;
    setGson(PortalUtils.createUserGsonBuilder(portalUser).create());
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List<NameValuePair> params = getDefaultParams();
    return createRequest(params, false);
  }

  @Override
  protected String getRequestUrl() {
    return mUsername == null
        ? String.format(SELF_ENDPOINT, requestUrl)
        : String.format(USER_ENDPOINT, requestUrl, mUsername);
  }
}
