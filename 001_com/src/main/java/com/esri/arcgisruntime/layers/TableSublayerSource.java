package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreTableSublayerSource;

/**
 * Represents a table workspace that contains sub layer sources, such as a feature class or a table.
 */
public final class TableSublayerSource extends SublayerSource {

    private final CoreTableSublayerSource mCoreTableSublayerSource;

    /**
     * Both arguments are checked before the native source is built, so null fails here.
     */
    public TableSublayerSource(String workspaceId, String dataSourceName) {

        this(createCoreSource(workspaceId, dataSourceName));
    }

    /**
     * Returns the workspace ID that contains the feature class or the table.
     *
     * @return the workspace ID that contains the feature class or the table
     */
    public String getWorkspaceId() {

        return mCoreTableSublayerSource.getWorkspaceId();
    }

    /**
     * Returns the feature class, table, or the stored procedure name.
     *
     * @return the feature class, table, or the stored procedure name
     */
    public String getDataSourceName() {

        return mCoreTableSublayerSource.getDataSourceName();
    }

    /**
     * The value goes to the native source with no check on the Java side, so null is passed
     * through.
     */
    public void setGeodatabaseVersion(String value) {

        mCoreTableSublayerSource.setGeodatabaseVersion(value);
    }

    public String getGeodatabaseVersion() {

        return mCoreTableSublayerSource.getGeodatabaseVersion();
    }

    /**
     * Shared by the public constructor and createFromInternal; keeps the typed handle for the
     * getters.
     */
    private TableSublayerSource(CoreTableSublayerSource coreTableSublayerSource) {

        super(coreTableSublayerSource);
        mCoreTableSublayerSource = coreTableSublayerSource;
    }

    private static CoreTableSublayerSource createCoreSource(String workspaceId,
            String dataSourceName) {

        Preconditions.checkNotNull(workspaceId, "workspaceId");
        Preconditions.checkNotNull(dataSourceName, "dataSourceName");

        return new CoreTableSublayerSource(workspaceId, dataSourceName);
    }

    /**
     * A null native source gives null instead of a wrapper; each call builds a new wrapper.
     */
    public static TableSublayerSource createFromInternal(CoreTableSublayerSource coreTableWorkspaceSource) {

        return coreTableWorkspaceSource != null ? new TableSublayerSource(coreTableWorkspaceSource) : null;
    }
}
