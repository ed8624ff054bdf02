package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreRasterCell;
import com.esri.arcgisruntime.internal.bridge.DictionaryMap;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.mapping.view.MapView;

import java.util.Map;

/**
 * The GeoElement generated from a cell in a raster.
 */
public final class RasterCell implements GeoElement {
  
  private final CoreRasterCell mCoreRasterCell;

  /**
   * Built on the first getAttributes call and reused, so every later call returns the same map
   * object.
   */
  private DictionaryMap mAttributeMap;

  private Geometry mGeometry;

  private RasterCell(CoreRasterCell coreRasterCell) {
    mCoreRasterCell = coreRasterCell;
  }

  @Override
  public Map<String, Object> getAttributes() {
    if (mAttributeMap == null) {
      mAttributeMap = new DictionaryMap(mCoreRasterCell.getAttributes());
    }
    return mAttributeMap;
  }

  @Override
  public Geometry getGeometry() {
    if (mGeometry == null) {
      // Converted once and cached; setGeometry replaces the cache, so the getter then returns the
      // object that was passed in.
      mGeometry = CoreTypeConverterUtil.convertToPublic(mCoreRasterCell.getGeometry());
    }
    return mGeometry;
  }

  @Override
  public void setGeometry(Geometry geometry) {
    // The native cell is updated before the cache, so both hold the same geometry; a null geometry
    // clears both.
    mCoreRasterCell.setGeometry(geometry == null ? null : geometry.getInternal());
    mGeometry = geometry;
  }

  @Override
  public Point computeCalloutLocation(Point targetLocation, MapView mapView) {
      // A null target location or map view is passed to native code as null rather than rejected
      // here.
      return (Point) CoreTypeConverterUtil.convertToPublic(mCoreRasterCell.computeCalloutLocation(targetLocation == null ? null : targetLocation.getInternal(), mapView == null ? null : mapView.getInternal()));
  }

  /**
   * Get the internal {@link CoreRasterCell} wrapped by this class.
   *
   * @return the internal {@link CoreRasterCell} used by native code
   */
  public CoreRasterCell getInternal() {
      return mCoreRasterCell;
  }

  /** Creates a {@link RasterCell} and returns a reference to it.
   *
   * @param coreRasterCell internal object
   * @return a new {@link RasterCell}, or null if {@code coreRasterCell} is null
   */
  public static RasterCell createFromInternal(CoreRasterCell coreRasterCell) {
      return coreRasterCell != null ? new RasterCell(coreRasterCell) : null;
  }
}
