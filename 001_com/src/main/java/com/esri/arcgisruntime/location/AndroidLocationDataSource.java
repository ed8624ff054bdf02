/*
 * Feeds a LocationDataSource from Android's location manager and, while compass navigation is the
 * auto-pan mode, from the rotation vector sensor. onStart picks GPS if it is enabled and the
 * network provider otherwise. It reports any cached fix flagged as last-known, then subscribes for
 * updates on the main looper. Failures go to onStartCompleted rather than being thrown. Auto-pan
 * mode changes start or stop the heading subscription, and mHeadingStarted prevents double
 * registration. onStop removes both subscriptions.
 */
package com.esri.arcgisruntime.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.LocationDisplay;

/**
 * The default location data source on Android. It takes locations from the device's location
 * manager (GPS when enabled, else the network provider) and, in compass navigation mode, the heading
 * from the rotation vector sensor.
 */
public class AndroidLocationDataSource extends LocationDataSource implements LocationDisplay.AutoPanModeChangedListener {

  /**
   * These are passed as requestLocationUpdates' minimum time and distance; a distance of zero sets
   * no movement threshold.
   */
  private static final long MIN_TIME_MS = 1000L;
  private static final float MIN_DISTANCE_M = 0f;

  private final LocationManager mLocationManager;
  private final SensorManager mSensorManager;
  /**
   * Set from registerListener's result, so a failed registration is tried again on the next switch
   * into compass navigation.
   */
  private boolean mHeadingStarted;

  private final LocationListener mLocationListener = new LocationListener() {
    @Override
    public void onLocationChanged(android.location.Location location) {
      updateLocation(toLocation(location, false));
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
  };

  private final SensorEventListener mHeadingListener = new SensorEventListener() {
    // These buffers hold a 3x3 rotation matrix and azimuth, pitch and roll, and are reused so
    // sensor events allocate nothing.
    private final float[] mRotation = new float[9];
    private final float[] mOrientation = new float[3];

    @Override
    public void onSensorChanged(SensorEvent event) {
      SensorManager.getRotationMatrixFromVector(mRotation, event.values);
      SensorManager.getOrientation(mRotation, mOrientation);
      // getOrientation gives azimuth in radians within -π..π; after conversion to degrees it is
      // shifted into 0..360, so -90 becomes 270.
      final double azimuth = Math.toDegrees(mOrientation[0]);
      updateHeading(azimuth < 0 ? azimuth + 360.0 : azimuth);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
  };

  /**
   * Creates a data source over the device's location services.
   *
   * @param context the context used to reach the location and sensor services
   */
  public AndroidLocationDataSource(Context context) {
    if (context == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "context"));
    }
    // getSystemService may return null; onStart, onStop and startHeading check for that before
    // use.
    mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
  }

  @Override
  protected void onStart() {
    try {
      if (mLocationManager == null) {
        throw new IllegalStateException("No location service is available");
      }
      // The network provider is chosen whenever GPS is disabled, without checking that it is
      // enabled; a provider that cannot be used surfaces as one of the exceptions caught below.
      final String provider = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
          ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
      final android.location.Location lastKnown = mLocationManager.getLastKnownLocation(provider);
      if (lastKnown != null) {
        setLastKnownLocation(toLocation(lastKnown, true));
      }
      // Listener callbacks are posted to the main looper, whatever thread onStart runs on.
      mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, mLocationListener,
          Looper.getMainLooper());
      onStartCompleted(null);
    } catch (SecurityException | IllegalArgumentException | IllegalStateException e) {
      // SecurityException covers a missing location permission; the error is reported as a failed
      // start instead of propagating.
      onStartCompleted(e);
    }
  }

  @Override
  protected void onStop() {
    if (mLocationManager != null) {
      mLocationManager.removeUpdates(mLocationListener);
    }
    stopHeading();
  }

  @Override
  public void onAutoPanModeChanged(LocationDisplay.AutoPanModeChangedEvent autoPanModeChangedEvent) {
    if (autoPanModeChangedEvent.getAutoPanMode() == LocationDisplay.AutoPanMode.COMPASS_NAVIGATION) {
      startHeading();
    } else {
      stopHeading();
    }
  }

  private void startHeading() {
    if (!mHeadingStarted && mSensorManager != null) {
      final Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
      if (sensor != null) {
        mHeadingStarted = mSensorManager.registerListener(mHeadingListener, sensor, SensorManager.SENSOR_DELAY_UI);
      }
    }
  }

  private void stopHeading() {
    if (mHeadingStarted) {
      // mSensorManager cannot be null here, because mHeadingStarted is only set true after the
      // null check in startHeading.
      mSensorManager.unregisterListener(mHeadingListener);
      mHeadingStarted = false;
    }
  }

  private static Location toLocation(android.location.Location location, boolean lastKnown) {
    // x is longitude and y is latitude, both in degrees in WGS84; lastKnown marks a cached fix
    // rather than a live update.
    final Point position = new Point(location.getLongitude(), location.getLatitude(), SpatialReferences.getWgs84());
    return new Location(position, location.getAccuracy(), location.getSpeed(), location.getBearing(), lastKnown);
  }
}
