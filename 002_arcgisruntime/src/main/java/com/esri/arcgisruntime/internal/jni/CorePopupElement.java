package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Represents an element in a popup. A popup allows users to read and write information to elements of the popup. The
 * content of the element can either be in the form of text, an image, or any other rich media that is supported by the
 * popup.
 */
public class CorePopupElement implements CoreJSONSerializable {

    static {
        // Runs when the class is first initialized, so the runtime environment is set up before
        // any native method of this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns a platform-dependent instance of a CorePopupElement that corresponds
     * to the provided handle.
     *
     * @param handle handle to the native instance
     * @return CorePopupElement instance
     */
    public static CorePopupElement createFromHandle(long handle) {
        // A zero handle yields null instead of a wrapper. Any other handle yields the subclass
        // chosen by the native type, never a plain CorePopupElement.
        CorePopupElement result = null;
        if (handle != 0) {
            // fromValue throws UnsupportedOperationException for a code with no
            // CorePopupElementType constant, so such a handle fails here before the switch is
            // reached.
            CorePopupElementType type = CorePopupElementType.fromValue(nativeGetObjectType(handle));
            switch (type) {
                case ATTACHMENTSPOPUPELEMENT:
                    result = CoreAttachmentsPopupElement.createCoreAttachmentsPopupElementFromHandle(handle);
                    break;

                case EXPRESSIONPOPUPELEMENT:
                    result = CoreExpressionPopupElement.createCoreExpressionPopupElementFromHandle(handle);
                    break;

                case FIELDSPOPUPELEMENT:
                    result = CoreFieldsPopupElement.createCoreFieldsPopupElementFromHandle(handle);
                    break;

                case MEDIAPOPUPELEMENT:
                    result = CoreMediaPopupElement.createCoreMediaPopupElementFromHandle(handle);
                    break;

                case TEXTPOPUPELEMENT:
                    result = CoreTextPopupElement.createCoreTextPopupElementFromHandle(handle);
                    break;

                // UNKNOWN has no wrapper subclass, so it lands here and throws. A constant added
                // to the enum also lands here until it gets its own case.
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " +
                            type.toString());
            }
        }
        return result;
    }

    /**
     * Create a CorePopupElement from a pre-existing handle.
     *
     * @return the instance of the CorePopupElement for the handle
     */
    public static CorePopupElement createCorePopupElementFromHandle(long handle) {
        CorePopupElement result = null;
        if (handle != 0) {
            // The protected constructor allocates no native instance, so mHandle is still 0 and
            // nothing is destroyed. The check keeps the same shape as the classes whose
            // constructors do allocate.
            result = new CorePopupElement();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            // From here on, this wrapper owns the handle and destroys it on dispose or
            // finalization. Wrap a given handle only once, or it is destroyed more than once.
            result.mHandle = handle;
        }
        return result;
    }

    protected CorePopupElement() {
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Gets the handle to the native CorePopupElement instance
     *
     * @return long
     */
    public long getHandle() {
        return mHandle;
    }

    protected static native void nativeDestroy(long handle);

    /**
     * Returns the type of this object as reported by the native instance.
     *
     * @return the popup element type
     */
    public CorePopupElementType getObjectType() {
        return CorePopupElementType.fromValue(nativeGetObjectType(getHandle()));
    }
    private static native int nativeGetObjectType(long handle);

    /**
     * Unknown data to round trip through serialization, intended for internal use if data is encountered that cannot
     * be parsed.
     *
     * @return dictionary of unknown JSON data that was parsed into this object
     */
    @Override
    public CoreDictionary getUnknownJSON() {
        return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
    }
    private static native long nativeGetUnknownJSON(long handle);

    /**
     * Partially supported CoreJSON data in this object.
     *
     * @return a dictionary of partially supported CoreJSON data that was parsed into this object
     */
    @Override
    public CoreDictionary getUnsupportedJSON() {
        return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
    }
    private static native long nativeGetUnsupportedJSON(long handle);

    /**
     * Create an instance of CorePopupElement from a JSON string.
     * @param JSON the JSON string
     * @return the instance of the CorePopupElement created from the JSON string
     */
    public static CorePopupElement fromJSON(String JSON) {
        // The parsed handle goes through createFromHandle, so the caller gets the subclass for the
        // element's type, or null for a zero handle.
        return createFromHandle(nativeFromJSON(JSON));
    }
    private static native long nativeFromJSON(String JSON);

    /**
     * Get the JSON representation of the CorePopupElement as a string.
     * @return the JSON string for this object
     */
    @Override
    public String toJSON() {
        String retVal = null;
        // A null array from the native side gives a null result, not an empty string.
        byte[] byteArray = nativeToJSON(getHandle());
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
    private static native byte[] nativeToJSON(long handle);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupElement.\n" + e.getMessage());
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
        // compareAndSet lets only the first of dispose and finalize reach nativeDestroy, even when
        // both run at once on different threads.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed after the destroy, so later getHandle calls return 0 instead of a freed
            // handle.
            mHandle = 0;
        }
    }
}
