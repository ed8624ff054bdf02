/*
 * Wraps one native related-features popup definition, held as a long handle, so Java code can read
 * and set whether related features are shown and their sort order. Each getter and setter forwards
 * the handle to a static native method. Vector arguments travel as their own handles, with 0
 * standing for null. The native object is freed exactly once, by the first of dispose() or the
 * finalizer. After that the handle is 0, and later calls pass 0 to the native side.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupRelatedFeaturesDefinition {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null when handle is 0. Otherwise the no-arg constructor first allocates a native
     * object of its own, which is destroyed here before the given handle is adopted, so the
     * wrapper ends up owning only the passed-in object and frees it on dispose.
     */
    public static CorePopupRelatedFeaturesDefinition createCorePopupRelatedFeaturesDefinitionFromHandle(
            long handle)
    {
        CorePopupRelatedFeaturesDefinition p = null;
        if (handle != 0)
        {
            p = new CorePopupRelatedFeaturesDefinition();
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
    public CorePopupRelatedFeaturesDefinition()
    {
        // Every instance built this way owns a fresh native object until it is disposed.
        mHandle = nativeCreate();
    }

    // get the native handle of the object
    public long getHandle()
    {
        return mHandle;
    }

    // whether related features are shown
    public boolean getShowRelatedFeatures()
    {
        return nativeGetShowRelatedFeatures(getHandle());
    }

    // whether related features are shown
    public void setShowRelatedFeatures(
            boolean show_related_features)
    {
        nativeSetShowRelatedFeatures(getHandle(), show_related_features);
    }

    // the sort order used when displaying related feature records
    public CoreVector getSortOrder()
    {
        // Builds a new CoreVector wrapper on each call around the handle the native side returns.
        return CoreVector.createCoreVectorFromHandle(nativeGetSortOrder(getHandle()));
    }

    // the sort order used when displaying related feature records
    public void setSortOrder(
            CoreVector sort_order)
    {
        // A null vector is sent as handle 0.
        nativeSetSortOrder(getHandle(), sort_order != null ? sort_order.getHandle() : 0);
    }

    // finalizer
    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are caught and logged so that super.finalize() in the finally block still
            // runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesDefinition.\n" + e.getMessage());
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
        // compareAndSet lets only the first caller, whether dispose() or the finalizer, through,
        // so two racing calls cannot destroy the same native object twice.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            // Zeroing the handle means later getters and setters pass 0 to the native side.
            mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    private static native long nativeCreate();
    private static native boolean nativeGetShowRelatedFeatures(long mHandle);
    private static native void nativeSetShowRelatedFeatures(long mHandle, boolean show_related_features);
    private static native long nativeGetSortOrder(long mHandle);
    private static native void nativeSetSortOrder(long mHandle, long sort_order);
}
