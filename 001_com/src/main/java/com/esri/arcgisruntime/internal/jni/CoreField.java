/*
 * Wraps a native field definition reached through a long handle. Getters read alias, name, domain,
 * editability, type, length and nullability, and toJson serializes the field, each by passing the
 * handle to a static native call. Static factories build a field of a chosen kind from a name and
 * an alias (text also takes a length) or parse one from JSON, and each hands the returned handle
 * to fromHandle. The wrapper owns its handle and destroys it once, from finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreField
{

    /**
     * Runs once when the class is initialized, before any factory or getter can run.
     */
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Lets only the first call to dispose destroy the native field.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean();

    protected long handle;

    /**
     * A 0 handle gives null, so every create method and fromJson returns null when native code
     * returns 0. Otherwise the protected constructor leaves handle at 0, and the given handle is
     * adopted without any extra destroy.
     */
    public static CoreField fromHandle(long handle) {
        CoreField item = null;
        if (handle != 0) {
            item = new CoreField();
            if (item.handle != 0) {
                nativeDestroy(item.handle);
            }
            item.handle = handle;
        }
        return item;
    }

    protected CoreField() {
    }

    public long getHandle() {
        return handle;
    }

    /**
     * Converts the UTF-8 bytes from native code, and a null array gives a null alias; getName and
     * toJson follow the same decode-or-null steps.
     */
    public String getAlias() {
        String result = null;
        byte[] resultBytes = nativeGetAlias(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public CoreDomain getDomain() {
        return CoreDomain.fromHandle(nativeGetDomain(getHandle()));
    }

    public boolean isEditable() {
        return nativeGetEditable(getHandle());
    }

    /**
     * The type crosses from native code as an integer and is mapped to a constant by
     * FieldType.fromValue.
     */
    public FieldType getFieldType() {
        return FieldType.fromValue(nativeGetFieldType(getHandle()));
    }

    public int getLength() {
        return nativeGetLength(getHandle());
    }

    public String getName() {
        String result = null;
        byte[] resultBytes = nativeGetName(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public boolean isNullable() {
        return nativeGetNullable(getHandle());
    }

    public static CoreField createDate(String name, String alias) {
        return fromHandle(nativeCreateDate(name, alias));
    }

    public static CoreField createDouble(String name, String alias) {
        return fromHandle(nativeCreateDouble(name, alias));
    }

    public static CoreField createFloat(String name, String alias) {
        return fromHandle(nativeCreateFloat(name, alias));
    }

    public static CoreField createLongInt(String name, String alias) {
        return fromHandle(nativeCreateLongInt(name, alias));
    }

    public static CoreField createShortInt(String name, String alias) {
        return fromHandle(nativeCreateShortInt(name, alias));
    }

    /**
     * Only the text factory takes a length, and it is passed to native code unchanged.
     */
    public static CoreField createText(String name, String alias, int length) {
        return fromHandle(nativeCreateText(name, alias, length));
    }

    /**
     * The JSON string is parsed natively, and the result goes through fromHandle, so a 0 handle
     * from native code gives null.
     */
    public static CoreField fromJson(String value) {
        return fromHandle(nativeFromJSON(value));
    }

    public String toJson() {
        String result = null;
        byte[] resultBytes = nativeToJSON(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }



    /**
     * Any exception from dispose is logged and swallowed, so the finally block still reaches
     * super.finalize.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreField.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    /**
     * compareAndSet lets only the first caller destroy the handle; later calls do nothing, and
     * handle stays 0.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private static native long nativeCreateDate(String name, String alias);

    private static native long nativeCreateDouble(String name, String alias);

    private static native long nativeCreateFloat(String name, String alias);

    private static native long nativeCreateLongInt(String name, String alias);

    private static native long nativeCreateShortInt(String name, String alias);

    private static native long nativeCreateText(String name, String alias, int length);

    private static native byte[] nativeGetAlias(long handle);

    private static native long nativeGetDomain(long handle);

    private static native boolean nativeGetEditable(long handle);

    private static native int nativeGetFieldType(long handle);

    private static native int nativeGetLength(long handle);

    private static native byte[] nativeGetName(long handle);

    private static native boolean nativeGetNullable(long handle);

    private static native long nativeFromJSON(String value);

    private static native byte[] nativeToJSON(long handle);

    protected static native void nativeDestroy(long handle);
}
