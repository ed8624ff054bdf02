package com.esri.arcgisruntime.internal.jni;

/**
 * Called back by the core when the basemap of a map or scene is replaced; receives the old basemap.
 */
public interface BasemapChangedListener {
  void basemapChanged(CoreBasemap basemap);

  /** Entry point used by the map and scene wrappers; passes the old basemap on. */
  default void onBasemapChanged(CoreBasemap basemap) {
    basemapChanged(basemap);
  }
}
