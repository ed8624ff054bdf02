package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.gson.PortalUtils;

import java.util.Calendar;

/**
 * <h4>Functionality</h4>
 * <p>
 * PortalItemComment objects represent user submitted comments related to a specific item in a Portal.
 * </p>
 * <h4>Use with maps</h4>
 * <p>
 * Comments can be queried on a {@link PortalItem}. For more information, refer to {@link PortalItem#fetchComments()}.
 * </p>
 * <h4>Implementation</h4>
 * <p>
 * PortalItemComment objects cannot be instantiated directly; they can only be returned from a {@code PortalItem}.
 * </p>
 *
 * @see PortalItem#fetchComments()
 */
public final class PortalItemComment {
	private String mId;
	private String mOwner;

	/**
	 * Long.MIN_VALUE marks a creation time that was never supplied. getCreated hands it to
	 * PortalUtils.toCalendar unchanged.
	 */
	private long mCreated = Long.MIN_VALUE; // milliseconds from epoch - UTC

	private String mComment;

	/**
	 * Private and empty, so callers cannot build comments. The fields are only assigned
	 * reflectively.
	 */
	private PortalItemComment() {
	}

	/**
	 * Returns the comment.
	 *
	 * @return the comment
	 */
	public String getComment() {
		return mComment;
	}

	/**
	 * {@link Calendar} representation of the time the comment was created.
	 *
	 * @return {@link Calendar} representation of the time the comment was created
	 */
	public Calendar getCreated() {
		return PortalUtils.toCalendar(mCreated);
	}

	/**
	 * Returns the unique identifier of the comment.
	 *
	 * @return the unique identifier of the comment
	 */
	public String getCommentId() {
		return mId;
	}

	/**
	 * Returns the owner of the comment.
	 *
	 * @return the owner of the comment
	 */
	public String getOwner() {
		return mOwner;
	}
}
