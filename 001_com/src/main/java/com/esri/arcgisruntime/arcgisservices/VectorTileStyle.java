/*
 * Wraps a core vector tile style and passes its source URI and version getters to it.
 * createFromInternal is the only way to build one and maps a null core object to null, so the
 * getters always have a core object.
 */
package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.jni.CoreVectorTileStyle;

/**
 * A style of a vector tile source: where it comes from and its version.
 */
public final class VectorTileStyle {

  private final CoreVectorTileStyle mCoreVectorTileStyle;

  private VectorTileStyle(CoreVectorTileStyle coreVectorTileStyle) {
    mCoreVectorTileStyle = coreVectorTileStyle;
  }

  public static VectorTileStyle createFromInternal(CoreVectorTileStyle coreVectorTileStyle) {
    return coreVectorTileStyle != null ? new VectorTileStyle(coreVectorTileStyle) : null;
  }

  public String getSourceUri() {
    return mCoreVectorTileStyle.getSourceUri();
  }

  public String getVersion() {
    return mCoreVectorTileStyle.getVersion();
  }

  public CoreVectorTileStyle getInternal() {
    return mCoreVectorTileStyle;
  }
}
