package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.jni.CoreHeatmapRenderer;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * Represents a heatmap renderer. It does not provide a symbol for individual features or graphics.
 */
public final class HeatmapRenderer extends Renderer{

	/**
	 * Wraps the given internal renderer.
	 * 
	 * @param coreHeatmapRenderer a {@code CoreHeatmapRenderer}
	 * @return the new renderer, or {@code null} if {@code coreHeatmapRenderer} is {@code null}
	 */
	public static HeatmapRenderer createFromInternal(CoreHeatmapRenderer coreHeatmapRenderer) {
		// The constructor is private, so this factory is the only way to obtain an instance. A
		// null input gives null.
		return coreHeatmapRenderer != null ? new HeatmapRenderer(coreHeatmapRenderer) : null;
	};

	private HeatmapRenderer(CoreHeatmapRenderer coreHeatmapRenderer) {
		super(coreHeatmapRenderer);
	}

	/**
	 * This operation is not supported
	 *
	 * @param feature the feature for which to return a symbol
	 * @return always null
	 */
	@Override
	public Symbol getSymbol(Feature feature) {
		// Not implemented
		return null;
	}

	/**
	 * This operation is not supported
	 * 
	 * @param graphic the graphic for which to return a symbol
	 * @return always null
	 */
	@Override
	public Symbol getSymbol(Graphic graphic) {
		// Always null whatever the graphic, as in the feature overload. Callers must handle a
		// missing symbol.
		return null;
	}
}
