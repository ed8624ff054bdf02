/*
 * The constructor registers three callbacks on the core object: a request listener supplied by the
 * caller, a status callback and a done callback. The status callback turns each core state into a
 * LoadStatusChangedEvent for every registered notifier. The done callback runs the internal
 * listener, then the registered runnables, then disposes the core error. Load, retry and cancel
 * forward to the core object, while this adapter keeps the listeners and a cached load error.
 */
package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.concurrent.RunnableRegistry;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.LoadState;
import com.esri.arcgisruntime.internal.jni.LoadStatusListener;
import com.esri.arcgisruntime.internal.jni.LoadableObject;
import com.esri.arcgisruntime.internal.jni.RequestListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A Loadable implementation whose underlying loadable object is a core loadable object.
 */
public final class CoreLoadableAdapter implements Loadable {

    /**
     * The public object passed as the source of every LoadStatusChangedEvent.
     */
    private final Loadable mLoadable;

    private final LoadableObject mCoreLoadable;

    private final RunnableRegistry mDoneLoadingRunners = new RunnableRegistry();

    private volatile Runnable mDoneLoadingListenerInternal;

    /**
     * A copy-on-write list, so notification iterates a snapshot and listeners may be added or
     * removed during a notification.
     */
    private final List<LoadStatusNotifier> mLoadStatusChangedRunners = new CopyOnWriteArrayList<>();

    /**
     * Cached wrapper for the core error, built on first request and cleared only when a failed
     * load is retried.
     */
    private ArcGISRuntimeException mLoadError;

    private final RequestListener mCoreRequestRequiredCallbackListener;

    private final LoadStatusListener mCoreLoadStatusChangedCallbackListener = new LoadStatusListener() {

        @Override
        public void onLoadStatusChanged(LoadState loadStatus2) {
            final LoadStatus loadStatus = EnumConverter.toLoadStatus(loadStatus2);
            // One event is built per core change and shared by all notifiers.
            final LoadStatusChangedEvent loadStatusChangedEvent = new LoadStatusChangedEvent(mLoadable, loadStatus);

            Iterator<LoadStatusNotifier> it = mLoadStatusChangedRunners.iterator();
            while (it.hasNext()) {
                LoadStatusNotifier runner = it.next();
                runner.notifyLoadStatusChanged(loadStatusChangedEvent);
            }
        }
    };

    private final DoneLoadingListener mCoreDoneLoadingCallbackListener = new DoneLoadingListener() {

        @Override
        public void onDoneLoading(CoreError coreError) {
            // The finally block disposes the core error even when the internal listener or a
            // runnable throws.
            try {
                if (mDoneLoadingListenerInternal != null) {
                    mDoneLoadingListenerInternal.run();
                }
                mDoneLoadingRunners.runAll();
            } finally {
                if (coreError != null) {
                    coreError.dispose();
                }
            }
        }
    };

    /**
     * Registering in the constructor means the core object reports to this adapter before any load
     * call; for a CoreLoadableBase each registration replaces that slot's previous listener.
     */
    public CoreLoadableAdapter(Loadable loadable, LoadableObject coreLoadable, RequestListener coreRequestRequiredCallbackListener) {
        if (coreLoadable == null) {
            throw new IllegalArgumentException("coreLoadable argument must not be null");
        }

        mLoadable = loadable;
        mCoreLoadable = coreLoadable;
        mCoreRequestRequiredCallbackListener = coreRequestRequiredCallbackListener;

        mCoreLoadable.register(mCoreRequestRequiredCallbackListener);
        mCoreLoadable.addLoadStatusListener(mCoreLoadStatusChangedCallbackListener);
        mCoreLoadable.addUpdateListener(mCoreDoneLoadingCallbackListener);
    }

    @Override
    public LoadStatus getLoadStatus() {
        return EnumConverter.toLoadStatus(mCoreLoadable.getLoadStatus());
    }

    @Override
    public ArcGISRuntimeException getLoadError() {
        // Converted once and reused until a retry of a failed load clears it.
        if (mLoadError == null) {
            mLoadError = ArcGISRuntimeException.createFromInternal(mCoreLoadable.getLoadError());
        }
        return mLoadError;
    }

    @Override
    public void loadAsync() {
        mCoreLoadable.load();
    }

    @Override
    public void retryLoadAsync() {
        // Only a failed load resets the cached error and clears the done runnables registered
        // before the retry; retrying a loaded or loading object keeps them.
        if (mCoreLoadable.getLoadStatus() == LoadState.FAILEDTOLOAD) {
            mLoadError = null;
            mDoneLoadingRunners.clear();
        }
        mCoreLoadable.retry();
    }

    @Override
    public void cancelLoad() {
        mCoreLoadable.cancel();
    }

    @Override
    public void addDoneLoadingListener(Runnable runnable) {
        mDoneLoadingRunners.add(runnable);
    }

    @Override
    public boolean removeDoneLoadingListener(Runnable runnable) {
        return mDoneLoadingRunners.remove(runnable);
    }

    @Override
    public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        // Null is rejected here, while removing null simply returns false.
        if (loadStatusChangedListener == null) {
            throw new IllegalArgumentException("listener must not be null");
        }
        // always store on caller thread for notification on fx thread
        mLoadStatusChangedRunners.add(new FxLoadStatusNotifier(loadStatusChangedListener));
    }

    @Override
    public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
        if (loadStatusChangedListener == null) {
            return false;
        }
        boolean removed = false;
        // Matches by identity and removes only the first notifier for that listener, so a listener
        // added twice needs two removals.
        for (LoadStatusNotifier runner : mLoadStatusChangedRunners) {
            if (runner.getListener() == loadStatusChangedListener) {
                removed = mLoadStatusChangedRunners.remove(runner);
                break;
            }
        }
        return removed;
    }

    /**
     * Sets an internal done loading listener that is run before the other done loading listeners. Only one listener
     * can be set per loadable.
     *
     * @param doneLoadingListenerInternal listener
     */
    public void setInternalDoneLoadingListener(Runnable doneLoadingListenerInternal) {
        // Setting a second non-null listener throws; passing null clears the slot so another can
        // be set later.
        if (doneLoadingListenerInternal != null && mDoneLoadingListenerInternal != null) {
            throw new IllegalStateException("Internal done loading listener has already been set");
        }

        mDoneLoadingListenerInternal = doneLoadingListenerInternal;
    }
}
