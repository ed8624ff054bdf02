/*
 * Wraps a native labeling-info object behind a long handle and gives read-only access to its label
 * expression, placement, scale range, text symbol, coded-value flag and where clause. Outside
 * subclasses, instances come from fromHandle, which adopts an existing native handle. Each getter
 * passes that handle to a static native method and turns the result into a Java enum, wrapper or
 * UTF-8 string. The wrapper owns the handle and frees it at most once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelingInfo {
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * A zero handle yields null. Otherwise the new wrapper takes ownership of the handle, which is
     * destroyed when this object is finalized. The protected constructor allocates nothing and
     * leaves handle at 0, so the destroy branch is skipped before the handle is replaced.
     */
    public static CoreLabelingInfo fromHandle(long handle) {
        CoreLabelingInfo object = null;

        if (handle != 0) {
            object = new CoreLabelingInfo();
            if (object.handle != 0) {
                nativeDestroy(object.handle);
            }
            object.handle = handle;
        }
        return object;
    }

    protected CoreLabelingInfo() {
    }

    public long getHandle() {
        return this.handle;
    }

    public String getLabelExpression() {
        String javaString = null;
        // The native side returns UTF-8 bytes, and a null array comes back as a null string rather
        // than an empty one. Every Java platform must support UTF-8, so the catch branch is not
        // expected to run.
        byte[] bytes = nativeGetLabelExpression(getHandle());
        if (bytes != null) {
            try {
                javaString = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return javaString;
    }

    public LabelPlacement getLabelPlacement() {
        return LabelPlacement.fromValue(nativeGetLabelPlacement(getHandle()));
    }

    public double getMaxScale() {
        return nativeGetMaxScale(getHandle());
    }

    public double getMinScale() {
        return nativeGetMinScale(getHandle());
    }

    public CoreTextSymbol getSymbol() {
        return CoreTextSymbol.fromPointer(nativeGetSymbol(getHandle()));
    }

    public boolean getUseCodedValues() {
        return nativeGetUseCodedValues(getHandle());
    }

    public String getWhere() {
        String javaString = null;
        // Decoded the same way as the label expression, so null bytes give a null string.
        byte[] bytes = nativeGetWhere(getHandle());
        if (bytes != null) {
            try {
                javaString = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return javaString;
    }

    @Override
    protected void finalize() throws Throwable {
        // Any exception from dispose is printed rather than rethrown, so super.finalize in the
        // finally block still runs.
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLabelingInfo.\n"+e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first caller passes compareAndSet, so this path destroys the native object at
        // most once. The handle is then zeroed, so later getters pass 0 to native code.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            this.handle = 0;
        }
    }

    static {
        // Runs once when the class is initialized, before any of its static native methods are
        // invoked through it.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long paramLong);
    private static native byte[] nativeGetLabelExpression(long paramLong);
    private static native int nativeGetLabelPlacement(long paramLong);
    private static native double nativeGetMaxScale(long paramLong);
    private static native double nativeGetMinScale(long paramLong);
    private static native long nativeGetSymbol(long paramLong);
    private static native boolean nativeGetUseCodedValues(long paramLong);
    private static native byte[] nativeGetWhere(long paramLong);
}
