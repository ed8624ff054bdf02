/*
 * Wraps a native popup definition: the editing and display flags, the title and description, the
 * field and media collections and the related-features definition are each read or written through
 * a static native call on the handle. Strings go to native code as Java strings but come back as
 * UTF-8 byte arrays that are decoded here, so a null array gives a null string. c returns an
 * instance id that is fetched from native code on first use and kept in mInstanceId. Instances are
 * created empty, adopted from a handle, or derived from a geo element or popup source, and the
 * native object is destroyed at most once, in the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupDefinition implements cd {

	static {
		// Runs on class initialization, so the runtime environment is initialized before any
		// native call here.
		ArcGISRuntimeEnvironment.initialize();
	};

	protected long handle;

	/**
	 * 0 yields null; any other handle is adopted through the private constructor and destroyed
	 * when that instance is finalized.
	 */
	public static CorePopupDefinition fromHandle(long handle) {
		CorePopupDefinition obj = null;
		if (handle != 0) {
			obj = new CorePopupDefinition(handle);
		}
		return obj;
	}

	/**
	 * Creates a new native definition, so the instance owns its handle from the start.
	 */
	public CorePopupDefinition() {
		handle = nativeCreate();
	}

	/**
	 * Stores the handle without calling native creation; only fromHandle uses it.
	 */
	private CorePopupDefinition(long handle) {
		this.handle = handle;
	}

	public long getHandle() {
		return handle;
	}

	public boolean isAllowDelete() {
		return nativeGetAllowDelete(getHandle());
	}

	public void setAllowDelete(boolean allowDelete) {
		nativeSetAllowDelete(getHandle(), allowDelete);
	}

	public boolean isAllowEdit() {
		return nativeGetAllowEdit(getHandle());
	}

	public void setAllowEdit(boolean allowEdit) {
		nativeSetAllowEdit(getHandle(), allowEdit);
	}

	public boolean isAllowEditGeometry() {
		return nativeGetAllowEditGeometry(getHandle());
	}

	public void setAllowEditGeometry(boolean allowEditGeometry) {
		nativeSetAllowEditGeometry(getHandle(), allowEditGeometry);
	}

	public String getDescription() {
		String ret = null;
		byte[] byteArrayModel = nativeGetDescription(getHandle());
		// A null array gives a null description; otherwise the bytes are decoded as UTF-8.
		if (byteArrayModel != null) {
			try {
				ret = new String(byteArrayModel, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Every Java platform must support UTF-8, so this rethrow, which keeps the
				// original exception as cause, is not expected to run.
				throw new ArcGISRuntimeException(
						av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}

	public void setDescription(java.lang.String description) {
		nativeSetDescription(getHandle(), description);
	}

	public CoreVector getFields() {
		return CoreVector.a(nativeGetFields(getHandle()));
	}

	/**
	 * Stays null until c first stores the id; volatile, so a value stored by one thread is visible
	 * to the others.
	 */
	private volatile Long mInstanceId;

	// instance id is fetched from the native side once and cached
	@Override
	public Long c() {
		// Only while the field is still null does this call reach native code; after that the
		// stored Long is returned, so a native id of 42 is fetched once and the same Long object
		// is returned on later calls.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	public CoreVector getMedia() {
		return CoreVector.a(nativeGetMedia(getHandle()));
	}

	public CorePopupRelatedFeaturesDefinition getRelatedFeaturesDefinition() {
		return CorePopupRelatedFeaturesDefinition.a(nativeGetRelatedFeaturesDefinition(getHandle()));
	}

	public void setRelatedFeaturesDefinition(CorePopupRelatedFeaturesDefinition relatedFeaturesDefinition) {
		// A null definition is sent as 0.
		nativeSetRelatedFeaturesDefinition(getHandle(), relatedFeaturesDefinition != null ? relatedFeaturesDefinition.a() : 0);
	}

	public boolean isShowAttachments() {
		return nativeGetShowAttachments(getHandle());
	}

	public void setShowAttachments(boolean showAttachments) {
		nativeSetShowAttachments(getHandle(), showAttachments);
	}

	public boolean isShowRelatedRecords() {
		return nativeGetShowRelatedRecords(getHandle());
	}

	public void setShowRelatedRecords(boolean showRelatedRecords) {
		nativeSetShowRelatedRecords(getHandle(), showRelatedRecords);
	}

	public String getTitle() {
		String ret = null;
		byte[] byteArrayModel = nativeGetTitle(getHandle());
		// Decoded like getDescription: null bytes give null, otherwise UTF-8.
		if (byteArrayModel != null) {
			try {
				ret = new String(byteArrayModel, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(
						av.COMMONUSERDEFINEDFAILURE.a(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return ret;
	}


	public void setTitle(java.lang.String title) {
		nativeSetTitle(getHandle(), title);
	}

	private static native long nativeFromGeoElement(long coreHandle);

	/**
	 * A null feature is sent as 0, and a 0 handle from native code gives null through fromHandle.
	 */
	public static CorePopupDefinition fromGeoElement(
			CoreElement feature) {
		return CorePopupDefinition.fromHandle(nativeFromGeoElement(feature != null ? feature.a() : 0));
	}

	/**
	 * Follows the same pattern as fromGeoElement but calls the native popup-source lookup; null in
	 * gives 0, and 0 out gives null.
	 */
	public static CorePopupDefinition fromPopupSource(
			CoreElement feature) {
		return CorePopupDefinition.fromHandle(nativeFromPopupSource(feature != null ? feature.a() : 0));
	}

	/**
	 * Ensures nativeDestroy is reached at most once per instance.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private static native long nativeCreate();

	private static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		// Exceptions from dispose are only printed, and super.finalize still runs through the
		// finally block.
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CorePopupDefinition.\n"
                    + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// Only the first call passes compareAndSet; any later call does nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Later accessor calls then pass 0 rather than a destroyed handle.
			handle = 0;
		}
	}

	private static native boolean nativeGetAllowDelete(long handle);

	private static native boolean nativeGetAllowEdit(long handle);

	private static native boolean nativeGetAllowEditGeometry(long handle);

	private static native byte[] nativeGetDescription(long handle);

	private static native long nativeGetFields(long handle);



	private static native long nativeGetInstanceId(long handle);

	private static native long nativeGetMedia(long handle);

	private static native long nativeGetRelatedFeaturesDefinition(long handle);

	private static native boolean nativeGetShowAttachments(long handle);

	private static native boolean nativeGetShowRelatedRecords(long handle);

	private static native long nativeFromPopupSource(long coreHandle);

	private static native byte[] nativeGetTitle(long handle);

	private static native void nativeSetAllowDelete(long handle,
			boolean allowDelete);

	private static native void nativeSetAllowEdit(long handle,
			boolean allowDelete);

	private static native void nativeSetAllowEditGeometry(long handle,
			boolean allowDelete);

	private static native void nativeSetDescription(long handle,
			java.lang.String description);

	private static native void nativeSetRelatedFeaturesDefinition(long handle,
			long relatedFeaturesDefinitionHandle);

	private static native void nativeSetShowAttachments(long handle,
			boolean show);

	private static native void nativeSetShowRelatedRecords(long handle,
			boolean show);

	private static native void nativeSetTitle(long handle, java.lang.String title);
}
