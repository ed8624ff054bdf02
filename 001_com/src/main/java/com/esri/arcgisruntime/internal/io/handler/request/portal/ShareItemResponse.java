package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

/**
 * The answer of a portal to a request to share an item: the IDs of the groups the item could not be shared with.
 */
public final class ShareItemResponse {

  private String mItemId;
  private List<String> mNotSharedWith;

  public String getItemId() {
    return mItemId;
  }

  /**
   * @return the group IDs the portal returned for the share request
   */
  public List<String> getSharedGroupIds() {
    return mNotSharedWith;
  }
}
