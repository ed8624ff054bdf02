/*
 * Gives a read-only view of a native layer time-info object: start, end and track-id field names,
 * a live-data flag, interval, time extent, time reference and time unit. Instances are made by
 * fromHandle, which adopts an existing native handle. Each getter passes the handle to a static
 * native method and turns the result into a Java string, enum or wrapper. The wrapper owns the
 * handle and frees it at most once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerTimeInfo {
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * A zero handle gives null. The protected constructor creates no native object, so the destroy
     * branch finds handle at 0 and is skipped before the supplied handle is adopted.
     */
    public static CoreLayerTimeInfo fromHandle(long handle) {
        CoreLayerTimeInfo object = null;

        if (handle != 0) {
            object = new CoreLayerTimeInfo();
            if (object.handle != 0) {
                nativeDestroy(object.handle);
            }
            object.handle = handle;
        }
        return object;
    }

    protected CoreLayerTimeInfo() {
    }

    public long getHandle() {
        return this.handle;
    }

    public String getEndTimeField() {
        String javaString = null;
        // Field names arrive as UTF-8 bytes, and a null array means null is returned, not an empty
        // string.
        byte[] bytes = nativeGetEndTimeField(getHandle());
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

    public boolean getHasLiveData() {
        return nativeGetHasLiveData(getHandle());
    }

    public CoreTimeValue getInterval() {
        // getInterval returns a wrapped time value, while getTimeInterval returns a raw native
        // long; the two come from separate native calls.
        return CoreTimeValue.fromHandle(nativeGetInterval(getHandle()));
    }

    public String getStartTimeField() {
        String javaString = null;
        byte[] bytes = nativeGetStartTimeField(getHandle());
        // Decoded like the end-time field name, so null bytes give null.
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

    public CoreTimeExtent getTimeExtent() {
        return CoreTimeExtent.fromHandle(nativeGetTimeExtent(getHandle()));
    }

    public long getTimeInterval() {
        return nativeGetTimeInterval(getHandle());
    }

    public CoreTimeReference getTimeReference() {
        return CoreTimeReference.fromHandle(nativeGetTimeReference(getHandle()));
    }

    public TimeUnit2 getTimeUnit() {
        return TimeUnit2.fromValue(nativeGetTimeUnit(getHandle()));
    }

    public String getTrackIdField() {
        String javaString = null;
        // Decoded like the other field names, so null bytes give null.
        byte[] bytes = nativeGetTrackIdField(getHandle());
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
        try {
            // Exceptions from dispose are printed instead of thrown, and the finally block makes
            // super.finalize run either way.
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreLayerTimeInfo.\n"+e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first caller passes compareAndSet, so nativeDestroy runs at most once here. The
        // handle is zeroed afterwards.
        if (this.mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0)
                nativeDestroy(getHandle());
            this.handle = 0;
        }
    }
    static {
        // Runs once when the class is initialized, before its native methods are used.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long paramLong);
    private static native byte[] nativeGetEndTimeField(long paramLong);
    private static native boolean nativeGetHasLiveData(long paramLong);
    private static native long nativeGetInterval(long paramLong);
    private static native byte[] nativeGetStartTimeField(long paramLong);
    private static native long nativeGetTimeExtent(long paramLong);
    private static native long nativeGetTimeInterval(long paramLong);
    private static native long nativeGetTimeReference(long paramLong);
    private static native int nativeGetTimeUnit(long paramLong);
    private static native byte[] nativeGetTrackIdField(long paramLong);
}
