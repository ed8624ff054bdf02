/*
 * Root Java wrapper for native trace conditions. createFromHandle asks native code for the object
 * type of a handle and sends it to the matching subclass factory: category comparison, network
 * attribute comparison, and-condition or or-condition. createCoreUtilityTraceConditionFromHandle
 * instead wraps a handle as this base class without checking its type. Subclasses share mHandle,
 * nativeDestroy and the single disposal path defined here.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceCondition {
    /**
     * Protected so that subclass factories and constructors can assign it directly.
     */
    protected long mHandle;
        /**
         * A zero handle returns null without any native call. Example: a handle whose native type
         * is UTILITYTRACEORCONDITION comes back as a CoreUtilityTraceOrCondition wrapper.
         */
        public static CoreUtilityTraceCondition createFromHandle(long handle) {
        CoreUtilityTraceCondition result = null;
        
        if (handle != 0) {
            CoreUtilityTraceConditionType type = CoreUtilityTraceConditionType.fromValue(nativeGetObjectType(handle));
            switch (type) {
                case UTILITYCATEGORYCOMPARISON:
                    result = CoreUtilityCategoryComparison.createCoreUtilityCategoryComparisonFromHandle(handle);
                    break;
                case UTILITYNETWORKATTRIBUTECOMPARISON:
                    result = CoreUtilityNetworkAttributeComparison.createCoreUtilityNetworkAttributeComparisonFromHandle(handle);
                    break;
                case UTILITYTRACEANDCONDITION:
                    result = CoreUtilityTraceAndCondition.createCoreUtilityTraceAndConditionFromHandle(handle);
                    break;
                case UTILITYTRACEORCONDITION:
                    result = CoreUtilityTraceOrCondition.createCoreUtilityTraceOrConditionFromHandle(handle);
                    break;
                default:
                    // Any other type value throws UnsupportedOperationException naming the type,
                    // so each new native condition kind needs its own case above.
                    throw new java.lang.UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
            }
        }
        return result;
    }
    /**
     * Unlike createFromHandle, this always builds a plain base wrapper, whatever the native type
     * of the handle.
     */
    public static CoreUtilityTraceCondition createCoreUtilityTraceConditionFromHandle(long handle) {
        CoreUtilityTraceCondition result = null;
        if (handle != 0) {
            // Use nullary constructor
            result = new CoreUtilityTraceCondition();
            
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            
            result.mHandle = handle;
        }
        return result;
    }

    // Disable explicit creation
    protected CoreUtilityTraceCondition() {}

    public long getHandle() { return mHandle; }

    public CoreUtilityTraceConditionType getObjectType() {
        // Reads the same native type value that createFromHandle switches on.
        return CoreUtilityTraceConditionType.fromValue(nativeGetObjectType(getHandle()));
    }

    /*
     * Destructor
     * @hide
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            String message = "Error - exception thrown in finalizer of CoreUtilityTraceCondition.\n" + e.getMessage();
            System.err.println(message);
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /*
     * Public method that destroys native resources.
     * @hide
     */
    public void dispose() {
        disposeInner();
    }

    /*
     * Private method that calls native code to destroy native references.
     * @hide
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void disposeInner() {
        // CoreUtilityTraceAndCondition and CoreUtilityTraceConditionalExpression have no destroy
        // path of their own, so this single guarded release also frees their native objects.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            mHandle = 0;
        }
    }

    /*
     * Called by static initializer blocks to ensure that the C++ library is loaded.
     * @hide
     */
    static {
        // Initializing any subclass first initializes this class, so this also runs before any
        // subclass native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    protected static native void nativeDestroy(long handle);

    private static native int nativeGetObjectType(long handle);
}
