/*
 * Extends CoreRequest with a file-path getter and the teardown of a pause-request callback. The
 * callback is a native handle paired with a weakly held ActionListener, and onPauseRequest
 * forwards to that listener only while it is still reachable. Both dispose and finalize detach the
 * callback first, guarded so this happens once, and then hand on to the superclass.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreFileRequest extends CoreRequest
{


    /**
     * Guards only the callback teardown in this class, so it runs once across dispose and
     * finalize.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean();

    private long mPauseRequestCallbackHandle;

    /**
     * Held weakly, so storing a listener here does not keep it reachable; once the listener is
     * collected, pause notifications are dropped.
     */
    private WeakReference<ActionListener> mPauseRequestCallbackListener;

    /**
     * A 0 handle gives null. Otherwise any handle the constructor chain set is destroyed before
     * the given one is adopted.
     */
    public static CoreFileRequest fromHandle(long handle) {
        CoreFileRequest item = null;
        if (handle != 0) {
            item = new CoreFileRequest();
            if (item.handle != 0) {
                nativeDestroy(item.handle);
            }
            item.handle = handle;
        }
        return item;
    }

    private CoreFileRequest() {
    }

    public String getFilePath() {
        String result = null;
        byte[] resultBytes = nativeGetFilePath(getHandle());
        if (resultBytes != null) {
            try {
                result = new String(resultBytes, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return result;
    }

    // Notifies the registered pause listener, if it is still reachable.
    protected void onPauseRequest() {
        ActionListener listener = (mPauseRequestCallbackListener != null) ? mPauseRequestCallbackListener.get() : null;
        if (listener != null) {
            listener.onActionComplete();
        }
    }


    @Override
    protected void finalize() throws Throwable {
        try {
            unregisterCancelCallback();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreFileRequest.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }


    }

    /**
     * Detaches the callback before super.dispose runs, so the base request is not yet disposed at
     * that point; the finally block makes sure super.dispose still runs if the teardown throws.
     */
    @Override
    public void dispose() {

        try {
            unregisterCancelCallback();
        } finally {
            super.dispose();
        }
    }

  private void unregisterCancelCallback() {
        if (mDisposed.compareAndSet(false, true)) {
            destroyCancelCallback();
        }
    }

    private void destroyCancelCallback() {
        destroyPauseRequestCallback();
    }

    /**
     * Setting the handle to 0 and clearing the listener turns a repeat call into a no-op.
     */
    private void destroyPauseRequestCallback() {
        if (mPauseRequestCallbackHandle != 0) {
            nativeDestroyFileRequestPauseRequestCallback(handle, mPauseRequestCallbackHandle);
            mPauseRequestCallbackHandle = 0;
            mPauseRequestCallbackListener = null;
        }
    }
    private static native byte[] nativeGetFilePath(long handle);

    private static native void nativeDestroyFileRequestPauseRequestCallback(long handle, long listenerHandle);
}
