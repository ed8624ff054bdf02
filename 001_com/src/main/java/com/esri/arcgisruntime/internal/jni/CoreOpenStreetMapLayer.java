/*
 * Java proxy for a native OpenStreetMap layer built on CoreWebTiledLayer.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreOpenStreetMapLayer extends CoreWebTiledLayer
{
  public static CoreOpenStreetMapLayer fromHandle(long nativePtr)
  {
    CoreOpenStreetMapLayer proxy = null;
    if (nativePtr != 0)
    {
      proxy = new CoreOpenStreetMapLayer();
      // The no-argument constructor has just created a native layer, so it is destroyed before
      // nativePtr is adopted; a nativePtr of 0 returns null.
      if (proxy.handle != 0)
        nativeDestroy(proxy.handle);
      proxy.handle = nativePtr;
    }
    return proxy;
  }

  public CoreOpenStreetMapLayer()
  {
    handle = nativeCreate();
  }

//@{ Native method declarations

  private static native long nativeCreate();

//@}
}
