/*
 * Lists the users of one group using only the default parameters, without forcing POST, and maps
 * the reply onto PortalGroupUsers.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.RequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroupUsers;

import java.io.IOException;

/**
 * Returns a PortalGroupUsers instance when requesting the users for a group.
 * 
 */
public final class GroupUsersRequest
    extends PortalRequest<PortalGroupUsers> {

  private static final String GROUP_USERS_ENDPOINT = "%s/sharing/rest/community/groups/%s/users";

  private final String mGroupId;

  public GroupUsersRequest(Portal portal, String groupId) {
    super(portal, PortalGroupUsers.class);
    mGroupId = groupId;
  }

  @Override
  protected RequestBuilder buildHttpRequest() throws IOException {
    return createRequest(getDefaultParams(), false);
  }

  @Override
  protected String getRequestUrl() {
    // With a base URL B and group g, this gives B/sharing/rest/community/groups/g/users.
    return String.format(GROUP_USERS_ENDPOINT, requestUrl, mGroupId);
  }
}
