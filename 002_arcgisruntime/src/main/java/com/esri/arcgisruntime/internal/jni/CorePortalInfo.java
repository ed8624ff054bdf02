/*
 * Holds a native portal-info object, built from a JSON string or adopted from an existing handle,
 * and exposes its license information. The static factory adopts handles. dispose() or the
 * finalizer frees the native object once, guarded by an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePortalInfo {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. The protected constructor used here allocates nothing, so mHandle
     * is still 0, the destroy branch is skipped, and the given handle is simply adopted.
     */
    public static CorePortalInfo createCorePortalInfoFromHandle(
            long handle)
    {
        CorePortalInfo p = null;
        if (handle != 0)
        {
            p = new CorePortalInfo();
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

    /**
     * Leaves mHandle at 0 so the factory can install a handle without freeing anything first.
     */
    protected CorePortalInfo()
    {
        // default protected constructor
    }

    // constructor
    public CorePortalInfo(
        String portal_info_JSON)
    {
        // The JSON string is handed to the native side unparsed in Java.
        mHandle = nativeCreateWithJSON(portal_info_JSON);
    }

    // get the native handle of the object
    public long getHandle()
    {
        return mHandle;
    }

    // the portal's license-related information
    public CoreLicenseInfo getLicenseInfo()
    {
        // Converts the native handle through CoreLicenseInfo.fromHandle on every call.
        return CoreLicenseInfo.fromHandle(nativeGetLicenseInfo(getHandle()));
    }

    // finalizer
    @Override
    protected void finalize() throws Throwable {
        try {
            // Failures are printed, not propagated, so super.finalize() always runs.
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePortalInfo.\n" + e.getMessage());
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
        // Atomic flag ensures the native destroy runs at most once across dispose() and
        // finalization.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
            {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    protected static native void nativeDestroy(long mHandle);
    private static native long nativeCreateWithJSON(String portal_info_JSON);
    private static native long nativeGetLicenseInfo(long mHandle);
}
