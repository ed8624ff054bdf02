package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreUSNGGrid;

/**
 * Represents a USNG (United States National Grid) grid.
 *
 * @see Grid
 */
public final class UsngGrid extends Grid {

  private final CoreUSNGGrid mCoreUSNGGrid;

  public UsngGrid() {
    this(new CoreUSNGGrid());
  }

  /**
   * Defines the label units for the label at each cell.
   */
  public enum LabelUnit {
    /**
     * Display labels in metric units (kilometers, meters).
     */
    KILOMETERS_METERS,

    /**
     * Display labels in metric units (meters).
     */
    METERS
  }

  /**
   * Constructs a UsngGrid from the CoreUSNGGrid.
   *
   * @param coreMGRSGrid UsngGrid in Core
   */
  private UsngGrid(CoreUSNGGrid coreMGRSGrid) {
    super(coreMGRSGrid);
    // A typed reference is kept so the label unit calls need no cast of the base grid.
    mCoreUSNGGrid = coreMGRSGrid;
  }

  /**
   * Sets the label units for the label at each cell.
   *
   * @param labelUnit units for the label at each cell
   */
  public void setLabelUnit(LabelUnit labelUnit) {

    // A null unit is rejected before conversion.
    Preconditions.checkNotNull(labelUnit, "labelUnit");
    mCoreUSNGGrid.setLabelUnit(EnumConverter.toCoreLabelUnit(labelUnit));
  }

  /**
   * Returns the label units for the label at each cell.
   *
   * @return label units as a {@link LabelUnit} enum
   */
  public LabelUnit getLabelUnit() {

    // The core value is converted back to the public LabelUnit enum.
    return EnumConverter.toLabelUnit(mCoreUSNGGrid.getLabelUnit());
  }
}
