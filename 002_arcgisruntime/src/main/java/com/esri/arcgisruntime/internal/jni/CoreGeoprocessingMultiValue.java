/*
 * Wraps a native geoprocessing multi-value parameter made of a parameter type and a CoreVector of
 * values. The type is fixed at construction and can only be read back afterwards, while the values
 * vector can be replaced through setValues.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeoprocessingMultiValue extends com.esri.arcgisruntime.internal.jni.CoreGeoprocessingParameter
{
  public static CoreGeoprocessingMultiValue createCoreGeoprocessingMultiValueFromHandle(long nativeHandle) {
    CoreGeoprocessingMultiValue coreGeoprocessingMultiValue = null;

    // Handle 0 gives null; otherwise the passed handle is adopted in place of whatever the private
    // constructor left.
    if (nativeHandle != 0L) {
      // create a new object
      coreGeoprocessingMultiValue = new CoreGeoprocessingMultiValue();

      // dispose existing native handle, take C++ handle
      if (coreGeoprocessingMultiValue.mHandle != 0L) {
        coreGeoprocessingMultiValue.nativeDestroy(coreGeoprocessingMultiValue.mHandle);
      }

      coreGeoprocessingMultiValue.mHandle = nativeHandle;
    }

    return coreGeoprocessingMultiValue;
  }

  /**
   * Used only by the factory; public construction always requires a parameter type.
   */
  private CoreGeoprocessingMultiValue() {}

  /**
   * parameter_type is dereferenced, so it must be non-null.
   */
  public CoreGeoprocessingMultiValue(CoreGeoprocessingParameterType parameter_type)
  {
    // create handle
    mHandle = nativeCreateWithType(parameter_type.getValue());
  }

  /**
   * A null values vector is passed as handle 0, while a null type throws NullPointerException.
   */
  public CoreGeoprocessingMultiValue(CoreGeoprocessingParameterType parameter_type, CoreVector values)
  {
    // create handle
    mHandle = nativeCreateWithValues(parameter_type.getValue(), values != null ? values.getHandle() : 0L);
  }

  // GetValueParameterType
  public CoreGeoprocessingParameterType getValueParameterType()
  {
    // invoke native function
    return CoreGeoprocessingParameterType.fromValue(nativeGetValueParameterType(getHandle()));
  }

  // GetValues
  public CoreVector getValues()
  {
    // invoke native function
    return CoreVector.createCoreVectorFromHandle(nativeGetValues(getHandle()));
  }

  // SetValues
  public void setValues(CoreVector values)
  {
    // invoke native function
    nativeSetValues(getHandle(), values != null ? values.getHandle() : 0L);
  }

  private static native long nativeCreateWithType(int parameter_type);

  private static native long nativeCreateWithValues(int parameter_type, long values);

  private static native int nativeGetValueParameterType(long handle);

  private static native long nativeGetValues(long handle);

  private static native void nativeSetValues(long handle, long values);

}
