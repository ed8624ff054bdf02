/*
 * Wraps a native geoprocessing date parameter whose value is a CoreDateTime, passed to and from
 * native code as a handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingDate extends com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter
{
  public static CoreGeoprocessingDate createCoreGeoprocessingDateFromHandle(long nativeHandle) {
    CoreGeoprocessingDate coreGeoprocessingDate = null;

    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingDate = new CoreGeoprocessingDate();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingDate.mHandle != 0L) {
        // Destroys the default native object made by the no-argument constructor so it is not
        // leaked when the adopted handle replaces it.
        coreGeoprocessingDate.nativeDestroy(coreGeoprocessingDate.mHandle);
      }

      coreGeoprocessingDate.mHandle = nativeHandle;
    }

    return coreGeoprocessingDate;
  }

  public CoreGeoprocessingDate()
  {
    // create default handle
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingDate(CoreDateTime value)
  {
    // create handle
    mHandle = nativeCreateWithValue(value != null ? value.getHandle() : 0L);
  }

  // GetValue
  public CoreDateTime getValue()
  {
    // invoke native function
    return CoreDateTime.createCoreDateTimeFromHandle(nativeGetValue(getHandle()));
  }

  // SetValue
  public void setValue(CoreDateTime value)
  {
    // invoke native function
    nativeSetValue(getHandle(), value != null ? value.getHandle() : 0L);
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithValue(long value);

  private static native long nativeGetValue(long handle);

  private static native void nativeSetValue(long handle, long value);

}
