package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Java wrapper owning one native statistic definition: an input field name, a statistic type and
 * an output alias.
 */
public class CoreStatisticDefinition
{
    static {
        ArcGISRuntimeEnvironment.initialize();
    }
    
    /** Static Factory - produce a CoreStatisticDefinition from a native handle
    *
    * @param handle
    */
    public static CoreStatisticDefinition fromHandle(long handle)
    {
        CoreStatisticDefinition instance = null;

        // A zero handle yields null instead of an empty wrapper.
        if (handle != 0)
        {
            instance = new CoreStatisticDefinition();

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

    protected CoreStatisticDefinition()
    {
    }

    public CoreStatisticDefinition (String on_field_name, StatisticType statistic_type, String output_alias) {
        // The enum is sent as its int value. A null statistic_type throws NullPointerException
        // before any native object is made.
        handle = nativeCreateWith(on_field_name, statistic_type.getValue(), output_alias);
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

    /** Get onFieldName
    *
    */
    public String getOnFieldName()
    {
        String ret = null;
        // Strings go to native as Java strings but come back as UTF-8 bytes. A null array gives a
        // null result.
        byte[] bResult = nativeGetOnFieldName(getHandle());
        if (bResult != null) {
            try {
                ret = new String(bResult, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    /** Set onFieldName
    *
    * @param value
    */
    public void setOnFieldName(String value)
    {
        nativeSetOnFieldName(getHandle(), value);
    }

    /** Get outputAlias
    *
    */
    public String getOutputAlias()
    {
        String ret = null;
        byte[] bResult = nativeGetOutputAlias(getHandle());
        if (bResult != null) {
            try {
                ret = new String(bResult, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
            }
        }
        return ret;
    }

    /** Set outputAlias
    *
    * @param value
    */
    public void setOutputAlias(String value)
    {
        nativeSetOutputAlias(getHandle(), value);
    }

    /** Get statisticType
    *
    */
    public StatisticType getStatisticType()
    {
        // Maps the native int back to the enum through StatisticType.fromValue.
        return StatisticType.fromValue(nativeGetStatisticType(getHandle()));
    }

    /** Set statisticType
    *
    * @param value
    */
    public void setStatisticType(StatisticType value)
    {
        // A null value throws NullPointerException here, before the native call is made.
        nativeSetStatisticType(getHandle(), value.getValue());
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
          System.err.println("Error - exception thrown in finalizer of CoreStatisticDefinition.\n" + caught.getMessage());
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
       // Only the first call gets past compareAndSet, so the native object is destroyed at most
       // once.
       if ( mDisposed.compareAndSet(false, true))
       {
          if (getHandle() != 0)
             nativeDestroy(getHandle());
          // Any later accessor call then passes handle 0 to native.
          handle = 0L;
       }
    }



    private static native long nativeCreateWith(String onFieldName, int statisticType, String outputAlias);
    protected static native void nativeDestroy(long handle);
    private static native byte[] nativeGetOnFieldName(long handle);
    private static native void nativeSetOnFieldName(long handle, String value);
    private static native byte[] nativeGetOutputAlias(long handle);
    private static native void nativeSetOutputAlias(long handle, String value);
    private static native int nativeGetStatisticType(long handle);
    private static native void nativeSetStatisticType(long handle, int value);

};
