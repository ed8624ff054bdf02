package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.util.TypeConverter;
import com.esri.arcgisruntime.internal.jni.CoreLineSymbol;

/**
 * Renders a simple line.
 * 
 * @see SimpleLineSymbol
 */
public abstract class LineSymbol extends Symbol {

	/**
	 * Never reassigned; every getter and setter in this class forwards to it.
	 */
	private final CoreLineSymbol mCoreLineSymbol;

	/**
	 * Requiring a CoreLineSymbol here is what lets FillSymbol.setOutline cast getInternal() to
	 * CoreLineSymbol.
	 */
	protected LineSymbol(CoreLineSymbol coreLineSymbol) {
		super(coreLineSymbol);
		mCoreLineSymbol = coreLineSymbol;
	}

	/**
	 * Gets the color of this line symbol.
	 * 
	 * @return the color of the line in the form 0xAARRGGBB.
	 */
	public int getColor() {
		return TypeConverter.toColorInt(mCoreLineSymbol.getColor());
	}

	/**
	 * Sets the color of this line symbol.
	 * 
	 * @param color in the form 0xAARRGGBB
	 */
	public void setColor(int color) {
		// Color is a packed 0xAARRGGBB int. For example, 0xFF0000FF is opaque blue and 0x800000FF
		// is half-transparent blue.
		mCoreLineSymbol.setColor(TypeConverter.toCoreColor(color));
	}

	/**
	 * Gets the width of this line symbol.
	 * 
	 * @return the width of the line
	 */
	public float getWidth() {
		return mCoreLineSymbol.getWidth();
	}

	/**
	 * Sets the width of this line symbol.
	 * 
	 * @param width width of this line symbol
	 */
	public void setWidth(float width) {
		// The width is passed to the core as given. No range check is made in this class.
		mCoreLineSymbol.setWidth(width);
	}

	/**
	 * Gets a value indicating whether this line symbol is anti-aliased or not. Anti-aliasing is a technique used for
	 * improving the graphical quality of lines and curves when rendered on a computer display.
	 * 
	 * @return anti-aliased or not
	 */
	public boolean isAntiAlias() {
		return mCoreLineSymbol.isAntiAlias();
	}

	/**
	 * Set to <code>true</code> to create a smoother rendering of the symbol. Anti-aliasing is a technique used for
	 * improving the graphical quality of lines and curves when rendered on a computer display.
	 * 
	 * @param antiAlias true to create a smoother rendering of the symbol
	 */
	public void setAntiAlias(boolean antiAlias) {
		mCoreLineSymbol.setAntiAlias(antiAlias);
	}
}
