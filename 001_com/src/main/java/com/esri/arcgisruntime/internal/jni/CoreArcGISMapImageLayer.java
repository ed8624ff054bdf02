/*
 * Wraps a native map image layer, created from an item or a URI or bound to an existing handle by
 * fromHandle, and adds a full-time-extent-changed callback on top of the inherited layer handle.
 * Property methods pass getHandle to static natives and wrap or decode the results. The
 * TimeExtentProvider methods map onto native calls by position: isStartOpen reads the
 * time-filtering-enabled flag, isEndOpen the supports-time-filtering flag, getStartTime the time
 * interval, and getEndTime and setEndTime the time offset. setTimeExtent registers a weakly held
 * listener; dispose or finalize tears the callback down once, then runs the superclass step.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcGISMapImageLayer extends CoreImageAdjustmentLayer implements TimeExtentProvider {

	/**
	 * Set by whichever of dispose or finalize comes first; it gates only releaseCallback, while
	 * dispose still calls super.dispose every time.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Id returned by native registration; 0 means no callback is registered, and teardown resets
	 * it to 0.
	 */
	private long mFullTimeExtentChangedCallbackHandle;
	/**
	 * Weak, so registering a listener does not keep it alive; once it is collected,
	 * onFullTimeExtentChanged does nothing.
	 */
	private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;

	/**
	 * Returns null for 0; otherwise a wrapper built with the private constructor takes the given
	 * handle.
	 */
	public static CoreArcGISMapImageLayer fromHandle(long handle) {
		CoreArcGISMapImageLayer boundCoreArcGISMapImageLayer = null;
		if( handle != 0L ) {
			boundCoreArcGISMapImageLayer = new CoreArcGISMapImageLayer();
			if( boundCoreArcGISMapImageLayer.handle != 0L ) {
				nativeDestroy(boundCoreArcGISMapImageLayer.handle);
			}
			boundCoreArcGISMapImageLayer.handle = handle;
		}
		return boundCoreArcGISMapImageLayer;
	}

	private CoreArcGISMapImageLayer() {
		// noop
	}

	/**
	 * A null item is sent as handle 0 to native creation.
	 */
	public CoreArcGISMapImageLayer(CoreItem item) {
		handle = nativeCreateWithItem(item != null ? item.getHandle() : 0);
	}

	/**
	 * The URI String goes to native code unchanged, and the returned handle is stored in the
	 * inherited field.
	 */
	public CoreArcGISMapImageLayer(String URI) {
		handle = nativeCreateWithURI(URI);
	}

	/**
	 * Returns the URI decoded from UTF-8, or null when the native side returns null. It frees
	 * nothing; cleanup is done by releaseCallbackOnce.
	 */
	public String getUri() {
		String string = null;
		byte[] u8BytesString = nativeGetURI(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	@Override
	public CoreTimeExtent getTimeExtent() {
		return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(getHandle()));
	}

	public String getGeodatabaseVersion() {
		String string = null;
		byte[] u8BytesString = nativeGetGeodatabaseVersion(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	public void setGeodatabaseVersion(String value) {
		nativeSetGeodatabaseVersion(getHandle(), value);
	}

	public MapImageFormat getImageFormat() {
		return MapImageFormat.fromValue(nativeGetImageFormat(getHandle()));
	}

	/**
	 * value must not be null: value.getValue() runs before the native call, so null throws
	 * NullPointerException.
	 */
	public void setImageFormat(MapImageFormat value) {
		nativeSetImageFormat(getHandle(), value.getValue());
	}

	@Override
	public boolean isStartOpen() {
		// Reads the native time-filtering-enabled flag; setStartOpen writes that same native
		// setter.
		return nativeGetIsTimeFilteringEnabled(getHandle());
	}

	@Override
	public void setStartOpen(boolean value) {
		nativeSetIsTimeFilteringEnabled(getHandle(), value);
	}

	public CoreVector getSublayers() {
		return CoreVector.fromHandle(nativeGetMapImageSublayers(getHandle()));
	}

	public CoreArcGISMapServiceInfo getMapServiceInfo() {
		return CoreArcGISMapServiceInfo.wrap(nativeGetMapServiceInfo(getHandle()));
	}

	public long getRefreshInterval() {
		return nativeGetRefreshInterval(getHandle());
	}

	public void setRefreshInterval(long value) {
		nativeSetRefreshInterval(getHandle(), value);
	}

	@Override
	public boolean isEndOpen() {
		return nativeGetSupportsTimeFiltering(getHandle());
	}

	public CoreArray getTables() {
		return CoreArray.fromHandle(nativeGetTables(getHandle()));
	}

	@Override
	public CoreTimeValue getStartTime() {
		// Reads the native time interval and wraps it as a CoreTimeValue.
		return CoreTimeValue.fromHandle(nativeGetTimeInterval(getHandle()));
	}

	@Override
	public CoreTimeValue getEndTime() {
		return CoreTimeValue.fromHandle(nativeGetTimeOffset(getHandle()));
	}

	@Override
	public void setEndTime(CoreTimeValue value) {
		// Writes the native time offset; null sends 0, and the handle comes from getNativeHandle
		// rather than getHandle.
		nativeSetTimeOffset(getHandle(), value != null ? value.getNativeHandle() : 0);
	}

	/**
	 * Loading runs through the returned task rather than blocking this call.
	 */
	public CoreTask loadTablesAndLayers() {
		return CoreTask.fromPointer(nativeLoadTablesAndLayers(getHandle()));
	}

	/**
	 * Runs the listener only if one is set and not yet collected; otherwise it returns without
	 * effect.
	 */
	protected void onFullTimeExtentChanged() {
		FullTimeExtentChangedListener2 listener = ( mFullTimeExtentChangedCallbackListener != null) ? mFullTimeExtentChangedCallbackListener.get() : null;
		if( listener != null ) {
			listener.onChanged();
		}
	}

	public void resetSublayers() {
		nativeResetSublayers(getHandle());
	}

	@Override
	public void setTimeExtent(FullTimeExtentChangedListener2 listener) {
		// Any earlier registration is destroyed first, so at most one native callback exists per
		// layer; passing null just clears it.
		destroyFullTimeExtentChangedCallback();

		if( listener != null ) {
			mFullTimeExtentChangedCallbackListener = new WeakReference<FullTimeExtentChangedListener2>(listener);
			// Uses the raw handle field and passes this wrapper to native code; the returned id is
			// kept for later teardown.
			mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// Only the callback is torn down here; errors are printed, and super.finalize still
			// runs.
			releaseCallbackOnce();
		} catch( Exception e ) {
			System.err.println(
					"Error - exception thrown in finalizer of CoreArcGISMapImageLayer.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * releaseCallbackOnce runs first, and the finally ensures super.dispose() runs even if callback
	 * teardown throws.
	 */
	@Override
	public void dispose() {
		try {
			releaseCallbackOnce();
		} finally {
			super.dispose();
		}
	}

	/**
	 * The flag makes callback teardown happen once, whether dispose or the finalizer comes first.
	 */
	private void releaseCallbackOnce() {
		// A call after dispose finds the flag already set and skips teardown.
		if( mDisposed.compareAndSet(false, true) ) {

			// release callback(s)
			releaseCallback();
		}
	}

	private void releaseCallback() {
		destroyFullTimeExtentChangedCallback();
	}

	private void destroyFullTimeExtentChangedCallback() {
		// Does nothing when no id is held; otherwise it destroys the native registration and drops
		// the listener reference so neither outlives it.
		if( mFullTimeExtentChangedCallbackHandle != 0L ) {
			nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(handle,
					mFullTimeExtentChangedCallbackHandle);
			mFullTimeExtentChangedCallbackHandle = 0L;
			mFullTimeExtentChangedCallbackListener = null;
		}
	}

	private static native long nativeCreateWithItem(long item);

	private static native long nativeCreateWithURI(String URI);

	private static native long nativeGetFullTimeExtent(long handle);

	private static native byte[] nativeGetGeodatabaseVersion(long handle);

	private static native int nativeGetImageFormat(long handle);

	private static native boolean nativeGetIsTimeFilteringEnabled(long handle);

	private static native long nativeGetMapImageSublayers(long handle);

	private static native long nativeGetMapServiceInfo(long handle);

	private static native long nativeGetRefreshInterval(long handle);

	private static native boolean nativeGetSupportsTimeFiltering(long handle);

	private static native long nativeGetTables(long handle);

	private static native long nativeGetTimeInterval(long handle);

	private static native long nativeGetTimeOffset(long handle);

	private static native byte[] nativeGetURI(long handle);

	private static native long nativeLoadTablesAndLayers(long handle);

	private static native void nativeResetSublayers(long handle);

	/**
	 * Receives this wrapper as an Object together with the layer handle and returns the
	 * registration id.
	 */
	private static native long nativeSetFullTimeExtentChangedCallback(long handle, Object nativeInstance);

	private static native void nativeDestroyArcGISMapImageLayerFullTimeExtentChangedCallback(long handle, long id);

	private static native void nativeSetGeodatabaseVersion(long handle, String value);

	private static native void nativeSetImageFormat(long handle, int value);

	private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean value);

	private static native void nativeSetRefreshInterval(long handle, long value);

	private static native void nativeSetTimeOffset(long handle, long value);

}
