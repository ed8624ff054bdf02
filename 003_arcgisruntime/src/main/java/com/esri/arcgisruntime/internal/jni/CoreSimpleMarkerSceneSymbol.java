/*
 * Wraps a native simple marker scene symbol, created with defaults or from style, colour, height,
 * width, depth and anchor position. Its style is read and written through the handle inherited
 * from CoreMarkerSceneSymbol.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleMarkerSceneSymbol extends CoreMarkerSceneSymbol {
	public static CoreSimpleMarkerSceneSymbol fromHandle(long handle){
		CoreSimpleMarkerSceneSymbol object = null;
		if (handle != 0) {
			object = new CoreSimpleMarkerSceneSymbol();
			// The no-argument constructor has already allocated a native symbol, so it is
			// destroyed before being replaced by the given handle.
			if (object.handle != 0) nativeDestroy(object.handle);
			object.handle = handle;
		}

		return object;
	}
	
	public CoreSimpleMarkerSceneSymbol() {
		handle = nativeCreate();
	}

	public CoreSimpleMarkerSceneSymbol(SimpleMarkerSceneSymbolStyle style, CoreColor color, double height, double width,
			double depth,SceneSymbolAnchorPosition anchorPosition) {
		// The constructor takes height before width, but the native call receives width first and
		// height second, matching the native declaration's parameter order; a null colour is sent
		// as 0, while style and anchorPosition must be non-null.
		handle = nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(style.getValue(), (color != null ? color.getHandle() : 0), width,
				height, depth, anchorPosition.getValue());
	}

	public SimpleMarkerSceneSymbolStyle getStyle() {
		return SimpleMarkerSceneSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}

	public void setStyle(SimpleMarkerSceneSymbolStyle style) {
		nativeSetStyle(getHandle(), style.getValue());
	}
	
    private static native long nativeCreate();
    private static native long nativeCreateWithStyleColorWidthHeightDepthAnchorPosition(
			int style,
			long color,
			double width,
			double height,
			double depth,
			int anchorPosition);
	private static native int nativeGetStyle(long handle);
    private static native void nativeSetStyle(long handle, int style);
}
