package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreBackgroundGrid;

/**
 * A customizable background grid defining the appearance of a map when there is no data surrounding the basemap.
 */
public final class BackgroundGrid {
  private final CoreBackgroundGrid mCoreBackgroundGrid;

  /**
   * Converter for internal use.
   */
  public static BackgroundGrid createFromInternal(CoreBackgroundGrid internal) {
    // A null core object gives null rather than a wrapper.
    return internal != null ? new BackgroundGrid(internal) : null;
  }

  private BackgroundGrid(CoreBackgroundGrid coreBackgroundGrid) {
    mCoreBackgroundGrid = coreBackgroundGrid;
  }

  /**
   * Creates a new background grid.
   */
  public BackgroundGrid() {
    // Leaves color, line color, line width and size at whatever defaults the core grid applies.
    this(new CoreBackgroundGrid());
  }

  /**
   * Creates a new background grid.
   *
   * @param color color for the background grid
   * @param gridLineColor color for the grid lines in the background grid
   * @param gridLineWidth width in density independent pixels for the grid lines
   * @param gridSize size in density independent pixels for the grid squares
   * @throws IllegalArgumentException if gridLineWidth is invalid or gridSize is less than or equal to 1
   */
  public BackgroundGrid(int color, int gridLineColor, float gridLineWidth, float gridSize) {
    this(createCoreBackgroundGrid(color, gridLineColor, gridLineWidth, gridSize));
  }

  /**
   * Both arguments are validated before the core grid is built, so invalid input throws without
   * creating a core object.
   */
  private static CoreBackgroundGrid createCoreBackgroundGrid(int color, int gridLineColor, float gridLineWidth, float
      gridSize) {
    Preconditions.checkNotNegative(gridLineWidth, "gridLineWidth");
    validateGridSize(gridSize);
    // Colors arrive as ARGB ints and are converted to the core color type here. The getters
    // convert back with fromCoreColor.
    return new CoreBackgroundGrid(EnumConverter.toCoreColor(color), EnumConverter.toCoreColor(gridLineColor),
        gridLineWidth, gridSize);
  }

  /**
   * The background color of the background grid.
   *
   * @return background color
   */
  public int getColor() {
    return EnumConverter.toColorInt(mCoreBackgroundGrid.getColor());
  }

  /**
   * The background color of the background grid.
   *
   * @param argb ARGB int value
   */
  public void setColor(int argb) {
    mCoreBackgroundGrid.setColor(EnumConverter.toCoreColor(argb));
  }

  /**
   * The color of the grid lines on the background grid texture.
   *
   * @return color of the gridlines
   */
  public int getGridLineColor() {
    return EnumConverter.toColorInt(mCoreBackgroundGrid.getGridLineColor());
  }

  /**
   * The color of the grid lines on the background grid texture.
   *
   * @param argb color of the gridlines
   */
  public void setGridLineColor(int argb) {
    mCoreBackgroundGrid.setGridLineColor(EnumConverter.toCoreColor(argb));
  }

  /**
   * The width in pixels of lines on the background grid texture.
   *
   * @return width in pixels
   */
  public float getGridLineWidth() {
    return mCoreBackgroundGrid.getGridLineWidth();
  }

  /**
   * The width in pixels of lines on the background grid texture.
   *
   * @param gridLineWidth width in pixels
   * @throws IllegalArgumentException if gridLineWidth is invalid
   */
  public void setGridLineWidth(float gridLineWidth) {
    // Uses the same width check as the four-argument constructor, so a width that construction
    // would reject is also rejected here.
    Preconditions.checkNotNegative(gridLineWidth, "gridLineWidth");
    mCoreBackgroundGrid.setGridLineWidth(gridLineWidth);
  }

  /**
   * The size in pixels of the square cells on the background grid texture.
   *
   * @return size in pixels
   */
  public float getGridSize() {
    return mCoreBackgroundGrid.getGridSize();
  }

  /**
   * The size in pixels of the square cells on the background grid texture.
   *
   * @param gridSize size in pixels
   * @throws IllegalArgumentException if gridSize is less than or equal to 1
   */
  public void setGridSize(float gridSize) {
    validateGridSize(gridSize);
    mCoreBackgroundGrid.setGridSize(gridSize);
  }

  private static void validateGridSize(float gridSize) {
    // Sizes of 1 or less are rejected, so 1.0 throws and 1.5 is accepted. The constructor and
    // setGridSize both route through this check.
    if (gridSize <= 1) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of bounds", "gridSize"));
    }
  }

  /**
   * Returns the internal core background grid object.
   *
   * @return the internal core background grid object
   */
  public CoreBackgroundGrid getInternal() {
    return mCoreBackgroundGrid;
  }
}
