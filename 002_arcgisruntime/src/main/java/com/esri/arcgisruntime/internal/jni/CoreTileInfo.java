/*
 * Wraps a native tile-info object behind a long handle. The public constructor builds one natively
 * from DPI, format, levels of detail, origin, spatial reference and tile size, while the static
 * factory adopts a handle that native code returned. Each getter forwards the handle to a static
 * native method and, for object results, wraps the returned handle in a Java wrapper. The handle
 * is released once, by dispose() or by the finalizer, and then reads 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileInfo
{
  protected long mHandle;
  /**
   * Guards disposeInner so nativeDestroy runs at most once, even when both dispose() and the
   * finalizer reach it.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     // A static block runs when the class is initialized, so this call happens before any native
     // method of this class can be called.
     ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * A handle of 0 yields null rather than a wrapper. Any other handle, for example 42, becomes the
   * new wrapper's mHandle, and that wrapper destroys it on dispose.
   */
  public static CoreTileInfo createCoreTileInfoFromHandle(long handle)
  {
    CoreTileInfo coreTileInfo = null;
    if(handle != 0)
    {
      coreTileInfo = new CoreTileInfo();
      if (coreTileInfo.mHandle != 0)
      {
        nativeDestroy(coreTileInfo.mHandle);
      }
      coreTileInfo.mHandle = handle;
    }
    return coreTileInfo;
  }

  protected CoreTileInfo()
  {}

  public CoreTileInfo(int DPI, TileImageFormat format, CoreArray levels_of_detail, CorePoint origin, CoreSpatialReference spatial_reference, int tile_height, int tile_width)
  {
    // Null object arguments are passed as handle 0, but a null format throws NullPointerException
    // at format.getValue() before anything native is created.
    mHandle = nativeCreateWith(DPI, format.getValue(), (levels_of_detail != null)?levels_of_detail.getHandle():0,(origin != null)?origin.getHandle():0,(spatial_reference != null)?spatial_reference.getHandle():0, tile_height, tile_width);
  }

  public long getHandle()
  {
    return mHandle;
  }

  public int getDPI()
  {
    return nativeGetDPI(getHandle());
  }

  public float getCompressionQuality()
  {
    return nativeGetCompressionQuality(getHandle());
  }

  public TileImageFormat getFormat()
  {
    return TileImageFormat.fromValue(nativeGetFormat(getHandle()));
  }

  public CoreArray getLevelsOfDetail()
  {
    return CoreArray.createFromHandle(nativeGetLevelsOfDetail(getHandle()));
  }

  public CorePoint getOrigin()
  {
    return CorePoint.createCorePointFromHandle(nativeGetOrigin(getHandle()));
  }

  public CoreSpatialReference getSpatialReference()
  {
    return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetSpatialReference(getHandle()));
  }

  public int getTileHeight()
  {
    return nativeGetTileHeight(getHandle());
  }

  public int getTileWidth()
  {
    return nativeGetTileWidth(getHandle());
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    try
    {
      disposeInner();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreTileInfo.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  public void dispose()
  {
    disposeInner();
  }

  private void disposeInner()
  {
    // compareAndSet flips false to true for exactly one caller. A second dispose() finds true and
    // skips, so the native object is not destroyed twice.
    if (mDisposed.compareAndSet(false,true))
    {
      if ((getHandle() != 0))
      {
        nativeDestroy(getHandle());
      }
      // After this, any getter called on the disposed wrapper passes 0 to native code.
      mHandle = 0;
    }
  }

  private static native long nativeCreateWith(int dpi, int format, long levels_of_detail, long origin, long spatial_reference, int tile_height, int tile_width);

  protected static native void nativeDestroy(long handle);

  private static native float nativeGetCompressionQuality(long handle);

  private static native int nativeGetDPI(long handle);

  private static native int nativeGetFormat(long handle);

  private static native long nativeGetLevelsOfDetail(long handle);

  private static native long nativeGetOrigin(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native int nativeGetTileHeight(long handle);

  private static native int nativeGetTileWidth(long handle);
}
