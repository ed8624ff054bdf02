package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.loadable.CoreLoadableAdapter;
import com.esri.arcgisruntime.internal.gson.ChildPortalLoadable;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.request.RequestDisposer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.io.handler.request.portal.AddItemRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.AddItemResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.CreateFolderRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.DeleteFolderRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.DeleteItemRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.FolderResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.MoveItemRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.MoveItemResult;
import com.esri.arcgisruntime.internal.io.handler.request.portal.MoveItemsRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.MoveItemsResponse;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserContentRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.UserThumbnailRequest;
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
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * The Portal user offers access to user content and a small set of user contextual data.
 */
public final class PortalUser implements JsonSerializable, Loadable {

  private static final String EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID = "All portalItems must have an ID";
  private static final String EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET = "portalItem insufficiently populated - must "
                                                                            + "have a title";

  /**
   * Defines the levels of sharing a user is able to set for portal items.
   *
   * @see PortalUser#getAccess()
   * @see PortalUser#getRole()
   * @see PortalUserContent
   * @see PortalItem
   */
  public static enum Access {

    /**
     * Only the user can see their portal item until they share their item.
     */
    @SerializedName("private")
    PRIVATE("private"),

    /**
     * Access is restricted to the user's organization.
     */
    @SerializedName("org")
    ORGANIZATION("org"),

    /**
     * Anyone can see a publicly shared item.
     */
    @SerializedName("public")
    PUBLIC("public"),

    /**
     * The default unknown value.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown");

    private final String mStringValue;

    /**
     * The string value matches the SerializedName value. Keep both in step when adding a constant.
     */
    private Access(String stringValue) {
      mStringValue = stringValue;
    }

    @Override
    public String toString() {
      return mStringValue;
    }
  }

  /**
   * Defines the roles a user possesses which determines the actions they can take within an organization and their
   * membership type.
   */
  public static enum Role {

    /**
     * A role of administrator allows the user to assign roles to other users. An administrator can publish items, share
     * items with public, and share items with groups.
     */
    @SerializedName("org_admin")
    ADMIN("org_admin"),

    /**
     * A role of publisher allows the user to publish items. A publisher can share items with an organization and share
     * items with groups.
     */
    @SerializedName("org_publisher")
    PUBLISHER("org_publisher"),

    /**
     * A role of user does not allow the user to publish items or share items outside of groups. A user can share items
     * with members of their groups.
     */
    @SerializedName("org_user")
    USER("org_user"),

    /**
     * If the user is invalid or the role cannot be determined, the default unknown value is assigned.
     */
    @SerializedName("unknown")
    UNKNOWN("unknown");

    private String mStringValue;

    /**
     * The string value matches the SerializedName value. Keep both in step when adding a constant.
     */
    private Role(String stringValue) {
      mStringValue = stringValue;
    }

    @Override
    public String toString() {
      return mStringValue;
    }
  }

  private String mUsername;
  private String mFullName;
  private String mDescription;
  private String mEmail;
  private String mFavGroupId;
  private String mOrgId;
  private Access mAccess;
  private Role mRole;
  private final List<PortalPrivilege> mPrivileges = new ArrayList<>();
  private final List<String> mTags = new ArrayList<>();
  private String mThumbnail;
  /**
   * Long.MIN_VALUE marks a time that neither JSON nor populateProperties has supplied yet.
   */
  private long mCreated = Long.MIN_VALUE;
  private long mModified = Long.MIN_VALUE;
  private final List<PortalGroup> mGroups = new ArrayList<>();

  private transient Map<String, Object> mUnknownJson;
  private transient Map<String, Object> mUnsupportedJson;
  private transient Gson mGson;

  private transient Portal mPortal;
  private final transient CoreLoadableAdapter mLoadableInner;
  private final transient ChildPortalLoadable mJavaCorePortalChild;
  private final transient List<RequestDisposer> mPendingRequests = new ArrayList<>();

  /**
   * Creates an empty user.
   */
  public PortalUser() {
    mJavaCorePortalChild = new ChildPortalLoadable();
    // All load work goes through the delegate. Each time the core layer asks for a request, a
    // group refresh is started, and its future is tracked in mPendingRequests together with that
    // core request.
    mLoadableInner = new CoreLoadableAdapter(this, mJavaCorePortalChild, new RequestRequiredListener() {
      @Override
      public void onRequestRequired(CoreRequest request) {
        ListenableFuture<Void> future = refreshAsync();
        new RequestDisposer(request, future, mPendingRequests).start();
      }
    });
  }

  /**
   * Creates an instance of the user for the given username and portal.
   *
   * @param portal   the associated portal
   * @param username the user's username
   */
  public PortalUser(Portal portal, String username) {
    this();
    // The null check comes before setPortal because setPortal dereferences the portal. Unlike
    // fromJson, this path does not call onPortalAttached.
    Preconditions.checkNotNull(portal, "portal");
    setPortal(portal);
    mUsername = username;
  }

  /**
   * Lists are appended to and never cleared, so a second call duplicates tags, groups and
   * privileges. Null lists are skipped. Scalar fields, including the created and modified times,
   * are overwritten.
   */
  public void populateProperties(String username, String fullname, String description, String email,
    String favoritesGroupId, String orgId, String thumbnailFileName, Access access,
    Role role, List<PortalPrivilege> privileges, List<String> tags, long created, long modified,
    List<PortalGroup> groups, Map<String, Object> unsupportedJson, Map<String, Object> unknownJson) {
    mUsername = username;
    mFullName = fullname;
    mDescription = description;
    mEmail = email;
    mFavGroupId = favoritesGroupId;
    mOrgId = orgId;
    mThumbnail = thumbnailFileName;
    mAccess = access;
    mRole = role;
    if (tags != null) {
      mTags.addAll(tags);
    }
    mCreated = created;
    mModified = modified;
    if (groups != null) {
      mGroups.addAll(groups);
    }
    if (privileges != null) {
      mPrivileges.addAll(privileges);
    }
    mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
    mUnknownJson = Collections.unmodifiableMap(unknownJson);
  }

  public static PortalUser fromJson(String json, Portal portal) {
    Preconditions.checkNotEmpty(json, "json");
    Preconditions.checkNotNull(portal, "portal");

    // Gson skips the transient fields, but the no-argument constructor still creates the delegate
    // and the core child. attachPortal then wires the portal into them and into every parsed
    // group.
    PortalUser user = PortalUtils.createGsonBuilder().create().fromJson(json, PortalUser.class);
    user.attachPortal(portal);
    return user;
  }

  @Override
  public String toJson() {
    // The Gson instance is built on first use and then reused. Because it is transient, it is not
    // itself serialized.
    if (mGson == null) {
      mGson = PortalUtils.createGsonBuilder().create();
    }
    return mGson.toJson(this);
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    // This never returns null: an empty unmodifiable map is used when nothing was set.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnsupportedJson;
  }

  void attachPortal(Portal portal) {
    setPortal(portal);
    mJavaCorePortalChild.setUserDefinedFailure(null);
  }

  /**
   * The portal is stored before the core portal and the groups are updated. Only groups already in
   * the list receive the portal here; groups added later are attached in refreshGroups.
   */
  private void setPortal(Portal portal) {
    mPortal = portal;
    mJavaCorePortalChild.setParentCorePortal(mPortal.getJavaCorePortal());
    for (PortalGroup group : mGroups) {
      group.setPortal(mPortal);
    }
  }

  /**
   * Returns the user's access level. The primary possible values are PRIVATE, ORGANIZATION, and PUBLIC.
   *
   * @return the access level
   * @see Access
   * @see Role
   */
  public Access getAccess() {
    return mAccess;
  }

  /**
   * Returns the date the user was created.
   *
   * @return the date the user was created
   */
  public Calendar getCreated() {
    return PortalUtils.toCalendar(mCreated);
  }

  /**
   * Returns the user's email address.
   *
   * @return the user's email address
   */
  public String getEmail() {
    return mEmail;
  }

  /**
   * Returns the user's favorites group ID.
   *
   * @return the user's favorites group ID; {@code null} if the favorites group ID is unavailable
   */
  public String getFavoritesGroupId() {
    return mFavGroupId;
  }

  /**
   * Returns the user's full name.
   *
   * @return the user's full name
   */
  public String getFullName() {
    return mFullName;
  }

  /**
   * Returns a list of the user's groups.
   *
   * @return an unmodifiable list of the user's groups
   */
  public List<PortalGroup> getGroups() {
    return Collections.unmodifiableList(mGroups);
  }

  /**
   * Returns the date the user was last modified.
   *
   * @return the date the user was last modified
   */
  public Calendar getModified() {
    return PortalUtils.toCalendar(mModified);
  }

  /**
   * Returns the user's Organization Id.
   *
   * @return the user's organization ID
   */
  public String getOrganizationId() {
    return mOrgId;
  }

  /**
   * Returns the user's Portal.
   *
   * @return the user's Portal
   */
  public Portal getPortal() {
    return mPortal;
  }

  /**
   * Returns the list of the user's named privileges set inside an organization.
   *
   * @return the list of the user's named privileges
   */
  public List<PortalPrivilege> getPrivileges() {
    return Collections.unmodifiableList(mPrivileges);
  }

  /**
   * Returns the user's role. A role determines the actions a user can take within an organization and their membership
   * type.
   *
   * @return the organization user's role
   * @see Role
   */
  public Role getRole() {
    return mRole;
  }

  /**
   * Returns a list of tags associated with the user.
   *
   * @return a list of tags associated with the user
   */
  public List<String> getTags() {
    return Collections.unmodifiableList(mTags);
  }

  /**
   * Returns the user's thumbnail filename.
   *
   * @return the thumbnail filename
   */
  public String getThumbnailFileName() {
    return mThumbnail;
  }

  /**
   * Returns the user's description.
   *
   * @return the user's description
   */
  public String getUserDescription() {
    return mDescription;
  }

  /**
   * Returns the user's login name.
   *
   * @return the user's login name
   */
  public String getUsername() {
    return mUsername;
  }

  /**
   * This requires the user to be loaded. When no thumbnail file name is set, it returns null
   * without sending a request.
   */
  private byte[] readThumbnail() throws IOException {
    PortalUtils.checkLoaded(this);
    byte[] thumbnailData = null;
    if (StringUtils.isNotEmpty(mThumbnail)) {
      UserThumbnailRequest request = new UserThumbnailRequest(mPortal, mUsername, mThumbnail);
      thumbnailData = request.getThumbnailData();
    }
    return thumbnailData;
  }

  /**
   * Creates a background task to fetch the user's thumbnail. The returned {@code ListenableFuture} can be used to check
   * the progress and retrieve the result of the fetch. Once finished, {@link Future#get()} can be used to retrieve the
   * thumbnail data as a {@code byte} array.
   *
   * @return a {@link ListenableFuture} that holds the task for fetching the thumbnail
   */
  public ListenableFuture<byte[]> fetchThumbnailAsync() {
    final ListenableFutureTask<byte[]> task = new ListenableFutureTask<>(new Callable<byte[]>() {
      public byte[] loadThumbnail() throws IOException {
        return readThumbnail();
      }

      @Override
      public byte[] call() throws Exception {
        return loadThumbnail();
      }
    });
    // The task runs on the shared executor and is returned at once. A failure of the fetch
    // surfaces through the future's get.
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  private PortalUserContent readRootContent() throws IOException {
    return readContentInFolder(null);
  }

  /**
   * Fetches the root content of a user. The returned {@code ListenableFuture} can be used to check the progress and
   * retrieve the result of the fetch. Once finished, {@link Future#get()} can be used to retrieve the root content as a
   * {@link PortalUserContent} instance.
   *
   * @return a {@link ListenableFuture} that holds the task for fetching the root content
   */
  public ListenableFuture<PortalUserContent> fetchContentAsync() {
    final ListenableFutureTask<PortalUserContent> task = new ListenableFutureTask<>(new Callable<PortalUserContent>() {
      public PortalUserContent loadContent() throws IOException {
        return readRootContent();
      }

      @Override
      public PortalUserContent call() throws Exception {
        return loadContent();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  private List<PortalItem> readItemsInFolder(final String folderId) throws IOException {
    // The items are returned as an unmodifiable list.
    return Collections.unmodifiableList(readContentInFolder(folderId).getItems());
  }

  /**
   * Fetches the content of a user in a specified folder. Only one level of folder content is loaded. The returned
   * {@code ListenableFuture} can be used to check the progress and retrieve the result of the fetch. Once finished,
   * {@link Future#get()} can be used to retrieve the content as a list of {@link PortalItem} instances.
   *
   * @param folderId Specifies the folder that will be searched. This can be obtained by calling the {@link
   *                 PortalFolder#getFolderId()} method.
   * @return a {@link ListenableFuture} that holds the task for fetching content in a folder
   */
  public ListenableFuture<List<PortalItem>> fetchContentInFolderAsync(final String folderId) {
    // Null is rejected here because readContentInFolder treats a null folder as the root. Root
    // content is fetched through fetchContentAsync instead.
    Preconditions.checkNotNull(folderId, "folderId");
    final ListenableFutureTask<List<PortalItem>> task = new ListenableFutureTask<>(new Callable<List<PortalItem>>() {
      public List<PortalItem> loadItemsInFolder() throws IOException {
        return readItemsInFolder(folderId);
      }

      @Override
      public List<PortalItem> call() throws Exception {
        return loadItemsInFolder();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  /**
   * This runs synchronously and does not repeat the title and type checks of addPortalItemAsync. A
   * null folder adds the item to the root. The item is changed in place only after a successful
   * response: it gets the new ID, the username as its owner, the folder ID and PRIVATE
   * access.
   */
  public String addPortalItem(PortalItem portalItem, PortalItemContentParameters contentParameters,
    PortalFolder portalFolder) throws IOException {
    PortalUtils.checkLoaded(mPortal);

    String folderId = (portalFolder == null) ? null : portalFolder.getFolderId();
    AddItemRequest request = new AddItemRequest(mPortal, mUsername, folderId, portalItem, contentParameters);
    AddItemResponse adaptor = request.fetchResponse();

    if (!adaptor.isSuccess()) {
      throw new IOException("Bad response to portal item add request");
    }

    String resultItemId = adaptor.getId();

    portalItem.setItemId(resultItemId);
    portalItem.setOwner(mUsername);
    portalItem.setFolderId(folderId);
    portalItem.setAccess(PortalItem.Access.PRIVATE);

    return resultItemId;
  }

  /**
   * Adds a portal item with the given content to the user's content, optionally into a folder. The item must have a
   * title and be of type WEBMAP or FEATURE_COLLECTION.
   *
   * @param portalItem        the portal item to be added
   * @param contentParameters The content for the portal item that needs to be added.
   * @param portalFolder      Specify a folder location to add the item; may be null.
   * @return a {@link ListenableFuture} that holds the ID of the added item
   */
  public ListenableFuture<String> addPortalItemAsync(final PortalItem portalItem,
    final PortalItemContentParameters contentParameters, final PortalFolder portalFolder) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    Preconditions.checkNotNull(contentParameters, "contentParameters");
    // These checks run on the caller's thread, so bad arguments throw immediately instead of
    // through the future.
    if (StringUtils.isEmpty(portalItem.getTitle())) {
      throw new IllegalArgumentException(
        PortalUser.EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET);
    }

    PortalItem.Type portalType = portalItem.getType();
    if (portalType != PortalItem.Type.WEBMAP && portalType != PortalItem.Type.FEATURE_COLLECTION) {
      throw new IllegalArgumentException("Type of portal item to add must be "
                                         + "WEBMAP or FEATURE_COLLECTION");
    }

    // This check runs after argument validation and before any task is queued.
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<String> task = new ListenableFutureTask<>(new Callable<String>() {
      public String addItem() throws IOException {
        return addPortalItem(portalItem, contentParameters, portalFolder);
      }

      @Override
      public String call() throws Exception {
        return addItem();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  private void deleteItem(PortalItem portalItem) throws IOException {
    // Both the portal and the item must be loaded before the request is sent.
    PortalUtils.checkLoaded(mPortal);
    PortalUtils.checkLoaded(portalItem);
    DeleteItemRequest request = new DeleteItemRequest(mPortal, mUsername, portalItem);
    if (!request.performRequest().isSuccess()) {
      throw new IOException("Bad response to portal item delete request");
    }
  }

  /**
   * Deletes the specified portal item from the user's content library and/or groups.
   *
   * @param portalItem The portal item that needs to be deleted. You can get the portal item by using either {@link
   *                   #fetchContentAsync()} or {@link #fetchContentInFolderAsync(String)} and then parsing through
   *                   the list of portal items using {@link PortalUserContent#getItems() getItems()}.
   * @return a {@code ListenableFuture} for checking the progress of the request.
   */
  public ListenableFuture<Void> deletePortalItemAsync(final PortalItem portalItem) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    PortalUtils.checkCanUpdate();
    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      public Void deleteItem() throws IOException {
        PortalUser.this.deleteItem(portalItem);
        return null;
      }

      @Override
      public Void call() throws Exception {
        return deleteItem();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  private PortalFolder createFolder(String portalFolderTitle) throws IOException {
    PortalUtils.checkLoaded(mPortal);
    CreateFolderRequest folderRequest = new CreateFolderRequest(mPortal, mUsername, portalFolderTitle);
    FolderResponse response = folderRequest.performRequest();
    if (!response.isSuccess()) {
      throw new IOException("Bad response to portal folder create request");
    }
    return response.getFolder();
  }

  /**
   * Creates a folder in a user's contents. The returned {@code ListenableFuture} can be used to check the progress of
   * the folder creation request.
   *
   * @param portalFolderTitle Specifies the folder name to be created. Folder names in a user's contents have to be
   *                          unique.
   * @return a {@code ListenableFuture} for checking the progress of the request.
   */
  public ListenableFuture<PortalFolder> createFolderAsync(final String portalFolderTitle) {
    // Null or empty titles are rejected before any task starts.
    Preconditions.checkNotEmpty(portalFolderTitle, "title");
    PortalUtils.checkCanUpdate();
    final ListenableFutureTask<PortalFolder> task = new ListenableFutureTask<>(new Callable<PortalFolder>() {
      public PortalFolder createFolder() throws IOException {
        return PortalUser.this.createFolder(portalFolderTitle);
      }

      @Override
      public PortalFolder call() throws Exception {
        return createFolder();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  private void deleteFolder(PortalFolder portalFolder) throws IOException {
    PortalUtils.checkLoaded(mPortal);

    // The folder is non-null here because deleteFolderAsync checks it. Its ID is sent as given.
    DeleteFolderRequest folderRequest = new DeleteFolderRequest(mPortal, mUsername, portalFolder.getFolderId());
    if (!folderRequest.performRequest().isSuccess()) {
      throw new IOException("Bad response to portal folder delete request");
    }
  }

  /**
   * Deletes a folder with all of the items contained within it from a user's contents. The returned {@code
   * ListenableFuture} can be used to check the progress of the folder deletion request.
   *
   * @param portalFolder The portal folder that needs to be deleted. This can be obtained using the {@link
   *                     #fetchContentAsync()} method on a user and the returned {@link PortalUserContent} object's
   *                     {@link PortalUserContent#getFolders()}.
   * @return a {@code ListenableFuture} for checking the progress of the request.
   */
  public ListenableFuture<Void> deleteFolderAsync(final PortalFolder portalFolder) {
    Preconditions.checkNotNull(portalFolder, "portalFolder");
    PortalUtils.checkCanUpdate();
    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      public Void deleteFolder() throws IOException {
        PortalUser.this.deleteFolder(portalFolder);
        return null;
      }

      @Override
      public Void call() throws Exception {
        return deleteFolder();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  private void moveItem(PortalItem portalItem, PortalFolder portalFolder) throws IOException {
    PortalUtils.checkLoaded(mPortal);
    PortalUtils.checkLoaded(portalItem);
    // A null destination folder gives a null folder ID, which moves the item to the root.
    String folderId = (portalFolder == null) ? null : portalFolder.getFolderId();
    MoveItemRequest itemRequest = new MoveItemRequest(mPortal, mUsername, portalItem, folderId);
    if (!itemRequest.performRequest().isSuccess()) {
      throw new IOException("Bad response to portal item move request");
    }
  }

  /**
   * Moves a portal item from its current folder to another folder. The method returns immediately and can be run in the
   * background without blocking the UI thread. The returned {@code ListenableFuture} can be used to check the progress
   * of the request and to get the result of the fetch.
   *
   * @param portalItem        The portal item you want moved.
   * @param destinationFolder The folder where you want the item moved to. This value may be null to indicate that the
   *                          destination is the ROOT folder.
   * @return a {@link ListenableFuture} that holds the task for moving a portal item
   */
  public ListenableFuture<Void> movePortalItemAsync(final PortalItem portalItem, final PortalFolder destinationFolder) {
    Preconditions.checkNotNull(portalItem, "portalItem");
    PortalUtils.checkCanUpdate();
    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      public Void moveItem() throws IOException {
        PortalUser.this.moveItem(portalItem, destinationFolder);
        return null;
      }

      @Override
      public Void call() throws Exception {
        return moveItem();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  private List<PortalItemMoveError> moveItems(final Iterable<PortalItem> portalItems,
    final PortalFolder destinationFolder) throws IOException {
    PortalUtils.checkLoaded(mPortal);
    String folderId = (destinationFolder == null) ? null : destinationFolder.getFolderId();
    MoveItemsRequest request = new MoveItemsRequest(mPortal, mUsername, portalItems, folderId);
    MoveItemsResponse response = request.performRequest();
    // Only a missing result list fails the whole call. Failures of individual items are collected
    // instead, and each is tagged with its item ID. The list is empty when all moves succeed.
    if (response.getResults() == null) {
      throw new IOException("Bad response to portal items move request");
    }
    List<PortalItemMoveError> errors = new ArrayList<>();
    for (MoveItemResult result : response.getResults()) {
      if (!result.isSuccess()) {
        PortalItemMoveError error = result.getError();
        error.setItemId(result.getItemId());
        errors.add(error);
      }
    }
    return Collections.unmodifiableList(errors);
  }

  /**
   * Moves a list of portal items from their current folder to another folder. The method returns immediately and can be
   * run in the background without blocking the UI thread. The returned {@code ListenableFuture} can be used to check
   * the progress of the request and to get the result of the fetch.
   *
   * @param portalItems       A list of all the portal items you want moved.
   * @param destinationFolder The folder where you want all the items moved to. This value may be
   *                          null to indicate that the destination is the ROOT folder.
   * @return a list of {@link PortalItemMoveError portalItemMoveError} holding errors encountered when moving the portal
   * items
   */
  public ListenableFuture<List<PortalItemMoveError>> movePortalItemsAsync(final Iterable<PortalItem> portalItems,
    final PortalFolder destinationFolder) {
    Preconditions.checkNotNull(portalItems, "portalItems");
    // Every item must have an ID before anything is sent, so a single missing ID rejects the whole
    // batch. The iterable is walked here and again when the request is built, so it must support
    // repeated iteration.
    for (PortalItem item : portalItems) {
      if (StringUtils.isEmpty(item.getItemId())) {
        throw new IllegalArgumentException(PortalUser.EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID);
      }
    }
    PortalUtils.checkCanUpdate();

    final ListenableFutureTask<List<PortalItemMoveError>> task = new ListenableFutureTask<>(new Callable<List<PortalItemMoveError>>() {
      public List<PortalItemMoveError> moveItems() throws IOException {
        return PortalUser.this.moveItems(portalItems, destinationFolder);
      }

      @Override
      public List<PortalItemMoveError> call() throws Exception {
        return moveItems();
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  /**
   * All load state and listeners are held by mLoadableInner; these methods only forward to it.
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  private void refreshGroups() throws IOException {
    UserRequest request = new UserRequest(mPortal, mUsername, this);
    request.performRequest();
    // attach portal
    for (PortalGroup group : mGroups) {
      // This runs after the request, which is handed this user, so every group in the list at that
      // point carries this portal.
      group.setPortal(mPortal);
    }
  }

  /**
   * The refresh runs in the background. Its outcome reaches the core layer through the done
   * listener below, not only through the returned future.
   */
  private ListenableFuture<Void> refreshAsync() {
    final ListenableFutureTask<Void> task = new ListenableFutureTask<>(new Callable<Void>() {
      public Void refreshGroups() throws IOException {
        PortalUser.this.refreshGroups();
        return null;
      }

      @Override
      public Void call() throws Exception {
        return refreshGroups();
      }
    });
    task.addDoneListener(new Runnable() {
      @Override
      public void run() {
        // An ExecutionException is unwrapped to its cause. On success the exception stays null,
        // and that null is reported as a completed refresh.
        Throwable exception = null;
        try {
          task.get();
        } catch (Exception e) {
          exception = (e instanceof ExecutionException) ? e.getCause() : e;
        }
        // A cancelled refresh is not reported to the core child. Every other outcome is reported,
        // including success and interruption.
        if (!(exception instanceof CancellationException)) {
          mJavaCorePortalChild.setUserDefinedFailure(exception);
        }
      }
    });
    AsyncExecutor
      .getInstance().
      execute(task);
    return task;
  }

  /**
   * A null folder ID requests the root folder, which is how readRootContent uses it.
   */
  private PortalUserContent readContentInFolder(String folderId) throws IOException {
    PortalUtils.checkLoaded(mPortal);
    UserContentRequest request = new UserContentRequest(mPortal, mUsername, folderId);
    return request.performRequest();
  }

}
