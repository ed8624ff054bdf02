package com.esri.arcgisruntime.localserver;

import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * An enterprise geodatabase that can be exposed as a secondary dynamic workspace to a {@link LocalMapService}.
 */
public final class EnterpriseGeodatabaseWorkspace extends DynamicWorkspace {

  /**
   * Defines the type of connection settings that identify the target Enterprise Geodatabase.
   */
  public enum ConnectionType {
    /**
     * A direct connection string.
     */
    STRING,
    /**
     * A connection to a (.sde) file.
     */
    FILE
  }

  /**
   * Creates a secondary workspace for a local service from a (.sde) connection file.
   *
   * @param id                 A user-assigned ID for the workspace.
   * @param connectionFilePath The path to the (*.sde) connection file.
   * @return An Enterprise Geodatabase secondary workspace instance.
   */
  public static EnterpriseGeodatabaseWorkspace createFromConnectionFile(String id, String connectionFilePath) {
    // throw exceptions with invalid parameters
    Preconditions.checkNotNull(connectionFilePath, "connectionFilePath");

    return new EnterpriseGeodatabaseWorkspace(id, LocalServer.absolutePath(connectionFilePath), ConnectionType.FILE);
  }

  /**
   * Creates a secondary workspace for a local service from a (.sde) connection file.
   *
   * @param id                 A user-assigned ID for the workspace.
   * @param connectionFilePath The path to the (*.sde) connection file.
   * @param lockVersion        The value that indicates whether to lock versions for workspace requests.
   * @return An Enterprise Geodatabase secondary workspace instance.
   */
  public static EnterpriseGeodatabaseWorkspace createFromConnectionFile(String id, String connectionFilePath, boolean lockVersion) {
    // throw exceptions with invalid parameters
    Preconditions.checkNotNull(connectionFilePath, "connectionFilePath");

    return new EnterpriseGeodatabaseWorkspace(id, LocalServer.absolutePath(connectionFilePath), ConnectionType.FILE, lockVersion);
  }

  /**
   * Creates a secondary workspace for a local service from a connection string.
   *
   * @param id                 A user-assigned ID for the workspace.
   * @param connectionString   The connection string for the database.
   * @return An Enterprise Geodatabase secondary workspace instance.
   */
  public static EnterpriseGeodatabaseWorkspace createFromConnectionString(String id, String connectionString) {
    // throw exceptions with invalid parameters
    Preconditions.checkNotNull(connectionString, "connectionString");

    return new EnterpriseGeodatabaseWorkspace(id, connectionString, ConnectionType.STRING);
  }

  /**
   * Creates a secondary workspace for a local service from a connection string.
   *
   * @param id                 A user-assigned ID for the workspace.
   * @param connectionString   The connection string for the database.
   * @param lockVersion        The value that indicates whether to lock versions for workspace requests.
   * @return An Enterprise Geodatabase secondary workspace instance.
   */
  public static EnterpriseGeodatabaseWorkspace createFromConnectionString(String id, String connectionString, boolean lockVersion) {
    // throw exceptions with invalid parameters
    Preconditions.checkNotNull(connectionString, "connectionString");

    return new EnterpriseGeodatabaseWorkspace(id, connectionString, ConnectionType.STRING, lockVersion);
  }

  @SuppressWarnings({"unused", "FieldCanBeLocal"})
  private final String mWorkspaceConnection;
  @SuppressWarnings({"unused", "FieldCanBeLocal"})
  private final String mWorkspaceConnectionPath;
  @SuppressWarnings("unused")
  private final boolean mLockVersion;

  private EnterpriseGeodatabaseWorkspace(String id, String connection, ConnectionType connectionType) {
    this(id, connection, connectionType, true);
  }

  private EnterpriseGeodatabaseWorkspace(String id, String connection, ConnectionType connectionType, boolean lockVersion) {
    super(id, Type.ENTERPRISE_GEODATABASE);

    // validate constructor parameters
    Preconditions.checkNotNull(connection, "connection");

    if (connectionType == ConnectionType.STRING) {
      mWorkspaceConnection = connection;
      mWorkspaceConnectionPath = null;
    } else {
      mWorkspaceConnectionPath = connection;
      mWorkspaceConnection = null;
    }
    mLockVersion = lockVersion;
  }

  /**
   * Gets a value that indicates whether to lock versions for workspace requests.
   *
   * @return A value that indicates whether versions are locked.
   */
  public boolean isLockVersion() {
    return mLockVersion;
  }

  /**
   * Gets the database connection for this workspace.
   *
   * @return The workspace connection string.
   */
  public String getConnection() {
    return (mWorkspaceConnection != null) ? mWorkspaceConnection : mWorkspaceConnectionPath;
  }

  /**
   * Gets the type of connection that identifies a database connection.
   *
   * @return The type of connection used.
   */
  public ConnectionType getConnectionType() {
    return (mWorkspaceConnection != null) ? ConnectionType.STRING : ConnectionType.FILE;
  }

}
