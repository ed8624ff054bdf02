/*
 * Extends CoreItem with data for an item stored locally: the original portal item ID and the path
 * as UTF-8 strings, the item type, and an asynchronous task that updates item properties. Each
 * read passes the inherited handle to a static native getter.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreLocalItem extends CoreItem {

    /**
     * Returns null for handle 0. Otherwise it returns a CoreLocalItem that adopts the handle. The
     * constructor is private, so this is how instances are made.
     */
    public static CoreLocalItem fromLocalItemHandle(long handle) {
        CoreLocalItem result = null;
        if (handle != 0) {
            result = new CoreLocalItem();
            if (result.handle != 0) {
                CoreLocalItem.nativeDestroy(result.handle);
            }
            result.handle = handle;
        }
        return result;
    }

    private CoreLocalItem() {
        super();
    }

    public String getOriginalPortalItemId() {
        String result = null;
        // Null bytes from native code give a null ID; any other bytes are decoded as UTF-8.
        byte[] bytes = CoreLocalItem.nativeGetOriginalPortalItemID(getHandle());
        if (bytes != null) {
            try {
                result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public String getPath() {
        String result = null;
        byte[] bytes = CoreLocalItem.nativeGetPath(getHandle());
        if (bytes != null) {
            try {
                result = new String(bytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public LocalItemType getType() {
        // The native int is mapped to LocalItemType through fromValue.
        return LocalItemType.fromValue(CoreLocalItem.nativeGetType(getHandle()));
    }

    public CoreTask updateItemPropertiesAsync() {
        // Starts the native update and returns its task wrapper; the outcome is reported through
        // that task, not by this call.
        return CoreTask.fromPointer(CoreLocalItem.nativeUpdateItemPropertiesAsync(getHandle()));
    }

    private static native byte[] nativeGetOriginalPortalItemID(long handle);

    private static native byte[] nativeGetPath(long handle);

    private static native int nativeGetType(long handle);

    private static native long nativeUpdateItemPropertiesAsync(long handle);
}
