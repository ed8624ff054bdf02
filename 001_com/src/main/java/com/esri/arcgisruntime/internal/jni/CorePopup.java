/*
 * Wraps a native popup tied to a geo element and a popup definition. It exposes the element,
 * definition, symbol and title, and turns fields or template text into display strings. Handles
 * come from the constructor, from fromGeoElement with only an element, or are adopted through
 * fromHandle. Strings return as UTF-8 byte arrays decoded here, with null bytes giving null. The
 * wrapper owns its native object and destroys it once, from finalize through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopup {
    protected long handle;
    /**
     * Ensures the native popup is destroyed at most once, even if dispose runs on more than one
     * thread.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Class initialization sets up the runtime before any native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /***
     * Construct CorePopup from an existing handle.
     */
    public static CorePopup fromHandle(long handle) {
        CorePopup ret = null;
        if (handle != 0) {
            ret = new CorePopup();
            if (ret.handle != 0) nativeDestroy(ret.handle);
            ret.handle = handle;
        }
        return ret;
    }

    protected CorePopup() {
    }

    public CorePopup(CoreElement geo_element, CorePopupDefinition popup_definition) {
        // Either argument may be null; it is sent as handle 0.
        this.handle = nativeCreateWithGeoElement(
                          geo_element != null ? geo_element.getHandle() : 0,
                          popup_definition != null ? popup_definition.getHandle() : 0
                      );
    }

    public long getHandle() { return handle; }

    public CoreElement getGeoElement() {
        // Each getter passes the returned handle to that type's factory on every call rather than
        // keeping a wrapper.
        return CoreElement.fromHandle(nativeGetGeoElement(getHandle()));
    }

    public CorePopupDefinition getPopupDefinition() {
        return CorePopupDefinition.fromPointer(nativeGetPopupDefinition(getHandle()));
    }

    public CoreSymbol getSymbol() {
        return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
    }

    public String getTitle() {
        String ret = null;
        byte[] data_str = nativeGetTitle(getHandle());
        if (data_str != null) {
            try {
                ret = new String(data_str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }
    public static CorePopup fromGeoElement(CoreElement element) {
        // Only the element is given here, unlike the constructor; a null element goes as 0, and a
        // 0 result handle gives null.
        return CorePopup.fromHandle(nativeFromGeoElement(element != null ? element.getHandle() : 0));
    }

    public String getFormattedValue(CorePopupField field) {
        String ret = null;
        // A null field is passed as handle 0; the value is formatted on the native side and
        // decoded from UTF-8.
        byte[] data_str = nativeGetFormattedValue(getHandle(), (field != null) ? field.getHandle() : 0);
        if (data_str != null) {
            try {
                ret = new String(data_str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    public String substitute(String input) {
        String ret = null;
        // The input string is passed as is and the native result is decoded from UTF-8, so a null
        // result gives null.
        byte[] data_str = nativeSubstitute(getHandle(), input);
        if (data_str != null) {
            try {
                ret = new String(data_str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // An encoding failure becomes an unchecked ArcGISRuntimeException with the
                // user-defined failure code, keeping the cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    @Override
    protected void finalize() throws Throwable {
        // Exceptions from dispose are logged to standard error rather than thrown, and
        // super.finalize runs in every case.
        try { dispose(); } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopup.\n" + e.getMessage());
            e.printStackTrace();
        } finally { super.finalize(); }
    }

    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            handle = 0;
        }
    }
    private static native long nativeCreateWithGeoElement(long geo_element, long popup_definition);
    protected static native void nativeDestroy(long handle);
    private static native long nativeFromGeoElement(long element);
    private static native byte[] nativeGetFormattedValue(long ptr, long field);
    private static native long nativeGetGeoElement(long ptr);
    private static native long nativeGetPopupDefinition(long ptr);
    private static native long nativeGetSymbol(long ptr);
    private static native byte[] nativeGetTitle(long ptr);
    private static native byte[] nativeSubstitute(long ptr, String input);
}
