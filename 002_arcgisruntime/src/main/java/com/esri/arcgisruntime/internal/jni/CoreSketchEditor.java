/*
 * Wraps a native sketch editor behind a long handle, forwarding its state, vertex edits, undo and
 * redo, and start and stop to static native methods. Java arguments go down as their handles, with
 * null sent as 0, and native results come back as new wrappers built from returned handles. Five
 * change events each keep a weakly held listener and a native registration handle; registering
 * gives native code this editor as owner, and the protected on*Changed methods wrap the raw
 * arguments and forward them. Disposal, explicit or by finalizer, unregisters every callback and
 * then destroys the native editor, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSketchEditor {
    static {
        // Runs once when the class is initialized, before any of its native methods can be called.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Returns null for a 0 handle. Otherwise the wrapper adopts the handle, first destroying the
     * native editor the constructor allocated so it is not left without an owner. A wrapper built
     * this way starts with no callbacks registered.
     */
    public static CoreSketchEditor createCoreSketchEditorFromHandle(long nativeSketchEditorHandle) {
        CoreSketchEditor result = null;
        if (nativeSketchEditorHandle != 0) {
            result = new CoreSketchEditor();
            // Destroy existing native object
            if (result.mHandle != 0) {
                CoreSketchEditor.nativeDestroy(result.mHandle);
            }
            result.mHandle = nativeSketchEditorHandle;
        }
        return result;
    }

    /**
     * Ensures callback teardown and the native destroy happen at most once across dispose() and
     * the finalizer.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Each listener field is a weak reference, so this editor never keeps a listener alive; once
     * the listener is collected, its events are dropped silently.
     */
    private WeakReference<CoreCanRedoChangedCallbackListener> mCanRedoChangedCallbackListener;

    /**
     * Each callback handle field is 0 while no native registration exists for that event; the
     * matching dispose method checks it before tearing anything down.
     */
    private long mCanRedoChangedCallbackHandle;

    private WeakReference<CoreCanUndoChangedCallbackListener> mCanUndoChangedCallbackListener;

    private long mCanUndoChangedCallbackHandle;

    private WeakReference<CoreGeometryChangedCallbackListener> mGeometryChangedCallbackListener;

    private long mGeometryChangedCallbackHandle;

    private WeakReference<CoreIsSketchValidChangedCallbackListener> mIsSketchValidChangedCallbackListener;

    private long mIsSketchValidChangedCallbackHandle;

    private WeakReference<CoreSelectedVertexChangedCallbackListener> mSelectedVertexChangedCallbackListener;

    private long mSelectedVertexChangedCallbackHandle;

    /**
     * Address of the native editor, set to 0 after disposal; callback registration and teardown
     * read it directly rather than through getHandle().
     */
    protected long mHandle;

    public CoreSketchEditor() {
        mHandle = CoreSketchEditor.nativeCreate();
    }

    public long getHandle() {
        return mHandle;
    }

    public boolean getCanRedo() {
        return CoreSketchEditor.nativeGetCanRedo(getHandle());
    }

    public boolean getCanUndo() {
        return CoreSketchEditor.nativeGetCanUndo(getHandle());
    }

    public CoreSketchCreationMode getCreationMode() {
        return CoreSketchCreationMode.fromValue(CoreSketchEditor.nativeGetCreationMode(getHandle()));
    }

    /**
     * Builds a new CoreSketchEditConfiguration on every call, and each returned wrapper destroys
     * its own handle when disposed or finalized; a 0 handle from native code gives null.
     */
    public CoreSketchEditConfiguration getEditConfiguration() {
        return CoreSketchEditConfiguration.createCoreSketchEditConfigurationFromHandle(CoreSketchEditor.nativeGetEditConfiguration(getHandle()));
    }

    public CoreGeometry getGeometry() {
        return CoreGeometry.fromHandle(CoreSketchEditor.nativeGetGeometry(getHandle()));
    }

    public boolean getIsSketchValid() {
        return CoreSketchEditor.nativeGetIsSketchValid(getHandle());
    }

    public boolean getIsStarted() {
        return CoreSketchEditor.nativeGetIsStarted(getHandle());
    }

    public boolean getIsVisible() {
        return CoreSketchEditor.nativeGetIsVisible(getHandle());
    }

    public void setIsVisible(boolean is_visible) {
        CoreSketchEditor.nativeSetIsVisible(getHandle(), is_visible);
    }

    public float getOpacity() {
        return CoreSketchEditor.nativeGetOpacity(getHandle());
    }

    public void setOpacity(float opacity) {
        CoreSketchEditor.nativeSetOpacity(getHandle(), opacity);
    }

    /**
     * Builds a fresh CoreSketchVertex wrapper from the returned handle on every call, rather than
     * caching one.
     */
    public CoreSketchVertex getSelectedVertex() {
        return CoreSketchVertex.createCoreSketchVertexFromHandle(CoreSketchEditor.nativeGetSelectedVertex(getHandle()));
    }

    public CoreSketchStyle getStyle() {
        return CoreSketchStyle.createCoreSketchStyleFromHandle(CoreSketchEditor.nativeGetStyle(getHandle()));
    }

    public void setStyle(CoreSketchStyle style) {
        // A null style is sent to native code as 0.
        CoreSketchEditor.nativeSetStyle(getHandle(), (style != null ? style.getHandle() : 0L));
    }

    public void clearGeometry() {
        CoreSketchEditor.nativeClearGeometry(getHandle());
    }

    public void clearSelection() {
        CoreSketchEditor.nativeClearSelection(getHandle());
    }

    public void insertVertexAfterSelectedVertex(CorePoint point) {
        // A null point is sent as 0; what native code does with it is decided there, not here.
        CoreSketchEditor.nativeInsertVertexAfterSelectedVertex(getHandle(), (point != null ? point.getHandle() : 0L));
    }

    public void moveSelectedVertex(CorePoint point) {
        CoreSketchEditor.nativeMoveSelectedVertex(getHandle(), (point != null ? point.getHandle() : 0L));
    }

    /**
     * Boolean arguments need no cleanup, so the event is simply dropped when no listener is
     * reachable.
     */
    protected void onCanRedoChanged(boolean new_can_redo, boolean old_can_redo) {
		CoreCanRedoChangedCallbackListener listener = (mCanRedoChangedCallbackListener != null ? mCanRedoChangedCallbackListener.get() : null);
        if (listener != null) {
          	listener.canRedoChanged(new_can_redo, old_can_redo);
        }
    }

    protected void onCanUndoChanged(boolean new_can_undo, boolean old_can_undo) {
		CoreCanUndoChangedCallbackListener listener = (mCanUndoChangedCallbackListener != null ? mCanUndoChangedCallbackListener.get() : null);
        if (listener != null) {
          	listener.canUndoChanged(new_can_undo, old_can_undo);
        }
    }

    /**
     * Arguments arrive as raw native handles and are wrapped before the listener is looked up.
     * With a live listener both wrappers are handed over and not disposed here; without one they
     * are disposed at once so the native geometries are released immediately.
     */
    protected void onGeometryChanged(long new_geometry, long old_geometry) {
		CoreGeometry new_geometry_wrapper = CoreGeometry.fromHandle(new_geometry);
		CoreGeometry old_geometry_wrapper = CoreGeometry.fromHandle(old_geometry);
		CoreGeometryChangedCallbackListener listener = (mGeometryChangedCallbackListener != null ? mGeometryChangedCallbackListener.get() : null);
        if (listener != null) {
          	listener.geometryChanged(new_geometry_wrapper, old_geometry_wrapper);
        }
		else {
			// Dispose of the native objects passed into this callback
			if (new_geometry_wrapper != null) {
				new_geometry_wrapper.dispose();
			}
			if (old_geometry_wrapper != null) {
				old_geometry_wrapper.dispose();
			}
		}
    }

    protected void onIsSketchValidChanged(boolean new_is_sketch_valid, boolean old_is_sketch_valid) {
		CoreIsSketchValidChangedCallbackListener listener = (mIsSketchValidChangedCallbackListener != null ? mIsSketchValidChangedCallbackListener.get() : null);
        if (listener != null) {
          	listener.isSketchValidChanged(new_is_sketch_valid, old_is_sketch_valid);
        }
    }

    /**
     * Same handling as onGeometryChanged, applied to the previously and newly selected vertices.
     */
    protected void onSelectedVertexChanged(long new_sketch_vertex, long old_sketch_vertex) {
		CoreSketchVertex new_sketch_vertex_wrapper = CoreSketchVertex.createCoreSketchVertexFromHandle(new_sketch_vertex);
		CoreSketchVertex old_sketch_vertex_wrapper = CoreSketchVertex.createCoreSketchVertexFromHandle(old_sketch_vertex);
		CoreSelectedVertexChangedCallbackListener listener = (mSelectedVertexChangedCallbackListener != null ? mSelectedVertexChangedCallbackListener.get() : null);
        if (listener != null) {
          	listener.selectedVertexChanged(new_sketch_vertex_wrapper, old_sketch_vertex_wrapper);
        }
		else {
			// Dispose of the native objects passed into this callback
			if (new_sketch_vertex_wrapper != null) {
				new_sketch_vertex_wrapper.dispose();
			}
			if (old_sketch_vertex_wrapper != null) {
				old_sketch_vertex_wrapper.dispose();
			}
		}
    }

    public void redo() {
        CoreSketchEditor.nativeRedo(getHandle());
    }

    public void removeSelectedVertex() {
        CoreSketchEditor.nativeRemoveSelectedVertex(getHandle());
    }

    public void replaceGeometry(CoreGeometry geometry) {
        CoreSketchEditor.nativeReplaceGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0L));
    }

    /**
     * Both indices go straight to native code; there is no range check on the Java side. The same
     * applies to selectVertex.
     */
    public void selectMidVertex(long part_index, long insertion_index) {
        CoreSketchEditor.nativeSelectMidVertex(getHandle(), part_index, insertion_index);
    }

    public void selectVertex(long part_index, long point_index) {
        CoreSketchEditor.nativeSelectVertex(getHandle(), part_index, point_index);
    }

    /**
     * Unregisters any current can-redo callback first, so at most one native registration exists
     * for this event; passing null only unregisters. Because the listener is held weakly, the
     * caller must keep its own reference for events to keep arriving.
     */
    public void setCanRedoChangedCallback(CoreCanRedoChangedCallbackListener canRedoChangedCallbackListener) {
        // Destroy any existing Java and native Listener
        disposeCanRedoChangedCallback();
        // If the new has not been passed null then register it on the native object
        if (canRedoChangedCallbackListener != null) {
            mCanRedoChangedCallbackListener = new WeakReference<CoreCanRedoChangedCallbackListener>(canRedoChangedCallbackListener);
            // Registers this editor as the callback owner and keeps the returned handle so the
            // registration can be torn down later.
            mCanRedoChangedCallbackHandle = CoreSketchEditor.nativeSetCanRedoChangedCallback(mHandle, this);
         }
    }

    /**
     * Same replace-then-register steps as setCanRedoChangedCallback, for the can-undo event.
     */
    public void setCanUndoChangedCallback(CoreCanUndoChangedCallbackListener canUndoChangedCallbackListener) {
        // Destroy any existing Java and native Listener
        disposeCanUndoChangedCallback();
        // If the new has not been passed null then register it on the native object
        if (canUndoChangedCallbackListener != null) {
            mCanUndoChangedCallbackListener = new WeakReference<CoreCanUndoChangedCallbackListener>(canUndoChangedCallbackListener);
            mCanUndoChangedCallbackHandle = CoreSketchEditor.nativeSetCanUndoChangedCallback(mHandle, this);
         }
    }

    /**
     * Same replace-then-register steps, for geometry changes, whose handler wraps and possibly
     * disposes native geometries.
     */
    public void setGeometryChangedCallback(CoreGeometryChangedCallbackListener geometryChangedCallbackListener) {
        // Destroy any existing Java and native Listener
        disposeGeometryChangedCallback();
        // If the new has not been passed null then register it on the native object
        if (geometryChangedCallbackListener != null) {
            mGeometryChangedCallbackListener = new WeakReference<CoreGeometryChangedCallbackListener>(geometryChangedCallbackListener);
            mGeometryChangedCallbackHandle = CoreSketchEditor.nativeSetGeometryChangedCallback(mHandle, this);
         }
    }

    /**
     * Same replace-then-register steps, for sketch validity changes.
     */
    public void setIsSketchValidChangedCallback(CoreIsSketchValidChangedCallbackListener isSketchValidChangedCallbackListener) {
        // Destroy any existing Java and native Listener
        disposeIsSketchValidChangedCallback();
        // If the new has not been passed null then register it on the native object
        if (isSketchValidChangedCallbackListener != null) {
            mIsSketchValidChangedCallbackListener = new WeakReference<CoreIsSketchValidChangedCallbackListener>(isSketchValidChangedCallbackListener);
            mIsSketchValidChangedCallbackHandle = CoreSketchEditor.nativeSetIsSketchValidChangedCallback(mHandle, this);
         }
    }

    /**
     * Same replace-then-register steps, for selected-vertex changes.
     */
    public void setSelectedVertexChangedCallback(CoreSelectedVertexChangedCallbackListener selectedVertexChangedCallbackListener) {
        // Destroy any existing Java and native Listener
        disposeSelectedVertexChangedCallback();
        // If the new has not been passed null then register it on the native object
        if (selectedVertexChangedCallbackListener != null) {
            mSelectedVertexChangedCallbackListener = new WeakReference<CoreSelectedVertexChangedCallbackListener>(selectedVertexChangedCallbackListener);
            mSelectedVertexChangedCallbackHandle = CoreSketchEditor.nativeSetSelectedVertexChangedCallback(mHandle, this);
         }
    }

    /**
     * creation_mode must not be null in any start overload, because getValue() is called on it; a
     * null geometry or edit configuration is sent as 0 instead.
     */
    public void startWithCreationMode(CoreSketchCreationMode creation_mode) {
        CoreSketchEditor.nativeStartWithCreationMode(getHandle(), creation_mode.getValue());
    }

    public void startWithCreationModeAndEditConfiguration(CoreSketchCreationMode creation_mode, CoreSketchEditConfiguration edit_configuration) {
        CoreSketchEditor.nativeStartWithCreationModeAndEditConfiguration(getHandle(), creation_mode.getValue(), (edit_configuration != null ? edit_configuration.getHandle() : 0L));
    }

    public void startWithGeometry(CoreGeometry geometry) {
        CoreSketchEditor.nativeStartWithGeometry(getHandle(), (geometry != null ? geometry.getHandle() : 0L));
    }

    public void startWithGeometryAndCreationMode(CoreGeometry geometry, CoreSketchCreationMode creation_mode) {
        CoreSketchEditor.nativeStartWithGeometryAndCreationMode(getHandle(), (geometry != null ? geometry.getHandle() : 0L), creation_mode.getValue());
    }

    public void startWithGeometryAndCreationModeAndEditConfiguration(CoreGeometry geometry, CoreSketchCreationMode creation_mode, CoreSketchEditConfiguration edit_configuration) {
        CoreSketchEditor.nativeStartWithGeometryAndCreationModeAndEditConfiguration(getHandle(), (geometry != null ? geometry.getHandle() : 0L), creation_mode.getValue(), (edit_configuration != null ? edit_configuration.getHandle() : 0L));
    }

    public CoreGeometry stop() {
        // The geometry returned from stopping is wrapped in a new CoreGeometry from its native
        // handle.
        return CoreGeometry.fromHandle(CoreSketchEditor.nativeStop(getHandle()));
    }

    public void undo() {
        CoreSketchEditor.nativeUndo(getHandle());
    }

    @Override
    protected void finalize() throws Throwable {
        // Exceptions from disposal are written to standard error instead of escaping the
        // finalizer, and super.finalize() runs in every case.
        try {
            disposeInner();
        } catch(Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSketchEditor.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally {
            super.finalize();
        }
    }

    /**
     * May be called more than once; only the first call unregisters the callbacks and destroys the
     * editor.
     */
    public void dispose() {
        disposeInner();
    }

    /**
     * Callbacks are unregistered before the editor is destroyed, since each teardown call passes
     * mHandle alongside the callback handle and so runs while the editor still exists.
     */
    private void disposeInner() {
        if (mDisposed.compareAndSet(false, true)) {
            // Destroy our callbacks
            disposeCallbacks();
            //Destroy our native peer
            if (getHandle() != 0) {
                CoreSketchEditor.nativeDestroy(getHandle());
            }
            // Zeroing the handle means later calls pass 0 to native code rather than the address
            // of a destroyed editor.
            mHandle = 0;
        }
    }

    /**
     * Tears down all five event registrations; each call does nothing when its handle is already
     * 0.
     */
    private void disposeCallbacks() {
        disposeCanRedoChangedCallback();
        disposeCanUndoChangedCallback();
        disposeGeometryChangedCallback();
        disposeIsSketchValidChangedCallback();
        disposeSelectedVertexChangedCallback();
    }

    /**
     * Acts only when a registration exists, then clears both the handle and the weak listener so a
     * later set call or disposal does not destroy the same registration twice.
     */
    private void disposeCanRedoChangedCallback() {
        if (mCanRedoChangedCallbackHandle != 0) {
            // Destroy the native object by calling the native destroy method
            nativeDestroySketchEditorCanRedoChangedCallback(mHandle, mCanRedoChangedCallbackHandle);
            mCanRedoChangedCallbackHandle = 0;
            mCanRedoChangedCallbackListener = null;
        }
    }

    /**
     * Same teardown as disposeCanRedoChangedCallback, for the can-undo registration.
     */
    private void disposeCanUndoChangedCallback() {
        if (mCanUndoChangedCallbackHandle != 0) {
            // Destroy the native object by calling the native destroy method
            nativeDestroySketchEditorCanUndoChangedCallback(mHandle, mCanUndoChangedCallbackHandle);
            mCanUndoChangedCallbackHandle = 0;
            mCanUndoChangedCallbackListener = null;
        }
    }

    /**
     * Same teardown, for the geometry-changed registration.
     */
    private void disposeGeometryChangedCallback() {
        if (mGeometryChangedCallbackHandle != 0) {
            // Destroy the native object by calling the native destroy method
            nativeDestroySketchEditorGeometryChangedCallback(mHandle, mGeometryChangedCallbackHandle);
            mGeometryChangedCallbackHandle = 0;
            mGeometryChangedCallbackListener = null;
        }
    }

    /**
     * Same teardown, for the sketch-validity registration.
     */
    private void disposeIsSketchValidChangedCallback() {
        if (mIsSketchValidChangedCallbackHandle != 0) {
            // Destroy the native object by calling the native destroy method
            nativeDestroySketchEditorIsSketchValidChangedCallback(mHandle, mIsSketchValidChangedCallbackHandle);
            mIsSketchValidChangedCallbackHandle = 0;
            mIsSketchValidChangedCallbackListener = null;
        }
    }

    /**
     * Same teardown, for the selected-vertex registration.
     */
    private void disposeSelectedVertexChangedCallback() {
        if (mSelectedVertexChangedCallbackHandle != 0) {
            // Destroy the native object by calling the native destroy method
            nativeDestroySketchEditorSelectedVertexChangedCallback(mHandle, mSelectedVertexChangedCallbackHandle);
            mSelectedVertexChangedCallbackHandle = 0;
            mSelectedVertexChangedCallbackListener = null;
        }
    }

    private static native void nativeClearGeometry(long handle);

    private static native void nativeClearSelection(long handle);

    private static native long nativeCreate();

    protected static native void nativeDestroy(long handle);

    private static native boolean nativeGetCanRedo(long handle);

    private static native boolean nativeGetCanUndo(long handle);

    private static native int nativeGetCreationMode(long handle);

    private static native long nativeGetEditConfiguration(long handle);

    private static native long nativeGetGeometry(long handle);

    private static native boolean nativeGetIsSketchValid(long handle);

    private static native boolean nativeGetIsStarted(long handle);

    private static native boolean nativeGetIsVisible(long handle);

    private static native float nativeGetOpacity(long handle);

    private static native long nativeGetSelectedVertex(long handle);

    private static native long nativeGetStyle(long handle);

    private static native void nativeInsertVertexAfterSelectedVertex(long handle, long point_handle);

    private static native void nativeMoveSelectedVertex(long handle, long point_handle);

    private static native void nativeRedo(long handle);

    private static native void nativeRemoveSelectedVertex(long handle);

    private static native void nativeReplaceGeometry(long handle, long geometry_handle);

    private static native void nativeSelectMidVertex(long handle, long part_index, long insertion_index);

    private static native void nativeSelectVertex(long handle, long part_index, long point_index);

    /**
     * Returns the registration handle stored in the matching callback handle field; callback_owner
     * is always this editor.
     */
    private static native long nativeSetCanRedoChangedCallback(long handle, Object callback_owner);

    private static native void nativeDestroySketchEditorCanRedoChangedCallback(long handle, long callback_handle);

    private static native long nativeSetCanUndoChangedCallback(long handle, Object callback_owner);

    private static native void nativeDestroySketchEditorCanUndoChangedCallback(long handle, long callback_handle);

    private static native long nativeSetGeometryChangedCallback(long handle, Object callback_owner);

    private static native void nativeDestroySketchEditorGeometryChangedCallback(long handle, long callback_handle);

    private static native long nativeSetIsSketchValidChangedCallback(long handle, Object callback_owner);

    private static native void nativeDestroySketchEditorIsSketchValidChangedCallback(long handle, long callback_handle);

    private static native void nativeSetIsVisible(long handle, boolean is_visible);

    private static native void nativeSetOpacity(long handle, float opacity);

    private static native long nativeSetSelectedVertexChangedCallback(long handle, Object callback_owner);

    private static native void nativeDestroySketchEditorSelectedVertexChangedCallback(long handle, long callback_handle);

    private static native void nativeSetStyle(long handle, long style_handle);

    private static native void nativeStartWithCreationMode(long handle, int creation_mode);

    private static native void nativeStartWithCreationModeAndEditConfiguration(long handle, int creation_mode, long edit_configuration_handle);

    private static native void nativeStartWithGeometry(long handle, long geometry_handle);

    private static native void nativeStartWithGeometryAndCreationMode(long handle, long geometry_handle, int creation_mode);

    private static native void nativeStartWithGeometryAndCreationModeAndEditConfiguration(long handle, long geometry_handle, int creation_mode, long edit_configuration_handle);

    private static native long nativeStop(long handle);

    private static native void nativeUndo(long handle);
}
