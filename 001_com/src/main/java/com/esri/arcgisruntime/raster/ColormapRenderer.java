package com.esri.arcgisruntime.raster;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreColormapRenderer;

import java.util.List;

/**
 * {@link ColormapRenderer} displays raster data using a colormap. The colormap can either be created from a list of
 * colors or be given as a {@link Colormap} object.
 */
public final class ColormapRenderer extends RasterRenderer {

  /**
   * Not final: set by the Colormap constructor, or filled on the first getColormap call when the
   * renderer was built from a color list.
   */
  private Colormap mColormap;
  private final CoreColormapRenderer mCoreColormapRenderer;

  /**
   * Constructs a new {@link ColormapRenderer} object using the specified parameters.
   *
   * @param colors list of colors to generate the colormap from
   * @throws IllegalArgumentException if {@code colors} is null
   */
  public ColormapRenderer(List<Integer> colors) {
    this(createCoreColormapRenderer(colors));
  }

  /**
   * Constructs a new {@link ColormapRenderer} object using the specified parameters.
   *
   * @param colormap Colormap which contains color map to be applied to the raster dataset
   * @throws IllegalArgumentException if {@code colormap} is null
   */
  public ColormapRenderer(Colormap colormap) {
    this(createCoreColormapRenderer(colormap));

    // Assigned after this(...) because that call must come first; caching the caller's Colormap
    // makes getColormap return that same instance.
    mColormap = colormap;
  }

  /**
   * Static utility method for creating an internal {@link CoreColormapRenderer}.
   *
   * @param colors list of colors to generate the colormap from
   * @return internal CoreColormapRenderer object
   */
  private static CoreColormapRenderer createCoreColormapRenderer(List<Integer> colors) {
    // The cast binds the call to the checkNotNull overload that takes an Object.
    Preconditions.checkNotNull((Object) colors, "colors");
    return new CoreColormapRenderer(ElementConverter.toCoreColorArray(colors));
  }

  /**
   * Static utility method for creating an internal {@link CoreColormapRenderer}.
   *
   * @param colormap Colormap which contains color map to be applied to the raster dataset
   * @return internal CoreColormapRenderer object
   */
  private static CoreColormapRenderer createCoreColormapRenderer(Colormap colormap) {
    // Rejected here because getInternal is called on the next line.
    Preconditions.checkNotNull(colormap, "colormap");
    return new CoreColormapRenderer(colormap.getInternal());
  }

  /**
   * A private constructor. Called by either the public {@link #ColormapRenderer(List)} or {@link #ColormapRenderer(Colormap)}
   * constructor.
   *
   * @param coreColormapRenderer internal {@link CoreColormapRenderer} object
   */
  private ColormapRenderer(CoreColormapRenderer coreColormapRenderer) {
    super(coreColormapRenderer);
    mCoreColormapRenderer = coreColormapRenderer;
  }

  /**
   * Gets the {@link Colormap} containing the color map to be applied to the raster dataset.
   *
   * @return colormap containing the color map to be applied to the raster dataset
   */
  public Colormap getColormap() {
    // Only empty for renderers built from a color list, or while the core returns no colormap.
    if (mColormap == null) {
      mColormap = Colormap.createFromInternal(mCoreColormapRenderer.getColormap());
    }
    return mColormap;
  }

  @Override
  public CoreColormapRenderer getInternal() {
    return mCoreColormapRenderer;
  }
}
