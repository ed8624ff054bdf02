/*
 * Extends CoreSymbolStyle with a style created from a specification type and, optionally, a style
 * location. It exposes the style's configuration properties, symbology and text field names, and
 * an asynchronous symbol lookup. Results from native code come back as handles and are wrapped by
 * CoreDictionary, CoreArray or CoreTask.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreDictionarySymbolStyle extends CoreSymbolStyle {
	public static CoreDictionarySymbolStyle fromHandle(long handle) {
		CoreDictionarySymbolStyle _result = null;
		if (handle != 0) {
			_result = new CoreDictionarySymbolStyle();
			_result.handle = handle;
		}
		return _result;
	}

	/**
	 * Private, so fromHandle can wrap an existing handle without triggering a native create.
	 */
	private CoreDictionarySymbolStyle() {
		super();
	}

	public CoreDictionarySymbolStyle(String specificationType) {
		super();
		// Java strings go straight to native code here, whereas the getters receive UTF-8 bytes
		// back.
		handle = nativeCreateWithSpecificationType(specificationType);
	}

	public CoreDictionarySymbolStyle(String specificationType, String styleLocation) {
		super();
		handle = nativeCreateWithSpecificationTypeAndStyleLocation(specificationType, styleLocation);
	}

	public CoreDictionary getConfigurationProperties() {
		long _handle = nativeGetConfigurationProperties(getHandle());
		// Null when the native side returns a zero handle, as CoreDictionary.fromHandle does for
		// zero.
		CoreDictionary _result = CoreDictionary.fromHandle(_handle);
		return _result;
	}

	public String getSpecificationType() {
		String _result = null;
		byte[] _bytes = nativeGetSpecificationType(getHandle());
		if (_bytes != null) {
			try {
				// Null bytes give null; an UnsupportedEncodingException is rethrown as
				// ArcGISRuntimeException.
				_result = new String(_bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getCode(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return _result;
	}

	public CoreArray getSymbologyFieldNames() {
		long _handle = nativeGetSymbologyFieldNames(getHandle());
		CoreArray _result = CoreArray.fromHandle(_handle);
		return _result;
	}

	public CoreArray getTextFieldNames() {
		long _handle = nativeGetTextFieldNames(getHandle());
		CoreArray _result = CoreArray.fromHandle(_handle);
		return _result;
	}

	public CoreTask getSymbolAsync(CoreDictionary symbolDictionary) {
		// The attribute dictionary goes in as a handle, or as zero if null; the call returns a
		// CoreTask wrapper, not a symbol.
		long _handle = nativeGetSymbolAsync(getHandle(), symbolDictionary != null ? symbolDictionary.getHandle() : 0);
		CoreTask _result = CoreTask.fromHandle(_handle);
		return _result;
	}

	private static native long nativeCreateWithSpecificationType(String specificationType);

	private static native long nativeCreateWithSpecificationTypeAndStyleLocation(String specificationType,
			String styleLocation);

	private static native long nativeGetConfigurationProperties(long handle);

	private static native byte[] nativeGetSpecificationType(long handle);

	private static native long nativeGetSymbologyFieldNames(long handle);

	private static native long nativeGetTextFieldNames(long handle);

	private static native long nativeGetSymbolAsync(long handle, long symbolDictionaryHandle);
}
