/*
 * Wraps a native edit result, and fromNativeHandle picks the Java class from a type code that
 * native code reports: a plain CoreEditResult or a CoreFeatureEditResult. Getters expose whether
 * the edit completed with errors, the edit operation, an error object, a global id string and an
 * object id, each read from native code on every call. Finalization destroys the native object
 * once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreEditResult {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;

    /**
     * Asks native code for the object type before wrapping, so a handle of the feature kind comes
     * back as a CoreFeatureEditResult, which the assignment requires to be a subtype of this
     * class; a zero handle returns null with no native call.
     */
    public static CoreEditResult fromNativeHandle(long nativeHandle) {
        CoreEditResult wrapper = null;
        EditResultType objectType;
        if (nativeHandle != 0) {
            objectType = EditResultType.fromValue(nativeGetObjectType(nativeHandle));
            switch (objectType) {
            case EDITRESULT:
                wrapper = CoreEditResult.wrapEditResult(nativeHandle);
                break;
            case FEATUREEDITRESULT:
                wrapper = CoreFeatureEditResult.wrapFeatureEditResult(nativeHandle);
                break;
            // Any other type code throws UnsupportedOperationException naming that type, rather
            // than returning a wrapper of the wrong class.
            default:
            throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
        }
        }
        return wrapper;
    }

    /**
     * Wraps without asking for the type; fromNativeHandle calls it once the type check has chosen
     * EDITRESULT.
     */
    public static CoreEditResult wrapEditResult(long nativeHandle) {
        CoreEditResult wrapper = null;
        if (nativeHandle != 0) {
            wrapper = new CoreEditResult();
            wrapper.nativeHandle = nativeHandle;
        }
        return wrapper;
    }

    protected CoreEditResult() {
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    private static native int nativeGetObjectType(long nativeHandle);

    public boolean getCompletedWithErrors() {
        boolean retVal;
        retVal = nativeGetCompletedWithErrors(getNativeHandle());
        return retVal;
    }
    private static native boolean nativeGetCompletedWithErrors(long nativeHandle);

    public EditOperation getEditOperation() {
        EditOperation retVal;
        // The native int is turned into an EditOperation by EditOperation.fromValue.
        retVal = EditOperation.fromValue(nativeGetEditOperation(getNativeHandle()));
        return retVal;
    }
    private static native int nativeGetEditOperation(long nativeHandle);

    public CoreError getError() {
        CoreError retVal;
        // The native call returns an error handle, which CoreError.fromNativeHandle turns into the
        // Java object.
        retVal = CoreError.fromNativeHandle(nativeGetError(getNativeHandle()));
        return retVal;
    }
    private static native long nativeGetError(long nativeHandle);

    /**
     * Decoded from UTF-8 bytes; a null array from native code gives null.
     */
    public String getGlobalId() {
        byte[] byteArray;
        byteArray = nativeGetGlobalId(getNativeHandle());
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
    private static native byte[] nativeGetGlobalId(long nativeHandle);

    public long getObjectId() {
        long retVal;
        retVal = nativeGetObjectId(getNativeHandle());
        return retVal;
    }
    private static native long nativeGetObjectId(long nativeHandle);

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreEditResult.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first dispose gets past compareAndSet; it destroys a nonzero handle and then
        // zeroes it.
        if (mDisposed.compareAndSet(false, true)) {
            if (getNativeHandle() != 0) {
                nativeDestroy(getNativeHandle());
            }
            nativeHandle = 0;
        }
    }

    private static native void nativeDestroy(long nativeHandle);

}
