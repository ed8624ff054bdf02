package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.List;

/**
 * The users of a portal group: its owner, its administrators and its members, by user name.
 */
public final class PortalGroupUsers {

  private String mOwner;
  private List<String> mAdmins;
  private List<String> mUsers;

  /**
   * @return the user name of the group's owner
   */
  public String getOwner() {
    return mOwner;
  }

  /**
   * @return the user names of the group's administrators
   */
  public List<String> getAdmins() {
    return mAdmins == null ? Collections.<String>emptyList() : Collections.unmodifiableList(mAdmins);
  }

  /**
   * @return the user names of the group's members
   */
  public List<String> getUsers() {
    return mUsers == null ? Collections.<String>emptyList() : Collections.unmodifiableList(mUsers);
  }
}
