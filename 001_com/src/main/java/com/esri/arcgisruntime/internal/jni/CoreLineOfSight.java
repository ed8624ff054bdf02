/*
 * Adds target-visibility tracking to an analysis object held by CoreAnalysis. A caller registers a
 * listener, and this object is then handed to native code together with the analysis handle.
 * Visibility changes that arrive through onTargetVisibilityChanged are converted to
 * LineOfSightVisibility and forwarded to that listener. Line width and the obstructed and visible
 * colours are set and read without a handle, so they are not held per object. The finalizer
 * removes the native callback registration once, before the superclass finalizer runs.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLineOfSight extends CoreAnalysis {

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	private long mTargetVisibilityChangedCallbackHandle;
	/**
	 * Held weakly, so registering a listener does not keep it alive; once it has been collected,
	 * visibility changes are dropped.
	 */
	private WeakReference<ResultListener2> mTargetVisibilityChangedCallbackListener;
	
	
	protected CoreLineOfSight() {}

	
	public LineOfSightVisibility getTargetVisibility() {
		return LineOfSightVisibility.fromValue(nativeGetTargetVisibility(getHandle()));
	}
	private static native int nativeGetTargetVisibility(long handle);

	public static float getLineWidth() {
		return nativeGetLineWidth();
	}
	private static native float nativeGetLineWidth();

	public static CoreColor getObstructedColor() {
		return CoreColor.fromHandle(nativeGetObstructedColor());
	}
	private static native long nativeGetObstructedColor();

	public static CoreColor getVisibleColor() {
		return CoreColor.fromHandle(nativeGetVisibleColor());
	}
	private static native long nativeGetVisibleColor();

	/**
	 * Reads the weak reference once into a local, so the null check and the call use the same
	 * object.
	 */
	protected void onTargetVisibilityChanged(int result) {
		ResultListener2 listener = (mTargetVisibilityChangedCallbackListener != null) ? mTargetVisibilityChangedCallbackListener.get() : null;
	    if(listener != null) {
	      listener.onResult(LineOfSightVisibility.fromValue(result));
	    }		
	}

	public static void setLineWidth(float lineWidth) {
		nativeSetLineWidth(lineWidth);
	}
	private static native void nativeSetLineWidth(float width);

	public static void setObstructedColor(CoreColor color) {
		nativeSetObstructedColor(color != null ? color.getHandle() : 0L);
	}
	private static native void nativeSetObstructedColor(long color);

	public void setTargetVisibilityListener(ResultListener2 listener) {
		// Dropping any existing registration first keeps at most one native callback per object; a
		// null listener just clears it.
		unregisterCallback();
	    if(listener != null) {
	    	mTargetVisibilityChangedCallbackListener = new WeakReference<ResultListener2>(listener);
	    	mTargetVisibilityChangedCallbackHandle = nativeSetTargetVisibilityChangedCallback(handle, this);
	    }    
	}
	private static native long nativeSetTargetVisibilityChangedCallback(long handle, Object listener);

	public static void setVisibleColor(CoreColor color) {
		nativeSetVisibleColor(color != null ? color.getHandle() : 0L);
	}
	private static native void nativeSetVisibleColor(long color);

	@Override
	protected void finalize() throws Throwable {
		try {
			disposeCallbacks();
		} 
		catch(Exception logged) {
			System.err.println("Error - exception thrown in finalizer of CoreLineOfSight.\n"+logged.getMessage());
			logged.printStackTrace();
		}
		finally {
			super.finalize();
		}
	}

	private void disposeCallbacks() {
		// The flag limits the unregister to one run per object.
		if(mDisposed.compareAndSet(false, true)) 
			releaseCallback();
	}

	private void releaseCallback() {
		unregisterCallback();
	}

	private void unregisterCallback() {
		if(mTargetVisibilityChangedCallbackHandle != 0L) {
			nativeDestroyLineOfSightTargetVisibilityChangedCallback(handle, mTargetVisibilityChangedCallbackHandle);
			mTargetVisibilityChangedCallbackHandle = 0L;
			mTargetVisibilityChangedCallbackListener = null;
		}
	}
	private static native void nativeDestroyLineOfSightTargetVisibilityChangedCallback(long handle, long callbackHandle);
}
