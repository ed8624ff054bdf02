/*
 * Wraps a native segment handle and exposes its start and end points, whether it is closed, its
 * type and its spatial reference. fromHandle asks the native object for its type and builds the
 * matching wrapper. finalize frees the native object once through release.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Base class for all the segment types.
*/
public class CoreSegment
{
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreSegment fromHandle(long nativeHandle)
	{
		CoreSegment obj = null;

		if (nativeHandle != 0)
		{
			// The type is read from the native object itself, so the wrapper class depends on what
			// the handle points to, not on the caller.
			SegmentType objectType = SegmentType.fromValue(nativeGetObjectType(nativeHandle));
			switch (objectType)
			{
				case LINESEGMENT:
					// A line-segment type is delegated to CoreLineSegment.fromHandle. Because the
					// result is assigned to a CoreSegment, that class must be a subtype.
					obj = CoreLineSegment.fromHandle(nativeHandle);
					break;

				default:
					// Any other type throws instead of falling back to a generic wrapper, and the
					// message names the type.
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
			}
		}
		return obj;
	}

	/**
	 * Protected and empty: handle stays 0 until a subclass or factory assigns it.
	 */
	protected CoreSegment()
	{
	}

	public long getHandle()
	{
		return handle;
	}

	public CorePoint getEndPoint()
	{
		long _result = nativeGetEndPoint(getHandle());
		CorePoint obj = CorePoint.fromHandle(_result);
		return obj;
	}

	public boolean isClosed()
	{
		boolean _result = nativeGetIsClosed(getHandle());
		return _result;
	}

	public SegmentType getObjectType()
	{
		SegmentType _result = SegmentType.fromValue(nativeGetObjectType(getHandle()));
		return _result;
	}

	public CoreSpatialReference getSpatialReference()
	{
		long _result = nativeGetSpatialReference(getHandle());
		CoreSpatialReference obj = CoreSpatialReference.fromHandle(_result);
		return obj;
	}

	public CorePoint getStartPoint()
	{
		long _result = nativeGetStartPoint(getHandle());
		CorePoint obj = CorePoint.fromHandle(_result);
		return obj;
	}

	protected void finalize() throws Throwable
	{
		try
		{
			release();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreSegment.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	private void release()
	{
		// compareAndSet makes the body run once. handle is then zeroed so later getters pass 0
		// rather than a freed pointer.
		if(mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	private static native long nativeGetEndPoint(long handle);
	private static native boolean nativeGetIsClosed(long handle);
	private static native int nativeGetObjectType(long handle);
	protected static native void nativeDestroy(long handle);
	private static native long nativeGetSpatialReference(long handle);
	private static native long nativeGetStartPoint(long handle);
}
