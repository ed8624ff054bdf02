package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/** A set of features used as a geoprocessing parameter, given by URL or as feature data.
*/
public class CoreGeoprocessingFeatures extends CoreGeoprocessingParameter implements RequestNotifier {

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
	public static CoreGeoprocessingFeatures fromHandle(long handle) {
		// The no-argument constructor allocates a native object, so it is destroyed before the
		// wrapper adopts and owns the given handle. A zero handle yields null.
		CoreGeoprocessingFeatures value = null;
		if (handle != 0) {
			value = new CoreGeoprocessingFeatures();
			if (value.handle != 0)
				nativeDestroy(value.handle);
			value.handle = handle;
		}
		return value;
	}

	/** Creates empty features.
	*/
	public CoreGeoprocessingFeatures() {
		handle = nativeCreate();
	}

	/**
	 * Creates features from an existing feature set.
	 *
	 * @param feature_set  the initial feature set
	 */
	public CoreGeoprocessingFeatures(CoreElement feature_set) {
		// A null feature set is passed as handle 0; setFeatures does the same.
		handle = nativeCreateWithFeatureSet(feature_set != null ? feature_set.getHandle() : 0);
	}

	/**
	 * Creates features from the URL provided.
	 *
	 * @param URL  the URL of the features
	 */
	public CoreGeoprocessingFeatures(java.lang.String URL) {
		handle = nativeCreateWithURL(URL);
	}

	/** The URL of the features, or null if none is set.
	*/
	public java.lang.String getURL() {
		byte[] data = nativeGetURL(getHandle());
		java.lang.String uRL = null;
		if (data != null) {
			try {
				// UTF-8 is always supported by the JVM, so the catch below is not expected to run.
				uRL = new String(data, "UTF-8");
			}
			catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return uRL;
	}
	/**
	 * Sets the URL of the features.
	 *
	 * @param URL  the URL of the features
	 */
	public void setURL(java.lang.String URL) {
		nativeSetURL(getHandle(), URL);
	}
	/** Indicates if output features can be fetched.
	*/
	public boolean getCanFetchOutputFeatures() {
		return nativeGetCanFetchOutputFeatures(getHandle());
	}
	/** The actual features.
	*/
	public CoreElement getFeatures() {
		return CoreElement.fromHandle(nativeGetFeatures(getHandle()));
	}
	/**
	 * Sets the actual features.
	 *
	 * @param element  the features, or null
	 */
	public void setFeatures(CoreElement element) {
		nativeSetFeatures(getHandle(), element != null ? element.getHandle() : 0);
	}

	/** Starts fetching the output features and returns the native task doing it.
	*/
	public CoreTask fetchOutputFeaturesAsync() {
		return CoreTask.fromPointer(nativeFetchOutputFeaturesAsync(getHandle()));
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
	 * The callback is released before super.finalize destroys the native object, so its handle is
	 * still valid when it is released.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreGeoprocessingFeatures.\n" + e.getMessage());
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
			nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(handle, mRequestRequiredCallbackHandle);
			// Reset so that a second call does nothing.
			mRequestRequiredCallbackHandle = 0;
			mRequestRequiredCallbackListener = null;
		}
	}

	private static native long nativeCreate();
	private static native long nativeCreateWithFeatureSet(long featureSet);
	private static native long nativeCreateWithURL(java.lang.String URL);
	private static native long nativeFetchOutputFeaturesAsync(long handle);
	private static native boolean nativeGetCanFetchOutputFeatures(long handle);
	private static native long nativeGetFeatures(long handle);
	private static native byte[] nativeGetURL(long handle);
	private static native void nativeSetFeatures(long handle, long element);
	private static native long nativeSetRequestRequiredCallback(long handle, Object handler);
	private static native void nativeDestroyGeoprocessingFeaturesRequestRequiredCallback(long handle, long callbackHandle);
	private static native void nativeSetURL(long handle, java.lang.String URL);
}
