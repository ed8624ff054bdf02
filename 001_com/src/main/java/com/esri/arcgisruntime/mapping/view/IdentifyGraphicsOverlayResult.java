/*
 * Wraps a native identify result for one graphics overlay and exposes its graphics, overlay,
 * popups and error. Each getter except getError builds its wrapper on first call and keeps it in a
 * field, so later calls return that same object. Instances come only from createFromInternal,
 * since the constructor is private.
 */
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreIdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.popup.Popup;

import java.util.List;

public class IdentifyGraphicsOverlayResult {

  private final CoreIdentifyGraphicsOverlayResult mCoreIdentifyGraphicsOverlayResult;
  private List<Graphic> mGraphics;
  private GraphicsOverlay mGraphicOverlay;
  private List<Popup> mPopups;

  private IdentifyGraphicsOverlayResult(CoreIdentifyGraphicsOverlayResult coreResult) {
    mCoreIdentifyGraphicsOverlayResult = coreResult;
  }

  public static IdentifyGraphicsOverlayResult createFromInternal(
      CoreIdentifyGraphicsOverlayResult coreResult) {
    // A null native result gives null instead of an empty wrapper.
    return coreResult != null ? new IdentifyGraphicsOverlayResult(coreResult) : null;
  }

  /**
   * Returns the identified graphics.
   */
  public List<Graphic> getGraphics() {
    if (mGraphics == null) {
      mGraphics = CoreArrayList.wrap(mCoreIdentifyGraphicsOverlayResult.getGraphics());
    }
    return mGraphics;
  }

  /**
   * Returns the GraphicsOverlay that was identified.
   */
  public GraphicsOverlay getGraphicsOverlay() {
    if (mGraphicOverlay == null) {
      // Goes through GraphicsOverlay's wrapper cache. If the native overlay is null, the field
      // stays null and is fetched again on each call.
      mGraphicOverlay = GraphicsOverlay.createFromInternal(mCoreIdentifyGraphicsOverlayResult.getGraphicsOverlay());
    }
    return mGraphicOverlay;
  }

  /**
   * Returns the popups of the identify result.
   */
  public List<Popup> getPopups() {
    if (mPopups == null) {
      mPopups = CoreArrayList.wrap(mCoreIdentifyGraphicsOverlayResult.getPopups());
    }
    return mPopups;
  }

  /**
   * Returns the error of the identify operation, or null if there is none.
   */
  public ArcGISRuntimeException getError() {
    // Not cached, so every call reads and wraps the native error anew.
    return ArcGISRuntimeException.createFromInternal(mCoreIdentifyGraphicsOverlayResult.getError());
  }

  public CoreIdentifyGraphicsOverlayResult getInternal() {
    return mCoreIdentifyGraphicsOverlayResult;
  }
}
