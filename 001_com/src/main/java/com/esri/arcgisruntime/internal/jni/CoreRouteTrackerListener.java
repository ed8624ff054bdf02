/*
 * Holds a native route tracker listener peer and relays its events to Java listeners. Each of six
 * events has a protected handler that converts the raw native argument (an int status, a handle or
 * UTF-8 bytes) into a Java value. The handler passes that value to the listener held in a matching
 * WeakReference, and each listener is paired with a callback handle for its native registration.
 * If the referenced listener is absent or has been collected, the event is dropped and any wrapper
 * built for it is disposed. Disposal, reached from the finalizer, unregisters every callback
 * before destroying the peer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTrackerListener
{
  /**
   * Pointer to instance held by native layer
   */
  protected long nativeHandle;

  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Creates a new native peer for every instance. The peer is destroyed only through dispose.
   */
  public CoreRouteTrackerListener()
  {
    nativeHandle = nativeCreate();
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  /**
   * Looks up the listener through the weak reference on each event. A listener that nothing else
   * holds stops receiving status changes once it is collected.
   */
  protected void onOnDestinationStatusChanged(int destination_status)
  {
    ItemListener _listener = (mOnDestinationStatusChangedCallbackListener != null) 
      ? mOnDestinationStatusChangedCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onItemChanged(DestinationStatus.fromValue(destination_status));
    }
  }

  /**
   * The notification wrapper is built before the listener lookup, so it can still be disposed and
   * its native object released when no listener is present. When a listener receives it, this
   * method does not dispose it.
   */
  protected void onOnNewTextGuidance(long notification)
  {
    final com.esri.arcgisruntime.internal.jni.CoreTextGuidanceNotification _notification = com.esri.arcgisruntime.internal.jni.CoreTextGuidanceNotification.fromPointer(notification);
    
    TextGuidanceListener _listener = (mOnNewTextGuidanceCallbackListener != null) 
      ? mOnNewTextGuidanceCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onGuidanceNotification(_notification);
    }
    else if (_notification != null)
      _notification.dispose();
  }

  /**
   * The bytes are decoded only when a listener exists. The empty-string default is replaced by the
   * decoded message before the listener sees it.
   */
  protected void onOnRerouteFailed(byte[] error_message)
  {
    StringListener _listener = (mOnRerouteFailedCallbackListener != null) 
      ? mOnRerouteFailedCallbackListener.get() : null;
    if (_listener != null)
    {
      // Decode the UTF-8 string
      String _errorMessage = "";
      try
      {
        _errorMessage = new String(error_message, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
      
      _listener.onStringReceived(_errorMessage);
    }
  }

  /**
   * Same ownership pattern as text guidance: the route result is disposed here only when no
   * listener is present to receive it.
   */
  protected void onOnRerouteFinished(long route_result)
  {
    final com.esri.arcgisruntime.internal.jni.CoreRouteResult _routeResult = com.esri.arcgisruntime.internal.jni.CoreRouteResult.fromHandle(route_result);
    
    RouteResultListener _listener = (mOnRerouteFinishedCallbackListener != null) 
      ? mOnRerouteFinishedCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onRouteResult(_routeResult);
    }
    else if (_routeResult != null)
      _routeResult.dispose();
  }

  /**
   * This event carries no data, so nothing is built or disposed.
   */
  protected void onOnRerouteStarted()
  {
    TriggerListener _listener = (mOnRerouteStartedCallbackListener != null) 
      ? mOnRerouteStartedCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onTrigger();
    }
  }

  /**
   * The int status is mapped with TrackingStatus.fromValue and delivered through the generic
   * onResult call.
   */
  protected void onOnTrackingStatusChanged(int tracking_status)
  {
    ResultListener _listener = (mOnTrackingStatusChangedCallbackListener != null) 
      ? mOnTrackingStatusChangedCallbackListener.get() : null;
    if (_listener != null)
    {
      _listener.onResult(TrackingStatus.fromValue(tracking_status));
    }
  }

  /**
   * Ensures the body of dispose runs once, so the callbacks are unregistered and the peer
   * destroyed at most one time.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreRouteTrackerListener.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * Callbacks are cleared first because each unregister call passes nativeHandle, which must still
   * point to the live peer. Zeroing the handle last keeps getNativeHandle from returning a
   * destroyed pointer.
   */
  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      clearCallbacks();
      if (getNativeHandle() != 0)
        nativeDestroy(getNativeHandle());
      nativeHandle = 0;
    }
  }

  /**
   * Calls all six clear methods. Each one does nothing when its callback handle is already 0.
   */
  private void clearCallbacks()
  {
    clearDestinationStatusChangedCallback();
    clearNewTextGuidanceCallback();
    clearRerouteFailedCallback();
    clearRerouteFinishedCallback();
    clearRerouteStartedCallback();
    clearTrackingStatusChangedCallback();
  }

  /**
   * A nonzero value means a native callback registration exists for this event. The clear method
   * resets it together with the listener reference.
   */
  private long mOnDestinationStatusChangedCallbackHandle;
  private WeakReference<ItemListener> mOnDestinationStatusChangedCallbackListener;

  /**
   * Unregisters the native callback and drops the listener, so a later destination status event
   * finds no listener. Resetting the handle to 0 makes a repeated call harmless.
   */
  private void clearDestinationStatusChangedCallback()
  {
    if (mOnDestinationStatusChangedCallbackHandle != 0)
    {
      nativeDestroyRouteTrackerListenerOnDestinationStatusChangedCallback(nativeHandle, mOnDestinationStatusChangedCallbackHandle);
      mOnDestinationStatusChangedCallbackHandle = 0;
      mOnDestinationStatusChangedCallbackListener = null;
    }
  }

  private long mOnNewTextGuidanceCallbackHandle;
  private WeakReference<TextGuidanceListener> mOnNewTextGuidanceCallbackListener;

  private void clearNewTextGuidanceCallback()
  {
    if (mOnNewTextGuidanceCallbackHandle != 0)
    {
      nativeDestroyRouteTrackerListenerOnNewTextGuidanceCallback(nativeHandle, mOnNewTextGuidanceCallbackHandle);
      mOnNewTextGuidanceCallbackHandle = 0;
      mOnNewTextGuidanceCallbackListener = null;
    }
  }

  private long mOnRerouteFailedCallbackHandle;
  private WeakReference<StringListener> mOnRerouteFailedCallbackListener;

  private void clearRerouteFailedCallback()
  {
    if (mOnRerouteFailedCallbackHandle != 0)
    {
      nativeDestroyRouteTrackerListenerOnRerouteFailedCallback(nativeHandle, mOnRerouteFailedCallbackHandle);
      mOnRerouteFailedCallbackHandle = 0;
      mOnRerouteFailedCallbackListener = null;
    }
  }

  private long mOnRerouteFinishedCallbackHandle;
  private WeakReference<RouteResultListener> mOnRerouteFinishedCallbackListener;

  private void clearRerouteFinishedCallback()
  {
    if (mOnRerouteFinishedCallbackHandle != 0)
    {
      nativeDestroyRouteTrackerListenerOnRerouteFinishedCallback(nativeHandle, mOnRerouteFinishedCallbackHandle);
      mOnRerouteFinishedCallbackHandle = 0;
      mOnRerouteFinishedCallbackListener = null;
    }
  }

  private long mOnRerouteStartedCallbackHandle;
  private WeakReference<TriggerListener> mOnRerouteStartedCallbackListener;

  private void clearRerouteStartedCallback()
  {
    if (mOnRerouteStartedCallbackHandle != 0)
    {
      nativeDestroyRouteTrackerListenerOnRerouteStartedCallback(nativeHandle, mOnRerouteStartedCallbackHandle);
      mOnRerouteStartedCallbackHandle = 0;
      mOnRerouteStartedCallbackListener = null;
    }
  }

  private long mOnTrackingStatusChangedCallbackHandle;
  private WeakReference<ResultListener> mOnTrackingStatusChangedCallbackListener;

  private void clearTrackingStatusChangedCallback()
  {
    if (mOnTrackingStatusChangedCallbackHandle != 0)
    {
      nativeDestroyRouteTrackerListenerOnTrackingStatusChangedCallback(nativeHandle, mOnTrackingStatusChangedCallbackHandle);
      mOnTrackingStatusChangedCallbackHandle = 0;
      mOnTrackingStatusChangedCallbackListener = null;
    }
  }

  /**
   * Create the C++ peer instance
   */
  private static native long nativeCreate();

  /**
   * Free the C++ peer instance
   */
  protected static native void nativeDestroy(long handle);

  private static native void nativeDestroyRouteTrackerListenerOnDestinationStatusChangedCallback(
    long handle, long callbackHandle);

  private static native void nativeDestroyRouteTrackerListenerOnNewTextGuidanceCallback(
    long handle, long callbackHandle);

  private static native void nativeDestroyRouteTrackerListenerOnRerouteFailedCallback(
    long handle, long callbackHandle);

  private static native void nativeDestroyRouteTrackerListenerOnRerouteFinishedCallback(
    long handle, long callbackHandle);

  private static native void nativeDestroyRouteTrackerListenerOnRerouteStartedCallback(
    long handle, long callbackHandle);

  private static native void nativeDestroyRouteTrackerListenerOnTrackingStatusChangedCallback(
    long handle, long callbackHandle);

}
