/*
 * Wraps a native service-area task held by the long handle in field a, created from a URL by the
 * public constructor. Every other method passes that handle to a static native function, and any
 * handle it returns is wrapped through the matching class's factory. Loading is driven by the
 * load, cancel and retry calls, and results come back through three callbacks that native code
 * invokes on this object. Each callback forwards to a listener held only weakly. Finalization
 * removes every callback registration and then destroys the native task, at most once, guarded by
 * an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceAreaTask implements da{
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Native handle; 0 means there is no native object, either because the protected constructor
	 * was used or because g has already run.
	 */
	protected long a;

	/**
	 * Registration token from native code; a nonzero value means a done-loading callback is live
	 * and must be destroyed before re-registering or disposing.
	 */
	private long mDoneLoadingCallbackHandle;
	/**
	 * Held weakly so that registering does not keep the listener reachable; once it is collected,
	 * onDoneLoading falls back to the else branch.
	 */
	private WeakReference<ag> mDoneLoadingCallbackListener;
	private long mLoadStatusChangedCallbackHandle;
	private WeakReference<cz> mLoadStatusChangedCallbackListener;
	private long mRequestRequiredCallbackHandle;
	private WeakReference<eg> mRequestRequiredCallbackListener;
	/**
	 * Lets g run its teardown only for the first caller, even if it is reached more than once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Leaves the handle at 0 so that subclasses can assign it later.
	 */
	protected CoreServiceAreaTask() {
		a = 0;
	}

	public CoreServiceAreaTask(
			String URL,
			CoreLocalizedResources localizedResourcesOpt) {
		// A null localized-resources argument is sent to native code as handle 0.
		a = nativeCreateWithURL(
                URL,
				localizedResourcesOpt != null ?
						localizedResourcesOpt.a() :
						0);
	}

	public long a() {
		return a;
	}

	@Override
	public CoreError d() {
		return CoreError.a(nativeGetLoadError(a()));
	}

	@Override
	public cy e() {
		return cy.a(nativeGetLoadStatus(a()));
	}

	public CoreServiceAreaTaskInfo b() {
		return CoreServiceAreaTaskInfo.a(nativeGetServiceAreaTaskInfo(a()));
	}

	@Override
	public void f() {
		nativeCancelLoad(a());
	}

	public CoreTask c() {
		// Returns at once with the pending operation wrapped as a CoreTask; the parameters
		// themselves are not produced here.
		return CoreTask.a(nativeCreateDefaultParametersAsync(a()));
	}

	@Override
	public void h() {
		nativeLoad(a());
	}

	/**
	 * Invoked from native code with a raw error handle. If there is no registered or live
	 * listener, the wrapped error is passed to its own g method instead of being dropped.
	 */
	protected void onDoneLoading(long error) {
		CoreError errorPointer = CoreError.a(error);
		ag strongCallbackPointer = null;
		if (mDoneLoadingCallbackListener != null) {
			strongCallbackPointer = mDoneLoadingCallbackListener.get();
		}
		if (strongCallbackPointer != null) {
			strongCallbackPointer.a(errorPointer);
		} else {
			if (errorPointer != null) {
				errorPointer.g();
			}
		}
	}

	/**
	 * The status is a plain int with nothing to release, so unlike the other callbacks there is no
	 * fallback branch.
	 */
	protected void onLoadStatusChanged(int loadStatus) {
		cz strongCallbackPointer = null;
		if (mLoadStatusChangedCallbackListener != null) {
			strongCallbackPointer = mLoadStatusChangedCallbackListener.get();
		}
		if (strongCallbackPointer != null) {
			strongCallbackPointer.a(cy.a(loadStatus));
		}
	}

	/**
	 * Same pattern as onDoneLoading: without a live listener, the wrapped request's b method is
	 * called rather than leaving it unhandled.
	 */
	protected void onRequestRequired(long request) {
		CoreRequest requestPointer = CoreRequest.b(request);
		eg strongCallbackPointer = null;
		if (mRequestRequiredCallbackListener != null) {
			strongCallbackPointer = mRequestRequiredCallbackListener.get();
		}
		if (strongCallbackPointer != null) {
			strongCallbackPointer.a(requestPointer);
		} else {
			if (requestPointer != null) {
				requestPointer.b();
			}
		}
	}

	@Override
	public void j() {
		nativeRetryLoad(a());
	}

	@Override
	public void a(ag doneLoadingListener) {
		// Clears any earlier registration first, so passing null simply unregisters.
		k();
		if (doneLoadingListener != null) {
			mDoneLoadingCallbackListener = new WeakReference<ag>(doneLoadingListener);
			// Native code keeps this object and calls onDoneLoading on it; the returned token is
			// kept so that k can undo the registration.
			mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(a, this);
		}
	}

	@Override
	public void a(cz loadStatusChangedListener) {
		l();
		if (loadStatusChangedListener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<cz>(loadStatusChangedListener);
			mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(a, this);
		}
	}

	@Override
	public void a(eg requestRequiredListener) {
		m();
		if (requestRequiredListener != null) {
			mRequestRequiredCallbackListener = new WeakReference<eg>(requestRequiredListener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(a, this);
		}
	}

	public void a(CoreResourceProvider resourceProvider) {
		// A null provider is sent as handle 0.
		nativeSetResourceProvider(a(), resourceProvider != null ? resourceProvider.a() : 0);
	}

	public CoreTask a(
			CoreServiceAreaParameters serviceAreaParameters) {
		// Null parameters are sent as handle 0; the solve runs asynchronously and its pending work
		// comes back as a CoreTask.
		return CoreTask.a(nativeSolveServiceAreaAsync(
                a(),
                serviceAreaParameters != null ? serviceAreaParameters.a() : 0));
	}

	@Override
	protected void finalize() throws Throwable {
		// Any exception from disposal is printed to stderr and swallowed, so super.finalize still
		// runs in the finally block.
		try {
			g();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceAreaTask.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void g() {
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks go first because their destroy calls need the task handle a, which is
			// zeroed below.
			i();
			if (a() != 0) {
				nativeDestroy(a());
			}
			// Zeroed so that later a() calls return 0 rather than a destroyed pointer.
			a = 0;
		}
	}

	private void i() {
		k();
		l();
		m();
	}

	private void k() {
		// A token of 0 means nothing is registered, so k, l and m are harmless to call repeatedly.
		if (mDoneLoadingCallbackHandle != 0) {
			nativeDestroyServiceAreaTaskDoneLoadingCallback(a, mDoneLoadingCallbackHandle);
			mDoneLoadingCallbackHandle = 0;
			mDoneLoadingCallbackListener = null;
		}
	}

	private void l() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			nativeDestroyServiceAreaTaskLoadStatusChangedCallback(a, mLoadStatusChangedCallbackHandle);
			mLoadStatusChangedCallbackHandle = 0;
			mLoadStatusChangedCallbackListener = null;
		}
	}

	private void m() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyServiceAreaTaskRequestRequiredCallback(a, mRequestRequiredCallbackHandle);
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}


	private static native void nativeCancelLoad(
			long handle);

	private static native long nativeCreateDefaultParametersAsync(
			long handle);

	private static native long nativeCreateWithURL(
			String URL,
			long localizedResourcesHandleOpt);

	private static native void nativeDestroy(
			long handle);

	private static native long nativeGetLoadError(
			long handle);

	private static native int nativeGetLoadStatus(
			long handle);

	private static native long nativeGetServiceAreaTaskInfo(
			long handle);

	private static native void nativeLoad(
			long handle);

	private static native void nativeRetryLoad(
			long handle);

	private static native long nativeSetDoneLoadingCallback(
			long handle,
			Object doneLoadingListener);

	private static native void nativeDestroyServiceAreaTaskDoneLoadingCallback(
			long handle,
			long callbackHandle);

	private static native long nativeSetLoadStatusChangedCallback(
			long handle,
			Object loadStatusChangedListener);

	private static native void nativeDestroyServiceAreaTaskLoadStatusChangedCallback(
			long handle,
			long callbackHandle);

	private static native long nativeSetRequestRequiredCallback(
			long handle,
			Object requestRequiredListener);

	private static native void nativeDestroyServiceAreaTaskRequestRequiredCallback(
			long handle,
			long callbackHandle);

	private static native void nativeSetResourceProvider(
			long handle,
			long resourceProviderHandle);

	private static native long nativeSolveServiceAreaAsync(
			long handle,
			long serviceAreaParametersHandle);
}
