package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Read-only wrapper over a native statistic record. It has no public constructor, so instances
 * come from fromHandle.
 */
public class CoreStatisticRecord
{
    static {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /** Static Factory - produce a CoreStatisticRecord from a native handle
    *
    * @param handle
    */
    public static CoreStatisticRecord fromHandle(long handle)
    {
        CoreStatisticRecord instance = null;

        // Zero yields null. Otherwise the wrapper takes ownership of the handle.
        if (handle != 0)
        {
            instance = new CoreStatisticRecord();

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

    protected CoreStatisticRecord()
    {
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

    /** Get group
    *
    */
    public CoreDictionary getGroup()
    {
        // Each call wraps a fresh handle from native in a new CoreDictionary.
        return CoreDictionary.fromHandle(nativeGetGroup(getHandle()));
    }

    /** Get statistics
    *
    */
    public CoreDictionary getStatistics()
    {
        return CoreDictionary.fromHandle(nativeGetStatistics(getHandle()));
    }


    // The following are necessary for conversion to the native ArcGIS Runtime type
    protected long handle;

    @Override
    protected void finalize() throws Throwable
    {
       try
       {
          release();
       }
       catch (Exception caught)
       {
          // Reported but not rethrown from the finalizer.
          System.err.println("Error - exception thrown in finalizer of CoreStatisticRecord.\n" + caught.getMessage());
          caught.printStackTrace();
       }
       finally
       {
          super.finalize();
       }
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void release()
    {
       // compareAndSet keeps nativeDestroy to a single call per object.
       if ( mDisposed.compareAndSet(false, true))
       {
          if (getHandle() != 0)
             nativeDestroy(getHandle());
          handle = 0L;
       }
    }



    protected static native void nativeDestroy(long handle);
    private static native long nativeGetGroup(long handle);
    private static native long nativeGetStatistics(long handle);

};
