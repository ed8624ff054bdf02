/*
 * Wraps a native suggest result whose only exposed value is its label, decoded from UTF-8 bytes.
 * Instances come from wrap around a handle produced elsewhere. The wrapper then owns that handle
 * and destroys it at most once, when the finalizer runs dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds a suggest result returned from a locator.
 */
public class CoreSuggestResult {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Returns null for handle 0 instead of a wrapper with no native object.
	 */
	public static CoreSuggestResult wrap(long nativeHandle) {
		CoreSuggestResult result = null;
		
		if (nativeHandle != 0) {
			result = new CoreSuggestResult();

			if(result.handle != 0) {
				 CoreSuggestResult.nativeDestroy(result.handle);
			}
			result.handle = nativeHandle;
		}
		
		return result;
	}	

	protected CoreSuggestResult() { }

	public long getHandle() {
		return handle;
	}

	/**
	 * The label of the suggestion.
	 */
	public String getLabel() {
		// A null byte array from the native side gives a null label.
		byte[] nativeLabel = nativeGetLabel(getHandle());
		String label = null;
		if (nativeLabel != null) {
			try {
				label = new String(nativeLabel, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return label;
	}

	@Override
	protected void finalize() throws Throwable {
		// Exceptions from dispose are printed to standard error and swallowed, so finalization
		// continues to super.finalize.
		try {
			this.dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreSuggestResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if(getHandle() != 0) {
	            this.nativeDestroy(getHandle());
			}		
			this.handle = 0;
		}		
	}

	protected static native void nativeDestroy(long handle);
	
	private static native byte[] nativeGetLabel(long handle);
	
}
