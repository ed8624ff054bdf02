package com.esri.arcgisruntime.portal;

/**
 * Why a portal item could not be moved to another folder.
 */
public final class PortalItemMoveError {

  private int mCode;
  private String mMessage;
  private String mItemId;

  /**
   * @return the error code the portal returned
   */
  public int getErrorCode() {
    return mCode;
  }

  /**
   * @return the error message the portal returned
   */
  public String getMessage() {
    return mMessage;
  }

  /**
   * @return the ID of the item that could not be moved
   */
  public String getItemId() {
    return mItemId;
  }

  /**
   * Sets the ID of the item the error is about; the portal gives it next to the error rather than in it.
   *
   * @param itemId the item ID
   */
  public void setItemId(String itemId) {
    mItemId = itemId;
  }
}
