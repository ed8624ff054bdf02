/*
 * Wraps a native label definition that is built from JSON and serialized back to JSON. fromJson
 * hands the string to native code and adopts the returned handle; toJson decodes native UTF-8
 * bytes back into a String. getUnknownJson and getUnsupportedJson expose two native dictionaries
 * as CoreDictionary wrappers. The native object is released only in finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelDefinition {
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Adopts a native handle, and zero yields null.
     */
    public static CoreLabelDefinition fromHandle(final long handle) {
        CoreLabelDefinition instance = null;
        if (handle != 0) {
            instance = new CoreLabelDefinition();
            if (instance.handle != 0) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    protected CoreLabelDefinition() {
    }

    public long getHandle() {
        return handle;
    }

    public CoreDictionary getUnknownJson() {
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
    }

    private static native long nativeGetUnknownJSON(
            long handle);

    public CoreDictionary getUnsupportedJson() {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
    }

    private static native long nativeGetUnsupportedJSON(
            long handle);

    /**
     * The string goes to native code unchanged; a zero handle from native code gives null through
     * fromHandle.
     */
    public static CoreLabelDefinition fromJson(
            final String json) {
        return fromHandle(nativeFromJSON(json));
    }

    private static native long nativeFromJSON(
            String json);

    public String toJson() {
        // Null bytes give a null String. A decoding failure is rethrown as ArcGISRuntimeException
        // with the COMMONUSERDEFINEDFAILURE code and the original exception as its cause.
        byte[] data = nativeToJSON(getHandle());
        try {
            return (data == null) ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ArcGISRuntimeException(
                    CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
        }
    }

    private static native byte[] nativeToJSON(
            long handle);

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions are printed rather than thrown, so super.finalize still runs.
            releaseNative();
        } catch (Exception e) {
            System.err
                    .println(
                            "Error - exception thrown in finalizer of CoreLabelDefinition.\n"
                                    + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void releaseNative() {
        // The flag makes destruction happen at most once, and the handle is zeroed afterwards.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handleToFree);
}
