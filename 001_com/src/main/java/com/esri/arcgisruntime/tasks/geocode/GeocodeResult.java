package com.esri.arcgisruntime.tasks.geocode;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreGeocodeResult;

import java.util.Collections;
import java.util.Map;

/**
 * A result from a geocode operation.
 */
public final class GeocodeResult
{
  private final CoreGeocodeResult mCoreGeocodeResult;

  private Map<String, Object> mAttributes;
  private Envelope mExtent;
  private Point mDisplayLocation;
  private Point mInputLocation;
  private Point mRouteLocation;

  /**
   * Private, so instances come only from createFromInternal and always wrap a non-null native
   * result.
   */
  private GeocodeResult(CoreGeocodeResult coreGeocodeResult) {
	mCoreGeocodeResult = coreGeocodeResult;
  }

  /**
   * Gets the result attributes.
   */
  public Map<String, Object> getAttributes() {
	// Read-only view built once. Callers cannot change result attributes through it.
	if (mAttributes == null) {
	  mAttributes = Collections.unmodifiableMap(new MapAdapter<>(
		    mCoreGeocodeResult.getAttributes()));
	}
	return mAttributes;
  }

  /**
   * Gets the envelope of the geocode result.
   */
  public Envelope getExtent() {
	// Nothing else assigns these location and extent fields. Each is wrapped on first call and the
	// same object is returned afterwards.
	if (mExtent == null) {
	  mExtent = Envelope.createFromInternal(mCoreGeocodeResult.getExtent());
	}
	return mExtent;
  }

  /**
   * Gets a string to be used as a label when the result is displayed.
   */
  public String getLabel() {
	return mCoreGeocodeResult.getLabel();
  }

  /**
   * Gets the point representing the geocode result suitable for display.
   */
  public Point getDisplayLocation() {
	if (mDisplayLocation == null) {
	  mDisplayLocation = Point.createFromInternal(mCoreGeocodeResult
		    .getDisplayLocation());
	}
	return mDisplayLocation;
  }

  /**
   * Gets the input location used as an input to a batch geocode operation.
   */
  public Point getInputLocation() {
	if (mInputLocation == null) {
	  mInputLocation = Point.createFromInternal(mCoreGeocodeResult
		    .getInputLocation());
	}
	return mInputLocation;
  }

  /**
   * Gets the point representing the geocode result suitable for network
   * routing.
   */
  public Point getRouteLocation() {
	if (mRouteLocation == null) {
	  mRouteLocation = Point.createFromInternal(mCoreGeocodeResult
		    .getRouteLocation());
	}
	return mRouteLocation;
  }

  /**
   * Gets the score of the result.
   */
  public double getScore() {
	return mCoreGeocodeResult.getScore();
  }

  public CoreGeocodeResult getInternal() {
	return mCoreGeocodeResult;
  }

  public static GeocodeResult createFromInternal(
	    CoreGeocodeResult coreGeocodeResult) {
	// A null native result gives null rather than an empty GeocodeResult.
	return coreGeocodeResult != null
	    ? new GeocodeResult(coreGeocodeResult)
	    : null;
  }
}
