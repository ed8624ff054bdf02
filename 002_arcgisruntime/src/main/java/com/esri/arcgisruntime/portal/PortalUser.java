package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPools;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalFolderCreateDeleteResult;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalFolderCreateRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalFolderDeleteRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalItemAddRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalItemAddUpdateResult;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalItemDeleteRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalItemMoveBatchRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalItemMoveBatchResults;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalItemMoveDeleteResult;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalItemMoveRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalUserContentRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalUserRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserThumbnailRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.portal.JavaCorePortalChild;
import com.esri.arcgisruntime.internal.portal.PortalUtil;
import com.esri.arcgisruntime.internal.requestable.RequestableUtil;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import javafx.beans.property.ReadOnlyObjectProperty;

/**
 * A user defined in an ArcGIS Portal instance.
 */
public final class PortalUser implements Loadable, JsonSerializable {

  private static final String EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET =
      "portalItem insufficiently populated - must have a title";
  private static final String EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID =
      "All portalItems must have an ID";

  // Access level of the user's content.
  // Values: public, org, private
  @SuppressWarnings("FieldCanBeLocal")
  public enum Access {
    @SerializedName("private") PRIVATE("private"), // User's content is only accessible to the user.
    @SerializedName("org") ORGANIZATION("org"), // User's content can be shared only with his org.
    @SerializedName("public") PUBLIC("public"), // User's content can be shared with anyone.
    @SerializedName("unknown") UNKNOWN("unknown"); // Access level is unknown.

    private final String mStringValue;

    Access(String stringValue) {
      mStringValue = stringValue;
    }

    @Override
    public String toString() { return mStringValue; }
  }

  // The user's role in the portal.
  @SuppressWarnings("FieldCanBeLocal")
  public enum Role {
    /**
     * The wire names carry the org_ prefix while the constant names do not. Match the JSON on the
     * string, not on name().
     */
    @SerializedName("org_admin") ADMIN("org_admin"), // Administrator.
    @SerializedName("org_publisher") PUBLISHER("org_publisher"), // Content producer.
    @SerializedName("org_user") USER("org_user"), // Consumer of content.
    @SerializedName("unknown") UNKNOWN("unknown"); // Role is unknown.

    private String mStringValue;

    private Role(String stringValue) {
      this.mStringValue = stringValue;
    }

    @Override
    public String toString() {
      return mStringValue;
    }
  }

  private String mUsername; // Account name for a user logging into the portal.
  private String mFullName; // First and last name of the user.
  private String mDescription; // User provided description.
  private String mEmail; // Email address of the user.
  private String mFavGroupId; // User's favorites group id.
  private Access mAccess; // Access level of the user's content.
  private String mOrgId; // Id of user's portal organization.
  private Role mRole; // User's role in the portal.
  private final List<PortalPrivilege> mPrivileges = new ArrayList<>(); // The privileges of the user in accessing their content.
  private UnitSystem mUnits; // Units preference of the user: english or metric
  private final List<String> mTags = new ArrayList<>(); // Tags associated with the user during profile construction.
  private String mThumbnail; // Reference to the path of the user's thumbnail.
  private long mCreated = Long.MIN_VALUE; // Time and date the user account was created.
  private long mModified = Long.MIN_VALUE; // Time and date the user was last active in the portal.
  private final List<PortalGroup> mGroups = new ArrayList<>(); // A list of the groups the user belongs to.
  private transient Map<String, Object> mUnknownJson;
  private transient Map<String, Object> mUnsupportedJson;
  private transient Gson mGson; // Gson instance built for internal conversions.
  private transient Portal mPortal;
  private final transient LoadableImpl mLoadableInner;
  private final transient JavaCorePortalChild mJavaCorePortalChild;

  // Requests pending for the load operation.
  private final transient List<CoreRequest> mPendingRequests = new ArrayList<>();

  /**
   * Creates an empty PortalUser, as used by GSON deserialization.
   */
  public PortalUser() {
    mJavaCorePortalChild = new JavaCorePortalChild();
    // The load callback starts the user fetch and hands the request, the future and the pending
    // list to RequestableUtil, which ties the request's completion to that future. If
    // fetchPortalUserDataAsync throws before returning, future stays null, nothing is registered
    // and the exception propagates out of the callback.
    mLoadableInner = new LoadableImpl(this, mJavaCorePortalChild,
        request -> {

          ListenableFuture<?> future = null;
          try {
            // Fetch the portal user content to get additional data.
            future = fetchPortalUserDataAsync();
          }
          finally {
            if (future != null) {
              // Complete the request once the fetch has finished.
              RequestableUtil.handleRequestCompletion(request, future, mPendingRequests);
            }
          }
        });
  }

  /**
   * Constructs a PortalUser for the given portal and username.
   *
   * @param portal   the portal the portal user belongs to
   * @param username the username of the portal user. Must not be null or empty.
   */
  public PortalUser(Portal portal, String username) {
    // this() must run first so mJavaCorePortalChild exists before setPortal uses it. Both checks
    // throw before any field is assigned.
    this();
    Preconditions.checkNotNull(portal, "portal");
    Preconditions.checkNotEmpty(username, "username");
    setPortal(portal);

    mUsername = username;
  }

  /**
   * This method allows to set all the properties of the portal user.
   *
   * @param username          unique username within the portal but may not be visually unique to users
   * @param fullName          first and last name of the user
   * @param description       user provided description which may be empty
   * @param email             contact email for the user
   * @param favoritesGroupId  favorites user group id
   * @param orgId             id of user's portal organization
   * @param thumbnailFileName reference to the path of the user's thumbnail
   * @param access            access level of the users content
   * @param role              the user's role
   * @param units             the user's preferred unit system
   * @param privileges        user's privileges
   * @param tags              list of tags associated with user
   * @param created           time and date the user account was created
   * @param modified          time and date the user was last active in the portal
   * @param groups            list of user groups
   * @param unsupportedJson   JSON properties not supported by the portal runtime version.
   * @param unknownJson       JSON properties unknown to the portal runtime version.
   */
  public void populateProperties(String username, String fullName, String description, String email,
                          String favoritesGroupId, String orgId, String thumbnailFileName, Access access, Role role,
                          UnitSystem units, List<PortalPrivilege> privileges, List<String> tags, long created,
                          long modified, List<PortalGroup> groups, Map<String, Object> unsupportedJson,
                          Map<String, Object> unknownJson) {

    mUsername = username;
    mFullName = fullName;
    mDescription = description;
    mEmail = email;
    mFavGroupId = favoritesGroupId;
    mOrgId = orgId;
    mThumbnail = thumbnailFileName;
    mAccess = access;
    mRole = role;
    mUnits = units;
    // Tags, groups and privileges are appended to the existing lists, not replaced. Populating
    // twice duplicates entries, and a null list leaves the current contents as they are.
    if (tags != null) {
      mTags.addAll(tags);
    }
    // Long.MIN_VALUE is the field default that marks a date never set. The created and modified
    // getters pass the raw value to PortalUtil either way.
    mCreated = created;
    mModified = modified;
    if (groups != null) {
      mGroups.addAll(groups);
    }
    if (privileges != null) {
      mPrivileges.addAll(privileges);
    }

    // Wrap unsupported JSON, to make the actual map read-only.
    mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
    mUnknownJson = Collections.unmodifiableMap(unknownJson);
  }

  /**
   * Constructs a portal user from JSON.
   *
   * @param json   the JSON string representing the portal user
   * @param portal the portal associated with this portal user
   * @return the portal user created from the JSON string
   */
  public static PortalUser fromJson(String json, Portal portal) {
    Preconditions.checkNotEmpty(json, "json");
    Preconditions.checkNotNull(portal, "portal");
     // The public no-arg constructor builds the final loadable and portal-child fields that Gson
     // does not set. Transient fields are skipped during deserialization, so the portal is
     // attached afterwards.
     PortalUser portalUser = PortalUtil.createGsonBuilder().create().fromJson(json, PortalUser.class);
    // The JSON already carries the user's properties, so the user is attached to the portal and
    // marked loaded right away instead of being fetched.
    portalUser.setPortalAndLoadStateLoaded(portal);
    return portalUser;
  }

  /**
   * Converts a PortalUser to JSON.
   *
   * @return a JSON string representing the portal user
   */
  @Override
  public String toJson() {
    // The Gson instance is built on first use and reused afterwards. Transient fields, including
    // the unknown and unsupported JSON maps, are left out of the output.
    if (mGson == null) {
      mGson = PortalUtil.createGsonBuilder().create();
    }
    return mGson.toJson(this);
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    // Ensure unknown json is not null.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    // Ensure unsupported json is not null.
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<>(0));
    }
    return mUnsupportedJson;
  }

  /**
   * Sets the portal to this user and the load state to loaded.
   * @param portal with this user
   */
  void setPortalAndLoadStateLoaded(Portal portal) {
    setPortal(portal);
    mJavaCorePortalChild.setLoadStateLoaded();
  }


  /**
   * Sets the portal to this user.
   * @param portal with this user
   */
  private void setPortal(Portal portal) {
    // Set the portal and update child associations.
    mPortal = portal;
    // The portal must be non-null here, since it is dereferenced immediately.
    mJavaCorePortalChild.setParentCorePortal(portal.getJavaCorePortal());
    // Groups already held get the portal and loaded state. Groups added later are not covered by
    // this loop, which is why fetchPortalUserData repeats the same step.
    for (PortalGroup group : mGroups) {
      group.setPortalAndLoadStateLoaded(mPortal);
    }
  }

  /**
   * Returns access level of the user's content.
   *
   * @return access level
   */
  public Access getAccess() {
    return mAccess;
  }

  /**
   * Returns the time and date the user account was created.
   *
   * @return calendar date of user creation
   */
  public Calendar getCreated() {
    return PortalUtil.createCalendarFromDateField(mCreated);
  }

  /**
   * Returns the contact email for the user.
   *
   * @return user's email
   */
  public String getEmail() {
    return mEmail;
  }

  /**
   * Returns the user's favorites group id.
   *
   * @return the user's favorites group id
   */
  public String getFavoritesGroupId() {
    return mFavGroupId;
  }

  /**
   * Returns the full name of the user.
   *
   * @return the user's full name
   */
  public String getFullName() {
    return mFullName;
  }

  /**
   * Returns a list of groups the user belongs to.
   *
   * @return list of groups for the user
   */
  public List<PortalGroup> getGroups() {
    // The list is a read-only view, so it reflects groups added later by setPortal callers or a
    // load.
    return Collections.unmodifiableList(mGroups);
  }

  /**
   * Returns the time and date the user was last active in the portal.
   *
   * @return calendar date of user modification
   */
  public Calendar getModified() {
    return PortalUtil.createCalendarFromDateField(mModified);
  }

  /**
   * Returns the id of user's portal organization.
   *
   * @return the user's portal org id
   */
  public String getOrganizationId() {
    return mOrgId;
  }

  /**
   * Returns the portal associated with this portal user.
   *
   * @return the associated portal
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Returns a list of the user's privileges.
   *
   * @return the portal privilege of the user
   */
  public List<PortalPrivilege> getPrivileges() {
    return Collections.unmodifiableList(mPrivileges);
  }

  /**
   * Returns the user's role.
   *
   * @return user role
   */
  public Role getRole() {
    return mRole;
  }

  /**
   * Returns the unmodifiable list of tags associated with the user.
   *
   * @return the tags associated with the user
   */
  public List<String> getTags() {
    return Collections.unmodifiableList(mTags);
  }

  /**
   * Returns the name of the thumbnail file.
   *
   * @return name of the thumbnail file
   */
  public String getThumbnailFileName() {
    return mThumbnail;
  }

  /**
   * Returns the user's preferred unit system.
   *
   * @return the unit system.
   */
  public UnitSystem getUnits() {
    return mUnits;
  }

  /**
   * Returns the user provided description.
   *
   * @return user description
   */
  public String getUserDescription() {
    return mDescription;
  }

  /**
   * Returns the unique username within the portal that may not be visually unique to users.
   *
   * @return user's username
   */
  public String getUsername() {
    return mUsername;
  }

  /**
   * Fetches the thumbnail of the user.
   *
   * @return thumbnail image data
   * @throws IOException if a problem with the thumbnail
   */
  private byte[] fetchThumbnail() throws IOException {
    // The user is loaded first so mThumbnail reflects the server. A missing or empty thumbnail
    // name returns null without sending any request.
    PortalUtil.loadSynchronous(this);
    byte[] thumbnail = null;
    if (StringUtils.isNotEmpty(mThumbnail)) {
      UserThumbnailRequest request = new UserThumbnailRequest(mPortal, mUsername, mThumbnail);
      thumbnail = request.execute();
    }
    return thumbnail;
  }

  /**
   * Fetches the thumbnail of the user. If the user does not have a thumbnail, the result is null.
   *
   * @return thumbnail image data
   */
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    final ListenableFutureTask<byte[]> futureTask = new ListenableFutureTask<>(new Callable<byte[]>() {
      @Override
      public byte[] call() throws IOException {
        return fetchThumbnail();
      }
    });
    // Every public async method follows the same pattern: wrap the blocking private call in a task
    // and run it on the shared default executor. The returned future carries any IOException.
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Fetches the content of the user in the root folder.
   *
   * @return the user's content
   * @throws IOException on error returned by query
   */
  private PortalUserContent fetchContent() throws IOException {
    return this.doFetchContent(null);
  }

  /**
   * Fetches the content of the user in the root folder. The returned content holds a copy of the query
   * results and is not automatically kept in sync with the actual user content.
   *
   * @return the user's content
   */
  public ListenableFuture<PortalUserContent> fetchContentAsync() {
    final ListenableFutureTask<PortalUserContent> futureTask = new ListenableFutureTask<>(new Callable<PortalUserContent>() {
      @Override
      public PortalUserContent call() throws IOException {
        return fetchContent();
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Fetches the list of items in a specified folder.
   *
   * @param folderId the id of the folder containing items to fetch
   * @return list of items in the specified folder
   * @throws IOException on error returned by query
   */
  private List<PortalItem> fetchContentInFolder(String folderId) throws IOException {
    PortalUserContent content = this.doFetchContent(folderId);
    // The read-only wrapper blocks callers from changing the fetched list. The items remain a
    // snapshot of the query results.
    return Collections.unmodifiableList(content.getItems());
  }

  /**
   * Fetches the list of items in the specified folder. The returned items hold a copy of the query results and
   * are not automatically kept in sync with the actual user content.
   *
   * @param folderId the id of the folder containing items to fetch
   * @return list of items in the specified folder
   * @throws IllegalArgumentException if folderId is null
   */
  public ListenableFuture<List<PortalItem>> fetchContentInFolderAsync(final String folderId) {
    // Null is rejected here even though doFetchContent treats a null folderId as the root folder.
    // Use fetchContentAsync for root content.
    Preconditions.checkNotNull(folderId, "folderId");
    final ListenableFutureTask<List<PortalItem>> futureTask = new ListenableFutureTask<>(new Callable<List<PortalItem>>() {
      @Override
      public List<PortalItem> call() throws IOException {
        return fetchContentInFolder(folderId);
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Adds an item to the user's portal item collection and returns the new PortalItem id. This method must be called on
   * a thread that is allowed to perform networking.
   *
   * @param portalItem        the new PortalItem to create
   * @param contentParameters the parameters of content for the PortalItem
   * @param portalFolder      null or the PortalFolder to create the PortalItem in
   * @return the id of the new PortalItem
   * @throws IOException on error returned by query
   */
  public String addPortalItem(PortalItem portalItem, PortalItemContentParameters contentParameters,
      PortalFolder portalFolder) throws IOException {
    // Calling this method directly skips the title, null and license checks that
    // addPortalItemAsync performs. A null portalFolder gives a null folderId, which places the
    // item in the root folder.
    PortalUtil.loadSynchronous(mPortal);
    final String folderId = portalFolder == null ? null : portalFolder.getFolderId();
    PortalItemAddRequest request = new PortalItemAddRequest(mPortal, mUsername, folderId, portalItem, contentParameters);
    PortalItemAddUpdateResult result = request.execute();
    // Any unsuccessful result throws before the local item is touched, so a failed add leaves
    // portalItem unchanged.
    if (!result.isSuccess()) {
      throw new IOException("Bad response to portal item add request");
    }
    String id = result.getId();

    // Update portalItem values to indicate on server.
    portalItem.setId(id);
    portalItem.setOwner(mUsername);
    portalItem.setFolderId(folderId);
    portalItem.setAccess(PortalItem.Access.PRIVATE);
    portalItem.setUploadedThumbnailFileName(request.getUploadedThumbnailFileName());
    return id;
  }

  /**
   * Adds an item to the user's portal item collection and returns the new PortalItem id.
   *
   * @param portalItem        the new PortalItem to create
   * @param contentParameters the parameters of content for the PortalItem
   * @param portalFolder      null or the PortalFolder to create the PortalItem in
   * @return the id of the new PortalItem
   * @throws IllegalArgumentException if portalItem or content parameters are null or, if portalItem does not already
   * have a title
   */
  public ListenableFuture<String> addPortalItemAsync(final PortalItem portalItem,
      final PortalItemContentParameters contentParameters, final PortalFolder portalFolder) {
    // Argument and license checks run on the caller's thread. Bad input therefore throws right
    // away instead of surfacing through the future.
    Preconditions.checkNotNull(portalItem, "portalItem");
    Preconditions.checkNotNull(contentParameters, "contentParameters");
    if (StringUtils.isEmpty(portalItem.getTitle())) {
      throw new IllegalArgumentException(EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET);
    }
    // The license check comes after the argument checks, so invalid arguments are reported even
    // when editing is not licensed.
    PortalUtil.checkLicenseLevelAllowsEditing();
    final ListenableFutureTask<String> futureTask = new ListenableFutureTask<>(new Callable<String>() {
      @Override
      public String call() throws IOException {
        return addPortalItem(portalItem, contentParameters, portalFolder);
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Deletes the specified item in the user's portal.
   *
   * @param portalItem the PortalItem to delete
   * @throws IOException on error returned by query
   */
  private void deletePortalItem(PortalItem portalItem) throws IOException {
    PortalUtil.loadSynchronous(mPortal);
    // The item is loaded as well as the portal before its request is built. Move does the same.
    PortalUtil.loadSynchronous(portalItem);
    PortalItemDeleteRequest request = new PortalItemDeleteRequest(mPortal, mUsername, portalItem);
    PortalItemMoveDeleteResult result = request.execute();
    if (!result.isSuccess()) {
      throw new IOException("Bad response to portal item delete request");
    }
  }

  /**
   * Deletes the specified item in the user's portal.
   *
   * @param portalItem the PortalItem to delete
   * @return completion on delete request
   * @throws IllegalArgumentException if portalItem is null.
   */
  public ListenableFuture<Void> deletePortalItemAsync(final PortalItem portalItem) {
    // The null and license checks throw on the caller's thread before any task is queued.
    Preconditions.checkNotNull(portalItem, "portalItem");
    PortalUtil.checkLicenseLevelAllowsEditing();
    final ListenableFutureTask<Void> futureTask = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        deletePortalItem(portalItem);
        return null;
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Creates a folder to store a collection of portal items in the user's content.
   *
   * @param title title of the folder to create
   * @return the created PortalFolder
   * @throws IOException on error returned by query
   */
  private PortalFolder createFolder(String title) throws IOException {
    PortalUtil.loadSynchronous(mPortal);
    PortalFolderCreateRequest request = new PortalFolderCreateRequest(mPortal, mUsername, title);
    PortalFolderCreateDeleteResult result = request.execute();
    if (!result.isSuccess()) {
      throw new IOException("Bad response to portal folder create request");
    }
    return result.getPortalFolder();
  }

  /**
   * Creates a folder to store a collection of portal items in the user's content.
   *
   * @param title title of the folder to create
   * @return the created PortalFolder
   * @throws IllegalArgumentException if title is null or empty
   */
  public ListenableFuture<PortalFolder> createFolderAsync(final String title) {
    // Null or empty titles are rejected before any task is queued.
    Preconditions.checkNotEmpty(title, "title");
    PortalUtil.checkLicenseLevelAllowsEditing();
    final ListenableFutureTask<PortalFolder> futureTask = new ListenableFutureTask<>(new Callable<PortalFolder>() {
      @Override
      public PortalFolder call() throws IOException {
        return createFolder(title);
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Deletes the specified folder in the user's content.
   *
   * @param portalFolder the PortalFolder to delete
   * @throws IOException on error returned by query
   */
  private void deleteFolder(PortalFolder portalFolder) throws IOException {
    PortalUtil.loadSynchronous(mPortal);
    PortalFolderDeleteRequest request = new PortalFolderDeleteRequest(mPortal, mUsername, portalFolder.getFolderId());
    PortalFolderCreateDeleteResult result = request.execute();
    if (!result.isSuccess()) {
      throw new IOException("Bad response to portal folder delete request");
    }
  }

  /**
   * Deletes the specified folder in the user's content.
   *
   * @param portalFolder the PortalFolder to delete
   * @return completion on delete request
   * @throws IllegalArgumentException if portalFolder is null
   */
  public ListenableFuture<Void> deleteFolderAsync(final PortalFolder portalFolder) {
    // A null folder is rejected here because deleteFolder dereferences it on the worker thread.
    Preconditions.checkNotNull(portalFolder, "portalFolder");
    PortalUtil.checkLicenseLevelAllowsEditing();
    final ListenableFutureTask<Void> futureTask = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        deleteFolder(portalFolder);
        return null;
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Moves a portal item to a new destination folder.
   *
   * @param portalItem        the item to move
   * @param destinationFolder the destination folder to move the PortalItem, a null PortalFolder moves the PortalItem to
   *                          the user's content root
   * @throws IOException on error returned by query
   */
  private void movePortalItem(PortalItem portalItem, PortalFolder destinationFolder) throws IOException {
    PortalUtil.loadSynchronous(mPortal);
    PortalUtil.loadSynchronous(portalItem);
    // A null destination folder gives a null folderId, which moves the item to the root folder.
    String folderId = destinationFolder == null ? null : destinationFolder.getFolderId();
    PortalItemMoveRequest request = new PortalItemMoveRequest(mPortal, mUsername, portalItem, folderId);
    PortalItemMoveDeleteResult result = request.execute();
    if (!result.isSuccess()) {
      throw new IOException("Bad response to portal item move request");
    }
  }

  /**
   * Moves a portal item to a new destination folder.
   *
   * @param portalItem        the item to move
   * @param destinationFolder the destination folder to move the PortalItem to
   * @return completion on move request
   * @throws IllegalArgumentException if portalItem is null
   */
  public ListenableFuture<Void> movePortalItemAsync(final PortalItem portalItem, final PortalFolder destinationFolder) {
    // Only the item is checked. A null destinationFolder is allowed and means the root folder.
    Preconditions.checkNotNull(portalItem, "portalItem");
    PortalUtil.checkLicenseLevelAllowsEditing();
    final ListenableFutureTask<Void> futureTask = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        movePortalItem(portalItem, destinationFolder);
        return null;
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Moves a collection of items inside the user's root content folder or subfolder to a new destination folder.
   *
   * @param portalItems       the items to move
   * @param destinationFolder the destination folder to move the PortalItem, a null PortalFolder moves the PortalItem to
   *                          the user's content root
   * @return list of errors for items that could not be moved
   * @throws IOException on error returned by query
   */
  private List<PortalItemMoveError> movePortalItems(Iterable<PortalItem> portalItems, PortalFolder destinationFolder)
      throws IOException {
    PortalUtil.loadSynchronous(mPortal);
    // A null destination folder gives a null folderId, which moves every item to the root folder.
    String folderId = destinationFolder == null ? null : destinationFolder.getFolderId();
    PortalItemMoveBatchRequest request = new PortalItemMoveBatchRequest(mPortal, mUsername, portalItems, folderId);
    PortalItemMoveBatchResults results = request.execute();
    // A null results list means the batch request itself failed. A non-null list can still contain
    // per-item failures.
    if (results.getResults() == null) {
      throw new IOException("Bad response to portal items move request");
    }

    List<PortalItemMoveError> errorList = new ArrayList<>();
    // Only failed items are collected, in the order the results arrive. Each error is stamped with
    // its item id so the caller can tell which item it belongs to. An empty list means every item
    // moved.
    for (PortalItemMoveDeleteResult result : results.getResults()) {
      if (!result.isSuccess()) {
        PortalItemMoveError error = result.getError();
        error.setItemId(result.getItemId());
        errorList.add(error);
      }
    }
    return Collections.unmodifiableList(errorList);
  }

  /**
   * Moves a collection of items inside the user's root content folder or subfolder to a new destination folder.
   *
   * @param portalItems       the items to move
   * @param destinationFolder the destination folder to move the PortalItem to
   * @return list of errors for items that could not be moved
   * @throws IllegalArgumentException if portalItems is null or empty or contains an item with a null or empty id
   */
  public ListenableFuture<List<PortalItemMoveError>> movePortalItemsAsync(final Iterable<PortalItem> portalItems,
      final PortalFolder destinationFolder) {
    Preconditions.checkNotEmpty(portalItems, "portalItems");
    // The Iterable is walked here and again by the batch request, so it must yield the same items
    // each time it is iterated. A one-shot iterator would pass this check and then send nothing.
    for (PortalItem item : portalItems) {
      // Every id is checked before anything is submitted, so one item without an id rejects the
      // whole batch up front instead of failing partway through.
      if (StringUtils.isEmpty(item.getItemId())) {
        throw new IllegalArgumentException(EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID);
      }
    }
    PortalUtil.checkLicenseLevelAllowsEditing();
    final ListenableFutureTask<List<PortalItemMoveError>> futureTask = new ListenableFutureTask<>(
        new Callable<List<PortalItemMoveError>>() {
      @Override
      public List<PortalItemMoveError> call() throws IOException {
        return movePortalItems(portalItems, destinationFolder);
      }
    });
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Returns the current load status of the Loadable.
   *
   * @return the current load status
   * @see LoadStatus
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * Only available if the load status is {@link LoadStatus#FAILED_TO_LOAD}, otherwise null. Contains information about
   * the error that occurred.
   *
   * @return the error that occurred during load attempt, otherwise null.
   * @see LoadStatus
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * This method allows the user to indicate that loading of the Loadable is not required.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * This method will trigger an asynchronous attempt to load the Loadable and fetch any required data about the
   * Loadable.
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * This method can be called to attempt to recover from a failure while loading the object.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * Adds a listener to be notified when the Loadable has ceased attempting to load, regardless of success.
   *
   * @param listener the listener to add
   * @see Loadable#loadAsync
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Removes the Loadable done loading listener. The listener will no longer be detected when the Loadable stops loading
   * (fails or succeeds).
   *
   * @param listener done loading listener to remove
   * @return true if the done loading listener was removed
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Adds a {@link LoadStatusChangedListener} to be notified when the Loadable's load status changes.
   *
   * @param listener the load status changed listener
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Removes the Loadable load status listener. The listener will no longer be notified when the load status changes.
   *
   * @param listener the load status changed listener to remove
   * @return true if the load status changed listener was removed
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * @see Loadable#loadStatusProperty()
   */
  @Override
  public ReadOnlyObjectProperty<LoadStatus> loadStatusProperty() {
    return mLoadableInner.loadStatusProperty();
  }

  /**
   * @see Loadable#loadErrorProperty()
   */
  @Override
  public ReadOnlyObjectProperty<ArcGISRuntimeException> loadErrorProperty() {
    return mLoadableInner.loadErrorProperty();
  }

  /**
   * Fetches data on the user's portal presence.
   *
   * @throws IOException on error returned by query
   */
  private void fetchPortalUserData() throws IOException {
    // The request receives this user as a target alongside the portal and username. Any groups
    // present afterwards are then tied to the portal in the loop below.
    PortalUserRequest request = new PortalUserRequest(mPortal, mUsername, this);
    request.execute();
    // Each group gets the same portal and is marked loaded, because its data arrived as part of
    // the user's data rather than from a separate group load.
    for (PortalGroup group : mGroups) {
      group.setPortalAndLoadStateLoaded(mPortal);
    }
  }

  /**
   * Calls async method to fetch data on the user's portal presence.
   *
   * @return ListenableFuture completing when the data has been fetched
   */
  private ListenableFuture<Void> fetchPortalUserDataAsync() {
    // This task is the load's unit of work. The portal child learns its outcome only through the
    // done listener below.
    final ListenableFutureTask<Void> futureTask = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws IOException {
        fetchPortalUserData();
        return null;
      }
    });

    // The done listener reports the fetch outcome to the portal child: null errorOrNull means
    // success. It runs once the task finishes, whether it succeeded, failed or was cancelled.
    futureTask.addDoneListener(new Runnable() {
      @Override
      public void run() {
        Throwable errorOrNull = null;
        try {
          // get() rethrows a failure of the callable wrapped in an ExecutionException, so the
          // cause is unwrapped below. That way the portal child sees the IOException itself rather
          // than the wrapper.
          futureTask.get();
        } catch (Exception error) {
          // Java wraps the original error inside the exception, strip it off.
          if (error instanceof ExecutionException) {
            errorOrNull = error.getCause();
          }
          else {
            errorOrNull = error;
          }
        }
        // A cancelled task produces no response, so cancelling a load leaves no success or error
        // to report to the portal child.
        if (!futureTask.isCancelled()) {
          // Report the outcome of the fetch to the portal child.
          mJavaCorePortalChild.handleResponse(errorOrNull);
        }
      }
    });
    // Execute the task.
    ThreadPools.getDefaultExecutorService().execute(futureTask);
    return futureTask;
  }

  /**
   * Gets content in the folder for this PortalUser.
   *
   * @param folderId could be null or the real folderId
   * @return the PortalUserContent in the specified folder
   * @throws IOException on error returned by query
   */
  private PortalUserContent doFetchContent(String folderId) throws IOException {
    // A null folderId asks for the root folder; any other value names a subfolder.
    PortalUtil.loadSynchronous(mPortal);
    PortalUserContentRequest request = new PortalUserContentRequest(mPortal, mUsername, folderId);
    PortalUserContent content = request.execute();
    return content;
  }

}
