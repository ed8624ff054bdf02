/*
 * Exposes the angle, angle alignment and size of a native multilayer point symbol as getters and
 * setters, each forwarding to a static native call with the wrapped handle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreMultilayerPointSymbol extends CoreMultilayerSymbol
{
	// Wraps an existing native handle; a zero handle gives null.
	static public CoreMultilayerPointSymbol fromHandle(long handle)
	{
		CoreMultilayerPointSymbol _retval = null;
		if (handle !=0) {
			_retval = new CoreMultilayerPointSymbol();
			if (_retval.handle != 0) {
				CoreMultilayerPointSymbol.nativeDestroy(_retval.handle);
			}
			_retval.handle = handle;
		}
		return _retval;
	}
	
	/**
	 * Instances come only from fromHandle, which supplies an existing handle.
	 */
	private CoreMultilayerPointSymbol()
	{
	}
	
	public float getAngle()
	{
		return nativeGetAngle(getHandle());
	}
	
	public void setAngle(float angle)
	{
		nativeSetAngle(getHandle(), angle);
	}
	
	public SymbolAngleAlignment getAngleAlignment()
	{
		// The native int is mapped back to the enum through SymbolAngleAlignment.fromValue.
		return SymbolAngleAlignment.fromValue(nativeGetAngleAlignment(getHandle()));
	}
	
	public void setAngleAlignment(SymbolAngleAlignment angleAlignment)
	{
		// The enum is sent as getValue(), so a null alignment throws NullPointerException before
		// any native call.
		nativeSetAngleAlignment(getHandle(), angleAlignment.getValue());
	}
	
	public float getSize()
	{
		return nativeGetSize(getHandle());
	}
	
	public void setSize(float size)
	{
		nativeSetSize(getHandle(), size);
	}
	
	static private native float nativeGetAngle(long handle);
	
	static private native void nativeSetAngle(long handle, float angle);
	
	static private native int nativeGetAngleAlignment(long handle);
	
	static private native void nativeSetAngleAlignment(long handle, int angleAlignment);
	
	static private native float nativeGetSize(long handle);
	
	static private native void nativeSetSize(long handle, float size);
}
