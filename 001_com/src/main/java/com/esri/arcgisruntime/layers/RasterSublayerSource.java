package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRasterSublayerSource;

/**
 * Represents a raster workspace that contains raster dataset or mosaic dataset sub-layer sources.
 */
public final class RasterSublayerSource extends SublayerSource {

    /**
     * Typed handle to the same native object given to the base class, kept so the raster getters
     * need no cast.
     */
    private final CoreRasterSublayerSource mCoreRasterSublayerSource;

    /**
     * Both arguments are checked before any native object is created, so a null argument fails
     * here.
     */
    public RasterSublayerSource(String workspaceId, String dataSourceName) {

        this(createCoreSource(workspaceId, dataSourceName));
    }

    /**
     * Returns the workspace ID that contains the raster dataset or the mosaic dataset.
     *
     * @return the workspace ID that contains the raster dataset or the mosaic dataset
     */
    public String getWorkspaceId() {

        return mCoreRasterSublayerSource.getWorkspaceId();
    }

    /**
     * Returns the raster dataset or mosaic dataset name.
     *
     * @return the raster dataset or mosaic dataset name
     */
    public String getDataSourceName() {

        return mCoreRasterSublayerSource.getDataSourceName();
    }

    /**
     * Used both by the public constructor and by createFromInternal, so every instance wraps a
     * native source.
     */
    private RasterSublayerSource(CoreRasterSublayerSource coreRasterSublayerSource) {

        super(coreRasterSublayerSource);
        mCoreRasterSublayerSource = coreRasterSublayerSource;
    }

    private static CoreRasterSublayerSource createCoreSource(String workspaceId,
            String dataSourceName) {

        Preconditions.checkNotNull(workspaceId, "workspaceId");
        Preconditions.checkNotNull(dataSourceName, "dataSourceName");

        return new CoreRasterSublayerSource(workspaceId, dataSourceName);
    }

    /**
     * A null native source gives null instead of a wrapper; each call builds a new wrapper.
     */
    public static RasterSublayerSource createFromInternal(CoreRasterSublayerSource coreRasterSublayerSource) {

        return coreRasterSublayerSource != null ? new RasterSublayerSource(coreRasterSublayerSource) : null;
    }
}
