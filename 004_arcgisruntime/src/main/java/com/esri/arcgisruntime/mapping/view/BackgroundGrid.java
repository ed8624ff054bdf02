package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.ColorUtil;
import com.esri.arcgisruntime.internal.jni.CoreBackgroundGrid;

/**
 * A two-dimensional grid that represents the background of a MapView that does not have data to render.
 */
public final class BackgroundGrid {

  private final CoreBackgroundGrid mCoreBackgroundGrid;

  /**
   * Wraps an existing core grid and maps null to null, so an absent grid passes straight through.
   * Each call makes a new wrapper, so two wrappers can share one core object and see each other's
   * changes.
   */
  public static BackgroundGrid createFromInternal(CoreBackgroundGrid coreBackgroundGrid) {
    return coreBackgroundGrid != null ? new BackgroundGrid(coreBackgroundGrid) : null;
  }

  private BackgroundGrid(CoreBackgroundGrid coreBackgroundGrid) {
    mCoreBackgroundGrid = coreBackgroundGrid;
  }

  /**
   * Creates a BackgroundGrid with default properties.
   */
  public BackgroundGrid() {
    this(new CoreBackgroundGrid());
  }

  /**
   * Creates a BackgroundGrid with the specified properties.
   * 
   * @param color The grid color.
   * @param gridLineColor The color of the grid lines.
   * @param gridLineWidth The width of the grid lines.
   * @param gridSize The number of pixels between grid lines in both the horizontal and vertical directions.
   * @throws IllegalArgumentException if gridSize is not greater than 1
   */
  public BackgroundGrid(int color, int gridLineColor, float gridLineWidth, float gridSize) {
    this(createCoreGrid(color, gridLineColor, gridLineWidth, gridSize));
  }

  /**
   * Both checks run before the core grid is built, so a rejected width or size throws before any
   * native object is created.
   */
  private static CoreBackgroundGrid createCoreGrid(int color, int gridLineColor,
                                                   float gridLineWidth, float gridSize) {
    Preconditions.checkNotNegative(gridLineWidth, "gridLineWidth");
    checkGridSize(gridSize);
    return new CoreBackgroundGrid(ColorUtil.toCoreColor(color), ColorUtil.toCoreColor(gridLineColor),
                                  gridLineWidth, gridSize);
  }

  /**
   * Gets the grid color.
   */
  public int getColor() {
    // Colors are converted between the int form and the core form on every get and set. Nothing is
    // cached here, so getters always show the core object's current state.
    return ColorUtil.toArgb(mCoreBackgroundGrid.getColor());
  }

  /**
   * Sets the grid color.
   * 
   * @param color The grid color.
   */
  public void setColor(int color) {
    mCoreBackgroundGrid.setColor(ColorUtil.toCoreColor(color));
  }

  /**
   * Gets the color of the grid lines.
   */
  public int getGridLineColor() {
    return ColorUtil.toArgb(mCoreBackgroundGrid.getGridLineColor());
  }

  /**
   * Sets the color of the grid lines.
   * 
   * @param gridLineColor The color of the grid lines.
   */
  public void setGridLineColor(int gridLineColor) {
    mCoreBackgroundGrid.setGridLineColor(ColorUtil.toCoreColor(gridLineColor));
  }

  /**
   * Gets the width of the grid lines.
   */
  public float getGridLineWidth() {
    return mCoreBackgroundGrid.getGridLineWidth();
  }

  /**
   * Sets the line width to use when stroking background grid lines.
   * 
   * @param gridLineWidth The width of the grid lines.
   */
  public void setGridLineWidth(float gridLineWidth) {
    Preconditions.checkNotNegative(gridLineWidth, "gridLineWidth");
    mCoreBackgroundGrid.setGridLineWidth(gridLineWidth);
  }

  /**
   * Gets the number of pixels between grid lines in both the horizontal and vertical directions.
   */ public float getGridSize() {
    return mCoreBackgroundGrid.getGridSize();
  }

  /**
   * Sets the number of pixels between grid lines in both the horizontal and vertical directions.
   * 
   * @param gridSize The number of pixels between grid lines in both the horizontal and vertical directions.
   * @throws IllegalArgumentException if gridSize is not greater than 1
   */
  public void setGridSize(float gridSize) {
    checkGridSize(gridSize);
    mCoreBackgroundGrid.setGridSize(gridSize);
  }

  /**
   * Grid size must be strictly greater than 1: 1.0 throws, 1.01 passes. The constructor and
   * setGridSize share this rule.
   */
  private static void checkGridSize(float gridSize) {
    if (gridSize <= 1) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "gridSize"));
    }
  }

  /**
   * Returns the live core object, not a copy. Changes made through it show up in this wrapper's
   * getters.
   */
  public CoreBackgroundGrid getInternal() {
    return mCoreBackgroundGrid;
  }
}
