package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMGRSGrid;

/**
 * The MGRS grid of the MapView. This grid displays a MGRS reference system.
 * <p>
 * The label unit can be set to KILOMETERS_METERS or METERS. The label unit determines what the labels being drawn are
 * displayed in.
 * </p>
 * 
 * @see MapView
 * @see MgrsGrid.LabelUnit
 */
public final class MgrsGrid extends Grid {

  /**
   * Represents the units to be displayed in the labels of the MgrsGrid.
   * 
   * @see MgrsGrid
   */
  public enum LabelUnit {
    /**
     * Label unit will be KILOMETERS_METERS units.
     */
    KILOMETERS_METERS,
    /**
     * Label unit will be METERS units.
     */
    METERS
  }

  /**
   * Kept with its concrete type for the label unit calls, which the base Grid does not offer.
   */
  private final CoreMGRSGrid mCoreMGRSGrid;

  public MgrsGrid() {
    this(new CoreMGRSGrid());
  }

  private MgrsGrid(CoreMGRSGrid coreMGRSGrid) {
    // The same core grid is handed to the base class, so both share one native object.
    super(coreMGRSGrid);
    this.mCoreMGRSGrid = coreMGRSGrid;
  }

  /**
   * Sets the label unit on the MgrsGrid
   * 
   * @param labelUnit
   *          LabelUnit to set
   */
  public void setLabelUnit(LabelUnit labelUnit) {
    // Rejects null before it reaches the converter and the core grid.
    Preconditions.checkNotNull(labelUnit, "labelUnit");
    this.mCoreMGRSGrid.setLabelUnit(EnumConverter.convert(labelUnit));
  }

  /**
   * Returns the MgrsGrid's label units.
   * 
   * @return MgrsGrid's label unit
   */
  public LabelUnit getLabelUnit() {
    return EnumConverter.convert(this.mCoreMGRSGrid.getLabelUnit());
  }
}
