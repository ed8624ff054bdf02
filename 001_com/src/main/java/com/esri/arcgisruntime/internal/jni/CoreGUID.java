/*
 * Wraps a native GUID reached through a long handle. One constructor creates a new GUID natively,
 * another parses one from a string, and toString returns its text. The wrapper owns the handle,
 * and release, dispose and finalize all lead to a single native destroy.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGUID
{

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean();

    protected long handle;

    /**
     * The public no-argument constructor creates a native GUID, so fromHandle destroys that new
     * object before adopting the given handle. A 0 handle gives null.
     */
    public static CoreGUID fromHandle(long handle) {
        CoreGUID item = null;
        if (handle != 0) {
            item = new CoreGUID();
            if (item.handle != 0) {
                nativeDestroy(item.handle);
            }
            item.handle = handle;
        }
        return item;
    }

    public CoreGUID() {
        handle = nativeCreate();
    }

    public CoreGUID(String GUID_string) {
        handle = nativeCreateFromString(GUID_string);
    }

    public long getHandle() {
        return handle;
    }

    /**
     * Unlike most toString methods, this returns null when native code returns no bytes.
     */
    @Override
    public String toString() {
        String result = null;
        byte[] resultBytes = nativeToString(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGUID.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    public void release() {
        dispose();
    }

    /**
     * Public, so callers can free the native GUID before finalization. compareAndSet makes later
     * calls and the finalizer do nothing, and handle becomes 0.
     */
    public void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private static native long nativeCreate();

    private static native long nativeCreateFromString(String GUID_string);

    private static native byte[] nativeToString(long handle);

    protected static native void nativeDestroy(long handle);
}
