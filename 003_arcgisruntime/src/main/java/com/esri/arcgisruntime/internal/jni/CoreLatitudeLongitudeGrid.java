package com.esri.arcgisruntime.internal.jni;

/**
 * Wraps a native latitude/longitude grid. Each instance made with the public constructor owns a
 * newly created native grid.
 */
public class CoreLatitudeLongitudeGrid extends CoreGrid {
	
	// Creates a new native latitude/longitude grid
	public CoreLatitudeLongitudeGrid() {
		handle = nativeCreate();
	}
		
	// Native method.
	// Creates a new CoreLatitudeLongitudeGrid and returns a handle to it 
	private static native long nativeCreate();
	public LabelFormat getLabelFormat()
	{
		 int _retVal = nativeGetLabelFormat(getHandle());
		return LabelFormat.fromValue(_retVal);
	}
	// Native method.
	// Returns LabelFormat
	private static native int nativeGetLabelFormat(long handle);
	public void setLabelFormat(LabelFormat labelFormat)
	{
		 // A null labelFormat throws NullPointerException here, before the native call is made.
		 nativeSetLabelFormat(getHandle(), labelFormat.getValue());
		 return;
	}
	// Native method.
	// Sets LabelFormat
	private static native void nativeSetLabelFormat(long handle, int labelFormat);
	
}
