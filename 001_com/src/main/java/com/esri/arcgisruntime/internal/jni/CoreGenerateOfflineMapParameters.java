/*
 * Holds the native settings for generating an offline map: area of interest, scale range, basemap
 * and attachment options, row filtering and item info. Unlike the other wrappers here, it can
 * create its own native object, either empty or seeded with an area and a scale range. Each getter
 * and setter is a thin pass-through to a static native accessor on the same handle. Enum values
 * cross the boundary as ints through getValue and fromValue, and object values cross as handles,
 * with null sent as 0. The wrapper owns its handle and frees it once in finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateOfflineMapParameters {
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * fromHandle goes through the public constructor, which already calls nativeCreate. That fresh
   * native object is destroyed here, so only the adopted handle remains and the created one does
   * not leak.
   */
  public static CoreGenerateOfflineMapParameters fromHandle(long handle) {
    if (handle == 0) return null;
    CoreGenerateOfflineMapParameters object_ = new CoreGenerateOfflineMapParameters();

    // dispose-by-handle
    if (object_.nativeHandle != 0) com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapParameters.nativeDestroy(object_.nativeHandle);
    object_.nativeHandle = handle;

    return object_;
  }

  /**
   * Native object owned by this wrapper; it is 0 once dispose has run.
   */
  protected long nativeHandle;

  /**
   * Allocates a new native object that this wrapper then owns.
   */
  public CoreGenerateOfflineMapParameters() {
    nativeHandle = nativeCreate();
  }

  /**
   * A null area of interest is sent as handle 0, and the two scales are passed through unchanged.
   */
  public CoreGenerateOfflineMapParameters(CoreGeometry area_of_interest, double min_scale, double max_scale) {
    nativeHandle = nativeCreateWithAreaOfInterestAndMinScaleAndMaxScale(area_of_interest != null ? area_of_interest.getHandle() : 0, min_scale, max_scale);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public CoreGeometry getAreaOfInterest() {
    long handle = getNativeHandle();
    return CoreGeometry.fromHandle(nativeGetAreaOfInterest(handle));
  }

  /**
   * Passing null sends handle 0 to native code instead of dereferencing the geometry.
   */
  public void setAreaOfInterest(CoreGeometry geometry) {
    long nativeHandle = getNativeHandle();
    nativeSetAreaOfInterest(nativeHandle, geometry != null ? geometry.getHandle() : 0);
  }

  /**
   * Native code returns an int that fromValue maps back to the enum, and every enum getter in this
   * class follows this pattern.
   */
  public AttachmentSyncDirection getAttachmentSyncDirection() {
    long handle = getNativeHandle();
    return AttachmentSyncDirection.fromValue(nativeGetAttachmentSyncDirection(handle));
  }

  /**
   * The enum is converted with getValue, so a null argument throws NullPointerException before the
   * native call. The same holds for the other enum setters.
   */
  public void setAttachmentSyncDirection(AttachmentSyncDirection attachmentSyncDirection) {
    long nativeHandle = getNativeHandle();
    nativeSetAttachmentSyncDirection(nativeHandle, attachmentSyncDirection.getValue());
  }

  /**
   * Boolean flags pass straight through as JNI booleans with no conversion.
   */
  public boolean getContinueOnErrors() {
    long handle = getNativeHandle();
    return nativeGetContinueOnErrors(handle);
  }

  public void setContinueOnErrors(boolean continueOnErrors) {
    long nativeHandle = getNativeHandle();
    nativeSetContinueOnErrors(nativeHandle, continueOnErrors);
  }

  public DestinationRowFilter getDestinationTableRowFilter() {
    long handle = getNativeHandle();
    return DestinationRowFilter.fromValue(nativeGetDestinationTableRowFilter(handle));
  }

  public void setDestinationTableRowFilter(DestinationRowFilter destinationRowFilter) {
    long nativeHandle = getNativeHandle();
    nativeSetDestinationTableRowFilter(nativeHandle, destinationRowFilter.getValue());
  }

  public boolean getIncludeBasemap() {
    long handle = getNativeHandle();
    return nativeGetIncludeBasemap(handle);
  }

  public void setIncludeBasemap(boolean includeBasemap) {
    long nativeHandle = getNativeHandle();
    nativeSetIncludeBasemap(nativeHandle, includeBasemap);
  }

  public boolean getIsDefinitionExpressionFilterEnabled() {
    long handle = getNativeHandle();
    return nativeGetIsDefinitionExpressionFilterEnabled(handle);
  }

  public void setIsDefinitionExpressionFilterEnabled(boolean enabled) {
    long nativeHandle = getNativeHandle();
    nativeSetIsDefinitionExpressionFilterEnabled(nativeHandle, enabled);
  }

  public CoreOfflineMapItemInfo getItemInfo() {
    long handle = getNativeHandle();
    return CoreOfflineMapItemInfo.fromHandle(nativeGetItemInfo(handle));
  }

  /**
   * A null info is sent as handle 0, as with the area of interest.
   */
  public void setItemInfo(CoreOfflineMapItemInfo info) {
    long nativeHandle = getNativeHandle();
    nativeSetItemInfo(nativeHandle, info != null ? info.getHandle() : 0);
  }

  /**
   * Scale values are stored and returned as they are. The Java side does no range check and does
   * not compare min against max.
   */
  public double getMaxScale() {
    long handle = getNativeHandle();
    return nativeGetMaxScale(handle);
  }

  public void setMaxScale(double maxScale) {
    long nativeHandle = getNativeHandle();
    nativeSetMaxScale(nativeHandle, maxScale);
  }

  public double getMinScale() {
    long handle = getNativeHandle();
    return nativeGetMinScale(handle);
  }

  public void setMinScale(double minScale) {
    long nativeHandle = getNativeHandle();
    nativeSetMinScale(nativeHandle, minScale);
  }

  public ReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
    long handle = getNativeHandle();
    return ReturnLayerAttachmentOption.fromValue(nativeGetReturnLayerAttachmentOption(handle));
  }

  public void setReturnLayerAttachmentOption(ReturnLayerAttachmentOption returnLayerAttachmentOption) {
    long nativeHandle = getNativeHandle();
    nativeSetReturnLayerAttachmentOption(nativeHandle, returnLayerAttachmentOption.getValue());
  }

  public boolean getReturnSchemaOnlyForEditableLayers() {
    long handle = getNativeHandle();
    return nativeGetReturnSchemaOnlyForEditableLayers(handle);
  }

  public void setReturnSchemaOnlyForEditableLayers(boolean returnSchemaOnly) {
    long nativeHandle = getNativeHandle();
    nativeSetReturnSchemaOnlyForEditableLayers(nativeHandle, returnSchemaOnly);
  }

  /**
   * Called by the garbage collector. Exceptions from dispose are printed and swallowed, so
   * super.finalize still runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGenerateOfflineMapParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  /**
   * Guarded by compareAndSet, so the handle is destroyed at most once. The field is then zeroed,
   * so later getters pass 0 to native code.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) nativeDestroy(getNativeHandle());
      nativeHandle = 0;
    }
  }

  /**
   * Returns the handle of a newly allocated native object. It is used by the no-argument
   * constructor, and through it also by fromHandle.
   */
  private static native long nativeCreate();

  private static native long nativeCreateWithAreaOfInterestAndMinScaleAndMaxScale(long nativeHandle_, double minScale_, double maxScale_);

  protected static native void nativeDestroy(long nativeHandle);

  private static native long nativeGetAreaOfInterest(long handle_);

  private static native int nativeGetAttachmentSyncDirection(long handle_);

  private static native boolean nativeGetContinueOnErrors(long handle_);

  private static native int nativeGetDestinationTableRowFilter(long handle_);

  private static native boolean nativeGetIncludeBasemap(long handle_);

  private static native boolean nativeGetIsDefinitionExpressionFilterEnabled(long handle_);

  private static native long nativeGetItemInfo(long handle_);

  private static native double nativeGetMaxScale(long handle_);

  private static native double nativeGetMinScale(long handle_);

  private static native int nativeGetReturnLayerAttachmentOption(long handle_);

  private static native boolean nativeGetReturnSchemaOnlyForEditableLayers(long handle_);

  private static native void nativeSetAreaOfInterest(long handle_, long geometryHandle);

  private static native void nativeSetAttachmentSyncDirection(long handle_, int attachmentSyncDirection_);

  private static native void nativeSetContinueOnErrors(long handle_, boolean continueOnErrors_);

  private static native void nativeSetDestinationTableRowFilter(long handle_, int destinationRowFilter_);

  private static native void nativeSetIncludeBasemap(long handle_, boolean includeBasemap_);

  private static native void nativeSetIsDefinitionExpressionFilterEnabled(long handle_, boolean enabled_);

  private static native void nativeSetItemInfo(long handle_, long itemInfoHandle);

  private static native void nativeSetMaxScale(long handle_, double maxScale_);

  private static native void nativeSetMinScale(long handle_, double minScale_);

  private static native void nativeSetReturnLayerAttachmentOption(long handle_, int returnLayerAttachmentOption_);

  private static native void nativeSetReturnSchemaOnlyForEditableLayers(long handle_, boolean returnSchemaOnly_);
}
