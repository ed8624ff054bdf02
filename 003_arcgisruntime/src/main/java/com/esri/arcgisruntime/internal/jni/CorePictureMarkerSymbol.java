package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marker symbol with the same weakly held load listeners as the picture fill symbol. The caller
 * must keep its listener alive for callbacks to arrive.
 */
public class CorePictureMarkerSymbol extends CoreMarkerSymbol implements LoadableObject
{
	private long mDoneLoadingCallbackHandle;
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private WeakReference<RequestListener> mRequestRequiredCallbackListener;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private static native void nativeCancelLoad(long mHandle);

	private static native long nativeCreate();

	private static native long nativeCreateWithImage(long image);

	private static native long nativeCreateWithURL(String url);

	private static native float nativeGetHeight(long mHandle);

	private static native long nativeGetImage(long mHandle);

	private static native long nativeGetLoadError(long mHandle);

	private static native int nativeGetLoadStatus(long mHandle);

	private static native float nativeGetOpacity(long mHandle);

	private static native byte[] nativeGetURL(long mHandle);

	private static native float nativeGetWidth(long mHandle);

	private static native void nativeLoad(long mHandle);

	private static native void nativeRetryLoad(long mHandle);

	private static native long nativeSetDoneLoadingCallback(long mHandle, Object obj);

	private static native void nativeDestroyPictureMarkerSymbolDoneLoadingCallback(long mHandle, long mDoneLoadingCallbackHandle);

	private static native void nativeSetHeight(long mHandle, float height);

	private static native long nativeSetLoadStatusChangedCallback(long mHandle, Object obj);

	private static native void nativeDestroyPictureMarkerSymbolLoadStatusChangedCallback(long mHandle, long mLoadStatusChangedCallbackHandle);

	private static native void nativeSetOpacity(long mHandle, float opacity);

	private static native long nativeSetRequestRequiredCallback(long mHandle, Object obj);

	private static native void nativeDestroyPictureMarkerSymbolRequestRequiredCallback(long mHandle, long mRequestRequiredCallbackHandle);

	private static native void nativeSetWidth(long mHandle, float width);

	/**
	 * Creates a new instance of CorePictureMarkerSymbol from
	 * the specified handle.
	 *
	 * @param handle the native handle
	 * @return A new instance of CorePictureMarkerSymbol, or null if the handle is 0
	 **/
	public static CorePictureMarkerSymbol fromHandle(long handle)
	{
		CorePictureMarkerSymbol result = null;
		if (handle != 0)
		{
			result = new CorePictureMarkerSymbol();
			if (result.handle != 0) nativeDestroy(result.handle);
			result.handle = handle;
		}

		return result;
	}

	/**
	 * Creates a PictureMarkerSymbol.
	 */
	public CorePictureMarkerSymbol()
	{
		this.handle = nativeCreate();
	}

	/**
	 * Creates a new instance of the CorePictureMarkerSymbol class with the given CoreImage.
	 *
	 * @param image CoreImage instance
	 */
	public CorePictureMarkerSymbol(CoreImage image)
	{
		// A null image is passed to native code as handle 0.
		this.handle = nativeCreateWithImage(image != null ? image.getHandle() : 0);
	}

	/**
	 * Creates a PictureMarkerSymbol with the given URL.
	 *
	 * @param URL the URL of the image
	 **/
	public CorePictureMarkerSymbol(String URL)
	{
		this.handle = nativeCreateWithURL(URL);
	}

	/**
	 * Gets the URL of the image.
	 *
	 * @return The value of the property
	 **/
	public String getURL()
	{
		String aNSString = null;
		// Decodes the UTF-8 bytes from native code, and null bytes give a null string. Every JVM
		// supports UTF-8, so the catch branch is not expected to run.
		byte[] aNSData = nativeGetURL(getHandle());
		if (aNSData != null)
		{
			try
			{
				aNSString = new String(aNSData, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return aNSString;
	}

	/**
	 * Gets the height of the symbol.
	 *
	 * @return The value of the property
	 **/
	public float getHeight()
	{
		return nativeGetHeight(getHandle());
	}

	/**
	 * Sets the height of the symbol.
	 *
	 * @param height The value to set the property to
	 **/
	public void setHeight(float height)
	{
		nativeSetHeight(getHandle(), height);
	}

	/**
	 * Gets the image of the symbol.
	 *
	 * @return The value of the property
	 **/
	public CoreImage getImage()
	{
		long nativeHandle = nativeGetImage(getHandle());
		return CoreImage.fromHandle(nativeHandle);
	}

	/**
	 * The error information for the most recent load operation.
	 *
	 * @return The value of the property
	 **/
	@Override
	public CoreError getLoadError()
	{
		long aHandle = nativeGetLoadError(getHandle());
		return CoreError.fromHandle(aHandle);
	}

	/**
	 * The load status of the symbol.
	 *
	 * @return The value of the property
	 **/
	@Override
	public LoadState getLoadStatus()
	{
		int value = nativeGetLoadStatus(getHandle());
		return LoadState.fromValue(value);
	}

	/**
	 * Gets the opacity of the symbol.
	 *
	 * @return The value of the property
	 **/
	public float getOpacity()
	{
		return nativeGetOpacity(getHandle());
	}

	/**
	 * Sets the opacity of the symbol.
	 *
	 * @param opacity The value to set the property to
	 **/
	public void setOpacity(float opacity)
	{
		nativeSetOpacity(getHandle(), opacity);
	}

	/**
	 * Gets the width of the symbol.
	 *
	 * @return The value of the property
	 **/
	public float getWidth()
	{
		return nativeGetWidth(getHandle());
	}

	/**
	 * Sets the width of the symbol.
	 *
	 * @param width The value to set the property to
	 **/
	public void setWidth(float width)
	{
		nativeSetWidth(getHandle(), width);
	}

	/**
	 * Cancels loading the picture marker symbol.
	 **/
	@Override
	public void cancel()
	{
		nativeCancelLoad(getHandle());
	}

	@Override
	public void load()
	{
		nativeLoad(getHandle());
	}

	/**
	 * Native callback where load_error 0 means success. A reachable listener takes the error
	 * wrapper. Without one, the wrapper is disposed here to avoid leaking it.
	 */
	protected void onDoneLoading(long load_error)
	{
		CoreError loadError = CoreError.fromHandle(load_error);

		DoneLoadingListener listener = mDoneLoadingCallbackListener != null
				? mDoneLoadingCallbackListener.get()
				: null;
		if (listener != null)
		{
			listener.onDoneLoading(loadError);
		}
		else if (loadError != null)
		{
			loadError.dispose();
		}
	}

	/**
	 * Ignored when no listener is set or the weak reference has been cleared.
	 */
	protected void onLoadStatusChanged(int load_status)
	{
		LoadStatusListener listener = mLoadStatusChangedCallbackListener != null
				? mLoadStatusChangedCallbackListener.get()
				: null;
		if (listener != null)
		{
			listener.onLoadStatusChanged(LoadState.fromValue(load_status));
		}
	}

	/**
	 * The request is handed to the listener, or disposed here when no listener can receive it.
	 */
	protected void onRequestRequired(long request)
	{
		CoreRequest coreRequest = CoreRequest.createFromHandle(request);

		RequestListener listener = mRequestRequiredCallbackListener != null
				? mRequestRequiredCallbackListener.get()
				: null;
		if (listener != null)
		{
			listener.onRequest(coreRequest);
		}
		else if (coreRequest != null)
		{
			coreRequest.dispose();
		}
	}

	@Override
	public void retry()
	{
		nativeRetryLoad(getHandle());
	}

	/**
	 * Unregisters any previous callback first, so only one is ever registered. Null only
	 * unregisters.
	 */
	@Override
	public void addUpdateListener(DoneLoadingListener listener)
	{
		destroyDoneLoadingCallback();

		if (listener != null)
		{
			mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
			this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
		}
	}

	/**
	 * Uses the same replace-then-register order. Null only unregisters.
	 */
	@Override
	public void addLoadStatusListener(LoadStatusListener listener)
	{
		destroyLoadStatusChangedCallback();

		if (listener != null)
		{
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
			this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
		}
	}

	/**
	 * Uses the same replace-then-register order. Null only unregisters.
	 */
	@Override
	public void register(RequestListener listener)
	{
		destroyRequestRequiredCallback();

		if (listener != null)
		{
			mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
			this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
		}
	}

	/**
	 * Prints exceptions because the JVM would otherwise ignore them. super.finalize always runs.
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
			System.err.println("Error - exception thrown in finalizer of CorePictureMarkerSymbol.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Runs at most once and only unregisters callbacks. This method does not destroy the symbol's
	 * own handle.
	 */
	private void dispose()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			destroyCallbacks();
		}
	}

	private void destroyCallbacks()
	{
		destroyDoneLoadingCallback();
		destroyLoadStatusChangedCallback();
		destroyRequestRequiredCallback();
	}

	/**
	 * Skips the call when nothing is registered. Clearing both fields keeps a repeated call from
	 * unregistering twice.
	 */
	private void destroyDoneLoadingCallback()
	{
		if (mDoneLoadingCallbackHandle != 0)
		{
			nativeDestroyPictureMarkerSymbolDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void destroyLoadStatusChangedCallback()
	{
		if (mLoadStatusChangedCallbackHandle != 0)
		{
			nativeDestroyPictureMarkerSymbolLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void destroyRequestRequiredCallback()
	{
		if (mRequestRequiredCallbackHandle != 0)
		{
			nativeDestroyPictureMarkerSymbolRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
}
