package com.esri.arcgisruntime.internal.loading;

import com.esri.arcgisruntime.internal.bridge.BridgeError;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.CoreErrorType;
import com.esri.arcgisruntime.internal.jni.ErrorDomainType;
import com.esri.arcgisruntime.internal.jni.LoadState;
import com.esri.arcgisruntime.internal.jni.LoadStatusListener;
import com.esri.arcgisruntime.internal.jni.LoadableObject;
import com.esri.arcgisruntime.internal.jni.RequestListener;

/**
 * Load state machine: NOTLOADED goes to LOADING, then LOADED or FAILEDTOLOAD. State changes happen
 * under mLock. Listener calls happen after the lock is released.
 */
public class LoadController implements LoadableObject
{
    //status read only to public
    private volatile LoadState mCoreLoadStatus = LoadState.NOTLOADED;

    //listeners
    private LoadStatusListener mCoreLoadStatusChangedCallbackListener;

    private DoneLoadingListener mCoreDoneLoadingCallbackListener;

    private RequestListener mCoreRequestRequiredCallbackListener;

    private volatile BridgeError mCoreError = null;

    private final Object mLock = new Object();

    private volatile CancelableRequest mPendingRequest;

    @Override
    public void load()
    {
        // The switch only sets these flags, so listener code never runs while mLock is held.
        boolean beginLoad = false;
        boolean doneLoading = false;

        synchronized (mLock)
        {
            // Start loading if it has not been started yet.
            switch (mCoreLoadStatus)
            {
                case LOADING:
                    // already loading, nothing to do
                    break;
                case NOTLOADED:
                    mCoreLoadStatus = LoadState.LOADING;
                    beginLoad = true;
                    break;
                // LOADED and FAILEDTOLOAD end up here. A finished load is never restarted; only
                // retry() resets a failure.
                default:
                    // notify of a completed load
                    doneLoading = true;
                    break;
            }
        }

        if (beginLoad)
        {
            // call outside of synchronize block
            beginLoad();
        }

        if (doneLoading)
        {
            // already loaded or failed to load, notify only
            notifyDoneLoading();
        }
    }

    @Override
    public void retry()
    {
        synchronized (mLock)
        {
            // Only a failed load is reset. For any other state, load() behaves as a plain call.
            if (mCoreLoadStatus == LoadState.FAILEDTOLOAD)
            {
                mCoreLoadStatus = LoadState.NOTLOADED;
                mCoreError = null;
                mLoadUserDefinedFailure = null;
            }
        }

        load();
    }


    //hook
    protected void beginLoad()
    {
        notifyStatusChanged();
        requestPendingRequest();
    }

    private volatile Throwable mLoadUserDefinedFailure;

    /**
     * A null argument means success and clears the error. Any other value stores it and marks the
     * load as failed.
     */
    public void completeLoad(Throwable e)
    {

        synchronized (mLock)
        {
            // A load that is no longer in progress (for example, cancelled) keeps its state.
            if (mCoreLoadStatus != LoadState.LOADING)
                return;
            mLoadUserDefinedFailure = e;
            if (mLoadUserDefinedFailure != null)
            {
                mCoreError = new BridgeError(e);
                mCoreLoadStatus = LoadState.FAILEDTOLOAD;
            } else
            {
                mCoreError = null;
                mCoreLoadStatus = LoadState.LOADED;
            }
        }
        // Status listeners are told first, then the done-loading listener.
        notifyStatusChanged();

        notifyDoneLoading();
    }

    @Override
    public void cancel()
    {
        boolean wasCanceled = false;

        // If we have reached the loading state, transition to fail to load.
        synchronized (mLock)
        {
            // Only an in-progress load can be cancelled. In any other state nothing changes and no
            // listener is called.
            if (mCoreLoadStatus == LoadState.LOADING)
            {
                wasCanceled = true;
                mCoreLoadStatus = LoadState.FAILEDTOLOAD;
                mCoreError = new BridgeError(CoreErrorType.COMMONUSERCANCELED.getValue(), ErrorDomainType.ARCGISRUNTIME);
            }
        }

        if (wasCanceled) {

            // If there is a pending request, cancel it.
            CancelableRequest pendingRequest = mPendingRequest;
            if (pendingRequest != null)
                pendingRequest.onCancelRequest();

            // Notify the status change
            notifyStatusChanged();

            // Notify that loading is done
            notifyDoneLoading();
        }
    }

    /**
     * Each add method replaces the single listener rather than adding one. All three must be set
     * before load(), because the notify methods do not check for null.
     */
    @Override
    public void register(RequestListener r)
    {
        mCoreRequestRequiredCallbackListener = r;
    }

    @Override
    public void addUpdateListener(DoneLoadingListener r)
    {
        mCoreDoneLoadingCallbackListener = r;
    }

    @Override
    public void addLoadStatusListener(LoadStatusListener c)
    {
        mCoreLoadStatusChangedCallbackListener = c;
    }

    @Override
    public LoadState getLoadStatus()
    {
        return mCoreLoadStatus;
    }

    @Override
    public CoreError getLoadError()
    {
        return mCoreError;
    }


    protected final void notifyStatusChanged()
    {
        mCoreLoadStatusChangedCallbackListener.onLoadStatusChanged(mCoreLoadStatus);
    }

    protected void notifyDoneLoading()
    {
        mCoreDoneLoadingCallbackListener.onDoneLoading(mCoreError);
    }

    protected final void requestPendingRequest()
    {
        // Every load creates a new request that replaces the previous one, so cancel() reaches
        // only the latest.
        mPendingRequest = new CancelableRequest();
        mCoreRequestRequiredCallbackListener.onRequest(mPendingRequest);
    }
}
