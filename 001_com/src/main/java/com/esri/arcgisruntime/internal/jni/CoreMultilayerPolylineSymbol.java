/*
 * Gives get and set access to the width of a native multilayer polyline symbol, forwarding each
 * call to a static native method with the wrapped handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPolylineSymbol extends CoreMultilayerSymbol
{
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreMultilayerPolylineSymbol fromHandle(long handle)
	{
		CoreMultilayerPolylineSymbol _retval = null;
		if (handle !=0) {
			_retval = new CoreMultilayerPolylineSymbol();
			if (_retval.handle != 0) {
				CoreMultilayerPolylineSymbol.nativeDestroy(_retval.handle);
			}
			_retval.handle = handle;
		}
		return _retval;
	}
	
	/**
	 * Instances come only from fromHandle.
	 */
	private CoreMultilayerPolylineSymbol()
	{
	}
	
	public float getWidth()
	{
		return nativeGetWidth(getHandle());
	}
	
	public void setWidth(float width)
	{
		nativeSetWidth(getHandle(), width);
	}
	
	static private native float nativeGetWidth(long handle);
	
	static private native void nativeSetWidth(long handle, float width);
}
