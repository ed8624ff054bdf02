package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleFillSymbol extends CoreFillSymbol
{

	//------------------------------- FACTORY ---------------------------------

	/**
	 * Creates a new instance using an existing native ArcGISSimpleFillSymbol handle.
	 */
	static public CoreSimpleFillSymbol createCoreSimpleFillSymbolFromHandle(long handle)
	{
		CoreSimpleFillSymbol retVal = null;
		if(handle != 0)
		{
			// The public constructor allocates a native symbol, so that handle is destroyed here
			// before the given one is adopted. A handle of 0 yields null.
			retVal = new CoreSimpleFillSymbol();
			if(retVal.mHandle != 0)
			{
				nativeDestroy(retVal.mHandle);
			}
			retVal.mHandle = handle;
		}
		return retVal;
	}

	//--------------------------- CONSTRUCTORS ---------------------------------

	/**
	 * Creates an instance of CoreSimpleFillSymbol.
	 */
	public CoreSimpleFillSymbol()
	{
		mHandle = nativeCreate();
	}

	/**
	 * Creates an instance of CoreSimpleFillSymbol.
	 * Creates an instance of CoreSimpleFillSymbol with the given style, color and outline.
	 */
	public CoreSimpleFillSymbol(SimpleFillSymbolStyle style, CoreColor color, CoreLineSymbol outline)
	{
		// style must be non-null. A null color or outline is passed to native code as handle 0.
		mHandle = nativeCreateWith(style.getValue(), ((color != null) ? color.getHandle() : 0), ((outline != null) ? outline.getHandle() : 0));
	}

	// Properties
	public SimpleFillSymbolStyle getStyle()
	{
		return SimpleFillSymbolStyle.fromValue(nativeGetStyle(getHandle()));
	}

	public void setStyle(SimpleFillSymbolStyle style)
	{
		nativeSetStyle(getHandle(), style.getValue());
	}

	/**
	 * Tests the equality of this CoreSimpleFillSymbol with another CoreSimpleFillSymbol.
	 */
	public boolean equals(CoreSimpleFillSymbol simple_fill_symbol_2)
	{
		// This overloads rather than overrides Object.equals, so it is chosen only when the
		// argument's static type is CoreSimpleFillSymbol. A null argument is compared as handle 0.
		return nativeEquals(getHandle(), ((simple_fill_symbol_2 != null) ? simple_fill_symbol_2.getHandle() : 0));
	}

	public CoreMultilayerPolygonSymbol toMultilayerSymbol()
	{
		return CoreMultilayerPolygonSymbol.createCoreMultilayerPolygonSymbolFromHandle(nativeToMultilayerSymbol(getHandle()));
	}

	// JNI
	private static native long nativeCreate();

	private static native long nativeCreateWith(int style, long color, long outline);

	private static native int nativeGetStyle(long handle);

	private static native void nativeSetStyle(long handle, int style);

	private static native boolean nativeEquals(long handle, long other);

	private static native long nativeToMultilayerSymbol(long handle);
}
