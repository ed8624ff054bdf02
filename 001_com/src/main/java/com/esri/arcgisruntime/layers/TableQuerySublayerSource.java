package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreTableQuerySublayerSource;

import java.util.List;

/**
 * Represents a sub layer source that is a table query. The table query is will be represented as a sub layer in a
 * service and provides the following: a workspace, geometry type (point, line etc.), a collection of oid fields and a
 * sql query expression.
 */
public final class TableQuerySublayerSource extends SublayerSource {

    private final CoreTableQuerySublayerSource mCoreTableQuerySublayerSource;
    /**
     * Filled on first getObjectIdFieldNames call and then reused, so every call returns the same
     * list object.
     */
    private List<String> mOidFields;

    /**
     * workspaceId, query and oidFieldNames must be non-null; the field names are copied into a
     * native array at construction.
     */
    public TableQuerySublayerSource(String workspaceId, String query, Iterable<String> oidFieldNames) {

        this(createCoreSource(workspaceId, query, oidFieldNames));
    }

    /**
     * Returns the geometry type.
     *
     * @return the geometry type
     */
    public GeometryType getGeometryType() {

        return EnumConverter.fromCore(mCoreTableQuerySublayerSource.getGeometryType());
    }

    /**
     * Sets the geometry type.
     *
     * @param value the geometry type
     */
    public void setGeometryType(GeometryType value) {

        // Null is rejected; unlike the spatial reference, the geometry type cannot be cleared.
        Preconditions.checkNotNull(value, "geometryType");

        mCoreTableQuerySublayerSource.setGeometryType(EnumConverter.toCore(value));
    }

    /**
     * Returns the field name containing the ObjectID field and any other OID fields in the source table.
     *
     * @return the field name containing the ObjectID field and any other OID fields in the source table
     */
    public List<String> getObjectIdFieldNames() {

        // The native field-name collection is wrapped, not copied, and only once per instance.
        if (mOidFields == null) {
            mOidFields = CoreArrayList.wrap(mCoreTableQuerySublayerSource.getObjectIdFieldNames());
        }
        return mOidFields;
    }

    /**
     * Returns the SQL query that is represented as a sub layer source.
     *
     * @return the SQL query that is represented as a sub layer source
     */
    public String getSqlQuery() {

        return mCoreTableQuerySublayerSource.getSqlQuery();
    }

    /**
     * Returns the workspace ID.
     *
     * @return the workspace ID
     */
    public String getWorkspaceId() {

        return mCoreTableQuerySublayerSource.getWorkspaceId();
    }

    /**
     * Returns the spatial reference.
     *
     * @return the spatial reference
     */
    public SpatialReference getSpatialReference() {

        return SpatialReference.createFromInternal(mCoreTableQuerySublayerSource.getSpatialReference());
    }

    /**
     * Sets the spatial reference.
     *
     * @param spatialReference the spatial reference
     */
    public void setSpatialReference(SpatialReference spatialReference) {

        // Null is passed through, so a caller can clear the spatial reference.
        mCoreTableQuerySublayerSource
                .setSpatialReference(spatialReference != null ? spatialReference.getInternal() : null);
    }

    private TableQuerySublayerSource(CoreTableQuerySublayerSource coreTableQuerySublayerSource) {

        super(coreTableQuerySublayerSource);
        mCoreTableQuerySublayerSource = coreTableQuerySublayerSource;
    }

    /**
     * The three arguments are checked before the native source is created.
     */
    private static CoreTableQuerySublayerSource createCoreSource(String workspaceId,
            String query, Iterable<String> oidFieldNames) {

        Preconditions.checkNotNull(workspaceId, "workspaceId");
        Preconditions.checkNotNull(query, "query");
        Preconditions.checkNotNull(oidFieldNames, "oidFieldNames");

        return new CoreTableQuerySublayerSource(workspaceId, query,
                ElementConverter.toCoreVector(oidFieldNames, String.class));
    }

    /**
     * A null native source gives null; each call makes a new wrapper.
     */
    public static TableQuerySublayerSource createFromInternal(
            CoreTableQuerySublayerSource coreTableQuerySublayerSource) {

        return coreTableQuerySublayerSource != null ? new TableQuerySublayerSource(coreTableQuerySublayerSource) : null;
    }
}
