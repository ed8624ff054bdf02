/*
 * Wraps a native simple line symbol and adds style, marker style and marker placement to the
 * CoreLineSymbol base, which holds mHandle. Three constructors create native objects: one with no
 * arguments, one from style, color and width, and one that also takes marker settings. The factory
 * adopts an existing handle instead. Enums cross the native boundary as their integer values, and
 * a null color or comparison symbol is sent as handle 0.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleLineSymbol extends CoreLineSymbol
{

	//------------------------------- FACTORY ---------------------------------

	/**
	 * Creates a new instance using an existing native ArcGISSimpleLineSymbol handle.
	 */
	static public CoreSimpleLineSymbol createCoreSimpleLineSymbolFromHandle(long handle)
	{
		CoreSimpleLineSymbol retVal = null;
		if (handle != 0)
		{
			// The public no-arg constructor calls nativeCreate, so this wrapper starts with its
			// own native object, which is destroyed next before the given handle is adopted.
			retVal = new CoreSimpleLineSymbol();
			if (retVal.mHandle != 0)
			{
				nativeDestroy(retVal.mHandle);
			}
			retVal.mHandle = handle;
		}
		return retVal;
	}

	/**
	 *  Instantiates an instance of CoreSimpleLineSymbol.
	 */
	public CoreSimpleLineSymbol()
	{
		mHandle = nativeCreate();
	}

	/**
	 * Creates a CoreSimpleLineSymbol with a given style, color, and width.
	 */
	public CoreSimpleLineSymbol(SimpleLineSymbolStyle style, CoreColor color, float width)
	{
		// A null color is sent as handle 0; style must be non-null because getValue is called on
		// it.
		mHandle = nativeCreateWith(style.getValue(), ((color != null) ? color.getHandle() : 0), width);
	}

	/**
	 * Creates a CoreSimpleLineSymbol with a given style, color, width, marker style, and
	 * marker placement.
	 */
	public CoreSimpleLineSymbol(SimpleLineSymbolStyle style, CoreColor color, float width,
								SimpleLineSymbolMarkerStyle marker_style,
								SimpleLineSymbolMarkerPlacement marker_placement)
	{
		// marker_style and marker_placement, like style, must be non-null; each is passed as its
		// integer value.
		mHandle = nativeCreateWithMarkerStyleAndPlacement(style.getValue(),
				((color != null) ? color.getHandle() : 0), width, marker_style.getValue(),
				marker_placement.getValue());
	}

	public SimpleLineSymbolMarkerPlacement getMarkerPlacement()
	{
		// fromValue turns the integer returned by native code back into the enum.
		return SimpleLineSymbolMarkerPlacement.fromValue(nativeGetMarkerPlacement(getHandle()));
	}

	public void setMarkerPlacement(SimpleLineSymbolMarkerPlacement marker_placement)
	{
		nativeSetMarkerPlacement(getHandle(), marker_placement.getValue());
	}

	public SimpleLineSymbolMarkerStyle getMarkerStyle()
	{
		return SimpleLineSymbolMarkerStyle.fromValue(nativeGetMarkerStyle(getHandle()));
	}

	public void setMarkerStyle(SimpleLineSymbolMarkerStyle marker_style)
	{
		nativeSetMarkerStyle(getHandle(), marker_style.getValue());
	}

	/** The symbol's style.
	 */
	public SimpleLineSymbolStyle getStyle()
	{
		return SimpleLineSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}

	public void setStyle(SimpleLineSymbolStyle style)
	{
		nativeSetStyle(getHandle(), style.getValue());
	}

	/**
	 * Tests the equality of this CoreSimpleLineSymbol with another CoreSimpleLineSymbol.
	 */
	public boolean equals(CoreSimpleLineSymbol simple_line_symbol_2)
	{
		// This overloads rather than overrides Object.equals, so it is used only when the
		// argument's static type is CoreSimpleLineSymbol; a null argument is sent as handle 0.
		return nativeEquals(getHandle(), ((simple_line_symbol_2 != null) ? simple_line_symbol_2.getHandle() : 0));
	}

	public CoreMultilayerPolylineSymbol toMultilayerSymbol()
	{
		// The factory returns null when the native call yields handle 0.
		return CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
	}

	// JNI
	private static native long nativeCreate();

	private static native long nativeCreateWith(int style, long color, float width);

	private static native long nativeCreateWithMarkerStyleAndPlacement(int style, long color, float width, int markerStyle, int markerPlacement);

	private static native int nativeGetMarkerPlacement(long handle);

	private static native void nativeSetMarkerPlacement(long handle, int markerPlacement);

	private static native int nativeGetMarkerStyle(long handle);

	private static native void nativeSetMarkerStyle(long handle, int markerStyle);

	private static native int nativeGetStyle(long handle);

	private static native void nativeSetStyle(long handle, int style);

	private static native boolean nativeEquals(long handle, long other);

	private static native long nativeToMultilayerSymbol(long handle);
}
