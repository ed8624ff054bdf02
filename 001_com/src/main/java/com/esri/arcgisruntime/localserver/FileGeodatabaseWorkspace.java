package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * A file geodatabase that can be exposed as a secondary dynamic workspace to a {@link LocalMapService}.
 */
public final class FileGeodatabaseWorkspace extends DynamicWorkspace {

  private final transient String mFilePath;
  @SuppressWarnings("unused")
  private final String mWorkspaceConnection;

  /**
   * Creates a secondary workspace for a local service from a file.
   *
   * @param id       A user-assigned ID for the workspace.
   * @param filePath The path to the file.
   */
  public FileGeodatabaseWorkspace(String id, String filePath) {
    super(id, Type.FILE_GEODATABASE);
    // validate constructor parameters
    Preconditions.checkNotNull(filePath, "filePath");

    mFilePath = LocalServer.absolutePath(filePath);
    mWorkspaceConnection = "DATABASE=" + mFilePath;
  }

  /**
   * Gets the file path for the file.
   */
  public String getFilePath() {
    return mFilePath;
  }

}
