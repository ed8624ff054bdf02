/*
 * Callback that receives a geometry before and after it changes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreGeometryChangedCallbackListener {

  public void geometryChanged(CoreGeometry oldGeometry,
      CoreGeometry newGeometry);
}
