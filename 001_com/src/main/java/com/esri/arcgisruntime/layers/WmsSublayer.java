package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.layers.LayerContentAdapter;
import com.esri.arcgisruntime.internal.jni.CoreWMSSublayer;
import com.esri.arcgisruntime.ogc.wms.WmsLayerInfo;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

/**
 * A sublayer of a WMS layer.
 */
public final class WmsSublayer implements LayerContent {

	private final CoreWMSSublayer mCoreWmsSublayer;
	private final LayerContentAdapter mLayerContentInner;
	private WmsLayerInfo mWmsLayerInfo;

	/**
	 * Wrap an internal WmsSublayer (native).
	 *
	 * @param coreWmsSublayer the input native WmsSublayer to wrap
	 * @return a free-standing wrapper
	 */
	public static WmsSublayer createFromInternal(CoreWMSSublayer coreWmsSublayer) {
		// No cache here: each call makes a new wrapper, so two wrappers of the same core sublayer
		// are not the same object. Any lazily read state is not shared between them.
		return new WmsSublayer(coreWmsSublayer);
	}

	private WmsSublayer(CoreWMSSublayer coreWmsSublayer) {
		mCoreWmsSublayer = coreWmsSublayer;
		mLayerContentInner = new LayerContentAdapter(this, mCoreWmsSublayer);
	}

	/**
	 * Set current style of the wmssublayer.
	 *
	 * @param styleName the style name.
	 */
	public void setCurrentStyle(String styleName) {
		// The cast selects the Object overload of require. A null style name is rejected before
		// reaching the core sublayer.
		Preconditions.checkNotNull((Object) styleName, "styleName");
		mCoreWmsSublayer.setCurrentStyle(styleName);
	}

	/**
	 * Gets the current style applied to the sublayer.
	 *
	 * @return the current style.
	 */
	public String getCurrentStyle() {
		return mCoreWmsSublayer.getCurrentStyle();
	}

	/**
	 * Gets the layer info of this sublayer.
	 *
	 * @return the WmsLayerInfo of this sublayer.
	 */
	public WmsLayerInfo getSublayerInfo() {
		// Read once from the core sublayer and kept. A null result is retried on the next call.
		if (mWmsLayerInfo == null) {
			mWmsLayerInfo = WmsLayerInfo.createFromInternal(mCoreWmsSublayer.getInfo());
		}
		return mWmsLayerInfo;
	}

	@Override
	public boolean canChangeVisibility() {
		// Visibility, legend and naming all delegate to the adapter built over the same core
		// sublayer.
		return mLayerContentInner.canChangeVisibility();
	}

	@Override
	public boolean isVisible() {
		return mLayerContentInner.isVisible();
	}

	@Override
	public void setVisible(boolean visible) {
		mLayerContentInner.setVisible(visible);
	}

	@Override
	public boolean isVisibleAtScale(double scale) {
		return mLayerContentInner.isVisibleAtScale(scale);
	}

	@Override
	public String getName() {
		return mLayerContentInner.getName();
	}

	@Override
	public boolean canShowInLegend() {
		return mLayerContentInner.canShowInLegend();
	}

	@Override
	public void setCanShowInLegend(boolean canShowInLegend) {
		mLayerContentInner.setCanShowInLegend(canShowInLegend);
	}

	@Override
	public ListenableList<LayerContent> getSubLayerContents() {
		return mLayerContentInner.getSubLayerContents();
	}

	@Override
	public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
		return mLayerContentInner.fetchLegendInfosAsync();
	}
}
