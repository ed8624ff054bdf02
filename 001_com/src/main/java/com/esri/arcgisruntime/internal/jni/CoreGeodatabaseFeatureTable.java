package com.esri.arcgisruntime.internal.jni;

/**
 * Geodatabase table wrapper. fromHandle adopts a native handle and returns null for 0.
 */
public class CoreGeodatabaseFeatureTable extends CoreArcGISFeatureTable {

    public static CoreGeodatabaseFeatureTable fromHandle(long handle) {
        CoreGeodatabaseFeatureTable result = null;
        if (handle != 0) {
            result = new CoreGeodatabaseFeatureTable();

            if (result.handle != 0) {
                nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    private CoreGeodatabaseFeatureTable() {
    }


    /**
     * Creates a table linked to a parent table by the provided relationship info.
     */
    public CoreGeodatabaseFeatureTable(CoreGeodatabaseFeatureTable featureTable, CoreRelationshipInfo relationshipInfo) {
        // A null table or null relationship info is passed to native code as handle 0.
        handle = nativeCreateFromTable(featureTable != null ? featureTable.getHandle() : 0, relationshipInfo != null ? relationshipInfo.getHandle() : 0);
    }


    /**
     * Gets the geodatabase containing the feature table.
     */
    public CoreGeodatabase getGeodatabase() {
        // Returns a new wrapper on each call, and null when native code returns handle 0.
        return CoreGeodatabase.fromHandle(nativeGetGeodatabase(getHandle()));
    }


    /**
     * Indicates if the table has any pending edits dated since the provided time.
     *
     * @param time the time to compare edits to
     */
    public boolean hasLocalEditsSince(CoreDateTime time) {
        // A null time is passed as handle 0.
        return nativeHasLocalEditsSince(getHandle(), time != null ? time.getHandle() : 0);
    }

    private static native long nativeCreateFromTable(long featuretablehandle, long relationshiphandle);
    private static native long nativeGetGeodatabase(long handle);
    private static native boolean nativeHasLocalEditsSince(long handle, long timehandle);
}
