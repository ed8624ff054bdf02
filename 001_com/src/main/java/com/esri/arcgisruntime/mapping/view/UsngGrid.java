package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreUSNGGrid;

/**
 * UsngGrid is a display and label property holder describing the look of the USNG grid.
 */
public final class UsngGrid extends Grid {

  /**
   * The USNG grid's label unit.
   */
  public enum LabelUnit {

    /**
     * Kilometer/meter format.
     */
    KILOMETERS_METERS,

    /**
     * Meter only format.
     */
    METERS
  }

  private final CoreUSNGGrid mCoreUSNGGrid;

  /**
   * Initialises a new instance of this class.
   */
  public UsngGrid() {
    this(new CoreUSNGGrid());
  }

  /**
   * The same core object goes to Grid and is also kept here with its USNG type. Settings made
   * through either one affect a single native grid.
   */
  private UsngGrid(CoreUSNGGrid coreMGRSGrid) {
    super(coreMGRSGrid);
    mCoreUSNGGrid = coreMGRSGrid;
  }

  /**
   * Sets the LabelUnit property of this grid.
   *
   * @param labelUnit unit of the grid labels
   */
  public void setLabelUnit(LabelUnit labelUnit) {
    // A null unit is rejected before it reaches EnumConverter and the core.
    Preconditions.checkNotNull(labelUnit, "labelUnit");
    mCoreUSNGGrid.setLabelUnit(EnumConverter.toInternal(labelUnit));
  }

  /**
   * Returns the LabelUnit property of this grid.
   *
   * @return units of the grid labels
   */
  public LabelUnit getLabelUnit() {
    // The unit is read from the core on every call; nothing is cached here.
    return EnumConverter.fromInternal(mCoreUSNGGrid.getLabelUnit());
  }
}
