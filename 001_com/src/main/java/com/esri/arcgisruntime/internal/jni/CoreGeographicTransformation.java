/*
 * Wraps a native geographic transformation built from one step or from a vector of steps, and
 * reads the steps back as an array. The handle and its lifetime come from CoreDatumTransformation.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreGeographicTransformation extends CoreDatumTransformation
{
	//constructing from handle
	public static CoreGeographicTransformation createFromHandle(long handle)
	{
		CoreGeographicTransformation arcGISRuntimeObject = null;
		if (handle != 0)
		{
			arcGISRuntimeObject = new CoreGeographicTransformation();
			if(arcGISRuntimeObject.handle != 0)
			{
			nativeDestroy(arcGISRuntimeObject.handle);
			}
			arcGISRuntimeObject.handle = handle;
		}
		return arcGISRuntimeObject;
	}
	
	//parameterless constructor
	private CoreGeographicTransformation()
	{
	}

	//constructing from values
	public CoreGeographicTransformation(CoreGeographicTransformationStep step) {
		// A null step is sent as handle 0.
		handle = nativeCreateWithStep((step != null) ? (step.getHandle()) : 0);
	}
	/**
	 * A null vector is sent as handle 0.
	 */
	public CoreGeographicTransformation(CoreVector steps) {
		handle = nativeCreateWithSteps((steps != null) ? (steps.getNativeHandle()) : 0);
	}

	
	//getters
	public CoreArray getSteps() {
		return CoreArray.fromHandle(nativeGetSteps(this.getHandle()));
	}


	//native methods
	private static native long nativeCreateWithStep(long step);
	private static native long nativeCreateWithSteps(long steps);
	private static native long nativeGetSteps(long nativeHandle);
}
