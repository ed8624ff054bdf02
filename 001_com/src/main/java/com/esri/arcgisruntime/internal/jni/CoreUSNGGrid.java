/*
 * Grid subclass that creates its native object on construction and exposes one setting, the label
 * unit, passed to and from native code as the int value of USNGGridLabelUnit.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreUSNGGrid extends CoreGrid
{
  public CoreUSNGGrid()    {
    handle = nativeCreate();
  }

  public USNGGridLabelUnit getLabelUnit()
  {
    return USNGGridLabelUnit.fromValue(nativeGetLabelUnit(getHandle()));
  }

  public void setLabelUnit(USNGGridLabelUnit value) 	{
    nativeSetLabelUnit(getHandle(), value.getValue());
  }

  private static native long nativeCreate();
  private static native int nativeGetLabelUnit(long nativeHandle);
  private static native void nativeSetLabelUnit(long nativeHandle, int n_value);

}
