/*
 * Creates a native localized-resources object and relays its supported-languages callback to one
 * Java listener. Registering a listener records a native callback handle and passes this object as
 * owner, so native code calls back into onGetSupportedLanguages with a pointer that is wrapped and
 * handed on. The listener is held only weakly. Finalization unregisters the callback before
 * destroying the native object.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocalizedResources {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long nativePointer;

	public CoreLocalizedResources() {
		nativePointer = nativeCreate();
	}

	public long getNativePointer() {
		return nativePointer;
	}

	/**
	 * The listener is held weakly, so registering it does not keep it alive. Once it is collected,
	 * callbacks fall through to the dispose branch.
	 */
	private WeakReference<GetSupportedLanguagesCallback> mGetSupportedLanguagesCallbackListener;
	/**
	 * A nonzero value means a native registration exists. Zero means none.
	 */
	private long mGetSupportedLanguagesCallbackHandle;

	/**
	 * Called from native code. If a listener is present, it receives the wrapped resource and
	 * becomes responsible for disposing it. If there is no live listener, the resource is disposed
	 * here so its native memory is not left unowned. A zero pointer wraps to null and is passed on
	 * as null.
	 */
	protected void onGetSupportedLanguages(long native_supported_languages) {
		CoreLocalizedResource supported_languages = CoreLocalizedResource.fromPointer(native_supported_languages);
		GetSupportedLanguagesCallback listener = mGetSupportedLanguagesCallbackListener != null ? mGetSupportedLanguagesCallbackListener.get() : null;
		if (listener != null) {
			listener.onSupportedLanguages(supported_languages);
		} else {
			if (supported_languages != null)
				supported_languages.dispose();
		}
	}

	public void setGetSupportedLanguagesCallback(GetSupportedLanguagesCallback listener) {
		// Any previous registration is torn down first, so at most one native callback is active.
		// Passing null just clears the current one.
		destroyGetSupportedLanguagesCallback();
		if (listener != null) {
			mGetSupportedLanguagesCallbackListener = new WeakReference<>(listener);
			// this is handed over as the owner so native code can invoke onGetSupportedLanguages
			// on this instance.
			mGetSupportedLanguagesCallbackHandle = nativeSetGetSupportedLanguagesCallback(nativePointer, this);
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreLocalizedResources.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Private, so in the shown code it runs only from the finalizer.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are unregistered before nativeDestroy because unregistering needs the
			// still-valid native pointer.
			releaseCallbacks();
			if (getNativePointer() != 0) {
				nativeDestroy(getNativePointer());
			}
			nativePointer = 0;
		}
	}

	private void releaseCallbacks() {
		destroyGetSupportedLanguagesCallback();
	}

	private void destroyGetSupportedLanguagesCallback() {
		// The zero-handle check makes repeated calls harmless, for example from a setter and then
		// from dispose.
		if (mGetSupportedLanguagesCallbackHandle != 0) {
			nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(nativePointer, mGetSupportedLanguagesCallbackHandle);
			mGetSupportedLanguagesCallbackHandle = 0;
			mGetSupportedLanguagesCallbackListener = null;
		}
	}

	private native static long nativeCreate();

	private static native void nativeDestroy(long native_pointer);

	private native static long nativeSetGetSupportedLanguagesCallback(long native_pointer, Object owner);

	private static native void nativeDestroyLocalizedResourcesGetSupportedLanguagesCallback(long native_pointer, long callback_handle);

}
