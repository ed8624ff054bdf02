package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreLayerSceneProperties;

/**
 * Property indicating how a layer is displayed in the scene (3D) view.
 */
public final class LayerSceneProperties {

  /**
   * This is the only state. Reads and writes go straight to the core object, so changes made
   * through getInternal() are seen here too.
   */
  private final CoreLayerSceneProperties mCoreLayerSceneProperties;

  /**
   * @param coreSceneProperties core scene properties
   */
  private LayerSceneProperties(CoreLayerSceneProperties coreSceneProperties) {
    // The constructor is private, so instances come only from createFromInternal, which never
    // wraps null.
    mCoreLayerSceneProperties = coreSceneProperties;
  }

  /**
   * Returns the surface placement for the layer in the scene view.
   * 
   * @return SurfacePlacement that determines how the layer is displayed in the scene view
   */

  public SurfacePlacement getSurfacePlacement() {
    return EnumConverter.fromCore(mCoreLayerSceneProperties.getSurfacePlacement());
  }

  /**
   * Sets how the layer is displayed in the scene view.
   * 
   * @param surfacePlacement the desired surface placement
   */
  public void setSurfacePlacement(SurfacePlacement surfacePlacement) {
    // Null is rejected before it reaches EnumConverter or the core.
    Preconditions.checkNotNull(surfacePlacement, "surfacePlacement");
    mCoreLayerSceneProperties.setSurfacePlacement(EnumConverter.toCore(surfacePlacement));
  }

  /**
   * Surface placement for the layer in the scene view.
   */
  public enum SurfacePlacement {
    /**
     * The layer will be displayed draped on the surface.
     */
    DRAPED,
    /**
     * The layer will be displayed in absolute placement.
     */
    ABSOLUTE,

    /**
     * The layer will be displayed in relative placement
     */
    RELATIVE,

    /**
     * The layer will be displayed draped on the surface, billboarded.
     */
    DRAPED_BILLBOARDED,

    /**
     * The layer will be displayed draped flat on the surface.
     */
    DRAPED_FLAT,

    /**
     * The layer will be displayed relative to the scene.
     */
    RELATIVE_TO_SCENE

  }

  /**
   * INTERNAL USE ONLY.
   * 
   * @return core scene properties
   */
  public CoreLayerSceneProperties getInternal() {
    // This returns the wrapped core object itself, so changes made through it change this
    // wrapper's placement.
    return mCoreLayerSceneProperties;
  }

  /**
   * INTERNAL USE ONLY.
   *
   * @param coreSceneProperties
   *          to wrap
   * @return a LayerSceneProperties wrapping the supplied {@link CoreLayerSceneProperties}; null if supplied core scene properties was null
   */

  public static LayerSceneProperties createFromInternal(CoreLayerSceneProperties coreSceneProperties) {
    // Null in gives null out. Each call builds a new wrapper, even for the same core object.
    return coreSceneProperties != null ? new LayerSceneProperties(coreSceneProperties) : null;
  }

}
