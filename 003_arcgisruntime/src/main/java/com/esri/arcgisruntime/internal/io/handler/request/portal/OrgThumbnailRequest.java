/*
 * Fetches a thumbnail image from the organisation's resources, reusing ThumbnailRequest and
 * supplying only the URL.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

/**
 * Get an organization thumbnail resource (image).
 * 
 */
public class OrgThumbnailRequest extends ThumbnailRequest {

  private static final String ORG_THUMBNAIL_ENDPOINT = "%s/sharing/rest/portals/self/resources/%s";

  public OrgThumbnailRequest(Portal portal, String thumbnailFileName) {
    super(portal, thumbnailFileName);
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B and file f, this gives B/sharing/rest/portals/self/resources/f.
    return String.format(ORG_THUMBNAIL_ENDPOINT, requestUrl, thumbnailFileName);
  }
}
