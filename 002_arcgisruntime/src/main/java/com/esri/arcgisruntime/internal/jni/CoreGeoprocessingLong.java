/*
 * Wraps a native geoprocessing long parameter whose value crosses to native code and back as a
 * Java int, so it is limited to the 32-bit signed range.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingLong extends com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter
{
  public static CoreGeoprocessingLong createCoreGeoprocessingLongFromHandle(long nativeHandle) {
    CoreGeoprocessingLong coreGeoprocessingLong = null;

    // Handle 0 gives null; any other handle replaces the default native object made by the
    // no-argument constructor, which is destroyed first.
    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingLong = new CoreGeoprocessingLong();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingLong.mHandle != 0L) {
        coreGeoprocessingLong.nativeDestroy(coreGeoprocessingLong.mHandle);
      }

      coreGeoprocessingLong.mHandle = nativeHandle;
    }

    return coreGeoprocessingLong;
  }

  public CoreGeoprocessingLong()
  {
    // create default handle
    mHandle = nativeCreate();
  }

  /**
   * No conversion happens in Java; the int is handed to native code unchanged.
   */
  public CoreGeoprocessingLong(int value)
  {
    // create handle
    mHandle = nativeCreateWithValue(value);
  }

  // GetValue
  public int getValue()
  {
    // invoke native function
    return nativeGetValue(getHandle());
  }

  // SetValue
  public void setValue(int value)
  {
    // invoke native function
    nativeSetValue(getHandle(), value);
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithValue(int value);

  private static native int nativeGetValue(long handle);

  private static native void nativeSetValue(long handle, int value);

}
