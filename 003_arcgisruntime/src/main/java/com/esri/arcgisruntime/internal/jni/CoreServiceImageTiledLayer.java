/*
 * Extends CoreImageTiledLayer with a tile-request callback. Native code calls onTileRequest with a
 * tile-key handle, which is forwarded to a weakly held listener. The a(key, URL, headers) method
 * then sends a URL and headers for that key back to native code. Callback registration is removed
 * at most once, by either O() or finalization, and O() then continues to the superclass's own
 * disposal.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceImageTiledLayer extends CoreImageTiledLayer {

	/**
	 * A nonzero value means native code holds a generate-request registration that g must destroy.
	 */
	private long mGenerateRequestCallbackHandle;
	/**
	 * Held weakly so that the layer does not keep the listener alive.
	 */
	private WeakReference<fy> mGenerateRequestCallbackListener;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	public static CoreServiceImageTiledLayer b(long handle) {
		CoreServiceImageTiledLayer layer = null;
		if (handle != 0) {
			layer = new CoreServiceImageTiledLayer();
			layer.a = handle;
		}
		return layer;
	}

	protected CoreServiceImageTiledLayer() {
	}

	public CoreServiceImageTiledLayer(
			CoreTileInfo tileInfo,
			CoreEnvelope fullExtent) {
		a = nativeCreateWithInfoFullExtent(
				tileInfo != null ? tileInfo.a() : 0,
				fullExtent != null ? fullExtent.m() : 0);
	}

	/**
	 * Without a live listener, the wrapped tile key's e method is called so that the key is not
	 * left unhandled.
	 */
	protected void onTileRequest(long tileKey) {
		CoreTileKey tileKeyPointer = CoreTileKey.a(tileKey);
		fy strongCallbackPointer = null;
		if (mGenerateRequestCallbackListener != null) {
			strongCallbackPointer = mGenerateRequestCallbackListener.get();
		}
		if (strongCallbackPointer != null) {
			strongCallbackPointer.a(tileKeyPointer);
		} else {
			if (tileKeyPointer != null) {
				tileKeyPointer.e();
			}
		}
	}

    public void a(fy callbackListener) {
		// Removes any earlier registration, so a null listener leaves the layer with no callback.
		g();
		if (callbackListener != null) {
			mGenerateRequestCallbackListener = new WeakReference<fy>(callbackListener);
			mGenerateRequestCallbackHandle = nativeSetGenerateRequestCallback(a, this);
		}
	}

	public void a(
			CoreTileKey key,
			String URLOpt,
			CoreStringDictionary headersOpt) {
		// A null key or headers object becomes handle 0, while URLOpt is passed through as is,
		// null included.
		nativeSetRequest(
				A(),
				key != null ? key.a() : 0,
				URLOpt,
				headersOpt != null ? headersOpt.a() : 0);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			a();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceImageTiledLayer.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * The callback teardown runs inside try, so super.O() still runs if it throws.
	 */
	@Override
	public void O() {
		try {
			a();
		} finally {
			super.O();
		}
	}

	private void a() {
		// The flag is shared by finalize and O(), so the teardown happens only once whichever runs
		// first.
		if (mDisposed.compareAndSet(false, true)) {
			b();
		}
	}

	private void b() {
		g();
	}

	private void g() {
		if (mGenerateRequestCallbackHandle != 0) {
			nativeDestroyServiceImageTiledLayerGenerateRequestCallback(a, mGenerateRequestCallbackHandle);
			mGenerateRequestCallbackHandle = 0;
			mGenerateRequestCallbackListener = null;
		}
	}


	private static native long nativeCreateWithInfoFullExtent(
			long tileInfoHandle,
			long fullExtentHandle);

	private static native long nativeSetGenerateRequestCallback(
			long handle,
			Object callbackListener);

	private static native void nativeDestroyServiceImageTiledLayerGenerateRequestCallback(
			long handle,
			long callbackHandle);

	private static native void nativeSetRequest(
			long handle,
			long tileKeyHandle,
			String URLOpt,
			long headersOpt);
}
