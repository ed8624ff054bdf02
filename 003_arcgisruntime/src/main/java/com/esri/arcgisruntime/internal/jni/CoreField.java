/*
 * Wraps a native field definition. Static factories build a field of a given type from a name and
 * an alias, or parse one from JSON, and each result is wrapped by fromHandle. Getters read the
 * alias, domain, editability, type, length, name and nullability from the handle, and toJson
 * serializes the field back to text. String arguments go to native code as Java strings, while
 * string results come back as UTF-8 bytes that are decoded here. The wrapper owns its handle and
 * frees it once from finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreField
{
	protected CoreField()
	{
	}
	
	public static com.esri.arcgisruntime.internal.jni.CoreField fromHandle(long handle)
	{
		// When a factory's native call yields 0, the factory returns null through this check
		// instead of a wrapper around no object.
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreField result = new com.esri.arcgisruntime.internal.jni.CoreField();
		result.handle = handle;
		return result;
	}
	
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	/**
	 * Set once by release; compareAndSet lets only the first caller reach nativeDestroy.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	public java.lang.String getAlias()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreField.nativeGetAlias(handle);
		java.lang.String result = null;
		// A null byte array gives a null alias rather than an empty one. The UTF-8 charset is
		// always present on Java platforms, so the catch is not expected to run.
		if (stringBytes != null)
			try
			{
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeGetAlias(long handle);
	
	public com.esri.arcgisruntime.internal.jni.CoreDomain getDomain()
	{
		long handle = this.getHandle();
		long result = nativeGetDomain(handle);
		// A zero domain handle comes back as null, so callers must check for null before using the
		// domain.
		return com.esri.arcgisruntime.internal.jni.CoreDomain.fromHandle(result);
	}
	
	private static native long nativeGetDomain(long handle);
	
	public boolean isEditable()
	{
		long handle = this.getHandle();
		return nativeGetEditable(handle);
	}
	
	private static native boolean nativeGetEditable(long handle);
	
	public com.esri.arcgisruntime.internal.jni.FieldType getFieldType()
	{
		long handle = this.getHandle();
		// The native int code is turned into a FieldType by FieldType.fromValue.
		return com.esri.arcgisruntime.internal.jni.FieldType.fromValue(nativeGetFieldType(handle));
	}
	
	private static native int nativeGetFieldType(long handle);
	
	public int getLength()
	{
		long handle = this.getHandle();
		// The length is returned as the raw native int, with no check on the Java side.
		return nativeGetLength(handle);
	}
	
	private static native int nativeGetLength(long handle);
	
	public java.lang.String getName()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreField.nativeGetName(handle);
		java.lang.String result = null;
		if (stringBytes != null)
			try
			{
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeGetName(long handle);
	
	public boolean isNullable()
	{
		long handle = this.getHandle();
		return nativeGetNullable(handle);
	}
	
	private static native boolean nativeGetNullable(long handle);
	
	public static com.esri.arcgisruntime.internal.jni.CoreField createDate(java.lang.String fieldName, java.lang.String alias)
	{
		long result = nativeCreateDate(fieldName, alias);
		return com.esri.arcgisruntime.internal.jni.CoreField.fromHandle(result);
	}
	
	private static native long nativeCreateDate(java.lang.String fieldName, java.lang.String alias);
	
	public static com.esri.arcgisruntime.internal.jni.CoreField createDouble(java.lang.String fieldName, java.lang.String alias)
	{
		long result = nativeCreateDouble(fieldName, alias);
		return com.esri.arcgisruntime.internal.jni.CoreField.fromHandle(result);
	}
	
	private static native long nativeCreateDouble(java.lang.String fieldName, java.lang.String alias);
	
	public static com.esri.arcgisruntime.internal.jni.CoreField createFloat(java.lang.String fieldName, java.lang.String alias)
	{
		long result = nativeCreateFloat(fieldName, alias);
		return com.esri.arcgisruntime.internal.jni.CoreField.fromHandle(result);
	}
	
	private static native long nativeCreateFloat(java.lang.String fieldName, java.lang.String alias);
	
	public static com.esri.arcgisruntime.internal.jni.CoreField createLongInt(java.lang.String fieldName, java.lang.String alias)
	{
		long result = nativeCreateLongInt(fieldName, alias);
		return com.esri.arcgisruntime.internal.jni.CoreField.fromHandle(result);
	}
	
	private static native long nativeCreateLongInt(java.lang.String fieldName, java.lang.String alias);
	
	public static com.esri.arcgisruntime.internal.jni.CoreField createShortInt(java.lang.String fieldName, java.lang.String alias)
	{
		long result = nativeCreateShortInt(fieldName, alias);
		return com.esri.arcgisruntime.internal.jni.CoreField.fromHandle(result);
	}
	
	private static native long nativeCreateShortInt(java.lang.String fieldName, java.lang.String alias);
	
	/**
	 * The text factory is the only one that also takes a length. The other create methods take
	 * only a name and an alias.
	 */
	public static com.esri.arcgisruntime.internal.jni.CoreField createText(java.lang.String fieldName, java.lang.String alias, int length)
	{
		long result = nativeCreateText(fieldName, alias, length);
		return com.esri.arcgisruntime.internal.jni.CoreField.fromHandle(result);
	}
	
	private static native long nativeCreateText(java.lang.String fieldName, java.lang.String alias, int length);
	
	/**
	 * The JSON is parsed in native code, and a zero result handle gives null.
	 */
	public static com.esri.arcgisruntime.internal.jni.CoreField fromJson(java.lang.String json)
	{
		long result = nativeFromJSON(json);
		return com.esri.arcgisruntime.internal.jni.CoreField.fromHandle(result);
	}
	
	private static native long nativeFromJSON(java.lang.String json);
	
	public java.lang.String toJson()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreField.nativeToJSON(handle);
		java.lang.String result = null;
		// The JSON text is decoded from UTF-8 bytes, and a null array yields null rather than an
		// empty string.
		if (stringBytes != null)
			try
			{
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeToJSON(long handle);
	
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			// Frees the native field when the wrapper is collected, so a field built by a factory
			// lives as long as its wrapper.
			release();
		}
		catch (Exception e)
		{
			System.err
			              .println("Error - exception thrown in finalizer of CoreField.\n" + e.getMessage()
			);
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	private void release()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			// Zeroing after destroy means later getters pass 0 rather than the old handle.
			handle = 0;
		}
	}
	
	private static native void nativeDestroy(long handle);
	
	static
	{
		// Runs before any static factory or native method of this class can be called, because
		// calling a static method initializes the class first.
		ArcGISRuntimeEnvironment.initialize();
	}
}
