/*
 * Wraps a native map image sublayer. The two public constructors create a native object from an
 * id, optionally with a source, while createFromHandle adopts a handle that native code already
 * created. Setters forward their value with getHandle() to a static native method, and object
 * arguments become their handles, with null becoming 0. Getters wrap the returned long, each
 * through its target type's own factory.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * The handle lives in the inherited nativeHandle field. Setters pass it to native code unchanged.
 */
public class CoreArcGISMapImageSublayer extends CoreArcGISSublayer {
	/**
	 * Handle 0 gives null. Otherwise the wrapper takes over the given handle.
	 */
	public static CoreArcGISMapImageSublayer createFromHandle(long handle) {
		CoreArcGISMapImageSublayer boundCoreArcGISMapImageSublayer = null;
		if( handle != 0L ) {
			boundCoreArcGISMapImageSublayer = new CoreArcGISMapImageSublayer();
			// If the fresh wrapper already holds a native object, that object is destroyed before
			// the given handle overwrites it, so it is not leaked.
			if( boundCoreArcGISMapImageSublayer.nativeHandle != 0L ) {
				nativeDestroy(boundCoreArcGISMapImageSublayer.nativeHandle);
			}
			boundCoreArcGISMapImageSublayer.nativeHandle = handle;
		}
		return boundCoreArcGISMapImageSublayer;
	}

	private CoreArcGISMapImageSublayer() {
		// noop
	}

	public CoreArcGISMapImageSublayer(long id) {
		// The handle is set during construction, before any setter or getter can pass it to native
		// code.
		nativeHandle = nativeCreateWithId(id);
	}

	/**
	 * A null sublayer_source is passed as 0.
	 */
	public CoreArcGISMapImageSublayer(long id, CoreSublayerSource sublayer_source) {
		nativeHandle = nativeCreateWithIdAndSublayerSource(id,
				sublayer_source != null ? sublayer_source.getHandle() : 0);
	}

	public void setDefinitionExpression(String value) {
		nativeSetDefinitionExpression(getHandle(), value);
	}

	/**
	 * Label definitions are read back through CoreVector.fromHandle, while setLabelDefinitions
	 * passes the vector's getNativeHandle(), not getHandle().
	 */
	public CoreVector getLabelDefinitions() {
		return CoreVector.fromHandle(nativeGetLabelDefinitions(getHandle()));
	}

	/**
	 * Uses getNativeHandle() of the vector; null becomes 0.
	 */
	public void setLabelDefinitions(CoreVector value) {
		nativeSetLabelDefinitions(getHandle(), value != null ? value.getNativeHandle() : 0);
	}

	public void setLabelsEnabled(boolean value) {
		nativeSetLabelsEnabled(getHandle(), value);
	}

	/**
	 * Scale values are passed through without range checks here.
	 */
	public void setMaxScale(double value) {
		nativeSetMaxScale(getHandle(), value);
	}

	public void setMinScale(double value) {
		nativeSetMinScale(getHandle(), value);
	}

	public void setName(String value) {
		nativeSetName(getHandle(), value);
	}

	/**
	 * Opacity is passed unchecked; any range rule is applied natively.
	 */
	public void setOpacity(float value) {
		nativeSetOpacity(getHandle(), value);
	}

	/**
	 * A null renderer is passed as 0.
	 */
	public void setRenderer(CoreRenderer value) {
		nativeSetRenderer(getHandle(), value != null ? value.getHandle() : 0);
	}

	public void setScaleSymbols(boolean value) {
		nativeSetScaleSymbols(getHandle(), value);
	}

	public CoreSublayerSource getSource() {
		// The source is wrapped by CoreSublayerSource.create rather than by a fromHandle method.
		return CoreSublayerSource.create(nativeGetSource(getHandle()));
	}

	public CoreServiceFeatureTable getTable() {
		// The table comes back as a native pointer and is wrapped with
		// CoreServiceFeatureTable.fromPointer.
		return CoreServiceFeatureTable.fromPointer(nativeGetTable(getHandle()));
	}

	/**
	 * Both creation methods return the new native object's handle, which the constructors store in
	 * nativeHandle.
	 */
	private static native long nativeCreateWithId(long id);

	private static native long nativeCreateWithIdAndSublayerSource(long id, long sublayer_source);

	private static native long nativeGetLabelDefinitions(long handle);

	private static native long nativeGetSource(long handle);

	private static native long nativeGetTable(long handle);

	private static native void nativeSetDefinitionExpression(long handle, String value);

	private static native void nativeSetLabelDefinitions(long handle, long value);

	private static native void nativeSetLabelsEnabled(long handle, boolean value);

	private static native void nativeSetMaxScale(long handle, double value);

	private static native void nativeSetMinScale(long handle, double value);

	private static native void nativeSetName(long handle, String value);

	private static native void nativeSetOpacity(long handle, float value);

	private static native void nativeSetRenderer(long handle, long value);

	private static native void nativeSetScaleSymbols(long handle, boolean value);
}
