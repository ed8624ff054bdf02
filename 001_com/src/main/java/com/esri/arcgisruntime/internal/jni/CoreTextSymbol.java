/*
 * Exposes a native text symbol's text, size, colors, halo, outline, font and alignment as getter
 * and setter pairs. Each pair forwards the handle inherited from CoreMarkerSymbol to static native
 * calls. Colors cross the boundary as handles and enums as their integer values. Strings go in as
 * Java strings but come back as UTF-8 byte arrays that are decoded here. A symbol is created
 * natively with no arguments, created natively from text, color, size and alignments, or obtained
 * from fromPointer wrapping an existing handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreTextSymbol extends CoreMarkerSymbol {

	public static CoreTextSymbol fromPointer(long handle) {
		// A zero handle gives null; otherwise the given handle is attached to a wrapper built by
		// the public no-arg constructor.
		CoreTextSymbol ret = 0 == handle ? null : new CoreTextSymbol();
		if (null != ret) {
			// That constructor has already called nativeCreate, so the native symbol it just made
			// is destroyed here before the given handle replaces it; without this step that symbol
			// would be left with no owner.
			if (0 != ret.handle) {
				CoreTextSymbol.nativeDestroy(ret.handle);
			}
			ret.handle = handle;
		}
		return ret;
	}

	public CoreTextSymbol() {
		handle = nativeCreate();
	}

	public CoreTextSymbol(String text, CoreColor color, float size, TextAlignment h_align, VerticalAlignment v_align) {
		// A null color is sent as handle 0, but the alignments are not null-checked, so a null
		// alignment throws NullPointerException at getValue.
		handle = nativeCreateWith(text, null != color ? color.getHandle() : 0, size, h_align.getValue(), v_align.getValue());
	}

	private static native long nativeCreate();

	private static native long nativeCreateWith(String text, long color, float size, int h_align, int v_align);


	public CoreColor getBackgroundColor() {
		// Each call asks native code again, and nothing is cached on the Java side.
		CoreColor _result = com.esri.arcgisruntime.internal.jni.CoreColor.fromHandle(nativeGetBackgroundColor(getHandle()));
		return _result;
	}

	public void setBackgroundColor(CoreColor color) {
		// A null color is sent to native code as handle 0, and the same rule holds for the halo
		// and outline setters.
		nativeSetBackgroundColor(getHandle(), null != color ? color.getHandle() : 0);
	}

	private static native long nativeGetBackgroundColor(long ptr);

	private static native void nativeSetBackgroundColor(long ptr, long color);


	public CoreColor getColor() {
		CoreColor _result = CoreColor.fromHandle(nativeGetColor(getHandle()));
		return _result;
	}

	public void setColor(CoreColor color) {
		nativeSetColor(getHandle(), null != color ? color.getHandle() : 0);
	}

	private static native long nativeGetColor(long ptr);

	private static native void nativeSetColor(long ptr, long color);


	public TextDecoration getFontDecoration() {
		TextDecoration _result = com.esri.arcgisruntime.internal.jni.TextDecoration.fromValue(nativeGetFontDecoration(getHandle()));
		return _result;
	}

	public void setFontDecoration(TextDecoration fontDecoration) {
		// Unlike the color setters, the enum setters have no null check, so a null argument throws
		// NullPointerException before native code is reached.
		nativeSetFontDecoration(getHandle(), fontDecoration.getValue());
	}

	private static native int nativeGetFontDecoration(long ptr);

	private static native void nativeSetFontDecoration(long ptr, int fontDecoration);


	public String getFontFamily() {
		String _result = null;
		// The native side returns raw bytes, and a null array means no value, so the method
		// returns null.
		byte[] result = nativeGetFontFamily(getHandle());
		if (result != null) {
			try {
				// Java platforms must support UTF-8, so this catch is not expected to run; if it
				// did, the error would be wrapped in ArcGISRuntimeException with the user-defined
				// failure code.
				_result = new String(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return _result;
	}

	public void setFontFamily(String fontFamily) {
		// The setter passes a Java String, while nativeGetFontFamily returns bytes, so the getter
		// and setter differ in form.
		nativeSetFontFamily(getHandle(), fontFamily);
	}

	private static native byte[] nativeGetFontFamily(long ptr);

	private static native void nativeSetFontFamily(long ptr, String fontFamily);


	public FontStyle getFontStyle() {
		FontStyle _result = FontStyle.fromValue(nativeGetFontStyle(getHandle()));
		return _result;
	}

	public void setFontStyle(FontStyle fontStyle) {
		nativeSetFontStyle(getHandle(), fontStyle.getValue());
	}

	private static native int nativeGetFontStyle(long ptr);

	private static native void nativeSetFontStyle(long ptr, int fontStyle);


	public FontWeight getFontWeight() {
		FontWeight _result = com.esri.arcgisruntime.internal.jni.FontWeight.fromValue(nativeGetFontWeight(getHandle()));
		return _result;
	}

	public void setFontWeight(FontWeight fontWeight) {
		nativeSetFontWeight(getHandle(), fontWeight.getValue());
	}

	private static native int nativeGetFontWeight(long ptr);

	private static native void nativeSetFontWeight(long ptr, int fontWeight);


	public CoreColor getHaloColor() {
		CoreColor _result = com.esri.arcgisruntime.internal.jni.CoreColor.fromHandle(nativeGetHaloColor(getHandle()));
		return _result;
	}

	public void setHaloColor(CoreColor color) {
		nativeSetHaloColor(getHandle(), null != color ? color.getHandle() : 0);
	}

	private static native long nativeGetHaloColor(long ptr);

	private static native void nativeSetHaloColor(long ptr, long color);


	public float getHaloWidth() {
		float _result = nativeGetHaloWidth(getHandle());
		return _result;
	}

	public void setHaloWidth(float width) {
		nativeSetHaloWidth(getHandle(), width);
	}

	private static native float nativeGetHaloWidth(long ptr);

	private static native void nativeSetHaloWidth(long ptr, float width);


	public TextAlignment getHorizontalAlignment() {
		TextAlignment _result = com.esri.arcgisruntime.internal.jni.TextAlignment.fromValue(nativeGetHorizontalAlignment(getHandle()));
		return _result;
	}

	public void setHorizontalAlignment(TextAlignment horizontalAlignment) {
		nativeSetHorizontalAlignment(getHandle(), horizontalAlignment.getValue());
	}

	private static native int nativeGetHorizontalAlignment(long ptr);

	private static native void nativeSetHorizontalAlignment(long ptr, int horizontalAlignment);


	public CoreColor getOutlineColor() {
		CoreColor _result = com.esri.arcgisruntime.internal.jni.CoreColor.fromHandle(nativeGetOutlineColor(getHandle()));
		return _result;
	}

	public void setOutlineColor(CoreColor color) {
		nativeSetOutlineColor(getHandle(), null != color ? color.getHandle() : 0);
	}

	private static native long nativeGetOutlineColor(long ptr);

	private static native void nativeSetOutlineColor(long ptr, long color);


	public float getOutlineWidth() {
		float _result = nativeGetOutlineWidth(getHandle());
		return _result;
	}

	public void setOutlineWidth(float width) {
		nativeSetOutlineWidth(getHandle(), width);
	}

	private static native float nativeGetOutlineWidth(long ptr);

	private static native void nativeSetOutlineWidth(long ptr, float width);


	public float getSize() {
		float _result = nativeGetSize(getHandle());
		return _result;
	}

	public void setSize(float size) {
		nativeSetSize(getHandle(), size);
	}

	private static native float nativeGetSize(long ptr);

	private static native void nativeSetSize(long ptr, float size);


	public String getText() {
		String _result = null;
		// Decoded the same way as getFontFamily: null bytes give null, and anything else is read
		// as UTF-8.
		byte[] result = nativeGetText(getHandle());
		if (result != null) {
			try {
				_result = new String(result, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return _result;
	}

	public void setText(String text) {
		nativeSetText(getHandle(), text);
	}

	private static native byte[] nativeGetText(long ptr);

	private static native void nativeSetText(long ptr, String text);


	public VerticalAlignment getVerticalAlignment() {
		VerticalAlignment _result = VerticalAlignment.fromValue(nativeGetVerticalAlignment(getHandle()));
		return _result;
	}

	public void setVerticalAlignment(VerticalAlignment verticalAlignment) {
		nativeSetVerticalAlignment(getHandle(), verticalAlignment.getValue());
	}

	private static native int nativeGetVerticalAlignment(long ptr);

	private static native void nativeSetVerticalAlignment(long ptr, int verticalAlignment);

}
