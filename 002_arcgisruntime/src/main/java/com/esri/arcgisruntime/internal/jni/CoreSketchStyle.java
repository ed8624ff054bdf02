package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Holds the symbols and display options a sketch editor uses to draw the graphic that is being edited.</p>
 */
public class CoreSketchStyle
{
    // Wraps an existing native handle
    public static CoreSketchStyle createCoreSketchStyleFromHandle(long handle)
    {
        // Returns null for handle 0 and never a wrapper around 0. Otherwise the wrapper adopts the
        // given handle and destroys it on dispose or finalization, so the same handle must not be
        // wrapped twice or destroyed elsewhere.
        CoreSketchStyle value = null;
        if (handle != 0)
        {
            // The public constructor has already allocated a fresh native style. It is destroyed
            // on the next line so that only the adopted handle remains.
            value = new CoreSketchStyle();
            if (value.mHandle != 0)
                CoreSketchStyle.nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }
    
    
    /**
     * Runs once when the class is initialized, before any constructor or static factory here
     * reaches native code.
     */
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Guards disposeInner so the native destroy runs at most once. This holds when dispose is
     * called repeatedly and when dispose and the finalizer both run.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    /**
     * Zero means this wrapper holds no native object, either because it was never set or because
     * it was already disposed. Calls made after dispose pass 0 to native code.
     */
    protected long mHandle;

    /**
     * Constructs an instance with default values.
     */
    public CoreSketchStyle() {

        // Each instance owns the native style created here until dispose or finalization.
        mHandle = CoreSketchStyle.nativeCreate();
    }

    // Get the Handle value
    public long getHandle()
    {
        return mHandle;
    }
    

    /**
     * <p>Gets the symbol used to draw the feedback fill during editing.</p>
     */
    public CoreSymbol getFeedbackFillSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetFeedbackFillSymbol(getHandle()));
    }    
    /**
     * <p>Sets the symbol used to draw the feedback fill during editing.</p>
     */
    public void setFeedbackFillSymbol(CoreSymbol feedback_fill_symbol)
    {
        // A null symbol is sent as handle 0. Every symbol setter in this class follows the same
        // rule.
        CoreSketchStyle.nativeSetFeedbackFillSymbol(getHandle(), feedback_fill_symbol != null ? feedback_fill_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the symbol used to draw feedback lines that connect vertices during sketch editing.</p>
     */
    public CoreSymbol getFeedbackLineSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetFeedbackLineSymbol(getHandle()));
    }    
    /**
     * <p>Sets the symbol used to draw feedback lines that connect vertices during sketch editing.</p>
     */
    public void setFeedbackLineSymbol(CoreSymbol feedback_line_symbol)
    {
        CoreSketchStyle.nativeSetFeedbackLineSymbol(getHandle(), feedback_line_symbol != null ? feedback_line_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the symbol used to draw feedback vertices during editing.</p>
     */
    public CoreSymbol getFeedbackVertexSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetFeedbackVertexSymbol(getHandle()));
    }    
    /**
     * <p>Sets the symbol used to draw feedback vertices during editing.</p>
     */
    public void setFeedbackVertexSymbol(CoreSymbol feedback_vertex_symbol)
    {
        CoreSketchStyle.nativeSetFeedbackVertexSymbol(getHandle(), feedback_vertex_symbol != null ? feedback_vertex_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the fill symbol used to visualize polygons.</p>
     */
    public CoreSymbol getFillSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetFillSymbol(getHandle()));
    }    
    /**
     * <p>Sets the fill symbol used to visualize polygons.</p>
     */
    public void setFillSymbol(CoreSymbol fill_symbol)
    {
        CoreSketchStyle.nativeSetFillSymbol(getHandle(), fill_symbol != null ? fill_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the line symbol used to visualize a graphic's line-based geometries.</p>
     */
    public CoreSymbol getLineSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetLineSymbol(getHandle()));
    }    
    /**
     * <p>Sets the line symbol used to visualize a graphic's line-based geometries.</p>
     */
    public void setLineSymbol(CoreSymbol line_symbol)
    {
        CoreSketchStyle.nativeSetLineSymbol(getHandle(), line_symbol != null ? line_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the symbol used to visualize mid-vertices during editing.</p>
     */
    public CoreSymbol getMidVertexSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetMidVertexSymbol(getHandle()));
    }    
    /**
     * <p>Sets the symbol used to visualize mid-vertices during editing.</p>
     */
    public void setMidVertexSymbol(CoreSymbol mid_vertex_symbol)
    {
        CoreSketchStyle.nativeSetMidVertexSymbol(getHandle(), mid_vertex_symbol != null ? mid_vertex_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the symbol used to represent a selected mid-vertex of the graphic that is being edited.</p>
     */
    public CoreSymbol getSelectedMidVertexSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetSelectedMidVertexSymbol(getHandle()));
    }    
    /**
     * <p>Sets the symbol used to represent a selected mid-vertex of the graphic that is being edited.</p>
     */
    public void setSelectedMidVertexSymbol(CoreSymbol selected_mid_vertex_symbol)
    {
        CoreSketchStyle.nativeSetSelectedMidVertexSymbol(getHandle(), selected_mid_vertex_symbol != null ? selected_mid_vertex_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the symbol used to represent a selected vertex of the graphic that is being edited.</p>
     */
    public CoreSymbol getSelectedVertexSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetSelectedVertexSymbol(getHandle()));
    }    
    /**
     * <p>Sets the symbol used to represent a selected vertex of the graphic that is being edited.</p>
     */
    public void setSelectedVertexSymbol(CoreSymbol selected_vertex_symbol)
    {
        CoreSketchStyle.nativeSetSelectedVertexSymbol(getHandle(), selected_vertex_symbol != null ? selected_vertex_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets whether numbers are displayed for vertices.</p>
     */
    public boolean getShowNumbersForVertices()
    {
        return CoreSketchStyle.nativeGetShowNumbersForVertices(getHandle());
    }    
    /**
     * <p>Sets whether numbers are displayed for vertices.</p>
     */
    public void setShowNumbersForVertices(boolean show_numbers_for_vertices)
    {
        CoreSketchStyle.nativeSetShowNumbersForVertices(getHandle(), show_numbers_for_vertices);
    }
    
    
    /**
     * <p>Gets the symbol used to visualize vertices during editing.</p>
     */
    public CoreSymbol getVertexSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetVertexSymbol(getHandle()));
    }    
    /**
     * <p>Sets the symbol used to visualize vertices during editing.</p>
     */
    public void setVertexSymbol(CoreSymbol vertex_symbol)
    {
        CoreSketchStyle.nativeSetVertexSymbol(getHandle(), vertex_symbol != null ? vertex_symbol.getHandle() : 0);
    }
    
    
    /**
     * <p>Gets the text symbol used to number vertices of graphics that are being edited.</p>
     */
    public CoreSymbol getVertexTextSymbol()
    {
        return CoreSymbol.createFromHandle(CoreSketchStyle.nativeGetVertexTextSymbol(getHandle()));
    }    
    /**
     * <p>Sets the text symbol used to number vertices of graphics that are being edited.</p>
     */
    public void setVertexTextSymbol(CoreSymbol vertex_text_symbol)
    {
        CoreSketchStyle.nativeSetVertexTextSymbol(getHandle(), vertex_text_symbol != null ? vertex_text_symbol.getHandle() : 0);
    }
    
    // Finalize JNI for current instance

    @Override
    protected void finalize() throws Throwable
    {
        // Exceptions thrown during cleanup are logged instead of propagating out of the finalizer.
        // The finally block still runs super.finalize.
        try
        {
            disposeInner();
        }

        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreSketchStyle.\n" + e.getMessage());
            e.printStackTrace();
        }
        finally
        {
            super.finalize();
        }
    }
    
    @SuppressWarnings("unused")
    public void dispose()
    {
        // Releases the native style now rather than waiting for garbage collection. A second call,
        // or a later finalization, does nothing.
        disposeInner();
    }
    
    private void disposeInner()
    {
        // compareAndSet lets exactly one caller through, so later calls skip the destroy.
        if (mDisposed.compareAndSet(false, true))
        {
            // A wrapper whose handle is 0 has nothing native to destroy.
            if (getHandle() != 0)
                CoreSketchStyle.nativeDestroy(getHandle());
            // Cleared so that later getHandle calls return 0 instead of a freed handle.
            mHandle = 0;
        }
    }

    private static native long nativeCreate();

    private static native long nativeGetFeedbackFillSymbol(long handle);
    private static native void nativeSetFeedbackFillSymbol(long handle, long feedback_fill_symbol_handle);
    private static native long nativeGetFeedbackLineSymbol(long handle);
    private static native void nativeSetFeedbackLineSymbol(long handle, long feedback_line_symbol_handle);
    private static native long nativeGetFeedbackVertexSymbol(long handle);
    private static native void nativeSetFeedbackVertexSymbol(long handle, long feedback_vertex_symbol_handle);
    private static native long nativeGetFillSymbol(long handle);
    private static native void nativeSetFillSymbol(long handle, long fill_symbol_handle);
    private static native long nativeGetLineSymbol(long handle);
    private static native void nativeSetLineSymbol(long handle, long line_symbol_handle);
    private static native long nativeGetMidVertexSymbol(long handle);
    private static native void nativeSetMidVertexSymbol(long handle, long mid_vertex_symbol_handle);
    private static native long nativeGetSelectedMidVertexSymbol(long handle);
    private static native void nativeSetSelectedMidVertexSymbol(long handle, long selected_mid_vertex_symbol_handle);
    private static native long nativeGetSelectedVertexSymbol(long handle);
    private static native void nativeSetSelectedVertexSymbol(long handle, long selected_vertex_symbol_handle);
    private static native boolean nativeGetShowNumbersForVertices(long handle);
    private static native void nativeSetShowNumbersForVertices(long handle, boolean show_numbers_for_vertices);
    private static native long nativeGetVertexSymbol(long handle);
    private static native void nativeSetVertexSymbol(long handle, long vertex_symbol_handle);
    private static native long nativeGetVertexTextSymbol(long handle);
    private static native void nativeSetVertexTextSymbol(long handle, long vertex_text_symbol_handle);
    
    /**
     * Also used by createCoreSketchStyleFromHandle to drop the object the public constructor
     * allocated.
     */
    protected static native void nativeDestroy(long handle);
}
