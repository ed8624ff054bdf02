package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.io.handler.request.portal.GroupThumbnailRequest;
import com.esri.arcgisruntime.internal.io.handler.request.portal.GroupUsersRequest;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * <h4>Functionality</h4>
 * <p>
 * {@code PortalGroup} represents a set of items (e.g., web maps) that are shared between a number of users in a
 * Portal.  Membership to this group can be private, or can be granted automatically after joining.
 * </p>
 * <h4>Use with maps</h4>
 * <p>
 * Groups can be queried on a {@link Portal}, creating a {@link PortalQuery}. For more information, refer to
 * {@link Portal#findGroupsAsync(PortalQuery)}.
 * </p>
 *
 * @see Portal#findGroupsAsync(PortalQuery)
 * @see #fetchGroupUsersAsync()
 */
public final class PortalGroup implements JsonSerializable {
	/**
	 * A defined enumeration for specifying the group's resource access:
	 */
	public enum Access {
		/**
		 * This indicates the group access is private.
		 */
		@SerializedName("private")
		PRIVATE("private"),
		/**
		 * This indicates the group access is to the organization only.
		 */
		@SerializedName("org")
		ORGANIZATION("org"),
		/**
		 * This indicates the group access is public.
		 */
		@SerializedName("public")
		PUBLIC("public"),
		/**
		 * This indicates the group access is unknown.
		 */
		@SerializedName("unknown")
		UNKNOWN("unknown");

		/**
		 * Each constant repeats its SerializedName token here, so toString returns exactly the
		 * string Gson reads and writes. When adding a constant, keep both in step.
		 */
		private final String mStringValue;

		Access(String stringValue) {
			mStringValue = stringValue;
		}

		/**
		 * Returns the {@link String} representation of this {@code Access} enumeration value.
		 *
		 * @return the {@link String} representation of this {@code Access} enumeration value
		 */
		@Override
		public String toString() {
			return mStringValue;
		}
	}

	/**
	 * Represents the options available for filtering the Group by:
	 */
	public enum SortField {
		/**
		 * This indicates you want to filter by title.
		 */
		@SerializedName("title")
		TITLE("title"),
		/**
		 * This indicates you want to filter by owner.
		 */
		@SerializedName("owner")
		OWNER("owner"),
		/**
		 * This indicates you want to filter by creation date.
		 */
		@SerializedName("created")
		CREATED("created"),
		/**
		 * This indicates you want to filter by last modified date.
		 */
		@SerializedName("modified")
		MODIFIED("modified"),
		/**
		 * This indicates you want to filter by average rating.
		 */
		@SerializedName("avgRating")
		AVERAGE_RATING("avgRating"),
		/**
		 * This indicates you want to filter by number of views.
		 */
		@SerializedName("numViews")
		VIEW_COUNT("numViews"),
		/**
		 * This indicates you want to filter by unknown.
		 */
		@SerializedName("unknown")
		UNKNOWN("unknown");

		/**
		 * As in Access, each constructor string must match the SerializedName token of its
		 * constant.
		 */
		private final String mStringValue;

		SortField(String stringValue) {
			mStringValue = stringValue;
		}

		/**
		 * Returns the {@link String} representation of this {@code SortField} enumeration value.
		 *
		 * @return the {@link String} representation of this {@code SortField} enumeration value
		 */
		@Override
		public String toString() {
			return mStringValue;
		}
	}

	/**
	 * Represents the options available for sorting the groups returned in the search results
	 */
	public enum SortOrder {
		/**
		 * This indicates you want to filter by ascending order.
		 */
		@SerializedName("asc")
		ASCENDING("asc"),
		/**
		 * This indicates you want to filter by descending order.
		 */
		@SerializedName("desc")
		DESCENDING("desc");

		/**
		 * As in Access, each constructor string must match the SerializedName token of its
		 * constant.
		 */
		private final String mStringValue;

		SortOrder(String stringValue) {
			mStringValue = stringValue;
		}

		/**
		 * Returns the {@link String} representation of this {@code SortOrder} enumeration value.
		 *
		 * @return the {@link String} representation of this {@code SortOrder} enumeration value
		 */
		@Override
		public String toString() {
			return mStringValue;
		}
	}

	private final boolean mIsInvitationOnly;
	private final boolean mIsViewOnly;

	private final String mId;
	private final String mOwner;
	private final String mTitle;
	private final String mDescription;
	private final String mPhone;
	private final String mSnippet;
	private final String mThumbnail;
	private final SortField mSortField;
	private final SortOrder mSortOrder;

	/**
	 * This is always a private copy: the constructor copies the caller's tags into it, and getTags
	 * hands out only a read-only view.
	 */
	private final List<String> mTags = new ArrayList<String>();

	/**
	 * Raw epoch milliseconds. getCreated and getModified convert them through PortalUtils on every
	 * call.
	 */
	private final long mCreated; // in milliseconds
	private final long mModified; // in milliseconds

	private final Access mAccess;

	/**
	 * These fields are transient, so Gson's default rules leave these maps, the cached Gson and
	 * the Portal out of both parsing and toJson.
	 */
	private final transient Map<String, Object> mUnsupportedJson;
	private final transient Map<String, Object> mUnknownJson;

	private transient Gson mGson;
	private transient Portal mPortal;

	/**
	 * Constructs a {@code PortalGroup} from its properties.
	 *
	 * @param id
	 * 		The id of the portal group
	 * @param title
	 * 		The title of the portal group
	 * @param owner
	 * 		The username of the owner of the portal group
	 * @param description
	 * 		The description of the portal group
	 * @param phone
	 * 		The contact information of the portal group
	 * @param snippet
	 * 		A short description of the portal group
	 * @param thumbnailFileName
	 * 		The name of the thumbnail image resource used for the item's thumbnail
	 * @param sortField
	 * 		Specifies how to filter items within this portal group
	 * @param sortOrder
	 * 		Specifies which order to filter items within this portal group
	 * @param tags
	 * 		An array of keywords describing the portal group, used for search and discovery
	 * @param created
	 * 		The time at which the item was created (milliseconds from epoch - UTC)
	 * @param modified
	 * 		The most recent time in which the item was updated (milliseconds from epoch - UTC)
	 * @param access
	 * 		Specifies under what conditions this portal group can be accessed
	 * @param isInvitationOnly
	 * 		Whether or not users are allowed to self-join this portal group
	 * @param isViewOnly
	 * 		Whether or not users can only view (not modify) items in this group
	 * @param unsupportedJson
	 * 		Any serialized property that is not supported in the current API level.
	 * @param unknownJson
	 * 		Any serialized property that is not recognized.
	 */
	public PortalGroup(String id, String title, String owner, String description, String phone, String snippet,
			String thumbnailFileName, SortField sortField, SortOrder sortOrder, List<String> tags, long created,
			long modified, Access access, boolean isInvitationOnly, boolean isViewOnly,
			Map<String, Object> unsupportedJson, Map<String, Object> unknownJson) {
		mId = id;
		mTitle = title;
		mOwner = owner;
		mDescription = description;
		mPhone = phone;
		mSnippet = snippet;
		mThumbnail = thumbnailFileName;
		mSortField = sortField;
		mSortOrder = sortOrder;
		// A null tag list yields an empty tag list rather than a null field.
		if (tags != null) {
			mTags.addAll(tags);
		}
		mCreated = created;
		mModified = modified;
		mAccess = access;
		mIsInvitationOnly = isInvitationOnly;
		mIsViewOnly = isViewOnly;
		// Collections.unmodifiableMap throws NullPointerException on null, so both maps must be
		// non-null. It wraps rather than copies, so later changes to the caller's maps still show
		// through.
		mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
		mUnknownJson = Collections.unmodifiableMap(unknownJson);
	}

	/**
	 * Static method used to return an instance of a {@code PortalGroup} object given a JSON representation and
	 * associated Portal.
	 *
	 * @param json
	 * 		A JSON representation of a {@code PortalGroup}
	 * @param portal
	 * 		The Portal that contains the PortalGroup
	 * @return a {@code PortalGroup}
	 * @throws NullPointerException
	 * 		if {@code json} or {@code portal} arguments are {@code null}
	 */
	public static PortalGroup fromJson(String json, Portal portal) {
		// Both arguments are checked before any parsing, so a missing one fails with its name.
		Preconditions.checkNotNull(json, "json");
		Preconditions.checkNotNull(portal, "portal");

		Gson gson = PortalUtils.createGsonBuilder().create();
		PortalGroup portalGroup = gson.fromJson(json, PortalGroup.class);
		// The portal is transient and so cannot come from the JSON. It is attached after parsing,
		// and both fetch methods require it.
		portalGroup.setPortal(portal);

		return portalGroup;
	}

	/**
	 * Method returns a JSON formatted string representation of the {@code PortalGroup} object.
	 *
	 * @return a JSON string
	 */
	@Override
	public String toJson() {
		// Built on first use and reused for later calls on this instance. The field is transient,
		// so it never appears in the output.
		if (mGson == null) {
			mGson = PortalUtils.createGsonBuilder().create();
		}

		return mGson.toJson(this);
	}

	/**
	 * Returns an unmodifiable map of data from the underlying JSON string that was not recognized.
	 *
	 * @return the Map of key,value pairs that represent unrecognized data from the JSON string
	 */
	@Override
	public Map<String, Object> getUnknownJson() {
		return mUnknownJson;
	}

	/**
	 * Returns an unmodifiable map of unsupported (not serializable) data that was parsed from the underlying JSON
	 * string that represented a PortalGroup object.
	 *
	 * @return the Map of key,value pairs that represent unsupported data from the JSON string.
	 */
	@Override
	public Map<String, Object> getUnsupportedJson() {
		return mUnsupportedJson;
	}

	/**
	 * Package-private: only code in this package, such as fromJson, attaches the owning portal.
	 */
	void setPortal(Portal portal) {
		mPortal = portal;
	}

	/**
	 * Returns the {@code access} property of the PortalGroup.
	 *
	 * @return {@link Access#PRIVATE} private if owner only, {@link Access#ORGANIZATION} org if members of
	 * owner's organization, {@link Access#PUBLIC} public if unrestricted
	 */
	public Access getAccess() {
		return mAccess;
	}

	/**
	 * Returns the {@link Calendar} representing the time the PortalGroup was created.
	 *
	 * @return the PortalGroup's creation time
	 */
	public Calendar getCreated() {
		return PortalUtils.toCalendar(mCreated);
	}

	/**
	 * Returns the {@code description} property of the PortalGroup.
	 *
	 * @return the PortalGroup's description
	 */
	public String getGroupDescription() {
		return mDescription;
	}

	/**
	 * Returns the {@code id} property of the PortalGroup.
	 *
	 * @return The unique groupId
	 */
	public String getGroupId() {
		return mId;
	}

	/**
	 * Returns the {@link Calendar} representing the time the PortalGroup was last modified.
	 *
	 * @return the PortalGroup's last modified time
	 */
	public Calendar getModified() {
		return PortalUtils.toCalendar(mModified);
	}

	/**
	 * Returns the {@code owner} property of the PortalGroup.
	 *
	 * @return the owner's username
	 */
	public String getOwner() {
		return mOwner;
	}

	/**
	 * Returns the {@code phone} property of the PortalGroup.
	 *
	 * @return the contact telephone number for the group
	 */
	public String getPhone() {
		return mPhone;
	}

	/**
	 * Gets the Portal containing the PortalGroup.
	 *
	 * @return the Portal containing the PortalGroup
	 */
	public Portal getPortal() {
		return mPortal;
	}

	/**
	 * Returns the {@code snippet} property of the PortalGroup.
	 *
	 * @return the short description
	 */
	public String getSnippet() {
		return mSnippet;
	}

	/**
	 * Returns the {@code sortField} property of the PortalGroup.
	 *
	 * @return The field items are filtered may filter by title, owner, created, etc.
	 */
	public SortField getSortField() {
		return mSortField;
	}

	/**
	 * Returns the {@code sortOrder} property of the PortalGroup.
	 *
	 * @return The default field items are sorted
	 */
	public SortOrder getSortOrder() {
		return mSortOrder;
	}

	/**
	 * Returns the {@code tags} property of the PortalGroup.
	 *
	 * @return an array of keywords describing the PortalGroup, used for search and discovery
	 */
	public List<String> getTags() {
		return Collections.unmodifiableList(mTags);
	}

	/**
	 * Returns the {@code thumbnail} property of the PortalGroup.
	 * <p>
	 * Note that you can use {@link #fetchThumbnailAsync()} to retrieve the thumbnail.
	 *
	 * @return the name of the PortalGroup's thumbnail resource
	 * @see #fetchThumbnailAsync()
	 */
	public String getThumbnailFileName() {
		return mThumbnail;
	}

	/**
	 * Returns the {@code title} property of the PortalGroup.
	 *
	 * @return the name of the PortalGroup
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Returns the {@code isInvitationOnly} property of the PortalGroup. For more information, see
	 * {@link Portal#inviteUsersToGroupAsync(PortalGroup, List, String)}
	 *
	 * @return whether or not an invitation from the PortalGroup owner is required for a user to join.
	 */
	public boolean isInvitationOnly() {
		return mIsInvitationOnly;
	}

	/**
	 * Returns the {@code isViewOnlyGroup} property of the PortalGroup.
	 *
	 * @return whether items within this PortalGroup can be created / edited, or if the users are only able to view them.
	 */
	public boolean isViewOnly() {
		return mIsViewOnly;
	}

	private byte[] downloadThumbnail() throws IOException {
		// The portal is checked before the thumbnail name, so a group without a portal fails even
		// when it has no thumbnail to fetch.
		PortalUtils.checkPortal(mPortal);

		byte[] bytes = null;

		// A null or empty thumbnail name returns null without any request. The future then
		// completes with null, meaning "no thumbnail".
		if (!StringUtils.isNotEmpty(mThumbnail)) {
			return bytes;
		}

		GroupThumbnailRequest request = new GroupThumbnailRequest(mPortal, mId, mThumbnail);
		bytes = request.getThumbnailData();

		return bytes;
	}

	/**
	 * Downloads the thumbnail for this group asynchronously. Upon completion of the task, the return value represents
	 * one of the following:
	 * <ul>
	 * <li>a byte array, the portal has this group's associated thumbnail;</li>
	 * <li>{@code null}, the portal does not have this group's associated thumbnail.</li>
	 * </ul>
	 *
	 * @return the future object into which the download Bytes array is saved
	 * @see #fetchGroupUsersAsync()
	 */
	public ListenableFuture<byte[]> fetchThumbnailAsync() {
		// Returns immediately. The download and any IOException happen when AsyncExecutor runs
		// call(), and the result or failure is delivered through the returned task.
		ListenableFutureTask<byte[]> task = new ListenableFutureTask<byte[]>(new Callable<byte[]>() {
			@Override
			public byte[] call() throws IOException {
				byte[] thumbnail = downloadThumbnail();
				return thumbnail;
			}
		});
		AsyncExecutor.getInstance().execute(task);

		return task;
	}

	private PortalGroupUsers fetchGroupUsers() throws IOException {
		// Same precondition as downloadThumbnail: a portal must be attached before members can be
		// requested.
		PortalUtils.checkPortal(mPortal);

		GroupUsersRequest request = new GroupUsersRequest(mPortal, mId);
		return request.performRequest();
	}

	/**
	 * Asynchronously fetches the users that are a part of or invited to the group.  Upon completion of the task, the
	 * return value should not be {@code null}.
	 *
	 * @return the context of the users in the Group
	 * @see Portal#findGroupsAsync(PortalQuery)
	 * @see #getSnippet()
	 * @see #getTitle()
	 */
	public ListenableFuture<PortalGroupUsers> fetchGroupUsersAsync() {
		// Same pattern as fetchThumbnailAsync: nothing blocks here, and failures surface through
		// the task.
		ListenableFutureTask<PortalGroupUsers> task = new ListenableFutureTask<PortalGroupUsers>(
				new Callable<PortalGroupUsers>() {
					@Override
					public PortalGroupUsers call() throws IOException {
						return fetchGroupUsers();
					}
				});
		AsyncExecutor.getInstance().execute(task);

		return task;
	}
}
