/*
 * Builds the address of a group's thumbnail; the base requestUrl and thumbnailFileName come from
 * ThumbnailRequest.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

/**
 * Gets the thumbnail image of a portal group.
 */
public class GroupThumbnailRequest extends ThumbnailRequest {

  private static final String GROUP_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/groups/%s/info/%s";
  private final String mGroupId;

  public GroupThumbnailRequest(Portal portal, String groupId, String thumbnailFileName) {
    super(portal, thumbnailFileName);
    mGroupId = groupId;
  }

  @Override
  protected String getRequestUrl() {
    // The three placeholders take base, group ID and file name in order, so base B, group g1 and
    // file t.png give B/sharing/rest/community/groups/g1/info/t.png.
    return String.format(GROUP_THUMBNAIL_ENDPOINT, requestUrl, mGroupId, thumbnailFileName);
  }
}
