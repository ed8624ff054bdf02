/*
 * Wraps a native camera controller handle in a Java object and frees the native object once, on
 * dispose or finalization. createFromHandle asks native code for the handle's type and builds the
 * matching subclass wrapper, while createCoreCameraControllerFromHandle wraps the handle as the
 * base type. The handle lives in mHandle, which disposeInner sets to 0, so calls made after
 * disposal pass 0 to native code.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCameraController {
	
	/**
	 * Returns null for handle 0. Otherwise the handle's native type selects one of four subclass
	 * factories, and any other type throws UnsupportedOperationException.
	 */
	public static CoreCameraController createFromHandle(long handle) {
		CoreCameraController result = null;
		if (handle != 0) {
			CoreCameraControllerType type = CoreCameraControllerType.fromValue(nativeGetObjectType(handle));
			switch (type) 
			{
				case GLOBECAMERACONTROLLER:
					result = CoreGlobeCameraController.createCoreGlobeCameraControllerFromHandle(handle);
					break;
				case ORBITGEOELEMENTCAMERACONTROLLER:
					result = CoreOrbitGeoElementCameraController.createCoreOrbitGeoElementCameraControllerFromHandle(handle);
					break;
				case ORBITLOCATIONCAMERACONTROLLER:
					result = CoreOrbitLocationCameraController.createCoreOrbitLocationCameraControllerFromHandle(handle);
					break;
				case TRANSFORMATIONMATRIXCAMERACONTROLLER:
					result = CoreTransformationMatrixCameraController.createCoreTransformationMatrixCameraControllerFromHandle(handle);
					break;
				default:
					throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
			}
		}		
		return result;
	}
	
	private static native int nativeGetObjectType(long handle);
	
	static {
		// This runs when the class is first initialized, before any of its static or native
		// methods run, so the runtime is set up before the first native call.
		ArcGISRuntimeEnvironment.initialize();
	}
	
	public static CoreCameraController createCoreCameraControllerFromHandle(long handle)
	{
		CoreCameraController result = null;
		if (handle != 0)
		{
			result = new CoreCameraController();

			if (result.mHandle != 0)
			{
				CoreCameraController.nativeDestroy(result.mHandle);
			}

			// The wrapper now owns the given handle and destroys it when it is disposed or
			// finalized.
			result.mHandle = handle;
		}
		return result;
	}
	
	protected CoreCameraController()
	{
	}
	
	public long getHandle()
	{
		return mHandle;
	}
	
	// ObjectTypeMethod support
	public CoreCameraControllerType getObjectType() 
	{
		return CoreCameraControllerType.fromValue(nativeGetObjectType(getHandle()));
	}
	
	// Finalizable support
	@Override
    protected void finalize() throws Throwable {
        try {
            disposeInner();
        } catch (Exception e) {
            // The error is only logged, so the finally block still reaches super.finalize.
            System.err.println("Error - exception thrown in finalizer of CoreCameraController.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    } 
	
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);	
	
    // Disposable support
	public void dispose() {
        disposeInner();
    }
	
	private void disposeInner() {
        // Only the first caller wins compareAndSet, whether it comes from dispose or the
        // finalizer, so nativeDestroy runs at most once for this wrapper.
        if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			
			mHandle = 0;
        }
    }

	/* Native methods */
	
	protected static native void nativeDestroy(long handle);

	/* Protected objects */
	
	/*
	 * Derived classes can directly access this if needed, but have to account for the fact that it
	 * may be 0 (for example after dispose).
	 */
	protected long mHandle;
}
