package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper owning one native source object position. It is released once, through finalize.
 */
public class CoreSourceObjectPosition
{
    static {
        // This runs when the class is initialized, so the runtime environment is set up before any
        // native method of this class is called.
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /** Static Factory - produce a CoreSourceObjectPosition from a native handle
    *
    * @param handle
    */
    public static CoreSourceObjectPosition fromHandle(long handle)
    {
        CoreSourceObjectPosition instance = null;

        if (handle != 0)
        {
            instance = new CoreSourceObjectPosition();

            // In the case where this object was constructed using its default constructor
            // we need to destroy the native context currently associated with this object.
            if (instance.handle != 0)
            {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle; // NOTE: This transfers ownership into this object
        }
        return instance;
    }

    /**
     * Leaves handle at 0. fromHandle builds through this constructor and then assigns the adopted
     * handle.
     */
    protected CoreSourceObjectPosition()
    {
    }

    public CoreSourceObjectPosition (int sourceIndex, long sourceObjectID, double position) {
        handle = nativeCreateWithPosition(sourceIndex, sourceObjectID, position);
    }

    /**
     * Accessor: handle
     *
     * @return handle
     * @note Ownership intentionally not transferred.
     */
    public long getHandle()
    {
        return handle;
    }

    /** Get position
    *
    */
    public double getPosition()
    {
        return nativeGetPosition(getHandle());
    }

    /** Set position
    *
    * @param value
    */
    public void setPosition(double value)
    {
        nativeSetPosition(getHandle(), value);
    }

    /** Get sourceIndex
    *
    */
    public int getSourceIndex()
    {
        return nativeGetSourceIndex(getHandle());
    }

    /** Set sourceIndex
    *
    * @param value
    */
    public void setSourceIndex(int value)
    {
        nativeSetSourceIndex(getHandle(), value);
    }

    /** Get sourceObjectID
    *
    */
    public long getSourceObjectID()
    {
        return nativeGetSourceObjectID(getHandle());
    }

    /** Set sourceObjectID
    *
    * @param value
    */
    public void setSourceObjectID(long value)
    {
        nativeSetSourceObjectID(getHandle(), value);
    }


    // The following are necessary for conversion to the native ArcGIS Runtime type
    protected long handle;

    @Override
    protected void finalize() throws Throwable
    {
       // Any exception from release is printed and dropped. super.finalize still runs in the
       // finally block.
       try
       {
          release();
       }
       catch (Exception caught)
       {
          // Reported but not rethrown from the finalizer.
          System.err.println("Error - exception thrown in finalizer of CoreSourceObjectPosition.\n" + caught.getMessage());
          caught.printStackTrace();
       }
       finally
       {
          super.finalize();
       }
    }

    /**
     * Set once and never cleared, so a released object stays released.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void release()
    {
       // compareAndSet lets only the first caller through. nativeDestroy therefore runs at most
       // once, even with repeated or concurrent calls.
       if ( mDisposed.compareAndSet(false, true))
       {
          if (getHandle() != 0)
             nativeDestroy(getHandle());
          // After this, getHandle returns 0 and accessors pass 0 to native.
          handle = 0L;
       }
    }



    private static native long nativeCreateWithPosition(int sourceIndex, long sourceObjectID, double position);
    protected static native void nativeDestroy(long handle);
    private static native double nativeGetPosition(long handle);
    private static native void nativeSetPosition(long handle, double value);
    private static native int nativeGetSourceIndex(long handle);
    private static native void nativeSetSourceIndex(long handle, int value);
    private static native long nativeGetSourceObjectID(long handle);
    private static native void nativeSetSourceObjectID(long handle, long value);

};
