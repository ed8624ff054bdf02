/*
 * Holds the fields of an add-item reply and exposes the new item id and whether the success value
 * equals the string true.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

/**
 * Response from an add item request.
 * 
 */
@SuppressWarnings("unused")
public final class AddItemResponse {

  private static final String SUCCESS = "true";

  private String mSuccess;
  private String mId;
  private String mFolder;

  public String getId() {
    return mId;
  }

  public boolean isSuccess() {
    return SUCCESS.equals(mSuccess);
  }
}
