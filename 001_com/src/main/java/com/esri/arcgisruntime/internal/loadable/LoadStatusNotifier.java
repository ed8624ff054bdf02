/*
 * Pairs a LoadStatusChangedListener with a delivery strategy: subclasses in this package implement
 * notifyLoadStatusChanged, and getListener lets owners find a notifier by its listener for
 * removal.
 */
package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;

public abstract class LoadStatusNotifier {

    protected final LoadStatusChangedListener listener;

    public LoadStatusNotifier(LoadStatusChangedListener listener) {
        this.listener = listener;
    }

    abstract void notifyLoadStatusChanged(LoadStatusChangedEvent loadStatusChangedEvent);

    public LoadStatusChangedListener getListener() {
        return listener;
    }
}
