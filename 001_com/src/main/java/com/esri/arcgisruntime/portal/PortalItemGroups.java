package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.List;

/**
 * The groups a portal item is shared with, as seen by the user: groups the user administers, groups the user is a
 * member of, and other groups.
 */
public final class PortalItemGroups {

  private List<PortalGroup> mAdmin;
  private List<PortalGroup> mMember;
  private List<PortalGroup> mOther;

  /**
   * @return the groups the user administers
   */
  public List<PortalGroup> getAdmins() {
    return unmodifiable(mAdmin);
  }

  /**
   * @return the groups the user is a member of
   */
  public List<PortalGroup> getMembers() {
    return unmodifiable(mMember);
  }

  /**
   * @return the other groups the item is shared with
   */
  public List<PortalGroup> getOthers() {
    return unmodifiable(mOther);
  }

  private static List<PortalGroup> unmodifiable(List<PortalGroup> groups) {
    return groups == null ? Collections.<PortalGroup>emptyList() : Collections.unmodifiableList(groups);
  }
}
