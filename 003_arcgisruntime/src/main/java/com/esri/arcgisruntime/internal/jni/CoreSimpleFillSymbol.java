/*
 * Wraps a native simple fill symbol, created empty or from a style, colour and outline. Its style
 * is read and written through the handle inherited from CoreFillSymbol, and enums cross the native
 * boundary as int codes.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleFillSymbol extends CoreFillSymbol {
	public static CoreSimpleFillSymbol fromHandle(long handle){
		CoreSimpleFillSymbol object = null;
		if (handle != 0) {
			object = new CoreSimpleFillSymbol();
			// The public constructor called here has already allocated a native symbol, so that
			// object is destroyed before the given handle replaces it; otherwise nothing would
			// ever release it.
			if (object.handle != 0) nativeDestroy(object.handle);
			object.handle = handle;
		}

		return object;
	}
	
	public CoreSimpleFillSymbol() {
		handle = nativeCreate();
	}

	public CoreSimpleFillSymbol(SimpleFillSymbolStyle style, CoreColor color, CoreLineSymbol outline) {
		// A null colour or outline is sent as handle 0, but style is dereferenced and must not be
		// null.
		handle = nativeCreateWith(style.getValue(), (color != null ? color.getHandle() : 0), (outline != null ? outline.getHandle() : 0));
	}

	public SimpleFillSymbolStyle getStyle() {
		return SimpleFillSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}

	public void setStyle(SimpleFillSymbolStyle style) {
		nativeSetStyle(getHandle(), style.getValue());
	}
	
	private static native long nativeCreate();
	private static native long nativeCreateWith(int style, long color, long outline);
	private static native int nativeGetStyle(long handle);
	private static native void nativeSetStyle(long handle, int style);
}
