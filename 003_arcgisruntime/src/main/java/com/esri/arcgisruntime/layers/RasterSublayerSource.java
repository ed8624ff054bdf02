package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;

/**
 * Defines a raster data sublayer source.
 */
public final class RasterSublayerSource extends SublayerSource {

  private final CoreRasterSublayerSource mCoreRasterSublayerSource;

  /**
   * A {@link RasterSublayerSource} specifies raster data, identified by a workspace id and a data source name, as the
   * sublayer source.
   *
   * @param workspaceId the workspaceId
   * @param dataSourceName the data source name
   */
  public RasterSublayerSource(String workspaceId, String dataSourceName) {
    // Both arguments are validated before the superclass constructor runs.
    this(createCoreSource(workspaceId, dataSourceName));
  }

  /**
   * Gets the workspace ID that identifies the location of the raster data of the sublayer source.
   * 
   * @return Workspace ID that identifies the location of the data of the sublayer source.
   */
  public String getWorkspaceId() {
    return mCoreRasterSublayerSource.getWorkspaceId();
  }

  /**
   * Gets the name of the raster data of the sublayer source.
   * 
   * @return The sublayer source raster data source name.
   */
  public String getDataSourceName() {
    return mCoreRasterSublayerSource.getDataSourceName();
  }

  /**
   * Creates an instance
   * 
   * @param rasterSublayerSource internal instance
   */
  private RasterSublayerSource(CoreRasterSublayerSource rasterSublayerSource) {
    super(rasterSublayerSource);
    mCoreRasterSublayerSource = rasterSublayerSource;
  }

  private static CoreRasterSublayerSource createCoreSource(String workspaceId, String dataSourceName) {
    // Checks run in order, so when both arguments are invalid the error names workspaceId.
    Preconditions.checkNotEmpty(workspaceId, "workspaceId");
    Preconditions.checkNotEmpty(dataSourceName, "dataSourceName");
    return new CoreRasterSublayerSource(workspaceId, dataSourceName);
  }

  /**
   * Creates a RasterSublayerSource instance
   * 
   * @param rasterSublayerSource internal instance
   * @return a new RasterSublayerSource instance
   */
  public static RasterSublayerSource createFromInternal(CoreRasterSublayerSource rasterSublayerSource) {
    // There is no wrapper cache here, so each call returns a new instance.
    return (rasterSublayerSource != null) ? new RasterSublayerSource(rasterSublayerSource) : null;
  }

}
