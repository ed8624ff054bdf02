package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java owner of one native tracking status handle. Instances come from handles, for example in
 * route tracker callbacks, and the holder disposes them.
 */
public class CoreTrackingStatus implements HasInstanceId {
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    /**
     * Adopts the given handle. Returns null for 0.
     */
    static public CoreTrackingStatus createCoreTrackingStatusFromHandle(
        long handle) {
        CoreTrackingStatus result = null;
        if (handle != 0) {
            result = new CoreTrackingStatus();
  if (result.mHandle != 0) {
    nativeDestroy(result.mHandle);
  }
            result.mHandle = handle;
        }
        return result;
    }

    protected CoreTrackingStatus() {
    }

    public long getHandle() {
      return mHandle;
    }




    //
    // Public native methods
    /** 
    * The index of the current maneuver along the route. 
    */
    public int getCurrentManeuverIndex() {
        return nativeGetCurrentManeuverIndex(getHandle());
    }
    /** 
    * The latest progress towards the destination. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreTrackingProgress getDestinationProgress() {
        return com.esri.arcgisruntime.internal.jni.CoreTrackingProgress.createCoreTrackingProgressFromHandle(nativeGetDestinationProgress(getHandle()));
    }
    /** 
    * The tracking status of the destination. 
    */
    public com.esri.arcgisruntime.internal.jni.DestinationStatus getDestinationStatus() {
        return com.esri.arcgisruntime.internal.jni.DestinationStatus.fromValue(nativeGetDestinationStatus(getHandle()));
    }
    /** 
    * The location that should be displayed where the user is. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreLocation getDisplayLocation() {
        // Each getter that returns an object wraps a new native handle, and that wrapper is the
        // caller's to dispose.
        return com.esri.arcgisruntime.internal.jni.CoreLocation.fromHandle(nativeGetDisplayLocation(getHandle()));
    }
    /**
     * The id is read from native code once and then cached. If two threads race on the first call,
     * both fetch it and the last write wins.
     */
    @Override
    public Long getInstanceId() {
      if (mInstanceId == null) {
        // After dispose, an id that is not yet cached would be fetched with handle 0. An id that
        // is already cached is still returned.
        mInstanceId = new Long(nativeGetInstanceId(getHandle()));
      }
      return mInstanceId;
    }
    /**
     * volatile so a cached id stored by one thread is seen by other threads.
     */
    private volatile Long mInstanceId;
    /** 
    * A value indicating whether or not the user is on the route. 
    */
    public boolean getIsOnRoute() {
        return nativeGetIsOnRoute(getHandle());
    }
    /** 
    * A value indicating whether or not the route is currently being calculated. 
    */
    public boolean getIsRouteCalculating() {
        return nativeGetIsRouteCalculating(getHandle());
    }
    /** 
    * The location tied to the route at which the user currently is located. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreLocation getLocationOnRoute() {
        return com.esri.arcgisruntime.internal.jni.CoreLocation.fromHandle(nativeGetLocationOnRoute(getHandle()));
    }
    /** 
    * The current progress of the maneuver the user is approaching along the route. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreTrackingProgress getManeuverProgress() {
        return com.esri.arcgisruntime.internal.jni.CoreTrackingProgress.createCoreTrackingProgressFromHandle(nativeGetManeuverProgress(getHandle()));
    }
    /** 
    * The number of remaining destinations along the route. 
    */
    public int getRemainingDestinationCount() {
        return nativeGetRemainingDestinationCount(getHandle());
    }
    /** 
    * The latest progress along the route. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreTrackingProgress getRouteProgress() {
        return com.esri.arcgisruntime.internal.jni.CoreTrackingProgress.createCoreTrackingProgressFromHandle(nativeGetRouteProgress(getHandle()));
    }
    /** 
    * The route result associated with the tracking status. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreRouteResult getRouteResult() {
        return com.esri.arcgisruntime.internal.jni.CoreRouteResult.fromHandle(nativeGetRouteResult(getHandle()));
    }

    //
    // Protected native methods

    protected native static void nativeDestroy(long handle);

    //
    // Private native methods
    private native static int nativeGetCurrentManeuverIndex(long handle);
    private native static long nativeGetDestinationProgress(long handle);
    private native static int nativeGetDestinationStatus(long handle);
    private native static long nativeGetDisplayLocation(long handle);
    private native static long nativeGetInstanceId(long handle);
    private native static boolean nativeGetIsOnRoute(long handle);
    private native static boolean nativeGetIsRouteCalculating(long handle);
    private native static long nativeGetLocationOnRoute(long handle);
    private native static long nativeGetManeuverProgress(long handle);
    private native static int nativeGetRemainingDestinationCount(long handle);
    private native static long nativeGetRouteProgress(long handle);
    private native static long nativeGetRouteResult(long handle);


    @Override
    protected void finalize() throws Throwable {
      try {
        disposeInner();
      } catch (Exception ex) {
        System.err.println("Error - exception thrown in finalizer of CoreTrackingStatus.\n" + ex.getMessage());
        ex.printStackTrace();
      } finally {
        super.finalize();
      }
    }
    
    public void dispose() {
        disposeInner();
    }

    /**
     * Destroys the handle at most once, whether dispose or the finalizer gets there first.
     */
    private void disposeInner() {
      if (mDisposed.compareAndSet(false, true)) {
        if (getHandle() != 0) {
          nativeDestroy(getHandle());
        }
        mHandle = 0;
      }
    }
    
}
