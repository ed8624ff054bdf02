package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;

/**
 * Indoors LocationDataSource.
 * 
 */
public class CoreIndoorsLocationDataSource extends com.esri.arcgisruntime.internal.jni.CoreLocationDataSource {

	/**
	 * Set once by disposeInner, so callback teardown runs a single time even when dispose and the
	 * finalizer both run, or run on different threads.
	 */
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	
	/**
	 * Creates and returns a CoreIndoorsLocationDataSource wrapper around a native BaseObject handle.
	 * 
	 * @param handle A native BaseObject handle for IndoorsLocationDataSource.
	 * @return A CoreIndoorsLocationDataSource wrapping the given handle.
	 */
	public static CoreIndoorsLocationDataSource createCoreIndoorsLocationDataSourceFromHandle(long handle) {
		CoreIndoorsLocationDataSource result = null;
		
		// A zero handle gives null instead of a wrapper around nothing.
		if (handle != 0) {
			result = new CoreIndoorsLocationDataSource();
			
			// Any handle the no-argument constructor made is destroyed before being replaced, so
			// the wrapper owns only the handle passed in.
			if (result.handle != 0) {
				nativeDestroy(result.handle);
			}
			
			result.handle = handle;
		}
		
		return result;
	}
	
	/**
	 * Private constructor.
	 */
	private CoreIndoorsLocationDataSource() {
		super();
	}
	
	/**
	 * Creates a new IndoorsLocationDataSource from a database path.
	 */
	public CoreIndoorsLocationDataSource(String database_path) {
		handle = nativeCreateWithPath(database_path);
	}
	
	/**
	 * Creates a new IndoorsLocationDataSource from tables.
	 */
	public CoreIndoorsLocationDataSource(CoreFeatureTable positioning_table, CoreArcGISFeatureTable pathways_table) {
		// A null table is passed on as handle 0.
		handle = nativeCreateWithPositioningTable(positioning_table != null ? positioning_table.getHandle() : 0, pathways_table != null ? pathways_table.getHandle() : 0);
	}
	
	/**
	 * Creates a new IndoorsLocationDataSource from tables and optional positioning ID.
	 */
	public CoreIndoorsLocationDataSource(CoreFeatureTable positioning_table, CoreArcGISFeatureTable pathways_table, CoreGUID positioning_id) {
		// Each null argument is passed on as handle 0.
		handle = nativeCreateWithPositioningTableAndPositioningId(positioning_table != null ? positioning_table.getHandle() : 0, pathways_table != null ? pathways_table.getHandle() : 0, positioning_id != null ? positioning_id.getHandle() : 0);
	}

	/**
	 * Gets the pathways table.
	 */
	public CoreArcGISFeatureTable getPathwaysTable() {
		return CoreArcGISFeatureTable.createFromHandle(nativeGetPathwaysTable(getHandle()));
	}

	/**
	 * Gets the positioning ID.
	 */
	public CoreGUID getPositioningId() {
		return CoreGUID.fromHandle(nativeGetPositioningId(getHandle()));
	}

	/**
	 * Gets the positioning table.
	 */
	public CoreFeatureTable getPositioningTable() {
		return CoreFeatureTable.fromHandle(nativeGetPositioningTable(getHandle()));
	}

	/**
	 * Gets the warning.
	 */
	public CoreError getWarning() {
		return CoreError.fromHandle(nativeGetWarning(getHandle()));
	}

	/**
	 * Notifies the data source that a DisableSensorRequest was handled.
	 * 
	 * @param sensor_type The type of sensor.
	 * @param user_defined_error Indicate an error.
	 */
	public void handleDisableSensorRequest(CoreSensorType sensor_type, Throwable user_defined_error) {
		// sensor_type must not be null, because getValue is called on it here.
		nativeHandleDisableSensorRequest(getHandle(), sensor_type.getValue(), user_defined_error);
	}

	/**
	 * Notifies the data source that an EnableSensorRequest was handled.
	 * 
	 * @param sensor_type The type of sensor.
	 * @param user_defined_error Indicate an error.
	 */
	public void handleEnableSensorRequest(CoreSensorType sensor_type, Throwable user_defined_error) {
		nativeHandleEnableSensorRequest(getHandle(), sensor_type.getValue(), user_defined_error);
	}

	/**
	 * Called when the data source needs to disable a sensor.
	 * 
	 * @param sensor_type The type of sensor.
	 */
	@SuppressWarnings("UnusedDeclaration")
	protected void onRequestDisableSensor(int sensor_type) {
		// The listener is held only weakly. If it was never set or has been garbage collected, the
		// event is dropped.
		CoreDisableSensorRequestCallbackListener listener = (mRequestDisableSensorCallbackListener != null ? mRequestDisableSensorCallbackListener.get() : null);
		if (listener != null) {
			listener.disableSensorRequest(CoreSensorType.fromValue(sensor_type));
		}
	}

	/**
	 * Called when the data source needs to enable a sensor.
	 * 
	 * @param sensor_type The type of sensor.
	 */
	@SuppressWarnings("UnusedDeclaration")
	protected void onRequestEnableSensor(int sensor_type) {
		CoreEnableSensorRequestCallbackListener listener = (mRequestEnableSensorCallbackListener != null ? mRequestEnableSensorCallbackListener.get() : null);
		if (listener != null) {
			listener.enableSensorRequest(CoreSensorType.fromValue(sensor_type));
		}
	}

	/**
	 * Called when the data source has finished starting.
	 * 
	 * @param error Indicate an error if start fails.
	 */
	@SuppressWarnings("UnusedDeclaration")
	protected void onStartFinished(long error) {
		// The wrapper is made before the listener is looked up, so the native error is always
		// wrapped. A listener that receives it is handed the wrapper and it is not disposed here.
		CoreError error_wrapper = CoreError.fromHandle(error);
		CoreStartFinishedCallbackListener listener = (mStartFinishedCallbackListener != null ? mStartFinishedCallbackListener.get() : null);
		if (listener != null) {
			listener.startFinished(error_wrapper);
		} else if (error_wrapper != null) {
			error_wrapper.dispose();
		}
	}

	/**
	 * Called when the warning of the data source changes.
	 * 
	 * @param warning The warning.
	 */
	@SuppressWarnings("UnusedDeclaration")
	protected void onWarningChanged(long warning) {
		// Same ownership rule as onStartFinished: the listener receives the warning wrapper, and
		// otherwise it is disposed here.
		CoreError warning_wrapper = CoreError.fromHandle(warning);
		CoreWarningChangedCallbackListener listener = (mWarningChangedCallbackListener != null ? mWarningChangedCallbackListener.get() : null);
		if (listener != null) {
			listener.warningChanged(warning_wrapper);
		} else if (warning_wrapper != null) {
			warning_wrapper.dispose();
		}
	}

	/**
	 * Push an accelerometer reading.
	 * 
	 * @param timestamp The timestamp of the reading.
	 * @param x Acceleration in X.
	 * @param y Acceleration in Y.
	 * @param z Acceleration in Z.
	 */
	public void pushAccelerometerReading(CoreDateTime timestamp, double x, double y, double z) {
		nativePushAccelerometerReading(getHandle(), timestamp != null ? timestamp.getHandle() : 0, x, y, z);
	}

	/**
	 * Push a GPS location.
	 * 
	 * @param GPS_location The GPS location.
	 */
	public void pushGPSLocation(CoreLocation GPS_location) {
		nativePushGPSLocation(getHandle(), GPS_location != null ? GPS_location.getHandle() : 0);
	}

	/**
	 * Push a gyroscope reading.
	 * 
	 * @param timestamp The timestamp of the reading.
	 * @param x Rotation about X.
	 * @param y Rotation about Y.
	 * @param z Rotation about Z.
	 */
	public void pushGyroscopeReading(CoreDateTime timestamp, double x, double y, double z) {
		nativePushGyroscopeReading(getHandle(), timestamp != null ? timestamp.getHandle() : 0, x, y, z);
	}

	/**
	 * Push a magnetometer reading.
	 * 
	 * @param timestamp The timestamp of the reading.
	 * @param x Magnetic field in X.
	 * @param y Magnetic field in Y.
	 * @param z Magnetic field in Z.
	 */
	public void pushMagnetometerReading(CoreDateTime timestamp, double x, double y, double z) {
		nativePushMagnetometerReading(getHandle(), timestamp != null ? timestamp.getHandle() : 0, x, y, z);
	}

	/**
	 * Push a Wi-Fi scan.
	 * 
	 * @param timestamp The timestamp of the reading.
	 * @param wifi_readings The array containing the Wi-Fi readings.
	 */
	public void pushWifiScan(CoreDateTime timestamp, com.esri.arcgisruntime.internal.jni.CoreArray wifi_readings) {
		nativePushWifiScan(getHandle(), timestamp != null ? timestamp.getHandle() : 0, wifi_readings != null ? wifi_readings.getHandle() : 0);
	}

	/**
	 * Push an iBeacon reading.
	 * 
	 * @param timestamp The timestamp of the reading.
	 * @param name The name of the iBeacon.
	 * @param RSSI The signal strength.
	 */
	public void pushiBeaconReading(CoreDateTime timestamp, String name, int RSSI) {
		nativePushiBeaconReading(getHandle(), timestamp != null ? timestamp.getHandle() : 0, name, RSSI);
	}

	/**
	 * Sets the CoreDisableSensorRequestCallbackListener that will be called when the RequestDisableSensor event occurs on this CoreIndoorsLocationDataSource object, replacing any previous one.
	 * 
	 * @param requestDisableSensorCallbackListener The callback listener to set.
	 */
	public void setRequestDisableSensorCallback(CoreDisableSensorRequestCallbackListener requestDisableSensorCallbackListener) {
		// Any earlier native registration is removed first, so at most one is active. Passing null
		// only clears the callback.
		disposeRequestDisableSensorCallback();
		
		if (requestDisableSensorCallbackListener != null) {
			// A weak reference means this data source does not keep the listener alive. The caller
			// must hold a strong reference or events stop arriving.
			mRequestDisableSensorCallbackListener = new WeakReference<CoreDisableSensorRequestCallbackListener>(requestDisableSensorCallbackListener);
			// The returned callback handle is kept so that disposeRequestDisableSensorCallback can
			// unregister it.
			mRequestDisableSensorCallbackHandle = nativeSetRequestDisableSensorCallback(handle, this);
		}
	}
	
	/**
	 * Sets the CoreEnableSensorRequestCallbackListener that will be called when the RequestEnableSensor event occurs on this CoreIndoorsLocationDataSource object, replacing any previous one.
	 * 
	 * @param requestEnableSensorCallbackListener The callback listener to set.
	 */
	public void setRequestEnableSensorCallback(CoreEnableSensorRequestCallbackListener requestEnableSensorCallbackListener) {
		// Same replace-then-register order as setRequestDisableSensorCallback.
		disposeRequestEnableSensorCallback();
		
		if (requestEnableSensorCallbackListener != null) {
			mRequestEnableSensorCallbackListener = new WeakReference<CoreEnableSensorRequestCallbackListener>(requestEnableSensorCallbackListener);
			mRequestEnableSensorCallbackHandle = nativeSetRequestEnableSensorCallback(handle, this);
		}
	}
	
	/**
	 * Sets the CoreStartFinishedCallbackListener that will be called when the StartFinished event occurs on this CoreIndoorsLocationDataSource object, replacing any previous one.
	 * 
	 * @param startFinishedCallbackListener The callback listener to set.
	 */
	public void setStartFinishedCallback(CoreStartFinishedCallbackListener startFinishedCallbackListener) {
		// Same replace-then-register order as setRequestDisableSensorCallback.
		disposeStartFinishedCallback();
		
		if (startFinishedCallbackListener != null) {
			mStartFinishedCallbackListener = new WeakReference<CoreStartFinishedCallbackListener>(startFinishedCallbackListener);
			mStartFinishedCallbackHandle = nativeSetStartFinishedCallback(handle, this);
		}
	}
	
	/**
	 * Sets the CoreWarningChangedCallbackListener that will be called when the WarningChanged event occurs on this CoreIndoorsLocationDataSource object, replacing any previous one.
	 * 
	 * @param warningChangedCallbackListener The callback listener to set.
	 */
	public void setWarningChangedCallback(CoreWarningChangedCallbackListener warningChangedCallbackListener) {
		// Same replace-then-register order as setRequestDisableSensorCallback.
		disposeWarningChangedCallback();
		
		if (warningChangedCallbackListener != null) {
			mWarningChangedCallbackListener = new WeakReference<CoreWarningChangedCallbackListener>(warningChangedCallbackListener);
			mWarningChangedCallbackHandle = nativeSetWarningChangedCallback(handle, this);
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Exceptions are logged and not rethrown, and super.finalize still runs.
		try {
			disposeInner();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreIndoorsLocationDataSource.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	@Override
	public void dispose() {
		try {
			// Callbacks are unregistered while mHandle is still set. super.dispose runs afterwards
			// even if this throws.
			disposeInner();
		} finally {
			super.dispose();
		}
	}
	
	private void disposeInner() {
		// Only the first caller gets true, so the callbacks are destroyed at most once through
		// this path.
		if (mDisposed.compareAndSet(false, true)) {
			disposeCallbacks();
		}
	}

	/**
	 * Each step is a no-op when its callback handle is 0, so the order and repeat calls do no
	 * harm.
	 */
	private void disposeCallbacks() {
		disposeRequestDisableSensorCallback();
		disposeRequestEnableSensorCallback();
		disposeStartFinishedCallback();
		disposeWarningChangedCallback();
	}
	
	private void disposeRequestDisableSensorCallback() {
		// A handle of 0 means nothing is registered, so unregistering twice makes no second native
		// call.
		if (mRequestDisableSensorCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(handle, mRequestDisableSensorCallbackHandle);
			mRequestDisableSensorCallbackHandle = 0;
			// The listener is cleared together with the handle, so each pair stays either both set
			// or both cleared.
			mRequestDisableSensorCallbackListener = null;
		}
	}
	
	private void disposeRequestEnableSensorCallback() {
		if (mRequestEnableSensorCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(handle, mRequestEnableSensorCallbackHandle);
			mRequestEnableSensorCallbackHandle = 0;
			mRequestEnableSensorCallbackListener = null;
		}
	}
	
	private void disposeStartFinishedCallback() {
		if (mStartFinishedCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceStartFinishedCallback(handle, mStartFinishedCallbackHandle);
			mStartFinishedCallbackHandle = 0;
			mStartFinishedCallbackListener = null;
		}
	}
	
	private void disposeWarningChangedCallback() {
		if (mWarningChangedCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(handle, mWarningChangedCallbackHandle);
			mWarningChangedCallbackHandle = 0;
			mWarningChangedCallbackListener = null;
		}
	}

	/**
	 * Each listener reference is paired with the native callback handle returned when it was
	 * registered. A handle of 0 means not registered.
	 */
	private WeakReference<CoreDisableSensorRequestCallbackListener> mRequestDisableSensorCallbackListener;
	private long mRequestDisableSensorCallbackHandle;
	
	private WeakReference<CoreEnableSensorRequestCallbackListener> mRequestEnableSensorCallbackListener;
	private long mRequestEnableSensorCallbackHandle;
	
	private WeakReference<CoreStartFinishedCallbackListener> mStartFinishedCallbackListener;
	private long mStartFinishedCallbackHandle;
	
	private WeakReference<CoreWarningChangedCallbackListener> mWarningChangedCallbackListener;
	private long mWarningChangedCallbackHandle;

	private static native long nativeCreateWithPath(String database_path);
	private static native long nativeCreateWithPositioningTable(long positioning_table, long pathways_table);
	private static native long nativeCreateWithPositioningTableAndPositioningId(long positioning_table, long pathways_table, long positioning_id);
	private static native long nativeGetPathwaysTable(long handle);
	private static native long nativeGetPositioningId(long handle);
	private static native long nativeGetPositioningTable(long handle);
	private static native long nativeGetWarning(long handle);
	private static native void nativeHandleDisableSensorRequest(long handle, int sensor_type, Throwable user_defined_error);
	private static native void nativeHandleEnableSensorRequest(long handle, int sensor_type, Throwable user_defined_error);
	private static native void nativePushAccelerometerReading(long handle, long timestamp, double x, double y, double z);
	private static native void nativePushGPSLocation(long handle, long GPS_location);
	private static native void nativePushGyroscopeReading(long handle, long timestamp, double x, double y, double z);
	private static native void nativePushMagnetometerReading(long handle, long timestamp, double x, double y, double z);
	private static native void nativePushWifiScan(long handle, long timestamp, long wifi_readings);
	private static native void nativePushiBeaconReading(long handle, long timestamp, String name, int RSSI);
	private static native long nativeSetRequestDisableSensorCallback(long handle, Object listener);
	private static native void nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(long handle, long callback_handle);
	private static native long nativeSetRequestEnableSensorCallback(long handle, Object listener);
	private static native void nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(long handle, long callback_handle);
	private static native long nativeSetStartFinishedCallback(long handle, Object listener);
	private static native void nativeDestroyIndoorsLocationDataSourceStartFinishedCallback(long handle, long callback_handle);
	private static native long nativeSetWarningChangedCallback(long handle, Object listener);
	private static native void nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(long handle, long callback_handle);
}
