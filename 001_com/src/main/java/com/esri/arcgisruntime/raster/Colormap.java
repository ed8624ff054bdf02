package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreColormap;

/**
 * {@link Colormap} contains a color map that can be applied to a raster dataset.
 */
public final class Colormap {

  private final CoreColormap mCoreColormap;

  /**
   * Private; instances come only from create or createFromInternal.
   */
  private Colormap(CoreColormap coreColormap) {
    mCoreColormap = coreColormap;
  }

  /**
   * Creates a Colormap object from internal object.
   *
   * @param colormap internal object
   * @return object created
   */
  public static Colormap createFromInternal(CoreColormap colormap) {
    // Null in gives null out.
    return colormap != null ? new Colormap(colormap) : null;
  }

  /**
   * Creates a new Colormap from the specified input object.
   *
   * @param colors list of colors to generate the colormap from
   * @return object created
   * @throws IllegalArgumentException if {@code colors} is null
   */
  public static Colormap create(Iterable<Integer> colors) {
    // The cast binds the call to the checkNotNull overload that takes an Object.
    Preconditions.checkNotNull((Object) colors, "colors");
    return new Colormap(CoreColormap.createWithColors(ElementConverter.toCoreColorArray(colors)));
  }

  /**
   * Gets the internal object.
   *
   * @return internal object
   */
  protected CoreColormap getInternal() {
    return mCoreColormap;
  }
}
