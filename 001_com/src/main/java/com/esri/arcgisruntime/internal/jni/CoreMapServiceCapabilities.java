/*
 * Wraps a native map service capabilities object held in a long handle. fromHandle adopts an
 * existing native pointer, the three getters pass that handle to native code to read support
 * flags, and finalization frees the native object once. The empty constructor creates no native
 * object, so a usable instance gets its handle through fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreMapServiceCapabilities {
  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * A zero handle yields null rather than a wrapper with no native object behind it.
   */
  public static CoreMapServiceCapabilities fromHandle(long handle) {
    CoreMapServiceCapabilities o = null;
    if (handle != 0L) {
      o = new CoreMapServiceCapabilities();
      // The empty constructor leaves handle at 0, so this frees something only if a constructor
      // had already allocated a handle.
      if (o.handle != 0L) {
        nativeDestroy(o.handle);
      }
      o.handle = handle;
    }
    return o;
  }

  /**
   * Hidden constructor.
   *
   */
  protected CoreMapServiceCapabilities() {}

  public long getHandle() {
    return handle;
  }

  /**
   * Whether the MapService supports data access.
   *
   * @return supportsData
   *
   */
  public boolean getSupportsData() {
    return nativeGetSupportsData(getHandle());
  }

  /**
   * Whether the MapService supports dynamically generated maps.
   *
   * @return supportsMap
   *
   */
  public boolean getSupportsMap() {
    return nativeGetSupportsMap(getHandle());
  }

  /**
   * Whether the MapService supports queries on its resources.
   *
   * @return supportsQuery
   *
   */
  public boolean getSupportsQuery() {
    return nativeGetSupportsQuery(getHandle());
  }

  /**
   * Finalize this object
   *
   */
  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() throws Throwable {
    try {
      // Exceptions from dispose are printed rather than thrown, and super.finalize runs either
      // way.
      dispose();
    } catch (Exception e) {
      System.err.println( "Error - exception thrown in finalizer of CoreMapServiceCapabilities.\n" + e.getMessage() );
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean( false );

  private void dispose() {
    // compareAndSet lets only the first caller free the native object, so a repeat call does
    // nothing.
    if( mDisposed.compareAndSet( false, true ) ) {;
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      handle = 0L;
    }
  }

  protected long handle;

  protected static native void nativeDestroy(long pointer);

  private static native boolean nativeGetSupportsData(long handle);

  private static native boolean nativeGetSupportsMap(long handle);

  private static native boolean nativeGetSupportsQuery(long handle);

}
