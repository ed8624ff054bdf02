/*
 * Wraps a native transformation step created from a WKID or from well-known text. It exposes the
 * step's identity, inverse flag, projection engine file needs, a native hash and the inverse step.
 * Strings come back from native code as UTF-8 byte arrays and are decoded here. Each wrapper owns
 * its handle until dispose or the finalizer releases it once through nativeDestroy; getInverse
 * returns a separate wrapper that owns the handle it was given.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreHorizontalVerticalTransformationStep {

    /**
     * Pointer to the native step; it is 0 before adoption and after disposal.
     */
    protected long mHandle;

    public static CoreHorizontalVerticalTransformationStep createCoreHorizontalVerticalTransformationStepFromHandle (long handle) {
        CoreHorizontalVerticalTransformationStep result = null;
        if (handle != 0) {
            result = new CoreHorizontalVerticalTransformationStep();
            // Releases any handle a constructor set before the given one is stored.
            if (result.mHandle != 0) {
                CoreHorizontalVerticalTransformationStep.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    protected CoreHorizontalVerticalTransformationStep() {
    }

    /**
     * Creates the native step from a numeric ID; the String constructor passes well-known text to
     * nativeCreateWithWKText instead.
     */
    public CoreHorizontalVerticalTransformationStep(int WKID) {
        this.mHandle = CoreHorizontalVerticalTransformationStep.nativeCreateWithWKID(WKID);
    }

    public CoreHorizontalVerticalTransformationStep(String WKText) {
        this.mHandle = CoreHorizontalVerticalTransformationStep.nativeCreateWithWKText(WKText);
    }

    public long getHandle() {
        return mHandle;
    }

    public int getWKID () {
        return nativeGetWKID(this.getHandle());
    }

    /**
     * Returns null when native code returns no bytes; otherwise decodes them as UTF-8. An
     * UnsupportedEncodingException is rethrown as an ArcGISRuntimeException with the
     * COMMONUSERDEFINEDFAILURE code, carrying the original as cause.
     */
    public String getWKText () {
        String retVal = null;
        byte[] byteArray = nativeGetWKText(this.getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }

    public boolean getIsInverse () {
        return nativeGetIsInverse(this.getHandle());
    }

    public boolean getIsMissingProjectionEngineFiles () {
        return nativeGetIsMissingProjectionEngineFiles(this.getHandle());
    }

    /**
     * Wraps the returned native array handle with CoreArray.fromHandle.
     */
    public CoreArray getProjectionEngineFilenames () {
        return CoreArray.fromHandle(nativeGetProjectionEngineFilenames(this.getHandle()));
    }

    /**
     * The comparison runs in native code on the two handles; a null argument is sent as handle 0.
     */
    public boolean equals (CoreHorizontalVerticalTransformationStep right_horizontal_vertical_transformation_step) {
        return nativeEquals(this.getHandle(), (right_horizontal_vertical_transformation_step != null ? right_horizontal_vertical_transformation_step.getHandle() : 0));
    }

    /**
     * A native hash returned as a long; it is separate from Java's hashCode.
     */
    public long getHash () {
        return nativeGetHash(this.getHandle());
    }

    /**
     * Returns a new wrapper that owns the handle native code gives for the inverse step, or null
     * if that handle is 0.
     */
    public CoreHorizontalVerticalTransformationStep getInverse () {
        return CoreHorizontalVerticalTransformationStep.createCoreHorizontalVerticalTransformationStepFromHandle(nativeGetInverse(this.getHandle()));
    }

    /**
     * Ensures disposeInner's release runs once across dispose and finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Prints any disposal exception instead of throwing it; super.finalize runs in the finally
     * block either way.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreHorizontalVerticalTransformationStep.\n" + e.getMessage());
            e.printStackTrace();
        }finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * Only the first caller passes compareAndSet; it destroys a nonzero handle and sets mHandle to
     * 0.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            mHandle = 0;
        }
    }

    static {
        // Sets up the runtime environment when the class is initialized, before any native method
        // here is used.
        ArcGISRuntimeEnvironment.initialize();
    }

    private static native long nativeCreateWithWKID(int WKID);

    private static native long nativeCreateWithWKText(String WKText);

    protected static native void nativeDestroy(long pointer);

    private static native int nativeGetWKID (long handle);

    private static native byte[] nativeGetWKText (long handle);

    private static native boolean nativeGetIsInverse (long handle);

    private static native boolean nativeGetIsMissingProjectionEngineFiles (long handle);

    private static native long nativeGetProjectionEngineFilenames (long handle);

    private static native boolean nativeEquals(long handle, long right_handle);

    private static native long nativeGetHash (long handle);

    private static native long nativeGetInverse (long handle);

}
