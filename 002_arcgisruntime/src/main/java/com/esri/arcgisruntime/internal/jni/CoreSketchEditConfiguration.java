/*
 * Wraps a native sketch edit configuration behind a long handle: each getter and setter hands the
 * handle to a static native method, converting resize and vertex edit modes to and from their
 * integer codes. Instances come either from the constructor, which allocates a fresh native
 * object, or from createCoreSketchEditConfigurationFromHandle, which adopts an existing handle.
 * Either way the wrapper destroys its native object once, through dispose() or finalization, and
 * the handle reads 0 afterwards.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSketchEditConfiguration {
    static {
        // Runs once when the class is initialized, before any of its native methods can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for a 0 handle. Otherwise the new wrapper takes over the given handle, so
     * disposing it destroys that native object. The constructor has already allocated a native
     * object of its own, which is destroyed first so it is not left without an owner.
     */
    public static CoreSketchEditConfiguration createCoreSketchEditConfigurationFromHandle(long nativeSketchEditConfigurationHandle) {
        CoreSketchEditConfiguration result = null;
        if (nativeSketchEditConfigurationHandle != 0) {
            result = new CoreSketchEditConfiguration();
            // Destroy existing native object
            if (result.mHandle != 0) {
                CoreSketchEditConfiguration.nativeDestroy(result.mHandle);
            }
            result.mHandle = nativeSketchEditConfigurationHandle;
        }
        return result;
    }

    /**
     * Guards disposal so the native destroy runs at most once, even when dispose() and the
     * finalizer both reach disposeInner().
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Address of the native peer; 0 after disposal. Accessors pass it to native code without
     * checking it.
     */
    protected long mHandle;

    public CoreSketchEditConfiguration() {
        mHandle = CoreSketchEditConfiguration.nativeCreate();
    }

    public long getHandle() {
        return mHandle;
    }

    public boolean getAllowMove() {
        return CoreSketchEditConfiguration.nativeGetAllowMove(getHandle());
    }

    public void setAllowMove(boolean allow_move) {
        CoreSketchEditConfiguration.nativeSetAllowMove(getHandle(), allow_move);
    }

    public boolean getAllowPartSelection() {
        return CoreSketchEditConfiguration.nativeGetAllowPartSelection(getHandle());
    }

    public void setAllowPartSelection(boolean allow_part_selection) {
        CoreSketchEditConfiguration.nativeSetAllowPartSelection(getHandle(), allow_part_selection);
    }

    public boolean getAllowRotate() {
        return CoreSketchEditConfiguration.nativeGetAllowRotate(getHandle());
    }

    public void setAllowRotate(boolean allow_rotate) {
        CoreSketchEditConfiguration.nativeSetAllowRotate(getHandle(), allow_rotate);
    }

    public boolean getAllowVertexEditing() {
        return CoreSketchEditConfiguration.nativeGetAllowVertexEditing(getHandle());
    }

    public void setAllowVertexEditing(boolean allow_vertex_editing) {
        CoreSketchEditConfiguration.nativeSetAllowVertexEditing(getHandle(), allow_vertex_editing);
    }

    public boolean getContextMenuEnabled() {
        return CoreSketchEditConfiguration.nativeGetContextMenuEnabled(getHandle());
    }

    public void setContextMenuEnabled(boolean context_menu_enabled) {
        CoreSketchEditConfiguration.nativeSetContextMenuEnabled(getHandle(), context_menu_enabled);
    }

    public boolean getRequireSelectionBeforeDrag() {
        return CoreSketchEditConfiguration.nativeGetRequireSelectionBeforeDrag(getHandle());
    }

    public void setRequireSelectionBeforeDrag(boolean require_selection_before_drag) {
        CoreSketchEditConfiguration.nativeSetRequireSelectionBeforeDrag(getHandle(), require_selection_before_drag);
    }

    public CoreSketchResizeMode getResizeMode() {
        // Throws UnsupportedOperationException if native code returns a code that
        // CoreSketchResizeMode does not list.
        return CoreSketchResizeMode.fromValue(CoreSketchEditConfiguration.nativeGetResizeMode(getHandle()));
    }

    public void setResizeMode(CoreSketchResizeMode resize_mode) {
        // resize_mode must not be null, because getValue() is called on it; the same holds for
        // vertex_edit_mode below.
        CoreSketchEditConfiguration.nativeSetResizeMode(getHandle(), resize_mode.getValue());
    }

    public CoreSketchVertexEditMode getVertexEditMode() {
        return CoreSketchVertexEditMode.fromValue(CoreSketchEditConfiguration.nativeGetVertexEditMode(getHandle()));
    }

    public void setVertexEditMode(CoreSketchVertexEditMode vertex_edit_mode) {
        CoreSketchEditConfiguration.nativeSetVertexEditMode(getHandle(), vertex_edit_mode.getValue());
    }

    @Override
    protected void finalize() throws Throwable {
        // Exceptions from disposal are written to standard error instead of escaping the
        // finalizer, and super.finalize() runs in every case.
        try {
            disposeInner();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSketchEditConfiguration.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * May be called more than once; only the first call destroys the native object.
     */
    public void dispose() {
        disposeInner();
    }

    private void disposeInner() {
        // compareAndSet lets exactly one caller through; every later call does nothing.
        if (mDisposed.compareAndSet(false, true)) {
            //Destroy our native peer
            if (getHandle() != 0) {
                CoreSketchEditConfiguration.nativeDestroy(getHandle());
            }
            // Zeroing the handle means later calls pass 0 to native code rather than the address
            // of a destroyed object.
            mHandle = 0;
        }
    }

    private static native long nativeCreate();

    protected static native void nativeDestroy(long handle);

    private static native boolean nativeGetAllowMove(long handle);

    private static native boolean nativeGetAllowPartSelection(long handle);

    private static native boolean nativeGetAllowRotate(long handle);

    private static native boolean nativeGetAllowVertexEditing(long handle);

    private static native boolean nativeGetContextMenuEnabled(long handle);

    private static native boolean nativeGetRequireSelectionBeforeDrag(long handle);

    private static native int nativeGetResizeMode(long handle);

    private static native int nativeGetVertexEditMode(long handle);

    private static native void nativeSetAllowMove(long handle, boolean allow_move);

    private static native void nativeSetAllowPartSelection(long handle, boolean allow_part_selection);

    private static native void nativeSetAllowRotate(long handle, boolean allow_rotate);

    private static native void nativeSetAllowVertexEditing(long handle, boolean allow_vertex_editing);

    private static native void nativeSetContextMenuEnabled(long handle, boolean context_menu_enabled);

    private static native void nativeSetRequireSelectionBeforeDrag(long handle, boolean require_selection_before_drag);

    private static native void nativeSetResizeMode(long handle, int resize_mode);

    private static native void nativeSetVertexEditMode(long handle, int vertex_edit_mode);
}
