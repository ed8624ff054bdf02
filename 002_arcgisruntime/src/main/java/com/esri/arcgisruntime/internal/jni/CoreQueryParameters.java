/*
 * Wraps a native query-parameters object behind a long handle so Java code can read and set the
 * parts of a query: geometry and spatial relationship, where clause, object ids, output and
 * order-by fields, spatial references, time extent, paging values and whether geometry is
 * returned. Each getter and setter forwards the current handle to a static native method.
 * Object-valued setters pass the argument's own handle, or 0 for null, and object-valued getters
 * wrap the returned handle with the matching type's factory. The handle is created in the
 * constructor or adopted by createCoreQueryParametersFromHandle, and released once by dispose or
 * the finalizer, after which mHandle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreQueryParameters {

    static {
        // Runs once when the class is first loaded, so the runtime environment is initialized
        // before nativeCreate or any other native method here can be called.
        ArcGISRuntimeEnvironment.initialize();
    }
    /**
    * Creates a CoreQueryParameters object from a handle
    * @param handle The valid handle
    * @return Wrapper for the provided handle
    */
    public static CoreQueryParameters createCoreQueryParametersFromHandle(long handle) {
        // Stays null for a 0 handle, so a caller that receives no native object gets no wrapper.
        CoreQueryParameters result = null;
        if (handle != 0) {
            // The public constructor allocates a fresh native object through nativeCreate; that
            // object is not needed here, so it is destroyed before the given handle is adopted,
            // otherwise each wrapped handle would leave an extra native object behind.
            result = new CoreQueryParameters();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            // From here the wrapper owns the adopted handle, and dispose or finalization will pass
            // it to nativeDestroy.
            result.mHandle = handle;
        }
        return result;
    }
    // Default constructor
    public CoreQueryParameters() {
        // The new native object belongs to this wrapper and is released by dispose or the
        // finalizer.
        mHandle = nativeCreate();
    }
    /**
    * NOTE: Ensure that this is not disposed while still in use. Destructor will call this automatically upon garbage collection.
    */
    protected long mHandle;
    /**
     * Returns 0 once disposeInner has run; every native call in this class takes its handle from
     * here rather than reading mHandle directly.
     */
    public long getHandle() {
        return mHandle;
    }
    public CoreDictionary getURLParameters() {
        // Each call wraps the returned handle in a new CoreDictionary object rather than caching
        // one.
        return CoreDictionary.createCoreDictionaryFromHandle(nativeGetURLParameters(getHandle()));
    }
    public CoreGeometry getGeometry() {
        return CoreGeometry.createFromHandle(nativeGetGeometry(getHandle()));
    }
    public void setGeometry(CoreGeometry geometry) {
        // A null geometry is sent as handle 0; the same null-to-0 rule is used by every
        // object-valued setter in this class.
        nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
    }
    public CoreSpatialReference getInSpatialReference() {
        // There is no matching setter here, so the input spatial reference is only read from the
        // native object.
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetInSpatialReference(getHandle()));
    }
    public double getMaxAllowableOffset() {
        return nativeGetMaxAllowableOffset(getHandle());
    }
    public void setMaxAllowableOffset(double max_allowable_offset) {
        nativeSetMaxAllowableOffset(getHandle(), max_allowable_offset);
    }
    public int getMaxFeatures() {
        return nativeGetMaxFeatures(getHandle());
    }
    public void setMaxFeatures(int max_features) {
        // The count is passed unchanged; no range check is made on the Java side, for example a
        // negative value goes straight to native code.
        nativeSetMaxFeatures(getHandle(), max_features);
    }
    public CoreVector getObjectIds() {
        return CoreVector.createCoreVectorFromHandle(nativeGetObjectIds(getHandle()));
    }
    public void setObjectIds(CoreVector object_ids) {
        nativeSetObjectIds(getHandle(), object_ids != null ? object_ids.getHandle() : 0);
    }
    public CoreVector getOrderByFields() {
        return CoreVector.createCoreVectorFromHandle(nativeGetOrderByFields(getHandle()));
    }
    public void setOrderByFields(CoreVector order_by_fields) {
        nativeSetOrderByFields(getHandle(), order_by_fields != null ? order_by_fields.getHandle() : 0);
    }
    public CoreVector getOutFields() {
        return CoreVector.createCoreVectorFromHandle(nativeGetOutFields(getHandle()));
    }
    public void setOutFields(CoreVector out_fields) {
        nativeSetOutFields(getHandle(), out_fields != null ? out_fields.getHandle() : 0);
    }
    public CoreSpatialReference getOutSpatialReference() {
        return CoreSpatialReference.createCoreSpatialReferenceFromHandle(nativeGetOutSpatialReference(getHandle()));
    }
    public void setOutSpatialReference(CoreSpatialReference out_spatial_reference) {
        nativeSetOutSpatialReference(getHandle(),
                out_spatial_reference != null ? out_spatial_reference.getHandle() : 0);
    }
    public int getResultOffset() {
        return nativeGetResultOffset(getHandle());
    }
    public void setResultOffset(int result_offset) {
        // Like setMaxFeatures, the offset is forwarded without any Java-side check.
        nativeSetResultOffset(getHandle(), result_offset);
    }
    public boolean getReturnGeometry() {
        return nativeGetReturnGeometry(getHandle());
    }
    public void setReturnGeometry(boolean return_geometry) {
        nativeSetReturnGeometry(getHandle(), return_geometry);
    }
    public SpatialRelationship getSpatialRelationship() {
        // The native int is mapped back to the enum through SpatialRelationship.fromValue.
        return SpatialRelationship.fromValue(nativeGetSpatialRelationship(getHandle()));
    }
    public void setSpatialRelationship(SpatialRelationship spatial_relationship) {
        // spatial_relationship must not be null, because its getValue is called before the native
        // call.
        nativeSetSpatialRelationship(getHandle(), spatial_relationship.getValue());
    }
    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.createCoreTimeExtentFromHandle(nativeGetTimeExtent(getHandle()));
    }
    public void setTimeExtent(CoreTimeExtent time_extent) {
        nativeSetTimeExtent(getHandle(), time_extent != null ? time_extent.getHandle() : 0);
    }
    public String getWhereClause() {
        // A null byte array from native code gives a null result; otherwise the bytes are decoded
        // as UTF-8, so the three bytes of "a=1" become the string "a=1".
        String retVal = null;
        byte[] byteArray = nativeGetWhereClause(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this wrapping of the
                // checked UnsupportedEncodingException into an ArcGISRuntimeException is only a
                // formal path.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    public void setWhereClause(String where_clause) {
        // The clause goes to native code as a Java String, unlike the getter, which receives raw
        // UTF-8 bytes and decodes them itself.
        nativeSetWhereClause(getHandle(), where_clause);
    }

    /**
     * Set at most once by compareAndSet, so the native object is destroyed once even when dispose
     * and the finalizer both run or dispose is called from several threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try{
            // Exceptions from disposal are printed rather than thrown, and super.finalize runs in
            // the finally block in every case.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreQueryParameters.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // Only the first caller passes this test; later calls return without touching the handle.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Clearing the handle makes later getters and setters pass 0 instead of a released
            // handle.
            this.mHandle = 0;
        }
    }

    private static native long nativeCreate();
    protected static native void nativeDestroy(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native long nativeGetInSpatialReference(long handle);
    private static native double nativeGetMaxAllowableOffset(long handle);
    private static native int nativeGetMaxFeatures(long handle);
    private static native long nativeGetObjectIds(long handle);
    private static native long nativeGetOrderByFields(long handle);
    private static native long nativeGetOutFields(long handle);
    private static native long nativeGetOutSpatialReference(long handle);
    private static native int nativeGetResultOffset(long handle);
    private static native boolean nativeGetReturnGeometry(long handle);
    private static native int nativeGetSpatialRelationship(long handle);
    private static native long nativeGetTimeExtent(long handle);
    private static native long nativeGetURLParameters(long handle);
    private static native byte[] nativeGetWhereClause(long handle);
    private static native void nativeSetGeometry(long handle, long geometry);
    private static native void nativeSetMaxAllowableOffset(long handle, double max_allowable_offset);
    private static native void nativeSetMaxFeatures(long handle, int max_features);
    private static native void nativeSetObjectIds(long handle, long object_ids);
    private static native void nativeSetOrderByFields(long handle, long order_by_fields);
    private static native void nativeSetOutFields(long handle, long out_fields);
    private static native void nativeSetOutSpatialReference(long handle, long out_spatial_reference);
    private static native void nativeSetResultOffset(long handle, int result_offset);
    private static native void nativeSetReturnGeometry(long handle, boolean return_geometry);
    private static native void nativeSetSpatialRelationship(long handle, int spatial_relationship);
    private static native void nativeSetTimeExtent(long handle, long time_extent);
    private static native void nativeSetWhereClause(long handle, String where_clause);
}
