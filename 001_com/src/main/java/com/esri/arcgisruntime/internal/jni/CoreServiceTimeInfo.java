/*
 * Read-only wrapper over a native service time info handle. a(long) adopts an existing handle, and
 * each getter passes it to a static native call, then wraps the returned handles as time value,
 * extent or reference objects or converts int codes through helper types. finalize releases the
 * handle once through j(), and the static block initializes the runtime environment before the
 * class's native methods are used.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreServiceTimeInfo {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native handle, 0 when absent or after j() has released it.
   */
  protected long a;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A 0 pointer gives null. Otherwise any handle left by the constructor is destroyed before the
   * wrapper adopts pointer.
   */
  public static CoreServiceTimeInfo a(long pointer) {
    CoreServiceTimeInfo result = null;
    if (pointer != 0) {
      result = new CoreServiceTimeInfo();
      if (result.a != 0) {
        nativeDestroy(result.a);
      }
      result.a = pointer;
    }
    return result;
  }

  protected CoreServiceTimeInfo() {
  }

  /**
   * Raw handle accessor used by each getter here, and it returns 0 after release.
   */
  public long a() {
    return a;
  }

  public CoreTimeValue b() {
    return CoreTimeValue.a(nativeGetDefaultInterval(a()));
  }

  public int c() {
    // Returns a plain int from native code, whereas b() returns the interval wrapped as a
    // CoreTimeValue.
    return nativeGetDefaultTimeInterval(a());
  }

  public hl d() {
    return hl.a(nativeGetDefaultTimeIntervalUnit(a()));
  }

  public int e() {
    return nativeGetDefaultTimeWindow(a());
  }

  public boolean f() {
    return nativeGetHasLiveData(a());
  }

  public CoreTimeExtent g() {
    return CoreTimeExtent.a(nativeGetTimeExtent(a()));
  }

  public CoreTimeReference h() {
    return CoreTimeReference.a(nativeGetTimeReference(a()));
  }

  public hk i() {
    return hk.a(nativeGetTimeRelation(a()));
  }

  private native static long nativeGetDefaultInterval(long handle);

  private native static int nativeGetDefaultTimeInterval(long handle);

  private native static int nativeGetDefaultTimeIntervalUnit(long handle);

  private native static int nativeGetDefaultTimeWindow(long handle);

  private native static boolean nativeGetHasLiveData(long handle);

  private native static long nativeGetTimeExtent(long handle);

  private native static long nativeGetTimeReference(long handle);

  private native static int nativeGetTimeRelation(long handle);

  protected native static void nativeDestroy(long handle);

  @Override
  protected void finalize() throws Throwable {
    try {
      j();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreServiceTimeInfo.\n" +
              e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private void j() {
    // compareAndSet makes the native destroy run at most once even under concurrent calls. Zeroing
    // a afterwards makes later getters pass 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (a() != 0) {
        nativeDestroy(a());
      }
      a = 0;
    }
  }

}
