package com.esri.arcgisruntime.internal.loading;

import com.esri.arcgisruntime.internal.bridge.BridgeError;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.ErrorDomainType;
import com.esri.arcgisruntime.internal.jni.LoadStatus2;
import com.esri.arcgisruntime.internal.jni.LoadStatusChangedListener2;
import com.esri.arcgisruntime.internal.jni.Loadable2;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;

/**
 * Load state machine: NOTLOADED goes to LOADING, then LOADED or FAILEDTOLOAD. State changes happen
 * under mLock. Listener calls happen after the lock is released.
 */
public class LoadController implements Loadable2
{
    //status read only to public
    private volatile LoadStatus2 mCoreLoadStatus = LoadStatus2.NOTLOADED;

    //listeners
    private LoadStatusChangedListener2 mCoreLoadStatusChangedCallbackListener;

    private DoneLoadingListener mCoreDoneLoadingCallbackListener;

    private RequestRequiredListener mCoreRequestRequiredCallbackListener;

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
                    mCoreLoadStatus = LoadStatus2.LOADING;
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
            if (mCoreLoadStatus == LoadStatus2.FAILEDTOLOAD)
            {
                mCoreLoadStatus = LoadStatus2.NOTLOADED;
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
            mLoadUserDefinedFailure = e;
            if (mLoadUserDefinedFailure != null)
            {
                mCoreError = new BridgeError(e);
                mCoreLoadStatus = LoadStatus2.FAILEDTOLOAD;
            } else
            {
                mCoreError = null;
                mCoreLoadStatus = LoadStatus2.LOADED;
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
            if (mCoreLoadStatus == LoadStatus2.LOADING)
            {
                wasCanceled = true;
                mCoreLoadStatus = LoadStatus2.FAILEDTOLOAD;
                mCoreError = new BridgeError(ErrorCode.COMMONUSERCANCELED.getValue(), ErrorDomainType.ARCGISRUNTIME);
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
    public void addRequestRequiredListener(RequestRequiredListener r)
    {
        mCoreRequestRequiredCallbackListener = r;
    }

    @Override
    public void addUpdateListener(DoneLoadingListener r)
    {
        mCoreDoneLoadingCallbackListener = r;
    }

    @Override
    public void addLoadStatusListener(LoadStatusChangedListener2 c)
    {
        mCoreLoadStatusChangedCallbackListener = c;
    }

    @Override
    public LoadStatus2 getLoadStatus()
    {
        return mCoreLoadStatus;
    }

    @Override
    public CoreError getError()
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
        mCoreRequestRequiredCallbackListener.onRequestRequired(mPendingRequest);
    }
}
