/*
 * Wraps a native object exposing five string values: creation date field, creator field, edit date
 * field, editor field and realm. Each getter fetches its value from native code as a byte array
 * and decodes it in Java as UTF-8, passing a null array through as a null String. Finalization
 * calls dispose, which destroys the native object once and zeroes the handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditFieldsInfo {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    /**
     * A handle of 0 yields null; any other handle yields a new wrapper that destroys that handle
     * when finalized.
     */
    public static CoreEditFieldsInfo fromNativeHandle(long nativeHandle) {
        CoreEditFieldsInfo wrapper = null;
        if (nativeHandle != 0) {
            wrapper = new CoreEditFieldsInfo();
            wrapper.nativeHandle = nativeHandle;
        }
        return wrapper;
    }

    protected CoreEditFieldsInfo() {
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * The native call returns raw bytes, and Java turns them into a String as UTF-8, so a
     * multi-byte sequence for a non-ASCII letter becomes a single character.
     */
    public String getCreationDateField() {
        byte[] byteArray;
        byteArray = nativeGetCreationDateField(getNativeHandle());
		String retVal = null;
		// A null array is returned as a null String rather than raising an error, so callers must
		// allow for null.
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// The checked UnsupportedEncodingException is rethrown as an
				// ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE code and the original
				// exception as cause.
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return retVal;
    }
    private static native byte[] nativeGetCreationDateField(long nativeHandle);

    public String getCreatorField() {
        byte[] byteArray;
        byteArray = nativeGetCreatorField(getNativeHandle());
		String retVal = null;
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return retVal;
    }
    private static native byte[] nativeGetCreatorField(long nativeHandle);

    public String getEditDateField() {
        byte[] byteArray;
        byteArray = nativeGetEditDateField(getNativeHandle());
		String retVal = null;
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return retVal;
    }
    private static native byte[] nativeGetEditDateField(long nativeHandle);

    public String getEditorField() {
        byte[] byteArray;
        byteArray = nativeGetEditorField(getNativeHandle());
		String retVal = null;
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return retVal;
    }
    private static native byte[] nativeGetEditorField(long nativeHandle);

    /**
     * Same bytes-to-UTF-8 path as the four getters above.
     */
    public String getRealm() {
        byte[] byteArray;
        byteArray = nativeGetRealm(getNativeHandle());
		String retVal = null;
		if (byteArray != null) {
			try {
				retVal = new String(byteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return retVal;
    }
    private static native byte[] nativeGetRealm(long nativeHandle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreEditFieldsInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // compareAndSet lets one caller through and sends the others back at once, so
        // nativeDestroy runs at most once.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            // Zeroed after destruction so a disposed wrapper reports handle 0.
            nativeHandle = 0;
        }
    }

    private static native void nativeDestroy(long nativeHandle);

}
