/*
 * Wraps a native point barrier: a point with a name, barrier type, curb approach, location status
 * and per-name added costs, each read or written by a native call on the stored handle. Enum
 * values cross as ints via getValue and fromValue, and names come back as UTF-8 bytes. The wrapper
 * owns its handle; finalize calls dispose, which destroys the native object once and zeroes the
 * handle. Because of that ownership, copy and clone make a new native object rather than sharing
 * one.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePointBarrier {
    protected long handle;
    /**
     * Guards dispose so the native object is destroyed at most once, even if dispose is reached
     * from more than one thread.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Runs on class initialization, so the runtime is set up before any native method of this
        // class can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /***
     * Construct CorePointBarrier from an existing handle.
     */
    public static CorePointBarrier fromHandle(long handle) {
        CorePointBarrier ret = null;
        if (handle != 0) {
            ret = new CorePointBarrier();
            if (ret.handle != 0) nativeDestroy(ret.handle);
            ret.handle = handle;
        }
        return ret;
    }

    protected CorePointBarrier() {
    }

    public CorePointBarrier(CorePoint point) {
        // A null point is passed to native code as handle 0.
        this.handle = nativeCreateWithPoint(
                          point != null ? point.getHandle() : 0
                      );
    }

    public long getHandle() { return handle; }

    public CurbApproach getCurbApproach() {
        return CurbApproach.fromValue(nativeGetCurbApproach(getHandle()));
    }

    public void setCurbApproach(CurbApproach curbApproach) {
        // curbApproach must not be null, because its int value is read before the native call.
        nativeSetCurbApproach(getHandle(), curbApproach.getValue());
    }

    public CorePoint getGeometry() {
        // Each call wraps the returned handle in a new CorePoint; a 0 handle gives null.
        return CorePoint.fromHandle(nativeGetGeometry(getHandle()));
    }

    public NetworkLocationStatus getLocationStatus() {
        return NetworkLocationStatus.fromValue(nativeGetLocationStatus(getHandle()));
    }

    public String getName() {
        String ret = null;
        byte[] data_str = nativeGetName(getHandle());
        // A null byte array from native code yields a null name rather than an empty string.
        if (data_str != null) {
            try {
                ret = new String(data_str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The checked encoding exception is rethrown as an unchecked
                // ArcGISRuntimeException with the user-defined failure code, keeping the original
                // as its cause.
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    public void setName(String name) {
        nativeSetName(getHandle(), name);
    }

    public BarrierType2 getType() {
        return BarrierType2.fromValue(nativeGetType(getHandle()));
    }

    public void setType(BarrierType2 barrierType) {
        nativeSetType(getHandle(), barrierType.getValue());
    }

    public CorePointBarrier copy() {
        return CorePointBarrier.fromHandle(nativeClone(getHandle()));
    }

    public double getAddedCost(String name) {
        return nativeGetAddedCost(getHandle(), name);
    }

    public void setAddedCost(String name, double addedCost) {
        nativeSetAddedCost(getHandle(), name, addedCost);
    }

    @Override
    protected void finalize() throws Throwable {
        try { dispose(); } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePointBarrier.\n" + e.getMessage());
            e.printStackTrace();
        } finally { super.finalize(); }
    }

    private void dispose() {
        // compareAndSet lets only the first caller through; later calls skip both the destroy and
        // the reset.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            handle = 0;
        }
    }
    private static native long nativeClone(long handle);
    private static native long nativeCreateWithPoint(long point);
    protected static native void nativeDestroy(long handle);
    private static native double nativeGetAddedCost(long handle, String name);
    private static native int nativeGetCurbApproach(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native int nativeGetLocationStatus(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native int nativeGetType(long handle);
    private static native void nativeSetAddedCost(long handle, String name, double addedCost);
    private static native void nativeSetCurbApproach(long handle, int curbApproach);
    private static native void nativeSetName(long handle, String name);
    private static native void nativeSetType(long handle, int barrierType);


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Returns an independent native copy via copy() and never calls super.clone; the result is
        // null if the native clone returns handle 0.
        return copy();
    }
}
