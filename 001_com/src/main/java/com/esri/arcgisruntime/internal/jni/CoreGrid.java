/*
 * Wraps a native grid whose display settings are read and written through static native calls
 * keyed by the handle. The protected constructor creates no native object and leaves handle at 0,
 * so a subclass or same-package code must assign handle before the accessors have anything to act
 * on. Line and text symbols are set per level through a level index, and getLevelCount reports how
 * many levels the native grid has. The finalizer destroys the handle once, guarded by mDisposed.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGrid {

    protected long handle;
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Leaves handle at 0; if nothing is ever assigned, release skips nativeDestroy.
     */
    protected CoreGrid() {
    }

    public long getHandle() {
        return handle;
    }

    public boolean isVisible() {
        return nativeGetIsVisible(getHandle());
    }

    public void setVisible(boolean value) {
        nativeSetIsVisible(getHandle(), value);
    }

    public double getLabelOffset() {
        return nativeGetLabelOffset(getHandle());
    }

    public void setLabelOffset(double value) {
        nativeSetLabelOffset(getHandle(), value);
    }

    /**
     * Native code returns an int code, which LabelPosition.fromValue maps to the enum.
     */
    public LabelPosition getLabelPosition() {
        return LabelPosition.fromValue(nativeGetLabelPosition(getHandle()));
    }

    public void setLabelPosition(LabelPosition value) {
        // The enum is sent as its int code, so a null value throws NullPointerException before any
        // native call.
        nativeSetLabelPosition(getHandle(), value.getValue());
    }

    public boolean isLabelVisible() {
        return nativeGetLabelVisibility(getHandle());
    }

    public void setLabelVisible(boolean value) {
        nativeSetLabelVisibility(getHandle(), value);
    }

    public long getLevelCount() {
        return nativeGetLevelCount(getHandle());
    }

    /**
     * level is passed straight to native code, and it is not checked against getLevelCount here.
     */
    public CoreSymbol getLineSymbol(long level) {
        return CoreSymbol.createFromHandle(nativeGetLineSymbol(getHandle(), level));
    }

    public CoreSymbol getTextSymbol(long level) {
        return CoreSymbol.createFromHandle(nativeGetTextSymbol(getHandle(), level));
    }

    public void setLineSymbol(long level, CoreSymbol symbol) {
        // A null symbol is sent as handle 0.
        nativeSetLineSymbol(getHandle(), level, symbol != null ? symbol.getHandle() : 0);
    }

    public void setTextSymbol(long level, CoreSymbol symbol) {
        nativeSetTextSymbol(getHandle(), level, symbol != null ? symbol.getHandle() : 0);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Frees the native grid when the wrapper is collected. Errors are printed instead of
            // thrown, so super.finalize still runs.
            release();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGrid.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void release() {
        // Only the first caller passes this check, so the handle is destroyed at most once and
        // then zeroed.
        if (mDisposed.compareAndSet(false, true)) {

            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0;
        }
    }

    protected static native void nativeDestroy(long nativeHandle);

    private static native boolean nativeGetIsVisible(long nativeHandle);

    private static native double nativeGetLabelOffset(long nativeHandle);

    private static native int nativeGetLabelPosition(long nativeHandle);

    private static native boolean nativeGetLabelVisibility(long nativeHandle);

    private static native long nativeGetLevelCount(long nativeHandle);

    private static native long nativeGetLineSymbol(long nativeHandle, long level);

    private static native long nativeGetTextSymbol(long nativeHandle, long level);

    private static native void nativeSetIsVisible(long nativeHandle, boolean value);

    private static native void nativeSetLabelOffset(long nativeHandle, double value);

    private static native void nativeSetLabelPosition(long nativeHandle, int value);

    private static native void nativeSetLabelVisibility(long nativeHandle, boolean value);

    private static native void nativeSetLineSymbol(long nativeHandle, long level, long symbol);

    private static native void nativeSetTextSymbol(long nativeHandle, long level, long symbol);
}
