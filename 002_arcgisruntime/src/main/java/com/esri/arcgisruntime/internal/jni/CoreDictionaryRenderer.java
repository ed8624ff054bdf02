/*
 * Configures a native dictionary renderer through the handle inherited from CoreRenderer. The
 * settings are its dictionary symbol style, an Arcade scale expression, symbology and text field
 * override dictionaries, and text visibility with its minimum and maximum scale. Object properties
 * cross the native boundary as handles, with null sent as 0, and getters wrap the handles that
 * native code returns. Numeric and boolean settings are passed through with no checks on the Java
 * side.
 */
package com.esri.arcgisruntime.internal.jni;

public class CoreDictionaryRenderer extends CoreRenderer
{
  /**
   * Adopts a handle created by native code, and 0 gives null. The no-argument constructor is
   * private, so code outside this class must pass at least a style to build a renderer.
   */
  public static CoreDictionaryRenderer createCoreDictionaryRendererFromHandle(long handle)
  {
    CoreDictionaryRenderer result = null;
    if (handle != 0)
    {
      result = new CoreDictionaryRenderer();
      if (result.mHandle != 0)
      {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }

    return result;
  }

  private CoreDictionaryRenderer() { }

  /**
   * Creates the native renderer from the style's handle alone, and a null style is sent as 0.
   */
  public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionary_symbol_style)
  {
    mHandle = nativeCreateWithDictionarySymbolStyle(
        dictionary_symbol_style != null ? dictionary_symbol_style.getHandle() : 0 );
  }

  /**
   * Passes the style and both override dictionaries together, with each null replaced by 0. The
   * caller's CoreDictionary wrappers keep their own handles and still free them on their own
   * dispose or finalization.
   */
  public CoreDictionaryRenderer(CoreDictionarySymbolStyle dictionary_symbol_style, CoreDictionary symbology_field_overrides, CoreDictionary text_field_overrides)
  {
    mHandle = nativeCreateWithDictionarySymbolStyleAndOverrides(
        dictionary_symbol_style != null ? dictionary_symbol_style.getHandle() : 0 , symbology_field_overrides != null ? symbology_field_overrides.getHandle() : 0 , text_field_overrides != null ? text_field_overrides.getHandle() : 0 );
  }

  /**
   * Each call wraps the returned handle in a new CoreDictionarySymbolStyle, so two calls never
   * give the same Java object unless both give null.
   */
  public CoreDictionarySymbolStyle getDictionarySymbolStyle() { return CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(nativeGetDictionarySymbolStyle(getHandle())); }

  public void setDictionarySymbolStyle(CoreDictionarySymbolStyle dictionary_symbol_style)
  {
    nativeSetDictionarySymbolStyle(getHandle(), dictionary_symbol_style != null ? dictionary_symbol_style.getHandle() : 0 );
  }

  public CoreArcadeExpression getScaleExpression() { return CoreArcadeExpression.createCoreArcadeExpressionFromHandle(nativeGetScaleExpression(getHandle())); }

  public void setScaleExpression(CoreArcadeExpression scale_expression)
  {
    nativeSetScaleExpression(getHandle(), scale_expression != null ? scale_expression.getHandle() : 0 );
  }

  /**
   * The overrides come back in a new CoreDictionary wrapper, which frees its handle when it is
   * disposed or finalized.
   */
  public CoreDictionary getSymbologyFieldOverrides() { return CoreDictionary.createCoreDictionaryFromHandle(nativeGetSymbologyFieldOverrides(getHandle())); }

  public void setSymbologyFieldOverrides(CoreDictionary symbology_field_overrides)
  {
    nativeSetSymbologyFieldOverrides(getHandle(), symbology_field_overrides != null ? symbology_field_overrides.getHandle() : 0 );
  }

  public CoreDictionary getTextFieldOverrides() { return CoreDictionary.createCoreDictionaryFromHandle(nativeGetTextFieldOverrides(getHandle())); }

  public void setTextFieldOverrides(CoreDictionary text_field_overrides)
  {
    nativeSetTextFieldOverrides(getHandle(), text_field_overrides != null ? text_field_overrides.getHandle() : 0 );
  }

  /**
   * The minimum and maximum text scales are set separately, and nothing here checks their order or
   * their sign.
   */
  public double getTextVisibilityMaxScale() { return nativeGetTextVisibilityMaxScale(getHandle()); }

  public void setTextVisibilityMaxScale(double text_visibility_max_scale)
  {
    nativeSetTextVisibilityMaxScale(getHandle(), text_visibility_max_scale);
  }

  public double getTextVisibilityMinScale() { return nativeGetTextVisibilityMinScale(getHandle()); }

  public void setTextVisibilityMinScale(double text_visibility_min_scale)
  {
    nativeSetTextVisibilityMinScale(getHandle(), text_visibility_min_scale);
  }

  /**
   * Text visibility is a separate native property from the scale range and is set through its own
   * call.
   */
  public boolean getTextVisible() { return nativeGetTextVisible(getHandle()); }

  public void setTextVisible(boolean text_visible)
  {
    nativeSetTextVisible(getHandle(), text_visible);
  }

  private static native long nativeCreateWithDictionarySymbolStyle(long dictionary_symbol_style);

  private static native long nativeCreateWithDictionarySymbolStyleAndOverrides(long dictionary_symbol_style, long symbology_field_overrides, long text_field_overrides);

  private static native long nativeGetDictionarySymbolStyle(long handle);

  private static native long nativeGetScaleExpression(long handle);

  private static native long nativeGetSymbologyFieldOverrides(long handle);

  private static native long nativeGetTextFieldOverrides(long handle);

  private static native double nativeGetTextVisibilityMaxScale(long handle);

  private static native double nativeGetTextVisibilityMinScale(long handle);

  private static native boolean nativeGetTextVisible(long handle);

  private static native void nativeSetDictionarySymbolStyle(long handle, long dictionary_symbol_style);

  private static native void nativeSetScaleExpression(long handle, long scale_expression);

  private static native void nativeSetSymbologyFieldOverrides(long handle, long symbology_field_overrides);

  private static native void nativeSetTextFieldOverrides(long handle, long text_field_overrides);

  private static native void nativeSetTextVisibilityMaxScale(long handle, double text_visibility_max_scale);

  private static native void nativeSetTextVisibilityMinScale(long handle, double text_visibility_min_scale);

  private static native void nativeSetTextVisible(long handle, boolean text_visible);
}
