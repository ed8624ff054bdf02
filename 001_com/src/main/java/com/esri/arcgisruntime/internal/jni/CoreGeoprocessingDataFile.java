package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A file used as a geoprocessing parameter, given by URL, local input path or upload ID.
 */
public class CoreGeoprocessingDataFile extends CoreGeoprocessingParameter implements RequestNotifier {

	/**
	 * Guards this class's own cleanup, separately from the base class flag, so the callback
	 * release runs at most once.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Zero means no native callback is registered.
	 */
	private long mRequestRequiredCallbackHandle;
	/**
	 * Held weakly so registering does not keep the listener alive; once it is collected, incoming
	 * requests are disposed instead of delivered.
	 */
	private WeakReference<RequestListener> mRequestRequiredCallbackListener;

	/** Creates a new Java object from the provided object handle
	* @param handle pointer to the C++ object
	* @return Java Wrapper Object or null
	*/
	public static CoreGeoprocessingDataFile fromHandle(long handle) {
		// The no-argument constructor allocates a native object, so that object is destroyed
		// before the wrapper adopts the given handle. The wrapper then owns the handle and
		// destroys it when finalized. A zero handle yields null.
		CoreGeoprocessingDataFile value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingDataFile();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/** Creates an empty file.
	*/
	public CoreGeoprocessingDataFile() {
		handle = nativeCreate();
	}

	/**
	 * Creates a file from the provided URL.
	 *
	 * @param URL  the URL of the file
	 */
	public CoreGeoprocessingDataFile(java.lang.String URL) {
		handle = nativeCreateWithURL(URL);
	}

	/** The URL of the file, or null if none is set.
	*/
	public java.lang.String getURL() {
		byte[] data = nativeGetURL(getHandle());
		java.lang.String url = null;
		if (data != null) {
			try {
				// UTF-8 is a charset every JVM must support, so the catch below is not expected to
				// run.
				url = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return url;
	}
	/**
	 * Sets the URL of the file.
	 *
	 * @param URL  the URL of the file
	 */
	public void setURL(java.lang.String URL) {
		nativeSetURL(getHandle(), URL);
	}
	/** The local file path of the input file, or null if none is set.
	*/
	public java.lang.String getInputFilePath() {
		byte[] data = nativeGetInputFilePath(getHandle());
		java.lang.String inputFilePath = null;
		if (data != null) {
			try {
				inputFilePath = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return inputFilePath;
	}
	/**
	 * Sets the local file path of the input file.
	 *
	 * @param inputFilePath  the local path of the input file
	 */
	public void setInputFilePath(java.lang.String inputFilePath) {
		nativeSetInputFilePath(getHandle(), inputFilePath);
	}
	/** The upload ID of the file, or null if none is set.
	*/
	public java.lang.String getUploadId() {
		byte[] data = nativeGetUploadId(getHandle());
		java.lang.String uploadId = null;
		if (data != null) {
			try {
				uploadId = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return uploadId;
	}
	/**
	 * Sets the upload ID of the file.
	 *
	 * @param uploadId  the upload ID
	 */
	public void setUploadId(java.lang.String uploadId) {
		nativeSetUploadId(getHandle(), uploadId);
	}

	/** Starts fetching the file and returns the native task doing it.
	*/
	public CoreTask fetchFileAsync(java.lang.String URL) {
		return CoreTask.fromPointer(nativeFetchFileAsync(getHandle(),
			URL));
	}

	/**
	 * Receives a native request handle. With no live listener the request is disposed here,
	 * because nothing else takes it.
	 */
	protected void onRequestRequired(long request) {
		CoreRequest coreRequest = CoreRequest.createFromHandle(request);
		RequestListener javaListener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;

		if (javaListener != null) {
			javaListener.onRequest(coreRequest);
		} else if (coreRequest != null){
			coreRequest.dispose();
		}
	}

	@Override
	public void register(RequestListener listener) {
		// Any earlier callback is released first, so at most one is registered; a null listener
		// only unregisters.
		destroyRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestListener>(listener);
			mRequestRequiredCallbackHandle = nativeSetRequestRequiredCallback(handle, this);
		}
	}

	/**
	 * The callback is released here first, and super.finalize then destroys the native object, so
	 * the callback goes while its handle is still valid.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingDataFile.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			releaseResources();
		}
	}

	private void releaseResources() {
		// release the native request-required callback, if one is registered
		destroyRequestRequiredCallback();
	}

	private void destroyRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			nativeDestroyGeoprocessingDataFileRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			// Reset so that a second call, from register or dispose, does nothing.
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithURL(java.lang.String URL);
	private static native long nativeFetchFileAsync(long handle, java.lang.String URL);
	private static native byte[] nativeGetInputFilePath(long handle);
	private static native byte[] nativeGetURL(long handle);
	private static native byte[] nativeGetUploadId(long handle);
	private static native void nativeSetInputFilePath(long handle, java.lang.String inputFilePath);
	private static native long nativeSetRequestRequiredCallback(long handle, Object handler);
	private static native void nativeDestroyGeoprocessingDataFileRequestRequiredCallback(long handle, long callbackHandle);
	private static native void nativeSetURL(long handle, java.lang.String URL);
	private static native void nativeSetUploadId(long handle, java.lang.String uploadId);
}
