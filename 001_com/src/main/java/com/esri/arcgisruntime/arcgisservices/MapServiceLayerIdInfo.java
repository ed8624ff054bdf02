package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.jni.CoreMapServiceLayerIdInfo;

import java.util.List;

/**
 * Contains information about a map service layer, such as its default visibility, the scales between which it is
 * visible, its parent layer ID and its sub-layer IDs.
 */
public final class MapServiceLayerIdInfo extends IdInfo {

  /**
   * This keeps a typed reference to the same object handed to the superclass, so the map-service
   * getters can call it without a cast.
   */
  private final CoreMapServiceLayerIdInfo mCoreMapServiceLayerIdInfo;

  /**
   * A null core info yields null rather than a wrapper.
   */
  public static MapServiceLayerIdInfo createFromInternal(CoreMapServiceLayerIdInfo coreMapServiceLayerIdInfo) {
    return coreMapServiceLayerIdInfo != null ? new MapServiceLayerIdInfo(coreMapServiceLayerIdInfo) : null;
  }

  private MapServiceLayerIdInfo(CoreMapServiceLayerIdInfo coreMapServiceLayerIdInfo) {
    super(coreMapServiceLayerIdInfo);
    mCoreMapServiceLayerIdInfo = coreMapServiceLayerIdInfo;
  }

  /**
   * Gets whether the layer is visible by default.
   *
   * @return true if visible; false otherwise
   */
  public boolean getDefaultVisibility() {
    return mCoreMapServiceLayerIdInfo.getDefaultVisibility();
  }

  /**
   * Gets the maximum scale at which the layer definition is effective.
   *
   * @return the maximum scale
   */
  public double getMaxScale() {
    return mCoreMapServiceLayerIdInfo.getMaxScale();
  }

  /**
   * Gets the minimum scale at which the layer definition is effective.
   *
   * @return the minimum scale
   */
  public double getMinScale() {
    return mCoreMapServiceLayerIdInfo.getMinScale();
  }

  /**
   * Gets parent ID of the layer.
   *
   * @return layer ID
   */
  public long getParentLayerId() {
    // The value is passed through from the core exactly as stored, with no conversion.
    return mCoreMapServiceLayerIdInfo.getParentLayerId();
  }

  /**
   * Gets a list of sub-layer IDs.
   *
   * @return list of IDs
   */
  public List<Long> getSubLayerIds() {
    // Nothing is cached here, unlike the lazy getters elsewhere in this package. A new list
    // wrapper is built on every call.
    return CoreArrayList.wrap(mCoreMapServiceLayerIdInfo.getSublayerIds());
  }
}
