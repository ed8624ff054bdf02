/*
 * Fetches a portal user, from the self endpoint when no user name is given or from a named user's
 * endpoint otherwise. The reply is parsed with a Gson built around the supplied PortalUser.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.json.PortalJson;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalUser;

import java.io.IOException;

/**
 * Get PortalUser.
 */
public final class UserRequest
    extends PortalRequest<PortalUser> {

  private static final String USER_ENDPOINT = "%s/sharing/rest/community/users/%s";
  private static final String SELF_ENDPOINT = "%s/sharing/rest/community/self";

  private final String mUsername;

  public UserRequest(Portal portal, String username, PortalUser portalUser) {
    super(portal, PortalUser.class);
    mUsername = username;
    // The custom Gson is installed in the constructor, before any reply is parsed.
    setGson(PortalJson.newUserGsonBuilder(portalUser).create());
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), false);
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B, a null user name gives B/sharing/rest/community/self, and name u gives
    // B/sharing/rest/community/users/u.
    return (mUsername == null) ? String.format(SELF_ENDPOINT, requestUrl)
        : String.format(USER_ENDPOINT, requestUrl, mUsername);
  }
}
