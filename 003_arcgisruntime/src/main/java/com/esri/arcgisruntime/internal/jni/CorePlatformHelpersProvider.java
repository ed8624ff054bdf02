/*
 * Owns one native helpers object, created in the constructor, and up to three callback
 * registrations on it, one for each conversion kind. Each setter drops any earlier registration,
 * keeps a weak reference to the listener and registers this object as the native callback target.
 * The onConvert methods wrap the native handles they receive and pass them to the listener, or
 * release them when no listener is reachable. Finalization runs dispose once, which unregisters
 * the callbacks before destroying the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards date, time and number conversion callbacks from native code to registered listeners.
 */
public class CorePlatformHelpersProvider
{
	/**
	 * Native object handle; dispose and every callback registration and removal use it, and
	 * dispose sets it to 0.
	 */
	protected long handle;

	/**
	 * Flipped once by compareAndSet so the native object is destroyed at most once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * For each conversion kind, a nonzero handle means a native registration exists; listeners are
	 * held weakly, so this provider does not keep them alive.
	 */
	private long mConvertDateCallbackHandle;
	private WeakReference<ConvertDateListener> mConvertDateCallbackListener;
	private long mConvertNumberCallbackHandle;
	private WeakReference<ConvertNumberListener> mConvertNumberCallbackListener;
	private long mConvertTimeCallbackHandle;
	private WeakReference<ConvertTimeListener> mConvertTimeCallbackListener;
	
	static
	{
		// Runs on class initialization, before the constructor can reach nativeCreate.
		ArcGISRuntimeEnvironment.initialize();
	}

	public CorePlatformHelpersProvider()
	{
		this.handle = nativeCreate();
	}

	private static native long nativeCreate();

	private static native void nativeDestroy(long mHandle);

	private static native long nativeSetConvertDateCallback(long mHandle, Object obj);

	private static native void nativeDestroyPlatformHelpersProviderConvertDateCallback(long mHandle, long mConvertDateCallbackHandle);

	private static native long nativeSetConvertNumberCallback(long mHandle, Object obj);

	private static native void nativeDestroyPlatformHelpersProviderConvertNumberCallback(long mHandle, long mConvertNumberCallbackHandle);

	private static native long nativeSetConvertTimeCallback(long mHandle, Object obj);

	private static native void nativeDestroyPlatformHelpersProviderConvertTimeCallback(long mHandle, long mConvertTimeCallbackHandle);

	/**
	 * Returns the underlying handle to the object.
	 * 
	 * @return The handle
	 **/
	public long getHandle()
	{
		return handle;
	}

	protected void onConvertDate(long date_time, boolean is_short_format, long result)
	{
		// Both wrappers are built before the listener lookup so they can be released on the
		// no-listener path.
		CoreDateTime dateTime = CoreDateTime.fromHandle(date_time);
		CoreElementReference helperCallback = CoreElementReference.fromNativeHandle(result);

		ConvertDateListener listener = mConvertDateCallbackListener != null
				? mConvertDateCallbackListener.get()
				: null;
		// The weak reference may be unset or already cleared; both cases fall through to releasing
		// the wrappers here.
		if (listener != null)
		{
			listener.onConvertDate(dateTime, is_short_format, helperCallback);
		}
		else
		{
			if(dateTime != null) dateTime.close();
			
			// Without a listener, nothing else holds these wrappers, so they are closed and
			// disposed here to free their native objects.
			if(helperCallback != null) helperCallback.dispose();
		}
	}

	protected void onConvertNumber(double number, short precision, long result)
	{
		CoreElementReference helperCallback = CoreElementReference.fromNativeHandle(result);

		// Only the result handle is wrapped here; number and precision arrive as plain values.
		ConvertNumberListener listener = mConvertNumberCallbackListener != null
				? mConvertNumberCallbackListener.get()
				: null;
		if (listener != null)
		{
			listener.onConvertNumber(number, precision, helperCallback);
		}
		else if(helperCallback != null)
		{
			helperCallback.dispose();
		}
	}

	protected void onConvertTime(long date_time, boolean is_short_format, long result)
	{
		CoreDateTime dateTime = CoreDateTime.fromHandle(date_time);
		CoreElementReference helperCallback = CoreElementReference.fromNativeHandle(result);

		ConvertTimeListener listener = mConvertTimeCallbackListener != null
				? mConvertTimeCallbackListener.get()
				: null;

		// Same path as onConvertDate: hand both wrappers to the listener, or release them if none
		// is reachable.
		if (listener != null)
		{
			listener.onConvertTime(dateTime, is_short_format, helperCallback);
		}
		else
		{
			if(dateTime != null) dateTime.close();

			if(helperCallback != null) helperCallback.dispose();
		}
	}

	public void setConvertDateListener(ConvertDateListener listener)
	{
		// Removing the old registration first means a second call replaces rather than adds, and
		// null only unregisters.
		destroyConvertDateCallback();

		if (listener != null)
		{
			mConvertDateCallbackListener = new WeakReference<ConvertDateListener>(listener);
			// This provider, not the listener, is registered, so the weak reference is resolved
			// only when a callback arrives.
			this.mConvertDateCallbackHandle = nativeSetConvertDateCallback(handle, this);
		}
	}

	public void setConvertNumberListener(ConvertNumberListener listener)
	{
		destroyConvertNumberCallback();

		if (listener != null)
		{
			mConvertNumberCallbackListener = new WeakReference<ConvertNumberListener>(listener);
			this.mConvertNumberCallbackHandle = nativeSetConvertNumberCallback(handle, this);
		}
	}

	public void setConvertTimeListener(ConvertTimeListener listener)
	{
		destroyConvertTimeCallback();

		if (listener != null)
		{
			mConvertTimeCallbackListener = new WeakReference<ConvertTimeListener>(listener);
			this.mConvertTimeCallbackHandle = nativeSetConvertTimeCallback(handle, this);
		}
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
			System.err.println(
					"Error - exception thrown in finalizer of CorePlatformHelpersProvider.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	private void dispose()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			// Callbacks are removed while the handle is still valid, because each removal call
			// passes the handle.
			destroyCallbacks();

			if (getHandle() != 0)
			{
				nativeDestroy(getHandle());
			}
			// Zeroed so getHandle returns 0 after disposal.
			this.handle = 0;
		}
	}

	private void destroyCallbacks()
	{
		destroyConvertDateCallback();
		destroyConvertNumberCallback();
		destroyConvertTimeCallback();
	}

	private void destroyConvertDateCallback()
	{
		if (mConvertDateCallbackHandle != 0)
		{
			// Clearing the listener along with the handle makes any later date callback take the
			// release path.
			nativeDestroyPlatformHelpersProviderConvertDateCallback(handle, mConvertDateCallbackHandle);
			mConvertDateCallbackHandle = 0;
			mConvertDateCallbackListener = null;
		}
	}

	private void destroyConvertNumberCallback()
	{
		if (mConvertNumberCallbackHandle != 0)
		{
			nativeDestroyPlatformHelpersProviderConvertNumberCallback(handle, mConvertNumberCallbackHandle);
			mConvertNumberCallbackHandle = 0;
			mConvertNumberCallbackListener = null;
		}
	}

	private void destroyConvertTimeCallback()
	{
		if (mConvertTimeCallbackHandle != 0)
		{
			nativeDestroyPlatformHelpersProviderConvertTimeCallback(handle, mConvertTimeCallbackHandle);
			mConvertTimeCallbackHandle = 0;
			mConvertTimeCallbackListener = null;
		}
	}
}
