/*
 * Turns a native symbol-layer handle into a Java wrapper whose class follows the object type that
 * native code reports for that handle. createFromHandle asks for the type once. For four types it
 * hands off to a subclass factory; otherwise it builds a bare instance and sets the handle itself.
 * Each wrapper then owns its handle: dispose destroys the native object at most once and zeroes
 * mHandle, and the finalizer calls dispose as a fallback.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base wrapper of the layers that make up a multilayer symbol.
 */
public class CoreSymbolLayer {

  static {
    // Class initialization runs this before any factory or native method of the class can be used.
    ArcGISRuntimeEnvironment.initialize();
  }

  protected long mHandle;

  /**
   * Set by the first dispose, so the native destroy runs at most once even when the finalizer
   * calls dispose again.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected CoreSymbolLayer() {
  }

  /**
   * Wraps a handle in the class that matches its native object type; 0 gives null.
   */
  public static CoreSymbolLayer createFromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreSymbolLayer result;
    // An unmatched type number throws UnsupportedOperationException inside fromValue, so the
    // default branch sees only SYMBOLLAYER. For example, type 4 selects PICTUREFILLSYMBOLLAYER and
    // a CorePictureFillSymbolLayer.
    switch (CoreSymbolLayerType.fromValue(nativeGetObjectType(handle))) {
      case SOLIDFILLSYMBOLLAYER:
        return CoreSolidFillSymbolLayer.createCoreSolidFillSymbolLayerFromHandle(handle);
      case SOLIDSTROKESYMBOLLAYER:
        return CoreSolidStrokeSymbolLayer.createCoreSolidStrokeSymbolLayerFromHandle(handle);
      case HATCHFILLSYMBOLLAYER:
        return CoreHatchFillSymbolLayer.createCoreHatchFillSymbolLayerFromHandle(handle);
      case VECTORMARKERSYMBOLLAYER:
        return CoreVectorMarkerSymbolLayer.createCoreVectorMarkerSymbolLayerFromHandle(handle);
      case PICTUREFILLSYMBOLLAYER:
        result = new CorePictureFillSymbolLayer();
        break;
      case PICTUREMARKERSYMBOLLAYER:
        result = new CorePictureMarkerSymbolLayer();
        break;
      default:
        result = new CoreSymbolLayer();
    }
    // Only the three branches that break reach this line; the factory branches return directly.
    result.mHandle = handle;
    return result;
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
    // Queries native code on every call; after dispose the handle passed is 0.
    return CoreSymbolLayerType.fromValue(nativeGetObjectType(getHandle()));
  }

  protected static native void nativeDestroy(long handle);
  private static native int nativeGetObjectType(long handle);
}
