package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Wraps one native cost-attribute handle and destroys it when the wrapper is finalized.
 */
public class CoreCostAttribute {

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    //region Static methods
    public static CoreCostAttribute fromHandle(long nativeHandle) {
        // Handle 0 gives null. Any other handle is adopted by the new wrapper, which destroys it
        // on dispose. Wrapping the same handle twice would destroy it twice.
        CoreCostAttribute result = null;

        if (nativeHandle != 0) {
            result = new CoreCostAttribute();

            // Make sure, to destroy the handle first, if there is an existing one
            // Otherwise we will have a memory leak!
            if(result.handle != 0){
                nativeDestroy(result.handle);
            }

            result.handle = nativeHandle;
        }

        return result;
    }

    protected static native void nativeDestroy(long handle);
    //endregion

    protected CoreCostAttribute() { }

    //region Member variables
    protected long handle;
    
    public long getHandle() {
        return handle;
    }
    //endregion

    //region Properties
    public CoreDictionary getParameterValues() {
        // Each call wraps the returned handle in a new CoreDictionary, which then owns that handle
        // on its own.
        return CoreDictionary.fromHandle(nativeGetParameterValues(getHandle()));
    }
    
    public CostUnit getUnit() {
        // The native int is mapped back to the enum through CostUnit.fromValue.
        return CostUnit.fromValue(nativeGetUnit(getHandle()));
    }
    //endregion

    //region native methods
    private static native long nativeGetParameterValues(long handle);
    private static native int nativeGetUnit(long handle);
    //endregion

    //region Dispose/Finalize

    @Override
    protected void finalize() throws Throwable {
        try {
          dispose();
        } catch (Exception e) {
          System.err.println("Error - exception thrown in finalizer of CoreCostAttribute.\n" + e.getMessage());
          e.printStackTrace();
        } finally {
          super.finalize();
        }
    }

    // Once dispose is called, resources are released and handle is set invalid
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void dispose() {
        // compareAndSet lets only the first caller destroy the handle. The field is then zeroed,
        // so later getters pass 0 instead of a released pointer.
        if (mDisposed.compareAndSet(false, true))
        {
            if(getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            this.handle = 0;
        }
    }
    //endregion
}
