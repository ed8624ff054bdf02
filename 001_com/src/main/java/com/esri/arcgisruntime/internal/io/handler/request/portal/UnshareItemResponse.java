package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

/**
 * The answer of a portal to a request to unshare an item: the IDs of the groups the item could not be unshared
 * from.
 */
public final class UnshareItemResponse {

  private String mItemId;
  private List<String> mNotUnsharedFrom;

  public String getItemId() {
    return mItemId;
  }

  /**
   * @return the group IDs the portal returned for the unshare request
   */
  public List<String> getUnsharedGroupIds() {
    return mNotUnsharedFrom;
  }
}
