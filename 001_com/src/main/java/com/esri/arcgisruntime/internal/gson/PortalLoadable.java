/*
 * When started, reports its status and asks the core for a request. It also lets child loadables
 * wait on it: each listener added through addDoneListener is called at most once, at the next done
 * notification, before the core's own listener.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;

import java.util.ArrayList;
import java.util.List;

public final class PortalLoadable extends CoreLoadableBase {

    private final List<DoneLoadingListener> mPortalChildDoneListeners = new ArrayList<>();

    public void addDoneListener(DoneLoadingListener listener) {
        if (listener == null) {
            // Null is rejected up front because notifyDoneLoading calls every stored listener
            // without checking.
            throw new NullPointerException("listener must not be null");
        }

        synchronized (mPortalChildDoneListeners) {
            mPortalChildDoneListeners.add(listener);
        }
    }

    public void removeDoneListener(DoneLoadingListener listener) {
        if (listener == null) {
            throw new NullPointerException("listener must not be null");
        }

        synchronized (mPortalChildDoneListeners) {
            mPortalChildDoneListeners.remove(listener);
        }
    }

    @Override
    protected void doLoad(boolean isRetry) {
        notifyLoadStatusChanged();

        notifyRequestRequired();
    }

    @Override
    protected void notifyDoneLoading() {
        // notify the pending child listeners once, then the core listener
        List<DoneLoadingListener> listeners = new ArrayList<>();
        // Copying and clearing under the lock, then calling outside it, lets a listener add or
        // remove listeners without deadlock or concurrent modification.
        synchronized (mPortalChildDoneListeners) {
            listeners.addAll(mPortalChildDoneListeners);
            mPortalChildDoneListeners.clear();
        }

        for (DoneLoadingListener listener : listeners) {
            listener.onDoneLoading(getLoadError());
        }

        super.notifyDoneLoading();
    }
}
