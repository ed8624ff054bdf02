/*
 * Wraps a native task object that is addressed by a long pointer. Its cancel, done, canceled,
 * element and error state are read through static native calls that each take the pointer.
 * Instances come from fromPointer or its two aliases, which wrap a nonzero pointer and return null
 * for 0. A listener passed to setTaskCompletedListener is held only weakly, and it is reached when
 * native code calls onTaskCompleted through the handle that the registration returned. Native
 * memory is freed only by finalize, which removes the callback before destroying the pointer and
 * then zeroes it, so the teardown happens once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTask implements HasInstanceId {

	protected long nativePointer;

	/**
	 * Flag to track that the NDK resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);


	public static CoreTask fromPointer(long nativePointer) {
		// A zero pointer gives null rather than a wrapper, so callers must null-check the result.
		CoreTask ret = 0 == nativePointer ? null : new CoreTask();
		if (null != ret) {
			// The protected no-arg constructor leaves nativePointer at 0, so this branch is not
			// taken for the object built just above.
			if (0 != ret.nativePointer) {
				CoreTask.nativeDestroy(ret.nativePointer);
			}
			ret.nativePointer = nativePointer;
		}
		return ret;
	}

	/**
	 * Same as fromPointer, under the names other callers use.
	 */
	public static CoreTask fromHandle(long handle) {
		return fromPointer(handle);
	}

	public static CoreTask createCoreTaskFromHandle(long handle) {
		return fromPointer(handle);
	}

	protected CoreTask() {
	}


	public long getPointer() {
		return nativePointer;
	}

	// code to register the native library

	static {
		ArcGISRuntimeEnvironment.initialize();
	}


	@Override
	public Long getInstanceId() {
		// The id is fetched from native code on the first call and kept in the volatile field, so
		// later calls skip the native round trip.
		if (this.mInstanceId == null) {
			this.mInstanceId = new Long(nativeGetInstanceId(getPointer()));
		}
		return this.mInstanceId;
	}


	public boolean cancel() {
		boolean _result = nativeCancel(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native boolean nativeCancel(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreElement getElement() {
		com.esri.arcgisruntime.internal.jni.CoreElement _result =
				com.esri.arcgisruntime.internal.jni.CoreElement.fromHandle(nativeGet(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGet(long ptr);


	public com.esri.arcgisruntime.internal.jni.CoreError getError() {
		com.esri.arcgisruntime.internal.jni.CoreError _result =
				com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(nativeGetError(getPointer()));
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeGetError(long ptr);


	public boolean isCanceled() {
		boolean _result = nativeIsCanceled(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native boolean nativeIsCanceled(long ptr);


	public boolean isDone() {
		boolean _result = nativeIsDone(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native boolean nativeIsDone(long ptr);


	/**
	 * Cached id of the core object.
	 */
	private volatile Long mInstanceId;

	/**
	 * Returns the instance id
	 */
	private static native long nativeGetInstanceId(long ptr);

	// completed callback

	@SuppressWarnings("unused")
	/**
	 * Called from native code.
	 */
	protected void onTaskCompleted() {
		// The listener is held weakly, so if the caller no longer holds it the reference clears
		// and the completion is ignored.
		TaskCompletedListener l = mTaskCompletedCallbackListener != null ? mTaskCompletedCallbackListener.get() : null;
		if (l != null) {
			l.onTaskCompleted();
		}
	}

	/**
	 * Callback that fires when the task has completed.
	 */
	private long mTaskCompletedCallbackHandle;
	private WeakReference<TaskCompletedListener> mTaskCompletedCallbackListener;

	public void setTaskCompletedListener(TaskCompletedListener taskCompletedListener) {
		// Any earlier registration is torn down first, so at most one native callback exists per
		// task, and passing null only removes the old one.
		destroyTaskCompletedCallback();

		if (taskCompletedListener != null) {
			mTaskCompletedCallbackListener = new WeakReference<>(taskCompletedListener);
			// The handle returned here is what destroyTaskCompletedCallback later passes back to
			// unregister the callback.
			mTaskCompletedCallbackHandle = nativeSetTaskCompletedCallback(nativePointer, this);
		}
	}

	/**
	 * Static private native methods.
	 */
	private static native long nativeSetTaskCompletedCallback(long nativeHandle, Object java_obj);

	// releasing

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreTask.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void release() {
		// compareAndSet lets the teardown run at most once, even if release is reached again.
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are removed while the pointer is still set, because
			// destroyTaskCompletedCallback passes nativePointer to native code.
			releaseCallbacks();
			if (0 != getPointer()) {
				CoreTask.nativeDestroy(getPointer());
			}
			nativePointer = 0; // 0 is never valid value.
		}
	}

	protected static native void nativeDestroy(long nativePointer);

	/**
	 * Releases any JNI callback resources.
	 */
	private void releaseCallbacks() {
		destroyTaskCompletedCallback();
	}

	private void destroyTaskCompletedCallback() {
		// A zero handle means nothing is registered, so the call does nothing in that case.
		if (mTaskCompletedCallbackHandle != 0) {
			nativeDestroyTaskTaskCompletedCallback(nativePointer, mTaskCompletedCallbackHandle);
			mTaskCompletedCallbackHandle = 0;
			mTaskCompletedCallbackListener = null;
		}
	}

	/**
	 * Static private native methods.
	 */
	private static native void nativeDestroyTaskTaskCompletedCallback(long nativeHandle, long callbackHandle);

}
