/*
 * Wraps a native feature collection layer as a CoreLayer subtype and keeps its handle in the
 * inherited handle field. Each call returns a new wrapper for the underlying collection or the
 * observable array of sublayers.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureCollectionLayer extends CoreLayer {

  // Wraps an existing native handle, releasing any handle already held.
  public static CoreFeatureCollectionLayer fromHandle(long nativeHandle) {
    CoreFeatureCollectionLayer ret = null;
    if (nativeHandle != 0) {
      ret = new CoreFeatureCollectionLayer();
      if (ret.handle != 0) {
        CoreFeatureCollectionLayer.nativeDestroy(ret.handle);
      }
      ret.handle = nativeHandle;
    }
    return ret;
  }

  /**
   * Private, so the only caller is fromHandle, which assigns the handle itself.
   */
  private CoreFeatureCollectionLayer() {
    super();
  }

  public CoreFeatureCollectionLayer(CoreFeatureCollection featureCollection) {
    super();
    // A null collection is passed to native code as handle zero.
    handle = nativeCreateWithFeatureCollection(featureCollection != null ? featureCollection.getNativeHandle() : 0);
  }

  public CoreFeatureCollection getFeatureCollection() {
    return CoreFeatureCollection.fromHandle(nativeGetFeatureCollection(getHandle()));
  }

  public CoreArrayObservable getLayers() {
    return CoreArrayObservable.wrapObservableHandle(CoreFeatureCollectionLayer.nativeGetLayers(getHandle()));
  }

  private static native long nativeCreateWithFeatureCollection(long featureCollection);

  private static native long nativeGetFeatureCollection(long thiz);

  private static native long nativeGetLayers(long thiz);

}
