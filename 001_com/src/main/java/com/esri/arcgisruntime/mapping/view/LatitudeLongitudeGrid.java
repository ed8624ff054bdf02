package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreLatitudeLongitudeGrid;

/**
 * A LatitudeLongitudeGrid displays geographic Grid coordinates (Latitude and Longitude).
 */
public final class LatitudeLongitudeGrid extends Grid {

  /**
   * Each constant is mapped to and from the core enum by EnumConverter, so adding a constant here
   * also needs a core counterpart.
   */
  public enum LabelFormat {
    /**
     * Decimal degrees format of the Lat/Lon grid: eg 47.5°N
     */
    DECIMAL_DEGREES,
    /**
     * Degree, minutes, seconds format of the Lat/Lon grid: eg 47°30'N
     */
    DEGREES_MINUTES_SECONDS

  }

  /**
   * This is the same object handed to the Grid superclass. It is kept with its specific type so
   * the label format calls need no cast.
   */
  private final CoreLatitudeLongitudeGrid mCoreLatitudeLongitudeGrid;

  /**
   * Default constructor. Initializes a blank LatitudeLongitudeGrid
   */
  public LatitudeLongitudeGrid() {
    this(new CoreLatitudeLongitudeGrid());
  }

  /**
   * @param coreLatLonGrid core lat lon grid
   */
  private LatitudeLongitudeGrid(CoreLatitudeLongitudeGrid coreLatLonGrid) {
    super(coreLatLonGrid);
    mCoreLatitudeLongitudeGrid = coreLatLonGrid;
  }

  /**
   * Sets the LabelFormat for the Labels in the Grid.
   *
   * @param labelFormat enum specifying the format
   */
  public void setLabelFormat(LabelFormat labelFormat) {
    // Null is rejected before any conversion or call into the core.
    Preconditions.checkNotNull(labelFormat, "labelFormat");
    mCoreLatitudeLongitudeGrid.setLabelFormat(EnumConverter.toCore(labelFormat));
  }

  /**
   * Returns the LabelFormat for the Labels in the Grid.
   *
   * @return labelFormat enum specifying the format
   */
  public LabelFormat getLabelFormat() {
    return EnumConverter.fromCore(mCoreLatitudeLongitudeGrid.getLabelFormat());
  }
}
