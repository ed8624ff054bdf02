/*
 * Wraps a native feature-type object reached through a long handle and exposes its domains, id,
 * name and templates by passing that handle to static native calls. Instances come only from
 * fromHandle, which adopts a handle that native code already created. The wrapper owns that
 * handle: finalize calls dispose, which destroys it at most once and then sets it to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFeatureType
{

    /**
     * Runs once when the class is initialized, before any of its methods can run.
     */
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Makes dispose destroy the native object at most once, even if it is reached more than once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean();

    protected long handle;

    /**
     * A 0 handle gives null. Otherwise the protected constructor leaves handle at 0, so the
     * destroy branch is skipped and the given handle is adopted as is; for example, fromHandle(42)
     * yields a wrapper whose handle is 42.
     */
    public static CoreFeatureType fromHandle(long handle) {
        CoreFeatureType item = null;
        if (handle != 0) {
            item = new CoreFeatureType();
            if (item.handle != 0) {
                nativeDestroy(item.handle);
            }
            item.handle = handle;
        }
        return item;
    }

    protected CoreFeatureType() {
    }

    public long getHandle() {
        return handle;
    }

    public CoreDictionary getDomains() {
        return CoreDictionary.fromHandle(nativeGetDomains(getHandle()));
    }

    public CoreElement getId() {
        return CoreElement.fromHandle(nativeGetId(getHandle()));
    }

    /**
     * Decodes the UTF-8 bytes returned by native code. A null array gives a null name, and an
     * UnsupportedEncodingException is rethrown as an ArcGISRuntimeException carrying the
     * user-defined-failure code.
     */
    public String getName() {
        String result = null;
        byte[] resultBytes = nativeGetName(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public CoreArray getTemplates() {
        return CoreArray.fromHandle(nativeGetTemplates(getHandle()));
    }



    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFeatureType.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    /**
     * After this runs, handle is 0, so any getter called later passes 0 to native code.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private static native long nativeGetDomains(long handle);

    private static native long nativeGetId(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetTemplates(long handle);

    protected static native void nativeDestroy(long handle);
}
