/*
 * Wraps a native unique-value renderer behind the long handle inherited from CoreRenderer. Each
 * getter and setter forwards to a static native method keyed by that handle. Object results come
 * back as native handles and are wrapped by the matching fromHandle factory, while the default
 * label crosses the boundary as UTF-8 bytes one way and as a Java string the other.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreUniqueValueRenderer extends CoreRenderer {

    /**
     * Adopts an existing native renderer, and a zero handle yields null. Otherwise the public
     * constructor first creates a fresh native renderer through nativeCreate, which is destroyed
     * here before the wrapper takes objectHandle, so that throwaway object is not left behind.
     */
    public static CoreUniqueValueRenderer fromHandle(long objectHandle) {
        CoreUniqueValueRenderer mCoreUniqueValueRenderer = null;

        if (objectHandle != 0) {
            mCoreUniqueValueRenderer = new CoreUniqueValueRenderer();

            if (mCoreUniqueValueRenderer.handle != 0) {
                nativeDestroy(mCoreUniqueValueRenderer.handle);
            }

            mCoreUniqueValueRenderer.handle = objectHandle;
        }

        return mCoreUniqueValueRenderer;
    }

    public CoreUniqueValueRenderer() {
        super();
        handle = nativeCreate();

    }

    public String getDefaultLabel() {
        String value = null;

        // Native returns the label as UTF-8 bytes and null stays null; the catch below can only
        // fire on a platform lacking UTF-8, which every Java platform must support.
        byte[] r = nativeGetDefaultLabel(this.getHandle());
        if (r != null) {
            try {
                value = new String(r, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return value;
    }

    public void setDefaultLabel(String label) {

        nativeSetDefaultLabel(this.getHandle(), label);
    }

    public CoreSymbol getDefaultSymbol() {
        CoreSymbol mCoreSymbol = CoreSymbol.fromHandle
                (nativeGetDefaultSymbol(this.getHandle()));

        return mCoreSymbol;
    }

    public void setDefaultSymbol(CoreSymbol symbol) {

        // A null symbol is sent to native as handle 0.
        nativeSetDefaultSymbol(this.getHandle(),
                               (symbol != null ? symbol.getHandle() : 0));
    }

    public CoreVector getFieldNames() {
        CoreVector mCoreVector = CoreVector.fromHandle
                (nativeGetFieldNames(this.getHandle()));

        return mCoreVector;
    }

    public CoreVector getUniqueValues() {
        CoreVector mCoreVector = CoreVector.fromHandle
                (nativeGetUniqueValues(this.getHandle()));

        return mCoreVector;
    }

    private static native long nativeCreate();

    private static native byte[] nativeGetDefaultLabel(long handle);

    private static native long nativeGetDefaultSymbol(long handle);

    private static native long nativeGetFieldNames(long handle);

    private static native long nativeGetUniqueValues(long handle);

    private static native void nativeSetDefaultLabel(long handle,
                                                     String label);

    private static native void nativeSetDefaultSymbol(long handle,
                                                      long symbol);

}
