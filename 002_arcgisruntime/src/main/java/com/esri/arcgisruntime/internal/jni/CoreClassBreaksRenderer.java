/*
 * Keeps class-breaks renderer settings in a native object reached through the inherited handle.
 * These include the field name, the class breaks vector, default and background symbols, and the
 * normalization options. Each accessor passes getHandle() to a static native method. String
 * results arrive as UTF-8 bytes and are decoded here, object results are rewrapped from returned
 * handles, and enum properties cross as ints through fromValue and getValue.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreClassBreaksRenderer extends CoreRenderer {

	/**
	 * Returns null for handle 0. The no-argument constructor has already created a native
	 * renderer, which is destroyed before the given handle is adopted so that it does not leak.
	 */
	public static CoreClassBreaksRenderer createCoreClassBreaksRendererFromHandle(
			long handle) {
		CoreClassBreaksRenderer result = null;
		
		if (handle != 0) {
			result = new CoreClassBreaksRenderer();
			
			if (result.mHandle != 0) {
				CoreClassBreaksRenderer.nativeDestroy(result.mHandle);
			}
			
			result.mHandle = handle;
		}
		return result;
	}
		
	public CoreClassBreaksRenderer() {
		this.mHandle = nativeCreate();
	}

	public CoreClassBreaksRenderer(String field_name, CoreVector class_breaks) {
		// A null class_breaks vector is passed as handle 0.
		mHandle = nativeCreateWith(field_name, 
				(class_breaks != null) ? class_breaks.getHandle() : 0);
	}

	public CoreSymbol getBackgroundFillSymbol() {
		return CoreSymbol.createFromHandle(nativeGetBackgroundFillSymbol(getHandle()));	
	}
	
	public void setBackgroundFillSymbol(CoreSymbol background_fill_symbol) {
		// A null symbol is sent as handle 0, like the other object setters in this class.
		nativeSetBackgroundFillSymbol(getHandle(), (background_fill_symbol != null) ? background_fill_symbol.getHandle() : 0);
	}
	
	public CoreVector getClassBreaks() {
		return CoreVector.createCoreVectorFromHandle(nativeGetClassBreaks(getHandle()));
	}
	
	public void setClassBreaks(CoreVector class_breaks) {
		nativeSetClassBreaks(getHandle(), (class_breaks != null) ? class_breaks.getHandle() : 0);
	}
	
	public CoreRendererClassificationMethod getClassificationMethod() {
		// The native int is mapped through fromValue; this class offers no setter for the
		// classification method.
		return CoreRendererClassificationMethod.fromValue(nativeGetClassificationMethod(getHandle()));	
	}
	
	public String getDefaultLabel()  {
		String retVal = null;
		// A null byte array yields null. Otherwise the bytes are decoded as UTF-8, and an encoding
		// failure becomes ArcGISRuntimeException with COMMONUSERDEFINEDFAILURE.
		byte[] byteArray = nativeGetDefaultLabel(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;
	}	
	
	public void setDefaultLabel(String default_label)  {
		nativeSetDefaultLabel(getHandle(), default_label);
	}
	
	public CoreSymbol getDefaultSymbol() {
		return CoreSymbol.createFromHandle(nativeGetDefaultSymbol(getHandle()));
	}
	
	public void setDefaultSymbol(CoreSymbol default_symbol) {
		nativeSetDefaultSymbol(getHandle(), (default_symbol != null) ? default_symbol.getHandle() : 0);
	}
	
	public String getFieldName()  {
		String retVal = null;
		// The field name is decoded with the same null handling and UTF-8 rule as getDefaultLabel.
		byte[] byteArray = nativeGetFieldName(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;
	}
	
	public void setFieldName(String field_name)  {
		nativeSetFieldName(getHandle(), field_name);
	}
	
	public double getMinValue() {
		return nativeGetMinValue(getHandle());	
	}
	
	public void setMinValue(double min_value) {
		nativeSetMinValue(getHandle(), min_value);
	}
	
	public String getNormalizationField()  {
		String retVal = null;
		// The normalization field name is decoded like the other string getters, and null bytes
		// give null.
		byte[] byteArray = nativeGetNormalizationField(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray,"UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return retVal;
	}
	
	public void setNormalizationField(String normalization_field)  {
		nativeSetNormalizationField(getHandle(), normalization_field);
	}
	
	public double getNormalizationTotal() {
		return nativeGetNormalizationTotal(getHandle());	
	}
	
	public void setNormalizationTotal(double normalization_total) {
		nativeSetNormalizationTotal(getHandle(), normalization_total);
	}
	
	public CoreRendererNormalizationType getNormalizationType() {
		// The stored native int is converted back to the enum through fromValue.
		return CoreRendererNormalizationType.fromValue(nativeGetNormalizationType(getHandle()));	
	}
	
	public void setNormalizationType(CoreRendererNormalizationType normalization_type) {
		// Unlike the object setters, this does not map null to 0: a null normalization_type throws
		// NullPointerException from getValue before any native call.
		nativeSetNormalizationType(getHandle(), normalization_type.getValue());
	}
	
	/*
	 * Private native methods
	 */

	private static native long nativeCreate();
	
	private static native long nativeCreateWith(String field_name, 
			long class_breaks_handle);

	private static native long nativeGetBackgroundFillSymbol(long handle);
	
	private static native void nativeSetBackgroundFillSymbol(long handle, 
			long background_fill_symbol_handle);
	
	private static native long nativeGetClassBreaks(long handle);
	
	private static native void nativeSetClassBreaks(long handle, 
			long class_breaks_handle);
	
	private static native int nativeGetClassificationMethod(long handle);
	
	private static native byte[] nativeGetDefaultLabel(long handle);
	
	private static native void nativeSetDefaultLabel(long handle, 
			String default_label);
	
	private static native long nativeGetDefaultSymbol(long handle);
	
	private static native void nativeSetDefaultSymbol(long handle, 
			long default_symbol_handle);
	
	private static native byte[] nativeGetFieldName(long handle);
	
	private static native void nativeSetFieldName(long handle, 
			String field_name);
	
	private static native double nativeGetMinValue(long handle);
	
	private static native void nativeSetMinValue(long handle, 
			double min_value);
	
	private static native byte[] nativeGetNormalizationField(long handle);
	
	private static native void nativeSetNormalizationField(long handle, 
			String normalization_field);
	
	private static native double nativeGetNormalizationTotal(long handle);
	
	private static native void nativeSetNormalizationTotal(long handle, 
			double normalization_total);
	
	private static native int nativeGetNormalizationType(long handle);
	
	private static native void nativeSetNormalizationType(long handle, 
			int normalization_type);	
}
