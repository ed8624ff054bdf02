package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Geodatabase;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreMosaicDatasetRaster;

import java.util.List;

/**
 * An object used to work with a raster dataset from a mosaic dataset.
 */
public final class MosaicDatasetRaster extends Raster {

  /**
   * Final and set once by the private constructor, which every constructor and factory reaches.
   */
  private final CoreMosaicDatasetRaster mCoreMosaicDatasetRaster;

  /**
   * Constructs a new {@link MosaicDatasetRaster} object with the specified parameters.
   *
   * @param databasePath path to the geodatabase file
   * @param rasterName the name of the mosaic dataset to open
   * @throws IllegalArgumentException if {@code databasePath} or {@code rasterName} is null
   */
  public MosaicDatasetRaster(String databasePath, String rasterName) {
    // Arguments are checked in the static helper because this(...) must come first.
    this(createCoreMosaicDatasetRaster(databasePath, rasterName));
    // Only this constructor records the path; the create factories leave mPath as the superclass
    // sets it.
    mPath = databasePath;
  }

  private MosaicDatasetRaster(CoreMosaicDatasetRaster coreMosaicDatasetRaster) {
    super(coreMosaicDatasetRaster);
    mCoreMosaicDatasetRaster = coreMosaicDatasetRaster;
  }

  // region MosaicDatasetRaster factories

  /**
   * Factory method for a {@link MosaicDatasetRaster} from a geodatabase file.
   *
   * @param databasePath path to the geodatabase file
   * @param rasterName the name of the mosaic dataset to open
   * @param spatialReference the spatial reference to use
   * @return a new {@link MosaicDatasetRaster} instance
   */
  public static MosaicDatasetRaster create(String databasePath, String rasterName, SpatialReference spatialReference) {
    // Goes through createFromInternal, so a null from the core factory yields null here instead of
    // an exception.
    return createFromInternal(createCoreMosaicDatasetRaster(databasePath, rasterName, spatialReference));
  }

  /**
   * Factory method for a {@link MosaicDatasetRaster} from an open geodatabase.
   *
   * @param geodatabase the open geodatabase
   * @param rasterName the name of the mosaic dataset to open
   * @param spatialReference the spatial reference to use
   * @return a new {@link MosaicDatasetRaster} instance
   */
  public static MosaicDatasetRaster create(Geodatabase geodatabase, String rasterName,
      SpatialReference spatialReference) {
    return createFromInternal(createCoreMosaicDatasetRaster(geodatabase, rasterName, spatialReference));
  }
  // endregion

  // region internal helpers

  /**
   * Static utility method for creating a {@link CoreMosaicDatasetRaster}.
   *
   * @param databasePath path to the geodatabase file
   * @param rasterName the name of the mosaic dataset to open
   */
  private static CoreMosaicDatasetRaster createCoreMosaicDatasetRaster(String databasePath, String rasterName) {
    // Both checks precede core construction; their order decides which name the exception reports
    // when both are null.
    Preconditions.checkNotNull(databasePath, "databasePath");
    Preconditions.checkNotNull(rasterName, "rasterName");
    return new CoreMosaicDatasetRaster(databasePath, rasterName);
  }

  /**
   * Static factory method for creating a {@link CoreMosaicDatasetRaster} from a geodatabase file.
   *
   * @param databasePath path to the geodatabase file
   * @param rasterName the name of the mosaic dataset to open
   * @param spatialReference the spatial reference to use
   */
  private static CoreMosaicDatasetRaster createCoreMosaicDatasetRaster(String databasePath, String rasterName,
      SpatialReference spatialReference) {
    // Unlike the two-argument constructor, this path requires a spatial reference, since its core
    // object is passed to the factory.
    Preconditions.checkNotNull(databasePath, "databasePath");
    Preconditions.checkNotNull(rasterName, "rasterName");
    Preconditions.checkNotNull(spatialReference, "spatialReference");
    return CoreMosaicDatasetRaster.createWithDatabasePathAndName(databasePath, rasterName,
        spatialReference.getInternal());
  }

  /**
   * Static factory method for creating a {@link CoreMosaicDatasetRaster} from an open geodatabase.
   *
   * @param geodatabase the open geodatabase
   * @param rasterName the name of the mosaic dataset to open
   * @param spatialReference the spatial reference to use
   */
  private static CoreMosaicDatasetRaster createCoreMosaicDatasetRaster(Geodatabase geodatabase, String rasterName,
      SpatialReference spatialReference) {
    // Takes an already opened geodatabase instead of a file path; all three arguments are
    // required.
    Preconditions.checkNotNull(geodatabase, "geodatabase");
    Preconditions.checkNotNull(rasterName, "rasterName");
    Preconditions.checkNotNull(spatialReference, "spatialReference");
    return CoreMosaicDatasetRaster.createWithGeodatabaseAndName(geodatabase.getInternal(), rasterName,
        spatialReference.getInternal());
  }
  // endregion

  // region MosaicDatasetRaster async commands

  /**
   * Adds the rasters specified using {@link AddRastersParameters} to the mosaic dataset.
   *
   * @param parameters AddRasters parameters to add to the mosaic dataset
   * @return a future with no result
   * @throws IllegalArgumentException if {@code parameters} is null
   */
  public ListenableFuture<Void> addRastersAsync(AddRastersParameters parameters) {
    Preconditions.checkNotNull(parameters, "parameters");
    // The core task is wrapped in a future whose result is always null; completion is the only
    // signal.
    return new CoreTaskFuture<Void>(mCoreMosaicDatasetRaster.addRasters(parameters.getInternal())) {
      // the task produces no result
      @Override
      protected Void convertResult(CoreElement element) {
        return null;
      }
    };
  }

  /**
   * Remove a mosaic dataset in a geodatabase.
   *
   * @param geodatabase input open Geodatabase
   * @param rasterName name of the mosaic dataset to remove
   * @throws IllegalArgumentException if {@code geodatabase} or {@code rasterName} is null
   */
  public static void remove(Geodatabase geodatabase, String rasterName) {
    // Static: acts on the geodatabase directly and needs no MosaicDatasetRaster instance.
    Preconditions.checkNotNull(geodatabase, "geodatabase");
    Preconditions.checkNotNull(rasterName, "rasterName");
    CoreMosaicDatasetRaster.remove(geodatabase.getInternal(), rasterName);
  }

  /**
   * Retrieve the names of the mosaic datasets within a geodatabase.
   *
   * @param databasePath path to the geodatabase file
   * @return list of mosaic dataset names
   * @throws IllegalArgumentException if {@code databasePath} is null
   */
  public static List<String> getNames(String databasePath) {
    Preconditions.checkNotNull(databasePath, "databasePath");
    // The core array of names is wrapped as a List for the caller.
    return CoreArrayList.wrap(CoreMosaicDatasetRaster.getNames(databasePath));
  }
  // endregion

  // region internal helpers

  @Override
  public CoreMosaicDatasetRaster getInternal() {
    return mCoreMosaicDatasetRaster;
  }

  /**
   * Creates a {@link MosaicDatasetRaster} object.
   *
   * @param coreMosaicDatasetRaster internal object
   * @return {@link MosaicDatasetRaster} object
   */
  public static MosaicDatasetRaster createFromInternal(CoreMosaicDatasetRaster coreMosaicDatasetRaster) {
    // Null in gives null out.
    return coreMosaicDatasetRaster != null ? new MosaicDatasetRaster(coreMosaicDatasetRaster) : null;
  }
  // endregion
}
