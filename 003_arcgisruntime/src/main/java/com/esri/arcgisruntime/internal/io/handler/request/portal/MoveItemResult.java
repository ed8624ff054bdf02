/*
 * Holds one item's outcome from a move or delete reply: its item id, an error object, and a
 * success flag that is true when the value equals the string true.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.PortalItemMoveError;

@SuppressWarnings("unused")
public final class MoveItemResult {

  private static final String SUCCESS = "true";

  private String mSuccess;
  private String mItemId;
  private PortalItemMoveError mError;

  public PortalItemMoveError getError() {
    return mError;
  }

  public String getItemId() {
    return mItemId;
  }

  public boolean isSuccess() {
    return SUCCESS.equals(mSuccess);
  }
}
