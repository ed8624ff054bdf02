/*
 * Wraps a native polygon barrier: a polygon with a name, a barrier type and scale factors for
 * named costs, all kept on the native side. Each is reached by passing the stored handle to static
 * native calls. fromHandle adopts an existing handle, the public constructor creates one from a
 * polygon, and copy clones it into a second, independent wrapper. The wrapper owns the native
 * object and frees it once, from finalize through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePolygonBarrier {
    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        // Class initialization triggers runtime setup before any native method here is reached.
        ArcGISRuntimeEnvironment.initialize();
    }

    /***
     * Construct CorePolygonBarrier from an existing handle.
     */
    public static CorePolygonBarrier fromHandle(long handle) {
        CorePolygonBarrier ret = null;
        if (handle != 0) {
            ret = new CorePolygonBarrier();
            if (ret.handle != 0) nativeDestroy(ret.handle);
            ret.handle = handle;
        }
        return ret;
    }

    protected CorePolygonBarrier() {
    }

    public CorePolygonBarrier(CorePolygon polygon) {
        // Passing null sends handle 0 to native code.
        this.handle = nativeCreateWithPolygon(
                          polygon != null ? polygon.getHandle() : 0
                      );
    }

    public long getHandle() { return handle; }

    public CorePolygon getGeometry() {
        // Returns a fresh CorePolygon for the handle the native side hands back, or null when that
        // handle is 0.
        return CorePolygon.fromHandle(nativeGetGeometry(getHandle()));
    }

    public String getName() {
        String ret = null;
        byte[] data_str = nativeGetName(getHandle());
        if (data_str != null) {
            try {
                // Native code returns UTF-8 bytes; null bytes give a null name.
                ret = new String(data_str, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Wraps the checked exception in an unchecked ArcGISRuntimeException carrying the
                // user-defined failure code and the original cause.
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
        // barrierType must be non-null, since getValue is called on it before the native call.
        nativeSetType(getHandle(), barrierType.getValue());
    }

    public CorePolygonBarrier copy() {
        return CorePolygonBarrier.fromHandle(nativeClone(getHandle()));
    }

    public double getScaleFactorForCost(String name) {
        return nativeGetScaleFactorForCost(getHandle(), name);
    }

    public void setScaleFactorForCost(String name, double scaleFactor) {
        nativeSetScaleFactorForCost(getHandle(), name, scaleFactor);
    }

    @Override
    protected void finalize() throws Throwable {
        try { dispose(); } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePolygonBarrier.\n" + e.getMessage());
            e.printStackTrace();
        } finally { super.finalize(); }
    }

    private void dispose() {
        // Only the first call that flips the flag destroys the native object, and the handle is
        // then set to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) nativeDestroy(getHandle());
            handle = 0;
        }
    }
    private static native long nativeClone(long handle);
    private static native long nativeCreateWithPolygon(long polygon);
    protected static native void nativeDestroy(long handle);
    private static native long nativeGetGeometry(long handle);
    private static native byte[] nativeGetName(long handle);
    private static native double nativeGetScaleFactorForCost(long handle, String name);
    private static native int nativeGetType(long handle);
    private static native void nativeSetName(long handle, String name);
    private static native void nativeSetScaleFactorForCost(long handle, String name, double scaleFactor);
    private static native void nativeSetType(long handle, int barrierType);


    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so the clone is a separate native object, and it is null if the
        // native clone gives handle 0.
        return copy();
    }
}
