package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Parses NMEA bytes given to parseData and reports locations through a weakly held listener. It
 * owns its native handle until disposed.
 */
public class CoreNMEADataSource {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Creates and returns a CoreNMEADataSource object with the specified handle.
   * @return A CoreNMEADataSource object with the specified handle.
   */
  public static CoreNMEADataSource createCoreNMEADataSourceFromHandle(long handle) {
			CoreNMEADataSource result = null;
			if (handle != 0) {
				result = new CoreNMEADataSource();
				if (result.mHandle != 0)
					nativeDestroy(result.mHandle);
				result.mHandle = handle;
			}
			return result;
  }

  public CoreNMEADataSource() {
    mHandle = nativeCreate();
  }

  /** 
   * Returns a long that represents the handle (i.e., pointer) to the native 
   * equivalent of this object.  
   * @return The handle for the underlying native equivalent of this object.
   */
  public long getHandle()
  {
    return mHandle;
  }

  /**
   * Called from native code when the location changes. The location is disposed if no listener is set.
   */
  protected void onOnLocationChanged(long location) {
    // Ownership of the location passes to the listener. Without a live listener it is disposed
    // here.
    CoreNMEALocation location_wrapper = CoreNMEALocation.createCoreNMEALocationFromHandle(location);
    // A collected listener is treated the same as none.
    CoreNMEADataSourceLocationChangedCallbackListener listener = mOnLocationChangedCallbackListener != null ? (CoreNMEADataSourceLocationChangedCallbackListener)mOnLocationChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.locationChanged(location_wrapper);
    } else if (location_wrapper != null) {
      location_wrapper.dispose();
    }
  }

  public void parseData(byte[] data) {
    // The bytes go to native code unchanged. Any resulting location arrives later through
    // onOnLocationChanged.
    nativeParseData(this.getHandle(), data);
  }

  /**
   * Sets the listener called when the NMEA Data Source location changes. The listener is held weakly.
   */
  public void setOnLocationChangedCallback(CoreNMEADataSourceLocationChangedCallbackListener onLocationChangedCallbackListener) {
    // Removes the earlier registration first, so at most one is active. Null only clears it.
    disposeOnLocationChangedCallback();
    if (onLocationChangedCallbackListener != null) {
      mOnLocationChangedCallbackListener = new WeakReference<CoreNMEADataSourceLocationChangedCallbackListener>(onLocationChangedCallbackListener);
      // Native code calls back on this wrapper, so callers must hold the listener strongly
      // themselves.
      mOnLocationChangedCallbackHandle = nativeSetOnLocationChangedCallback(mHandle, this);
    }
  }

  @Override
  protected void finalize() throws Throwable
  {
    try {
      disposeInner();
    } catch (Exception e) {
        System.err.println("Error - exception thrown in finalizer of CoreNMEADataSource.\n"+e.getMessage());
        e.printStackTrace();
    } finally {
        super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // compareAndSet makes disposal run once even if dispose and finalize both reach it.
    if (mDisposed.compareAndSet(false, true)) {
      // The callback is removed before the data source handle is destroyed, because its destroy
      // call takes that handle.
      disposeCallbacks();
      if (getHandle() != 0) nativeDestroy(getHandle());
      mHandle = 0;
    }
  }

  private void disposeCallbacks()
  {
    disposeOnLocationChangedCallback();
  }

  private void disposeOnLocationChangedCallback()
  {
    if (mOnLocationChangedCallbackHandle != 0) {
      nativeDestroyNMEADataSourceOnLocationChangedCallback(mHandle, mOnLocationChangedCallbackHandle);
      mOnLocationChangedCallbackHandle = 0;
      mOnLocationChangedCallbackListener = null;
    }
  }

  private static native long nativeCreate();

  protected static native void nativeDestroy(long handle);

  private static native void nativeParseData(long handle, byte[] data);

  private static native long nativeSetOnLocationChangedCallback(long handle, Object listener);

  private static native void nativeDestroyNMEADataSourceOnLocationChangedCallback(long handle, long callback_handle);

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long mHandle;
  private WeakReference<CoreNMEADataSourceLocationChangedCallbackListener> mOnLocationChangedCallbackListener;
  private long mOnLocationChangedCallbackHandle;

}
