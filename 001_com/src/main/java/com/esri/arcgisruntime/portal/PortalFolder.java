package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.gson.PortalUtils;

import java.util.Calendar;

/**
 * PortalFolder objects are used to store and organize Portal Items into a Portal User's content.
 * <p>
 * Note that {@link Portal#fetchItemAsync(String)} or {@link Portal#findItemsAsync(PortalQueryParameters)} must be used
 * to retrieve a PortalItem instance.
 *
 * @see Portal#findFoldersAsync()
 */
public final class PortalFolder {
	private String mId;
	private String mTitle;
	private String mUsername;

	/**
	 * Long.MIN_VALUE marks a creation time that was never supplied. getCreated passes it to
	 * PortalUtils.toCalendar unchanged, so any handling of the missing case lies there.
	 */
	private long mCreated = Long.MIN_VALUE; // in milliseconds

	/**
	 * Private with no body: instances are filled reflectively and never built by callers.
	 */
	private PortalFolder() {
	}

	/**
	 * Returns this folder's id.
	 *
	 * @return this folder's id
	 * @see PortalQueryParameters#setFolderId(String)
	 */
	public String getFolderId() {
		return mId;
	}

	/**
	 * Returns this folder's title.
	 *
	 * @return this folder's title
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * Returns this folder's username.
	 *
	 * @return this folder's username
	 */
	public String getUsername() {
		return mUsername;
	}

	/**
	 * Returns this folder's created {@link Calendar} object.
	 *
	 * @return this folder's created {@link Calendar} object
	 */
	public Calendar getCreated() {
		return PortalUtils.toCalendar(mCreated);
	}
}
