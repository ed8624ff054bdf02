/*
 * Read-only wrapper over a native locator attribute handle, giving its name, display name,
 * required flag and element type. It is built through fromNative, which adopts a non-zero handle
 * and returns null for 0, and its finalizer destroys the handle once, guarded by an atomic flag.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLocatorAttribute  {
    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Ownership passes to the returned object, which destroys the handle when finalized, so the
     * caller should not destroy that handle separately.
     */
    public static CoreLocatorAttribute fromNative(long nativeHandle) {
        CoreLocatorAttribute jObject = null;
        if (nativeHandle != 0) {
            jObject = new CoreLocatorAttribute();
            if (jObject.nativeHandle != 0) {
                nativeDestroy(jObject.nativeHandle);
            }
            jObject.nativeHandle = nativeHandle;
        }
        return jObject;
    }

    protected CoreLocatorAttribute() {
    }

    public long getHandle() {
        return nativeHandle;
    }

    //<method>
    public String getDisplayName() {
        String display_name = null;
        // Native code returns the text as UTF-8 bytes; a null array yields a null name, not an
        // empty string.
        byte[] display_name_buf = nativeGetDisplayName(this.getHandle());
        if (display_name_buf != null) {
            try {
                display_name = new String(display_name_buf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return display_name;
    }

    private static native byte[] nativeGetDisplayName(long handle);
    //</method>

    //<method>
    public String getName() {
        String name = null;
        // Decoded the same way as getDisplayName: null bytes give null, otherwise UTF-8.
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
    public boolean isRequired() {
        return nativeGetRequired(this.getHandle());
    }

    private static native boolean nativeGetRequired(long handle);
    //</method>

    //<method>
    public ElementType getType() {
        return ElementType.fromValue(nativeGetType(this.getHandle()));
    }

    private static native int nativeGetType(long handle);
    //</method>

    protected static native void nativeDestroy(long nativeHandle);



    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLocatorAttribute.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Atomic guard so nativeDestroy runs at most once even if dispose is reached twice;
        // nativeHandle is then zeroed so later getHandle() calls return 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            nativeHandle = 0;
        }
    }
}
