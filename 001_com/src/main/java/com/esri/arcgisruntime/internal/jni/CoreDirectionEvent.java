/*
 * Read-only wrapper for a native direction event that exposes its estimated arrival time and
 * shift, messages, text and point geometry. Each getter sends the owned handle to a static native
 * method and wraps any returned handle in a new CoreDateTime, CoreArray or CorePoint. The handle
 * is released once, from the finalizer, because dispose() is private and no close() is offered.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionEvent {

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    //region Static methods
    public static CoreDirectionEvent fromHandle(long nativeHandle) {
        CoreDirectionEvent result = null;

        // A zero handle returns null; otherwise a new wrapper takes over the nonzero handle.
        if (nativeHandle != 0) {
            result = new CoreDirectionEvent();

            // Make sure, to destroy the handle first, if there is an existing one
            // Otherwise we will have a memory leak!
            if(result.handle != 0){
                nativeDestroy(result.handle);
            }

            result.handle = nativeHandle;
        }

        return result;
    }

    protected static native void nativeDestroy(long handle);
    //endregion

    protected CoreDirectionEvent() { }

    //region Member variables
    protected long handle;

    public long getHandle() {
        return handle;
    }
    //endregion

    //region Properties
    public CoreDateTime getEstimatedArrivalTime() {
        // CoreDateTime.fromHandle returns null for a zero handle. Otherwise it returns a new
        // CoreDateTime that destroys that handle on close() or finalization.
        return CoreDateTime.fromHandle(nativeGetEstimatedArrivalTime(getHandle()));
    }

    public double getEstimatedArrivalTimeShift() {
        return nativeGetEstimatedArrivalTimeShift(getHandle());
    }

    /**
     * The messages come back as a new CoreArray wrapper around the native array handle.
     */
    public CoreArray getEventMessages() { return CoreArray.fromHandle(nativeGetEventMessages(getHandle())); }

    public String getEventText() {
        String result = null;

        // The event text arrives as UTF-8 bytes, and null bytes give a null string.
        byte[] unsafe = nativeGetEventText(getHandle());
        if(unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            }
            catch(UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    public CorePoint getGeometry() {
        return CorePoint.fromHandle(nativeGetGeometry(getHandle()));
    }
    //endregion

    //region native methods
    private static native long nativeGetEstimatedArrivalTime(long handle);
    private static native double nativeGetEstimatedArrivalTimeShift(long handle);
    private static native long nativeGetEventMessages(long handle);
    private static native byte[] nativeGetEventText(long handle);
    private static native long nativeGetGeometry(long handle);
    //endregion

    //region Dispose/Finalize
    @Override
    protected void finalize() throws Throwable {
        try {
          dispose();
        } catch (Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreDirectionEvent.\n" + e.getMessage());
          e.printStackTrace();
        } finally {
          super.finalize();
        }
    }

    // Once dispose is called, resources are released and handle is set invalid
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void dispose() {
        // The AtomicBoolean lets the release happen only once, after which handle is zeroed.
        if (mDisposed.compareAndSet(false, true))
        {
            if(getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
    //endregion
}
