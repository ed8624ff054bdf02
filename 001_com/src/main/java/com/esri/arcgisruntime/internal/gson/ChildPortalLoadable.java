/*
 * Loads only after a shared parent PortalLoadable has loaded. doLoad registers a done listener on
 * the parent and then starts or retries the parent. When the parent finishes, the listener either
 * asks the core for this object's own request or fails this object with the parent's error. The
 * atomic pending flag makes the listener and cancel mutually exclusive, so only the first of them
 * acts. setParentCorePortal must be called before load or retry.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ChildPortalLoadable extends CoreLoadableBase {

    private PortalLoadable mParentCorePortal;

    private final AtomicBoolean mIsParentCorePortalLoadPending = new AtomicBoolean(false);


    private final DoneLoadingListener mParentPortalDoneLoadingListener = new DoneLoadingListener() {
        @Override
        public void onDoneLoading(CoreError coreError) {
            if (mIsParentCorePortalLoadPending.getAndSet(false)) {
                if (coreError == null) {
                    onParentPortalLoaded();
                } else {
                    Object parentFailure = coreError.getUserDefinedFailure();
                    // A parent failure without a user-defined cause becomes a generic
                    // RuntimeException, so this object still ends in FAILEDTOLOAD.
                    setUserDefinedFailure(parentFailure != null ? (Throwable) parentFailure
                            : new RuntimeException("Parent portal failed to load"));
                }
            }
        }
    };

    @Override
    public void load() {
        if (mParentCorePortal == null) {
            throw new IllegalStateException("Portal must be set");
        }
        super.load();
    }

    @Override
    public void retry() {
        if (mParentCorePortal == null) {
            throw new IllegalStateException("Portal must be set");
        }
        super.retry();
    }

    @Override
    public void cancel() {
        // Stops waiting by detaching from the parent, leaving the shared parent's load running.
        if (mIsParentCorePortalLoadPending.getAndSet(false)) {
            mParentCorePortal.removeDoneListener(mParentPortalDoneLoadingListener);
        }
        super.cancel();
    }

    @Override
    protected void doLoad(boolean isRetry) {
        notifyLoadStatusChanged();

        // wait for the parent portal to finish loading before requesting
        mParentCorePortal.addDoneListener(mParentPortalDoneLoadingListener);
        // The flag is raised before the parent's load or retry runs, because a parent that has
        // already finished calls its done listeners synchronously inside that call.
        mIsParentCorePortalLoadPending.set(true);
        // A retry goes through the parent's retry, which resets a failed parent before it loads
        // again.
        if (isRetry) {
            mParentCorePortal.retry();
        } else {
            mParentCorePortal.load();
        }
    }

    private void onParentPortalLoaded() {
        notifyRequestRequired();
    }

    public void setParentCorePortal(PortalLoadable corePortal) {
        mParentCorePortal = corePortal;
    }
}
