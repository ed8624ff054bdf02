package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGrid;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Base class of the grids, wrapping a native grid.
 */
public abstract class Grid {

  /**
   * Abstract base for grids. All state is read from and written to the native grid. Nothing is
   * cached in Java, so the symbol getters convert on every call.
   */
  private final CoreGrid mCoreGrid;

  /**
   * Subclasses supply the native grid that this wrapper owns for its whole life.
   */
  protected Grid(CoreGrid grid) {
    mCoreGrid = grid;
  }

  /**
   * Control where the labels are placed.
   */
  public enum LabelPosition {

    /** Display geographical labels. */
    GEOGRAPHIC, 
    /** Display labels in the bottom left corner. */
    BOTTOM_LEFT, 
    /** Display labels in the top left corner. */
    TOP_LEFT, 
    /** Display labels in the bottom right corner. */
    BOTTOM_RIGHT, 
    /** Display labels in the top right corner. */
    TOP_RIGHT, 
    /** Display labels in the center. */
    CENTER, 
    /** Display labels all around. */
    ALL_SIDES
  }

  public boolean isLabelVisible() {
    return mCoreGrid.isLabelVisible();
  }

  /**
   * Controls whether labels are visible or not.
   */
  public void setLabelVisible(boolean isLabelVisible) {
    mCoreGrid.setLabelVisible(isLabelVisible);
  }

  public boolean isVisible() {
    return mCoreGrid.isVisible();
  }

  /**
   * Sets the visibility of this Grid.
   */
  public void setVisible(boolean isVisible) {
    mCoreGrid.setVisible(isVisible);
  }

  /**
   * Returns the number of levels in the grid.
   * 
   * @return count of grid levels
   */
  public int getLevelCount() {
    // The native count is narrowed to int with a cast.
    return (int) mCoreGrid.getLevelCount();
  }

  /**
   * Sets the position of labels as {@link LabelPosition} enumeration.
   */
  public void setLabelPosition(LabelPosition labelPosition) {
    // A null position is rejected before it is converted to the native enumeration.
    Preconditions.checkNotNull(labelPosition, "labelPosition");

    mCoreGrid.setLabelPosition(EnumConverter.toInternal(labelPosition));
  }

  /**
   * Returns the position of labels that are drawn, based on the {@link LabelPosition} enumeration.
   * 
   * @return position of labels
   */
  public LabelPosition getLabelPosition() {
    return EnumConverter.fromInternal(mCoreGrid.getLabelPosition());
  }

  /**
   * Sets the distance between the grid line and the associated label.
   */
  public void setLabelOffset(double labelOffset) {
    mCoreGrid.setLabelOffset(labelOffset);
  }

  /**
   * Returns the distance between the grid line and the associated label.
   * 
   * @return grid to label offset
   */
  public double getLabelOffset() {
    return mCoreGrid.getLabelOffset();
  }

  /**
   * Returns the symbol used to style grid lines at the given level.
   * 
   * @param level
   *          the grid level
   * @return the symbol used to style grid lines
   */
  public Symbol getLineSymbol(int level) {
    // The level is passed to the native grid without any range check here.
    return EnumConverter.toSymbol(mCoreGrid.getLineSymbol(level));
  }

  /**
   * Sets the symbol used to style grid lines at the indicated level.
   * 
   * @param level
   *          grid level
   * @param symbol
   *          the symbol used to style grid lines
   */
  public void setLineSymbol(int level, Symbol symbol) {
    // A null symbol is rejected, so a grid level's line symbol cannot be cleared through this
    // method.
    Preconditions.checkNotNull(symbol, "symbol");
    mCoreGrid.setLineSymbol(level, symbol.getInternal());
  }

  /**
   * Returns the symbol used to style the grid label at the given level.
   * 
   * @param level
   *          grid level
   * @return symbol used to style grid labels
   */
  public Symbol getTextSymbol(int level) {
    return EnumConverter.toSymbol(mCoreGrid.getTextSymbol(level));
  }

  /**
   * Sets the symbol used to style grid labels at the indicated level.
   * 
   * @param level
   *          the grid level
   * @param symbol
   *          the symbol used to style grid labels
   */
  public void setTextSymbol(int level, Symbol symbol) {
    // A null symbol is rejected, just as in setLineSymbol.
    Preconditions.checkNotNull(symbol, "symbol");
    mCoreGrid.setTextSymbol(level, symbol.getInternal());
  }

  public CoreGrid getInternal() {
    return mCoreGrid;
  }
}
