package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.jni.CoreColormap;
import com.esri.arcgisruntime.internal.bridge.Preconditions;

/**
 * An array of integer RGB colors that constitute a Colormap. A Colormap can be used by a RasterLayer to colorize a
 * Colormapped raster for visualization.
 */
public final class Colormap {

	private final CoreColormap mCoreColormap;

	private Colormap(CoreColormap colormap) {
		mCoreColormap = colormap;
	}

	/**
	 * Creates a {@link Colormap} to wrap the internal object.
	 *
	 * @param colormap internal object to wrap
	 * @return a new {@link Colormap}, or null if {@code colormap} is null
	 */
	public static Colormap createFromInternal(CoreColormap colormap) {
	  // Null in gives null out, so a caller can pass an absent native colormap straight through
	  // without its own check.
	  return colormap != null ? new Colormap(colormap) : null;
  }

	/**
	 * Creates a Colormap from a collection of colors.
	 *
	 * @param colors the integer ARGB colors of the colormap
	 * @return a new Colormap
	 * @throws IllegalArgumentException if {@code colors} is {@code null}
	 */
	public static Colormap create(Iterable<Integer> colors) {
      Preconditions.checkNotNull(colors,"colors");

      // The null check above must run first; the ARGB ints are converted to native colors before
      // the native colormap is built, e.g. 0xFF00FF00 is opaque green.
      return new Colormap(CoreColormap.createWithColors(ElementConverter.toCoreColorArray(colors)));
  }

	/** Gets the internal Colormap object wrapped by this wrapper class.
     * @return the internal Colormap used by native code
     */
    protected CoreColormap getInternal() {
        return mCoreColormap;
    }
}
