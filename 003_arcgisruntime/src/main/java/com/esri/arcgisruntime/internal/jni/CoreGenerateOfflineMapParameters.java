/*
 * Holds the settings for generating an offline map in a native object, and forwards every getter
 * and setter to it through the handle. Construction either creates a fresh native object or, via
 * fromHandle, adopts one that native code returned. Object arguments cross as their handles, with
 * null sent as zero, and enum values cross as their integer codes. The native object is destroyed
 * once, when the finalizer calls dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateOfflineMapParameters {

	static {
		// Runs before any native method of this class is called, so the runtime is set up when the
		// first native object is created.
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreGenerateOfflineMapParameters fromHandle(long handle) {
		CoreGenerateOfflineMapParameters object = null;
		if (0 != handle) {
			object = new CoreGenerateOfflineMapParameters();
			// The no-argument constructor has just created a native object, so it is destroyed
			// here before the adopted handle replaces it; without this step that object would
			// never be destroyed.
			if (object.handle != 0) nativeDestroy(object.handle);
			object.handle = handle;
		}
		return object;
	}

	public CoreGenerateOfflineMapParameters() {
		handle = nativeCreate();
	}

	public CoreGenerateOfflineMapParameters(CoreGeometry area_of_interest, double min_scale, double max_scale) {
		// A null area of interest crosses as handle zero; the two scales are passed unchecked, so
		// their order and range are left to native code.
		handle = nativeCreateWithAreaOfInterestAndMinScaleAndMaxScale(area_of_interest != null ? area_of_interest.getHandle() : 0, min_scale, max_scale);
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * Address of the native peer; dispose sets it to zero, after which getters pass zero to native
	 * code.
	 */
	protected long handle;

	/**
	 * Flipped by the first dispose, so the native peer is destroyed at most once even if dispose
	 * runs again.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public CoreGeometry getAreaOfInterest() {
		// Each call builds a new geometry wrapper around the returned handle, or returns null when
		// native code returns zero.
		return CoreGeometry.fromHandle(nativeGetAreaOfInterest(getHandle()));
	}

	public void setAreaOfInterest(CoreGeometry areaOfInterest) {
		nativeSetAreaOfInterest(getHandle(), areaOfInterest != null ? areaOfInterest.getHandle() : 0);
	}

	public AttachmentSyncDirection getAttachmentSyncDirection() {
		return AttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(getHandle()));
	}

	public void setAttachmentSyncDirection(AttachmentSyncDirection attachmentSyncDirection) {
		// A null direction throws NullPointerException here before any native call, unlike the
		// object setters, which map null to handle zero.
		nativeSetAttachmentSyncDirection(getHandle(), attachmentSyncDirection.getValue());
	}

	public boolean isIncludeBasemap() {
		return nativeGetIncludeBasemap(getHandle());
	}

	public void setIncludeBasemap(boolean includeBasemap) {
		nativeSetIncludeBasemap(getHandle(), includeBasemap);
	}

	public CoreOfflineMapItemInfo getItemInfo() {
		return CoreOfflineMapItemInfo.fromHandle(nativeGetItemInfo(getHandle()));
	}

	public void setItemInfo(CoreOfflineMapItemInfo itemInfo) {
		// Null item info is sent as handle zero.
		nativeSetItemInfo(getHandle(), itemInfo != null ? itemInfo.getHandle() : 0);
	}

	public double getMaxScale() {
		return nativeGetMaxScale(getHandle());
	}

	public void setMaxScale(double maxScale) {
		nativeSetMaxScale(getHandle(), maxScale);
	}

	public double getMinScale() {
		return nativeGetMinScale(getHandle());
	}

	public void setMinScale(double minScale) {
		nativeSetMinScale(getHandle(), minScale);
	}

	public ReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
		return ReturnLayerAttachmentOption.fromValue(nativeGetReturnLayerAttachmentOption(getHandle()));
	}

	public void setReturnLayerAttachmentOption(ReturnLayerAttachmentOption returnLayerAttachmentOption) {
		// The enum crosses as its integer value, and the getter maps it back with fromValue.
		nativeSetReturnLayerAttachmentOption(getHandle(), returnLayerAttachmentOption.getValue());
	}

	public boolean isReturnSchemaOnlyForEditableLayers() {
		return nativeGetReturnSchemaOnlyForEditableLayers(getHandle());
	}

	public void setReturnSchemaOnlyForEditableLayers(boolean returnSchemaOnlyForEditableLayers) {
		nativeSetReturnSchemaOnlyForEditableLayers(getHandle(), returnSchemaOnlyForEditableLayers);
	}

	/**
	 * Ensures deletion of the peer handle for this class when the java object is
	 * garbage collected.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception ex)
		{
			// The exception is reported rather than rethrown, so that super.finalize in the
			// finally block still runs.
			System.err.println("Error - exception thrown in finalizer of " + CoreGenerateOfflineMapParameters.class.getSimpleName() + ".\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Disposes this object by deleting the native handle.
	 */
	private void dispose()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			// A zero handle means there is nothing to destroy; clearing the field afterwards keeps
			// the stale address from being reused.
			if (getHandle() != 0) nativeDestroy(getHandle());
			handle = 0;
		}
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithAreaOfInterestAndMinScaleAndMaxScale(long areaOfInterest, double minScale, double maxScale);
	private static native void nativeDestroy(long handle);
	private static native long nativeGetAreaOfInterest(long handle);
	private static native int nativeGetAttachmentSyncDirection(long handle);
	private static native boolean nativeGetIncludeBasemap(long handle);
	private static native long nativeGetItemInfo(long handle);
	private static native double nativeGetMaxScale(long handle);
	private static native double nativeGetMinScale(long handle);
	private static native int nativeGetReturnLayerAttachmentOption(long handle);
	private static native boolean nativeGetReturnSchemaOnlyForEditableLayers(long handle);
	private static native void nativeSetAreaOfInterest(long handle, long areaOfInterest);
	private static native void nativeSetAttachmentSyncDirection(long handle, int attachmentSyncDirection);
	private static native void nativeSetIncludeBasemap(long handle, boolean includeBasemap);
	private static native void nativeSetItemInfo(long handle, long itemInfo);
	private static native void nativeSetMaxScale(long handle, double maxScale);
	private static native void nativeSetMinScale(long handle, double minScale);
	private static native void nativeSetReturnLayerAttachmentOption(long handle, int returnLayerAttachmentOption);
	private static native void nativeSetReturnSchemaOnlyForEditableLayers(long handle, boolean returnSchemaOnlyForEditableLayers);

}
