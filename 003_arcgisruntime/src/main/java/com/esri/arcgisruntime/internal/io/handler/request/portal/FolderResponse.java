/*
 * Holds the folder and success flag of a folder reply; isSuccess is true only when the success
 * value equals the string true.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.PortalFolder;

@SuppressWarnings("unused")
public final class FolderResponse {

  private static final String SUCCESS = "true";

  private PortalFolder mFolder;
  private String mSuccess;

  public PortalFolder getFolder() {
    return mFolder;
  }

  public boolean isSuccess() {
    return SUCCESS.equals(mSuccess);
  }
}
