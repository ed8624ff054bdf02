package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Used to store expressions which allow users to calculate field values before displaying them in a popup. Expressions
 * are written in Arcade, a lightweight, portable expression language.
 */
public class CorePopupExpression implements HasInstanceId {

    static {
        // Ensures the runtime environment is initialized before any native method of this class
        // runs.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Create a CorePopupExpression from a pre-existing handle.
     *
     * @return the instance of the CorePopupExpression for the handle
     */
    public static CorePopupExpression createCorePopupExpressionFromHandle(long handle) {
        CorePopupExpression result = null;
        if (handle != 0) {
            // The public constructor has already created a native expression. It is destroyed
            // here, before the adopted handle replaces it, so it does not leak.
            result = new CorePopupExpression();
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            // The wrapper now owns the handle and destroys it on dispose or finalization, so wrap
            // a given handle only once.
            result.mHandle = handle;
        }
        return result;
    }

    /**
     * Every instance built this way owns a freshly created native expression, released only by
     * dispose or finalization.
     */
    public CorePopupExpression() {
        mHandle = nativeCreate();
    }

    protected long mHandle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * volatile, so an id cached by one thread is visible to other threads without locking.
     */
    private volatile Long mInstanceId;

    /**
     * Gets the handle to the native CorePopupExpression instance
     *
     * @return long
     */
    public long getHandle() {
        return mHandle;
    }

    /**
     * Gets the expression code.
     *
     * @return expression code
     */
    public String getExpression() {
        String retVal = null;
        // A null array gives a null result rather than an empty string. The UTF-8 catch below is
        // not expected to run, since every Java platform supports UTF-8.
        byte[] byteArray = nativeGetExpression(getHandle());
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
    private static native byte[] nativeGetExpression(long handle);

    /**
     * Sets the expression code.
     *
     * @param expression expression code
     */
    public void setExpression(String expression) {
        nativeSetExpression(getHandle(), expression);
    }
    private static native void nativeSetExpression(long handle, String expression);

    /**
     * Gets an identifier used to assign a unique reference to an object instance. The native id is fetched once and
     * cached.
     *
     * @return <code>Long</code>
     */
    @Override
    public Long getInstanceId() {
        // Two threads can both see null on first use and both fetch the id; the later write is
        // kept. The cached id survives dispose, so it can still be returned after the handle is
        // zeroed.
        if (mInstanceId == null) {
            mInstanceId = new Long(nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }
    private static native long nativeGetInstanceId(long handle);

    /**
     * Gets the unique expression identifier.
     *
     * @return name
     */
    public String getName() {
        String retVal = null;
        byte[] byteArray = nativeGetName(getHandle());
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
    private static native byte[] nativeGetName(long handle);

    /**
     * Sets the  unique expression identifier.
     *
     * @param name name
     */
    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }
    private static native void nativeSetName(long handle, String name);

    /**
     * Gets the data type returned by expression.
     *
     * @return return type
     */
    public PopupExpressionReturnType getReturnType() {
        return PopupExpressionReturnType.fromValue(nativeGetReturnType(getHandle()));
    }
    private static native int nativeGetReturnType(long handle);

    /**
     * Sets the data type returned by expression.
     *
     * @param return_type return type
     */
    public void setReturnType(PopupExpressionReturnType return_type) {
        // A null return_type throws NullPointerException here, before any native call.
        nativeSetReturnType(getHandle(), return_type.getValue());
    }
    private static native void nativeSetReturnType(long handle, int return_type);

    /**
     * Gets a readable name for the expression.
     *
     * @return popup expression title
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
     * Sets a readable name for the expression.
     *
     * @param title popup expression title
     */
    public void setTitle(String title) {
        nativeSetTitle(getHandle(), title);
    }
    private static native void nativeSetTitle(long handle, String title);

    /**
     * Check if this CorePopupExpression is equivalent to another instance of a
     * CorePopupExpression. A <code>null</code> argument is passed to the native side as a zero handle.
     *
     * @return true if equal, otherwise false
     */
    public boolean equals(CorePopupExpression other) {
        return nativeEquals(getHandle(), (other != null) ? other.getHandle() : 0);
    }
    private static native boolean nativeEquals(long handle, long other);

    /**
     * A hash code for this CorePopupExpression. CorePopupExpressions that are
     * considered equivalent by equals have the same hash code.
     *
     * @return hash code
     */
    public long hash() {
        return nativeHash(getHandle());
    }
    private static native long nativeHash(long handle);

    /**
     * {@inheritDoc}
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopupExpression.\n" + e.getMessage());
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
        // Only the first caller, dispose or finalize, reaches nativeDestroy, even when both run on
        // different threads.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed after the destroy, so later getHandle calls return 0 instead of a freed
            // handle.
            mHandle = 0;
        }
    }

    // these are native methods to create and destroy the state of a CorePopupExpression
    protected static native void nativeDestroy(long handle);
    private static native long nativeCreate();
}
