package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.LicenseInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.gson.PortalUtils;
import com.esri.arcgisruntime.internal.io.handler.request.portal.OrgThumbnailRequest;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.Basemap;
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
 * Represents portal information.
 */
public final class PortalInfo implements JsonSerializable {
	/**
	 * An Access enumeration used to represent various levels of access allowed to the portal.
	 */
	public enum Access {
		/**
		 * Portal is available to select users.
		 */
		@SerializedName("private")
		PRIVATE("private"),
		/**
		 * Portal is available to the public.
		 */
		@SerializedName("public")
		PUBLIC("public"),
		/**
		 * Portal is configured with unknown access.
		 */
		@SerializedName("unknown")
		UNKNOWN("unknown");

		/**
		 * PortalInfo.Access is a separate type from PortalGroup.Access and has no ORGANIZATION
		 * value. As there, each constructor string must match its SerializedName token.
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
	 * Final fields are set either by the public constructor or reflectively by the Gson parse in
	 * fromJson.
	 */
	private final boolean mAllSSL;
	private final String mBasemapGalleryGroupQuery;
	private final String mBingKey;
	private final boolean mCanSearchPublic;
	private final boolean mCanShareBingPublic;
	private final boolean mCanSharePublic;
	private final boolean mCommentsEnabled;
	private final String mCulture;
	private final String mCustomBaseUrl;
	private final Basemap mDefaultBasemap;
	private final Geometry mDefaultExtent;
	private final String mDescription;
	/**
	 * Holds a copy of the constructor's list. Only titles, owners and ids are read from it, by
	 * getFeaturedGroupsQueries.
	 */
	private final List<PortalGroup> mFeaturedGroups = new ArrayList<PortalGroup>();
	private final String mFeaturedItemsGroupQuery;
	private final HelperServices mHelperServices;
	private final String mHomePageFeaturedContent;
	private final int mHomePageFeaturedContentCount;
	private final String mId;
	private final String mIpCntryCode;
	private final boolean mIsPortal;
	private final String mName;
	private final Portal.Mode mPortalMode;
	private final boolean mShowHomePageDescription;
	private final String mUrlKey;
	private final boolean mSupportsOAuth;
	private final String mThumbnail;
	private final String mPortalThumbnail;
	private final String mPortalName;

	private final long mCreated; // in milliseconds from epoch - UTC
	private final long mModified; // in milliseconds from epoch - UTC

	/**
	 * Not final because getAccess replaces a null with PUBLIC on first read.
	 */
	private Access mAccess;

	/**
	 * The raw JSON text, kept verbatim. toJson returns it instead of reserializing the fields, and
	 * getLicenseInfo builds from it.
	 */
	private final transient String mJson;
	private final transient Map<String, Object> mUnknownJson;
	private final transient Map<String, Object> mUnsupportedJson;

	/**
	 * Not part of the JSON; it is attached by setPortal. getUrl and both thumbnail downloads
	 * depend on it.
	 */
	private transient Portal mPortal;
	/**
	 * Cache for getLicenseInfo, filled on first call.
	 */
	private transient LicenseInfo mLicenseInfo;

	/**
	 * Constructs an instance of the {@code PortalInfo} class.
	 *
	 * @param access
	 * 		An access private or public value
	 * @param allSSL
	 * 		Whether all access to the portal must be over SSL
	 * @param basemapGalleryGroupQuery
	 * 		Basemap Gallery Group Query
	 * @param bingKey
	 * 		The Bing key
	 * @param canSearchPublic
	 * 		Are public items searchable within the organization
	 * @param canShareBingPublic
	 * 		Whether features returned from the Bing basemap service can be shared to the public
	 * @param canSharePublic
	 * 		Whether items can be shared to the public
	 * @param commentsEnabled
	 * 		Whether comments can occur on a portal
	 * @param created
	 * 		The time which a portal was created (milliseconds from epoch - UTC)
	 * @param culture
	 * 		Culture
	 * @param customBaseUrl
	 * 		CustomBaseUrl has to be used instead of the default arcgis.com
	 * @param defaultBasemap
	 * 		The default basemap
	 * @param defaultExtent
	 * 		The default extent
	 * @param description
	 * 		The portal description
	 * @param featuredGroups
	 * 		Featured group ids
	 * @param featuredItemsGroupQuery
	 * 		Featured items group query
	 * @param helperServices
	 * 		The helper services
	 * @param homePageFeaturedContent
	 * 		It can be either a group or a query that contains featured content
	 * @param homePageFeaturedContentCount
	 * 		How many items will represent featured content
	 * @param id
	 * 		The portal id
	 * @param ipCntryCode
	 * 		The 2-digit ISO 3166-1 code for a country that the current IP address originated from
	 * @param isPortal
	 * 		Is the portal a customer portal
	 * @param modified
	 * 		The most recent time in which the portal was updated (milliseconds from epoch - UTC)
	 * @param name
	 * 		The portal name
	 * @param portalMode
	 * 		License Mode configured for the portal
	 * @param portalName
	 * 		The portal name to be displayed in URLs and messages
	 * @param portalThumbnail
	 * 		The name of the thumbnail image resource used for the portal's thumbnail
	 * @param showHomePageDescription
	 * 		Should show home page description or not
	 * @param supportsOAuth
	 * 		Whether or not OAuth is supported or not
	 * @param thumbnail
	 * 		The name of the thumbnail image resource used for the organization's thumbnail
	 * @param urlKey
	 * 		A text string that is inserted right after the HTTP protocol in portal URLs
	 * @param unsupportedJson
	 * 		Any serialized property that is not supported in the current API level.
	 * @param unknownJson
	 * 		Any serialized property that is not recognized.
	 * @param json
	 * 		The raw JSON representation of the portal information
	 */
	public PortalInfo(Access access, boolean allSSL, String basemapGalleryGroupQuery, String bingKey,
			boolean canSearchPublic, boolean canShareBingPublic, boolean canSharePublic, boolean commentsEnabled,
			long created, String culture, String customBaseUrl, Basemap defaultBasemap, Geometry defaultExtent,
			String description, List<PortalGroup> featuredGroups, String featuredItemsGroupQuery,
			HelperServices helperServices, String homePageFeaturedContent, int homePageFeaturedContentCount, String id,
			String ipCntryCode, boolean isPortal, long modified, String name, Portal.Mode portalMode, String portalName,
			String portalThumbnail, boolean showHomePageDescription, boolean supportsOAuth, String thumbnail,
			String urlKey, Map<String, Object> unsupportedJson, Map<String, Object> unknownJson, String json) {

		mAccess = access;
		mAllSSL = allSSL;
		mBasemapGalleryGroupQuery = basemapGalleryGroupQuery;
		mBingKey = bingKey;
		mCanSearchPublic = canSearchPublic;
		mCanShareBingPublic = canShareBingPublic;
		mCanSharePublic = canSharePublic;
		mCommentsEnabled = commentsEnabled;
		mCreated = created;
		mCulture = culture;
		mCustomBaseUrl = customBaseUrl;
		mDefaultBasemap = defaultBasemap;
		mDefaultExtent = defaultExtent;
		mDescription = description;
		// A null list leaves the featured groups empty rather than null.
		if (featuredGroups != null) {
			mFeaturedGroups.addAll(featuredGroups);
		}
		mFeaturedItemsGroupQuery = featuredItemsGroupQuery;
		mHelperServices = helperServices;
		mHomePageFeaturedContent = homePageFeaturedContent;
		mHomePageFeaturedContentCount = homePageFeaturedContentCount;
		mId = id;
		mIpCntryCode = ipCntryCode;
		mIsPortal = isPortal;
		mModified = modified;
		mName = name;
		mPortalMode = portalMode;
		mPortalName = portalName;
		mPortalThumbnail = portalThumbnail;
		mShowHomePageDescription = showHomePageDescription;
		mSupportsOAuth = supportsOAuth;
		mThumbnail = thumbnail;
		mUrlKey = urlKey;
		// Collections.unmodifiableMap rejects null, so both maps must be non-null. They are
		// wrapped, not copied.
		mUnknownJson = Collections.unmodifiableMap(unknownJson);
		mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
		mJson = json;
	}

	/**
	 * Static method used for internal purposes to return an instance of a {@code PortalInfo} object given a JSON
	 * representation and associated Portal.
	 *
	 * @param json
	 * 		A JSON representation of a {@code PortalInfo}
	 * @param portal
	 * 		The Portal that contains the PortalInfo
	 * @return a {@code PortalInfo}
	 * @throws NullPointerException
	 * 		if {@code json} or {@code portal} arguments are {@code null}
	 */
	public static PortalInfo fromJson(String json, Portal portal) {
		Preconditions.checkNotNull(json, "json");
		Preconditions.checkNotNull(portal, "portal");

		Gson gson = PortalUtils.createGsonBuilder().create();
		PortalInfo portalInfo = gson.fromJson(json, PortalInfo.class);
		// The portal is transient and so cannot come from the JSON. It is attached after parsing.
		portalInfo.setPortal(portal);

		return portalInfo;
	}

	/**
	 * Method returns a JSON formatted string representation of the {@code PortalInfo} object.
	 *
	 * @return a JSON string
	 */
	@Override
	public String toJson() {
		// Returns the stored string unchanged, so the result reflects the input JSON, not the
		// fields. A PUBLIC default filled in by getAccess does not appear in it.
		return mJson;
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
	 * string that represented a PortalInfo object.
	 *
	 * @return the Map of key,value pairs that represent unsupported data from the JSON string.
	 */
	@Override
	public Map<String, Object> getUnsupportedJson() {
		return mUnsupportedJson;
	}

	/**
	 * Returns access mode for a portal (private, public or unknown). Defaults to {@link Access#PUBLIC} when no access
	 * was set.
	 *
	 * @return Access enumeration of the portal
	 */
	public Access getAccess() {
		// Lazy default: a missing access value reads as PUBLIC and is stored, so later calls skip
		// this branch.
		if (mAccess == null) {
			mAccess = Access.PUBLIC;
		}

		return mAccess;
	}

	/**
	 * Returns the query for the basemap gallery group.
	 *
	 * @return a JSON string representing query parameters
	 */
	public String getBasemapGalleryGroupQuery() {
		return mBasemapGalleryGroupQuery;
	}

	/**
	 * Returns the Bing map key string that can be used if the portal was initiated with a web URL instead of user
	 * credentials.
	 *
	 * @return the Bing map key
	 */
	public String getBingKey() {
		return mBingKey;
	}

	/**
	 * Returns the time in which portal was created - as {@link Calendar}.
	 *
	 * @return {@code Calendar} object representing the time in which portal was created
	 */
	public Calendar getCreated() {
		return PortalUtils.toCalendar(mCreated);
	}

	/**
	 * Returns the current culture of the portal.
	 * <p>
	 * Supported cultures:
	 * -----------------------
	 * ar   (Arabic)             de      (German)
	 * en   (English)            es        (Spanish)
	 * fr      (French)         id        (Bahasa Indonesia)
	 * it        (Italian)         ja      (Japanese)
	 * ko  	(Korean)            nl        (Dutch)
	 * pl 	(Polish)
	 * pt-BR	(Brazilian Portuguese)
	 * pt-PT	(Iberian Portuguese)
	 * ru      (Russian)
	 * sv 	(Swedish)
	 * th  	(Thai)
	 * tr   	(Turkish)
	 * vi   	(Vietnamese)
	 * zh-CN   (Simplified Chinese)
	 * zh-HK   (Traditional Chinese - Hong Kong SAR)
	 * zh-TW   (Traditional Chinese - Taiwan)
	 *
	 * @return the portal culture code string
	 */
	public String getCulture() {
		return mCulture;
	}

	/**
	 * Returns the portal's custom base URL. If this property is set, then the {@code urlKey} property is used along
	 * with this property to formulate the URLs to access the portal.
	 *
	 * @return the custom base URL
	 */
	public String getCustomBaseUrl() {
		return mCustomBaseUrl;
	}

	/**
	 * Returns the default basemap for the portal.
	 *
	 * @return the default basemap
	 */
	public Basemap getDefaultBasemap() {
		return mDefaultBasemap;
	}

	/**
	 * Returns the default extent object that is applied to the portal.
	 *
	 * @return the default extent, or {@code null} if it is not an {@link Envelope}
	 */
	public Envelope getDefaultExtent() {
		// Any non-Envelope geometry yields null, the same as no extent, so callers cannot tell the
		// two cases apart.
		return mDefaultExtent instanceof Envelope ? (Envelope) mDefaultExtent : null;
	}

	/**
	 * Returns organization description.
	 *
	 * @return organization description
	 */
	public String getOrganizationDescription() {
		return mDescription;
	}

	/**
	 * Returns a {@code List<String>} of featured groups queries.
	 * <p>
	 * The queries are derived from the featured groups of the portal. These are featured groups in the "Think About
	 * Where You Live" section of the sign-in page that you can configure in "My Organization" page.
	 * </p>
	 *
	 * @return list of groups such as id, title, owner
	 * @see #getFeaturedItemsGroupQuery()
	 */
	public List<String> getFeaturedGroupsQueries() {
		// Builds one query per featured group, in list order. Null or empty fields are left out,
		// and " AND " goes only between present parts. For title "Parks", owner "owner1" and id
		// "abc1" the result is title:"Parks" AND owner:"owner1" AND id:"abc1"; with only an id it
		// is id:"abc1".
		List<String> queriesList = new ArrayList<>();
		if (mFeaturedGroups != null) {
			for (PortalGroup group : mFeaturedGroups) {
				String title = group.getTitle();
				String owner = group.getOwner();
				String id = group.getGroupId();

				StringBuilder queryBuilder = new StringBuilder();
				if (StringUtils.isNotEmpty(title)) {
					queryBuilder.append("title:\"");
					queryBuilder.append(title);
					queryBuilder.append("\"");
				}
				if (StringUtils.isNotEmpty(owner)) {
					if (queryBuilder.length() > 0) {
						queryBuilder.append(" AND ");
					}
					queryBuilder.append("owner:\"");
					queryBuilder.append(owner);
					queryBuilder.append("\"");
				}
				if (StringUtils.isNotEmpty(id)) {
					if (queryBuilder.length() > 0) {
						queryBuilder.append(" AND ");
					}
					queryBuilder.append("id:\"");
					queryBuilder.append(id);
					queryBuilder.append("\"");
				}
				// Added even when empty, so the list always has exactly one entry per featured
				// group, possibly an empty string.
				queriesList.add(queryBuilder.toString());
			}
		}
		// Each call rebuilds the list and returns it as a read-only view.
		return Collections.unmodifiableList(queriesList);
	}

	/**
	 * Returns the featured content query for the portal.
	 * <p>
	 * The featured content query is the featured portal items that are listed to the left of the web map in the "Think
	 * About Where You Live" section of the sign-in page that you can configure in "My Organization" page.
	 * </p>
	 *
	 * @return the Portal's featured content group query stored as a string
	 */
	public String getFeaturedItemsGroupQuery() {
		return mFeaturedItemsGroupQuery;
	}

	/**
	 * Returns a {@code HelperServices} object such as geometry, geocode, printing and routing.
	 *
	 * @return a {@code HelperServices} object such as geometry, geocode, printing and routing
	 */
	public HelperServices getHelperServices() {
		return mHelperServices;
	}

	/**
	 * Returns the home page featured content group query.
	 * <p>
	 * The home page featured content is the featured group items are listed at the top of the sign-in page that you can
	 * configure in "My Organization" page.
	 * </p>
	 *
	 * @return the home page featured content group query
	 */
	public String getHomePageFeaturedContentGroupQuery() {
		return mHomePageFeaturedContent;
	}

	/**
	 * Returns the home page featured content count.
	 *
	 * @return the home page featured content count
	 */
	public int getHomePageFeaturedContentCount() {
		return mHomePageFeaturedContentCount;
	}

	/**
	 * The 2-digit ISO 3166-1 code for a country that the current IP address originated from.
	 *
	 * @return the 2-digit ISO 3166-1 code for a country
	 */
	public String getIpCountryCode() {
		return mIpCntryCode;
	}

	/**
	 * Returns the portal's {@link LicenseInfo}. This is created the first time the {@code LicenseInfo} is accessed and
	 * based on the raw JSON which was obtained on construction.
	 *
	 * @return the portal's {@code LicenseInfo}
	 */
	public LicenseInfo getLicenseInfo() {
		if (mLicenseInfo == null) {
			// Built once from the raw JSON that toJson returns, then cached. Later calls return
			// the same instance.
			mLicenseInfo = new LicenseInfo(this.toJson());
		}
		return mLicenseInfo;
	}

	/**
	 * Returns the time at which portal was last modified - as {@link Calendar}.
	 *
	 * @return the time at which portal was last modified
	 */
	public Calendar getModified() {
		return PortalUtils.toCalendar(mModified);
	}

	/**
	 * Returns this organization's identifier.
	 *
	 * @return this organization's identifier
	 */
	public String getOrganizationId() {
		return mId;
	}

	/**
	 * Returns this organization's name.
	 *
	 * @return this organization's name
	 */
	public String getOrganizationName() {
		return mName;
	}

	/**
	 * Returns this organization's thumbnail file name.
	 *
	 * @return this organization's thumbnail file name
	 * @see #fetchOrganizationThumbnailAsync()
	 */
	public String getOrganizationThumbnailFileName() {
		return mThumbnail;
	}

	/**
	 * Returns this portal.
	 *
	 * @return this portal
	 */
	public Portal getPortal() {
		return mPortal;
	}

	/**
	 * Gets the Mode of the PortalInfo.
	 *
	 * @return the license mode configured for the portal
	 */
	public Portal.Mode getPortalMode() {
		return mPortalMode;
	}

	/**
	 * Returns the portal's name.
	 *
	 * @return the portal's name
	 */
	public String getPortalName() {
		return mPortalName;
	}

	/**
	 * Returns a portal thumbnail file name.
	 *
	 * @return a portal thumbnail file name
	 * @see #fetchPortalThumbnailAsync()
	 */
	public String getPortalThumbnailFileName() {
		return mPortalThumbnail;
	}

	/**
	 * Returns the portal URL string.
	 *
	 * @return the portal URL
	 */
	public String getUrl() {
		// Stays null unless the portal URI and the custom base URL are both non-empty and the URI
		// contains "//".
		String url = null;

		// Requires setPortal to have run, since mPortal is dereferenced without a check.
		String domain = mPortal.getUri();

		if (StringUtils.isNotEmpty(domain) && StringUtils.isNotEmpty(mCustomBaseUrl)) {
			int index = domain.indexOf("//");
			if (index >= 0) {
				StringBuilder builder = new StringBuilder(domain.substring(0, index + 2));

				// When present, the URL key becomes a leading label, giving scheme + urlKey + "."
				// + customBaseUrl + "/". Without it the result is scheme + customBaseUrl + "/".
				if (StringUtils.isNotEmpty(mUrlKey)) {
					builder.append(mUrlKey);
					builder.append('.');
				}

				builder.append(mCustomBaseUrl);
				builder.append('/');

				url = builder.toString();
			}
		}

		return url;
	}

	/**
	 * Returns the key under which the organization is identified in the portal URL.
	 *
	 * @return the key under which the organization is identified in the portal URL
	 */
	public String getUrlKey() {
		return mUrlKey;
	}

	/**
	 * Returns if access to the portal is through an SSL secured network by requiring HTTPS for all access.
	 *
	 * @return {@code true} if an SSL secured network is required for all access, {@code false} otherwise
	 */
	public boolean isAllSsl() {
		return mAllSSL;
	}

	/**
	 * Returns if the portal features can be searched publicly by any user.
	 *
	 * @return {@code true} if the portal features can be searched publicly, {@code false} otherwise
	 */
	public boolean isCanSearchPublic() {
		return mCanSearchPublic;
	}

	/**
	 * Returns whether it is allowed to share Bing basemap data publicly.
	 * <p>
	 * If this value is {@code true}, the organization can either share individual items that are using Bing basemaps
	 * with public access or the entire organization with public access.
	 *
	 * @return {@code true} if it's allowed to share Bing basemap data publicly, {@code false} otherwise
	 */
	public boolean isCanShareBingPublic() {
		return mCanShareBingPublic;
	}

	/**
	 * Returns whether the organization can share the item with all or with the public.
	 * <p>
	 * If {@code true}, the organization can either share individual items publicly or the entire organization publicly.
	 *
	 * @return {@code true} if can be shared publicly, {@code false} otherwise
	 */
	public boolean isCanSharePublic() {
		return mCanSharePublic;
	}

	/**
	 * Returns if commenting on the portal is enabled.
	 *
	 * @return {@code true} if commenting is enabled, {@code false} otherwise
	 */
	public boolean isCommentsEnabled() {
		return mCommentsEnabled;
	}

	/**
	 * Returns if the portal is not hosted on ArcGIS Online.
	 *
	 * @return {@code true} if the portal is not ArcGIS Online, {@code false} otherwise
	 */
	public boolean isPortal() {
		return mIsPortal;
	}

	/**
	 * Returns if the home page description should be shown.
	 *
	 * @return {@code true} if the home page description should be shown, {@code false} otherwise
	 */
	public boolean isShowHomePageDescription() {
		return mShowHomePageDescription;
	}

	/**
	 * Returns if the portal supports OAuth.
	 *
	 * @return {@code true} if the portal supports OAuth, {@code false} otherwise
	 */
	public boolean isSupportsOAuth() {
		return mSupportsOAuth;
	}

	/**
	 * Package-private synchronous form of fetchOrganizationThumbnailAsync. A null or empty
	 * thumbnail name returns null without any request.
	 */
	byte[] downloadOrganizationThumbnail() throws IOException {
		byte[] bytes = null;

		if (StringUtils.isNotEmpty(mThumbnail)) {
			OrgThumbnailRequest request = new OrgThumbnailRequest(mPortal, mThumbnail);
			bytes = request.getThumbnailData();
		}

		return bytes;
	}

	/**
	 * Downloads this organization's thumbnail asynchronously.
	 * <p>
	 * If this object does not have an associated thumbnail, calling this method will result in a
	 * {@link ListenableFuture} with a result of {@code null}.
	 *
	 * @return the Future with value of the resource bytes of this organization's thumbnail, or {@code null} if this
	 * portal does not have an associated thumbnail
	 * @see #getOrganizationThumbnailFileName()
	 */
	public ListenableFuture<byte[]> fetchOrganizationThumbnailAsync() {
		// Returns immediately. The download and any IOException happen when AsyncExecutor runs
		// call(), and the result or failure comes through the returned task.
		ListenableFutureTask<byte[]> task = new ListenableFutureTask<byte[]>(
				new Callable<byte[]>() {
					@Override
					public byte[] call() throws IOException {
						return downloadOrganizationThumbnail();
					}
				});
		AsyncExecutor.getInstance().execute(task);

		return task;
	}

	/**
	 * Same as downloadOrganizationThumbnail, but uses the portal thumbnail name and request.
	 */
	byte[] downloadPortalThumbnail() throws IOException {
		byte[] bytes = null;

		if (StringUtils.isNotEmpty(mPortalThumbnail)) {
			OrgThumbnailRequest request = new OrgThumbnailRequest(mPortal, mPortalThumbnail);
			bytes = request.getThumbnailData();
		}

		return bytes;
	}

	/**
	 * Downloads the {@link PortalInfo} thumbnail asynchronously.
	 * <p>
	 * If this object does not have an associated thumbnail, the returned {@link ListenableFuture} will resolve with a
	 * result of {@code null}.
	 *
	 * @return the Future with value of the resource bytes of thumbnail, or {@code null} if there is no portal thumbnail
	 * @see #getPortalThumbnailFileName()
	 */
	public ListenableFuture<byte[]> fetchPortalThumbnailAsync() {
		// Same pattern as fetchOrganizationThumbnailAsync: nothing blocks here.
		ListenableFutureTask<byte[]> task = new ListenableFutureTask<byte[]>(
				new Callable<byte[]>() {
					@Override
					public byte[] call() throws IOException {
						return downloadPortalThumbnail();
					}
				});
		AsyncExecutor.getInstance().execute(task);

		return task;
	}

	/**
	 * Package-private. fromJson calls it after parsing because the portal is not part of the JSON.
	 */
	void setPortal(Portal portal) {
		mPortal = portal;
	}

}
