package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePolylineBarrier;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

/**
 * Polyline barriers are linear features that affect travel during network analysis. They are defined by their
 * geometry, represented by a {@link Polyline}.
 */
public final class PolylineBarrier {

  /**
   * Every getter and setter except the geometry ones reads or writes this core object, so it holds
   * the barrier's state.
   */
  private final CorePolylineBarrier mCorePolylineBarrier;
  /**
   * Geometry cache. The public constructor fills it with the caller's polyline. Otherwise the
   * first getGeometry call converts it from the core object.
   */
  private Polyline mGeometry;

  /**
   * A null core object gives null, not a wrapper with nothing inside.
   */
  public static PolylineBarrier createFromInternal(CorePolylineBarrier corePolylineBarrier) {
    return corePolylineBarrier != null ? new PolylineBarrier(corePolylineBarrier) : null;
  }

  private PolylineBarrier(CorePolylineBarrier corePolylineBarrier) {
    mCorePolylineBarrier = corePolylineBarrier;
  }

  /**
   * Creates a polyline barrier.
   * <p>
   * Use the constructor to define a {@link PolylineBarrier}. The <code>polyline</code> argument
   * specifies the geometry of the PolylineBarrier.
   *
   * @param polyline the geometry of the polyline barrier, must not be null
   */
  public PolylineBarrier(Polyline polyline) {
    // The call to this(...) must come first, so the null check runs inside the static helper
    // before any core barrier is built.
    this(toCorePolylineBarrier(polyline));
    // Keeping the caller's instance means getGeometry returns that same object without converting
    // it back from the core.
    mGeometry = polyline;
  }

  /**
   * Gets the barrier type.
   * <p>
   * The barrier type defines how the barrier behaves during analysis.
   *
   * @return the barrier type
   */
  public BarrierType getType() {
    return NetworkEnumConverter.toBarrierType(mCorePolylineBarrier.getType());
  }

  /**
   * Sets the barrier type.
   * <p>
   * The barrier type defines how the barrier behaves during analysis.
   *
   * @param type the barrier type
   */
  public void setType(BarrierType type) {
    mCorePolylineBarrier.setType(NetworkEnumConverter.toCoreBarrierType(type));
  }

  /**
   * Gets a scale factor to apply to a cost that is specified by {@code attributeName} for traversing segments
   * intersecting the barrier
   *
   * @param attributeName the name of the cost attribute that this scale factor applies to
   * @return the scale factor to apply to the specified cost attribute
   */
  public double getScaleFactorForCost(String attributeName) {
    return mCorePolylineBarrier.getScaleFactorForCost(attributeName);
  }

  /**
   * Sets a scale factor to apply to the cost that is specified by {@code attributeName} for traversing segments
   * intersecting the barrier.
   *
   * @param attributeName the name of the cost attribute that the value applies to
   * @param value the value to assign to the scale factor
   */
  public void setScaleFactorForCost(String attributeName, double value) {
    mCorePolylineBarrier.setScaleFactorForCost(attributeName, value);
  }

  /**
   * Returns the barrier's geometry as a {@link Polyline}.
   */
  public Polyline getGeometry() {
    if (mGeometry == null) {
      // Converted once and then cached. The cast throws ClassCastException if the converted
      // geometry is not a Polyline.
      mGeometry = (Polyline) EnumConverter.fromInternal(mCorePolylineBarrier.getGeometry());
    }
    return mGeometry;
  }

  /**
   * Returns the name used for identifying this object.
   */
  public String getName() {
    return mCorePolylineBarrier.getName();
  }

  /**
   * Sets the name to be used for identifying this object.
   *
   * @param name the name for this barrier
   */
  public void setName(String name) {
    mCorePolylineBarrier.setName(name);
  }

  // Returns the core instance.
  public CorePolylineBarrier getInternal() {
    return mCorePolylineBarrier;
  }

  private static CorePolylineBarrier toCorePolylineBarrier(Polyline polyline) {
    // Rejects null before polyline.getInternal() is reached.
    Preconditions.checkNotNull(polyline, "polyline");
    return new CorePolylineBarrier(polyline.getInternal());
  }
}
