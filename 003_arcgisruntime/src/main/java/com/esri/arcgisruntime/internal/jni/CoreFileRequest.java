/*
 * Extends CoreRequest with a file path getter and a pause-request listener that is held through a
 * weak reference. Teardown goes through detachCancelRequestCallback from both dispose and
 * finalize. Its own mDisposed flag makes the native callback release happen once, and the
 * superclass dispose or finalize then runs in every case.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFileRequest extends CoreRequest
{
	/**
	 * Private, so instances come from fromHandle.
	 */
	private CoreFileRequest()
	{
	}
	
	public static com.esri.arcgisruntime.internal.jni.CoreFileRequest fromHandle(long handle)
	{
		if (handle == 0)
			return null;
		com.esri.arcgisruntime.internal.jni.CoreFileRequest result = new com.esri.arcgisruntime.internal.jni.CoreFileRequest();
		result.handle = handle;
		return result;
	}
	
	/**
	 * This flag is separate from any flag in CoreRequest and guards only the callback teardown in
	 * this class.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	public java.lang.String getFilePath()
	{
		long handle = this.getHandle();
		byte[] stringBytes = com.esri.arcgisruntime.internal.jni.CoreFileRequest.nativeGetFilePath(handle);
		java.lang.String result = null;
		if (stringBytes != null)
			try
			{
				result = new String(stringBytes, "UTF-8");
			}
			catch (UnsupportedEncodingException e)
			{
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		return result;
	}
	
	private static native byte[] nativeGetFilePath(long handle);
	
	private long mPauseRequestCallbackHandle;
	/**
	 * Held weakly so this request does not keep the listener reachable. Once the listener is
	 * collected, onPauseRequest does nothing.
	 */
	private WeakReference<PauseRequestListener> mPauseRequestCallbackListener;
	
	protected void onPauseRequest()
	{
		PauseRequestListener pauseRequestCallbackListener = mPauseRequestCallbackListener != null ? mPauseRequestCallbackListener.get() : null;
		if (pauseRequestCallbackListener != null)
			pauseRequestCallbackListener.onPauseRequest();
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		try
		{
			detachCancelRequestCallback();
		}
		catch (Exception e)
		{
			System.err
			              .println("Error - exception thrown in finalizer of CoreFileRequest.\n" + e.getMessage()
			);
			e.printStackTrace();
		}
		finally
		{
			super.finalize();
		}
	}
	
	@Override
	public void dispose()
	{
		try
		{
			detachCancelRequestCallback();
		}
		finally
		{
			// Placed in finally so that the base dispose runs even if the callback teardown
			// throws.
			super.dispose();
		}
	}
	
	private void detachCancelRequestCallback()
	{
		if (mDisposed.compareAndSet(false, true))
		{
			destroyCancelRequestCallback();
		}
	}
	
	private void destroyCancelRequestCallback()
	{
		releasePauseRequestCallback();
	}
	
	private void releasePauseRequestCallback()
	{
		// Zero means no callback is registered. Both fields are cleared after the native call, so
		// a repeat call skips it.
		if (mPauseRequestCallbackHandle != 0)
		{
			long handle = this.handle;
			long callbackHandle = this.mPauseRequestCallbackHandle;
			nativeDestroyFileRequestPauseRequestCallback(handle, callbackHandle);
			mPauseRequestCallbackHandle = 0;
			mPauseRequestCallbackListener = null;
		}
	}
	
	private static native void nativeDestroyFileRequestPauseRequestCallback(long handle, long callbackHandle);
}
