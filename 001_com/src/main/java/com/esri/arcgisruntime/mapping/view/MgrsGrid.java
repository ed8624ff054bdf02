package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreMGRSGrid;

/**
 * A Military Grid Reference System (MGRS) grid.
 */
public final class MgrsGrid extends Grid {

  /**
   * Each constant is mapped to and from the core enum by EnumConverter, so adding one here also
   * needs a core counterpart.
   */
  public enum LabelUnit {
    KILOMETERS_METERS, METERS
  }

  /**
   * This is the same object passed to Grid. It is kept with its specific type for the label unit
   * calls.
   */
  private final CoreMGRSGrid mCoreMGRSGrid;

  /**
   * Creates a MGRS grid.
   */
  public MgrsGrid() {
    this(new CoreMGRSGrid());
  }

  private MgrsGrid(CoreMGRSGrid coreMGRSGrid) {
    super(coreMGRSGrid);
    mCoreMGRSGrid = coreMGRSGrid;
  }

  /**
   * Set the label unit for the MGRS grid.
   *
   * @param labelUnit the label unit
   */
  public void setLabelUnit(LabelUnit labelUnit) {
    // Null is rejected before conversion or any call into the core.
    Preconditions.checkNotNull(labelUnit, "labelUnit");
    mCoreMGRSGrid.setLabelUnit(EnumConverter.toCore(labelUnit));
  }

  /**
   * Get the label unit for the MGRS grid.
   *
   * @return the label unit
   */
  public LabelUnit getLabelUnit() {
    return EnumConverter.fromCore(mCoreMGRSGrid.getLabelUnit());
  }

}
