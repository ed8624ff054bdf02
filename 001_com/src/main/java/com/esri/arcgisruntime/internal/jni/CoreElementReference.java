/*
 * Wraps a native element reference by handle so that a CoreElement can be stored into it with
 * setValue. fromHandle adopts a nonzero handle, and the native object is destroyed once through
 * dispose, reached either early by release or later by finalize.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreElementReference {

    /**
     * Returns null for handle 0. Otherwise the new wrapper takes ownership of the given handle.
     */
    public static CoreElementReference fromHandle(long nativeHandle) 
    {
        CoreElementReference ret = null;
        if (nativeHandle != 0) {
            ret = new CoreElementReference();
            if (ret.handle != 0) {
                nativeDestroy(ret.handle);
            }
            ret.handle = nativeHandle;
        }
        return ret;
    }    
    
    protected CoreElementReference() 
    {
    }

    protected long handle;
    public long getHandle() { return handle; }
    
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    
    //Sets the value of this reference.
    public void setValue(CoreElement value)
    {
        // A null element is sent to the native side as handle 0.
        nativeSetValue(getHandle(), value != null ? value.getHandle() : 0);
    }
        
    @Override
    protected void finalize() throws Throwable 
    {
        try {

            dispose();

        } catch (Exception e) {

            System.err.println("Error - exception thrown in finalizer of CoreElementReference.\n" + e.getMessage());
            e.printStackTrace();

        } finally {
            super.finalize();
        }
    }

    /**
     * Frees the native object without waiting for garbage collection. The atomic flag in dispose
     * turns a later finalize into a no-op.
     */
    public void release()
    {
        dispose();
    }
    
    private void dispose() 
    {
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Zeroed so that, after release, getHandle returns 0 and later native calls receive 0.
            handle = 0;
        }
    }

    /**
     * Runtime Core Destructor. Callers should not call this but instead call
     * release
     */
    protected static native void nativeDestroy(long h);
    
    //SetValue method
    private native static void nativeSetValue(long h, long value);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }
}
