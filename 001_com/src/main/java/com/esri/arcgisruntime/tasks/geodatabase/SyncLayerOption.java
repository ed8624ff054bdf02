package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSyncLayerOption;

/**
 * Provides SyncDirection for given Layer ids. It supports downloading as well
 * as uploading.
 */
public final class SyncLayerOption {
	/**
	 * All state lives in the core option; this class holds none of its own.
	 */
	private final CoreSyncLayerOption mCoreSyncLayerOption;

	private SyncLayerOption(CoreSyncLayerOption coreSyncLayerOption) {
		// Wraps an existing core option and is reached only through createFromInternal.
		this.mCoreSyncLayerOption = coreSyncLayerOption;
	}

	/**
	 * Create new SyncLayerOption
	 */
	public SyncLayerOption() {
		// Layer ID and direction are left to whatever the core option starts with.
		mCoreSyncLayerOption = new CoreSyncLayerOption();
	}

	/**
	 * Constructs a new instance with the layerId. The layerId is used to
	 * identify the layers in a service.
	 * 
	 * @param layerId
	 *            the ID of the layer to be included
	 */
	public SyncLayerOption(long layerId) {
		// The direction is left to the core option's starting value; setSyncDirection changes it.
		mCoreSyncLayerOption = new CoreSyncLayerOption(layerId);
	}

	/**
	 * Constructs a new instance with layer ID and sync direction.
	 * 
	 * @param layerId
	 *            layer ID
	 * @param syncDirection
	 *            sync direction
	 */
	public SyncLayerOption(long layerId, SyncGeodatabaseParameters.SyncDirection syncDirection) {
		// A null direction is rejected before any core option is created.
		Preconditions.checkNotNull(syncDirection, "syncDirection");
		mCoreSyncLayerOption = new CoreSyncLayerOption(layerId, EnumConverter.toCoreSyncDirection(syncDirection));
	}

	/**
	 * The ID of the layer to be synced.
	 * 
	 * @return The ID of the layer to be synced
	 */
	public long getLayerId() {
		return mCoreSyncLayerOption.getLayerId();
	}

	/**
	 * Sets the ID of the layer to be synced.
	 * 
	 * @param layerId
	 *            the ID of the layer to be synced
	 */
	public void setLayerId(long layerId) {
		mCoreSyncLayerOption.setLayerId(layerId);
	}

	/**
	 * Gets the synchronize direction for the layer.
	 * 
	 * The synchronization options available are BIDIRECTIONAL, UPLOAD,
	 * DOWNLOAD or NONE.
	 * 
	 * @return the SyncDirection
	 */
	public SyncGeodatabaseParameters.SyncDirection getSyncDirection() {
		// Converted from the core value on every call; nothing is cached.
		return EnumConverter.toSyncDirection(mCoreSyncLayerOption.getSyncDirection());
	}

	/**
	 * Sets the synchronize direction for the layer.
	 * 
	 * The synchronization options available are BIDIRECTIONAL, UPLOAD,
	 * DOWNLOAD or NONE.
	 * 
	 * @param syncDirection
	 *            set the SyncDirection
	 */
	public void setSyncDirection(SyncGeodatabaseParameters.SyncDirection syncDirection) {
		// Null is rejected before EnumConverter is reached.
		Preconditions.checkNotNull(syncDirection, "syncDirection");
		mCoreSyncLayerOption.setSyncDirection(EnumConverter.toCoreSyncDirection(syncDirection));
	}

	public CoreSyncLayerOption getInternal() {
		return mCoreSyncLayerOption;
	}

	public static SyncLayerOption createFromInternal(CoreSyncLayerOption coreSyncLayerOption) {
		// Null core input gives null rather than a new option.
		return (coreSyncLayerOption != null) ? new SyncLayerOption(coreSyncLayerOption) : null;
	}

}
