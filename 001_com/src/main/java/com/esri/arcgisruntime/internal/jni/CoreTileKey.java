package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Level, column and row of one tile. They are stored natively and fixed at construction.
 */
public class CoreTileKey {

	protected long nativePointer;
	/**
	 * Flag to track that the NDK resources have been released.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);


	public static com.esri.arcgisruntime.internal.jni.CoreTileKey fromPointer(long nativePointer) {
		com.esri.arcgisruntime.internal.jni.CoreTileKey ret = 0 == nativePointer ? null : new com.esri.arcgisruntime.internal.jni.CoreTileKey();
		if (null != ret) {
			if (0 != ret.nativePointer) {
				CoreTileKey.nativeDestroy(ret.nativePointer);
			}
			ret.nativePointer = nativePointer;
		}
		return ret;
	}

	/**
	 * Same as fromPointer, under the name other callers use.
	 */
	public static CoreTileKey createCoreTileKeyFromHandle(long handle) {
		return fromPointer(handle);
	}

	protected CoreTileKey() {
	}


	public long getPointer() {
		return nativePointer;
	}

	public long getHandle() {
		return nativePointer;
	}

	// code to register the native library

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Constructors.
	 */
	public CoreTileKey(int level, int column, int row) {
		// No range check is made; the three ints reach native code unchanged.
		nativePointer = nativeCreate(level, column, row);
	}

	private static native long nativeCreate(int level, int column, int row);


	public int getColumn() {
		int _result = nativeGetColumn(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetColumn(long ptr);


	public int getLevel() {
		int _result = nativeGetLevel(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetLevel(long ptr);


	public int getRow() {
		int _result = nativeGetRow(getPointer());
		return _result;
	}

	/**
	 * Static private native methods.
	 */
	private static native int nativeGetRow(long ptr);


	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch (Exception exception) {
			System.err.println("Error - exception thrown in finalizer of CoreTileKey.\n" + exception.getMessage());
			exception.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Disposes the resources held by this object.
	 */
	public void dispose() {
		// Frees native memory now rather than waiting for finalization. Later calls, including the
		// finalizer, do nothing.
		release();
	}

	private void release() {
		// Guards against freeing the pointer twice when dispose and the finalizer both run.
		if (mDisposed.compareAndSet(false, true)) {
			if (0 != getPointer()) {
				com.esri.arcgisruntime.internal.jni.CoreTileKey.nativeDestroy(getPointer());
			}
			nativePointer = 0; // 0 is never valid value.
		}
	}

	protected static native void nativeDestroy(long ptr);
}
