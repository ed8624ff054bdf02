/*
 * Wraps a native GeoPackage opened from a file path, giving access to its feature tables, rasters,
 * path and load state. Loading is driven by load, retryLoad and cancelLoad, and native code
 * reports back through three callbacks: done loading, load status changed and request required.
 * Each setter registers a native callback bound to this wrapper and keeps the Java listener only
 * through a weak reference. The native side then calls the protected on* methods, which look the
 * listener up. dispose removes every callback registration before destroying the native package.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGeoPackage implements HasInstanceId, Loadable2 {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Adopts a native handle without creating a new package; returns null for zero.
	 */
	public static CoreGeoPackage fromHandle(long handle) {
		CoreGeoPackage object = null;
		if (0 != handle) {
			object = new CoreGeoPackage();
			object.handle = handle;
		}
		return object;
	}

	protected CoreGeoPackage() {
	}

	public CoreGeoPackage(String path) {
		// The path goes to native code as a Java string, whereas getPath receives UTF-8 bytes
		// back.
		handle = nativeCreateWithPath(path);
	}

	public long getHandle() {
		return handle;
	}

	protected long handle;

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public CoreArray getFeatureTables() {
		// The tables arrive as a generic CoreArray wrapper, or null if native code returns zero.
		return CoreArray.fromHandle(nativeGetGeoPackageFeatureTables(getHandle()));
	}

	public CoreArray getRasters() {
		return CoreArray.fromHandle(nativeGetGeoPackageRasters(getHandle()));
	}

	@Override
	public Long getInstanceId() {
		// The id is fetched from native code on first use and then cached in the volatile field;
		// two threads racing here may both fetch it, and the last write stays.
		if (mInstanceId == null) {
			mInstanceId = new Long(nativeGetInstanceId(getHandle()));
		}
		return mInstanceId;
	}

	private volatile Long mInstanceId;

	@Override
	public CoreError getLoadError() {
		return CoreError.fromHandle(nativeGetLoadError(getHandle()));
	}

	@Override
	public LoadStatus2 getLoadStatus() {
		return LoadStatus2.fromValue(nativeGetLoadStatus(getHandle()));
	}

	public String getPath() {
		String value = null;
		byte[] value_bytes = nativeGetPath(getHandle());
		if (value_bytes != null) {
			try {
			value = new String(value_bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return value;
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	public void close() {
		// Works through the native handle only; the Java wrapper and its handle stay in place
		// until dispose.
		nativeClose(getHandle());
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	/**
	 * Called from native code when loading ends. A reachable listener receives the wrapped error,
	 * which is null for a zero handle. Otherwise the error is disposed here, so its native object
	 * is released rather than left alive.
	 */
	protected void onDoneLoading(long load_error) {
		final CoreError error = CoreError.fromHandle(load_error);
		// The weak reference may have been cleared by the garbage collector, and that counts the
		// same as having no listener.
		final ErrorCallback doneLoadingListener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (doneLoadingListener != null) {
			doneLoadingListener.onError(error);
        } else if (error != null) {
			error.dispose();
		}
	}

	protected void onLoadStatusChanged(int load_status) {
		final LoadStatusChangedListener2 loadStatusChangedListener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if (loadStatusChangedListener != null) {
			// The native status code is mapped with LoadStatus2.fromValue; with no listener the
			// change is dropped.
			loadStatusChangedListener.onLoadStatusChanged(LoadStatus2.fromValue(load_status));
        }
	}

	/**
	 * Same ownership rule as onDoneLoading: a reachable listener takes the request, and otherwise
	 * it is disposed at once.
	 */
	protected void onRequestRequired(long request) {
		final CoreRequest coreRequest = CoreRequest.fromHandle(request);
		final RequestRequiredListener requestRequiredListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if (requestRequiredListener != null) {
			requestRequiredListener.onRequestRequired(coreRequest);
        } else if (coreRequest != null) {
			coreRequest.dispose();
		}
	}

	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	@Override
	public void setDoneLoadingListener(ErrorCallback doneLoadingListener) {
		// Any earlier registration is removed first, so at most one native done-loading callback
		// exists at a time; passing null only clears it.
		destroyDoneLoadingCallback();
		if (doneLoadingListener != null) {
			mDoneLoadingCallbackListener = new WeakReference<ErrorCallback>(doneLoadingListener);
			// Native code gets this wrapper rather than the listener and calls back into
			// onDoneLoading.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(handle, this);
		}
	}

	/**
	 * Token returned by native registration; zero means no done-loading callback is registered.
	 */
	private long mDoneLoadingCallbackHandle;

	/**
	 * Held weakly, so registering does not by itself keep the caller's listener alive.
	 */
	private WeakReference<ErrorCallback> mDoneLoadingCallbackListener;

	@Override
	public void setLoadStatusChangedListener(LoadStatusChangedListener2 loadStatusChangedListener) {
		destroyLoadStatusChangedCallback();
		if (loadStatusChangedListener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusChangedListener2>(loadStatusChangedListener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(handle, this);
		}
	}

	private long mLoadStatusChangedCallbackHandle;

	private WeakReference<LoadStatusChangedListener2> mLoadStatusChangedCallbackListener;

	@Override
	public void setRequestRequiredListener(RequestRequiredListener requestRequiredListener) {
		// Same replace-then-register order as the other two listener setters.
		destroyRequestRequiredCallback();
		if (requestRequiredListener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestRequiredListener>(requestRequiredListener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
		}
	}

	private long mRequestRequiredCallbackHandle;

	private WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener;

	/**
	 * Ensures deletion of the peer handle for this class when the java object is
	 * garbage collected.
	 */
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			dispose();
		}
		catch (Exception ex)
		{
			System.err.println("Error - exception thrown in finalizer of " + CoreGeoPackage.class.getSimpleName() + ".\n" + ex.getMessage());
			ex.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}

	/**
	 * Disposes this object by deleting the native handle.
	 */
	private void dispose()
	{
		// Callbacks are removed before nativeDestroy because each removal call passes the package
		// handle, which must still be the live one.
		if (mDisposed.compareAndSet(false, true))
		{
			destroyCallbacks();
			if (getHandle() != 0) nativeDestroy(getHandle());
			handle = 0;
		}
	}

	private void destroyCallbacks() {
		destroyDoneLoadingCallback();
		destroyLoadStatusChangedCallback();
		destroyRequestRequiredCallback();
	}

	private void destroyDoneLoadingCallback() {
		// A zero token means nothing is registered, so calling this again does nothing; the
		// listener reference is cleared together with the token.
		if (mDoneLoadingCallbackHandle != 0x0) {
			nativeDestroyGeoPackageDoneLoadingCallback(handle, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0x0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void destroyLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0x0) {
			nativeDestroyGeoPackageLoadStatusChangedCallback(handle, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0x0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0x0) {
			nativeDestroyGeoPackageRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0x0;
			mRequestRequiredCallbackListener = null;
		}
	}

	private static native void nativeCancelLoad(long handle);
	private static native void nativeClose(long handle);
	private static native long nativeCreateWithPath(String path);
	private static native void nativeDestroy(long handle);
	private static native long nativeGetGeoPackageFeatureTables(long handle);
	private static native long nativeGetGeoPackageRasters(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native long nativeGetLoadError(long handle);
	private static native int nativeGetLoadStatus(long handle);
	private static native byte[] nativeGetPath(long handle);
	private static native void nativeLoad(long handle);
	private static native void nativeRetryLoad(long handle);
	private static native long nativeSetDoneLoadingCallback(long handle, Object listener);
	private static native void nativeDestroyGeoPackageDoneLoadingCallback(long handle, long callback_handle);
	private static native long nativeSetLoadStatusChangedCallback(long handle, Object listener);
	private static native void nativeDestroyGeoPackageLoadStatusChangedCallback(long handle, long callback_handle);
	private static native long nativeSetRequestRequiredCallback(long handle, Object listener);
	private static native void nativeDestroyGeoPackageRequestRequiredCallback(long handle, long callback_handle);

}
