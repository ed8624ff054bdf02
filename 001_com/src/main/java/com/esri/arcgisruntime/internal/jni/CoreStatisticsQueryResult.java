package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wrapper owning a native statistics query result. It has no public constructor, so instances come
 * from fromHandle.
 */
public class CoreStatisticsQueryResult
{
    static {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /** Static Factory - produce a CoreStatisticsQueryResult from a native handle
    *
    * @param handle
    */
    public static CoreStatisticsQueryResult fromHandle(long handle)
    {
        CoreStatisticsQueryResult instance = null;

        // A zero handle yields null, so callers must check the result.
        if (handle != 0)
        {
            instance = new CoreStatisticsQueryResult();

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

    protected CoreStatisticsQueryResult()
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

    /** Get iterator
    *
    */
    public CoreIterator getIterator()
    {
        // Each call asks native for an iterator and wraps it in a new CoreIterator.
        return CoreIterator.fromHandle(nativeGetIterator(getHandle()));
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
          System.err.println("Error - exception thrown in finalizer of CoreStatisticsQueryResult.\n" + caught.getMessage());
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
       // compareAndSet ensures the handle is destroyed at most once.
       if ( mDisposed.compareAndSet(false, true))
       {
          if (getHandle() != 0)
             nativeDestroy(getHandle());
          // Zeroed so that any later call passes 0 to native.
          handle = 0L;
       }
    }



    protected static native void nativeDestroy(long handle);
    private static native long nativeGetIterator(long handle);

};
