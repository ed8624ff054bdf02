/*
 * Holds per-layer settings in a native object reached through a long handle: a layer id, an
 * include-related flag, a query option, a use-geometry flag and a where clause. Four constructors
 * create the native object, either with nothing preset or with the layer id alone or together with
 * the include-related flag or a where clause. Each getter and setter passes the handle to a static
 * native call. copy and clone wrap a native clone, and finalize destroys the handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGenerateLayerOption
{

    static
    {
        // Runs once when the class is initialized, before any constructor can call native code.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Makes dispose destroy the native object at most once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean();

    protected long handle;

    /**
     * The public no-argument constructor allocates a native object, so fromHandle destroys it
     * before adopting the given handle; for example, copy() creates and drops one extra native
     * object. A 0 handle gives null.
     */
    public static CoreGenerateLayerOption fromHandle(long handle) {
        CoreGenerateLayerOption item = null;
        if (handle != 0) {
            item = new CoreGenerateLayerOption();
            if (item.handle != 0) {
                nativeDestroy(item.handle);
            }
            item.handle = handle;
        }
        return item;
    }

    public CoreGenerateLayerOption() {
        handle = nativeCreate();
    }

    public CoreGenerateLayerOption(long layerID) {
        handle = nativeCreateWithLayerId(layerID);
    }

    public CoreGenerateLayerOption(long layerID, boolean includeRelated) {
        handle = nativeCreateWithLayerIdIncludeRelated(layerID, includeRelated);
    }

    public CoreGenerateLayerOption(long layerID, String whereClause) {
        handle = nativeCreateWithLayerIdWhereClause(layerID, whereClause);
    }

    public long getHandle() {
        return handle;
    }

    public boolean isIncludeRelated() {
        return nativeGetIncludeRelated(getHandle());
    }

    public void  setIncludeRelated(boolean value) {
        nativeSetIncludeRelated(getHandle(), value);
    }

    /**
     * Layer ids are long on both the Java and native sides, so nothing is narrowed.
     */
    public long getLayerId() {
        return nativeGetLayerId(getHandle());
    }

    public void setLayerId(long value) {
         nativeSetLayerId(getHandle(), value);
    }

    public QueryOption getQueryOption() {
        return QueryOption.fromValue(nativeGetQueryOption(getHandle()));
    }

    /**
     * value must not be null, because getValue is called on it directly; it crosses to native code
     * as an integer code.
     */
    public void setQueryOption(QueryOption value) {
        nativeSetQueryOption(getHandle(), value.getValue());
    }

    public boolean isUseGeometry() {
        return nativeGetUseGeometry(getHandle());
    }

    public void setUseGeometry(boolean value) {
        nativeSetUseGeometry(getHandle(), value);
    }

    /**
     * Decodes the UTF-8 bytes from native code, and a null array gives a null clause.
     */
    public String getWhereClause() {
        String result = null;
        byte[] resultBytes = nativeGetWhereClause(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    public void setWhereClause(String value) {
        nativeSetWhereClause(getHandle(), value);
    }

    /**
     * nativeClone returns a separate native object, so changing the copy leaves the original
     * unchanged.
     */
    public CoreGenerateLayerOption copy() {
        return fromHandle(nativeClone(getHandle()));
    }

    /**
     * Any exception from dispose is logged and swallowed, so super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGenerateLayerOption.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }

    }

    /**
     * After the first call, handle is 0 and later calls do nothing.
     */
    private void dispose() {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    private static native boolean nativeGetIncludeRelated(long handle);

    private static native long nativeGetLayerId(long handle);

    private static native int nativeGetQueryOption(long handle);

    private static native boolean nativeGetUseGeometry(long handle);

    private static native byte[] nativeGetWhereClause(long handle);

    private static native void nativeSetIncludeRelated(long handle, boolean value);

    private static native void nativeSetLayerId(long handle, long value);

    private static native void nativeSetQueryOption(long handle, int value);

    private static native void nativeSetUseGeometry(long handle, boolean value);

    private static native void nativeSetWhereClause(long handle, String value);

    private static native long nativeCreate();

    private static native long nativeCreateWithLayerId(long layerID);

    private static native long nativeCreateWithLayerIdIncludeRelated(long layerID, boolean includeRelated);

    private static native long nativeCreateWithLayerIdWhereClause(long layerID, String whereClause);

    private static native long nativeClone(long handle);

    protected static native void nativeDestroy(long handle);

    /**
     * Returns copy() without calling super.clone, so the declared CloneNotSupportedException is
     * never thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
