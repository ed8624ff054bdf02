/*
 * Holds a native NMEA data source by handle and passes its location-change callbacks to a Java
 * listener that is held through a weak reference. The native side calls onOnLocationChangedFn with
 * a raw location pointer. That pointer is wrapped and then either given to the listener or
 * disposed. On finalization, dispose first tears down any registered native callback and only then
 * destroys the source, because the callback teardown needs the source handle to still be valid.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreNMEADataSource {

   static {
    ArcGISRuntimeEnvironment.initialize();
   }

  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Native handle of the registered location callback, where 0 means there is no callback to
   * destroy.
   */
  private long mOnLocationChangedCallbackHandle;
  /**
   * Held weakly, so the listener can be collected independently of this source. A cleared
   * reference is handled the same as having no listener.
   */
  private WeakReference<com.esri.arcgisruntime.internal.jni.LocationHandleListener> mOnLocationChangedCallbackListener;

  public CoreNMEADataSource () {

    nativeHandle = nativeCreate();

  }

    public long getHandle () {
    return nativeHandle;
  } 

  /**
   * Called back once there is a new reading from the data source.
   * 
   * @param location the new location data as read by the data source. It is disposed
   * here when no listener is registered.
   */
  protected void onOnLocationChangedFn ( long location) {
    com.esri.arcgisruntime.internal.jni.LocationHandle locationHandle = LocationHandle.fromPointer ( location );
    // If the weak reference was never set or has been cleared, the wrapped location is disposed
    // here, because no one else receives it.
    LocationHandleListener listener = mOnLocationChangedCallbackListener!=null ? mOnLocationChangedCallbackListener.get() : null;
    if ( listener != null ) {
        listener.onLocationHandle ( locationHandle  );
    } else if ( locationHandle != null ) {
        locationHandle.dispose();
    } 
 	
  } 

  @Override
    protected void finalize()  throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreNMEADataSource.\n"+e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  } 

  private void dispose()
  {
    if(mDisposed.compareAndSet(false, true)) {
      // Callbacks are released before nativeDestroy because their teardown passes nativeHandle,
      // which is still valid at this point.
      releaseCallbacks();
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      nativeHandle = 0;
    }
  } 

  private void releaseCallbacks()  {
    destroyLocationChangedCallback();
  } 

  private void destroyLocationChangedCallback()  {
    if (mOnLocationChangedCallbackHandle != 0) {
      nativeDestroyNMEADataSourceOnLocationChangedCallback(nativeHandle, mOnLocationChangedCallbackHandle);
      mOnLocationChangedCallbackHandle = 0;
      mOnLocationChangedCallbackListener = null;
    }
  } 

  private static native long nativeCreate();

  protected static native void nativeDestroy(long native_handle);

  private static native void nativeDestroyNMEADataSourceOnLocationChangedCallback(long native_handle, long callback_ptr);

}
