package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A workspace with a collection of shapefiles.
 */
public final class ShapefileWorkspace extends DynamicWorkspace {

    /**
     * Transient keeps the path out of Java serialization and Gson's default serialization. The
     * connection string carries it instead.
     */
    private final transient String mFolderPath;
    private final String mWorkspaceConnection;

    /**
     * Creates a workspace of shapefiles from a local folder path.
     *
     * @param workspaceId A unique ID to associate with this workspace
     * @param folderPath The local path where the folder of shapefiles is located
     */
    public ShapefileWorkspace(String workspaceId, String folderPath) {
        super(workspaceId, Type.SHAPEFILE_DIRECTORY);

        Preconditions.checkNotNull(folderPath, "folderPath");
        mFolderPath = LocalServer.absolutePath(folderPath);
        // For example, a resolved "/data/shapes" gives "DATABASE=/data/shapes".
        mWorkspaceConnection = "DATABASE=" + mFolderPath;

    }

    /**
     * Returns the path to the folder of shapefiles.
     *
     * @return The path to the folder of shapefiles
     */
    public String getFolderPath() {
        return mFolderPath;
    }


}
