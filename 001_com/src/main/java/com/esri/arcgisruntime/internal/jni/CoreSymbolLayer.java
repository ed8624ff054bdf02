package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper of the layers that make up a multilayer symbol.
 */
public class CoreSymbolLayer {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreSymbolLayer() {
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (mHandle != 0) {
        nativeDestroy(mHandle);
      }
      mHandle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreSymbolLayerType getObjectType() {
    return CoreSymbolLayerType.fromValue(nativeGetObjectType(getHandle()));
  }

  protected static native void nativeDestroy(long handle);
  private static native int nativeGetObjectType(long handle);
}
