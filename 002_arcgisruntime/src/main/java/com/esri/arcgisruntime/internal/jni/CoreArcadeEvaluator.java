/*
 * Wraps a native Arcade evaluator, built from an expression and a profile, as a loadable object
 * whose handle every method passes to static native calls. Evaluation and attribute lookups are
 * asynchronous and return CoreTask wrappers. Loading is driven by load, cancel and retry, and is
 * reported through a done-loading callback and a load-status callback, while a third callback
 * passes on requests raised by native code. Each callback keeps a native callback handle plus a
 * weak reference to one listener. Disposal, from dispose or the finalizer, runs once: it removes
 * the callbacks, then destroys the native evaluator and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeEvaluator implements LoadableObject {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    // flag for was disposed()
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // callback handles
    private long mDoneLoadingCallbackHandle;

    /**
     * Held weakly, so registering a listener does not keep it alive. Once the listener is
     * collected, onDoneLoading sees null and disposes the error itself.
     */
    private WeakReference<CoreDoneLoadingCallbackListener> mDoneLoadingCallbackListener;

    /**
     * Nonzero only while a load-status callback is registered with native code;
     * disposeLoadStatusChangedCallback tests it to decide whether to unregister.
     */
    private long mLoadStatusChangedCallbackHandle;

    private WeakReference<LoadStatusListener> mLoadStatusChangedCallbackListener;

    /**
     * Nonzero only while a request-required callback is registered; zero means
     * disposeRequestRequiredCallback makes no native call.
     */
    private long mRequestRequiredCallbackHandle;

    private WeakReference<RequestListener> mRequestRequiredCallbackListener;

    /**
     * Adopts a handle already created by native code; a handle of 0 gives null instead of a
     * wrapper.
     */
    public static CoreArcadeEvaluator createCoreArcadeEvaluatorFromHandle(long handle) {
      CoreArcadeEvaluator result = null;
      if (handle != 0) {
        // create result if input handle was valid
        result = new CoreArcadeEvaluator();
        if (result.mHandle != 0) {
          // handle was already set and "move" is trying to set a new one, destroy the old one
          CoreArcadeEvaluator.nativeDestroy(result.mHandle);
        }
        result.mHandle = handle;
      }
      return result;
    }

    // handle to native object
    protected long mHandle;

    /**
     * Only the factory uses this, and it sets the handle afterwards.
     */
    protected CoreArcadeEvaluator() {

    }

    public CoreArcadeEvaluator(CoreArcadeExpression expression, CoreArcadeProfile profile) {
        // A null expression is passed as handle 0, but a null profile throws NullPointerException
        // here because getValue is called on it first.
        mHandle = nativeCreateWithExpressionAndProfile(( expression != null ? expression.getHandle() : 0 ),profile.getValue());
    }

    // ----------------------------------------------------------------------------------------------------------------
    // native methods
    // ----------------------------------------------------------------------------------------------------------------

    // construction
    private native static long nativeCreateWithExpressionAndProfile(long expression_handle, int profile);

    // getters (properties and collections)

    public long getHandle() {
    return mHandle;
    }

    public CoreArcadeExpression getExpression() {
        return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetExpression(getHandle()));
    }

    private native static long nativeGetExpression(long handle);

    public boolean getIsStable() {
        return nativeGetIsStable(getHandle());
    }

    private native static boolean nativeGetIsStable(long handle);

    @Override
    public CoreError getLoadError() {
        return CoreError.fromHandle(nativeGetLoadError(getHandle()));
    }

    private native static long nativeGetLoadError(long handle);

    @Override
    public LoadState getLoadStatus() {
        return LoadState.fromValue(nativeGetLoadStatus(getHandle()));
    }

    private native static int nativeGetLoadStatus(long handle);

    public CoreArcadeProfile getProfile() {
        return CoreArcadeProfile.fromValue(nativeGetProfile(getHandle()));
    }

    private native static int nativeGetProfile(long handle);

    public CoreArray getProfileVariablesUsed() {
        return CoreArray.fromHandle(nativeGetProfileVariablesUsed(getHandle()));
    }

    private native static long nativeGetProfileVariablesUsed(long handle);

    /**
     * The requestables come back wrapped as an observable array rather than a plain CoreArray.
     */
    public CoreArrayObservable getRequestables() {
        return CoreArrayObservable.wrapObservableHandle(nativeGetRequestables(getHandle()));
    }

    private native static long nativeGetRequestables(long handle);

    // methods (synchronous and asynchronous)

    @Override
    public void cancel() {
        nativeCancelLoad(getHandle());
    }

    private native static void nativeCancelLoad(long handle);

    /**
     * Starts evaluation in native code and returns at once with a task for the pending result.
     * Null profile variables are sent as handle 0.
     */
    public CoreTask evaluateAsync(CoreDictionary profile_variables) {
        return CoreTask.createCoreTaskFromHandle(nativeEvaluateAsync(getHandle(),( profile_variables != null ? profile_variables.getHandle() : 0 )));
    }

    private native static long nativeEvaluateAsync(long handle, long profile_variables_handle);

    /**
     * The variable name goes to native code as a Java string; a null feature table becomes handle
     * 0.
     */
    public CoreTask getAttributesUsingFeatureTableAsync(String variable_name, CoreFeatureTable attribute_name_source) {
        return CoreTask.createCoreTaskFromHandle(nativeGetAttributesUsingFeatureTableAsync(getHandle(),variable_name,( attribute_name_source != null ? attribute_name_source.getHandle() : 0 )));
    }

    private native static long nativeGetAttributesUsingFeatureTableAsync(long handle, String variable_name, long attribute_name_source_handle);

    public CoreTask getAttributesUsingGeoElementAsync(String variable_name, CoreElement attribute_name_source) {
        return CoreTask.createCoreTaskFromHandle(nativeGetAttributesUsingGeoElementAsync(getHandle(),variable_name,( attribute_name_source != null ? attribute_name_source.getHandle() : 0 )));
    }

    private native static long nativeGetAttributesUsingGeoElementAsync(long handle, String variable_name, long attribute_name_source_handle);

    @Override
    public void load() {
        nativeLoad(getHandle());
    }

    private native static void nativeLoad(long handle);

    // ----------------------------------------------------------------------------------------------------------------
    // java methods
    // ----------------------------------------------------------------------------------------------------------------

    // cleanup any defined callbacks
    private void disposeCallbacks() {
        // Each helper returns without a native call when its callback handle is 0, so this works
        // even if none of the three callbacks were registered.
        disposeDoneLoadingCallback();
        disposeLoadStatusChangedCallback();
        disposeRequestRequiredCallback();
    }

    // callback implementation
    protected void onDoneLoading(long load_error) {
      // The error is wrapped before the listener is checked, so the wrapper can be released when
      // nobody receives it.
      CoreError load_error_wrapper = CoreError.fromHandle(load_error);
      CoreDoneLoadingCallbackListener listener = (mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null);
      if(listener != null) {
        listener.doneLoading(load_error_wrapper);
      } else if(load_error_wrapper != null) {
        // With no live listener the wrapper would otherwise go unused, so it is disposed here.
        load_error_wrapper.dispose();
      }
    }

    protected void onLoadStatusChanged(int load_status) {
      LoadStatusListener listener = (mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null);
      if(listener != null) {
        // The raw int from native code is mapped to LoadState only when a listener is present.
        listener.loadStatusChanged(LoadState.fromValue(load_status));
      }
    }

    protected void onRequestRequired(long request) {
      CoreRequest request_wrapper = CoreRequest.createFromHandle(request);
      RequestListener listener = (mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null);
      if(listener != null) {
        listener.onRequest(request_wrapper);
      } else if(request_wrapper != null) {
        // Disposed when no listener takes it, the same way onDoneLoading handles an unclaimed
        // error.
        request_wrapper.dispose();
      }
    }

    @Override
    public void retry() {
        nativeRetryLoad(getHandle());
    }

    private native static void nativeRetryLoad(long handle);

    @Override
    public void addUpdateListener(CoreDoneLoadingCallbackListener doneLoadingCallbackListener) {
      // ensure existing callback is disposed
      disposeDoneLoadingCallback();
      // The old callback is always unregistered first, so at most one done-loading listener
      // exists, and passing null leaves none. Example: adding A, then B, destroys A's native
      // callback before B's weak reference is stored.
      if(doneLoadingCallbackListener != null) {
        // call native set callback
        mDoneLoadingCallbackListener = new WeakReference<CoreDoneLoadingCallbackListener>(doneLoadingCallbackListener);
        // The evaluator itself, not the listener, goes to native code. The returned handle is kept
        // so disposeDoneLoadingCallback can unregister it later.
        mDoneLoadingCallbackHandle = nativeSetDoneLoadingCallback(mHandle, CoreArcadeEvaluator.this);
      }
    }

    private native static long nativeSetDoneLoadingCallback(long handle, Object listener);

    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedCallbackListener) {
      // ensure existing callback is disposed
      disposeLoadStatusChangedCallback();
      // Same replace-then-register order as addUpdateListener; passing null only clears the
      // previous load-status callback.
      if(loadStatusChangedCallbackListener != null) {
        // call native set callback
        mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusListener>(loadStatusChangedCallbackListener);
        // The handle returned here is what disposeLoadStatusChangedCallback later passes back to
        // native code.
        mLoadStatusChangedCallbackHandle = nativeSetLoadStatusChangedCallback(mHandle, CoreArcadeEvaluator.this);
      }
    }

    private native static long nativeSetLoadStatusChangedCallback(long handle, Object listener);

    @Override
    public void register(RequestListener requestRequiredCallbackListener) {
      // ensure existing callback is disposed
      disposeRequestRequiredCallback();
      // Same replace-then-register order; a null listener only removes the previous request
      // callback.
      if(requestRequiredCallbackListener != null) {
        // call native set callback
        mRequestRequiredCallbackListener = new WeakReference<RequestListener>(requestRequiredCallbackListener);
        mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(mHandle, CoreArcadeEvaluator.this);
      }
    }

    private native static long nativeSetRequestRequiredCallback(long handle, Object listener);

    // override finalize()
    @Override
    protected void finalize() throws Throwable {
    try {
      // Runs the same once-only disposal as dispose. Any exception is printed instead of thrown,
      // and super.finalize still runs in the finally block.
      disposeInner();
      } catch (Exception e) {
    		// no good option here - it's bad to throw from a finalizer and there's no errors channel to send it out on.
    		System.err.println("Error - exception thrown in finalizer of CoreArcadeEvaluator.\n" + e.getMessage());
                e.printStackTrace();
            } finally {
        super.finalize();
        }
    }

    // call dispose() method
    public void dispose() {
      disposeInner();
    }

    /**
     * compareAndSet lets only the first of dispose or finalize do the work; every later call,
     * including a concurrent one, finds the flag already true and does nothing.
     */
    private void disposeInner() {
        // call native dispose when the mDisposed flag has never been set (is false)
        if (mDisposed.compareAndSet(false, true)) {
        	// Callbacks must go first because their native removal calls take mHandle, which is
        	// zeroed below.
        	disposeCallbacks();
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After this point getters pass handle 0 to native code instead of the destroyed
            // handle.
            mHandle = 0;
        }
    }

    // clean up the callback, if it was set
    private void disposeDoneLoadingCallback() {
      if(mDoneLoadingCallbackHandle != 0)
      {
        // The removal needs both the evaluator handle and the callback handle. Clearing both
        // fields afterwards lets a later addUpdateListener register afresh.
        nativeDestroyArcadeEvaluatorDoneLoadingCallback(mHandle, mDoneLoadingCallbackHandle);
        mDoneLoadingCallbackHandle = 0;
        mDoneLoadingCallbackListener = null;
      }
    }

    private native static void nativeDestroyArcadeEvaluatorDoneLoadingCallback(long handle, long callback_handle);

    // clean up the callback, if it was set
    private void disposeLoadStatusChangedCallback() {
      if(mLoadStatusChangedCallbackHandle != 0)
      {
        // Same removal pattern as disposeDoneLoadingCallback, for the load-status callback.
        nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(mHandle, mLoadStatusChangedCallbackHandle);
        mLoadStatusChangedCallbackHandle = 0;
        mLoadStatusChangedCallbackListener = null;
      }
    }

    private native static void nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(long handle, long callback_handle);

    // clean up the callback, if it was set
    private void disposeRequestRequiredCallback() {
      if(mRequestRequiredCallbackHandle != 0)
      {
        // Same removal pattern, for the request-required callback.
        nativeDestroyArcadeEvaluatorRequestRequiredCallback(mHandle, mRequestRequiredCallbackHandle);
        mRequestRequiredCallbackHandle = 0;
        mRequestRequiredCallbackListener = null;
      }
    }

    private native static void nativeDestroyArcadeEvaluatorRequestRequiredCallback(long handle, long callback_handle);

    // destroys a native version of this object, the dispose method above should be used
    protected native static void nativeDestroy(long handle);
}
