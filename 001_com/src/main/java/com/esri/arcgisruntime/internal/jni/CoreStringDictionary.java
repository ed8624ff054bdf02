/*
 * Wraps a native dictionary from strings to strings: a lookup sends the key to the native side and
 * decodes the returned UTF-8 bytes, and getKeys returns the keys as a CoreArray. The native object
 * comes from the public constructor or from wrap. It is released either explicitly through close
 * or by the finalizer; both paths go through dispose, which destroys it only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Maps strings to strings.
 */
public class CoreStringDictionary {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Returns null for handle 0; otherwise the new wrapper owns the handle and destroys it when
	 * disposed.
	 */
	public static CoreStringDictionary wrap(long nativeHandle) {
		CoreStringDictionary result = null;
		
		if (nativeHandle != 0) {
			result = new CoreStringDictionary();

			if(result.handle != 0) {
				 CoreStringDictionary.nativeDestroy(result.handle);
			}
			result.handle = nativeHandle;
		}
		
		return result;
	}	

	public CoreStringDictionary() {
		this.handle = nativeCreate();
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * The array of keys.
	 */
	public CoreArray getKeys() {
		return CoreArray.fromHandle(nativeGetKeys(this.getHandle()));
	}

	/**
	 * Gets the value of entry at given key.
	 * 
	 * @param key The key.
	 * @return The value at key.
	 */
	public String getEntry(String key) {
		// A null byte array from the native lookup gives a null result; any other array is decoded
		// as UTF-8.
		byte[] nativeResult = nativeAt(getHandle(), key);
		String result = null;
		
		if(nativeResult != null) {
			try {
				result = new String(nativeResult, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
			
		return result;
	}	

	@Override
	protected void finalize() throws Throwable {
		try {
			this.dispose();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreStringDictionary.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Releases the native handle.
	 */
	public void close() {
		// Frees the native dictionary now instead of waiting for the finalizer; afterwards the
		// handle is 0 and the later finalizer call is a no-op.
		this.dispose();
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if(getHandle() != 0) {
	            this.nativeDestroy(getHandle());
			}		
			this.handle = 0;
		}		
	}
	
	private static native byte[] nativeAt(long handle, String key);

	private static native long nativeCreate();

	protected static native void nativeDestroy(long handle);

	private static native long nativeGetKeys(long handle);
	
}
