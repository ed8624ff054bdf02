/*
 * Holds a native route tracker logger created from a tracker handle and a folder path, and
 * releases it at most once through dispose or finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTrackerLogger {
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Address of the native logger; 0 means none or already released.
     */
    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    /**
     * Adopts an existing native handle; handle 0 gives null instead of a wrapper.
     */
    static public CoreRouteTrackerLogger createCoreRouteTrackerLoggerFromHandle(
        long handle) {
        CoreRouteTrackerLogger result = null;
        if (handle != 0) {
            result = new CoreRouteTrackerLogger();
  if (result.mHandle != 0) {
    nativeDestroy(result.mHandle);
  }
            result.mHandle = handle;
        }
        return result;
    }

    protected CoreRouteTrackerLogger() {
    }

    public CoreRouteTrackerLogger(
        CoreRouteTracker route_tracker,
        String folder) {
        // A null tracker is sent as handle 0; the folder string is passed to native code
        // unchanged.
        this.mHandle = nativeCreate(
                (route_tracker != null) ? route_tracker.getHandle() : 0,
            folder
        );
    }

    public long getHandle() {
      return mHandle;
    }


    //
    // Protected native methods
    protected native static void nativeDestroy(long handle);

    //
    // Private native methods
    private native static long nativeCreate(long route_tracker_handle, String folder);


    @Override
    protected void finalize() throws Throwable {
      try {
        disposeInner();
      } catch (Exception ex) {
        System.err.println("Error - exception thrown in finalizer of CoreRouteTrackerLogger.\n" + ex.getMessage());
        ex.printStackTrace();
      } finally {
        super.finalize();
      }
    }
    
    public void dispose() {
        disposeInner();
    }

    /**
     * compareAndSet lets only the first of dispose or finalize destroy the native object; mHandle
     * is zeroed afterwards so it cannot be destroyed again.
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
