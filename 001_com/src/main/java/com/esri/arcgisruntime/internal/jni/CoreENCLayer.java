/*
 * Java side of a native ENC layer. It creates the layer either empty or from a cell, reads the
 * cell back, and selects a feature or clears the selection, all using the layer's handle. It also
 * reaches a shared ENC environment settings object through static calls that take no layer handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreENCLayer extends CoreLayer {

	/**
	 * The no-argument constructor already creates a native layer, so that fresh object is
	 * destroyed before the wrapper adopts the given handle. A zero handle returns null.
	 */
	public static CoreENCLayer createFromHandle(long handle) {
		CoreENCLayer result = null;
		if (handle != 0) {
			result = new CoreENCLayer();
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			result.handle = handle;
		}
		return result;
	}

	public CoreENCLayer() {
		handle = nativeCreate();
	}

	public CoreENCLayer(
			CoreENCCell enc_cell) {
		// A null cell is passed to native code as handle 0.
		handle = nativeCreateWithCell(
				(enc_cell != null) ? enc_cell.getHandle() : 0L);
	}

	public CoreENCCell getCell() {
		return CoreENCCell.fromHandle(nativeGetCell(getHandle()));
	}

	public void clearSelection() {
		nativeClearSelection(getHandle());
	}

	public static CoreENCEnvironmentSettings getEnvironmentSettings() {
		return CoreENCEnvironmentSettings.fromHandle(nativeGetEnvironmentSettings());
	}

	public void selectFeature(CoreENCFeature feature) {
		nativeSelectFeature(getHandle(),
				(feature != null) ? feature.getHandle() : 0L);
	}


	private static native long nativeCreate();

	private static native long nativeCreateWithCell(
			long enc_cell);

	private static native long nativeGetCell(
			long self_);

	private static native void nativeClearSelection(
			long self_);

	private static native long nativeGetEnvironmentSettings();

	private static native void nativeSelectFeature(
			long self_, long feature);

	// Name used by the public ENC settings class; returns the same shared settings.
	public static CoreENCEnvironmentSettings getInstance() {
		return getEnvironmentSettings();
	}
}
