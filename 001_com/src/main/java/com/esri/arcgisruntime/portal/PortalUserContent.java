package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.List;

/**
 * The content of a user's folder: its items and, for the root folder, the user's other folders.
 */
public final class PortalUserContent {

  private List<PortalItem> mItems;
  private List<PortalFolder> mFolders;

  /**
   * @return the items in the folder
   */
  public List<PortalItem> getItems() {
    return mItems == null ? Collections.<PortalItem>emptyList() : Collections.unmodifiableList(mItems);
  }

  /**
   * @return the user's folders; empty for a folder other than the root
   */
  public List<PortalFolder> getFolders() {
    return mFolders == null ? Collections.<PortalFolder>emptyList() : Collections.unmodifiableList(mFolders);
  }
}
