/*
 * Wraps a native shapefile table so it can be used as a feature table. The public constructor
 * checks the path, resolves it to its canonical form, builds the native table and registers the
 * new wrapper in a static cache, so createFromInternal hands back the same wrapper for that native
 * table. The shapefile info and path are read from the native table on first request and kept in
 * fields.
 */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreShapefileFeatureTable;
import com.esri.arcgisruntime.internal.cache.WrapperCache;

import java.io.File;
import java.io.IOException;

/**
 * A feature table constructed from a shapefile.
 */
public final class ShapefileFeatureTable extends FeatureTable {

  /**
   * Used by WRAPPER_CACHE to build a wrapper for a native table it has no entry for; passing false
   * stops the constructor from putting the wrapper into the cache itself.
   */
  private static final WrapperCache.Callback<CoreShapefileFeatureTable, ShapefileFeatureTable> WRAPPER_CALLBACK =
      new WrapperCache.Callback<CoreShapefileFeatureTable, ShapefileFeatureTable>() {
        @Override
        public ShapefileFeatureTable create(CoreShapefileFeatureTable internal) {
          return new ShapefileFeatureTable(internal, false);
        }
      };

  private static final WrapperCache<CoreShapefileFeatureTable, ShapefileFeatureTable> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  private final CoreShapefileFeatureTable mCoreShapefileFeatureTable;
  private ShapefileInfo mShapefileInfo;
  private String mShapefilePath;

  /**
   * Constructs a feature table from a shapefile.
   * @param shapefilePath path to the shapefile
   */
  public ShapefileFeatureTable(String shapefilePath) {
    this(createCoreShapefileTable(shapefilePath), true);
  }

  private ShapefileFeatureTable(CoreShapefileFeatureTable internal, boolean register) {
    super(internal);
    mCoreShapefileFeatureTable = internal;
    // Only the public constructor passes true, so a table built from a path is the one later
    // returned by createFromInternal for its native table.
    if (register) {
      WRAPPER_CACHE.put(this, mCoreShapefileFeatureTable);
    }
  }

  private static CoreShapefileFeatureTable createCoreShapefileTable(String shapefilePath) {
    Preconditions.checkNotEmpty(shapefilePath, "shapefilePath");
    File file = new File(shapefilePath);
    // Both checks must pass, so a missing path or a directory goes to the "not a valid shapefile
    // path" exception; the file's extension and contents are not checked here.
    if (file.exists() && file.isFile()) {
      try {
        // Resolving the canonical path can fail with IOException or SecurityException; either one
        // is rethrown as IllegalArgumentException with the original as its cause.
        return new CoreShapefileFeatureTable(file.getCanonicalPath());
      } catch (IOException ioe) {
        throw new IllegalArgumentException("The file " + shapefilePath + " is not accessible:", ioe);
      } catch (SecurityException se) {
        throw new IllegalArgumentException("The file " + shapefilePath + " is not accessible:", se);
      }
    } else {
      throw new IllegalArgumentException("The file " + shapefilePath + " is not a valid shapefile path");
    }
  }

  public static ShapefileFeatureTable createFromInternal(CoreShapefileFeatureTable internal) {
    if (internal != null) {
      return WRAPPER_CACHE.get(internal);
    }

    return null;
  }

  /**
   * Gets the information of the shapefile.
   * @return the information of the shapefile.
   */
  public ShapefileInfo getInfo() {
    // If the native info is null, the field stays null and the next call asks the native table
    // again.
    if (mShapefileInfo == null) {
      mShapefileInfo = ShapefileInfo.createFromInternal(mCoreShapefileFeatureTable.getInfo());
    }
    return mShapefileInfo;
  }

  /**
   * Determines if spatial indexing is enabled.
   * @return true if spatial indexing is enabled; false otherwise.
   */
  public boolean isSpatialIndexEnabled() {
    return mCoreShapefileFeatureTable.isSpatialIndexEnabled();
  }

  /**
   * Gets the file path to the shapefile.
   * @return the file path to the shapefile
   */
  public String getPath() {
    // Read once from the native table and then served from the field.
    if (mShapefilePath == null) {
      mShapefilePath = mCoreShapefileFeatureTable.getPath();
    }
    return mShapefilePath;
  }

  public void close() {
    mCoreShapefileFeatureTable.close();
  }

  @Override
  public CoreShapefileFeatureTable getInternal() {
    return mCoreShapefileFeatureTable;
  }

  @Override
  protected ListenableFuture<?> onRequestRequired(CoreRequest coreRequest) {
    throw new UnsupportedOperationException("Not implemented");
  }
}
