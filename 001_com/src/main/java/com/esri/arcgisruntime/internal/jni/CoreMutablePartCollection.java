/*
 * Wraps a native collection of mutable parts that share a spatial reference. It supports
 * index-based add, get, insert, set and remove, plus size, emptiness and indexOf queries. Part
 * arguments are passed as their handles, or 0 when null, and returned parts are new
 * CoreMutablePart wrappers. Its lifecycle matches CoreMutablePart: a static block initializes the
 * runtime environment, and finalization destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMutablePartCollection {
	static {
		// Runs at first class initialization, before any native method here is reached.
		ArcGISRuntimeEnvironment.initialize();
	}
	
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreMutablePartCollection fromHandle(long handle)
	{
		CoreMutablePartCollection _retval = null;
		if (handle !=0) {
			_retval = new CoreMutablePartCollection();
			if (_retval.handle != 0) {
				CoreMutablePartCollection.nativeDestroy(_retval.handle);
			}
			_retval.handle = handle;
		}
		return _retval;
	}
	
	protected CoreMutablePartCollection()
	{
	}
	
	/**
	 * 0 means no native object; dispose resets it to 0.
	 */
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	public CoreMutablePartCollection(CoreSpatialReference spatial_reference)
	{
		// A null spatial reference is sent as handle 0.
		handle = nativeCreateWithSpatialReference((spatial_reference != null ? spatial_reference.getHandle() : 0));
	}
	
	public boolean isEmpty()
	{
		return nativeIsEmpty(getHandle());
	}
	
	public long getSize()
	{
		return nativeGetSize(getHandle());
	}
	
	public CoreSpatialReference getSpatialReference()
	{
		return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getHandle()));
	}
	
	public long addPart(CoreMutablePart part)
	{
		// A null part is sent as handle 0; the long result comes straight from native code.
		return nativeAddPart(getHandle(), (part != null ? part.getHandle() : 0));
	}
	
	public CoreMutablePart getPart(long index)
	{
		// Each call builds a new CoreMutablePart through fromHandle, so a zero native result gives
		// null. Each returned wrapper destroys its own handle when it is finalized.
		return CoreMutablePart.fromHandle(nativeGetPart(getHandle(), index));
	}
	
	public long indexOf(CoreMutablePart part)
	{
		// A null part is sent as 0, and the result is taken from native code as is.
		return nativeIndexOf(getHandle(), (part != null ? part.getHandle() : 0));
	}
	
	public void insertPart(long index, CoreMutablePart part)
	{
		// The index goes to native code without any Java-side range check.
		nativeInsertPart(getHandle(), index, (part != null ? part.getHandle() : 0));
	}
	
	public void removeAll()
	{
		nativeRemoveAll(getHandle());
	}
	
	public void removePart(long index)
	{
		nativeRemovePart(getHandle(), index);
	}
	
	public void setPart(long index, CoreMutablePart part)
	{
		// Replaces the part at the index with the given part's handle, or with 0 when it is null.
		nativeSetPart(getHandle(), index, (part != null ? part.getHandle() : 0));
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		try {
            // Exceptions from dispose are printed, not rethrown, so super.finalize still runs.
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreMutablePartCollection.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
	}
	
	// Frees the native object at most once.
	private void dispose()
	{
		// compareAndSet lets nativeDestroy run at most once, even under concurrent calls.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	static protected native void nativeDestroy(long handle);
	
	static private native long nativeCreateWithSpatialReference(long spatial_reference);
	
	static private native boolean nativeIsEmpty(long handle);
	
	static private native long nativeGetSize(long handle);
	
	static private native long nativeGetSpatialReference(long handle);
	
	static private native long nativeAddPart(long handle, long part);
	
	static private native long nativeGetPart(long handle, long index);
	
	static private native long nativeIndexOf(long handle, long part);
	
	static private native void nativeInsertPart(long handle, long index, long part);
	
	static private native void nativeRemoveAll(long handle);
	
	static private native void nativeRemovePart(long handle, long index);
	
	static private native void nativeSetPart(long handle, long index, long part);
}
