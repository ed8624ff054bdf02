/*
 * Extends CoreRenderer with a renderer built from a dictionary symbol style and optional overrides
 * for symbology and text fields. It adds getters and setters for text visibility and its scale
 * range. The handle field and getHandle come from CoreRenderer. Every accessor forwards that
 * handle to a static native method and wraps any returned handle with the matching fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionaryRenderer extends CoreRenderer {
	/**
	 * Zero yields null; otherwise the private constructor wraps the handle without creating a
	 * native renderer.
	 */
	public static CoreDictionaryRenderer fromHandle(long handle) {
		CoreDictionaryRenderer _result = null;
		if (handle != 0) {
			_result = new CoreDictionaryRenderer();
			_result.handle = handle;
		}
		return _result;
	}

	private CoreDictionaryRenderer() {
		super();
	}

	/**
	 * A null style is passed as handle zero, and the native create call decides what that means.
	 */
	public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionarySymbolStyle) {
		super();
		handle = nativeCreateWithDictionarySymbolStyle(
				dictionarySymbolStyle != null ? dictionarySymbolStyle.getHandle() : 0);
	}

	/**
	 * Each argument is sent as its handle, or as zero when null, in the order style, symbology
	 * overrides, text overrides.
	 */
	public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionarySymbolStyle,
			CoreDictionary symbologyFieldOverrides, CoreDictionary textFieldOverrides) {
		super();
		handle = nativeCreateWithDictionarySymbolStyleAndOverrides(
				dictionarySymbolStyle != null ? dictionarySymbolStyle.getHandle() : 0,
				symbologyFieldOverrides != null ? symbologyFieldOverrides.getHandle() : 0,
				textFieldOverrides != null ? textFieldOverrides.getHandle() : 0);
	}

	public CoreDictionarySymbolStyle getDictionarySymbolStyle() {
		long _handle = nativeGetDictionarySymbolStyle(getHandle());
		CoreDictionarySymbolStyle _result = CoreDictionarySymbolStyle.fromHandle(_handle);
		return _result;
	}

	public CoreDictionary getSymbologyFieldOverrides() {
		// Wraps the returned handle as a new CoreDictionary, or gives null when the native side
		// returns zero.
		long _handle = nativeGetSymbologyFieldOverrides(getHandle());
		CoreDictionary _result = CoreDictionary.fromHandle(_handle);
		return _result;
	}

	public CoreDictionary getTextFieldOverrides() {
		long _handle = nativeGetTextFieldOverrides(getHandle());
		CoreDictionary _result = CoreDictionary.fromHandle(_handle);
		return _result;
	}

	/**
	 * The max and min scales are read and written independently; nothing here ties one to the
	 * other or to isTextVisible.
	 */
	public double getTextVisibilityMaxScale() {
		double _result = nativeGetTextVisibilityMaxScale(getHandle());
		return _result;
	}

	public void setTextVisibilityMaxScale(double value) {
		nativeSetTextVisibilityMaxScale(getHandle(), value);
	}

	public double getTextVisibilityMinScale() {
		double _result = nativeGetTextVisibilityMinScale(getHandle());
		return _result;
	}

	public void setTextVisibilityMinScale(double value) {
		nativeSetTextVisibilityMinScale(getHandle(), value);
	}

	public boolean isTextVisible() {
		boolean _result = nativeGetTextVisible(getHandle());
		return _result;
	}

	/**
	 * Writes straight through to the native renderer; no value is cached on the Java side.
	 */
	public void setTextVisible(boolean value) {
		nativeSetTextVisible(getHandle(), value);
	}

	private static native long nativeCreateWithDictionarySymbolStyle(long dictionarySymbolStyleHandle);

	private static native long nativeCreateWithDictionarySymbolStyleAndOverrides(long dictionarySymbolStyleHandle,
			long symbologyFieldOverridesHandle, long textFieldOverridesHandle);

	private static native long nativeGetDictionarySymbolStyle(long handle);

	private static native long nativeGetSymbologyFieldOverrides(long handle);

	private static native long nativeGetTextFieldOverrides(long handle);

	private static native double nativeGetTextVisibilityMaxScale(long handle);

	private static native void nativeSetTextVisibilityMaxScale(long handle, double value);

	private static native double nativeGetTextVisibilityMinScale(long handle);

	private static native void nativeSetTextVisibilityMinScale(long handle, double value);

	private static native boolean nativeGetTextVisible(long handle);

	private static native void nativeSetTextVisible(long handle, boolean value);
}
