/*
 * Wraps a native route tracker held by a handle. The constructor or
 * createCoreRouteTrackerFromHandle sets mHandle, each public method passes that handle to a static
 * native method and wraps any returned handle in a Java object, and dispose or finalize releases
 * it once. Four event kinds come back from native code: a set...Callback method stores the
 * listener weakly and registers this object with native code, which then calls the matching on...
 * method. That method wraps the payload handles and hands them to the listener, or disposes them
 * if the listener is gone.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTracker implements com.esri.arcgisruntime.internal.jni.CoreResourceable {
    static {
        // Runs once when the class loads, so the runtime environment is initialized before any
        // native method below can be reached.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native tracker; 0 means none, either never set or already released by
     * disposeInner. Every native call passes it, so calls made after dispose send 0.
     */
    protected long mHandle;
    /**
     * Flips from false to true only once in disposeInner, so the native destroy runs at most once
     * even if dispose and finalize both run or race.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Native registration handles for the four callbacks; 0 means not registered, and each
     * dispose...Callback method tests this before releasing anything.
     */
    private long mNewVoiceGuidanceCallbackHandle;
    private long mRerouteCompletedCallbackHandle;
    private long mRerouteStartedCallbackHandle;
    private long mTrackingStatusChangedCallbackHandle;
    /**
     * Listeners are held weakly, so registering does not keep a listener alive; once it is
     * collected, the matching on... method finds null and disposes the payload instead of
     * delivering it.
     */
    private WeakReference<CoreNewVoiceGuidanceCallbackListener> mNewVoiceGuidanceCallbackListener;
    private WeakReference<CoreRerouteCompletedCallbackListener> mRerouteCompletedCallbackListener;
    private WeakReference<CoreRerouteStartedCallbackListener> mRerouteStartedCallbackListener;
    private WeakReference<CoreTrackingStatusChangedCallbackListener> mTrackingStatusChangedCallbackListener;

    /**
     * Adopts an existing native handle without creating a new one; handle 0 gives null rather than
     * an empty wrapper. The protected constructor leaves mHandle at 0, so the destroy check below
     * does not fire on this path.
     */
    static public CoreRouteTracker createCoreRouteTrackerFromHandle(
        long handle) {
        CoreRouteTracker result = null;
        if (handle != 0) {
            result = new CoreRouteTracker();
  if (result.mHandle != 0) {
    nativeDestroy(result.mHandle);
  }
            result.mHandle = handle;
        }
        return result;
    }

    protected CoreRouteTracker() {
    }

    public CoreRouteTracker(
        CoreRouteResult route_result,
        int route_index) {
        // A null route_result is sent as handle 0; route_index picks which route of that result
        // the native tracker follows.
        this.mHandle = nativeCreateWithRouteResult(
                (route_result != null) ? route_result.getHandle() : 0,
            route_index
        );
    }

    public long getHandle() {
      return mHandle;
    }




    //
    // Public native methods

    /**
    * Gets whether or not automatic rerouting is currently enabled.
    */
    public boolean getIsReroutingEnabled() {
        return nativeGetIsReroutingEnabled(getHandle());
    }

    /** 
    * Gets the latest tracking status from the route tracker. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreTrackingStatus getTrackingStatus() {
        // Each call wraps whatever handle native code returns now, so a new wrapper comes back
        // every time, and it is null when native returns 0.
        return com.esri.arcgisruntime.internal.jni.CoreTrackingStatus.createCoreTrackingStatusFromHandle(nativeGetTrackingStatus(getHandle()));
    }
    /** 
    * Gets the unit system used by the voice guidance.
    */
    public com.esri.arcgisruntime.internal.jni.UnitSystem2 getVoiceGuidanceUnitSystem() {
        // The native int code is mapped back to the enum constant.
        return com.esri.arcgisruntime.internal.jni.UnitSystem2.fromValue(nativeGetVoiceGuidanceUnitSystem(getHandle()));
    }
    /** 
    * Sets the unit system used by the voice guidance.
    */
    public void setVoiceGuidanceUnitSystem(
        com.esri.arcgisruntime.internal.jni.UnitSystem2 voice_guidance_unit_system) {
        // Sends the enum's int code; a null argument throws NullPointerException here, before
        // native code is reached.
        nativeSetVoiceGuidanceUnitSystem(getHandle(), voice_guidance_unit_system.getValue());
    }
    /** 
    * Cancels any ongoing rerouting calculation. 
    */
    public void cancelRerouting() {
        nativeCancelRerouting(getHandle());
    }
    /** 
    * Disables automatic rerouting. 
    */
    public void disableRerouting() {
        nativeDisableRerouting(getHandle());
    }
    /** 
    * Enables automatic rerouting using the given route task, route parameters and rerouting strategy. 
    */
    public CoreTask enableReroutingAsync(
        CoreRouteTask route_task,
        CoreRouteParameters route_parameters,
        com.esri.arcgisruntime.internal.jni.CoreReroutingStrategy strategy,
        boolean visit_first_stop_on_start) {
        // Null task or parameters become handle 0, but a null strategy throws NullPointerException
        // on getValue before the native call.
        return CoreTask.createCoreTaskFromHandle(nativeEnableReroutingAsync(
                getHandle(),
                (route_task != null) ? route_task.getHandle() : 0,
                (route_parameters != null) ? route_parameters.getHandle() : 0,
            strategy.getValue(),
            visit_first_stop_on_start
        ));
    }
    /** 
    * Immediately generates a voice guidance for the current position on the route. 
    */
    public com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance generateVoiceGuidance() {
        return com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance.createCoreVoiceGuidanceFromHandle(nativeGenerateVoiceGuidance(getHandle()));
    }

    //
    // Protected native methods

    protected native static void nativeDestroy(long handle);

    //
    // Private native methods
    private native static void nativeCancelRerouting(long handle);
    private native static long nativeCreateWithRouteResult(long route_result_handle, int route_index);
    private native static void nativeDisableRerouting(long handle);
    private native static long nativeEnableReroutingAsync(long handle, long route_task_handle, long route_parameters_handle, int strategy, boolean visit_first_stop_on_start);
    private native static long nativeGenerateVoiceGuidance(long handle);
    private native static boolean nativeGetIsReroutingEnabled(long handle);
    private native static long nativeGetTrackingStatus(long handle);
    private native static int nativeGetVoiceGuidanceUnitSystem(long handle);
    private native static long nativeSetNewVoiceGuidanceCallback(long handle, Object listener);
    private native static void nativeDestroyRouteTrackerNewVoiceGuidanceCallback(long handle, long nativeHandle);
    private native static long nativeSetRerouteCompletedCallback(long handle, Object listener);
    private native static void nativeDestroyRouteTrackerRerouteCompletedCallback(long handle, long nativeHandle);
    private native static long nativeSetRerouteStartedCallback(long handle, Object listener);
    private native static void nativeDestroyRouteTrackerRerouteStartedCallback(long handle, long nativeHandle);
    private native static void nativeSetResourceProvider(long handle, long resourceProvider);
    private native static long nativeSetTrackingStatusChangedCallback(long handle, Object listener);
    private native static void nativeDestroyRouteTrackerTrackingStatusChangedCallback(long handle, long nativeHandle);
    private native static void nativeSetVoiceGuidanceUnitSystem(long handle, int voice_guidance_unit_system);
    private native static long nativeSwitchToNextDestinationAsync(long handle);
    private native static long nativeTrackLocationAsync(long handle, long location_handle);
    private native static long nativeUpdateRouteResultAsync(long handle, long route_result_handle, int route_index);

    //map callbacks



    protected void onNewVoiceGuidance(long voice_guidance) {
               // The payload is wrapped before the listener is looked up, so it ends up in exactly
               // one place: handed to the listener, or disposed below when no live listener
               // exists.
               com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance voice_guidance_wrapper = com.esri.arcgisruntime.internal.jni.CoreVoiceGuidance.createCoreVoiceGuidanceFromHandle(voice_guidance);

        final CoreNewVoiceGuidanceCallbackListener listener 
            = (mNewVoiceGuidanceCallbackListener != null)
            ? mNewVoiceGuidanceCallbackListener.get()
            : null;
        if (listener != null) {
            listener.newVoiceGuidance(voice_guidance_wrapper);
        } else if (voice_guidance_wrapper != null) {
            voice_guidance_wrapper.dispose();
        }
    }


    /**
     * Both handles are wrapped up front; with no live listener each non-null wrapper is disposed
     * so its native object is released.
     */
    protected void onRerouteCompleted(long tracking_status,long error) {
               com.esri.arcgisruntime.internal.jni.CoreTrackingStatus tracking_status_wrapper = com.esri.arcgisruntime.internal.jni.CoreTrackingStatus.createCoreTrackingStatusFromHandle(tracking_status);

               com.esri.arcgisruntime.internal.jni.CoreError error_wrapper = com.esri.arcgisruntime.internal.jni.CoreError.fromHandle(error);

        final CoreRerouteCompletedCallbackListener listener 
            = (mRerouteCompletedCallbackListener != null)
            ? mRerouteCompletedCallbackListener.get()
            : null;
        if (listener != null) {
            listener.rerouteCompleted(tracking_status_wrapper,error_wrapper);
        } else {
            if (tracking_status_wrapper != null) {
                tracking_status_wrapper.dispose();
            }
            if (error_wrapper != null) {
                error_wrapper.dispose();
            }
        }
    }


    /**
     * Carries no payload, so nothing needs disposing when the listener is missing or collected.
     */
    protected void onRerouteStarted() {

        final CoreRerouteStartedCallbackListener listener 
            = (mRerouteStartedCallbackListener != null)
            ? mRerouteStartedCallbackListener.get()
            : null;
        if (listener != null) {
            listener.rerouteStarted();
        }
    }


    protected void onTrackingStatusChanged(long tracking_status) {
               com.esri.arcgisruntime.internal.jni.CoreTrackingStatus tracking_status_wrapper = com.esri.arcgisruntime.internal.jni.CoreTrackingStatus.createCoreTrackingStatusFromHandle(tracking_status);

        final CoreTrackingStatusChangedCallbackListener listener 
            = (mTrackingStatusChangedCallbackListener != null)
            ? mTrackingStatusChangedCallbackListener.get()
            : null;
        if (listener != null) {
            listener.trackingStatusChanged(tracking_status_wrapper);
        } else if (tracking_status_wrapper != null) {
            tracking_status_wrapper.dispose();
        }
    }


  /**
   * Releases any earlier registration first, so at most one native registration exists for this
   * event; passing null only unregisters. Native code is given this tracker rather than the
   * listener, and it calls back into onNewVoiceGuidance, which resolves the weak reference.
   */
  public void setNewVoiceGuidanceCallback(final CoreNewVoiceGuidanceCallbackListener newVoiceGuidanceCallbackListener) {
    disposeNewVoiceGuidanceCallback();
    if (newVoiceGuidanceCallbackListener != null) {
      this.mNewVoiceGuidanceCallbackListener = new WeakReference<CoreNewVoiceGuidanceCallbackListener>(newVoiceGuidanceCallbackListener);
      mNewVoiceGuidanceCallbackHandle = nativeSetNewVoiceGuidanceCallback(mHandle, this);
    }
  }

  /**
   * Same release-then-register order as setNewVoiceGuidanceCallback, with native code calling back
   * into onRerouteCompleted.
   */
  public void setRerouteCompletedCallback(final CoreRerouteCompletedCallbackListener rerouteCompletedCallbackListener) {
    disposeRerouteCompletedCallback();
    if (rerouteCompletedCallbackListener != null) {
      this.mRerouteCompletedCallbackListener = new WeakReference<CoreRerouteCompletedCallbackListener>(rerouteCompletedCallbackListener);
      mRerouteCompletedCallbackHandle = nativeSetRerouteCompletedCallback(mHandle, this);
    }
  }

  /**
   * Same release-then-register order, with native code calling back into onRerouteStarted.
   */
  public void setRerouteStartedCallback(final CoreRerouteStartedCallbackListener rerouteStartedCallbackListener) {
    disposeRerouteStartedCallback();
    if (rerouteStartedCallbackListener != null) {
      this.mRerouteStartedCallbackListener = new WeakReference<CoreRerouteStartedCallbackListener>(rerouteStartedCallbackListener);
      mRerouteStartedCallbackHandle = nativeSetRerouteStartedCallback(mHandle, this);
    }
  }

    @Override
    public void setResourceProvider(
        com.esri.arcgisruntime.internal.jni.CoreResourceProvider resource_provider) {
        // A null provider is sent as handle 0.
        nativeSetResourceProvider(getHandle(),
            (resource_provider != null) ? resource_provider.getHandle() : 0
        );
    }

  /**
   * Same release-then-register order, with native code calling back into onTrackingStatusChanged.
   */
  public void setTrackingStatusChangedCallback(final CoreTrackingStatusChangedCallbackListener trackingStatusChangedCallbackListener) {
    disposeTrackingStatusChangedCallback();
    if (trackingStatusChangedCallbackListener != null) {
      this.mTrackingStatusChangedCallbackListener = new WeakReference<CoreTrackingStatusChangedCallbackListener>(trackingStatusChangedCallbackListener);
      mTrackingStatusChangedCallbackHandle = nativeSetTrackingStatusChangedCallback(mHandle, this);
    }
  }

    /** 
    * Switches tracking to the next destination. 
    */
    public CoreTask switchToNextDestinationAsync() {
        // These three async methods wrap the returned task with CoreTask.fromPointer, whereas
        // enableReroutingAsync uses createCoreTaskFromHandle.
        return CoreTask.fromPointer(nativeSwitchToNextDestinationAsync(getHandle()));
    }
    /** 
    * Tracks the provided location along the route and updates the tracking status. 
    */
    public CoreTask trackLocationAsync(
        com.esri.arcgisruntime.internal.jni.CoreLocation location) {
        // A null location is sent as handle 0.
        return CoreTask.fromPointer(nativeTrackLocationAsync(
                getHandle(),
                (location != null) ? location.getHandle() : 0
        ));
    }
    /** 
    * Replaces the current route result with the route at the given index of the given route result. 
    */
    public CoreTask updateRouteResultAsync(
        com.esri.arcgisruntime.internal.jni.CoreRouteResult route_result,
        int route_index) {
        return CoreTask.fromPointer(nativeUpdateRouteResultAsync(
                getHandle(),
                (route_result != null) ? route_result.getHandle() : 0,
            route_index
        ));
    }

    /**
     * Releases the native objects when the wrapper is collected without dispose; exceptions are
     * printed rather than rethrown so super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
      try {
        disposeInner();
      } catch (Exception ex) {
        System.err.println("Error - exception thrown in finalizer of CoreRouteTracker.\n" + ex.getMessage());
        ex.printStackTrace();
      } finally {
        super.finalize();
      }
    }
    
    public void dispose() {
        disposeInner();
    }

    /**
     * Callbacks are released before nativeDestroy because each release call passes mHandle, which
     * must still point at the tracker; mHandle is then zeroed so later calls send 0.
     */
    private void disposeInner() {
      if (mDisposed.compareAndSet(false, true)) {
        disposeCallbacks();
        if (getHandle() != 0) {
          nativeDestroy(getHandle());
        }
        mHandle = 0;
      }
    }
    
    private void disposeCallbacks() {
      disposeNewVoiceGuidanceCallback();
      disposeRerouteCompletedCallback();
      disposeRerouteStartedCallback();
      disposeTrackingStatusChangedCallback();
    }

    /**
     * Does nothing when not registered; clearing both the handle and the listener makes a second
     * call, from disposeCallbacks or the next set call, skip the native release.
     */
    private void disposeNewVoiceGuidanceCallback() {
      if (mNewVoiceGuidanceCallbackHandle != 0) {
        nativeDestroyRouteTrackerNewVoiceGuidanceCallback(mHandle, mNewVoiceGuidanceCallbackHandle);
        mNewVoiceGuidanceCallbackHandle = 0;
        mNewVoiceGuidanceCallbackListener = null;
      }
    }

    private void disposeRerouteCompletedCallback() {
      if (mRerouteCompletedCallbackHandle != 0) {
        nativeDestroyRouteTrackerRerouteCompletedCallback(mHandle, mRerouteCompletedCallbackHandle);
        mRerouteCompletedCallbackHandle = 0;
        mRerouteCompletedCallbackListener = null;
      }
    }

    private void disposeRerouteStartedCallback() {
      if (mRerouteStartedCallbackHandle != 0) {
        nativeDestroyRouteTrackerRerouteStartedCallback(mHandle, mRerouteStartedCallbackHandle);
        mRerouteStartedCallbackHandle = 0;
        mRerouteStartedCallbackListener = null;
      }
    }

    private void disposeTrackingStatusChangedCallback() {
      if (mTrackingStatusChangedCallbackHandle != 0) {
        nativeDestroyRouteTrackerTrackingStatusChangedCallback(mHandle, mTrackingStatusChangedCallbackHandle);
        mTrackingStatusChangedCallbackHandle = 0;
        mTrackingStatusChangedCallbackListener = null;
      }
    }

}
