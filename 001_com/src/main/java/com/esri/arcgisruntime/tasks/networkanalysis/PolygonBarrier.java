/*
 * Represents a polygon barrier by wrapping a core barrier, built either from a Polygon or passed
 * to createFromInternal. Type, name and per-attribute cost scale factors go straight to the core
 * object. Only the polygon geometry is cached.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePolygonBarrier;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

public final class PolygonBarrier {

  private final CorePolygonBarrier mCorePolygonBarrier;

  private Polygon mGeometry;

  public static PolygonBarrier createFromInternal(CorePolygonBarrier corePolygonBarrier) {
    return corePolygonBarrier != null ? new PolygonBarrier(corePolygonBarrier) : null;
  }

  private PolygonBarrier(CorePolygonBarrier corePolygonBarrier) {
    mCorePolygonBarrier = corePolygonBarrier;
  }

  /**
   * The polygon is null-checked in createCorePolygonBarrier ahead of the delegating constructor
   * call, then cached so getGeometry returns that same object.
   */
  public PolygonBarrier(Polygon polygon) {
    this(createCorePolygonBarrier(polygon));
    mGeometry = polygon;
  }

  public BarrierType getType() {
    return NetworkEnumConverter.toBarrierType(mCorePolygonBarrier.getType());
  }

  public void setType(BarrierType type) {
    mCorePolygonBarrier.setType(NetworkEnumConverter.toCoreBarrierType(type));
  }

  public double getScaleFactorForCost(String attributeName) {
    return mCorePolygonBarrier.getScaleFactorForCost(attributeName);
  }

  /**
   * The second argument, named addedCost, is forwarded to the core as the scale factor for the
   * named attribute.
   */
  public void setScaleFactorForCost(String attributeName, double addedCost) {
    mCorePolygonBarrier.setScaleFactorForCost(attributeName, addedCost);
  }

  /**
   * Casts the converted core geometry to Polygon; any other geometry type throws
   * ClassCastException.
   */
  public Polygon getGeometry() {
    if (mGeometry == null) {
      mGeometry = (Polygon) EnumConverter.fromInternal(mCorePolygonBarrier.getGeometry());
    }
    return mGeometry;
  }

  public String getName() {
    return mCorePolygonBarrier.getName();
  }

  public void setName(String name) {
    mCorePolygonBarrier.setName(name);
  }

  public CorePolygonBarrier getInternal() {
    return mCorePolygonBarrier;
  }

  private static CorePolygonBarrier createCorePolygonBarrier(Polygon polygon) {
    Preconditions.checkNotNull(polygon, "polygon");
    return new CorePolygonBarrier(polygon.getInternal());
  }
}
