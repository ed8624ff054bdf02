package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CallableFuture;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.loadable.LoadableDelegate;
import com.esri.arcgisruntime.internal.portal.JavaCorePortalChild;
import com.esri.arcgisruntime.internal.portal.PortalJson;
import com.esri.arcgisruntime.internal.pending.PendingRequest;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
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
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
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
 * Represents a user that has an account with an ArcGIS portal.
 */
public final class PortalUser implements JsonSerializable, Loadable {
	private static final String EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID = "All portalItems must have an ID";
	private static final String EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET = "portalItem insufficiently populated - "
			+ "must have a title";
	@SuppressWarnings("unused")
	private String mUsername;
	@SuppressWarnings("unused")
	private String mFullName;
	@SuppressWarnings("unused")
	private String mDescription;
	@SuppressWarnings("unused")
	private String mEmail;
	@SuppressWarnings("unused")
	private String mFavGroupId;
	@SuppressWarnings("unused")
	private Access mAccess;
	@SuppressWarnings("unused")
	private String mOrgId;
	@SuppressWarnings("unused")
	private Role mRole;
	@SuppressWarnings("unused")
	private final List<PortalPrivilege> mPrivileges = new ArrayList<>();
	@SuppressWarnings("unused")
	private final List<String> mTags = new ArrayList<>();
	@SuppressWarnings("unused")
	private String mThumbnail;
	/**
	 * Long.MIN_VALUE stays until populateProperties or deserialization sets a real time.
	 * getCreated passes it to PortalJson.toCalendar unchanged.
	 */
	@SuppressWarnings("unused")
	private long mCreated = Long.MIN_VALUE;
	/**
	 * This uses the same Long.MIN_VALUE starting value as mCreated, and getModified converts it
	 * the same way.
	 */
	@SuppressWarnings("unused")
	private long mModified = Long.MIN_VALUE;
	@SuppressWarnings("unused")
	private final List<PortalGroup> mGroups = new ArrayList<>();
	@SuppressWarnings({ "unused", "FieldCanBeLocal" })
	private transient Map<String, Object> mUnknownJson;
	@SuppressWarnings({ "unused", "FieldCanBeLocal" })
	private transient Map<String, Object> mUnsupportedJson;
	private transient Gson mGson;
	private transient Portal mPortal;
	private final transient LoadableDelegate mLoadableInner;
	private final transient JavaCorePortalChild mJavaCorePortalChild;

	/**
	 * Requests issued by the core while this user loads.
	 */
	private final transient List<PendingRequest> mPendingRequests = new ArrayList<>();

	/**
	 * User access enum.
	 */
	public enum Access {
		/**
		 * Private access
		 */
		@SerializedName("private")
		PRIVATE("private"),
		/**
		 * Organization access
		 */
		@SerializedName("org")
		ORGANIZATION("org"),
		/**
		 * Public access
		 */
		@SerializedName("public")
		PUBLIC("public"),
		/**
		 * Access is unknown
		 */
		@SerializedName("unknown")
		UNKNOWN("unknown");

		private final String mStringValue;

		Access(String value) {
			mStringValue = value;
		}

		@Override
		public String toString() {
			return mStringValue;
		}
	}

	/**
	 * The User's Role
	 */
	public enum Role {
		/**
		 * Organization administrator ('org_admin').
		 */
		@SerializedName("org_admin")
		ADMIN("org_admin"),
		/**
		 * Organization publisher ('org_publisher').
		 */
		@SerializedName("org_publisher")
		PUBLISHER("org_publisher"),
		/**
		 * Organization user ('org_user').
		 */
		@SerializedName("org_user")
		USER("org_user"),
		/**
		 * The PortalUser's Role is unknown
		 */
		@SerializedName("unknown")
		UNKNOWN("unknown");

		private String mStringValue;

		Role(String value) {
			mStringValue = value;
		}

		@Override
		public String toString() {
			return mStringValue;
		}
	}

	/**
	 * Default constructor.
	 */
	public PortalUser() {
		mJavaCorePortalChild = new JavaCorePortalChild();

		// The core asks for a request only when it needs this user's details. Each time, a fresh
		// load task is started. The core request is tied to that task's future through a
		// PendingRequest that shares mPendingRequests.
		mLoadableInner = new LoadableDelegate(this, mJavaCorePortalChild, new RequestRequiredListener() {
			@Override
			public void onRequestRequired(CoreRequest portalRequest) {
				ListenableFuture<Void> future = startLoad();
				new PendingRequest(portalRequest, future, mPendingRequests).start();
			}
		});
	}

	/**
	 * Both arguments are checked before setPortal, which would otherwise fail on a null portal
	 * when it reads its core portal. mGroups is still empty at this point, so no groups receive
	 * the portal yet.
	 */
	public PortalUser(Portal portal, String username) {
		this();
		Preconditions.checkNotNull(portal, "portal");
		Preconditions.checkNotNull(username, "username");
		setPortal(portal);
		mUsername = username;
	}

	@SuppressWarnings("SameParameterValue")
	public void populateProperties(String username, String fullName, String description, String email, String favoritesGroupId,
			String organizationId, String thumbnailFileName, Access access, Role role, List<PortalPrivilege> privileges,
			List<String> tags, long createdCal, long modifiedCal, List<PortalGroup> groups,
			Map<String, Object> unsupportedJson, Map<String, Object> unknownJson) {

		mUsername = username;
		mFullName = fullName;
		mDescription = description;
		mEmail = email;
		mFavGroupId = favoritesGroupId;
		mOrgId = organizationId;
		mThumbnail = thumbnailFileName;
		mAccess = access;
		mRole = role;
		// Tags, groups and privileges are appended to the existing lists, not replacing them.
		// Calling this twice therefore doubles them. A null list is skipped and leaves the current
		// contents.
		if (tags != null) {
			mTags.addAll(tags);
		}
		mCreated = createdCal;
		mModified = modifiedCal;
		if (groups != null) {
			mGroups.addAll(groups);
		}
		if (privileges != null) {
			mPrivileges.addAll(privileges);
		}
		// Collections.unmodifiableMap throws a NullPointerException for a null map. Both JSON maps
		// must be non-null here, and an empty map is accepted.
		mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
		mUnknownJson = Collections.unmodifiableMap(unknownJson);
	}

	/**
	 * Constructs a new PortalUser from a JSON String.
	 *
	 * @param json   the JSON used to construct the PortalUser.
	 * @param portal the Portal where PortalUser is located.
	 *
	 * @return A new PortalUser initialized from the provided JSON.
	 */
	public static PortalUser fromJson(String json, Portal portal) {
		Preconditions.checkNotNull(json, "json");
		Preconditions.checkNotNull(portal, "portal");
		GsonBuilder gsonBuilder = PortalJson.getGsonBuilder();
		Gson gson = gsonBuilder.create();
		// Gson builds the object through the public no-arg constructor. That constructor is what
		// creates the final transient delegates, so it has to stay even though Gson fills in the
		// rest.
		PortalUser portalUser = gson.fromJson(json, PortalUser.class);
		// A user built from JSON already holds its details, so it is marked populated. A user made
		// with a portal and username is not marked, so loading still fetches from the portal.
		portalUser.initPortal(portal);
		return portalUser;
	}

	/**
	 * Serializes this PortalUser to a JSON string.
	 *
	 * @return a JSON string representation of this PortalUser.
	 */
	@Override
	public String toJson() {
		// The Gson instance is built on the first serialization and reused afterwards. It is
		// transient, so it is never part of the JSON itself.
		if (mGson == null) {
			GsonBuilder gsonBuilder = PortalJson.getGsonBuilder();
			mGson = gsonBuilder.create();
		}
		return mGson.toJson(this);
	}

	@Override
	public Map<String, Object> getUnknownJson() {
		// A user that was never given unknown JSON returns an empty read-only map here, never
		// null. The empty map is kept for later calls.
		if (mUnknownJson == null) {
			mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
		}
		return mUnknownJson;
	}

	@Override
	public Map<String, Object> getUnsupportedJson() {
		// Unsupported JSON follows the same rule: an empty read-only map is created on first
		// access when none was set.
		if (mUnsupportedJson == null) {
			mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
		}
		return mUnsupportedJson;
	}

	/**
	 * Sets the Portal and marks this PortalUser as populated.
	 *
	 * @param portal
	 * 		the Portal container for the PortalUser
	 */
	void initPortal(Portal portal) {
		setPortal(portal);
		mJavaCorePortalChild.markPopulated();
	}

	/**
	 * Every group already held also gets the portal. When groups arrive later, the caller must
	 * pass the portal on again, as fetchDetails does.
	 */
	private void setPortal(Portal portal) {
		mPortal = portal;
		mJavaCorePortalChild.setCorePortal(mPortal.getCorePortal());
		// also set the portal on any child groups
		for (PortalGroup group : mGroups) {
			group.initPortal(mPortal);
		}
	}

	/**
	 * Gets the access level of this PortalUser.
	 *
	 * @return the access level
	 */
	public Access getAccess() {
		return mAccess;
	}

	/**
	 * Gets the account creation date of the PortalUser.
	 *
	 * @return the account creation date of the PortalUser
	 */
	public Calendar getCreated() {
		return PortalJson.toCalendar(mCreated);
	}

	/**
	 * Gets the email address for the PortalUser.
	 *
	 * @return email address for the PortalUser
	 */
	public String getEmail() {
		return mEmail;
	}

	/**
	 * Gets the favorites group id of the PortalUser.
	 *
	 * @return the favorites group id of the PortalUser
	 */
	public String getFavoritesGroupId() {
		return mFavGroupId;
	}

	/**
	 * Gets the full name of this PortalUser.
	 *
	 * @return full name of this PortalUser
	 */
	public String getFullName() {
		return mFullName;
	}

	/**
	 * Gets a list of groups belonging to this PortalUser.
	 *
	 * @return a list of groups belonging to this PortalUser.
	 */
	public List<PortalGroup> getGroups() {
		// This is a read-only view of the live list, so it reflects any groups added to this user
		// later.
		return Collections.unmodifiableList(mGroups);
	}

	/**
	 * Gets the date when this PortalUser was last modified.
	 *
	 * @return the date when this PortalUser was last modified.
	 */
	public Calendar getModified() {
		return PortalJson.toCalendar(mModified);
	}

	/**
	 * Gets the associated organization's id if the PortalUser is a member of an organization.
	 *
	 * @return the associated organization's id if the PortalUser is a member of an organization
	 */
	public String getOrganizationId() {
		return mOrgId;
	}

	/**
	 * Gets the Portal that owns the PortalUser.
	 *
	 * @return the Portal that owns the PortalUser.
	 */
	public Portal getPortal() {
		return mPortal;
	}

	/**
	 * Gets the set of privileges granted to the PortalUser.
	 *
	 * @return the set of privileges granted to the PortalUser.
	 */
	public List<PortalPrivilege> getPrivileges() {
		// Privileges are returned as a read-only view of the live list.
		return Collections.unmodifiableList(mPrivileges);
	}

	/**
	 * Gets the role assigned to the PortalUser.
	 *
	 * @return the role assigned to the PortalUser.
	 */
	public Role getRole() {
		return mRole;
	}

	/**
	 * Gets the collection of tags for the PortalUser.
	 *
	 * @return the collection of tags for the PortalUser.
	 */
	public List<String> getTags() {
		// Tags are returned as a read-only view of the live list.
		return Collections.unmodifiableList(mTags);
	}

	/**
	 * Gets the thumbnail file name.
	 *
	 * @return the thumbnail file name
	 */
	public String getThumbnailFileName() {
		return mThumbnail;
	}

	/**
	 * Gets the description of the PortalUser.
	 *
	 * @return description of the PortalUser.
	 */
	public String getUserDescription() {
		return mDescription;
	}

	/**
	 * Gets the username of the PortalUser.
	 *
	 * @return username of the PortalUser.
	 */
	public String getUsername() {
		return mUsername;
	}

	/**
	 * Downloads the thumbnail data, if any, for this PortalUser.
	 *
	 * @return the thumbnail image data, or null if the PortalUser has no thumbnail.
	 */
	private byte[] downloadThumbnail() throws IOException {
		// The user must be loaded before mThumbnail is read. Otherwise the file name could still
		// be unset and the method would wrongly report no thumbnail.
		PortalJson.ensureLoaded(this);
		byte[] thumbnailData = null;

		// only fetch if there is a thumbnail filename
		if (StringUtils.isNotEmpty(mThumbnail)) {
			UserThumbnailRequest request = new UserThumbnailRequest(mPortal, mUsername, mThumbnail);
			thumbnailData = request.getThumbnailData();
		}

		return thumbnailData;
	}

	/**
	 * Fetches the thumbnail as a byte array, if any, for this PortalUser.
	 *
	 * @return a Future from which the thumbnail image data can be accessed as a byte array. Expect null if the
	 * PortalUser has no thumbnail image.
	 */
	public ListenableFuture<byte[]> fetchThumbnailAsync() {
		CallableFuture<byte[]> task = new CallableFuture<>(new Callable<byte[]>() {
			@Override
			public byte[] call() throws IOException {
				return downloadThumbnail();
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	/**
	 * Fetches the content in the PortalUser's root folder.
	 *
	 * @return the content in the PortalUser's root folder.
	 */
	private PortalUserContent fetchContent() throws IOException {
		// A null folder id selects the root folder. fetchContentInFolderAsync rejects null, so the
		// root is reached only through fetchContentAsync.
		return fetchContentInFolder(null);
	}

	/**
	 * Fetches the content in the PortalUser's root folder.
	 *
	 * @return a Future from which the content in the PortalUser's root folder can be accessed.
	 */
	public ListenableFuture<PortalUserContent> fetchContentAsync() {
		CallableFuture<PortalUserContent> task = new CallableFuture<>(new Callable<PortalUserContent>() {
			@Override
			public PortalUserContent call() throws IOException {
				return fetchContent();
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	/**
	 * Fetches the content in a folder.
	 *
	 * @param folderId
	 * 		the folder ID.
	 *
	 * @return the content in the specified folder.
	 */
	private List<PortalItem> fetchFolderItems(String folderId) throws IOException {
		// The items are wrapped read-only, so callers cannot change the returned list.
		return Collections.unmodifiableList(fetchContentInFolder(folderId).getItems());
	}

	/**
	 * Fetches the content in a folder.
	 *
	 * @param folderId
	 * 		the folder ID
	 *
	 * @return a Future from which the content in the given folder can be accessed.
	 */
	public ListenableFuture<List<PortalItem>> fetchContentInFolderAsync(final String folderId) {
		// The check is made before the task is queued, so a null folder id throws on the caller's
		// thread.
		Preconditions.checkNotNull(folderId, "folderId");
		CallableFuture<List<PortalItem>> task = new CallableFuture<>(new Callable<List<PortalItem>>() {
			@Override
			public List<PortalItem> call() throws IOException {
				return fetchFolderItems(folderId);
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	/**
	 * Adds the portal item to portal. Cannot add empty portal item.
	 *
	 * @param newPortalItem        the portal item to the portal
	 * @param portalItemParameters the portal item parameters
	 * @param folder               the folder to add to; {@code null} signifies root folder.
	 *
	 * @return the portalItem ID assigned
	 */
	public String addPortalItem(PortalItem newPortalItem, PortalItemContentParameters portalItemParameters,
			PortalFolder folder) throws IOException {

		PortalJson.checkPortal(mPortal);

		// A null folder sends a null folder id, and the item goes to the root folder.
		String folderId = (folder == null) ? null : folder.getFolderId();

		AddItemRequest request = new AddItemRequest(mPortal, mUsername, folderId, newPortalItem,
				portalItemParameters);
		AddItemResponse addItemResult = request.getAddItemResult();
		if (addItemResult.isSuccess()) {
			String itemId = addItemResult.getId();

			// update the portal item locally with its new id, owner, folder and access
			newPortalItem.setItemId(itemId);
			newPortalItem.setOwner(mUsername);
			newPortalItem.setFolderId(folderId);
			// The access is recorded as PRIVATE locally. It is not read back from the response.
			newPortalItem.setAccess(PortalItem.Access.PRIVATE);

			String uploadedThumbnailFileName = request.getUploadedThumbnailFileName();
			newPortalItem.setUploadedThumbnailFileName(uploadedThumbnailFileName);
			return itemId;
		} else {
			throw new IOException("Bad response to portal item add request");
		}
	}

	/**
	 * Adds the portal item to portal. Cannot add empty portal item.
	 *
	 * @param newPortalItem        the portal item to the portal
	 * @param portalItemParameters the portal item parameters
	 * @param folder               the folder to add to; {@code null} signifies root folder.
	 *
	 * @return a Future from which the new portalItemID can be accessed.
	 */
	public ListenableFuture<String> addPortalItemAsync(final PortalItem newPortalItem,
			final PortalItemContentParameters portalItemParameters, PortalFolder folder) {
		// These checks run on the caller's thread, so bad arguments throw at once instead of
		// failing later inside the returned future.
		Preconditions.checkNotNull(newPortalItem, "portalItem");
		Preconditions.checkNotNull(portalItemParameters, "contentParameters");

		// A null or empty title is rejected. Only WEBMAP and FEATURE_COLLECTION items may be added
		// this way, and the synchronous addPortalItem does not repeat these checks.
		if (StringUtils.isEmpty(newPortalItem.getTitle())) {
			throw new IllegalArgumentException(PortalUser.EXCEPTION_MSG_PORTAL_ITEM_TITLE_MUST_BE_SET);
		}
		if (newPortalItem.getType() != PortalItem.Type.WEBMAP
				&& newPortalItem.getType() != PortalItem.Type.FEATURE_COLLECTION) {
			throw new IllegalArgumentException("Type of portal item to add must be WEBMAP or FEATURE_COLLECTION");
		}

		PortalJson.checkInitialized();

		CallableFuture<String> task = new CallableFuture<>(new Callable<String>() {
			@Override
			public String call() throws IOException {
				return addPortalItem(newPortalItem, portalItemParameters, folder);
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	/**
	 * Deletes a portal item from portal.
	 *
	 * @param portalItem the portal item to be deleted
	 */
	private void deleteItem(final PortalItem portalItem) throws IOException {
		PortalJson.checkPortal(mPortal);
		PortalJson.checkPortalItem(portalItem);

		DeleteItemRequest request = new DeleteItemRequest(mPortal, mUsername, portalItem);
		if (!request.getResult().isSuccess()) {
			throw new IOException("Bad response to portal item delete request");
		}
	}

	/**
	 * Deletes a portal item from portal.
	 *
	 * @param portalItem the portal item to be deleted
	 * @return a Future from which callers can determine when the operation is complete.
	 */
	public ListenableFuture<Void> deletePortalItemAsync(final PortalItem portalItem) {
		Preconditions.checkNotNull(portalItem, "portalItem");

		PortalJson.checkInitialized();

		CallableFuture<Void> task = new CallableFuture<>(new Callable<Void>() {
			@Override
			public Void call() throws IOException {
				deleteItem(portalItem);
				return null;
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	/**
	 * Creates a new folder in the portal with the given title.
	 *
	 * @param title the folder title
	 */
	private PortalFolder createFolder(String title) throws IOException {
		PortalJson.checkPortal(mPortal);

		CreateFolderRequest request = new CreateFolderRequest(mPortal, mUsername, title);
		FolderResponse result = request.getResult();
		if (!result.isSuccess()) {
			throw new IOException("Bad response to portal folder create request");
		}

		return result.getFolder();
	}

	/**
	 * Creates a new folder in the portal with the given title.
	 *
	 * @param title the folder title
	 * @return a Future from which the newly created PortalFolder can be accessed.
	 */
	public ListenableFuture<PortalFolder> createFolderAsync(final String title) {
		Preconditions.checkNotNull(title, "title");

		PortalJson.checkInitialized();

		CallableFuture<PortalFolder> task = new CallableFuture<>(new Callable<PortalFolder>() {
			@Override
			public PortalFolder call() throws IOException {
				return createFolder(title);
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	private void deleteFolder(final PortalFolder portalFolder) throws IOException {
		PortalJson.checkPortal(mPortal);

		DeleteFolderRequest request = new DeleteFolderRequest(mPortal, mUsername, portalFolder.getFolderId());
		if (!request.getResult().isSuccess()) {
			throw new IOException("Bad response to portal folder delete request");
		}
	}

	/**
	 * Deletes a folder of this User.
	 *
	 * @param portalFolder the folder to delete
	 * @return a Future from which callers can determine when the operation is complete.
	 */
	public ListenableFuture<Void> deleteFolderAsync(final PortalFolder portalFolder) {
		Preconditions.checkNotNull(portalFolder, "portalFolder");
		PortalJson.checkInitialized();

		CallableFuture<Void> task = new CallableFuture<>(new Callable<Void>() {
			@Override
			public Void call() throws IOException {
				deleteFolder(portalFolder);
				return null;
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	private void moveItem(final PortalItem portalItem, final PortalFolder destinationFolder) throws IOException {
		PortalJson.checkPortal(mPortal);
		PortalJson.checkPortalItem(portalItem);

		// A null destination sends a null folder id with the move request.
		String folderId = (destinationFolder == null) ? null : destinationFolder.getFolderId();
		MoveItemRequest request = new MoveItemRequest(mPortal, mUsername, portalItem, folderId);

		if (!request.getResult().isSuccess()) {
			throw new IOException("Bad response to portal item move request");
		}
	}

	/**
	 * Moves a Portal Item of this User to the specified folder.
	 *
	 * @param portalItem        the portal item to move
	 * @param destinationFolder the folder to move to
	 * @return a Future from which callers can determine when the operation is complete.
	 */
	public ListenableFuture<Void> movePortalItemAsync(final PortalItem portalItem,
			final PortalFolder destinationFolder) {
		Preconditions.checkNotNull(portalItem, "portalItem");

		PortalJson.checkInitialized();

		CallableFuture<Void> task = new CallableFuture<>(new Callable<Void>() {
			@Override
			public Void call() throws IOException {
				moveItem(portalItem, destinationFolder);
				return null;
			}
		});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	private List<PortalItemMoveError> moveItems(final Iterable<PortalItem> portalItems,
			final PortalFolder destinationFolder) throws IOException {
		// allows an empty collection

		PortalJson.checkPortal(mPortal);

		String folderId = (destinationFolder == null) ? null : destinationFolder.getFolderId();
		MoveItemsRequest request = new MoveItemsRequest(mPortal, mUsername, portalItems, folderId);
		MoveItemsResponse moveItemsResult = request.getResult();
		// A response without a results list counts as a failed request. A failure of a single item
		// is not thrown; it is collected and returned.
		if (moveItemsResult.getResults() == null) {
			throw new IOException("Bad response to portal items move request");
		}

		// collect an error for each item that failed to move
		List<PortalItemMoveError> errors = new ArrayList<>();
		for (MoveItemResult result : moveItemsResult.getResults()) {
			if (!result.isSuccess()) {
				// create error for each failed result
				PortalItemMoveError error = result.getError();
				// The item id is copied from the result onto the error, so callers can tell which
				// item failed to move.
				error.setItemId(result.getItemId());
				errors.add(error);
			}
		}

		// An empty input, or a request where every item moved, gives an empty read-only list.
		return Collections.unmodifiableList(errors);
	}

	/**
	 * Moves multiple Portal Items of this User to a specified folder.
	 *
	 * @param portalItems       a collection of portal items to move. An empty collection is allowed.
	 * @param destinationFolder the folder to move to
	 * @return a Future from which the list of errors for items that failed to move can be retrieved.
	 */
	public ListenableFuture<List<PortalItemMoveError>> movePortalItemsAsync(final Iterable<PortalItem> portalItems,
			final PortalFolder destinationFolder) {
		Preconditions.checkNotNull(portalItems, "portalItems");

		// check portal items are populated
		for (PortalItem portalItem : portalItems) {
			// check that items have ID set
			if (StringUtils.isEmpty(portalItem.getItemId())) {
				throw new IllegalArgumentException(EXCEPTION_MSG_ALL_PORTAL_ITEMS_MUST_HAVE_AN_ID);
			}
		}

		PortalJson.checkInitialized();

		CallableFuture<List<PortalItemMoveError>> task = new CallableFuture<>(
				new Callable<List<PortalItemMoveError>>() {
					@Override
					public List<PortalItemMoveError> call() throws IOException {
						return moveItems(portalItems, destinationFolder);
					}
				});
		AsyncExecutor.getInstance().execute(task);
		return task;
	}

	/**
	 * Returns the LoadStatus of the PortalUser.
	 *
	 * @return The LoadStatus of the PortalUser.
	 */
	@Override
	public LoadStatus getLoadStatus() {
		return mLoadableInner.getLoadStatus();
	}

	/**
	 * Gets the error from a failed load.
	 *
	 * @return the load error
	 */
	@Override
	public ArcGISRuntimeException getLoadError() {
		return mLoadableInner.getLoadError();
	}

	/**
	 * Cancels the loading, or retry loading, of this PortalUser.
	 */
	@Override
	public void cancelLoad() {
		mLoadableInner.cancelLoad();
	}

	/**
	 * Starts the asynchronous loading of this PortalUser.
	 */
	@Override
	public void loadAsync() {
		mLoadableInner.loadAsync();
	}

	/**
	 * Asynchronously retries the asynchronous loading of this PortalUser.
	 */
	@Override
	public void retryLoadAsync() {
		mLoadableInner.retryLoadAsync();
	}

	/**
	 * Add a listener that is called when the PortalUser has completed loading, or has failed to load.
	 *
	 * @param doneLoadingListener The listener to be called when the PortalUser has completed loading, or has failed to
	 *                            load
	 */
	@Override
	public void addDoneLoadingListener(final Runnable doneLoadingListener) {
		mLoadableInner.addDoneLoadingListener(doneLoadingListener);
	}

	/**
	 * Remove a listener added using {@link #addDoneLoadingListener}.
	 *
	 * @param doneLoadingListener The listener to be removed
	 * @return true if the listener was removed; false if the listener was not found.
	 */
	@Override
	public boolean removeDoneLoadingListener(final Runnable doneLoadingListener) {
		return mLoadableInner.removeDoneLoadingListener(doneLoadingListener);
	}

	/**
	 * Add a listener that is called when the PortalUser's load status has changed.
	 *
	 * @param loadStatusChangedListener The listener to be called when the PortalUser's load status has changed
	 */
	@Override
	public void addLoadStatusChangedListener(final LoadStatusChangedListener loadStatusChangedListener) {
		mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
	}

	/**
	 * Removes a listener added through {@link #addLoadStatusChangedListener}.
	 *
	 * @param loadStatusChangedListener The listener to be removed
	 * @return true if the listener was removed; false if the listener was not found.
	 */
	@Override
	public boolean removeLoadStatusChangedListener(final LoadStatusChangedListener loadStatusChangedListener) {
		return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
	}

	// fetch the user details
	private void fetchDetails() throws IOException {
		// fetch details of self

		UserRequest request = new UserRequest(mPortal, mUsername, this);
		// The request is given this user, and its return value is not used here.
		request.getResult();

		// set the portal on each group
		for (PortalGroup portalGroup : mGroups) {
			// Any groups held after the request receive the portal, so they can issue their own
			// portal requests.
			portalGroup.initPortal(mPortal);
		}
	}

	/**
	 * The load runs on the shared TaskExecutor, and its outcome reaches the core only through the
	 * done listener below.
	 */
	private ListenableFuture<Void> startLoad() {
		CallableFuture<Void> task = new CallableFuture<>(new Callable<Void>() {
			@Override
			public Void call() throws IOException {
				// fetches self and groups
				fetchDetails();
				return null;
			}
		});

		// The listener runs once the task finishes, whether it succeeded, failed or was cancelled.
		// It turns that outcome into a single error value for the java-core delegate.
		task.addDoneListener(new Runnable() {
			@Override
			public void run() {
				Throwable error = null;
				try {
					// This only reads the outcome, since the task is already done. A failure comes
					// back wrapped in an ExecutionException, and a cancellation comes back as a
					// CancellationException.
					task.get();
				} catch (Exception e) {
					if (e instanceof ExecutionException) {
						// the actual failure is the cause of the ExecutionException
						error = e.getCause();
					} else {
						error = e;
					}
				}

				// unless the load was cancelled, report the outcome (null on success) to the java-core delegate
				if (!(error instanceof CancellationException)) {
					// A null error here tells the delegate the load succeeded. A cancelled task
					// never reaches this call, so a cancellation finishes no load.
					mJavaCorePortalChild.finishLoad(error);
				}
			}
		});
		AsyncExecutor.getInstance().execute(task);

		return task;
	}

	private PortalUserContent fetchContentInFolder(String folderId) throws IOException {
		PortalJson.checkPortal(mPortal);

		UserContentRequest request = new UserContentRequest(mPortal, mUsername, folderId);
		PortalUserContent result = request.getResult();
		return result;
	}
}
