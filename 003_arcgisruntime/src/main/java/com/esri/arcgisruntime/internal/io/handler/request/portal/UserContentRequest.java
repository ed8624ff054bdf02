/*
 * Lists the content of a user's root folder or of one of their folders. The reply is mapped onto
 * PortalUserContent by a Gson instance whose PortalItem adapter is bound to this portal.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.json.PortalItemTypeAdapter;
import com.esri.arcgisruntime.internal.json.PortalJson;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUserContent;

import java.io.IOException;

public final class UserContentRequest
    extends PortalRequest<PortalUserContent> {

  private static final String USER_CONTENT_ENDPOINT = "%s/sharing/rest/content/users/%s%s";
  private final String mUsername;
  private final String mFolderId;

  public UserContentRequest(Portal portal, String username, String folderId) {
    super(portal, PortalUserContent.class);
    mUsername = username;
    // The folder id is stored with a leading slash, or as empty, so one format string covers both
    // cases: user u gives .../users/u and folder f gives .../users/u/f.
    mFolderId = (folderId != null) ? '/' + folderId : "";
    // Runs in the constructor, so the custom Gson is in place before any reply is parsed.
    initGson();
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), false);
  }

  @Override
  protected String getRequestUrl() {
    return String.format(USER_CONTENT_ENDPOINT, requestUrl, mUsername, mFolderId);
  }

  private void initGson() {
    setGson(PortalJson.newGsonBuilder()
        .registerTypeAdapter(PortalItem.class, new PortalItemTypeAdapter(portal)).create());
  }
}
