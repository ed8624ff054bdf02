/*
 * Wraps a native grid object behind a long handle and forwards each property read and write to a
 * static native method that takes that handle. Instances come from two factories: createFromHandle
 * reads the native object type and hands the handle to the matching subclass factory, while
 * createCoreGridFromHandle wraps it as a plain CoreGrid. Each wrapper owns its handle until
 * dispose or the finalizer releases it through nativeDestroy, after which mHandle is 0. The static
 * initializer runs ArcGISRuntimeEnvironment.initialize before any native call of this class can
 * happen.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreGrid {

    /**
     * Pointer to the native object this wrapper owns; 0 means none or already released.
     */
    protected long mHandle;

    /**
     * Returns null for handle 0 without calling native code. Otherwise the native type picks the
     * subclass: for example, a handle reporting MGRSGRID becomes a CoreMGRSGrid, and any type not
     * listed in the switch throws UnsupportedOperationException naming that type.
     */
    public static CoreGrid createFromHandle (long handle) {
        CoreGrid result = null;
        if (handle != 0) {
            CoreGridType type = CoreGridType.fromValue(CoreGrid.nativeGetObjectType(handle));
            switch (type) {
                case MGRSGRID:
                    result = CoreMGRSGrid.createCoreMGRSGridFromHandle(handle);
                    break;
                case USNGGRID:
                    result = CoreUSNGGrid.createCoreUSNGGridFromHandle(handle);
                    break;
                case UTMGRID:
                    result = CoreUTMGrid.createCoreUTMGridFromHandle(handle);
                    break;
                case LATITUDELONGITUDEGRID:
                    result = CoreLatitudeLongitudeGrid.createCoreLatitudeLongitudeGridFromHandle(handle);
                    break;
                default:
                    throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }
        return result;
    }

    /**
     * Wraps the handle as a base CoreGrid without checking its type, and takes ownership of it;
     * handle 0 yields null.
     */
    public static CoreGrid createCoreGridFromHandle (long handle) {
        CoreGrid result = null;
        if (handle != 0) {
            result = new CoreGrid();
            // Any native object a constructor already set is released first, so the wrapper ends
            // up owning only the adopted handle.
            if (result.mHandle != 0) {
                CoreGrid.nativeDestroy(result.mHandle);
            }
            result.mHandle = handle;
        }
        return result;
    }

    /**
     * Allocates nothing; mHandle stays 0 until a factory or subclass sets it.
     */
    protected CoreGrid() {
    }

    public long getHandle() {
        return mHandle;
    }

    public boolean getIsVisible () {
        return nativeGetIsVisible(this.getHandle());
    }

    public void setIsVisible (boolean is_visible) {
        nativeSetIsVisible(this.getHandle(), is_visible);
    }

    public double getLabelOffset () {
        return nativeGetLabelOffset(this.getHandle());
    }

    public void setLabelOffset (double label_offset) {
        nativeSetLabelOffset(this.getHandle(), label_offset);
    }

    /**
     * The native side stores the position as an int, and fromValue maps it back to the enum.
     */
    public CoreGridLabelPosition getLabelPosition () {
        return CoreGridLabelPosition.fromValue(nativeGetLabelPosition(this.getHandle()));
    }

    /**
     * label_position must be non-null, because its getValue is read before the native call.
     */
    public void setLabelPosition (CoreGridLabelPosition label_position) {
        nativeSetLabelPosition(this.getHandle(), label_position.getValue());
    }

    public boolean getLabelVisibility () {
        return nativeGetLabelVisibility(this.getHandle());
    }

    public void setLabelVisibility (boolean label_visibility) {
        nativeSetLabelVisibility(this.getHandle(), label_visibility);
    }

    /**
     * Symbols below are addressed per level; the level is passed straight to native code with no
     * range check on this side.
     */
    public long getLevelCount () {
        return nativeGetLevelCount(this.getHandle());
    }

    public CoreGridType getObjectType () {
        return CoreGridType.fromValue(nativeGetObjectType(this.getHandle()));
    }

    /**
     * Returns whatever CoreSymbol.createFromHandle builds from the native symbol handle for that
     * level.
     */
    public CoreSymbol getLineSymbol (long level) {
        return CoreSymbol.createFromHandle(nativeGetLineSymbol(this.getHandle(), level));
    }

    public CoreSymbol getTextSymbol (long level) {
        return CoreSymbol.createFromHandle(nativeGetTextSymbol(this.getHandle(), level));
    }

    /**
     * A null symbol is sent as handle 0; the same holds for setTextSymbol.
     */
    public void setLineSymbol (long level, CoreSymbol line_symbol) {
        nativeSetLineSymbol(this.getHandle(), level, (line_symbol != null ? line_symbol.getHandle() : 0));
    }

    public void setTextSymbol (long level, CoreSymbol text_symbol) {
        nativeSetTextSymbol(this.getHandle(), level, (text_symbol != null ? text_symbol.getHandle() : 0));
    }

    /**
     * Flag flipped once, so that nativeDestroy runs at most once even if dispose and the finalizer
     * both reach disposeInner.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Covers wrappers that were never disposed. Exceptions from disposal are printed rather than
     * thrown, and super.finalize still runs from the finally block.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreGrid.\n" + e.getMessage());
            e.printStackTrace();
        }finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    /**
     * compareAndSet lets only the first caller through. That caller destroys the native object if
     * one is held and zeroes mHandle, so later getters pass 0.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            if (this.getHandle() != 0) {
                nativeDestroy(this.getHandle());
            }
            mHandle = 0;
        }
    }

    static {
        // Runs when the class is initialized, so the runtime environment is set up before any
        // native method below is invoked.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Releases the native object behind a handle; it is reached from disposeInner and from the
     * factory's replacement step.
     */
    protected static native void nativeDestroy(long pointer);

    private static native boolean nativeGetIsVisible (long handle);

    private static native void nativeSetIsVisible (long handle, boolean is_visible);

    private static native double nativeGetLabelOffset (long handle);

    private static native void nativeSetLabelOffset (long handle, double label_offset);

    private static native int nativeGetLabelPosition (long handle);

    private static native void nativeSetLabelPosition (long handle, int label_position);

    private static native boolean nativeGetLabelVisibility (long handle);

    private static native void nativeSetLabelVisibility (long handle, boolean label_visibility);

    private static native long nativeGetLevelCount (long handle);

    private static native int nativeGetObjectType (long handle);

    private static native long nativeGetLineSymbol (long handle, long level);

    private static native void nativeSetLineSymbol (long handle, long level, long line_symbol_handle);

    private static native long nativeGetTextSymbol (long handle, long level);

    private static native void nativeSetTextSymbol (long handle, long level, long text_symbol_handle);

}
