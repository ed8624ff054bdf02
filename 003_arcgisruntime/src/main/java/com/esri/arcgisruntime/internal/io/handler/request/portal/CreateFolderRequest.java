/*
 * Creates a folder in a user's content by posting the default parameters plus a title, and maps
 * the reply onto FolderResponse.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.httpclient.message.BasicNameValuePair;
import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;
import java.util.List;

/**
 * Create a user's portal folder.
 * 
 */
public final class CreateFolderRequest
    extends PortalRequest<FolderResponse> {

  private static final String CREATE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/createFolder";
  private final String mUsername;
  private final String mTitle;

  public CreateFolderRequest(Portal portal, String username, String title) {
    super(portal, FolderResponse.class);
    mUsername = username;
    mTitle = title;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    List params = getDefaultParams();
    params.add(new BasicNameValuePair("title", mTitle));
    // true forces POST instead of leaving the method choice to createRequest.
    return createRequest(params, true);
  }

  @Override
  protected String getRequestUrl() {
    // The user name is the only path value; the new folder's name travels in the title form field.
    return String.format(CREATE_FOLDER_ENDPOINT, requestUrl, mUsername);
  }
}
