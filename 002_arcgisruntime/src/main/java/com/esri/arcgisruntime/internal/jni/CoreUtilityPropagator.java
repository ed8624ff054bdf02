/*
 * Wraps a native utility propagator built from a network attribute, a propagator function type, a
 * comparison operator, a value and, optionally, a substitution attribute. A wrapper either creates
 * a fresh native object through one of two public constructors or adopts an existing handle
 * through the static factory. In both cases the wrapper destroys its handle once, on dispose or
 * finalization. The getters read each part back from native code, converting enum codes with
 * fromValue and wrapping returned handles.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityPropagator {
  static {
    // Loading the class initializes the runtime environment before any native call here.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Handle to the native propagator; 0 after disposal or for a factory call that got 0.
   */
  protected long mHandle;

  /**
   * Guard that lets disposeInner destroy the handle only once, across dispose and the finalizer.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A 0 handle yields null. Any other handle is adopted and later passed to nativeDestroy by this
   * wrapper.
   */
  public static CoreUtilityPropagator createCoreUtilityPropagatorFromHandle(long handle) {
    CoreUtilityPropagator result = null;

    if (handle != 0) {
      result = new CoreUtilityPropagator();

      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }

      result.mHandle = handle;
    }

    return result;
  }

  protected CoreUtilityPropagator() {

  }

  /**
   * A null network_attribute or value is sent as handle 0. A null propagator_function_type or
   * comparison_operator throws NullPointerException from getValue before any native call. The
   * handle returned by native code belongs to this object.
   */
  public CoreUtilityPropagator(CoreUtilityNetworkAttribute network_attribute,
      CoreUtilityPropagatorFunctionType propagator_function_type,
      CoreUtilityAttributeComparisonOperator comparison_operator, CoreElement value) {
    mHandle = nativeCreateWithAttribute((network_attribute != null ? network_attribute.getHandle()
        : 0), propagator_function_type.getValue(), comparison_operator.getValue(), (value != null ? value.getHandle()
        : 0));
  }

  /**
   * Arguments are handled as in the four-argument constructor, and a null substitution_attribute
   * is also sent as handle 0.
   */
  public CoreUtilityPropagator(CoreUtilityNetworkAttribute network_attribute,
      CoreUtilityPropagatorFunctionType propagator_function_type,
      CoreUtilityAttributeComparisonOperator comparison_operator, CoreElement value,
      CoreUtilityNetworkAttribute substitution_attribute) {
    mHandle = nativeCreateWithAttributeAndSubstitutionAttribute((network_attribute != null ? network_attribute.getHandle()
        : 0), propagator_function_type.getValue(), comparison_operator.getValue(), (value != null ? value.getHandle()
        : 0), (substitution_attribute != null ? substitution_attribute.getHandle()
        : 0));
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreUtilityAttributeComparisonOperator getComparisonOperator() {
    // The stored operator comes back as an integer code and is mapped to the enum by fromValue.
    return CoreUtilityAttributeComparisonOperator.fromValue(nativeGetComparisonOperator(getHandle()));
  }

  public CoreUtilityNetworkAttribute getNetworkAttribute() {
    return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetNetworkAttribute(getHandle()));
  }

  public CoreUtilityPropagatorFunctionType getPropagatorFunctionType() {
    return CoreUtilityPropagatorFunctionType.fromValue(nativeGetPropagatorFunctionType(getHandle()));
  }

  public CoreUtilityNetworkAttribute getSubstitutionNetworkAttribute() {
    return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetSubstitutionNetworkAttribute(getHandle()));
  }

  /**
   * Each call fetches the value again from native code using the current handle.
   */
  public CoreElement getValue() {
    return CoreElement.fromHandle(nativeGetValue(getHandle()));
  }

  /**
   * Note: Subclasses that override the finalize() method in Java should explicitly call super.finalize() within that
   * method (in a finally block) to ensure that the mDisposed flag is updated.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // A failure here is printed, not rethrown, and the finally block still calls super.finalize.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityPropagator.\n" + e.getMessage());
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
    // The flag flips before nativeDestroy, so a throwing destroy is not attempted a second time.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }

      // Clearing the handle makes later getters pass 0 to native code.
      mHandle = 0;
    }
  }

  private native static long nativeCreateWithAttribute(long network_attribute_handle,
      int propagator_function_type_value, int comparison_operator_value, long value_handle);

  private native static long nativeCreateWithAttributeAndSubstitutionAttribute(long network_attribute_handle,
      int propagator_function_type_value, int comparison_operator_value, long value_handle,
      long substitution_attribute_handle);

  protected native static void nativeDestroy(long value);

  private native static int nativeGetComparisonOperator(long value);

  private native static long nativeGetNetworkAttribute(long value);

  private native static int nativeGetPropagatorFunctionType(long value);

  private native static long nativeGetSubstitutionNetworkAttribute(long value);

  private native static long nativeGetValue(long value);
}
