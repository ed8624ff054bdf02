/*
 * Wraps a native object holding a source index, a source object id and a position, reached only
 * through the handle kept in mHandle. Instances come from the value constructor, or from the
 * factory, which adopts a handle created elsewhere; every getter and setter passes that handle to
 * a native call. The native object is released by dispose or by the finalizer, whichever runs
 * first, after which mHandle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * <p>Holds a source index, a source object id and a position.</p>
 */
public class CoreSourceObjectPosition
{
    // Wraps an existing native handle
    public static CoreSourceObjectPosition createCoreSourceObjectPositionFromHandle(long handle)
    {
        // A zero handle yields null rather than a wrapper around nothing.
        CoreSourceObjectPosition value = null;
        if (handle != 0)
        {
            value = new CoreSourceObjectPosition();
            // Frees any handle the fresh wrapper already holds before adopting the given one, so
            // that it would not be leaked.
            if (value.mHandle != 0)
                CoreSourceObjectPosition.nativeDestroy(value.mHandle);
            value.mHandle = handle;
        }
        return value;
    }

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Makes dispose and the finalizer destroy the native object at most once between them, even
     * when they run on different threads.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    protected long mHandle;
    
    protected CoreSourceObjectPosition()
    {
    }
    
    /**
     * <p>Constructs an instance with values.</p>
     */
    public CoreSourceObjectPosition(int source_index, long source_OID, double position)
    {
        mHandle = CoreSourceObjectPosition.nativeCreateWithPosition(source_index, source_OID, position);
    }
    
    // Get the Handle value
    public long getHandle()
    {
        return mHandle;
    }
    

    public double getPosition()
    {
        return CoreSourceObjectPosition.nativeGetPosition(getHandle());
    }
    public void setPosition(double position)
    {
        CoreSourceObjectPosition.nativeSetPosition(getHandle(), position);
    }

    public int getSourceIndex()
    {
        return CoreSourceObjectPosition.nativeGetSourceIndex(getHandle());
    }
    public void setSourceIndex(int source_index)
    {
        CoreSourceObjectPosition.nativeSetSourceIndex(getHandle(), source_index);
    }
    
    
    public long getSourceObjectId()
    {
        return CoreSourceObjectPosition.nativeGetSourceObjectId(getHandle());
    }
    public void setSourceObjectId(long source_object_id)
    {
        CoreSourceObjectPosition.nativeSetSourceObjectId(getHandle(), source_object_id);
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
            // Exceptions from disposal are printed rather than rethrown, and super.finalize runs
            // in either case.
            System.err.println("Error - exception thrown in finalizer of CoreSourceObjectPosition.\n" + e.getMessage());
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
        // compareAndSet lets only the first caller through; a second dispose, or a finalizer after
        // dispose, does nothing.
        if (mDisposed.compareAndSet(false, true))
        {
            if (getHandle() != 0)
                CoreSourceObjectPosition.nativeDestroy(getHandle());
            // Zeroing the handle means later calls pass 0 to native code instead of the destroyed
            // handle.
            mHandle = 0;
        }
    }

    private static native long nativeCreateWithPosition(int source_index, long source_OID, double position);
    private static native double nativeGetPosition(long handle);
    private static native void nativeSetPosition(long handle, double position);
    private static native int nativeGetSourceIndex(long handle);
    private static native void nativeSetSourceIndex(long handle, int source_index);
    private static native long nativeGetSourceObjectId(long handle);
    private static native void nativeSetSourceObjectId(long handle, long source_object_id);

    protected static native void nativeDestroy(long handle);
}
