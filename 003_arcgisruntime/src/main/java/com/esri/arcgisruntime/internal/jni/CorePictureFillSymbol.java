package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Symbol whose native load progress is reported through three optional listeners. Listeners are
 * held only weakly, so the caller must keep its own reference or callbacks stop reaching it.
 */
public class CorePictureFillSymbol extends CoreFillSymbol implements LoadableObject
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

	private static native double nativeGetAngle(long mHandle);

	private static native float nativeGetHeight(long mHandle);

	private static native long nativeGetImage(long mHandle);

	private static native long nativeGetLoadError(long mHandle);

	private static native int nativeGetLoadStatus(long mHandle);

	private static native float nativeGetOpacity(long mHandle);

	private static native double nativeGetScaleX(long mHandle);

	private static native double nativeGetScaleY(long mHandle);

	private static native byte[] nativeGetURL(long mHandle);

	private static native float nativeGetWidth(long mHandle);

	private static native void nativeLoad(long mHandle);

	private static native void nativeRetryLoad(long mHandle);

	private static native void nativeSetAngle(long mHandle, double angle);

	private static native long nativeSetDoneLoadingCallback(long mHandle, Object obj);

	private static native void nativeDestroyPictureFillSymbolDoneLoadingCallback(long mHandle, long mDoneLoadingCallbackHandle);

	private static native void nativeSetHeight(long mHandle, float height);

	private static native long nativeSetLoadStatusChangedCallback(long mHandle, Object obj);

	private static native void nativeDestroyPictureFillSymbolLoadStatusChangedCallback(long mHandle, long mLoadStatusChangedCallbackHandle);

	private static native void nativeSetOpacity(long mHandle, float opacity);

	private static native long nativeSetRequestRequiredCallback(long mHandle, Object obj);

	private static native void nativeDestroyPictureFillSymbolRequestRequiredCallback(long mHandle, long mRequestRequiredCallbackHandle);

	private static native void nativeSetScaleX(long mHandle, double scaleX);

	private static native void nativeSetScaleY(long mHandle, double scaleY);

	private static native void nativeSetWidth(long mHandle, float width);

	/**
	 * Creates a new instance of CorePictureFillSymbol from the specified handle.
	 *
	 * @param handle the native handle
	 * @return A new instance of CorePictureFillSymbol, or null if the handle is 0
	 **/
	public static CorePictureFillSymbol fromHandle(long handle)
	{
		CorePictureFillSymbol result = null;
		if (handle != 0)
		{
			result = new CorePictureFillSymbol(handle);
		}

		return result;
	}

	private CorePictureFillSymbol(long handle)
	{
		this.handle = handle;
	}

	/**
	 * Creates a new instance of CorePictureFillSymbol.
	 */
	public CorePictureFillSymbol()
	{
		this.handle = nativeCreate();
	}

	/**
	 * Creates a new instance of CorePictureFillSymbol.
	 *
	 * @param image the image of the symbol
	 */
	public CorePictureFillSymbol(CoreImage image)
	{
		// A null image is passed to native code as handle 0.
		this.handle = nativeCreateWithImage(image != null ? image.getHandle() : 0);
	}

	/**
	 * Creates a new instance of CorePictureFillSymbol.
	 *
	 * @param URL the URL of the image
	 */
	public CorePictureFillSymbol(String URL)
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
		// Native code returns the URL as UTF-8 bytes, and null bytes give a null string. Every JVM
		// must support UTF-8, so the catch branch is not expected to run.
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
	 * Gets the angle of the symbol.
	 *
	 * @return The value of the property
	 **/
	public double getAngle()
	{
		return nativeGetAngle(getHandle());
	}

	/**
	 * Sets the angle of the symbol.
	 *
	 * @param angle The value to set the property to
	 **/
	public void setAngle(double angle)
	{
		nativeSetAngle(getHandle(), angle);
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
	 * Gets the image.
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
	 * Gets the X scale factor of the symbol.
	 *
	 * @return The value of the property
	 **/
	public double getScaleX()
	{
		return nativeGetScaleX(getHandle());
	}

	/**
	 * Sets the X scale factor of the symbol.
	 *
	 * @param scaleX The value to set the property to
	 **/
	public void setScaleX(double scaleX)
	{
		nativeSetScaleX(getHandle(), scaleX);
	}

	/**
	 * Gets the Y scale factor of the symbol.
	 *
	 * @return The value of the property
	 **/
	public double getScaleY()
	{
		return nativeGetScaleY(getHandle());
	}

	/**
	 * Sets the Y scale factor of the symbol.
	 *
	 * @param scaleY The value to set the property to
	 **/
	public void setScaleY(double scaleY)
	{
		nativeSetScaleY(getHandle(), scaleY);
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
	 * Cancels loading the symbol.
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
	 * Native callback for a finished load, where load_error 0 means no error. If a listener is
	 * reachable, it gets the error wrapper and ownership with it. Otherwise the wrapper is
	 * disposed here so the native error is not leaked.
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
	 * Dropped silently when no listener was set or its weak reference has been cleared.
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
	 * Uses the same ownership rule as onDoneLoading. The request goes to the listener, or is
	 * disposed here when no listener can receive it.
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
	 * Tears down any earlier registration first, so at most one native callback exists for this
	 * event. A null listener only unregisters. This object is passed as the callback target.
	 */
	@Override
	public void addUpdateListener(DoneLoadingListener listener)
	{
		destroyDoneLoadingCallback();

		if (listener != null)
		{
			mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
			this.mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(getHandle(), this);
		}
	}

	/**
	 * Follows the same replace-then-register order as addUpdateListener. Null only
	 * unregisters.
	 */
	@Override
	public void addLoadStatusListener(LoadStatusListener listener)
	{
		destroyLoadStatusChangedCallback();

		if (listener != null)
		{
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(listener);
			this.mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(getHandle(), this);
		}
	}

	/**
	 * Follows the same replace-then-register order as addUpdateListener. Null only
	 * unregisters.
	 */
	@Override
	public void register(RequestListener listener)
	{
		destroyRequestRequiredCallback();

		if (listener != null)
		{
			mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
			this.mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(getHandle(), this);
		}
	}

	/**
	 * The JVM ignores exceptions thrown from a finalizer, so they are printed here. super.finalize
	 * still runs in the finally block.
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
			System.err.println("Error - exception thrown in finalizer of CorePictureFillSymbol.\n" + e.getMessage());
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Runs at most once. It unregisters the native callbacks, and this method does not destroy the
	 * symbol's own handle.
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
	 * Does nothing when no callback is registered. Handle and listener are cleared together, so a
	 * later set call or dispose does not unregister twice.
	 */
	private void destroyDoneLoadingCallback()
	{
		if (mDoneLoadingCallbackHandle != 0)
		{
			nativeDestroyPictureFillSymbolDoneLoadingCallback(getHandle(), mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	/**
	 * Clears handle and listener together, so the native unregister happens at most once per
	 * registration.
	 */
	private void destroyLoadStatusChangedCallback()
	{
		if (mLoadStatusChangedCallbackHandle != 0)
		{
			nativeDestroyPictureFillSymbolLoadStatusChangedCallback(getHandle(), mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	/**
	 * Clears handle and listener together, so the native unregister happens at most once per
	 * registration.
	 */
	private void destroyRequestRequiredCallback()
	{
		if (mRequestRequiredCallbackHandle != 0)
		{
			nativeDestroyPictureFillSymbolRequestRequiredCallback(getHandle(), mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}
}
