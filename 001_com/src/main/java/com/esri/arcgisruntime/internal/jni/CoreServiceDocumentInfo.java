package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Display and descriptive properties of a document.
 */
public class CoreServiceDocumentInfo {

	static {
		// Loads native libraries if not already loaded
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Get a new instance from a native handle
	 * 
	 * @param handle the native handle
	 * @return instance of this class, or null if the handle is 0
	 */
	public static CoreServiceDocumentInfo fromHandle(long handle) {
		CoreServiceDocumentInfo nativeObject = null;
		if (handle != 0) {
			nativeObject = new CoreServiceDocumentInfo();
			if (nativeObject.handle != 0) {
				nativeDestroy(nativeObject.handle);
			}
			// From here the wrapper owns the handle, and release destroys it once on finalization.
			// Wrapping the same handle twice would destroy it twice.
			nativeObject.handle = handle;
		}
		return nativeObject;
	}

	/**
	 * Do not construct instances manually
	 */
	protected CoreServiceDocumentInfo() {
	}

	/**
	 * Get the native handle
	 * 
	 * @return the native handle
	 */
	public long getHandle() {
		return handle;
	}

	/**
	 * Get the {@link QualityLevel} value from the document info.
	 *
	 * @return The {@link QualityLevel} value.
	 */
	public QualityLevel getAntialiasingMode() {
		// The native int is mapped through fromValue, so the enum must stay in step with the
		// native values.
		return QualityLevel.fromValue(nativeGetAntialiasingMode(getHandle()));
	}

	/**
	 * The author of the document.
	 * 
	 * @return the String author name, or null
	 */
	public String getAuthor() {
		String value = null;
		// Native code returns UTF-8 bytes, and null bytes give a null author. The other string
		// getters in this class decode the same way.
		byte[] bytes = nativeGetAuthor(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException encodingException) {
				// The checked encoding exception is wrapped in the unchecked
				// ArcGISRuntimeException with the user-defined failure code.
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						encodingException);
			}
		}
		return value;
	}

	/**
	 * The category of the document.
	 * 
	 * @return a String category, or null
	 */
	public String getCategory() {
		String value = null;
		byte[] bytes = nativeGetCategory(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException encodingException) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						encodingException);
			}
		}
		return value;
	}

	/**
	 * The comments of the document.
	 *
	 * @return a String of comments, or null
	 */
	public String getComments() {
		String value = null;
		byte[] bytes = nativeGetComments(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException encodingException) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						encodingException);
			}
		}
		return value;
	}

	/**
	 * Keywords associated with the document.
	 * 
	 * @return an untyped array
	 */
	public CoreArray getKeywords() {
		// Keywords come as a CoreArray rather than bytes, so nothing is decoded here. The result
		// is null for a zero handle.
		return CoreArray.fromHandle(nativeGetKeywords(getHandle()));
	}

	/**
	 * The subject of the document.
	 *
	 * @return a String value, or null
	 */
	public String getSubject() {
		String value = null;
		byte[] bytes = nativeGetSubject(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException encodingException) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						encodingException);
			}
		}
		return value;
	}

	/**
	 * Get the {@link TextAntialiasingMode} value from the document info.
	 *
	 * @return The {@link TextAntialiasingMode} value.
	 */
	public TextAntialiasingMode getTextAntialiasingMode() {
		return TextAntialiasingMode.fromValue(nativeGetTextAntialiasingMode(getHandle()));
	}

	/**
	 * The title of the document.
	 * 
	 * @return a String title, or null
	 */
	public String getTitle() {
		String value = null;
		byte[] bytes = nativeGetTitle(getHandle());
		if (bytes != null) {
			try {
				value = new String(bytes, "UTF-8");
			} catch(UnsupportedEncodingException encodingException) {
				throw new ArcGISRuntimeException(
						CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
						null,
						null,
						encodingException);
			}
		}
		return value;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreServiceDocumentInfo.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			// This runs in finally, so it is still reached when release throws.
			super.finalize();
		}
	}

	private void release() {
		// compareAndSet lets only the first caller destroy the handle, even if release is reached
		// twice or concurrently.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			// After release, getters pass 0 to native code instead of a destroyed handle.
			this.handle = 0;
		}
	}

	protected native static void nativeDestroy(long nativeHandle);

	private native static int nativeGetAntialiasingMode(long nativeHandle);

	private native static byte[] nativeGetAuthor(long nativeHandle);

	private native static byte[] nativeGetCategory(long nativeHandle);

	private native static byte[] nativeGetComments(long nativeHandle);

	private native static long nativeGetKeywords(long nativeHandle);

	private native static byte[] nativeGetSubject(long nativeHandle);

	private native static int nativeGetTextAntialiasingMode(long nativeHandle);

	private native static byte[] nativeGetTitle(long nativeHandle);
}
