/*
 * Wraps a native utility network definition held by a long handle and exposes read-only queries on
 * it. Each query passes the handle to a static native method and either returns the result
 * directly or wraps the returned handle in another Java wrapper. Instances are made by the static
 * factory, which adopts a handle that already exists. The handle is released through dispose or,
 * if that never happens, through the finalizer, and both share one run-once guard. After disposal
 * the handle is 0, and every later query passes 0 to native code.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityNetworkDefinition {
  static {
    // The static block runs when the class loads, so the runtime environment is initialized before
    // any native method of this class can be called.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Native handle. It is 0 when no native object is attached, either because none was adopted or
   * because disposeInner has already run.
   */
  protected long mHandle;

  /**
   * Only the first disposeInner call flips this to true, so nativeDestroy runs at most once even
   * when dispose and the finalizer both run.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a 0 handle. Otherwise the new wrapper adopts the handle and passes it to
   * nativeDestroy when disposed, so wrapping one handle in two objects makes nativeDestroy run on
   * it twice.
   */
  public static CoreUtilityNetworkDefinition createCoreUtilityNetworkDefinitionFromHandle(long handle) {
    CoreUtilityNetworkDefinition result = null;

    if (handle != 0) {
      result = new CoreUtilityNetworkDefinition();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  protected CoreUtilityNetworkDefinition() {

  }

  public long getHandle() {
    return mHandle;
  }

  /**
   * Nothing is cached here: each getter goes back to native code with the current handle on every
   * call.
   */
  public CoreUtilityNetworkCapabilities getCapabilities() {
    return CoreUtilityNetworkCapabilities.createCoreUtilityNetworkCapabilitiesFromHandle(nativeGetCapabilities(getHandle()));
  }

  public CoreArray getCategories() {
    return CoreArray.fromHandle(nativeGetCategories(getHandle()));
  }

  public CoreArray getDomainNetworks() {
    return CoreArray.fromHandle(nativeGetDomainNetworks(getHandle()));
  }

  public CoreEnvelope getExtent() {
    return CoreEnvelope.createFromHandle(nativeGetExtent(getHandle()));
  }

  public CoreArray getNetworkAttributes() {
    return CoreArray.fromHandle(nativeGetNetworkAttributes(getHandle()));
  }

  public CoreArrayObservable getNetworkSources() {
    return CoreArrayObservable.createCoreArrayObservableFromHandle(nativeGetNetworkSources(getHandle()));
  }

  public int getSchemaVersion() {
    return nativeGetSchemaVersion(getHandle());
  }

  public CoreArray getTerminalConfigurations() {
    return CoreArray.fromHandle(nativeGetTerminalConfigurations(getHandle()));
  }

  /**
   * The name string goes to native code together with the handle, and the returned handle is
   * wrapped by the domain network factory.
   */
  public CoreUtilityDomainNetwork getDomainNetwork(String domain_network_name) {
    return CoreUtilityDomainNetwork.createCoreUtilityDomainNetworkFromHandle(nativeGetDomainNetwork(getHandle(),
        domain_network_name));
  }

  public CoreUtilityNetworkAttribute getNetworkAttribute(String network_attribute_name) {
    return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle(),
        network_attribute_name));
  }

  public CoreUtilityNetworkSource getNetworkSource(String network_source_name) {
    return CoreUtilityNetworkSource.createCoreUtilityNetworkSourceFromHandle(nativeGetNetworkSource(getHandle(),
        network_source_name));
  }

  /**
   * Note: Subclasses that override the finalize() method in Java should explicitly call super.finalize() within that
   * method (in a finally block) to ensure that the mDisposed flag is updated.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      // The exception is logged rather than rethrown. The return in the catch still lets the
      // finally block run super.finalize.
      System.err.println("Error - exception thrown in finalizer of CoreUtilityNetworkDefinition.\n" + e.getMessage());
      e.printStackTrace();
      return;
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // The flag is set before nativeDestroy runs. If nativeDestroy throws, mHandle keeps its old
    // value and no later call retries the destroy.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Zeroing the handle makes getHandle return 0 from now on, which is also what any later
      // native query receives.
      mHandle = 0;
    }
  }

  protected native static void nativeDestroy(long value);

  private native static long nativeGetCapabilities(long value);

  private native static long nativeGetCategories(long value);

  private native static long nativeGetDomainNetwork(long value, String domain_network_name);

  private native static long nativeGetDomainNetworks(long value);

  private native static long nativeGetExtent(long value);

  private native static long nativeGetNetworkAttribute(long value, String network_attribute_name);

  private native static long nativeGetNetworkAttributes(long value);

  private native static long nativeGetNetworkSource(long value, String network_source_name);

  private native static long nativeGetNetworkSources(long value);

  private native static int nativeGetSchemaVersion(long value);

  private native static long nativeGetTerminalConfigurations(long value);
}
