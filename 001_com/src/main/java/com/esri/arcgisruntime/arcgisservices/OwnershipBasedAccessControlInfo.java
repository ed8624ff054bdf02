package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreOwnershipBasedAccessControlInfo;

/**
 * Contains information about ownership based access control settings.
 */
public final class OwnershipBasedAccessControlInfo {

	/**
	 * This is a thin read-through. Nothing is cached, so each getter reports the core object's
	 * current value.
	 */
	private final CoreOwnershipBasedAccessControlInfo mCoreOwnershipBasedAccessControlInfo;

	/**
	 * A null core info yields null, so callers can pass an absent setting straight through.
	 */
	public static OwnershipBasedAccessControlInfo createFromInternal(
			CoreOwnershipBasedAccessControlInfo coreOwnershipBasedAccessControlInfo) {
		return (coreOwnershipBasedAccessControlInfo != null) ?
				new OwnershipBasedAccessControlInfo(coreOwnershipBasedAccessControlInfo) : null;
	}

	private OwnershipBasedAccessControlInfo(CoreOwnershipBasedAccessControlInfo coreOwnershipBasedAccessControlInfo) {
		mCoreOwnershipBasedAccessControlInfo = coreOwnershipBasedAccessControlInfo;
	}

	/**
	 * Gets whether others can delete the owner's features.
	 *
	 * @return AllowOthersToDelete property
	 * @see #isAllowAnonymousToDelete()
	 */
	public boolean isAllowOthersToDelete() {
		// The "others" flags and the "anonymous" flags are read from separate core values. A true
		// here says nothing about the matching anonymous flag.
		return mCoreOwnershipBasedAccessControlInfo.getAllowOthersToDelete();
	}

	/**
	 * Gets whether others can query the owner's features.
	 *
	 * @return AllowOthersToQuery property
	 */
	public boolean isAllowOthersToQuery() {
		return mCoreOwnershipBasedAccessControlInfo.getAllowOthersToQuery();
	}

	/**
	 * Gets whether others can update the owner's features.
	 *
	 * @return AllowOthersToUpdate property
	 * @see #isAllowAnonymousToUpdate()
	 */
	public boolean isAllowOthersToUpdate() {
		return mCoreOwnershipBasedAccessControlInfo.getAllowOthersToUpdate();
	}

	/**
	 * Gets whether anonymous users can update the features.
	 *
	 * @return AllowAnonymousToUpdate property
	 * @see #isAllowOthersToUpdate()
	 */
	public boolean isAllowAnonymousToUpdate() {
		// This is independent of isAllowOthersToUpdate(). Each flag needs its own check.
		return mCoreOwnershipBasedAccessControlInfo.getAllowAnonymousToUpdate();
	}

	/**
	 * Gets whether anonymous users can delete the features.
	 *
	 * @return AllowAnonymousToDelete property
	 * @see #isAllowOthersToDelete()
	 */
	public boolean isAllowAnonymousToDelete() {
		return mCoreOwnershipBasedAccessControlInfo.getAllowAnonymousToDelete();
	}

	/**
	 * Returns the same core instance this wrapper reads from.
	 */
	public CoreOwnershipBasedAccessControlInfo getInternal() {
		return mCoreOwnershipBasedAccessControlInfo;
	}
}
