/*
 * Fetches a user's thumbnail bytes, reusing ThumbnailRequest and supplying only the URL built from
 * the user id and file name.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

/**
 * Get a user's thumbnail resource (image).
 * 
 */
public class UserThumbnailRequest extends ThumbnailRequest {

  private static final String USER_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/users/%s/info/%s";
  private final String mUserId;

  public UserThumbnailRequest(Portal portal, String userId, String thumbnailFileName) {
    super(portal, thumbnailFileName);
    mUserId = userId;
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B, user u and file t.png, this gives
    // B/sharing/rest/community/users/u/info/t.png.
    return String.format(USER_THUMBNAIL_ENDPOINT, requestUrl, mUserId, thumbnailFileName);
  }
}
