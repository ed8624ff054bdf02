/*
 * Wraps a native linear unit handle inherited from CoreUnit. The unit is built from a
 * CoreLinearUnitId or from an area unit, or adopted from an existing handle. Every conversion,
 * between units or to and from meters, is a native call that receives this unit's handle along
 * with the value.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreLinearUnit extends CoreUnit {
  /**
   * Private constructor used by the handle factory method.
   */
  private CoreLinearUnit() {
    super();
  }

  /**
   * A zero handle gives null; any other handle is adopted by a wrapper made with the private
   * constructor.
   */
  public static CoreLinearUnit createCoreLinearUnitFromHandle(long handle) {
    CoreLinearUnit wrapper = null;
    if (handle != 0) {
      wrapper = new CoreLinearUnit();
      //if we've already created a core handle, dispose of it when re assigning with an altered one
      if (wrapper.mHandle != 0) {
        nativeDestroy(wrapper.mHandle);
      }
      wrapper.mHandle = handle;
    }
    return wrapper;
  }

  public CoreLinearUnit(CoreLinearUnitId unit_id) {
    super();

    // unit_id is dereferenced before the native call, so a null id throws NullPointerException.
    // The id crosses as its int value, and getLinearUnitId maps the returned int back through
    // fromValue.
    mHandle = nativeCreate(unit_id.getValue());
  }

  public CoreLinearUnit(CoreAreaUnit area_unit) {
    super();

    mHandle = nativeCreateFromAreaUnit(area_unit != null? area_unit.getHandle() : 0);
  }

  public CoreLinearUnitId getLinearUnitId() {
    return CoreLinearUnitId.fromValue(nativeGetLinearUnitId(getHandle()));
  }

  public double convertFrom(CoreLinearUnit from_unit, double value) {
    // This unit's handle goes first and the other unit's handle second; a null unit is sent as 0.
    return nativeConvertFrom(getHandle(), from_unit != null? from_unit.getHandle() : 0, value);
  }

  public double convertTo(CoreLinearUnit to_unit, double value) {
    return nativeConvertTo(getHandle(), to_unit != null? to_unit.getHandle() : 0, value);
  }

  public double fromMeters(double value) {
    return nativeFromMeters(getHandle(), value);
  }

  public double toMeters(double value) {
    return nativeToMeters(getHandle(), value);
  }

  private static native double nativeConvertFrom(long handle, long from_unit_handle, double value);

  private static native double nativeConvertTo(long handle, long to_unit_handle, double value);

  private static native long nativeCreate(int unit_id);

  private static native long nativeCreateFromAreaUnit(long area_unit_handle);

  private static native double nativeFromMeters(long handle, double value);

  private static native int nativeGetLinearUnitId(long handle);

  private static native double nativeToMeters(long handle, double value);
}
