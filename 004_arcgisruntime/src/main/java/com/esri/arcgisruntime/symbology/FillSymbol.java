package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.util.TypeConverter;
import com.esri.arcgisruntime.internal.jni.CoreFillSymbol;
import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;

/**
 * Renders features or graphics with filling and an optional outline border.
 * 
 * @see Symbol
 */
public abstract class FillSymbol extends Symbol {

	private final CoreFillSymbol mCoreFillSymbol;
	/**
	 * Protected cache of the outline wrapper. getOutline fills it only while it is null.
	 */
	protected LineSymbol mOutline;

	protected FillSymbol(CoreFillSymbol coreFillSymbol) {
		super(coreFillSymbol);
		mCoreFillSymbol = coreFillSymbol;
	}

	/**
	 * Gets the color to use when rendering the fill symbol.
	 * 
	 * @return the color of this fill symbol, in the form 0xAARRGGBB.
	 */
	public int getColor() {
		return TypeConverter.toColorInt(mCoreFillSymbol.getColor());
	}

	/**
	 * Sets the color of the fill symbol.
	 * 
	 * @param color in the form 0xAARRGGBB
	 */
	public void setColor(int color) {
		mCoreFillSymbol.setColor(TypeConverter.toCoreColor(color));
	}

	/**
	 * Gets the outline symbol of this fill symbol.
	 * 
	 * @return the outline symbol of this fill symbol
	 */
	public LineSymbol getOutline() {
		// The first call converts the core outline and caches the result. setOutline replaces the
		// cache.
		if (mOutline == null) {
			mOutline = (LineSymbol) TypeConverter.toSymbol(mCoreFillSymbol.getOutline());
		}
		return mOutline;
	}

	/**
	 * Sets the outline symbol of this fill symbol.
	 * 
	 * @param outline the outline symbol to apply on the fill symbol, may be null.
	 */
	public void setOutline(LineSymbol outline) {
		// Null clears the core outline. The cast holds because a LineSymbol is always built around
		// a CoreLineSymbol.
		mCoreFillSymbol.setOutline(outline != null ? (CoreLineSymbol) outline.getInternal() : null);
		mOutline = outline;
	}
}
