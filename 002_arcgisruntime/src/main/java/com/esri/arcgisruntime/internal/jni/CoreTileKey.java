/*
 * Wraps a native tile key, identified by level, column and row, behind a long handle. The key is
 * either created from those three ints or adopted from a native handle through the static factory.
 * Getters, equality and hashing each forward the handle to a static native method, and dispose()
 * or the finalizer releases the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTileKey
{
  protected long mHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static
  {
     ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Returns null for handle 0. Otherwise the new wrapper takes over the handle and destroys it
   * when disposed.
   */
  public static CoreTileKey createCoreTileKeyFromHandle(long handle)
  {
    CoreTileKey coreTileKey = null;
    if(handle != 0)
    {
      coreTileKey = new CoreTileKey();
      if (coreTileKey.mHandle != 0)
      {
        nativeDestroy(coreTileKey.mHandle);
      }
      coreTileKey.mHandle = handle;
    }
    return coreTileKey;
  }

  protected CoreTileKey()
  {}

  public CoreTileKey(int level, int column, int row)
  {
    // Passes level, column and row in that order. Swapping column and row here would silently
    // build a different key.
    mHandle = nativeCreate(level, column, row);
  }

  public long getHandle()
  {
    return mHandle;
  }

  public int getColumn()
  {
    return nativeGetColumn(getHandle());
  }

  public int getLevel()
  {
    return nativeGetLevel(getHandle());
  }

  public int getRow()
  {
    return nativeGetRow(getHandle());
  }

  /**
   * This overloads Object.equals rather than overriding it, so hash-based collections, which call
   * equals(Object) and hashCode(), use neither this comparison nor hash(). A null argument is sent
   * as handle 0.
   */
  public boolean equals(CoreTileKey other_tile_key)
  {
    return nativeEquals(getHandle(),(other_tile_key != null)?other_tile_key.getHandle():0);
  }

  public long hash()
  {
    return nativeHash(getHandle());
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
      System.err.println("Error - exception thrown in finalizer of CoreTileKey.\n" + e.getMessage());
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
    // Only the caller that flips mDisposed from false to true destroys the native key; later calls
    // do nothing.
    if (mDisposed.compareAndSet(false,true))
    {
      if ((getHandle() != 0))
      {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeCreate(int level, int column, int row);

  protected static native void nativeDestroy(long handle);

  private static native boolean nativeEquals(long handle, long other_tile_key);

  private static native int nativeGetColumn(long handle);

  private static native int nativeGetLevel(long handle);

  private static native int nativeGetRow(long handle);

  private static native long nativeHash(long handle);
}
