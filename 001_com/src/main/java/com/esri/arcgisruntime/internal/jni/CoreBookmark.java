/*
 * A Java wrapper for a native bookmark that pairs a name with a viewpoint, referenced by a long
 * handle. The getters and setters pass the handle to static native methods, and copy and clone
 * create a second native object through nativeClone. The native handle is released only by
 * finalize, which runs releaseNative once, because this class has no public dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreBookmark {
    // Wraps an existing native handle, releasing the one made by the default constructor.
    public static CoreBookmark fromHandle(long handle) {
        CoreBookmark handle_object = null;
        if (handle != 0) {
            handle_object = new CoreBookmark();
            if (handle_object.handle != 0) {
                nativeDestroy(handle_object.handle);
            }
            handle_object.handle = handle;
        }
        return handle_object;
    }

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long handle;

    public CoreBookmark() {
        handle = nativeCreate();
    }

    public CoreBookmark(String name, CoreViewpoint viewpoint) {
        // A null viewpoint is sent as handle 0.
        handle = nativeCreateWith(name, (viewpoint != null ? viewpoint.getHandle() : 0));
    }

    public long getHandle() {
        return handle;
    }

    public String getName() {
        String name = null;
        // The name arrives as UTF-8 bytes; null bytes give null.
        byte[] in_bytes = nativeGetName(getHandle());
        if (in_bytes != null) {
            try {
                name = new String(in_bytes, "UTF-8");
            } catch (java.io.UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                                                 ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME,
                                                 null,
                                                 null,
                                                 ex);
            }
        }
        return name;
    }

    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    public CoreViewpoint getViewpoint() {
        return CoreViewpoint.fromHandle(nativeGetViewpoint(getHandle()));
    }

    public void setViewpoint(CoreViewpoint viewpoint) {
        // A null viewpoint is sent as handle 0.
        nativeSetViewpoint(getHandle(), (viewpoint != null ? viewpoint.getHandle() : 0));
    }

    public CoreBookmark copy() {
        // Wraps a natively cloned object; the result is null if the clone handle is 0.
        return fromHandle(nativeClone(getHandle()));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Makes releaseNative run only once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            releaseNative();
        } catch (Exception ex) {
            System.err.println("Error - exception thrown in finalizer of CoreBookmark.\n" + ex.getMessage());
            ex.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void releaseNative() {
        // Only the first caller destroys the handle and sets it to 0; later calls do nothing.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long handle);

    private static native long nativeClone(long handle);

    private static native long nativeCreate();

    private static native long nativeCreateWith(String name, long viewpoint);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetViewpoint(long handle);

    private static native void nativeSetName(long handle, String name);

    private static native void nativeSetViewpoint(long handle, long viewpoint);
}
