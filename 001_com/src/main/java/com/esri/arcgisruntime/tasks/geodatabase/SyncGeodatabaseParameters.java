package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSyncGeodatabaseParameters;

import java.util.List;

/**
 * Defines the parameters used to sync a geodatabase.
 */

public final class SyncGeodatabaseParameters {

	/**
	 * Specifies values for synchronization direction.
	 */
	public enum SyncDirection {
		/**
		 * Specifies both upload and download of edits.
		 */
		BIDIRECTIONAL,
		/**
		 * Specifies local edits upload to the server.
		 */
		UPLOAD,
		/**
		 * Specifies server edits download to the client.
		 */
		DOWNLOAD,
		/**
		 * Specifies neither uploading nor downloading.
		 */
		NONE
	}

	/**
	 * All values live in the core object; mLayerOptions only caches the list wrapper.
	 */
	private final CoreSyncGeodatabaseParameters mCoreSyncGeodatabaseParameters;
	private List<SyncLayerOption> mLayerOptions;

	public SyncGeodatabaseParameters() {
		mCoreSyncGeodatabaseParameters = new CoreSyncGeodatabaseParameters();
	}

	/**
	 * Wraps an existing core object and is reached only through createFromInternal.
	 */
	private SyncGeodatabaseParameters(CoreSyncGeodatabaseParameters coreSyncGeodatabaseParameters) {
		mCoreSyncGeodatabaseParameters = coreSyncGeodatabaseParameters;
	}

	/**
	 * Indicates layers to be used for sync and their synchronization
	 * direction. Each SyncLayerOption specifies a LayerId and a SyncDirection.
	 * 
	 * @return the layer options
	 */
	public List<SyncLayerOption> getLayerOptions() {
		// The list is built on the first call and reused, so callers share one list over the core
		// layer options.
		if (mLayerOptions == null) {
			mLayerOptions = new NativeVectorList<SyncLayerOption>(mCoreSyncGeodatabaseParameters.getLayerOptions());
		}
		return mLayerOptions;
	}

	/**
	 * Gets whether edits are rolled back if the sync fails.
	 * 
	 * @return true if edits are rolled back on failure
	 */

	public boolean isRollbackOnFailure() {
		return mCoreSyncGeodatabaseParameters.isRollbackOnFailure();
	}

	/**
	 * Sets whether edits are rolled back if the sync fails.
	 * 
	 * @param rollbackOnFailure
	 *            true to roll back edits on failure
	 */

	public void setRollbackOnFailure(boolean rollbackOnFailure) {
		mCoreSyncGeodatabaseParameters.setRollbackOnFailure(rollbackOnFailure);
	}

	/**
	 * Gets the direction of a synchronize action.
	 * 
	 * The synchronization options available are BIDIRECTIONAL, UPLOAD,
	 * DOWNLOAD or NONE.
	 * 
	 * @return the sync direction
	 */
	public SyncDirection getSyncDirection() {
		// The core calls this the geodatabase sync direction. It is converted to the public enum
		// on every read.
		return EnumConverter.toSyncDirection(mCoreSyncGeodatabaseParameters.getGeodatabaseSyncDirection());
	}

	/**
	 * Sets the direction of a synchronize action.
	 * 
	 * The synchronization options available are BIDIRECTIONAL, UPLOAD,
	 * DOWNLOAD or NONE.
	 * 
	 * @param syncDirection
	 *            the sync direction
	 */
	public void setSyncDirection(SyncDirection syncDirection) {
		// Null is rejected. NONE is the value for syncing in neither direction.
		Preconditions.checkNotNull(syncDirection, "syncDirection");
		mCoreSyncGeodatabaseParameters.setGeodatabaseSyncDirection(EnumConverter.toCoreSyncDirection(syncDirection));
	}

	public CoreSyncGeodatabaseParameters getInternal() {
		return mCoreSyncGeodatabaseParameters;
	}

	public static SyncGeodatabaseParameters createFromInternal(CoreSyncGeodatabaseParameters coreSyncGeodatabaseParameters) {
		// Null core input gives null rather than new parameters.
		return (coreSyncGeodatabaseParameters != null) ? new SyncGeodatabaseParameters(coreSyncGeodatabaseParameters) : null;
	}
}
