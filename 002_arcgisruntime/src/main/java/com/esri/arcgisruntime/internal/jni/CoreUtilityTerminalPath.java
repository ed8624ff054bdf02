/*
 * Wraps a native terminal path handle and reads the terminals at its two ends. Instances come only
 * from createCoreUtilityTerminalPathFromHandle, which adopts a non-zero handle. getFromTerminal
 * and getToTerminal pass mHandle to native code and wrap each returned handle through the
 * CoreUtilityTerminal factory. The handle is released at most once, by dispose or by the
 * finalizer, whichever runs first, and mHandle is 0 afterwards.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTerminalPath {
    /**
     * Native handle owned by this wrapper; 0 means it was never set or has already been released.
     */
    protected long mHandle;

   
    /**
     * A zero handle returns null, so callers must null-check; any other value gets a fresh wrapper
     * that takes ownership and destroys it on disposal.
     */
    public static CoreUtilityTerminalPath createCoreUtilityTerminalPathFromHandle(long handle) {
        CoreUtilityTerminalPath result = null;
        if (handle != 0) {
            // Use nullary constructor
            result = new CoreUtilityTerminalPath();
            
            // The empty constructor leaves mHandle at 0, so nothing is destroyed here before the
            // given handle is adopted.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            
            result.mHandle = handle;
        }
        return result;
    }

    // Disable explicit creation
    protected CoreUtilityTerminalPath() {}

    public long getHandle() { return mHandle; }

    public CoreUtilityTerminal getFromTerminal() {
        return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetFromTerminal(getHandle()));
    }

    public CoreUtilityTerminal getToTerminal() {
        return CoreUtilityTerminal.createCoreUtilityTerminalFromHandle(nativeGetToTerminal(getHandle()));
    }

    /*
     * Destructor
     * @hide
     */
    @Override
    protected void finalize() throws Throwable {
        // Failures are printed to stderr rather than thrown, and super.finalize still runs from
        // the finally block.
        try {
            disposeInner();
        } catch (Exception e) {
            String message = "Error - exception thrown in finalizer of CoreUtilityTerminalPath.\n" + e.getMessage();
            System.err.println(message);
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /*
     * Public method that destroys native resources.
     * @hide
     */
    public void dispose() {
        disposeInner();
    }

    /*
     * Private method that calls native code to destroy native references.
     * @hide
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void disposeInner() {
        // compareAndSet lets only the first caller among dispose, the finalizer and concurrent
        // threads reach nativeDestroy, so the native object is never freed twice.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /*
     * Called by static initializer blocks to ensure that the C++ library is loaded.
     * @hide
     */
    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetFromTerminal(long handle);

    private static native long nativeGetToTerminal(long handle);
}
