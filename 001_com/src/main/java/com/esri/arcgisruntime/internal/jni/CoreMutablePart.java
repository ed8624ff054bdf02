/*
 * Wraps a native mutable part, an ordered run of points and segments in one spatial reference. It
 * offers index-based add, insert, set and remove for both points and segments, plus conversions
 * between segment and point indexes. Unlike the symbol classes, it keeps its own handle field. It
 * runs ArcGISRuntimeEnvironment.initialize once in a static block before any of its native methods
 * can be reached, and finalization destroys the native object at most once. Object arguments reach
 * native code as their handle, or 0 when null.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePart {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreMutablePart fromHandle(long handle)
	{
		CoreMutablePart _retval = null;
		if (handle !=0) {
			_retval = new CoreMutablePart();
			if (_retval.handle != 0) {
				CoreMutablePart.nativeDestroy(_retval.handle);
			}
			_retval.handle = handle;
		}
		return _retval;
	}
	
	/**
	 * Leaves handle at 0; fromHandle uses it, and subclasses can reach it.
	 */
	protected CoreMutablePart()
	{
	}
	
	/**
	 * 0 means no native object; dispose sets it back to 0.
	 */
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	public CoreMutablePart(CoreSpatialReference spatial_reference)
	{
		// A null spatial reference is sent as handle 0.
		handle = nativeCreateWithSpatialReference((spatial_reference != null ? spatial_reference.getHandle() : 0));
	}
	
	public CorePoint getEndPoint()
	{
		// Each point or reference getter wraps the returned handle in a new Java object through
		// that type's fromHandle.
		return CorePoint.fromHandle(nativeGetEndPoint(getHandle()));
	}
	
	public boolean isEmpty()
	{
		return nativeIsEmpty(getHandle());
	}
	
	public long getPointCount()
	{
		return nativeGetPointCount(getHandle());
	}
	
	public long getSegmentCount()
	{
		return nativeGetSegmentCount(getHandle());
	}
	
	public CoreSpatialReference getSpatialReference()
	{
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
	}
	
	public CorePoint getStartPoint()
	{
		return CorePoint.fromHandle(nativeGetStartPoint(getHandle()));
	}
	
	public long addPoint(CorePoint point)
	{
		// A null point is sent as handle 0; the long result comes straight from native code.
		return nativeAddPoint(getHandle(), (point != null ? point.getHandle() : 0));
	}
	
	public long addPointXY(double x, double y)
	{
		// The XY and XYZ variants take raw coordinates, so no CorePoint wrapper is needed.
		return nativeAddPointXY(getHandle(), x, y);
	}
	
	public long addPointXYZ(double x, double y, double z)
	{
		return nativeAddPointXYZ(getHandle(), x, y, z);
	}
	
	public long addSegment(CoreSegment segment)
	{
		return nativeAddSegment(getHandle(), (segment != null ? segment.getHandle() : 0));
	}
	
	public long getEndPointIndexFromSegmentIndex(long index)
	{
		// The four index conversions are computed natively; no bounds check happens on the Java
		// side.
		return nativeGetEndPointIndexFromSegmentIndex(getHandle(), index);
	}
	
	public CorePoint getPoint(long index)
	{
		return CorePoint.fromHandle(nativeGetPoint(getHandle(), index));
	}
	
	public CoreSegment getSegment(long index)
	{
		return CoreSegment.fromHandle(nativeGetSegment(getHandle(), index));
	}
	
	public long getSegmentIndexFromEndPointIndex(long index)
	{
		return nativeGetSegmentIndexFromEndPointIndex(getHandle(), index);
	}
	
	public long getSegmentIndexFromStartPointIndex(long index)
	{
		return nativeGetSegmentIndexFromStartPointIndex(getHandle(), index);
	}
	
	public long getStartPointIndexFromSegmentIndex(long index)
	{
		return nativeGetStartPointIndexFromSegmentIndex(getHandle(), index);
	}
	
	public void insertPoint(long index, CorePoint point)
	{
		// The index and the point handle go to native code unchecked; the XY and XYZ forms below
		// take coordinates instead.
		nativeInsertPoint(getHandle(), index, (point != null ? point.getHandle() : 0));
	}
	
	public void insertPointXY(long index, double x, double y)
	{
		nativeInsertPointXY(getHandle(), index, x, y);
	}
	
	public void insertPointXYZ(long index, double x, double y, double z)
	{
		nativeInsertPointXYZ(getHandle(), index, x, y, z);
	}
	
	public void insertSegment(long index, CoreSegment segment)
	{
		nativeInsertSegment(getHandle(), index, (segment != null ? segment.getHandle() : 0));
	}
	
	public void removeAll()
	{
		// Clears the native contents; the wrapper and its handle stay valid.
		nativeRemoveAll(getHandle());
	}
	
	public void removePoint(long index)
	{
		nativeRemovePoint(getHandle(), index);
	}
	
	public void removeSegment(long index)
	{
		nativeRemoveSegment(getHandle(), index);
	}
	
	public void setPoint(long index, CorePoint point)
	{
		nativeSetPoint(getHandle(), index, (point != null ? point.getHandle() : 0));
	}
	
	public void setSegment(long index, CoreSegment segment)
	{
		nativeSetSegment(getHandle(), index, (segment != null ? segment.getHandle() : 0));
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		try {
            // Exceptions from dispose are printed, not rethrown, so super.finalize still runs.
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreMutablePart.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
	}
	
	// Frees the native object at most once.
	private void dispose()
	{
		// Only the first caller gets past compareAndSet. After that, handle is 0, so getHandle
		// returns 0 and later wrapper calls pass 0 to native code.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Used both by fromHandle and by dispose.
	 */
	static protected native void nativeDestroy(long handle);
	
	static private native long nativeCreateWithSpatialReference(long spatial_reference);
	
	static private native long nativeGetEndPoint(long handle);
	
	static private native boolean nativeIsEmpty(long handle);
	
	static private native long nativeGetPointCount(long handle);
	
	static private native long nativeGetSegmentCount(long handle);
	
	static private native long nativeGetSpatialReference(long handle);
	
	static private native long nativeGetStartPoint(long handle);
	
	static private native long nativeAddPoint(long handle, long point);
	
	static private native long nativeAddPointXY(long handle, double x, double y);
	
	static private native long nativeAddPointXYZ(long handle, double x, double y, double z);
	
	static private native long nativeAddSegment(long handle, long segment);
	
	static private native long nativeGetEndPointIndexFromSegmentIndex(long handle, long index);
	
	static private native long nativeGetPoint(long handle, long index);
	
	static private native long nativeGetSegment(long handle, long index);
	
	static private native long nativeGetSegmentIndexFromEndPointIndex(long handle, long index);
	
	static private native long nativeGetSegmentIndexFromStartPointIndex(long handle, long index);
	
	static private native long nativeGetStartPointIndexFromSegmentIndex(long handle, long index);
	
	static private native void nativeInsertPoint(long handle, long index, long point);
	
	static private native void nativeInsertPointXY(long handle, long index, double x, double y);
	
	static private native void nativeInsertPointXYZ(long handle, long index, double x, double y, double z);
	
	static private native void nativeInsertSegment(long handle, long index, long segment);
	
	static private native void nativeRemoveAll(long handle);
	
	static private native void nativeRemovePoint(long handle, long index);
	
	static private native void nativeRemoveSegment(long handle, long index);
	
	static private native void nativeSetPoint(long handle, long index, long point);
	
	static private native void nativeSetSegment(long handle, long index, long segment);
}
