/*
 * Wraps a native geoprocessing linear-unit parameter made of a distance and a unit. The unit can
 * be given as a CoreGeoprocessingLinearUnits value, a CoreLinearUnit or a CoreLinearUnitId, and is
 * sent to native code as an int or a handle. It reads back either as the enum through getUnit or
 * as a CoreLinearUnit wrapper through getLinearUnit.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingLinearUnit extends com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter
{
  public static CoreGeoprocessingLinearUnit createCoreGeoprocessingLinearUnitFromHandle(long nativeHandle) {
    CoreGeoprocessingLinearUnit coreGeoprocessingLinearUnit = null;

    // Handle 0 gives null; otherwise the constructor's default native object is destroyed before
    // the handle is adopted.
    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingLinearUnit = new CoreGeoprocessingLinearUnit();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingLinearUnit.mHandle != 0L) {
        coreGeoprocessingLinearUnit.nativeDestroy(coreGeoprocessingLinearUnit.mHandle);
      }

      coreGeoprocessingLinearUnit.mHandle = nativeHandle;
    }

    return coreGeoprocessingLinearUnit;
  }

  public CoreGeoprocessingLinearUnit()
  {
    // create default handle
    mHandle = nativeCreate();
  }

  public CoreGeoprocessingLinearUnit(double distance)
  {
    // create handle
    mHandle = nativeCreateWithDistance(distance);
  }

  /**
   * geoprocessing_unit must not be null, since its getValue is called directly.
   */
  public CoreGeoprocessingLinearUnit(double distance, CoreGeoprocessingLinearUnits geoprocessing_unit)
  {
    // create handle
    mHandle = nativeCreateWithDistanceAndGeoprocessingUnit(distance, geoprocessing_unit.getValue());
  }

  /**
   * A null unit is passed to native code as handle 0.
   */
  public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnit unit)
  {
    // create handle
    mHandle = nativeCreateWithDistanceAndUnit(distance, unit != null ? unit.getHandle() : 0L);
  }

  /**
   * unit_id is dereferenced, so a null argument throws NullPointerException.
   */
  public CoreGeoprocessingLinearUnit(double distance, CoreLinearUnitId unit_id)
  {
    // create handle
    mHandle = nativeCreateWithDistanceAndUnitId(distance, unit_id.getValue());
  }

  // GetDistance
  public double getDistance()
  {
    // invoke native function
    return nativeGetDistance(getHandle());
  }

  // SetDistance
  public void setDistance(double distance)
  {
    // invoke native function
    nativeSetDistance(getHandle(), distance);
  }

  // GetUnit
  public CoreGeoprocessingLinearUnits getUnit()
  {
    // invoke native function
    return CoreGeoprocessingLinearUnits.fromValue(nativeGetUnit(getHandle()));
  }

  // SetUnit
  public void setUnit(CoreGeoprocessingLinearUnits unit)
  {
    // invoke native function
    nativeSetUnit(getHandle(), unit.getValue());
  }

  // GetLinearUnit
  public CoreLinearUnit getLinearUnit()
  {
    // invoke native function
    return CoreLinearUnit.createCoreLinearUnitFromHandle(nativeGetLinearUnit(getHandle()));
  }

  private static native long nativeCreate();

  private static native long nativeCreateWithDistance(double distance);

  private static native long nativeCreateWithDistanceAndGeoprocessingUnit(double distance, int unit);

  private static native long nativeCreateWithDistanceAndUnit(double distance, long unit);

  private static native long nativeCreateWithDistanceAndUnitId(double distance, int unit_id);

  private static native double nativeGetDistance(long handle);

  private static native long nativeGetLinearUnit(long handle);

  /**
   * Returns the raw enum value that getUnit maps back through fromValue.
   */
  private static native int nativeGetUnit(long handle);

  private static native void nativeSetDistance(long handle, double distance);

  private static native void nativeSetUnit(long handle, int unit);

}
