package com.esri.arcgisruntime.internal.jni;

/**
 * Insets around a rectangle.
 * 
 */
public class CoreInsets {

	static {
		// Runs before any native method of this class can be called, so the runtime environment is
		// initialized first.
		com.esri.arcgisruntime.ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Ensures the native object is destroyed at most once across dispose and the finalizer.
	 */
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	
	/**
	 * Creates and returns a CoreInsets wrapper around a native BaseObject handle.
	 * 
	 * @param handle A native BaseObject handle for Insets.
	 * @return A CoreInsets wrapping the given handle.
	 */
	public static CoreInsets createCoreInsetsFromHandle(long handle) {
		CoreInsets result = null;
		
		// A zero handle gives null instead of a wrapper.
		if (handle != 0) {
			result = new CoreInsets();
			
			if (result.mHandle != 0) {
				nativeDestroy(result.mHandle);
			}
			
			result.mHandle = handle;
		}
		
		return result;
	}
	
	/**
	 * Protected constructor.
	 */
	protected CoreInsets() {
		super();
	}
	
	/**
	 * Creates a new instance with the specified values.
	 */
	public CoreInsets(double left, double right, double top, double bottom) {
		// Argument order is left, right, top, bottom, which differs from the getter pairs.
		mHandle = nativeCreate(left, right, top, bottom);
	}

	/**
	 * Gets the native BaseObject handle.
	 * 
	 * @return The native BaseObject handle.
	 */
	public long getHandle() {
		return mHandle;
	}
	
	/**
	 * 0 means no native object, either never created or already disposed.
	 */
	protected long mHandle;

	/**
	 * The bottom inset.
	 */
	public double getBottom() {
		return nativeGetBottom(getHandle());
	}

	/**
	 * Sets the bottom inset.
	 */
	public void setBottom(double bottom) {
		nativeSetBottom(getHandle(), bottom);
	}

	/**
	 * The left inset.
	 */
	public double getLeft() {
		return nativeGetLeft(getHandle());
	}

	/**
	 * Sets the left inset.
	 */
	public void setLeft(double left) {
		nativeSetLeft(getHandle(), left);
	}

	/**
	 * The right inset.
	 */
	public double getRight() {
		return nativeGetRight(getHandle());
	}

	/**
	 * Sets the right inset.
	 */
	public void setRight(double right) {
		nativeSetRight(getHandle(), right);
	}

	/**
	 * The top inset.
	 */
	public double getTop() {
		return nativeGetTop(getHandle());
	}

	/**
	 * Sets the top inset.
	 */
	public void setTop(double top) {
		nativeSetTop(getHandle(), top);
	}

	/**
	 * Gets a value indicating whether no insets are specified.
	 */
	public boolean getIsEmpty() {
		return nativeGetIsEmpty(getHandle());
	}

	@Override
	protected void finalize() throws Throwable {
		// Exceptions are logged and not rethrown, and super.finalize still runs.
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreInsets.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	/**
	 * Safe to call more than once. Later calls and the finalizer do nothing.
	 */
	public void dispose() {
		disposeInner();
	}
	
	private void disposeInner() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// Cleared so getHandle returns 0 after disposal and no stale handle is passed on.
			mHandle = 0;
		}
	}
	
	private static native long nativeCreate(double left, double right, double top, double bottom);
	protected static native void nativeDestroy(long handle);
	private static native double nativeGetBottom(long handle);
	private static native boolean nativeGetIsEmpty(long handle);
	private static native double nativeGetLeft(long handle);
	private static native double nativeGetRight(long handle);
	private static native double nativeGetTop(long handle);
	private static native void nativeSetBottom(long handle, double bottom);
	private static native void nativeSetLeft(long handle, double left);
	private static native void nativeSetRight(long handle, double right);
	private static native void nativeSetTop(long handle, double top);
}
