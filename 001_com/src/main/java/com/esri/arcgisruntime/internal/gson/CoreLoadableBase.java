/*
 * Shared load-state machine: status moves from NOTLOADED to LOADING to LOADED or FAILEDTOLOAD
 * under a private lock. Subclasses do their work in doLoad, and setUserDefinedFailure ends a load.
 * Results go out through three single-slot listeners, which are always called outside the lock.
 * Set the listeners through register, addUpdateListener and addLoadStatusListener before any load,
 * since the notify methods call them without null checks.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.internal.bridge.BridgeError;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;
import com.esri.arcgisruntime.internal.jni.ErrorDomainType;
import com.esri.arcgisruntime.internal.jni.LoadState;
import com.esri.arcgisruntime.internal.jni.LoadStatusListener;
import com.esri.arcgisruntime.internal.jni.LoadableObject;
import com.esri.arcgisruntime.internal.jni.RequestListener;

public abstract class CoreLoadableBase implements LoadableObject {
    private RequestListener mCoreRequestRequiredCallbackListener;
    private DoneLoadingListener mCoreDoneLoadingCallbackListener;
    private LoadStatusListener mCoreLoadStatusChangedCallbackListener;
    private volatile LoadState mCoreLoadStatus = LoadState.NOTLOADED;
    private volatile BridgeError mCoreError = null;
    private volatile Throwable mLoadUserDefinedFailure;
    /**
     * Holds the most recent request handed out by notifyRequestRequired, so cancel can forward to
     * it.
     */
    private volatile CancelableRequest mPendingRequest;
    private final Object mLock = new Object();

    @Override
    public void load() {
        beginLoad(false);
    }

    protected abstract void doLoad(boolean isRetry);

    /**
     * Decides under the lock, then acts outside it: NOTLOADED starts doLoad, LOADING does nothing
     * because the running load will notify, and LOADED or FAILEDTOLOAD just repeats the done
     * notification.
     */
    private void beginLoad(boolean isRetry) {
        boolean doLoad = false;
        boolean doNotify = false;

        synchronized (mLock) {
            switch (mCoreLoadStatus) {
                case NOTLOADED:
                    doLoad = true;
                    mCoreLoadStatus = LoadState.LOADING;
                    break;
                case LOADING:
                    //doesn't need to do anything
                    break;
                default:
                    doNotify = true;
                    break;
            }
        }
        if (doLoad) {
            doLoad(isRetry);
        } else if (doNotify) {
            notifyDoneLoading();
        }
    }

    @Override
    public void retry() {
        synchronized (mLock) {
            // Only a failed load is reset. On a loaded object the following beginLoad only
            // re-sends the done notification, and while loading it does nothing.
            if (mCoreLoadStatus == LoadState.FAILEDTOLOAD) {
                mCoreLoadStatus = LoadState.NOTLOADED;
                mCoreError = null;
                mLoadUserDefinedFailure = null;
            }
        }

        beginLoad(true);
    }

    /**
     * Ends a load: a null failure means LOADED with no error, and anything else means FAILEDTOLOAD
     * with the failure wrapped in a BridgeError.
     */
    public void setUserDefinedFailure(Throwable userDefinedFailure) {
        synchronized (mLock) {
            mLoadUserDefinedFailure = userDefinedFailure;

            if (mLoadUserDefinedFailure != null) {
                mCoreError = new BridgeError(mLoadUserDefinedFailure);

                mCoreLoadStatus = LoadState.FAILEDTOLOAD;
            } else {
                mCoreError = null;

                mCoreLoadStatus = LoadState.LOADED;
            }
        }

        notifyLoadStatusChanged();
        notifyDoneLoading();
    }

    @Override
    public void cancel() {
        boolean notify = false;
        synchronized (mLock) {
            // Cancel acts only while LOADING; it records a user-canceled error and marks the load
            // failed, so a later retry can restart it.
            if (mCoreLoadStatus == LoadState.LOADING) {
                notify = true;
                mCoreLoadStatus = LoadState.FAILEDTOLOAD;
                mCoreError = new BridgeError(CoreErrorType.COMMONUSERCANCELED.getValue(), ErrorDomainType.ARCGISRUNTIME);
            }
        }

        if (notify) {
            CancelableRequest pendingRequest = mPendingRequest;
            if (pendingRequest != null) {
                pendingRequest.onCancelRequest();
            }
            notifyLoadStatusChanged();
            notifyDoneLoading();
        }
    }

    @Override
    public void register(RequestListener requestRequiredListener) {
        // Each of these three setters replaces the previous listener; only one listener per slot
        // is kept.
        mCoreRequestRequiredCallbackListener = requestRequiredListener;
    }

    @Override
    public void addUpdateListener(DoneLoadingListener doneLoadingListener) {
        mCoreDoneLoadingCallbackListener = doneLoadingListener;
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener loadStatusChangedListener) {
        mCoreLoadStatusChangedCallbackListener = loadStatusChangedListener;
    }

    @Override
    public LoadState getLoadStatus() {
        return mCoreLoadStatus;
    }

    @Override
    public CoreError getLoadError() {
        return mCoreError;
    }

    protected final void notifyLoadStatusChanged() {
        mCoreLoadStatusChangedCallbackListener.onLoadStatusChanged(mCoreLoadStatus);
    }

    protected void notifyDoneLoading() {
        mCoreDoneLoadingCallbackListener.onDoneLoading(mCoreError);
    }

    protected final void notifyRequestRequired() {
        mPendingRequest = new CancelableRequest();
        mCoreRequestRequiredCallbackListener.onRequest(mPendingRequest);
    }

    /**
     * Changes the status without taking the lock or notifying any listener.
     */
    public void setLoaded() {
        mCoreLoadStatus = LoadState.LOADED;
    }
}
