/*
 * Range domain wrapper that adopts a native handle through fromHandle and reads the minimum and
 * maximum values as CoreElement wrappers.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreRangeDomain extends CoreDomain
{

  public static CoreRangeDomain fromHandle(long rangeDomainHandle)
  {
    CoreRangeDomain result = null;
    // Zero gives null; otherwise the wrapper owns the handle, released through the nativeDestroy
    // it inherits.
    if (rangeDomainHandle != 0)
    {
      result = new CoreRangeDomain();
      if (result.handle != 0)
        CoreRangeDomain.nativeDestroy(result.handle);
      result.handle = rangeDomainHandle;
    }
    return result;
  }

  private CoreRangeDomain()
  {
  }

  public CoreElement getMaxValue()
  {
    // Each call asks native code again and caches nothing; getMinValue works the same way.
    return CoreElement.fromHandle(nativeGetMaxValue(getHandle()));
  }

  private native static long nativeGetMaxValue(long rangeDomainHandle);

  public CoreElement getMinValue()
  {
    return CoreElement.fromHandle(nativeGetMinValue(getHandle()));
  }

  private native static long nativeGetMinValue(long rangeDomainHandle);

}
