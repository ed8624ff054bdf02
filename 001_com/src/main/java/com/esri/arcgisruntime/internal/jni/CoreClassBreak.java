/*
 * Wraps a native class-break object holding a description, a label, a minimum and maximum value
 * and a symbol, with getters and setters that forward to native code by handle. Text comes back
 * from native code as UTF-8 bytes and is turned into Java strings here. Objects such as the symbol
 * and the JSON dictionaries come back as handles, wrapped by their own fromHandle. Copying and
 * JSON parsing both make new native objects, and each wrapper destroys its own native object once,
 * when it is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreClassBreak implements HasInstanceId
{
	static 
	{
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * A zero handle returns null. The public no-arg constructor calls nativeCreate, so when that
	 * returns a nonzero handle, the destroy branch releases the fresh native object before the
	 * given handle replaces it.
	 */
	public static CoreClassBreak fromHandle(long handle)
	{
		CoreClassBreak ret = null;
		if (handle != 0)
		{
			ret = new CoreClassBreak();
			if (ret.handle != 0)
				nativeDestroy(ret.handle);
			ret.handle = handle;
		}
		return ret;
	}

	public CoreClassBreak()
	{
		handle = nativeCreate();
	}

	public CoreClassBreak(String description, String label, double minValue, double maxValue, CoreSymbol symbol)
	{
		// A null symbol is passed as handle 0.
		handle = nativeCreateWith(description, label, minValue, maxValue, (symbol != null) ? (symbol.getHandle()) : 0L);
	}

	public long getHandle()
	{
		return handle;
	}

	/**
	 * A null byte array from native code becomes a null string, and other bytes are decoded as
	 * UTF-8. An encoding failure is wrapped in an ArcGISRuntimeException with the
	 * user-defined-failure error code.
	 */
	public String getDescription()
	{
		String result = null;
		byte[] data = nativeGetDescription(getHandle());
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

	public void setDescription(String description)
	{
		nativeSetDescription(getHandle(), description);
	}

	@Override
	public Long getInstanceId()
	{
		// The id is fetched from native code on the first call and cached in the volatile field,
		// so later calls return the same Long without a native call.
		if (mInstanceId == null)
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		return mInstanceId;
	}
	private volatile Long mInstanceId;

	public String getLabel()
	{
		String result = null;
		byte[] data = nativeGetLabel(getHandle());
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

	public void setLabel(String label)
	{
		nativeSetLabel(getHandle(), label);
	}

	public double getMaxValue()
	{
		return nativeGetMaxValue(getHandle());
	}

	public void setMaxValue(double maxValue)
	{
		nativeSetMaxValue(getHandle(), maxValue);
	}

	public double getMinValue()
	{
		return nativeGetMinValue(getHandle());
	}

	public void setMinValue(double minValue)
	{
		nativeSetMinValue(getHandle(), minValue);
	}

	public CoreSymbol getSymbol()
	{
		return CoreSymbol.fromHandle(nativeGetSymbol(getHandle()));
	}

	public void setSymbol(CoreSymbol symbol)
	{
		nativeSetSymbol(getHandle(), (symbol != null) ? (symbol.getHandle()) : 0L);
	}

	public CoreDictionary getUnknownJson()
	{
		return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
	}

	public CoreDictionary getUnsupportedJson()
	{
		return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
	}

	/**
	 * Returns a new wrapper around a native clone, or null if the clone handle is 0. clone
	 * delegates here.
	 */
	public CoreClassBreak copy()
	{
		return CoreClassBreak.fromHandle(nativeClone(getHandle()));
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return copy();
	}

	/**
	 * Parses the JSON in native code, and a zero result handle makes this return null.
	 */
	public static CoreClassBreak fromJson(String json)
	{
		return CoreClassBreak.fromHandle(nativeFromJSON(json));
	}

	public String toJson()
	{
		String result = null;
		byte[] data = nativeToJSON(getHandle());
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

	/**
	 * An exception from dispose is printed to standard error, not rethrown, and super.finalize
	 * still runs.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreClassBreak.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private void dispose()
	{
		boolean disposed = mDisposed.compareAndSet(false, true);
		if (disposed)
		{
			if (getHandle() != 0)
				nativeDestroy(getHandle());
			handle = 0L;
		}
	}

	private static native long nativeClone(long handle);

	private static native long nativeCreate();

	private static native long nativeCreateWith(String description, String label, double minValue, double maxValue, long symbol);

	protected static native void nativeDestroy(long handle);

	private static native long nativeFromJSON(String json);

	private static native byte[] nativeGetDescription(long handle);

	private static native long nativeGetInstanceId(long handle);

	private static native byte[] nativeGetLabel(long handle);

	private static native double nativeGetMaxValue(long handle);

	private static native double nativeGetMinValue(long handle);

	private static native long nativeGetSymbol(long handle);

	private static native long nativeGetUnknownJSON(long handle);

	private static native long nativeGetUnsupportedJSON(long handle);

	private static native void nativeSetDescription(long handle, String description);

	private static native void nativeSetLabel(long handle, String label);

	private static native void nativeSetMaxValue(long handle, double maxValue);

	private static native void nativeSetMinValue(long handle, double minValue);

	private static native void nativeSetSymbol(long handle, long symbol);

	private static native byte[] nativeToJSON(long handle);

	protected long handle;
}
