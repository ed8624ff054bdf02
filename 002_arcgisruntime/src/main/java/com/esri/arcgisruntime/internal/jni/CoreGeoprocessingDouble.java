/*
 * Wraps a native geoprocessing double parameter; each get and set goes straight to native code
 * with the handle, and no value is cached in Java.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingDouble extends com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter
{
  public static CoreGeoprocessingDouble createCoreGeoprocessingDoubleFromHandle(long nativeHandle) {
    CoreGeoprocessingDouble coreGeoprocessingDouble = null;

    // Handle 0 produces null; any other handle replaces the default native object created by the
    // constructor, which is destroyed first.
    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingDouble = new CoreGeoprocessingDouble();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingDouble.mHandle != 0L) {
        coreGeoprocessingDouble.nativeDestroy(coreGeoprocessingDouble.mHandle);
      }

      coreGeoprocessingDouble.mHandle = nativeHandle;
    }

    return coreGeoprocessingDouble;
  }

  public CoreGeoprocessingDouble()
  {
    // create default handle
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingDouble(double value)
  {
    // create handle
    mHandle = nativeCreateWithValue(value);
  }

  // GetValue
  public double getValue()
  {
    // invoke native function
    return nativeGetValue(getHandle());
  }

  // SetValue
  public void setValue(double value)
  {
    // invoke native function
    nativeSetValue(getHandle(), value);
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithValue(double value);

  private static native double nativeGetValue(long handle);

  private static native void nativeSetValue(long handle, double value);

}
