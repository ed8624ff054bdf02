/*
 * Wraps a core renderer of a type with no dedicated class and is built only through
 * createFromInternal, as its constructor is private. Both getSymbol overloads return null for any
 * input, including null, without consulting the core.
 */
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreUnsupportedRenderer;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * A renderer of a type that is not supported; it returns no symbol.
 */
public final class UnsupportedRenderer extends Renderer
{
  public static UnsupportedRenderer createFromInternal(
      CoreUnsupportedRenderer coreUnsupportedRenderer) {
    return coreUnsupportedRenderer != null ? new UnsupportedRenderer(
        coreUnsupportedRenderer) : null;
  }

  private UnsupportedRenderer(
      CoreUnsupportedRenderer coreUnsupportedRenderer) {
    super(coreUnsupportedRenderer);
  }

  @Override
  public Symbol getSymbol(Feature feature) {
    return null;
  }

  @Override
  public Symbol getSymbol(Graphic graphic) {
    return null;
  }
}
