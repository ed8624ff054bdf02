package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreVectorMarkerSymbolElement;

/**
 * One element of a vector marker symbol layer, backed by a core element.
 */
public final class VectorMarkerSymbolElement {

  private final CoreVectorMarkerSymbolElement mCoreVectorMarkerSymbolElement;

  private VectorMarkerSymbolElement(CoreVectorMarkerSymbolElement coreVectorMarkerSymbolElement) {
    mCoreVectorMarkerSymbolElement = coreVectorMarkerSymbolElement;
  }

  /**
   * Wraps a core vector marker symbol element. Null gives null.
   *
   * @param coreVectorMarkerSymbolElement the core element
   * @return the wrapper, or null
   */
  public static VectorMarkerSymbolElement createFromInternal(CoreVectorMarkerSymbolElement coreVectorMarkerSymbolElement) {
    return coreVectorMarkerSymbolElement != null ? new VectorMarkerSymbolElement(coreVectorMarkerSymbolElement) : null;
  }

  public CoreVectorMarkerSymbolElement getInternal() {
    return mCoreVectorMarkerSymbolElement;
  }
}
