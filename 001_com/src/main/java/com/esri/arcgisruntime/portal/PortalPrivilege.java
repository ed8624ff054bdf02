package com.esri.arcgisruntime.portal;

/**
 * A privilege a portal grants a user, written by the portal as "realm:role:type", for example
 * "portal:user:createItem".
 */
public final class PortalPrivilege {

  /**
   * The area of the portal a privilege applies to.
   */
  public enum Realm {
    FEATURES("features"),
    MARKETPLACE("marketplace"),
    OPENDATA("opendata"),
    PORTAL("portal"),
    PREMIUM("premium"),
    UNKNOWN("unknown");

    private final String mValue;

    Realm(String value) {
      mValue = value;
    }

    @Override
    public String toString() {
      return mValue;
    }
  }

  /**
   * The role a privilege belongs to.
   */
  public enum Role {
    ADMIN("admin"),
    PUBLISHER("publisher"),
    USER("user"),
    UNKNOWN("unknown");

    private final String mValue;

    Role(String value) {
      mValue = value;
    }

    @Override
    public String toString() {
      return mValue;
    }
  }

  /**
   * What a privilege allows.
   */
  public enum Type {
    ASSIGN_TO_GROUPS("assignToGroups"),
    CATEGORIZE_ITEMS("categorizeItems"),
    CHANGE_USER_ROLES("changeUserRoles"),
    CREATE_GROUP("createGroup"),
    CREATE_ITEM("createItem"),
    DELETE_GROUPS("deleteGroups"),
    DELETE_ITEMS("deleteItems"),
    DELETE_USERS("deleteUsers"),
    DEMOGRAPHICS("demographics"),
    DESIGNATE_GROUP("designateGroup"),
    DISABLE_USERS("disableUsers"),
    EDIT("edit"),
    ELEVATION("elevation"),
    FEATURE_REPORT("featurereport"),
    FULL_EDIT("fullEdit"),
    GEOCODE("geocode"),
    GEOENRICHMENT("geoenrichment"),
    INVITE_USERS("inviteUsers"),
    JOIN_GROUP("joinGroup"),
    JOIN_NON_ORG_GROUP("joinNonOrgGroup"),
    MANAGE("manage"),
    MANAGE_ENTERPRISE_GROUPS("manageEnterpriseGroups"),
    MANAGE_LICENSES("manageLicenses"),
    MANAGE_SECURITY("manageSecurity"),
    MANAGE_WEBSITE("manageWebsite"),
    NETWORK_ANALYSIS("networkanalysis"),
    OPEN_DATA_ADMIN("openDataAdmin"),
    PUBLISH_FEATURES("publishFeatures"),
    PUBLISH_SCENES("publishScenes"),
    PUBLISH_TILES("publishTiles"),
    PURCHASE("purchase"),
    REASSIGN_GROUPS("reassignGroups"),
    REASSIGN_ITEMS("reassignItems"),
    REASSIGN_USERS("reassignUsers"),
    SHARE_GROUP_TO_ORG("shareGroupToOrg"),
    SHARE_GROUP_TO_PUBLIC("shareGroupToPublic"),
    SHARE_TO_GROUP("shareToGroup"),
    SHARE_TO_ORG("shareToOrg"),
    SHARE_TO_PUBLIC("shareToPublic"),
    SPATIAL_ANALYSIS("spatialanalysis"),
    START_TRIAL("startTrial"),
    UPDATE_GROUPS("updateGroups"),
    UPDATE_ITEMS("updateItems"),
    UPDATE_USERS("updateUsers"),
    VIEW_GROUPS("viewGroups"),
    VIEW_ITEMS("viewItems"),
    VIEW_ORG_GROUPS("viewOrgGroups"),
    VIEW_ORG_ITEMS("viewOrgItems"),
    VIEW_ORG_USERS("viewOrgUsers"),
    VIEW_USERS("viewUsers"),
    UNKNOWN("unknown");

    private final String mValue;

    Type(String value) {
      mValue = value;
    }

    @Override
    public String toString() {
      return mValue;
    }
  }

  private final Realm mRealm;
  private final Role mRole;
  private final Type mType;
  private final String mTypeName;

  /**
   * Creates a privilege.
   *
   * @param realm the realm
   * @param role the role
   * @param type the type, UNKNOWN if the type name is not one of the known ones
   * @param typeName the type as the portal wrote it
   */
  public PortalPrivilege(Realm realm, Role role, Type type, String typeName) {
    mRealm = realm;
    mRole = role;
    mType = type;
    mTypeName = typeName;
  }

  public Realm getRealm() {
    return mRealm;
  }

  public Role getRole() {
    return mRole;
  }

  /**
   * @return the type; for a type not known here this is UNKNOWN and {@link #getTypeName()} holds its name
   */
  public Type getType() {
    return mType;
  }

  /**
   * @return the type as the portal wrote it
   */
  public String getTypeName() {
    return mTypeName;
  }

  @Override
  public String toString() {
    return mRealm + ":" + mRole + ":" + (mType == Type.UNKNOWN && mTypeName != null ? mTypeName : mType.toString());
  }
}
