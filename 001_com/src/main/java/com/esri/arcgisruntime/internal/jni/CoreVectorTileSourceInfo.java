/*
 * Exposes the read-only properties of a native vector tile source description held through a long
 * handle. Nothing is cached on the Java side: each getter calls native with the handle. Strings
 * arrive as UTF-8 bytes, and object values arrive as handles wrapped in new objects on every call.
 * The native object is released at most once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A vector tile source info.
 */
public class CoreVectorTileSourceInfo {

    /**
     * An internal identifier for this object.
     */
    protected long nativeHandle;
    /**
     * Set on the first dispose, so nativeDestroy runs at most once for this wrapper.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Initializes the runtime environment when this class is first initialized, before any of
        // its native methods can run.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for handle 0. Otherwise a new wrapper takes over objectHandle, and because the
     * protected constructor allocates nothing, the wrapper's handle is 0 at that point.
     */
    public static CoreVectorTileSourceInfo fromHandle(long objectHandle) {
        CoreVectorTileSourceInfo mCoreVectorTileSourceInfo = null;

        if (objectHandle != 0) {
            mCoreVectorTileSourceInfo = new CoreVectorTileSourceInfo();

            if (mCoreVectorTileSourceInfo.nativeHandle != 0) {
                nativeDestroy(mCoreVectorTileSourceInfo.nativeHandle);
            }

            mCoreVectorTileSourceInfo.nativeHandle = objectHandle;
        }

        return mCoreVectorTileSourceInfo;
    }

    protected CoreVectorTileSourceInfo() {

    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    public CoreVectorTileStyle getDefaultStyle() {
        // Each call makes a new style wrapper around the handle native returns, so two calls give
        // two distinct wrapper objects.
        CoreVectorTileStyle mCoreVectorTileStyle = CoreVectorTileStyle
                .fromHandle(nativeGetDefaultStyle(this.getNativeHandle()));

        return mCoreVectorTileStyle;
    }

    public String getDefaultStyleUri() {
        String value = null;

        // Decoded as UTF-8, and a null byte array means no value and returns null. The catch path
        // can only run on a platform without UTF-8, which Java requires every platform to support.
        byte[] r = nativeGetDefaultStyleURI(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public boolean isExportTilesAllowed() {
        boolean mValue = false;

        // The false default is always overwritten by the native answer.
        mValue = nativeGetExportTilesAllowed(this.getNativeHandle());
        return mValue;
    }

    public CoreEnvelope getFullExtent() {
        // Extents are wrapped with CoreEnvelope.createFromHandle rather than fromHandle, and full
        // and initial extents are each fetched separately with no caching.
        CoreEnvelope mCoreEnvelope = CoreEnvelope.createFromHandle
                (nativeGetFullExtent(this.getNativeHandle()));

        return mCoreEnvelope;
    }

    public CoreEnvelope getInitialExtent() {
        CoreEnvelope mCoreEnvelope = CoreEnvelope.createFromHandle
                (nativeGetInitialExtent(this.getNativeHandle()));

        return mCoreEnvelope;
    }

    public CoreArray getLevelsOfDetail() {
        // Levels of detail come back as a single CoreArray wrapper rather than a CoreVector.
        CoreArray mCoreArray = CoreArray
                .fromHandle(nativeGetLevelsOfDetail(this.getNativeHandle()));

        return mCoreArray;
    }

    public double getMaxScale() {
        // The scale is returned exactly as native gives it, with no range check or ordering
        // between minimum and maximum done here.
        double value = 0;
        value = nativeGetMaxScale(this.getNativeHandle());
        return value;
    }

    public double getMinScale() {
        double value = 0;
        value = nativeGetMinScale(this.getNativeHandle());
        return value;
    }

    public String getName() {
        String value = null;

        byte[] r = nativeGetName(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public CorePoint getOrigin() {
        CorePoint mCorePoint = CorePoint.fromHandle
                (nativeGetOrigin(this.getNativeHandle()));

        return mCorePoint;
    }

    public CoreSpatialReference getSpatialReference() {
        CoreSpatialReference mCoreSpatialReference = CoreSpatialReference
                .fromHandle(nativeGetSpatialReference(this.getNativeHandle()));

        return mCoreSpatialReference;
    }

    public String getUri() {
        String value = null;

        byte[] r = nativeGetURI(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public String getVersion() {
        String value = null;

        byte[] r = nativeGetVersion(this.getNativeHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    /**
     * Releases the native object when the wrapper is collected; exceptions from dispose are
     * printed and not rethrown, and super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreVectorTileSourceInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {

            // A zero handle is not destroyed. The handle is zeroed afterwards, so later getters
            // pass 0 rather than a destroyed handle.
            if (this.getNativeHandle() != 0) {
                nativeDestroy(this.getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeGetDefaultStyle(long handle);

    private static native byte[] nativeGetDefaultStyleURI(long handle);

    private static native boolean nativeGetExportTilesAllowed(long handle);

    private static native long nativeGetFullExtent(long handle);

    private static native long nativeGetInitialExtent(long handle);

    private static native long nativeGetLevelsOfDetail(long handle);

    private static native double nativeGetMaxScale(long handle);

    private static native double nativeGetMinScale(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native long nativeGetOrigin(long handle);

    private static native long nativeGetSpatialReference(long handle);

    private static native byte[] nativeGetURI(long handle);

    private static native byte[] nativeGetVersion(long handle);

    protected static native void nativeDestroy(long handle);

}
