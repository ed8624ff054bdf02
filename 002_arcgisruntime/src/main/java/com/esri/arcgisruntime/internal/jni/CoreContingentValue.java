/*
 * Base wrapper for native contingent values, each held by a long handle that the wrapper owns.
 * createFromHandle reads the native object type and routes to the matching subclass factory, while
 * createCoreContingentValueFromHandle builds a plain base wrapper with no type check. The native
 * object is freed by whichever comes first, dispose() or finalization, and both go through
 * disposeInner. The instance id is fetched from native on the first request and kept after that.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreContingentValue implements HasInstanceId {

    public static CoreContingentValue createFromHandle(long handle) {
        CoreContingentValue instance = null;

        if (handle != 0) {

            // The type code is read before any wrapper exists, so the subclass is chosen from the
            // native object itself; for example, a CONTINGENTRANGEVALUE handle yields a
            // CoreContingentRangeValue.
            CoreContingentValueType objectType = CoreContingentValueType.fromValue(CoreContingentValue.nativeGetObjectType(handle));
            switch (objectType) {
                case CONTINGENTANYVALUE:
                    instance = CoreContingentAnyValue.createCoreContingentAnyValueFromHandle(handle);
                    break;
                case CONTINGENTCODEDVALUE:
                    instance = CoreContingentCodedValue.createCoreContingentCodedValueFromHandle(handle);
                    break;
                case CONTINGENTNULLVALUE:
                    instance = CoreContingentNullValue.createCoreContingentNullValueFromHandle(handle);
                    break;
                case CONTINGENTRANGEVALUE:
                    instance = CoreContingentRangeValue.createCoreContingentRangeValueFromHandle(handle);
                    break;
                default:
                    // A type code whose enum value has no case here throws instead of falling back
                    // to a base wrapper.
                    throw new java.lang.UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
            }
        }

        // A zero handle skips the dispatch and returns null.
        return instance;
    }

    public static CoreContingentValue createCoreContingentValueFromHandle(long handle) {
        CoreContingentValue instance = null;

        if (handle != 0) {
            instance = new CoreContingentValue();

            if (instance.mHandle != 0) {
                CoreContingentValue.nativeDestroy(instance.mHandle);
            }
            // The handle's native type is not checked on this path, so createFromHandle is the
            // only route shown that produces subclasses.
            instance.mHandle = handle;
        }

        return instance;
    }

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetInstanceId(long handle);

    private static native int nativeGetObjectType(long handle);

    protected long mHandle;

    protected CoreContingentValue() {
    }

    public long getHandle() {
        return mHandle;
    }

    private volatile Long mInstanceId;

    @Override
    public Long getInstanceId() {
        // The id is cached after the first read, and the field is volatile so that a value stored
        // by one thread is visible to the others.
        if (mInstanceId == null) {
            mInstanceId = new Long(CoreContingentValue.nativeGetInstanceId(getHandle()));
        }
        return mInstanceId;
    }

    public CoreContingentValueType getObjectType() {
        return CoreContingentValueType.fromValue(CoreContingentValue.nativeGetObjectType(getHandle()));
    }

    /*
     * The native object is destroyed when the Java object is garbage collected.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // cannot do anything in finalize, just ensure the program can continue
            System.err.println("Error - exception thrown in finalizer of CoreContingentValue.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    public void dispose() {
        disposeInner();
    }

    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    private void disposeInner() {
        // quick early out to prevent re-entrancy
        // also prevents disposing of the core twice
        if (mDisposed.compareAndSet(false, true)) {
            // destroy and clean up any resources unmanaged by the JVM
            long handle = getHandle();
            if (handle != 0) {
                CoreContingentValue.nativeDestroy(handle);
            }
            // update the handle id to 0 to assure core object is deleted only once
            mHandle = 0;
        }
    }

    static {
        // This runs during class initialization, so the runtime environment is set up before any
        // native method of this class or its subclasses can be reached.
        ArcGISRuntimeEnvironment.initialize();
    }
}
