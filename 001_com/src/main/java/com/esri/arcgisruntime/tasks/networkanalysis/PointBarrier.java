/*
 * Represents a point barrier as a wrapper over a core barrier, created either from a Point or
 * supplied through createFromInternal. Curb approach, barrier type, name and per-attribute added
 * cost are read from and written to the core object on each call. Only the geometry is cached.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePointBarrier;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

public final class PointBarrier {

  private final CorePointBarrier mCorePointBarrier;

  private Point mGeometry;

  public static PointBarrier createFromInternal(CorePointBarrier corePointBarrier) {
    return corePointBarrier != null ? new PointBarrier(corePointBarrier) : null;
  }

  private PointBarrier(CorePointBarrier corePointBarrier) {
    mCorePointBarrier = corePointBarrier;
  }

  /**
   * The point is validated in createCorePointBarrier before delegating, then cached so getGeometry
   * returns the caller's own instance.
   */
  public PointBarrier(Point point) {
    this(createCorePointBarrier(point));
    mGeometry = point;
  }

  public CurbApproach getCurbApproach() {
    return NetworkEnumConverter.toCurbApproach(mCorePointBarrier.getCurbApproach());
  }

  /**
   * Setters convert the public enum with NetworkEnumConverter and write the core value
   * immediately. Getters convert back on each call.
   */
  public void setCurbApproach(CurbApproach curbApproach) {
    mCorePointBarrier.setCurbApproach(NetworkEnumConverter.toCoreCurbApproach(curbApproach));
  }

  public BarrierType getType() {
    return NetworkEnumConverter.toBarrierType(mCorePointBarrier.getType());
  }

  public void setType(BarrierType type) {
    mCorePointBarrier.setType(NetworkEnumConverter.toCoreBarrierType(type));
  }

  /**
   * Added cost is keyed by cost attribute name. Each call goes to the core barrier, so nothing is
   * stored here.
   */
  public double getAddedCost(String attributeName) {
    return mCorePointBarrier.getAddedCost(attributeName);
  }

  public void setAddedCost(String attributeName, double addedCost) {
    mCorePointBarrier.setAddedCost(attributeName, addedCost);
  }

  public LocationStatus getLocationStatus() {
    return NetworkEnumConverter.toLocationStatus(mCorePointBarrier.getLocationStatus());
  }

  /**
   * Casts the converted core geometry to Point; any other geometry type throws ClassCastException.
   */
  public Point getGeometry() {
    if (mGeometry == null) {
      mGeometry = (Point) EnumConverter.fromInternal(mCorePointBarrier.getGeometry());
    }
    return mGeometry;
  }

  public String getName() {
    return mCorePointBarrier.getName();
  }

  public void setName(String name) {
    mCorePointBarrier.setName(name);
  }

  public CorePointBarrier getInternal() {
    return mCorePointBarrier;
  }

  private static CorePointBarrier createCorePointBarrier(Point point) {
    Preconditions.checkNotNull(point, "point");
    return new CorePointBarrier(point.getInternal());
  }
}
