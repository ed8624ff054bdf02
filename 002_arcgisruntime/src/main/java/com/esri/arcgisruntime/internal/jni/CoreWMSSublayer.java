/*
 * Wraps a native WMS sublayer handle behind the CoreInstanceId and CoreLayerContent interfaces,
 * forwarding visibility, legend, style, name and scale queries to static native methods. A
 * content-changed listener can be registered: the wrapper keeps it through a weak reference and
 * hands itself to native code, which calls back into onSubLayerContentChanged; that method
 * forwards to the listener if it is still reachable. disposeInner unregisters that callback before
 * destroying the native sublayer, and an atomic flag makes dispose and the finalizer release it at
 * most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreWMSSublayer implements CoreInstanceId, CoreLayerContent {
	
	/**
	 * Native handle this wrapper owns; reset to 0 once disposed.
	 */
	protected long mHandle;	

	static {
		ArcGISRuntimeEnvironment.initialize();
	}
	
	/**
	 * Adopts handle: 0 gives null, and any other value becomes the new wrapper's handle, destroyed
	 * later by dispose or finalization. clone relies on this to wrap the copy returned by
	 * nativeClone.
	 */
	public static CoreWMSSublayer createCoreWMSSublayerFromHandle(long handle) {
		CoreWMSSublayer retVal; 

		if (handle != 0) {
			retVal = new CoreWMSSublayer();

			if (retVal.mHandle != 0) 
				CoreWMSSublayer.nativeDestroy(retVal.mHandle);

			retVal.mHandle = handle;
		} else {
			retVal = null;
		}
		return retVal;
	}	

	protected CoreWMSSublayer() {
 	}

	public long getHandle() {
		return mHandle;
	}	

	/**
	 * Registration token returned by nativeSetSubLayerContentChangedCallback; 0 means no callback
	 * is registered, which is what disposeSubLayerContentChangedCallback tests.
	 */
	private long mSubLayerContentChangedCallbackHandle;
	/**
	 * Held weakly, so the caller must keep its own strong reference; once the listener is
	 * collected, callbacks are silently dropped.
	 */
	private WeakReference<CoreSubLayerContentChangedCallbackListener> mSubLayerContentChangedCallbackListener;
    /**
     * Invoked from native code on the object passed to nativeSetSubLayerContentChangedCallback;
     * does nothing if no listener was set or it has been collected.
     */
    @SuppressWarnings("unused") // used in jni
	protected void onSubLayerContentChanged() {
		CoreSubLayerContentChangedCallbackListener listener =(mSubLayerContentChangedCallbackListener != null) ? mSubLayerContentChangedCallbackListener.get() : null;

		if (listener != null)
			listener.subLayerContentChanged();
	}	

	/**
	 * Cached instance id, volatile so a value stored by one thread is seen by others. Threads
	 * racing on the first call may each query native code, but after a value is stored, later
	 * calls return the cache without a native call.
	 */
	private volatile Long mInstanceId;
	@Override
	public Long getInstanceId() {
		if (mInstanceId == null)
			mInstanceId = new Long(CoreWMSSublayer.nativeGetInstanceId(getHandle()));
		return mInstanceId;
	}

	@Override
	public boolean getCanChangeVisibility() {
		return CoreWMSSublayer.nativeGetCanChangeVisibility(getHandle());
	}

	public String getCurrentStyle() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMSSublayer.nativeGetCurrentStyle(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	public void setCurrentStyle(String current_style) {
		CoreWMSSublayer.nativeSetCurrentStyle(getHandle(), current_style);
	}

	@Override
	public boolean getIsVisible() {
		return CoreWMSSublayer.nativeGetIsVisible(getHandle());
	}

	@Override
	public void setIsVisible(boolean is_visible) {
		CoreWMSSublayer.nativeSetIsVisible(getHandle(), is_visible);
	}

	@Override
	public String getName() {
		String retVal = null;
		final byte[] byteArray; 
		byteArray = CoreWMSSublayer.nativeGetName(getHandle());
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (java.io.UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}		
		return retVal;
	}

	@Override
	public boolean getShowInLegend() {
		return CoreWMSSublayer.nativeGetShowInLegend(getHandle());
	}

	@Override
	public void setShowInLegend(boolean show_in_legend) {
		CoreWMSSublayer.nativeSetShowInLegend(getHandle(), show_in_legend);
	}

	@Override
	public CoreArrayObservable getSubLayerContents() {
		return CoreArrayObservable.createCoreArrayObservableFromHandle(CoreWMSSublayer.nativeGetSubLayerContents(getHandle()));
	}

	public CoreWMSLayerInfo getSublayerInfo() {
		return CoreWMSLayerInfo.createCoreWMSLayerInfoFromHandle(CoreWMSSublayer.nativeGetSublayerInfo(getHandle()));
	}

	@Override
	public CoreWMSSublayer clone() {
		return CoreWMSSublayer.createCoreWMSSublayerFromHandle(CoreWMSSublayer.nativeClone(getHandle()));
	}

	/**
	 * Takes a CoreWMSSublayer, so it overloads rather than overrides Object.equals; a null
	 * argument reaches native code as handle 0, where the comparison is made.
	 */
	public boolean equals(CoreWMSSublayer handle_2) {
		return CoreWMSSublayer.nativeEquals(getHandle(), ((handle_2 != null) ? handle_2.getHandle() : 0));
	}

	@Override
	public CoreTask fetchLegendInfos() {
		return CoreTask.createCoreTaskFromHandle(CoreWMSSublayer.nativeFetchLegendInfos(getHandle()));
	}

	@Override
	public boolean isVisibleAtScale(double scale) {
		return CoreWMSSublayer.nativeIsVisibleAtScale(getHandle(), scale);
	}

	@Override
	public void setSubLayerContentChangedCallback(CoreSubLayerContentChangedCallbackListener subLayerContentChangedCallbackListener) {
		// Any earlier registration is removed first, so at most one native callback exists per
		// wrapper; passing null therefore just clears the current listener.
		disposeSubLayerContentChangedCallback();

		if (subLayerContentChangedCallbackListener != null) {
			mSubLayerContentChangedCallbackListener = new WeakReference<CoreSubLayerContentChangedCallbackListener>(subLayerContentChangedCallbackListener);
			// Passes this wrapper, not the listener, to native code; the native side calls
			// onSubLayerContentChanged, which then looks the listener up through the weak
			// reference.
			mSubLayerContentChangedCallbackHandle = nativeSetSubLayerContentChangedCallback(mHandle, this);
		}
	}
	
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	@Override
	protected void finalize() throws Throwable {
		try {
			disposeInner();
		} catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreWMSSublayer.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
			super.finalize();
		}
	}	

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        if (mDisposed.compareAndSet(false /* expected mValue */, true /* new mValue */)) {
			// Callbacks are removed before nativeDestroy because their removal needs the
			// still-valid mHandle.
			disposeCallbacks();
			if (getHandle() != 0)
				CoreWMSSublayer.nativeDestroy(getHandle());
            mHandle = 0;
        }        
    }
	
	private void disposeCallbacks() {
		disposeSubLayerContentChangedCallback();
	}

	private void disposeSubLayerContentChangedCallback() {
		if (mSubLayerContentChangedCallbackHandle != 0) {
			// Clearing the token afterwards makes repeated calls, as from
			// setSubLayerContentChangedCallback followed later by disposeInner, skip the native
			// removal.
			nativeDestroyWMSSublayerSubLayerContentChangedCallback(mHandle, mSubLayerContentChangedCallbackHandle);
			mSubLayerContentChangedCallbackHandle = 0;
			mSubLayerContentChangedCallbackListener = null;
		}
	}

	protected static native void nativeDestroy(long handle);
	private static native long nativeClone(long handle);
	private static native boolean nativeEquals(long handle, long handle_2);
	private static native long nativeFetchLegendInfos(long handle);
	private static native long nativeGetInstanceId(long handle);
	private static native boolean nativeGetCanChangeVisibility(long handle);
	private static native byte[] nativeGetCurrentStyle(long handle);
	private static native void nativeSetCurrentStyle(long handle, String current_style);
	private static native boolean nativeGetIsVisible(long handle);
	private static native void nativeSetIsVisible(long handle, boolean is_visible);
	private static native byte[] nativeGetName(long handle);
	private static native long nativeGetSubLayerContents(long handle);
	private static native boolean nativeGetShowInLegend(long handle);
	private static native void nativeSetShowInLegend(long handle, boolean show_in_legend);
	private static native long nativeGetSublayerInfo(long handle);
	private static native boolean nativeIsVisibleAtScale(long handle, double scale);
	private static native long nativeSetSubLayerContentChangedCallback(long instance, Object changeCallback);
	private static native void nativeDestroyWMSSublayerSubLayerContentChangedCallback(long instance, long callbackHandle);

}
