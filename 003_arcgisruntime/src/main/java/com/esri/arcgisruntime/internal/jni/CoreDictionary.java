/*
 * Wraps a native dictionary whose keys and values are CoreElement handles of element types fixed
 * at creation. Lookups, inserts, removals and size queries all pass handles to static native
 * methods, and a null key or value is sent as handle zero. The native dictionary is destroyed once
 * through dispose, reached from release or the finalizer, after which the handle is zero.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDictionary {
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	protected long handle;

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreDictionary fromHandle(long handle) {
		CoreDictionary _result = null;
		if (handle != 0) {
			_result = new CoreDictionary();
			_result.handle = handle;
		}
		return _result;
	}

	/**
	 * Used by fromHandle to wrap an existing native dictionary without creating a new one.
	 */
	protected CoreDictionary() {
		super();
	}

	public CoreDictionary(CoreElementType keyType, CoreElementType valueType) {
		super();
		// Both element types are required; a null one throws NullPointerException on getValue
		// before any native call.
		handle = nativeCreate(keyType.getValue(), valueType.getValue());
	}

	public long getHandle() {
		return handle;
	}

	public CoreElementType getKeyType() {
		int _type = nativeGetKeyType(getHandle());
		CoreElementType _result = CoreElementType.fromValue(_type);
		return _result;
	}

	/**
	 * Returns the keys as a native array handle wrapped by CoreArray.
	 */
	public CoreArray getKeys() {
		long _handle = nativeGetKeys(getHandle());
		CoreArray _result = CoreArray.fromHandle(_handle);
		return _result;
	}

	public long getSize() {
		long _result = nativeGetSize(getHandle());
		return _result;
	}

	public CoreElementType getValueType() {
		int _type = nativeGetValueType(getHandle());
		CoreElementType _result = CoreElementType.fromValue(_type);
		return _result;
	}

	public CoreElement valueAt(CoreElement key) {
		// The key is looked up by its handle, and the result is wrapped by CoreElement.fromHandle.
		long _handle = nativeAt(getHandle(), key != null ? key.getHandle() : 0);
		CoreElement _result = CoreElement.fromHandle(_handle);
		return _result;
	}

	public boolean containsKey(CoreElement key) {
		boolean _result = nativeContains(getHandle(), key != null ? key.getHandle() : 0);
		return _result;
	}

	public void insert(CoreElement key, CoreElement value) {
		// Insert and replace both send a null key or value as handle zero; what happens with an
		// existing or missing key is left to the native dictionary.
		nativeInsert(getHandle(), key != null ? key.getHandle() : 0, value != null ? value.getHandle() : 0);
	}

	public boolean isEmpty() {
		boolean _result = nativeIsEmpty(getHandle());
		return _result;
	}

	public void remove(CoreElement key) {
		nativeRemove(getHandle(), key != null ? key.getHandle() : 0);
	}

	public void removeAll() {
		nativeRemoveAll(getHandle());
	}

	public void replace(CoreElement key, CoreElement value) {
		nativeReplace(getHandle(), key != null ? key.getHandle() : 0, value != null ? value.getHandle() : 0);
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreDictionary.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Lets callers free the native dictionary early instead of waiting for finalization; any later
	 * call does nothing.
	 */
	public void release() {
		dispose();
	}

	private void dispose() {
		// compareAndSet makes dispose idempotent across release and finalize.
		if (!mDisposed.compareAndSet(false, true))
			return;
		{
			long _handle = getHandle();
			if (_handle != 0) {
				nativeDestroy(_handle);
			}
		}
		// From here on, every method passes handle zero to native code.
		handle = 0;
	}

	private static native long nativeCreate(int keyType, int valueType);

	private static native void nativeDestroy(long native_handle);

	private static native int nativeGetKeyType(long native_handle);

	private static native long nativeGetKeys(long native_handle);

	private static native long nativeGetSize(long native_handle);

	private static native int nativeGetValueType(long native_handle);

	private static native long nativeAt(long native_handle, long key_handle);

	private static native boolean nativeContains(long native_handle, long key_handle);

	private static native void nativeInsert(long native_handle, long key_handle, long value_handle);

	private static native boolean nativeIsEmpty(long native_handle);

	private static native void nativeRemove(long native_handle, long key_handle);

	private static native void nativeRemoveAll(long native_handle);

	private static native void nativeReplace(long native_handle, long key_handle, long value_handle);
}
