/*
 * Wraps a native route stop behind a long handle so Java code can read and change its curb
 * approaches, bearing, times, costs, name, geometry and network location. Each accessor passes the
 * handle to a static native method and converts the result: integer codes through the enum's
 * fromValue, object handles through the matching fromHandle, and strings from UTF-8 bytes. A stop
 * comes from the point constructor, from wrap around a handle produced elsewhere, or from copy.
 * Its native object is destroyed at most once, when the finalizer runs dispose, and after that the
 * handle reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/** Represents a stop along a route. */
public class CoreStop {

	static {
		// Runs when the class loads, so the runtime environment is set up before any native method
		// below can be called.
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Address of the native stop; 0 means there is no native object, either because none was ever
	 * attached or because dispose has released it.
	 */
	protected long handle;
	
	/**
	 * Flipped once by dispose so the native destroy happens at most once, even if dispose is
	 * reached more than once or from different threads.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
	/**
	 * Takes ownership of a handle made elsewhere: for 0 it returns null, otherwise a new wrapper
	 * whose finalizer will later destroy that handle, so the caller must not destroy it as well.
	 */
	public static CoreStop wrap(long nativeHandle) {
		CoreStop result = null;
		
		if (nativeHandle != 0) {
			result = new CoreStop();

			if(result.handle != 0) {
				 CoreStop.nativeDestroy(result.handle);
			}
			result.handle = nativeHandle;
		}
		
		return result;
	}	

	/**
	 * Leaves the handle at 0; wrap uses this and assigns the handle afterwards.
	 */
	protected CoreStop() { }
	
	/** Initializes a new stop with the given location.
	 * @param location The location.
	 */
	public CoreStop(CorePoint location) {
		// A null location is sent as handle 0 instead of failing in Java.
		this.handle = nativeCreateWithPoint((location != null ? location.getHandle() : 0));
	}

	public long getHandle() {
		return handle;
	}

	/** How the vehicle approaches the stop on arrival. */
	public CurbApproach getArrivalCurbApproach() {
		// The native getter returns an integer code, which fromValue maps to the enum constant.
		return CurbApproach.fromValue(nativeGetArrivalCurbApproach(getHandle()));
	}

	/** Time of arrival at the stop. */
	public CoreDateTime getArrivalTime() {
		// Each call builds a new wrapper from the handle the native getter returns.
		return CoreDateTime.fromHandle(nativeGetArrivalTime(getHandle()));
	}

	/** Time shift at arrival. */
	public double getArrivalTimeShift() {
		return nativeGetArrivalTimeShift(getHandle());
	}

	/** Specifies how the vehicle must approach the stop.
	 */
	public CurbApproach getCurbApproach() {
		return CurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
	}

	public void setCurbApproach(CurbApproach value) {
		// The value must not be null: value.getValue() throws NullPointerException before the
		// native call is made.
		nativeSetCurbApproach(getHandle(), value.getValue());
	}

	/** The vehicle's current bearing. */
	public double getCurrentBearing() {
		return nativeGetCurrentBearing(getHandle());
	}

	public void setCurrentBearing(double value) {
		nativeSetCurrentBearing(getHandle(), value);
	}

	/** Tolerance of the current bearing. */
	public double getCurrentBearingTolerance() {
		return nativeGetCurrentBearingTolerance(getHandle());
	}

	public void setCurrentBearingTolerance(double value) {
		nativeSetCurrentBearingTolerance(getHandle(), value);
	}

	/** Specifies how the vehicle will depart the stop.
	 */
	public CurbApproach getDepartureCurbApproach() {
		return CurbApproach.fromValue(nativeGetDepartureCurbApproach(getHandle()));
	}

	/** Time of departure from the stop. */
	public CoreDateTime getDepartureTime() {
		return CoreDateTime.fromHandle(nativeGetDepartureTime(getHandle()));
	}

	/** Time shift at departure. */
	public double getDepartureTimeShift() {
		return nativeGetDepartureTimeShift(getHandle());
	}

	/** Distance to the network location. */
	public double getDistanceToNetworkLocation() {
		return nativeGetDistanceToNetworkLocation(getHandle());
	}

	/** Location geometry of the stop. */
	public CorePoint getGeometry() {
		return CorePoint.fromHandle(nativeGetGeometry(getHandle()));
	}

	public void setGeometry(CorePoint value) {
		// Null is sent as handle 0, the same convention the other object setters in this class
		// use.
		nativeSetGeometry(getHandle(), (value != null ? value.getHandle() : 0));
	}

	/** Stop location status. */
	public NetworkLocationStatus getLocationStatus() {
		return NetworkLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
	}

	/** Stop name. */
	public String getName() {
		// The name crosses JNI as UTF-8 bytes; a null array gives a null name instead of being
		// decoded.
		byte[] nativeName = nativeGetName(getHandle());
		String name = null;
		if (nativeName != null) {
			try {
				name = new String(nativeName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// The decoding failure is rethrown as an ArcGISRuntimeException carrying the
				// user-defined failure code, with the original exception as its cause.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return name;
	}

	public void setName(String value) {
		// The setter hands the Java String straight to the native side, while the getter receives
		// bytes and decodes them itself.
		nativeSetName(getHandle(), value);
	}

	public double getNavigationLatency() {
		return nativeGetNavigationLatency(getHandle());
	}

	public void setNavigationLatency(double value) {
		nativeSetNavigationLatency(getHandle(), value);
	}

	public double getNavigationSpeed() {
		return nativeGetNavigationSpeed(getHandle());
	}

	public void setNavigationSpeed(double value) {
		nativeSetNavigationSpeed(getHandle(), value);
	}

	/** Network location of the stop. */
	public CoreNetworkLocation getNetworkLocation() {
		return CoreNetworkLocation.fromHandle(nativeGetNetworkLocation(getHandle()));
	}

	public void setNetworkLocation(CoreNetworkLocation value) {
		nativeSetNetworkLocation(getHandle(), (value != null ? value.getHandle() : 0));
	}

	/** Specifies the name of the route to which the stop belongs. */
	public String getRouteName() {
		// Decoded the same way as getName: UTF-8 bytes, with a null array passed through as a null
		// name.
		byte[] nativeRouteName = nativeGetRouteName(getHandle());
		String routeName = null;
		if (nativeRouteName != null) {
			try {
				routeName = new String(nativeRouteName, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return routeName;
	}

	public void setRouteName(String value) {
		nativeSetRouteName(getHandle(), value);
	}

	/** The visit number of the stop. */
	public int getSequence() {
		return nativeGetSequence(getHandle());
	}

	public StopType getStopType() {
		return StopType.fromValue(nativeGetStopType(getHandle()));
	}

	public void setStopType(StopType value) {
		// As with setCurbApproach, a null type throws NullPointerException from getValue.
		nativeSetStopType(getHandle(), value.getValue());
	}

	/** Specifies the end of the service time window offered by the stop.
	 */
	public CoreDateTime getTimeWindowEnd() {
		return CoreDateTime.fromHandle(nativeGetTimeWindowEnd(getHandle()));
	}

	public void setTimeWindowEnd(CoreDateTime value) {
		nativeSetTimeWindowEnd(getHandle(), (value != null ? value.getHandle() : 0));
	}

	/** Specifies the start of the service time window offered by the stop.
	 */
	public CoreDateTime getTimeWindowStart() {
		return CoreDateTime.fromHandle(nativeGetTimeWindowStart(getHandle()));
	}

	public void setTimeWindowStart(CoreDateTime value) {
		nativeSetTimeWindowStart(getHandle(), (value != null ? value.getHandle() : 0));
	}

	/** The amount of time the stop's service time window is violated.
	 */
	public double getViolationTime() {
		return nativeGetViolationTime(getHandle());
	}

	/** Wait time at the stop.
	 */
	public double getWaitTime() {
		return nativeGetWaitTime(getHandle());
	}

	/**
	 * Creates a copy of this stop.
	 *
	 * @return copy of the stop
	 */
	public CoreStop copy() {
		// Clones on the native side and wraps the new handle, so the copy owns its own native
		// object and is released independently of this one; a 0 handle from the clone gives null.
		return CoreStop.wrap(nativeClone(getHandle()));
	}

	/** Cost incurred for arriving at the stop. */
	public double getAddedCost(String costAttributeName) {
		// The cost attribute name picks which cost is read; the same kind of name is passed to
		// setAddedCost and getCumulativeCost.
		return nativeGetAddedCost(this.getHandle(), costAttributeName);
	}

	/** The cumulative cost of the vehicle to arrive at the stop. */
	public double getCumulativeCost(String costAttributeName) {
		return nativeGetCumulativeCost(this.getHandle(), costAttributeName);
	}

	/** Set the cost incurred for arriving at the stop. */
	public void setAddedCost(String costAttributeName, double value) {
		nativeSetAddedCost(this.getHandle(), costAttributeName, value);
	}

	/**
	 * Releases the native stop when the object is collected; any exception from dispose is printed
	 * to standard error and not rethrown, and super.finalize still runs in the finally block.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			this.dispose();
		} catch(Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreStop.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	private void dispose() {
		// compareAndSet lets only the first caller through; every later call does nothing.
		if (mDisposed.compareAndSet(false, true)) {			
			// Skips the native destroy when there is no native object to release.
			if(getHandle() != 0) {
	            this.nativeDestroy(getHandle());
			}		
			// Zeroing the handle makes any later accessor pass 0 to the native side instead of the
			// released address.
			this.handle = 0;
		}		
	}
      
	/**
	 * Returns the handle of a new native stop, which copy hands to wrap.
	 */
	private static native long nativeClone(long handle);

	private static native long nativeCreateWithPoint(long location);

	protected static native void nativeDestroy(long handle);

	private static native double nativeGetAddedCost(long nativeHandle, String costAttributeName);

	private static native int nativeGetArrivalCurbApproach(long handle);

	private static native long nativeGetArrivalTime(long handle);

	private static native double nativeGetArrivalTimeShift(long handle);

	private static native double nativeGetCumulativeCost(long nativeHandle, String costAttributeName);

	private static native int nativeGetCurbApproach(long handle);

	private static native double nativeGetCurrentBearing(long handle);

	private static native double nativeGetCurrentBearingTolerance(long handle);

	private static native int nativeGetDepartureCurbApproach(long handle);

	private static native long nativeGetDepartureTime(long handle);

	private static native double nativeGetDepartureTimeShift(long handle);

	private static native double nativeGetDistanceToNetworkLocation(long handle);

	private static native long nativeGetGeometry(long handle);

	private static native int nativeGetLocationStatus(long handle);

	private static native byte[] nativeGetName(long handle);

	private static native double nativeGetNavigationLatency(long handle);

	private static native double nativeGetNavigationSpeed(long handle);

	private static native long nativeGetNetworkLocation(long handle);

	private static native byte[] nativeGetRouteName(long handle);
	
	private static native int nativeGetSequence(long handle);

	private static native int nativeGetStopType(long handle);

	private static native long nativeGetTimeWindowEnd(long handle);

	private static native long nativeGetTimeWindowStart(long handle);

	private static native double nativeGetViolationTime(long handle);

	private static native double nativeGetWaitTime(long handle);

	private static native void nativeSetAddedCost(long nativeHandle, String costAttributeName, double value);

	private static native void nativeSetCurbApproach(long handle, int value);

	private static native void nativeSetCurrentBearing(long handle, double value);

	private static native void nativeSetCurrentBearingTolerance(long handle, double value);

	private static native void nativeSetGeometry(long handle, long value);

	private static native void nativeSetName(long handle, String value);

	private static native void nativeSetNavigationLatency(long handle, double value);

	private static native void nativeSetNavigationSpeed(long handle, double value);

	private static native void nativeSetNetworkLocation(long handle, long value);

	private static native void nativeSetRouteName(long handle, String value);

	private static native void nativeSetStopType(long handle, int value);

	private static native void nativeSetTimeWindowEnd(long handle, long value);

	private static native void nativeSetTimeWindowStart(long handle, long value);

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Delegates to copy, so the result is a new CoreStop with its own native object, or null
		// if the native clone returns 0.
		return copy();
	}	
	
}
