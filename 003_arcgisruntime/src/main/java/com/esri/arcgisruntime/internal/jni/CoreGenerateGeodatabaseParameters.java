/*
 * Holds the options for generating a geodatabase in a native object: attachment sync direction,
 * extent, layer options, output spatial reference, whether to return attachments, and sync model.
 * Each accessor forwards the handle to a static native method, converting enums through their int
 * values and wrappers through their handles. The public constructor allocates a new native object,
 * while fromHandle wraps an existing one. Release, called from finalize, destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateGeodatabaseParameters
{
	public static com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseParameters fromHandle(long handle)
	{
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseParameters result = new com.esri.arcgisruntime.internal.jni.CoreGenerateGeodatabaseParameters();
		result.handle = handle;
		return result;
	}
	
	public CoreGenerateGeodatabaseParameters()
	{
		super();
		this.handle = nativeCreate();
	}
	
	protected long handle;
	
	public long getHandle()
	{
		return handle;
	}
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	public com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection getAttachmentSyncDirection()
	{
		long handle = this.getHandle();
		return com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(handle));
	}
	
	private static native int nativeGetAttachmentSyncDirection(long handle);
	
	public void setAttachmentSyncDirection(com.esri.arcgisruntime.internal.jni.AttachmentSyncDirection value)
	{
		long handle = this.getHandle();
		// value.getValue() is called directly, so passing null throws NullPointerException before
		// any native call.
		nativeSetAttachmentSyncDirection(handle, value.getValue());
	}
	
	private static native void nativeSetAttachmentSyncDirection(long handle, int attachmentSyncDirection);
	
	public com.esri.arcgisruntime.internal.jni.CoreGeometry getExtent()
	{
		long handle = this.getHandle();
		long result = nativeGetExtent(handle);
		// The extent handle is wrapped by CoreGeometry.createFromHandle rather than by a
		// fromHandle method.
		return com.esri.arcgisruntime.internal.jni.CoreGeometry.createFromHandle(result);
	}
	
	private static native long nativeGetExtent(long handle);
	
	public void setExtent(com.esri.arcgisruntime.internal.jni.CoreGeometry value)
	{
		long handle = this.getHandle();
		// Null is sent as handle 0, so setExtent(null) hands native code no geometry instead of
		// throwing.
		nativeSetExtent(handle, (value != null ? value.getHandle() : 0));
	}
	
	private static native void nativeSetExtent(long handle, long geometry);
	
	public com.esri.arcgisruntime.internal.jni.CoreVector getLayerOptions()
	{
		long handle = this.getHandle();
		long result = nativeGetLayerOptions(handle);
		// There is no matching setter; the layer options are only read back as a CoreVector
		// wrapper.
		return com.esri.arcgisruntime.internal.jni.CoreVector.fromHandle(result);
	}
	
	private static native long nativeGetLayerOptions(long handle);
	
	public com.esri.arcgisruntime.internal.jni.CoreSpatialReference getOutSpatialReference()
	{
		long handle = this.getHandle();
		long result = nativeGetOutSpatialReference(handle);
		return com.esri.arcgisruntime.internal.jni.CoreSpatialReference.fromHandle(result);
	}
	
	private static native long nativeGetOutSpatialReference(long handle);
	
	public void setOutSpatialReference(com.esri.arcgisruntime.internal.jni.CoreSpatialReference value)
	{
		long handle = this.getHandle();
		// As with the extent, a null spatial reference is passed as handle 0.
		nativeSetOutSpatialReference(handle, (value != null ? value.getHandle() : 0));
	}
	
	private static native void nativeSetOutSpatialReference(long handle, long spatialReference);
	
	public boolean isReturnAttachments()
	{
		long handle = this.getHandle();
		return nativeGetReturnAttachments(handle);
	}
	
	private static native boolean nativeGetReturnAttachments(long handle);
	
	public void setReturnAttachments(boolean value)
	{
		long handle = this.getHandle();
		nativeSetReturnAttachments(handle, value);
	}
	
	private static native void nativeSetReturnAttachments(long handle, boolean returnAttachments);
	
	public com.esri.arcgisruntime.internal.jni.SyncModel getSyncModel()
	{
		long handle = this.getHandle();
		return com.esri.arcgisruntime.internal.jni.SyncModel.fromValue(nativeGetSyncModel(handle));
	}
	
	private static native int nativeGetSyncModel(long handle);
	
	public void setSyncModel(com.esri.arcgisruntime.internal.jni.SyncModel value)
	{
		long handle = this.getHandle();
		// A null model throws NullPointerException here, before the native setter runs.
		nativeSetSyncModel(handle, value.getValue());
	}
	
	private static native void nativeSetSyncModel(long handle, int model);
	
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			release();
		}
		catch (Exception e)
		{
			System.err
			              .println("Error - exception thrown in finalizer of CoreGenerateGeodatabaseParameters.\n" + e.getMessage()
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
		// Only the first caller wins compareAndSet, so the native parameters are destroyed once.
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}
	
	private static native void nativeDestroy(long handle);
	
	private static native long nativeCreate();
	
	static
	{
		// Initializes the runtime environment before the constructor's nativeCreate or any other
		// native method runs.
		ArcGISRuntimeEnvironment.initialize();
	}
}
