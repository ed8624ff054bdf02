package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps a native access-control object. Each instance owns its handle and destroys it at most
 * once, when the object is finalized.
 */
public class CoreOwnershipBasedAccessControlInfo
{
	protected long handle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Initializes the runtime environment before any native method of this class can be called.
	 */
	static
	{
		ArcGISRuntimeEnvironment.initialize();
	}

	private static native void nativeDestroy(long mHandle);

	/**
	 * Creates a new instance of CoreOwnershipBasedAccessControlInfo from the specified handle.
	 *
	 * @param handle the native handle
	 * @return A new instance of CoreOwnershipBasedAccessControlInfo, or null if the handle is 0
	 **/
	public static CoreOwnershipBasedAccessControlInfo fromHandle(long handle)
	{
		CoreOwnershipBasedAccessControlInfo result = null;
		if (handle != 0)
		{
			result = new CoreOwnershipBasedAccessControlInfo();
			result.handle = handle;
		}

		return result;
	}

	protected CoreOwnershipBasedAccessControlInfo()
	{
		this.handle = 0;
	}

	/**
	 * Returns the underlying handle to the object.
	 *
	 * @return The handle
	 **/
	public long getHandle()
	{
		return handle;
	}

	private static native boolean nativeGetAllowOthersToDelete(long handle);

	/**
	 * Gets whether others are allowed to delete.
	 *
	 * @return true if others are allowed to delete
	 **/
	public boolean getAllowOthersToDelete()
	{
		return nativeGetAllowOthersToDelete(getHandle());
	}

	private static native boolean nativeGetAllowOthersToQuery(long handle);

	/**
	 * Gets whether others are allowed to query.
	 *
	 * @return true if others are allowed to query
	 **/
	public boolean getAllowOthersToQuery()
	{
		return nativeGetAllowOthersToQuery(getHandle());
	}

	private static native boolean nativeGetAllowOthersToUpdate(long handle);

	/**
	 * Gets whether others are allowed to update.
	 *
	 * @return true if others are allowed to update
	 **/
	public boolean getAllowOthersToUpdate()
	{
		return nativeGetAllowOthersToUpdate(getHandle());
	}

	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception e)
		{
			System.err.println("Error - exception thrown in finalizer of CoreOwnershipBasedAccessControlInfo.\n"
					+ e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * compareAndSet lets only the first caller through, so the native object is never destroyed
	 * twice. A zero handle is skipped, and the field is zeroed afterwards so later getters pass 0.
	 */
	private void dispose()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}
}
