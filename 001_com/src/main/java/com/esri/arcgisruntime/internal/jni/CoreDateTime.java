package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Owns a native date-time handle. Callers can release it early with close(); otherwise the
 * finalizer releases it.
 */
public class CoreDateTime {

    static
    {
        ArcGISRuntimeEnvironment.initialize();
    }

    public long getHandle() {
        return handle;
    }

    protected long handle;

    //region Statics
    public static CoreDateTime fromHandle(long nativeHandle) {
        // Handle 0 gives null. Any other handle is owned by the new wrapper from here on and
        // destroyed when it is disposed.
        CoreDateTime result = null;

        if (nativeHandle != 0) {
            result = new CoreDateTime();

            // Make sure, to destroy the handle first, if there is an existing one
            // Otherwise we will have a memory leak!
            if(result.handle != 0){
                nativeDestroy(result.handle);
            }

            result.handle = nativeHandle;
        }

        return result;
    }

    /**
     * The argument counts milliseconds since the Unix epoch, and getUnixMilliseconds reads back
     * the same unit.
     */
    public static CoreDateTime fromUnixMilliseconds(long unixMillis) {
        long handle = nativeFromUnixMilliseconds(unixMillis);
        return CoreDateTime.fromHandle(handle);
    }

    protected static native void nativeDestroy(long handle);
    //endregion

    public CoreDateTime()
    {
        // Each instance made this way allocates its own native object, unlike fromHandle, which
        // adopts an existing one.
        this.handle = nativeCreate();
    }

    /**
     * Overrides Object.toString, and returns null when native code returns no bytes.
     */
    public String toString() {

        String result = null;
        byte[] unsafe = nativeToString(getHandle());
        if (unsafe != null)
        {
            try {
                result = new String(unsafe, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }
        return result;
    }

    public long getUnixMilliseconds() {
        return nativeToUnixMilliseconds(getHandle());
    }

    /**
     * After close the handle is 0. A second close, or the finalizer, does nothing more because
     * dispose acts only once.
     */
    public void close() {
        dispose();
    }

    //region Dispose/Finalize
    @Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreDateTime.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    // Once close is called, resources are released and handle is set invalid
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void dispose() {
        if (mDisposed.compareAndSet(false, true))
        {
            if(getHandle() != 0) {
                nativeDestroy(handle);
            }
            this.handle = 0;
        }
    }
    //endregion

    //region native methods
    private static native long nativeCreate();
    private static native long nativeFromUnixMilliseconds(long unixMillis);
    private static native byte[] nativeToString(long handle);
    private static native long nativeToUnixMilliseconds(long handle);
    //endregion

  // Names used by the later version's callers; they do the same as the methods above.
  public static CoreDateTime createCoreDateTimeFromHandle(long handle) {
    return fromHandle(handle);
  }

  public long toUnixMilliseconds() {
    return getUnixMilliseconds();
  }

  // Name used by the licence classes: the time in milliseconds since the Unix epoch.
  public long getTime() {
    return getUnixMilliseconds();
  }
}
