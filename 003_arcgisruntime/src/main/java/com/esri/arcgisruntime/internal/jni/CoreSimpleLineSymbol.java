/*
 * Wraps a native simple line symbol whose style, marker style and marker placement live on the
 * native side and are read or written through the handle inherited from CoreLineSymbol. Three
 * constructors allocate the native object: with defaults, from style, colour and width, or from
 * those plus marker style and placement. Each enum crosses the boundary as the int from getValue
 * and comes back through fromValue. fromHandle adopts an existing handle instead and returns null
 * for zero.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleLineSymbol extends CoreLineSymbol {
	public static CoreSimpleLineSymbol fromHandle(long handle){
		CoreSimpleLineSymbol object = null;
		if (handle != 0) {
			object = new CoreSimpleLineSymbol();
			// The no-argument constructor used here has already created a native line symbol, so
			// it is destroyed before the adopted handle overwrites the field, keeping it from
			// being left unreleased.
			if (object.handle != 0) nativeDestroy(object.handle);
			object.handle = handle;
		}

		return object;
	}
	
    public CoreSimpleLineSymbol() {
        handle = nativeCreate();
    }

    public CoreSimpleLineSymbol(SimpleLineSymbolStyle style, CoreColor color, float width) {
        // A null colour becomes handle 0; style must not be null because getValue is called on it.
        handle = nativeCreateWith(style.getValue(), (color != null ? color.getHandle() : 0), width);
    }

    public CoreSimpleLineSymbol(SimpleLineSymbolStyle style, CoreColor color, float width,
            SimpleLineSymbolMarkerStyle markerStyle, SimpleLineSymbolMarkerPlacement markerPlacement) {
        // markerStyle and markerPlacement are dereferenced as well, so all three enums must be
        // non-null or a NullPointerException is thrown before any native call.
        handle = nativeCreateWithMarkerStyleAndPlacement(style.getValue(), (color != null ? color.getHandle() : 0), width,
                markerStyle.getValue(), markerPlacement.getValue());
    }

    public SimpleLineSymbolMarkerPlacement getMarkerPlacement() {
        // The stored int code is mapped back to the enum constant by fromValue.
        return SimpleLineSymbolMarkerPlacement.fromValue(nativeGetMarkerPlacement(getHandle()));
    }

    public void setMarkerPlacement(SimpleLineSymbolMarkerPlacement markerPlacement) {
        // A null markerPlacement throws NullPointerException before the native setter runs; the
        // same holds for setMarkerStyle and setStyle.
        nativeSetMarkerPlacement(getHandle(), markerPlacement.getValue());
    }

    public SimpleLineSymbolMarkerStyle getMarkerStyle() {
        return SimpleLineSymbolMarkerStyle.fromValue(nativeGetMarkerStyle(getHandle()));
    }

    public void setMarkerStyle(SimpleLineSymbolMarkerStyle markerStyle) {
        nativeSetMarkerStyle(getHandle(), markerStyle.getValue());
    }

    public SimpleLineSymbolStyle getStyle() {
        return SimpleLineSymbolStyle.fromValue(nativeGetStyle(getHandle()));
    }

    public void setStyle(SimpleLineSymbolStyle style) {
        nativeSetStyle(getHandle(), style.getValue());
    }
    
    private static native long nativeCreate();
    private static native long nativeCreateWith(int style, long color, float width);
    private static native long nativeCreateWithMarkerStyleAndPlacement(int style, long color, float width, int markerStyle, int markerPlacement);
    private static native int nativeGetMarkerPlacement(long handle);
    private static native int nativeGetMarkerStyle(long handle);
    private static native int nativeGetStyle(long handle);
    private static native void nativeSetMarkerPlacement(long handle, int markerPlacement);
    private static native void nativeSetMarkerStyle(long handle, int markerStyle);
    private static native void nativeSetStyle(long handle, int style);
}
