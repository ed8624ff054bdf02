/*
 * Wraps a native simple marker symbol whose colour, outline, size and style are each read or
 * written by passing the handle inherited from CoreMarkerSymbol to a static native method.
 * Object-valued properties cross the boundary as handles: setters send 0 for null, and getters
 * wrap the returned handle with CoreColor.fromHandle or CoreSimpleLineSymbol.fromHandle.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSymbol extends CoreMarkerSymbol {
	public static CoreSimpleMarkerSymbol fromHandle(long handle){
		CoreSimpleMarkerSymbol object = null;
		if (handle != 0) {
			// The private handle constructor allocates no native symbol, unlike the public
			// no-argument one, so the handle can be adopted without destroying anything first.
			object = new CoreSimpleMarkerSymbol(handle);
		}

		return object;
	}
	
	private CoreSimpleMarkerSymbol(long handle) {
		this.handle = handle;
	}

	public CoreSimpleMarkerSymbol() {
		handle = nativeCreate();
	}

	public CoreSimpleMarkerSymbol(SimpleMarkerSymbolStyle style, CoreColor color, float size) {
		handle = nativeCreateWith(style.getValue(), (color != null ? color.getHandle() : 0), size);
	}

	public CoreColor getColor() {
		return CoreColor.fromHandle(nativeGetColor(getHandle()));
	}

	public void setColor(CoreColor color) {
		nativeSetColor(getHandle(), color != null ? color.getHandle() : 0);
	}

	public CoreSimpleLineSymbol getOutline() {
		// The outline handle goes through CoreSimpleLineSymbol.fromHandle, so a zero handle gives
		// null.
		return CoreSimpleLineSymbol.fromHandle(nativeGetOutline(getHandle()));
	}

	public void setOutline(CoreSimpleLineSymbol outline) {
		nativeSetOutline(getHandle(), outline != null ? outline.getHandle() : 0);
	}

	public float getSize() {
		return nativeGetSize(getHandle());
	}

	public void setSize(float size) {
		nativeSetSize(getHandle(), size);
	}

	public SimpleMarkerSymbolStyle getStyle() {
		return SimpleMarkerSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}

	public void setStyle(SimpleMarkerSymbolStyle style) {
		nativeSetStyle(getHandle(), style.getValue());
	}
	
    private static native long nativeCreate();
    private static native long nativeCreateWith(int style, long color, float size);
    private static native long nativeGetColor(long handle);
    private static native long nativeGetOutline(long handle);
    private static native float nativeGetSize(long handle);
    private static native int nativeGetStyle(long handle);
    private static native void nativeSetColor(long handle, long color);
    private static native void nativeSetOutline(long handle, long outline);
    private static native void nativeSetSize(long handle, float size);
    private static native void nativeSetStyle(long handle, int style);
}
