package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreTileKey;

/**
 * Names one tile of a tiled layer by its level of detail, column and row.
 */
public final class TileKey {

  private final CoreTileKey mCoreTileKey;

  /**
   * Creates a tile key.
   *
   * @param level the level of detail
   * @param column the column
   * @param row the row
   */
  public TileKey(int level, int column, int row) {
    this(new CoreTileKey(level, column, row));
  }

  private TileKey(CoreTileKey coreTileKey) {
    mCoreTileKey = coreTileKey;
  }

  /**
   * Creates a tile key from its core object.
   *
   * @param coreTileKey the core tile key
   * @return the tile key, or null if coreTileKey is null
   */
  public static TileKey createFromInternal(CoreTileKey coreTileKey) {
    return coreTileKey != null ? new TileKey(coreTileKey) : null;
  }

  public int getLevel() {
    return mCoreTileKey.getLevel();
  }

  public int getColumn() {
    return mCoreTileKey.getColumn();
  }

  public int getRow() {
    return mCoreTileKey.getRow();
  }

  public CoreTileKey getInternal() {
    return mCoreTileKey;
  }
}
