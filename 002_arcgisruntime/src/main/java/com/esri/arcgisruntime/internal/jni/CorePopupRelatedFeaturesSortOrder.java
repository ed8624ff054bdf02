/*
 * Wraps one native sort-order entry for related feature records, pairing an order-by field with a
 * relationship id, both read and written through static native calls on a long handle. The
 * order-by field crosses the boundary as a CoreOrderBy handle, with 0 for null. The relationship
 * id is passed through unchanged as a long. The native object is released once, by whichever of
 * dispose() or the finalizer runs first.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupRelatedFeaturesSortOrder {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Yields null for handle 0. For any other handle, it destroys the native object the default
     * constructor just made and keeps the caller's handle instead, taking ownership of it.
     */
    public static CorePopupRelatedFeaturesSortOrder createCorePopupRelatedFeaturesSortOrderFromHandle(
            long handle)
    {
        CorePopupRelatedFeaturesSortOrder p = null;
        if (handle != 0)
        {
            p = new CorePopupRelatedFeaturesSortOrder();
            // Always take ownership of the native object
            if (p.mHandle != 0)
                nativeDestroy(p.mHandle);
            p.mHandle = handle;
        }
        return p;
    }

    // handle
    protected long mHandle;

    // for disposing the object
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    // default constructor
    public CorePopupRelatedFeaturesSortOrder()
    {
        mHandle = nativeCreate();
    }

    // get the native handle of the object
    public long getHandle()
    {
        return mHandle;
    }

    // the field to order by
    public CoreOrderBy getOrderByField()
    {
        // Each call wraps the returned handle in a new CoreOrderBy.
        return CoreOrderBy.createCoreOrderByFromHandle(nativeGetOrderByField(getHandle()));
    }

    // the field to order by
    public void setOrderByField(
            CoreOrderBy order_by_field)
    {
        // Passing null clears the field on the native side by sending handle 0.
        nativeSetOrderByField(getHandle(), order_by_field != null ? order_by_field.getHandle() : 0);
    }

    // the relationship id
    public long getRelationshipId()
    {
        return nativeGetRelationshipId(getHandle());
    }

    // the relationship id
    public void setRelationshipId(
            long relationship_id)
    {
        // The id is forwarded as-is, with no range check on the Java side.
        nativeSetRelationshipId(getHandle(), relationship_id);
    }

    // finalizer
    @Override
    protected void finalize() throws Throwable {
        try {
            // Logged rather than rethrown, so super.finalize() in the finally block is still
            // reached.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesSortOrder.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // dispose the object
    public void dispose()
    {
        disposeInner();
    }

    private void disposeInner()
    {
        // Only the first of dispose() and finalize gets past the flag, so the handle is destroyed
        // at most once.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // Reset to 0 so later native calls never receive the freed pointer.
            mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    private static native long nativeCreate();
    private static native long nativeGetOrderByField(long mHandle);
    private static native void nativeSetOrderByField(long mHandle, long order_by_field);
    private static native long nativeGetRelationshipId(long mHandle);
    private static native void nativeSetRelationshipId(long mHandle, long relationship_id);
}
