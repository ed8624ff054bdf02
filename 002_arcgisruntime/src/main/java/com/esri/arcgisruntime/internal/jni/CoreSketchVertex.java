package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Describes a vertex of a sketch: its point and its part, point and insertion indices.</p>
 */
public class CoreSketchVertex
{
    // Wraps an existing native handle
    public static CoreSketchVertex createCoreSketchVertexFromHandle(long handle)
    {
        // Returns null for handle 0. Otherwise the wrapper adopts the handle and destroys it on
        // dispose or finalization.
        CoreSketchVertex value = null;
        if (handle != 0)
        {
            value = new CoreSketchVertex();
            // The protected constructor allocates nothing, so mHandle is 0 here and this destroy
            // is skipped.
            if (value.mHandle != 0)
                CoreSketchVertex.nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }
    
    
    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;
    
    /**
     * Leaves mHandle at 0. Instances get a native object only through
     * createCoreSketchVertexFromHandle.
     */
    protected CoreSketchVertex()
    {
    }

    // Get the Handle value
    public long getHandle()
    {
        return mHandle;
    }
    
    /**
     * <p>Gets the insertion index of the vertex.</p>
     */
    public long getInsertionIndex()
    {
        return CoreSketchVertex.nativeGetInsertionIndex(getHandle());
    }
    
    /**
     * <p>Gets the part index of the vertex.</p>
     */
    public long getPartIndex()
    {
        return CoreSketchVertex.nativeGetPartIndex(getHandle());
    }
    
    /**
     * <p>Gets the point of the vertex.</p>
     */
    public CorePoint getPoint()
    {
        return CorePoint.fromHandle(CoreSketchVertex.nativeGetPoint(getHandle()));
    }
    
    /**
     * <p>Gets the point index of the vertex.</p>
     */
    public long getPointIndex()
    {
        return CoreSketchVertex.nativeGetPointIndex(getHandle());
    }
    
    // Finalize JNI for current instance

    @Override
    protected void finalize() throws Throwable
    {
        try
        {
            disposeInner();
        }

        catch (Exception e)
        {
            System.err.println("Error - exception thrown in finalizer of CoreSketchVertex.\n" + e.getMessage());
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
        disposeInner();
    }
    
    private void disposeInner()
    {
        // Only the first call to dispose or finalize destroys the native vertex, and mHandle is
        // then 0 for any later getter.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
                CoreSketchVertex.nativeDestroy(getHandle());
            mHandle = 0;
        }
    }

    private static native long nativeGetInsertionIndex(long handle);
    private static native long nativeGetPartIndex(long handle);
    private static native long nativeGetPoint(long handle);
    private static native long nativeGetPointIndex(long handle);
    
    protected static native void nativeDestroy(long handle);
}
