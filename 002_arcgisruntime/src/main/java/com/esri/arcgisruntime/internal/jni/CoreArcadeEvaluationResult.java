package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeEvaluationResult {

    static {
        ArcGISRuntimeEnvironment.initialize();
    }

    // flag for was disposed()
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);

    /**
     * Handle 0 gives null. Otherwise the wrapper owns the handle and releases it once, through
     * disposeInner.
     */
    public static CoreArcadeEvaluationResult createCoreArcadeEvaluationResultFromHandle(long handle) {
      CoreArcadeEvaluationResult result = null;
      if (handle != 0) {
        // create result if input handle was valid
        result = new CoreArcadeEvaluationResult();
        if (result.mHandle != 0) {
          // handle was already set and "move" is trying to set a new one, destroy the old one
          CoreArcadeEvaluationResult.nativeDestroy(result.mHandle);
        }
        result.mHandle = handle;
      }
      return result;
    }

    // handle to native object
    protected long mHandle;

    protected CoreArcadeEvaluationResult() {

    }

    public long getHandle() {
    return mHandle;
    }

    public CoreElement getResult() {
        return CoreElement.fromHandle(nativeGetResult(getHandle()));
    }

    private native static long nativeGetResult(long handle);

    // ----------------------------------------------------------------------------------------------------------------
    // java methods
    // ----------------------------------------------------------------------------------------------------------------

    public CoreElement castTo(CoreArcadeExpressionReturnType to_type) {
        // to_type must not be null, because getValue() on null throws NullPointerException before
        // native code is reached.
        return CoreElement.createCoreElementFromHandle(nativeCastTo(getHandle(), to_type.getValue()));
    }

    // calls equals() method on native objects
    public boolean equals(CoreArcadeEvaluationResult other) {
      // This overload does not override Object.equals(Object), so hash-based collections still
      // compare by identity. A null other is compared against handle 0.
      return nativeEquals(getHandle(), (other != null ? other.getHandle() : 0));
    }

    // override finalize()
    @Override
    protected void finalize() throws Throwable {
    try {
      disposeInner();
      } catch (Exception e) {
    		// no good option here - it's bad to throw from a finalizer and there's no errors channel to send it out on.
    		System.err.println("Error - exception thrown in finalizer of CoreArcadeEvaluationResult.\n" + e.getMessage());
                e.printStackTrace();
            } finally {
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
            mHandle = 0;
        }
    }

    private native static long nativeCastTo(long handle, int to_type);

    // destroys a native version of this object, the dispose method above should be used
    protected native static void nativeDestroy(long handle);

    private native static boolean nativeEquals(long handle, long other_handle);
}
