/*
 * Wraps a native position record made of a source index, a source object ID and a double position,
 * each with a getter and a setter that pass the handle to static native methods. The public
 * constructor allocates the native record from the three values, while fromHandle adopts an
 * existing handle and maps zero to null. The static block initializes ArcGISRuntimeEnvironment
 * first, and finalization destroys the native record once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

public class CoreSourceObjectPosition {
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	public static CoreSourceObjectPosition fromHandle(long handle){
		CoreSourceObjectPosition object = null;
		// A zero handle means no native record, so null is returned.
		if (handle != 0) {
			object = new CoreSourceObjectPosition();
			object.handle = handle;
		}

		return object;
	}
	
	protected long handle;
	
	public long getHandle() {
		return handle;
	}

	/**
	 * Allocates nothing; handle stays 0 until fromHandle assigns it.
	 */
	protected CoreSourceObjectPosition() {

	}

	public CoreSourceObjectPosition(int sourceIndex, long sourceObjectID, double position) {
		// The three values reach the native constructor in the same order as the parameters, so
		// new CoreSourceObjectPosition(2, 17L, 0.5) passes index 2, object ID 17 and position 0.5.
		handle = nativeCreateWithPosition(sourceIndex, sourceObjectID, position);
	}
		
    public double getPosition() {
        return nativeGetPosition(getHandle());
    }

    public void setPosition(double position) {
        // Setters change the native record in place; the Java handle itself stays the same.
        nativeSetPosition(getHandle(), position);
    }

    public int getSourceIndex() {
        return nativeGetSourceIndex(getHandle());
    }

    public void setSourceIndex(int sourceIndex)  {
        nativeSetSourceIndex(getHandle(), sourceIndex);
    }

    public long getSourceObjectID() {
        return nativeGetSourceObjectID(getHandle());
    }

    public void setSourceObjectID(long sourceObjectID) {
        nativeSetSourceObjectID(getHandle(), sourceObjectID);
    }

    @Override
	protected void finalize() throws Throwable {
		try {
			// Exceptions from dispose are printed, not rethrown, and super.finalize runs in any
			// case.
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreSourceObjectPosition.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
	
	private final java.util.concurrent.atomic.AtomicBoolean mDisposed = new java.util.concurrent.atomic.AtomicBoolean(false);
	
	private void dispose(){
		// compareAndSet makes the release happen only once even if dispose is reached again, and
		// the handle is then set to 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			handle = 0;
		}	
	}
	
    private static native long nativeCreateWithPosition(int sourceIndex, long sourceObjectID, double position);
	private static native void nativeDestroy(long handle);
    private static native double nativeGetPosition(long handle);
    private static native int nativeGetSourceIndex(long handle);
    private static native long nativeGetSourceObjectID(long handle);
    private static native void nativeSetPosition(long handle, double position);
    private static native void nativeSetSourceIndex(long handle, int sourceIndex);
    private static native void nativeSetSourceObjectID(long handle, long sourceObjectID);
}
