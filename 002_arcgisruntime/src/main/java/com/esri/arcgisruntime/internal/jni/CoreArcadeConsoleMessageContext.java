package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeConsoleMessageContext {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    // flag for was disposed()
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle 0 gives null. Any other handle becomes owned by the new wrapper, which destroys it on
     * dispose() or finalization.
     */
    public static CoreArcadeConsoleMessageContext createCoreArcadeConsoleMessageContextFromHandle(long handle) {
      CoreArcadeConsoleMessageContext result = null;
      if (handle != 0) {
        // create result if input handle was valid
        result = new CoreArcadeConsoleMessageContext();
        if (result.mHandle != 0) {
          // handle was already set and "move" is trying to set a new one, destroy the old one
          CoreArcadeConsoleMessageContext.nativeDestroy(result.mHandle);
        }
        result.mHandle = handle;
      }
      return result;
    }

    // handle to native object
    protected long mHandle;

    protected CoreArcadeConsoleMessageContext() {

    }

    public long getHandle() {
    return mHandle;
    }

    public CoreDictionary getInformation() {
        return CoreDictionary.fromHandle(nativeGetInformation(getHandle()));
    }

    private native static long nativeGetInformation(long handle);

    public CoreArcadeProfile getProfile() {
        return CoreArcadeProfile.fromValue(nativeGetProfile(getHandle()));
    }

    private native static int nativeGetProfile(long handle);

    // ----------------------------------------------------------------------------------------------------------------
    // java methods
    // ----------------------------------------------------------------------------------------------------------------

    // override finalize()
    @Override
    protected void finalize() throws Throwable {
    try {
      disposeInner();
      } catch (Exception e) {
    		// no good option here - it's bad to throw from a finalizer and there's no errors channel to send it out on.
    		System.err.println("Error - exception thrown in finalizer of CoreArcadeConsoleMessageContext.\n" + e.getMessage());
                e.printStackTrace();
            } finally {
        // This runs even when disposeInner throws, so the superclass finalizer is never skipped.
        super.finalize();
        }
    }

    // call dispose() method
    public void dispose() {
      disposeInner();
    }

    private void disposeInner() {
        // call native dispose when the mDisposed flag has never been set (is false)
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // Setting the handle to zero makes later getHandle() calls return 0 rather than a
            // freed pointer.
            mHandle = 0;
        }
    }

    // destroys a native version of this object, the dispose method above should be used
    protected native static void nativeDestroy(long handle);

}
