/*
 * Holds the list of item comments read from a comments reply and returns it as stored, without
 * copying.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.PortalItemComment;

import java.util.List;

@SuppressWarnings("unused")
public final class CommentsResponse {

  private List<PortalItemComment> mComments;

  public List<PortalItemComment> getComments() {
    return mComments;
  }
}
