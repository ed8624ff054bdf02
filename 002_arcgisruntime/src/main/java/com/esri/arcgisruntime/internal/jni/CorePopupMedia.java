package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents media in a popup (such as a chart, image, or image with a link).
 */
public class CorePopupMedia {

    static {
        // Ensures the runtime environment is initialized before any native method of this class
        // runs.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Create a CorePopupMedia from a pre-existing handle.
     *
     * @return the instance of the CorePopupMedia for the handle
     */
    public static CorePopupMedia createCorePopupMediaFromHandle(long handle) {
        CorePopupMedia result = null;
        if (handle != 0) {
            result = new CorePopupMedia();
            // The public constructor has already created a native media object. It is destroyed
            // here before the adopted handle replaces it, so it does not leak.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            // The wrapper now owns the handle and destroys it on dispose or finalization, so wrap
            // a given handle only once.
            result.mHandle = handle;
        }
        return result;
    }

    public CorePopupMedia() {
        mHandle = nativeCreate();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Gets the handle to the native CorePopupMedia instance
     *
     * @return long
     */
    public long getHandle() {
        return mHandle;
    }

    protected static native void nativeDestroy(long handle);

    /**
     * Gets the caption for the media.
     *
     * @return media caption
     */
    public String getCaption() {
        String retVal = null;
        // A null array gives a null result rather than an empty string. The UTF-8 catch is not
        // expected to run, since every Java platform supports UTF-8.
        byte[] byteArray = nativeGetCaption(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    private static native byte[] nativeGetCaption(long handle);

    /**
     * Sets the caption for the media.
     *
     * @param caption media caption
     */
    public void setCaption(String caption) {
        nativeSetCaption(getHandle(), caption);
    }
    private static native void nativeSetCaption(long handle, String caption);

    /**
     * Gets the title for the media.
     *
     * @return media title
     */
    public String getTitle() {
        String retVal = null;
        byte[] byteArray = nativeGetTitle(getHandle());
        if (byteArray != null) {
            try {
                retVal = new String(byteArray, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return retVal;
    }
    private static native byte[] nativeGetTitle(long handle);

    /**
     * Sets the title for the media.
     *
     * @param title media title
     */
    public void setTitle(String title) {
        nativeSetTitle(getHandle(), title);
    }
    private static native void nativeSetTitle(long handle, String title);

    /**
     * Gets the type of media.
     *
     * @return media type
     */
    public CorePopupMediaType getType() {
        return CorePopupMediaType.fromValue(nativeGetType(getHandle()));
    }
    private static native int nativeGetType(long handle);

    /**
     * Sets the type of media.
     *
     * @param type media type
     */
    public void setType(CorePopupMediaType type) {
        // A null type throws NullPointerException here, before any native call.
        nativeSetType(getHandle(), type.getValue());
    }
    private static native void nativeSetType(long handle, int type);

    /**
     * Gets the specific values for the media.
     *
     * @return media specific values
     */
    public CorePopupMediaValue getValue() {
        // Each call returns a new wrapper that owns the handle returned for that call; a zero
        // handle gives null.
        return CorePopupMediaValue.createCorePopupMediaValueFromHandle(nativeGetValue(getHandle()));
    }
    private static native long nativeGetValue(long handle);

    /**
     * Sets the specific values for the media.
     *
     * @param value media specific values
     */
    public void setValue(CorePopupMediaValue value) {
        // A null value is passed to the native side as a zero handle.
        nativeSetValue(getHandle(), (value != null) ? value.getHandle() : 0);
    }
    private static native void nativeSetValue(long handle, long value);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // The exception is logged instead of rethrown, so super.finalize still runs.
            System.err.println("Error - exception thrown in finalizer of CorePopupMedia.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /**
     * Disposes of the underlying Core instance.
     */
    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets only the first of dispose and finalize reach nativeDestroy, even
        // across threads.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed after the destroy, so later getHandle calls return 0 instead of a freed
            // handle.
            mHandle = 0;
        }
    }

    // native method to create the state of a CorePopupMedia
    private static native long nativeCreate();
}
