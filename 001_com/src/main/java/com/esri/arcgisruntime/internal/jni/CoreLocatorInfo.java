/*
 * Read-only wrapper over a native locator-info handle that describes a locator: its name,
 * description and version text, its search, result and intersection-result attribute arrays, a
 * property dictionary, a spatial reference and four capability flags. Text arrives as UTF-8 bytes
 * and is decoded, with a null buffer giving null; object results are wrapped through the
 * fromHandle factories of CoreArray, CoreDictionary and CoreSpatialReference. Instances come from
 * fromNative, own their handle, and destroy it once on finalization behind an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocatorInfo  {
    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * A 0 handle yields null, which CoreLocatorTask.getLocatorInfo passes straight through to its
     * caller.
     */
    public static CoreLocatorInfo fromNative(long nativeHandle) {
        CoreLocatorInfo jObject = null;
        if (nativeHandle != 0) {
            jObject = new CoreLocatorInfo();
            if (jObject.nativeHandle != 0) {
                nativeDestroy(jObject.nativeHandle);
            }
            jObject.nativeHandle = nativeHandle;
        }
        return jObject;
    }

    protected CoreLocatorInfo() {
    }

    public long getHandle() {
        return nativeHandle;
    }

    //<method>
    public String getDescription() {
        String description = null;
        // A null buffer means a null description; otherwise the bytes are decoded as UTF-8.
        byte[] description_buf = nativeGetDescription(this.getHandle());
        if (description_buf != null) {
            try {
                description = new String(description_buf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return description;
    }

    private static native byte[] nativeGetDescription(long handle);
    //</method>

    //<method>
    public CoreArray getIntersectionResultAttributes() {
        // No caching happens in this class: every call goes to native code for a handle and wraps
        // it with CoreArray.fromHandle.
        return CoreArray.fromHandle(nativeGetIntersectionResultAttributes(this.getHandle()));
    }

    private static native long nativeGetIntersectionResultAttributes(long handle);
    //</method>

    //<method>
    public String getName() {
        String name = null;
        byte[] name_buf = nativeGetName(this.getHandle());
        if (name_buf != null) {
            try {
                name = new String(name_buf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return name;
    }

    private static native byte[] nativeGetName(long handle);
    //</method>

    //<method>
    public CoreDictionary getProperties() {
        // Same on-demand pattern, wrapping the native handle as a CoreDictionary.
        return CoreDictionary.fromHandle(nativeGetProperties(this.getHandle()));
    }

    private static native long nativeGetProperties(long handle);
    //</method>

    //<method>
    public CoreArray getResultAttributes() {
        return CoreArray.fromHandle(nativeGetResultAttributes(this.getHandle()));
    }

    private static native long nativeGetResultAttributes(long handle);
    //</method>

    //<method>
    public CoreArray getSearchAttributes() {
        return CoreArray.fromHandle(nativeGetSearchAttributes(this.getHandle()));
    }

    private static native long nativeGetSearchAttributes(long handle);
    //</method>

    //<method>
    public CoreSpatialReference getSpatialReference() {
        // The spatial reference is fetched and wrapped on each call, like the other object
        // getters.
        return CoreSpatialReference.fromHandle(nativeGetSpatialReference(this.getHandle()));
    }

    private static native long nativeGetSpatialReference(long handle);
    //</method>

    //<method>
    public boolean supportsAddresses() {
        // The capability flags are read straight from native code on every call, with no Java-side
        // copy.
        return nativeGetSupportsAddresses(this.getHandle());
    }

    private static native boolean nativeGetSupportsAddresses(long handle);
    //</method>

    //<method>
    public boolean supportsIntersections() {
        return nativeGetSupportsIntersections(this.getHandle());
    }

    private static native boolean nativeGetSupportsIntersections(long handle);
    //</method>

    //<method>
    public boolean supportsPOI() {
        return nativeGetSupportsPOI(this.getHandle());
    }

    private static native boolean nativeGetSupportsPOI(long handle);
    //</method>

    //<method>
    public boolean supportsSuggestions() {
        return nativeGetSupportsSuggestions(this.getHandle());
    }

    private static native boolean nativeGetSupportsSuggestions(long handle);
    //</method>

    //<method>
    public String getVersion() {
        // Version text is decoded like the other strings; a null buffer gives null.
        String version = null;
        byte[] version_buf = nativeGetVersion(this.getHandle());
        if (version_buf != null) {
            try {
                version = new String(version_buf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return version;
    }

    private static native byte[] nativeGetVersion(long handle);
    //</method>

    protected static native void nativeDestroy(long nativeHandle);



    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocatorInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Destroys the native handle at most once and zeroes it so later getHandle() calls return
        // 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            nativeHandle = 0;
        }
    }
}
