/*
 * Wraps a native class-breaks renderer, building on CoreRenderer for the handle it stores. Getters
 * and setters forward to native code by handle. Symbols and the class-break list come back as
 * handles wrapped by CoreSymbol and CoreVector, and text comes back as UTF-8 bytes decoded here.
 * Enum values such as the classification method and normalization type cross the boundary as ints,
 * converted with fromValue and getValue. Setters that take a symbol pass a null symbol as handle
 * 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreClassBreaksRenderer extends CoreRenderer
{
	/**
	 * nativeDestroy is not declared in this class, so the call resolves to the static one
	 * inherited from CoreRenderer. The public constructor calls nativeCreate, so the native object
	 * it makes is released before the given handle is adopted. A zero handle returns null.
	 */
	public static CoreClassBreaksRenderer fromHandle(long handle)
	{
		CoreClassBreaksRenderer ret = null;
		if (handle != 0)
		{
			ret = new CoreClassBreaksRenderer();
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	public CoreClassBreaksRenderer()
	{
		handle = nativeCreate();
	}

	public CoreSymbol getBackgroundFillSymbol()
	{
		return CoreSymbol.fromHandle(nativeGetBackgroundFillSymbol(getHandle()));
	}

	public void setBackgroundFillSymbol(CoreSymbol backgroundFillSymbol)
	{
		nativeSetBackgroundFillSymbol(getHandle(), (backgroundFillSymbol != null) ? (backgroundFillSymbol.getHandle()) : 0L);
	}

	/**
	 * The class breaks are returned as a CoreVector wrapper around the native list handle, or null
	 * if that handle is 0.
	 */
	public CoreVector getClassBreaks()
	{
		return CoreVector.fromHandle(nativeGetClassBreaks(getHandle()));
	}

	/**
	 * The classification method has only a getter here, and the native int is mapped through
	 * RendererClassificationMethod.fromValue.
	 */
	public RendererClassificationMethod getClassificationMethod()
	{
		return RendererClassificationMethod.fromValue(nativeGetClassificationMethod(getHandle()));
	}

	/**
	 * Null bytes from native code give null, and other bytes are decoded as UTF-8. An encoding
	 * failure is rethrown as an ArcGISRuntimeException with the user-defined-failure code. The
	 * field-name and normalization-field getters follow the same steps.
	 */
	public String getDefaultLabel()
	{
		String result = null;
		byte[] data = nativeGetDefaultLabel(getHandle());
		if (data != null)
		{
			try
			{
				result = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return result;
	}

	public void setDefaultLabel(String defaultLabel)
	{
		nativeSetDefaultLabel(getHandle(), defaultLabel);
	}

	public CoreSymbol getDefaultSymbol()
	{
		return CoreSymbol.fromHandle(nativeGetDefaultSymbol(getHandle()));
	}

	public void setDefaultSymbol(CoreSymbol defaultSymbol)
	{
		nativeSetDefaultSymbol(getHandle(), (defaultSymbol != null) ? (defaultSymbol.getHandle()) : 0L);
	}

	public String getFieldName()
	{
		String result = null;
		byte[] data = nativeGetFieldName(getHandle());
		if (data != null)
		{
			try
			{
				result = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return result;
	}

	public void setFieldName(String fieldName)
	{
		nativeSetFieldName(getHandle(), fieldName);
	}

	public double getMinValue()
	{
		return nativeGetMinValue(getHandle());
	}

	public void setMinValue(double minValue)
	{
		nativeSetMinValue(getHandle(), minValue);
	}

	public String getNormalizationField()
	{
		String result = null;
		byte[] data = nativeGetNormalizationField(getHandle());
		if (data != null)
		{
			try
			{
				result = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return result;
	}

	public void setNormalizationField(String normalizationField)
	{
		nativeSetNormalizationField(getHandle(), normalizationField);
	}

	public double getNormalizationTotal()
	{
		return nativeGetNormalizationTotal(getHandle());
	}

	public void setNormalizationTotal(double normalizationTotal)
	{
		nativeSetNormalizationTotal(getHandle(), normalizationTotal);
	}

	public RendererNormalizationType getNormalizationType()
	{
		return RendererNormalizationType.fromValue(nativeGetNormalizationType(getHandle()));
	}

	/**
	 * A null type throws NullPointerException at getValue, before any native call.
	 */
	public void setNormalizationType(RendererNormalizationType normalizationType)
	{
		nativeSetNormalizationType(getHandle(), normalizationType.getValue());
	}

	/**
	 * Each native method takes the renderer handle first. Enum-typed values cross as ints and
	 * symbols as long handles, matching the Java-side conversions above.
	 */
	private static native long nativeCreate();

	private static native long nativeGetBackgroundFillSymbol(long handle);

	private static native long nativeGetClassBreaks(long handle);

	private static native int nativeGetClassificationMethod(long handle);

	private static native byte[] nativeGetDefaultLabel(long handle);

	private static native long nativeGetDefaultSymbol(long handle);

	private static native byte[] nativeGetFieldName(long handle);

	private static native double nativeGetMinValue(long handle);

	private static native byte[] nativeGetNormalizationField(long handle);

	private static native double nativeGetNormalizationTotal(long handle);

	private static native int nativeGetNormalizationType(long handle);

	private static native void nativeSetBackgroundFillSymbol(long handle, long backgroundFillSymbol);

	private static native void nativeSetDefaultLabel(long handle, String defaultLabel);

	private static native void nativeSetDefaultSymbol(long handle, long defaultSymbol);

	private static native void nativeSetFieldName(long handle, String fieldName);

	private static native void nativeSetMinValue(long handle, double minValue);

	private static native void nativeSetNormalizationField(long handle, String normalizationField);

	private static native void nativeSetNormalizationTotal(long handle, double normalizationTotal);

	private static native void nativeSetNormalizationType(long handle, int normalizationType);
}
