package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.data.SyncModel;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseParameters;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReference;

import java.util.List;

/**
 * Defines the parameters to be used when generating gdb files from a service.
 */
public final class GenerateGeodatabaseParameters {

	/**
	 * Specifies values for the attachment sync direction when generating a geodatabase.
	 */
	public enum AttachmentSyncDirection {
		/**
		 * Specifies that both upload and download of attachments are enabled.
		 */
		BIDIRECTIONAL,
		/**
		 * Specifies that only upload of attachments is enabled.
		 */
		UPLOAD,
		/**
		 * Specifies that both upload and download of attachments are disabled.
		 */
		NONE
	}

	/**
	 * The core object holds every value. The fields below only cache wrappers built from it, so
	 * repeated getters return the same instance.
	 */
	private final CoreGenerateGeodatabaseParameters mCoreGenerateGeodatabaseParameters;
	private NativeVectorList<GenerateLayerOption> mLayerOptions;
	private Geometry mExtent;
	private SpatialReference mOutSpatialReference;

	public GenerateGeodatabaseParameters() {
		mCoreGenerateGeodatabaseParameters = new CoreGenerateGeodatabaseParameters();
	}

	/**
	 * Wraps an existing core object and is reached only through createFromInternal.
	 */
	private GenerateGeodatabaseParameters(CoreGenerateGeodatabaseParameters coreGenerateGeodatabaseParameters) {
		mCoreGenerateGeodatabaseParameters = coreGenerateGeodatabaseParameters;
	}

	/**
	 * Gets the layer options.
	 * 
	 * Use this to limit the layers that will be used when creating a geodatabase.
	 * 
	 * @return the layer options
	 */
	public List<GenerateLayerOption> getLayerOptions() {
		// The list is built on the first call and reused, so every caller gets the same list
		// instance over the core layer options.
		if (mLayerOptions == null) {
			mLayerOptions = new NativeVectorList<GenerateLayerOption>(mCoreGenerateGeodatabaseParameters.getLayerOptions());
		}
		return mLayerOptions;
	}

	/**
	 * Gets the attachment sync direction.
	 * 
	 * @return the attachment sync direction
	 */
	public AttachmentSyncDirection getAttachmentSyncDirection() {
		// Converted from the core value on each call; nothing is cached.
		return EnumConverter.toAttachmentSyncDirection(mCoreGenerateGeodatabaseParameters.getAttachmentSyncDirection());
	}

	/**
	 * Sets the attachment sync direction.
	 * 
	 * @param attachmentSyncDirection
	 *            the attachment sync direction to set
	 */
	public void setAttachmentSyncDirection(AttachmentSyncDirection attachmentSyncDirection) {
		Preconditions.checkNotNull(attachmentSyncDirection, "attachmentSyncDirection");
		mCoreGenerateGeodatabaseParameters.setAttachmentSyncDirection(EnumConverter.toCoreAttachmentSyncDirection(attachmentSyncDirection));
	}

	/**
	 * Gets the extent.
	 * 
	 * @return the extent
	 */
	public Geometry getExtent() {
		// A null result is not cached, so while the core holds no extent every call asks it again.
		if (mExtent == null) {
			mExtent = EnumConverter.fromInternal(mCoreGenerateGeodatabaseParameters.getExtent());
		}
		return mExtent;

	}

	/**
	 * Sets the extent.
	 * 
	 * @param extent
	 *            the extent to set
	 */
	public void setExtent(Geometry extent) {
		// Null is rejected here, unlike the output spatial reference, which may be cleared with
		// null.
		Preconditions.checkNotNull(extent, "extent");
		// The cache holds the caller's own object, so getExtent returns this same instance
		// afterwards.
		this.mExtent = extent;
		mCoreGenerateGeodatabaseParameters.setExtent(extent.getInternal());
	}

	/**
	 * Gets the output spatial reference.
	 * 
	 * @return the out spatial reference
	 */
	public SpatialReference getOutSpatialReference() {
		// A null result is not cached, so the core is asked again on the next call. A value given
		// to the setter is returned as given.
		if (mOutSpatialReference == null) {
			mOutSpatialReference = SpatialReference.createFromInternal(mCoreGenerateGeodatabaseParameters.getOutSpatialReference());
		}
		return mOutSpatialReference;
	}

	/**
	 * Sets the output spatial reference.
	 * 
	 * @param outSpatialReference
	 *            the out spatial reference to set, may be null
	 */
	public void setOutSpatialReference(SpatialReference outSpatialReference) {
		// Null clears both the cached wrapper and the core value, so the next get reads from the
		// core again.
		this.mOutSpatialReference = outSpatialReference;
		CoreSpatialReference csr = (outSpatialReference == null) ? null : outSpatialReference.getInternal();
		mCoreGenerateGeodatabaseParameters.setOutSpatialReference(csr);
	}

	/**
	 * Indicates whether attachment data is returned in the geodatabase.
	 * 
	 * @return true if attachments are returned
	 */
	public boolean isReturnAttachments() {
		return mCoreGenerateGeodatabaseParameters.isReturnAttachments();
	}

	/**
	 * Sets whether attachment data is returned in the geodatabase.
	 * 
	 * @param returnAttachments
	 *            the return attachments to set
	 */
	public void setReturnAttachments(boolean returnAttachments) {
		mCoreGenerateGeodatabaseParameters.setReturnAttachments(returnAttachments);
	}

	/**
	 * Gets the sync model.
	 * 
	 * @return the sync model
	 */
	public SyncModel getSyncModel() {
		return EnumConverter.toSyncModel(mCoreGenerateGeodatabaseParameters.getSyncModel());
	}

	/**
	 * Sets the sync model.
	 * 
	 * @param syncModel
	 *            the sync model to set
	 */
	public void setSyncModel(SyncModel syncModel) {
		Preconditions.checkNotNull(syncModel, "syncModel");
		mCoreGenerateGeodatabaseParameters.setSyncModel(EnumConverter.toCoreSyncModel(syncModel));
	}

	public CoreGenerateGeodatabaseParameters getInternal() {
		return mCoreGenerateGeodatabaseParameters;
	}

	public static GenerateGeodatabaseParameters createFromInternal(CoreGenerateGeodatabaseParameters coreGenerateGeodatabaseParameters) {
		// Null core input gives null, not an empty parameters object.
		return (coreGenerateGeodatabaseParameters != null) ? new GenerateGeodatabaseParameters(coreGenerateGeodatabaseParameters) : null;
	}
}
