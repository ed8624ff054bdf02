package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A workspace with a collection of rasters.
 */
public final class RasterWorkspace extends DynamicWorkspace {

    /**
     * Transient keeps the path out of Java serialization and Gson's default serialization. The
     * connection string carries it instead.
     */
    private final transient String mFolderPath;
    private final String mWorkspaceConnection;

    /**
     * Creates a workspace of rasters from a local folder path.
     *
     * @param workspaceId A unique ID to associate with this workspace
     * @param folderPath The local path where the folder of rasters is located
     */
    public RasterWorkspace(String workspaceId, String folderPath) {
        super(workspaceId, Type.RASTER_DIRECTORY);

        Preconditions.checkNotNull(folderPath, "folderPath");
        mFolderPath = LocalServer.absolutePath(folderPath);
        // For example, a resolved "/data/rasters" gives "DATABASE=/data/rasters".
        mWorkspaceConnection = "DATABASE=" + mFolderPath;

    }

    /**
     * Returns the path to the folder of rasters.
     *
     * @return The path to the folder of rasters
     */
    public String getFolderPath() {
        return mFolderPath;
    }

}
