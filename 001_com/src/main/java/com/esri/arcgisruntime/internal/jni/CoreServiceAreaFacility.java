/*
 * Wraps a native service-area facility: a point with a curb approach, name, network location,
 * impedance cutoffs and per-attribute added costs. An instance either creates a native object from
 * a point or adopts an existing handle through fromHandle. Getters wrap returned handles or enum
 * values. copy clones on the native side, so the new wrapper owns a separate object. Each wrapper
 * destroys its native object once, from finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaFacility
{
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreServiceAreaFacility fromHandle(long nativeHandle)
	{
		CoreServiceAreaFacility obj = null;

		if (nativeHandle != 0)
		{
			// The protected constructor leaves handle at 0, so the destroy branch is skipped and
			// the given handle is simply taken over.
			obj = new CoreServiceAreaFacility();
			if (obj.handle != 0)
			{
				nativeDestroy(obj.handle);
			}
			obj.handle = nativeHandle;
		}
		return obj;
	}

	/** Initialize the Facility object with a point geometry.
	*/
	public CoreServiceAreaFacility(CorePoint geometry)
	{
		// A null point is sent as 0.
		this.handle = nativeCreateWithPoint((geometry != null) ? geometry.getHandle() : 0);
	}

	protected CoreServiceAreaFacility()
	{
	}

	public long getHandle()
	{
		return handle;
	}

	public CurbApproach getCurbApproach()
	{
		return CurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
	}

	public void setCurbApproach(CurbApproach value)
	{
		// A null curb approach throws NullPointerException from getValue() before any native call.
		nativeSetCurbApproach(getHandle(), value.getValue());
	}

	public double getDistanceToNetworkLocation()
	{
		double _result = nativeGetDistanceToNetworkLocation(getHandle());
		return _result;
	}

	public CorePoint getGeometry()
	{
		long _result = nativeGetGeometry(getHandle());
		CorePoint obj = CorePoint.fromHandle(_result);
		return obj;
	}

	public CoreVector getImpedanceCutoffs()
	{
		long _result = nativeGetImpedanceCutoffs(getHandle());
		CoreVector obj = CoreVector.fromHandle(_result);
		return obj;
	}

	public NetworkLocationStatus getLocationStatus()
	{
		return NetworkLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
	}

	public String getName()
	{
		// Native code returns raw bytes, which are decoded here as UTF-8. A null array yields a
		// null name.
		byte buffer[] = nativeGetName(getHandle());
		String str = null;
		if (buffer != null)
		{
			try
			{
				str = new String(buffer, "UTF-8");
			}
			catch (UnsupportedEncodingException unsupportedEncodingException)
			{
				 // Java requires UTF-8 support, so this path is not expected. It rewraps the
				 // checked exception as an unchecked ArcGISRuntimeException with a generic failure
				 // code and no message.
				 ArcGISRuntimeException runtimeException = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
					 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
					 null, null, unsupportedEncodingException);
				 throw runtimeException;
			}
		}
		return str;
	}

	public void setName(String value)
	{
		// Unlike getName, the value goes down as a Java String with no encoding done on the Java
		// side.
		nativeSetName(getHandle(), value);
	}

	public CoreNetworkLocation getNetworkLocation()
	{
		long _result = nativeGetNetworkLocation(getHandle());
		CoreNetworkLocation obj = CoreNetworkLocation.fromHandle(_result);
		return obj;
	}

	public void setNetworkLocation(CoreNetworkLocation location)
	{
		nativeSetNetworkLocation(getHandle(), (location != null) ? location.getHandle() : 0);
	}

	public CoreServiceAreaFacility copy()
	{
		// nativeClone produces a new native object, which fromHandle adopts. A 0 result gives
		// null.
		long _result = nativeClone(getHandle());
		CoreServiceAreaFacility obj = CoreServiceAreaFacility.fromHandle(_result);
		return obj;
	}

	public double getAddedCost(String attributeName)
	{
		// Costs are keyed by attribute name, which is passed as is in both the getter and the
		// setter.
		double _result = nativeGetAddedCost(getHandle(), attributeName);
		return _result;
	}

	public void setAddedCost(String attributeName, double value)
	{
		nativeSetAddedCost(getHandle(), attributeName, value);
	}

	public Object clone() throws CloneNotSupportedException
	{
		// Delegates to copy, so Object.clone is never used and nothing here raises
		// CloneNotSupportedException.
		return this.copy();
	}

	protected void finalize() throws Throwable
	{
		try
		{
			release();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaFacility.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	private void release()
	{
		if(mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				// Destroys only a nonzero handle, then zeroes it; the flag keeps a second call
				// from destroying it again.
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	private static native long nativeClone(long handle);
	private static native int nativeGetCurbApproach(long handle);
	private static native void nativeSetCurbApproach(long handle, int value);
	private static native double nativeGetDistanceToNetworkLocation(long handle);
	private static native long nativeGetGeometry(long handle);
	private static native long nativeCreateWithPoint(long geometry);
	private static native long nativeGetImpedanceCutoffs(long handle);
	private static native int nativeGetLocationStatus(long handle);
	private static native byte[] nativeGetName(long handle);
	private static native void nativeSetName(long handle, String value);
	private static native long nativeGetNetworkLocation(long handle);
	private static native void nativeSetNetworkLocation(long handle, long location);
	protected static native void nativeDestroy(long handle);
	private static native double nativeGetAddedCost(long handle, String attributeName);
	private static native void nativeSetAddedCost(long handle, String attributeName, double value);
}
