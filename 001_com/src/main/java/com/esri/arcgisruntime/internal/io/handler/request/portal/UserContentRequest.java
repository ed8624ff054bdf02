/*
 * Lists a user's content from the root or from a folder, parsing the response into
 * PortalUserContent with a Gson that builds PortalItem entries through a PortalItemDeserializer
 * bound to the portal.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.gson.PortalItemDeserializer;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.httpclient.NameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUserContent;

import java.io.IOException;
import java.util.List;

/**
 * Loads a user's content, from the root or from a folder.
 */
public final class UserContentRequest extends PortalRequest<PortalUserContent> {

  /**
   * Formatted with the portal URL, the user name and an optional "/folder" suffix.
   */
  private static final String USER_CONTENT_ENDPOINT = "%s/sharing/rest/content/users/%s%s";

  private final String mUsername;
  private final String mFolderId;

  public UserContentRequest(Portal portal, String username, String folderId) {
    super(portal, PortalUserContent.class);

    mUsername = username;
    // Stored with its leading slash so the URL format needs no branch: with user "u", folder "f1"
    // yields ".../content/users/u/f1" and null yields ".../content/users/u".
    mFolderId = folderId == null ? "" : "/" + folderId;
    // Runs after super so that the portal field used by the deserializer is set.
    initGson();
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List<NameValuePair> params = getDefaultParams();
    return createRequest(params, false);
  }

  @Override
  protected String getRequestUrl() {
    return String.format(USER_CONTENT_ENDPOINT, requestUrl, mUsername, mFolderId);
  }

  private void initGson() {
    setGson(PortalUtils.createGsonBuilder()
        .registerTypeAdapter(PortalItem.class, new PortalItemDeserializer(portal))
        .create());
  }
}
