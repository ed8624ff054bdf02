/*
 * Deletes one of a user's folders by posting the default parameters to that folder's delete
 * endpoint, and maps the reply onto FolderResponse.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

/**
 * Delete a user's portal folder.
 * 
 */
public final class DeleteFolderRequest
    extends PortalRequest<FolderResponse> {

  private static final String DELETE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/delete";

  private final String mUsername;
  private final String mFolderId;

  public DeleteFolderRequest(Portal portal, String username, String folderId) {
    super(portal, FolderResponse.class);
    mUsername = username;
    mFolderId = folderId;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    // Forces POST. Only the default parameters are needed, because the folder is identified in the
    // path.
    return createRequest(getDefaultParams(), true);
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B, user u and folder f, this gives B/sharing/rest/content/users/u/f/delete.
    return String.format(DELETE_FOLDER_ENDPOINT, requestUrl, mUsername, mFolderId);
  }
}
