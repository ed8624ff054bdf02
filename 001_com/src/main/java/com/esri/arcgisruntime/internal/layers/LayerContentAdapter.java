/*
 * Presents a core ObservableTaskState as a LayerContent. Each flag getter and setter delegates
 * directly to a flag on the core object. The name comes from its text, scale checks go to its
 * range test, and legend infos come from its task. Only the sublayer list is cached.
 */
package com.esri.arcgisruntime.internal.layers;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.collections.ObservableCoreArrayList;
import com.esri.arcgisruntime.internal.bridge.EmptyListenableList;
import com.esri.arcgisruntime.internal.jni.CoreArrayObservable;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.ObservableTaskState;
import com.esri.arcgisruntime.layers.LayerContent;
import com.esri.arcgisruntime.layers.LegendInfo;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.List;

public final class LayerContentAdapter implements LayerContent {

    private final ObservableTaskState mCoreLayerContent;

    private ListenableList<LayerContent> mSublayerContentList;

    public LayerContentAdapter(LayerContent layerContent, ObservableTaskState coreLayerContent) {
        // Every method dereferences the core object, so null is rejected here.
        if (coreLayerContent == null) {
            throw new IllegalArgumentException(String.format("Parameter %s must not be null", "coreLayerContent"));
        }
        mCoreLayerContent = coreLayerContent;
    }

    @Override
    public boolean canChangeVisibility() {
        return mCoreLayerContent.isReady();
    }

    @Override
    public boolean isVisible() {
        return mCoreLayerContent.isLoaded();
    }

    @Override
    public void setVisible(boolean visible) {
        mCoreLayerContent.setReady(visible);
    }

    @Override
    public boolean canShowInLegend() {
        return mCoreLayerContent.isFailed();
    }

    @Override
    public void setCanShowInLegend(boolean canShowInLegend) {
        mCoreLayerContent.setLoaded(canShowInLegend);
    }

    @Override
    public String getName() {
        return mCoreLayerContent.getText();
    }

    @Override
    public ListenableList<LayerContent> getSubLayerContents() {
        // Built on the first call and reused. A core object without an observable item list gets
        // an empty listenable list rather than null, so callers need no null check.
        if (mSublayerContentList == null) {
            CoreArrayObservable coreList = mCoreLayerContent.getObservableItems();
            if (coreList == null) {
                mSublayerContentList = new EmptyListenableList<>();
            } else {
                mSublayerContentList = new ObservableCoreArrayList<>(null, coreList);
            }
        }
        return mSublayerContentList;
    }

    @Override
    public ListenableFuture<List<LegendInfo>> fetchLegendInfosAsync() {
        // Each call starts a new future over the core task; its result element is read as an array
        // and wrapped as a List of LegendInfo.
        ListenableFuture<List<LegendInfo>> future = new CoreTaskFuture<List<LegendInfo>>(mCoreLayerContent.getTask()) {
            @Override
            protected List<LegendInfo> convertResult(CoreElement child) {
                return CoreArrayList.wrap(child.asArray());
            }
        };
        return future;
    }

    @Override
    public boolean isVisibleAtScale(double scale) {
        // The scale test is left entirely to the core object's range check.
        return mCoreLayerContent.isWithinRange(scale);
    }
}
