/*
 * Holds the sharing section of a user item reply: the item's access level and the groups it is
 * shared with, listed as strings.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.PortalItem;

import java.util.List;

@SuppressWarnings("unused")
public final class ItemSharingResponse {

  private Sharing mSharing;

  public Sharing getSharing() {
    return mSharing;
  }

  public final class Sharing {
    private PortalItem.Access mAccess;
    private List<String> mGroups;

    public PortalItem.Access getAccess() {
      return mAccess;
    }

    public List<String> getGroups() {
      return mGroups;
    }
  }
}
