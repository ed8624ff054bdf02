/*
 * Wraps a native graphics overlay behind a long handle, with the same lifetime scheme as
 * CoreGraphic. The handle comes from nativeCreate or is adopted by
 * createCoreGraphicsOverlayFromHandle; it is released once through dispose or the finalizer, and
 * the instance id is cached. Property accessors forward mHandle to static native methods and wrap
 * returned handles with the matching Core type's factory, and null object arguments go across as
 * handle 0. The id string is the one value converted by hand, arriving as UTF-8 bytes.
 * graphicQueryResult is static and needs no overlay.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGraphicsOverlay implements CoreInstanceId, CorePopupSource {

  private static native void nativeClearSelection(long arg0);

  private static native long nativeCreate();

  protected static native void nativeDestroy(long arg0);

  private static native boolean nativeEquals(long arg0, long arg1);

  private static native long nativeGetExtent(long arg0);

  private static native long nativeGetGraphics(long arg0);

  private static native byte[] nativeGetId(long arg0);

  private static native long nativeGetInstanceId(long arg0);

  private static native boolean nativeGetIsPopupEnabled(long arg0);

  private static native boolean nativeGetIsVisible(long arg0);

  private static native long nativeGetLabelDefinitions(long arg0);

  private static native boolean nativeGetLabelsEnabled(long arg0);

  private static native double nativeGetMaxScale(long arg0);

  private static native double nativeGetMinScale(long arg0);

  private static native float nativeGetOpacity(long arg0);

  private static native long nativeGetPopupDefinition(long arg0);

  private static native long nativeGetRenderer(long arg0);

  private static native int nativeGetRenderingMode(long arg0);

  private static native boolean nativeGetScaleSymbols(long arg0);

  private static native long nativeGetSceneProperties(long arg0);

  private static native long nativeGetSelectedGraphics(long arg0);

  private static native long nativeGetSelectionColor(long arg0);

  private static native long nativeGraphicQueryResult(String arg0);

  private static native void nativeSelectGraphics(long arg0, long arg1);

  private static native void nativeSetGraphics(long arg0, long arg1);

  private static native void nativeSetId(long arg0, String arg1);

  private static native void nativeSetIsPopupEnabled(long arg0, boolean arg1);

  private static native void nativeSetIsVisible(long arg0, boolean arg1);

  private static native void nativeSetLabelDefinitions(long arg0, long arg1);

  private static native void nativeSetLabelsEnabled(long arg0, boolean arg1);

  private static native void nativeSetMaxScale(long arg0, double arg1);

  private static native void nativeSetMinScale(long arg0, double arg1);

  private static native void nativeSetOpacity(long arg0, float arg1);

  private static native void nativeSetPopupDefinition(long arg0, long arg1);

  private static native void nativeSetRenderer(long arg0, long arg1);

  private static native void nativeSetRenderingMode(long arg0, int arg1);

  private static native void nativeSetScaleSymbols(long arg0, boolean arg1);

  private static native void nativeSetSceneProperties(long arg0, long arg1);

  private static native void nativeSetSelectionColor(long arg0, long arg1);

  private static native void nativeUnselectGraphics(long arg0, long arg1);

  static {
    // Ensures the runtime environment is initialized when the class is, before any native call
    // from it.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for handle 0. Otherwise the fresh handle made by the no-argument constructor is
   * destroyed and replaced, so the wrapper holds only the adopted handle.
   */
  public static CoreGraphicsOverlay createCoreGraphicsOverlayFromHandle(long handle) {
    CoreGraphicsOverlay result = null;
    if (handle != 0) {
      result = new CoreGraphicsOverlay();
      if (result.mHandle != 0) {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }
    return result;
  }

  /**
   * Handle to the native overlay; 0 once disposed.
   */
  protected long mHandle;

  /**
   * Guards disposeInner so the handle is destroyed at most once across dispose, the finalizer and
   * concurrent callers.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Cache for getInstanceId; volatile for visibility across threads.
   */
  private volatile Long mInstanceId;

  public CoreGraphicsOverlay() {
    this.mHandle = nativeCreate();
  }

  public long getHandle() {
    return this.mHandle;
  }

  public CoreEnvelope getExtent() {
    return CoreEnvelope.createCoreEnvelopeFromHandle(nativeGetExtent(getHandle()));
  }

  /**
   * Returns the overlay's graphics as a vector wrapper, while getSelectedGraphics returns an array
   * wrapper; selectGraphics and unselectGraphics take vectors.
   */
  public CoreVector getGraphics() {
    return CoreVector.createCoreVectorFromHandle(nativeGetGraphics(getHandle()));
  }

  public void setGraphics(CoreVector graphics) {
    nativeSetGraphics(getHandle(), graphics != null ? graphics.getHandle() : 0L);
  }

  /**
   * Native code returns the id as bytes, which are decoded here as UTF-8; null bytes give a null
   * id. Every Java platform supports UTF-8, so the catch branch is not reached in practice.
   */
  public String getId() {
    String retVal = null;
    byte[] byteArray = nativeGetId(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        // The encoding failure is kept as the cause of an ArcGISRuntimeException tagged with the
        // COMMONUSERDEFINEDFAILURE error value.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  /**
   * The id is passed as a Java String, unlike getId, which decodes bytes; null is passed as it is.
   */
  public void setId(String id) {
    nativeSetId(getHandle(), id);
  }

  /**
   * The first call fetches the id from native code and boxes it, and later calls return the cached
   * Long, even after dispose. Racing first calls may each fetch it.
   */
  public Long getInstanceId() {
    if (this.mInstanceId == null) {
      this.mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return this.mInstanceId;
  }

  public boolean getIsPopupEnabled() {
    return nativeGetIsPopupEnabled(getHandle());
  }

  public void setIsPopupEnabled(boolean is_popup_enabled) {
    nativeSetIsPopupEnabled(getHandle(), is_popup_enabled);
  }

  public boolean getIsVisible() {
    return nativeGetIsVisible(getHandle());
  }

  public void setIsVisible(boolean is_visible) {
    nativeSetIsVisible(getHandle(), is_visible);
  }

  public CoreVector getLabelDefinitions() {
    return CoreVector.createCoreVectorFromHandle(nativeGetLabelDefinitions(getHandle()));
  }

  public void setLabelDefinitions(CoreVector label_definitions) {
    nativeSetLabelDefinitions(getHandle(), label_definitions != null ? label_definitions.getHandle() : 0L);
  }

  public boolean getLabelsEnabled() {
    return nativeGetLabelsEnabled(getHandle());
  }

  public void setLabelsEnabled(boolean labels_enabled) {
    nativeSetLabelsEnabled(getHandle(), labels_enabled);
  }

  /**
   * Scale limits are plain doubles forwarded unchanged; no ordering between min and max is checked
   * here.
   */
  public double getMaxScale() {
    return nativeGetMaxScale(getHandle());
  }

  public void setMaxScale(double max_scale) {
    nativeSetMaxScale(getHandle(), max_scale);
  }

  public double getMinScale() {
    return nativeGetMinScale(getHandle());
  }

  public void setMinScale(double min_scale) {
    nativeSetMinScale(getHandle(), min_scale);
  }

  /**
   * Opacity crosses as a float with no range check in Java.
   */
  public float getOpacity() {
    return nativeGetOpacity(getHandle());
  }

  public void setOpacity(float opacity) {
    nativeSetOpacity(getHandle(), opacity);
  }

  public CorePopupDefinition getPopupDefinition() {
    return CorePopupDefinition.createCorePopupDefinitionFromHandle(nativeGetPopupDefinition(getHandle()));
  }

  public void setPopupDefinition(CorePopupDefinition popup_definition) {
    nativeSetPopupDefinition(getHandle(), popup_definition != null ? popup_definition.getHandle() : 0L);
  }

  public CoreRenderer getRenderer() {
    return CoreRenderer.createFromHandle(nativeGetRenderer(getHandle()));
  }

  public void setRenderer(CoreRenderer renderer) {
    nativeSetRenderer(getHandle(), renderer != null ? renderer.getHandle() : 0L);
  }

  public CoreGraphicsRenderingMode getRenderingMode() {
    return CoreGraphicsRenderingMode.fromValue(nativeGetRenderingMode(getHandle()));
  }

  /**
   * Unlike the object setters, null is not mapped to 0: rendering_mode must be non-null because
   * getValue is called on it.
   */
  public void setRenderingMode(CoreGraphicsRenderingMode rendering_mode) {
    nativeSetRenderingMode(getHandle(), rendering_mode.getValue());
  }

  public boolean getScaleSymbols() {
    return nativeGetScaleSymbols(getHandle());
  }

  public void setScaleSymbols(boolean scale_symbols) {
    nativeSetScaleSymbols(getHandle(), scale_symbols);
  }

  public CoreLayerSceneProperties getSceneProperties() {
    return CoreLayerSceneProperties.createCoreLayerScenePropertiesFromHandle(nativeGetSceneProperties(getHandle()));
  }

  public void setSceneProperties(CoreLayerSceneProperties scene_properties) {
    nativeSetSceneProperties(getHandle(), scene_properties != null ? scene_properties.getHandle() : 0L);
  }

  public CoreColor getSelectionColor() {
    return CoreColor.createFromHandle(nativeGetSelectionColor(getHandle()));
  }

  public void setSelectionColor(CoreColor selection_color) {
    nativeSetSelectionColor(getHandle(), selection_color != null ? selection_color.getHandle() : 0L);
  }

  public void clearSelection() {
    nativeClearSelection(getHandle());
  }

  /**
   * Overloads equals for CoreGraphicsOverlay arguments and leaves equals(Object) as identity; null
   * compares as handle 0.
   */
  public boolean equals(CoreGraphicsOverlay overlay_2) {
    return nativeEquals(getHandle(), overlay_2 != null ? overlay_2.getHandle() : 0L);
  }

  public CoreArray getSelectedGraphics() {
    return CoreArray.createFromHandle(nativeGetSelectedGraphics(getHandle()));
  }

  /**
   * Static, because it needs only the JSON string. The string is passed straight to native code,
   * and the returned handle is wrapped as a task.
   */
  public static CoreTask graphicQueryResult(String JSON) {
    return CoreTask.createCoreTaskFromHandle(nativeGraphicQueryResult(JSON));
  }

  public void selectGraphics(CoreVector graphics) {
    nativeSelectGraphics(getHandle(), graphics != null ? graphics.getHandle() : 0L);
  }

  public void unselectGraphics(CoreVector graphics) {
    nativeUnselectGraphics(getHandle(), graphics != null ? graphics.getHandle() : 0L);
  }

  /**
   * Safety net for overlays that were never disposed. Exceptions from disposeInner are printed to
   * standard error instead of propagating, and super.finalize always runs.
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreGraphicsOverlay.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only the first caller through. The handle is destroyed only if it is
    // non-zero and is then set to 0, so later calls pass 0 rather than the destroyed handle.
    if (this.mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0L) {
        nativeDestroy(getHandle());
      }
      this.mHandle = 0L;
    }
  }

}
