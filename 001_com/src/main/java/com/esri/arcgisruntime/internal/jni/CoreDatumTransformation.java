/*
 * Wraps a native datum transformation handle and exposes its input and output spatial references,
 * name, object type, equality, hash and inverse through static JNI calls keyed by that handle.
 * Wrappers are created only through fromHandle, which asks native code for the object type and
 * hands the handle to a subclass factory. The wrapper owns the handle and releases it once, from
 * the finalizer, guarded by an AtomicBoolean.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDatumTransformation {

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    //region Static methods
    public static CoreDatumTransformation fromHandle(long nativeHandle) {
        CoreDatumTransformation result = null;

        // A zero handle skips the type lookup and yields null.
        if (nativeHandle != 0) {
            // The native object type decides which Java class wraps the handle. Only
            // GEOGRAPHICTRANSFORMATION is handled; any other type throws
            // UnsupportedOperationException naming that type.
            ElementType objectType = ElementType.fromValue(CoreDatumTransformation.nativeGetObjectType(nativeHandle));
            switch (objectType) {
                case GEOGRAPHICTRANSFORMATION:
                    result = CoreGeographicTransformation.createFromHandle(nativeHandle);
                    break;
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }

        return result;
    }

    protected static native void nativeDestroy(long handle);
    //endregion

    protected CoreDatumTransformation() { }

    //region Member variables
    protected long handle;

    public long getHandle() {
        return handle;
    }
    //endregion

    //region Properties
    public CoreSpatialReference getInputSpatialReference() {
        return CoreSpatialReference.fromHandle(CoreDatumTransformation.nativeGetInputSpatialReference(getHandle()));
    }

    public boolean isMissingProjectionEngineFiles() {
        return CoreDatumTransformation.nativeGetIsMissingProjectionEngineFiles(getHandle());
    }

    public String getName() {
        String result = null;

        // The name arrives as UTF-8 bytes, and a null array from native code gives a null name.
        byte[] unsafe = CoreDatumTransformation.nativeGetName(getHandle());
        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    public ElementType getObjectType() {
        return ElementType.fromValue(CoreDatumTransformation.nativeGetObjectType(getHandle()));
    }

    public CoreSpatialReference getOutputSpatialReference() {
        return CoreSpatialReference.fromHandle(CoreDatumTransformation.nativeGetOutputSpatialReference(getHandle()));
    }
    //endregion

    //region Methods
    public boolean isEqualTo(CoreDatumTransformation other) {
        // A null other is compared as handle 0.
        return CoreDatumTransformation.nativeEquals(getHandle(), (other != null ? other.getHandle() : 0));
    }

    public long getHash() {
        return CoreDatumTransformation.nativeGetHash(getHandle());
    }

    /**
     * The inverse goes through fromHandle, so it too must be a geographic transformation or the
     * call throws, and a zero handle gives null.
     */
    public CoreDatumTransformation getInverse() {
        return fromHandle(CoreDatumTransformation.nativeGetInverse(getHandle()));
    }
    //endregion

    //region native methods
    private static native long nativeGetInputSpatialReference(long handle);
    private static native boolean nativeGetIsMissingProjectionEngineFiles(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetObjectType(long handle);
    private static native long nativeGetOutputSpatialReference(long handle);
    private static native boolean nativeEquals(long handle, long other);
    private static native long nativeGetHash(long handle);
    private static native long nativeGetInverse(long handle);
    //endregion

    //region Dispose/Finalize
    @Override
    protected void finalize() throws Throwable {
        try {
          // Exceptions from dispose are printed rather than rethrown, and super.finalize() still
          // runs in the finally block.
          dispose();
        } catch (Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreDatumTransformation.\n" + e.getMessage());
          e.printStackTrace();
        } finally {
          super.finalize();
        }
    }

    // Once dispose is called, resources are released and handle is set invalid
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void dispose() {
        // Only the first call wins compareAndSet, so the native handle is destroyed at most once,
        // and handle is then set to 0.
        if (mDisposed.compareAndSet(false, true))
        {
            if(getHandle() != 0) {
                CoreDatumTransformation.nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
    //endregion
}
