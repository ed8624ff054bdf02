package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper that owns native map item metadata: text fields, tags and a thumbnail. The public
 * constructor creates an empty native object.
 */
public class CoreOfflineMapItemInfo {

    /**
     * A zero handle gives null. Because the public constructor allocates, adopting a handle first
     * destroys that fresh native object.
     */
    public static CoreOfflineMapItemInfo fromHandle(long offline_map_item_info) {
        CoreOfflineMapItemInfo result = null;
        if (offline_map_item_info != 0) {
            result = new CoreOfflineMapItemInfo();

            // release the native object the constructor created before adopting the handle
            if (result.nativeHandle != 0) {
                nativeDestroy(result.nativeHandle);
            }
            result.nativeHandle = offline_map_item_info;
        }
        return result;
    }

    static {
        // Initializes the runtime environment before the first native call from this class.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected long nativeHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    public CoreOfflineMapItemInfo() {
        nativeHandle = nativeCreate();
    }

    public long getHandle() {
        return nativeHandle;
    }

    /**
     * If not none, this property contains the access information of the map item.
     */
    public String getAccessInformation() {

        // Every text getter follows this pattern: native code returns UTF-8 bytes, and a null
        // array gives a null String. A null result therefore means the field is unset, not that it
        // is empty.
        String ns_result = null;
        byte[] u8_bytes = nativeGetAccessInformation(getHandle());
        if (u8_bytes != null) {
            try {
                ns_result = new String(u8_bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every JVM must provide, so this is not expected. The failure
                // is rethrown unchecked with the original cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return ns_result;

    }

    /**
     * If not none, this property contains the access information of the map item.
     */
    public void setAccessInformation(String access_information) {

        // Every text setter hands the Java String straight to native code. Conversion to UTF-8
        // happens on the native side.
        nativeSetAccessInformation(getHandle(), access_information);

    }

    /**
     * If not None, this property provides more details of the map item.
     */
    public String getDescription() {

        String ns_result = null;
        byte[] u8_bytes = nativeGetDescription(getHandle());
        if (u8_bytes != null) {
            try {
                ns_result = new String(u8_bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return ns_result;

    }

    /**
     * If not None, this property provides more details of the map item.
     */
    public void setDescription(String description) {

        nativeSetDescription(getHandle(), description);

    }

    /**
     * If not None, this property contains a snippet description of the map item.
     */
    public String getSnippet() {

        String ns_result = null;
        byte[] u8_bytes = nativeGetSnippet(getHandle());
        if (u8_bytes != null) {
            try {
                ns_result = new String(u8_bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return ns_result;

    }

    /**
     * If not None, this property contains a snippet description of the map item.
     */
    public void setSnippet(String snippet) {

        nativeSetSnippet(getHandle(), snippet);

    }

    /**
     * The tags of the map item.
     */
    public CoreVector getTags() {
        // Tags come back as a native vector handle wrapped on each call, not as a Java list.
        return CoreVector.fromHandle(nativeGetTags(getHandle()));
    }

    /**
     * If not None, this property contains the terms of use of the map item.
     */
    public String getTermsOfUse() {

        String ns_result = null;
        byte[] u8_bytes = nativeGetTermsOfUse(getHandle());
        if (u8_bytes != null) {
            try {
                ns_result = new String(u8_bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return ns_result;

    }

    /**
     * If not None, this property contains the terms of use of the map item.
     */
    public void setTermsOfUse(String terms_of_use) {

        nativeSetTermsOfUse(getHandle(), terms_of_use);

    }

    /**
     * The thumbnail image of the map item.
     */
    public CoreImage getThumbnail() {
        return CoreImage.fromHandle(nativeGetThumbnail(getHandle()));
    }

    /**
     * The thumbnail image of the map item.
     */
    public void setThumbnail(CoreImage thumbnail) {
        // A null thumbnail is passed as handle 0.
        nativeSetThumbnail(getHandle(), thumbnail != null ? thumbnail.getHandle() : 0);
    }

    /**
     * The title of the map item.
     */
    public String getTitle() {

        String ns_result = null;
        byte[] u8_bytes = nativeGetTitle(getHandle());
        if (u8_bytes != null) {
            try {
                ns_result = new String(u8_bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }

        return ns_result;

    }

    /**
     * The title of the map item.
     */
    public void setTitle(String title) {

        nativeSetTitle(getHandle(), title);

    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from dispose are only printed, so finalization always reaches
            // super.finalize.
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreOfflineMapItemInfo.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first call destroys the native object, and nativeHandle is then left at 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            nativeHandle = 0;
        }
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long native_handle);

    private static native byte[] nativeGetAccessInformation(long native_handle);

    private static native byte[] nativeGetDescription(long native_handle);

    private static native byte[] nativeGetSnippet(long native_handle);

    private static native long nativeGetTags(long native_handle);

    private static native byte[] nativeGetTermsOfUse(long native_handle);

    private static native long nativeGetThumbnail(long native_handle);

    private static native byte[] nativeGetTitle(long native_handle);

    private static native void nativeSetAccessInformation(long native_handle, String n_s_access_information);

    private static native void nativeSetDescription(long native_handle, String n_s_description);

    private static native void nativeSetSnippet(long native_handle, String n_s_snippet);

    private static native void nativeSetTermsOfUse(long native_handle, String n_s_terms_of_use);

    private static native void nativeSetThumbnail(long native_handle, long thumbnail);

    private static native void nativeSetTitle(long native_handle, String n_s_title);


}
