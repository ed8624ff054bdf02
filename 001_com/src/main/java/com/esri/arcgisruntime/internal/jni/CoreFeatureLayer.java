/*
 * Wraps a native feature layer as a CoreLayer subtype and forwards display settings to static
 * native methods keyed by the inherited handle. These settings cover the definition expression,
 * labels, popups, renderer, rendering mode, selection color and width, refresh interval and
 * per-feature visibility. Selection changes go straight to native code, while reading the
 * selection or selecting by query returns a CoreTask wrapper. It implements TimeExtentProvider by
 * mapping that interface's accessors onto the layer's native time settings, and it keeps at most
 * one full-time-extent-changed listener registered. Disposal clears that registration once and
 * then defers to CoreLayer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureLayer extends CoreLayer implements TimeExtentProvider {

  /**
   * Guards disposeOwned so the callback is unregistered only on the first dispose or finalize.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Nonzero only while the native full-time-extent callback is registered.
   */
  private long mFullTimeExtentChangedCallbackHandle;
  /**
   * Held weakly so the layer does not keep the listener reachable.
   */
  private WeakReference<FullTimeExtentChangedListener2> mFullTimeExtentChangedCallbackListener;

  // Wraps an existing native handle, releasing the one made by the default constructor.
  public static CoreFeatureLayer fromPointer(long nativeHandle) {
    CoreFeatureLayer ret = null;
    // A zero handle yields null instead of a wrapper.
    if (nativeHandle != 0) {
      ret = new CoreFeatureLayer();
      if (ret.handle != 0) {
        CoreFeatureLayer.nativeDestroy(ret.handle);
      }
      // The wrapper takes over the passed handle.
      ret.handle = nativeHandle;
    }
    return ret;
  }

  public CoreFeatureLayer() {
    super();
    // Creates a new native layer; fromPointer relies on this and destroys that layer before
    // adopting the handle it was given.
    handle = nativeCreate();
  }

  public CoreFeatureLayer(CoreFeatureTable feature_table) {
    super();
    handle = nativeCreateWithFeatureTable(feature_table != null ? feature_table.getHandle() : 0);
  }

  public CoreFeatureLayer(CoreItem item, long layer_id) {
    super();
    // A null item is sent as handle zero; layer_id passes through unchanged.
    handle = nativeCreateWithItem(item != null ? item.getHandle() : 0, layer_id);
  }

  public String getDefinitionExpression() {
    String ret = null;
    // The expression comes back as UTF-8 bytes; a null array gives a null string.
    byte[] rawRet = nativeGetDefinitionExpression(getHandle());
    if (rawRet != null) {
      try {
        ret = new String(rawRet, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
            null, null, e);
      }
    }
    return ret;
  }

  public void setDefinitionExpression(String value) {
    nativeSetDefinitionExpression(getHandle(), value);
  }

  public CoreFeatureTable getFeatureTable() {
    return CoreFeatureTable.fromTypedHandle(nativeGetFeatureTable(getHandle()));
  }

  @Override
  public CoreTimeExtent getTimeExtent() {
    // The TimeExtentProvider time extent is read from the layer's native full time extent.
    return CoreTimeExtent.fromHandle(nativeGetFullTimeExtent(getHandle()));
  }

  public boolean isPopupEnabled() {
    return nativeGetIsPopupEnabled(getHandle());
  }

  public void setPopupEnabled(boolean value) {
    nativeSetIsPopupEnabled(getHandle(), value);
  }

  /**
   * Serves the TimeExtentProvider start-open accessor by reading the layer's native
   * time-filtering-enabled flag; setStartOpen below writes that same flag.
   */
  @Override
  public boolean isStartOpen() {
    return nativeGetIsTimeFilteringEnabled(getHandle());
  }

  @Override
  public void setStartOpen(boolean value) {
    nativeSetIsTimeFilteringEnabled(getHandle(), value);
  }

  public CoreVector getLabelDefinitions() {
    return CoreVector.fromHandle(nativeGetLabelDefinitions(getHandle()));
  }

  public void setLabelDefinitions(CoreVector labelDefinitions) {
    // A null vector is sent as handle zero.
    nativeSetLabelDefinitions(getHandle(), labelDefinitions != null ? labelDefinitions.getNativeHandle() : 0);
  }

  public boolean isLabelsEnabled() {
    return nativeGetLabelsEnabled(getHandle());
  }

  public void setLabelsEnabled(boolean value) {
    nativeSetLabelsEnabled(getHandle(), value);
  }

  public void setPopupDefinition(CorePopupDefinition popupDefinition) {
    // A null definition is sent as handle zero.
    nativeSetPopupDefinition(getHandle(), popupDefinition != null ? popupDefinition.getHandle() : 0);
  }

  public long getRefreshInterval() {
    return nativeGetRefreshInterval(getHandle());
  }

  public void setRefreshInterval(long value) {
    nativeSetRefreshInterval(getHandle(), value);
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
  }

  public void setRenderer(CoreRenderer renderer) {
    nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0);
  }

  public FeatureRenderingMode getRenderingMode() {
    return FeatureRenderingMode.fromValue(nativeGetRenderingMode(getHandle()));
  }

  public void setRenderingMode(FeatureRenderingMode value) {
    // A null mode throws NullPointerException when getValue is called.
    nativeSetRenderingMode(getHandle(), value.getValue());
  }

  public CoreLayerSceneProperties getSceneProperties() {
    return CoreLayerSceneProperties.fromHandle(nativeGetSceneProperties(getHandle()));
  }

  public CoreColor getSelectionColor() {
    return CoreColor.fromHandle(nativeGetSelectionColor(getHandle()));
  }

  public void setSelectionColor(CoreColor value) {
    nativeSetSelectionColor(getHandle(), value != null ? value.getHandle() : 0);
  }

  public double getSelectionWidth() {
    return nativeGetSelectionWidth(getHandle());
  }

  public void setSelectionWidth(double value) {
    nativeSetSelectionWidth(getHandle(), value);
  }

  /**
   * Reports the native supports-time-filtering value; this class has no matching setter.
   */
  @Override
  public boolean isEndOpen() {
    return nativeGetSupportsTimeFiltering(getHandle());
  }

  /**
   * The start time is the layer's native time interval, wrapped as a CoreTimeValue.
   */
  @Override
  public CoreTimeValue getStartTime() {
    return CoreTimeValue.fromHandle(nativeGetTimeInterval(getHandle()));
  }

  /**
   * The end time is the layer's native time offset; setEndTime below writes that same offset and
   * sends null as handle zero.
   */
  @Override
  public CoreTimeValue getEndTime() {
    return CoreTimeValue.fromHandle(nativeGetTimeOffset(getHandle()));
  }

  @Override
  public void setEndTime(CoreTimeValue timeOffset) {
    nativeSetTimeOffset(getHandle(), timeOffset != null ? timeOffset.getNativeHandle() : 0);
  }

  public void clearSelection() {
    nativeClearSelection(getHandle());
  }

  public CoreTask getSelectedFeatures() {
    // Native code returns a task handle, which CoreTask.fromPointer wraps, rather than the
    // features themselves.
    return CoreTask.fromPointer(nativeGetSelectedFeatures(getHandle()));
  }

  /**
   * Native code calls this through the registration made in setTimeExtent; the event carries no
   * data and is dropped once the listener has been collected.
   */
  @SuppressWarnings("unused")
  protected void onFullTimeExtentChanged() {
    FullTimeExtentChangedListener2 listener = mFullTimeExtentChangedCallbackListener != null ? mFullTimeExtentChangedCallbackListener.get() : null;
    if (listener != null) {
      listener.onFullTimeExtentChanged();
    }
  }

  public void resetFeaturesVisible() {
    nativeResetFeaturesVisible(getHandle());
  }

  public void resetRenderer() {
    nativeResetRenderer(getHandle());
  }

  public void selectFeature(CoreFeature feature) {
    nativeSelectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void selectFeatures(CoreVector value) {
    nativeSelectFeatures(getHandle(), value != null ? value.getNativeHandle() : 0);
  }

  public CoreTask selectFeaturesWithQuery(CoreQueryParameters parameters, SelectionMode behavior) {
    // Null parameters are sent as handle zero, while a null SelectionMode throws
    // NullPointerException at getValue; the result is a task wrapper.
    return CoreTask.fromPointer(CoreFeatureLayer.nativeSelectFeaturesWithQuery(getHandle(), parameters != null ? parameters.getHandle() : 0, behavior.getValue()));
  }

  public void setFeatureVisible(CoreFeature feature, boolean value) {
    nativeSetFeatureVisible(getHandle(), feature != null ? feature.getHandle() : 0, value);
  }

  public void setFeaturesVisible(CoreVector features, boolean value) {
    nativeSetFeaturesVisible(getHandle(), features != null ? features.getNativeHandle() : 0, value);
  }

  /**
   * Registers the listener for full-time-extent changes after removing any earlier registration,
   * so passing null only unregisters.
   */
  @Override
  public void setTimeExtent(FullTimeExtentChangedListener2 listener) {
    clearFullTimeExtentCallback();
    if (listener != null) {
      mFullTimeExtentChangedCallbackListener = new WeakReference<>(listener);
      // Native code receives this layer, not the listener, and calls onFullTimeExtentChanged,
      // which reads the weak reference.
      mFullTimeExtentChangedCallbackHandle = nativeSetFullTimeExtentChangedCallback(handle, this);
    }
  }

  public void unselectFeature(CoreFeature feature) {
    nativeUnselectFeature(getHandle(), feature != null ? feature.getHandle() : 0);
  }

  public void unselectFeatures(CoreVector value) {
    nativeUnselectFeatures(getHandle(), value != null ? value.getNativeHandle() : 0);
  }

  @Override
  protected void finalize() throws Throwable {
    // Only the callback registration is released here; exceptions are printed and swallowed so
    // that super.finalize still runs.
    try {
      disposeOwned();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreFeatureLayer.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  @Override
  public void dispose() {
    // The callback is unregistered before CoreLayer's dispose runs, and finally makes sure
    // super.dispose runs even if unregistering throws.
    try {
      disposeOwned();
    } finally {
      super.dispose();
    }
  }

  private void disposeOwned() {
    // Later calls skip this step, so dispose followed by finalize unregisters only once.
    if (mDisposed.compareAndSet(false, true)) {
      clearCallbacks();
    }
  }

  private void clearCallbacks() {
    clearFullTimeExtentCallback();
  }

  private void clearFullTimeExtentCallback() {
    // Does nothing when no callback is registered; resetting the handle and listener lets a later
    // setTimeExtent register again.
    if (mFullTimeExtentChangedCallbackHandle != 0) {
      nativeDestroyFeatureLayerFullTimeExtentChangedCallback(handle, mFullTimeExtentChangedCallbackHandle);
      mFullTimeExtentChangedCallbackHandle = 0;
      mFullTimeExtentChangedCallbackListener = null;
    }
  }

  private static native void nativeClearSelection(long thiz);

  private static native long nativeCreate();

  private static native long nativeCreateWithFeatureTable(long feature_table);

  private static native long nativeCreateWithItem(long item, long layer_id);

  private static native byte[] nativeGetDefinitionExpression(long thiz);

  private static native long nativeGetFeatureTable(long thiz);

  private static native long nativeGetFullTimeExtent(long thiz);

  private static native boolean nativeGetIsPopupEnabled(long thiz);

  private static native boolean nativeGetIsTimeFilteringEnabled(long thiz);

  private static native long nativeGetLabelDefinitions(long thiz);

  private static native boolean nativeGetLabelsEnabled(long thiz);

  private static native long nativeGetRefreshInterval(long thiz);

  private static native long nativeGetRenderer(long thiz);

  private static native int nativeGetRenderingMode(long thiz);

  private static native long nativeGetSceneProperties(long thiz);

  private static native long nativeGetSelectedFeatures(long thiz);

  private static native long nativeGetSelectionColor(long thiz);

  private static native double nativeGetSelectionWidth(long thiz);

  private static native boolean nativeGetSupportsTimeFiltering(long handle);

  private static native long nativeGetTimeInterval(long handle);

  private static native long nativeGetTimeOffset(long thiz);

  private static native void nativeResetFeaturesVisible(long thiz);

  private static native void nativeResetRenderer(long thiz);

  private static native void nativeSelectFeature(long thiz, long feature);

  private static native void nativeSelectFeatures(long thiz, long value);

  private static native long nativeSelectFeaturesWithQuery(long thiz, long parameters, int behavior);

  private static native void nativeSetDefinitionExpression(long thiz, String value);

  private static native void nativeSetFeatureVisible(long thiz, long feature, boolean value);

  private static native void nativeSetFeaturesVisible(long thiz, long features, boolean value);

  private static native long nativeSetFullTimeExtentChangedCallback(long nativeHandle, Object callbackInterface);

  private static native void nativeDestroyFeatureLayerFullTimeExtentChangedCallback(long nativeHandle, long callbackHandle);

  private static native void nativeSetIsPopupEnabled(long thiz, boolean value);

  private static native void nativeSetIsTimeFilteringEnabled(long handle, boolean value);

  private static native void nativeSetLabelDefinitions(long thiz, long labelDefinitions);

  private static native void nativeSetLabelsEnabled(long thiz, boolean value);

  private static native void nativeSetPopupDefinition(long thiz, long popupDefinition);

  private static native void nativeSetRefreshInterval(long thiz, long value);

  private static native void nativeSetRenderer(long thiz, long renderer);

  private static native void nativeSetRenderingMode(long thiz, int value);

  private static native void nativeSetSelectionColor(long thiz, long value);

  private static native void nativeSetSelectionWidth(long thiz, double value);

  private static native void nativeSetTimeOffset(long thiz, long timeOffset);

  private static native void nativeUnselectFeature(long thiz, long feature);

  private static native void nativeUnselectFeatures(long thiz, long value);

}
