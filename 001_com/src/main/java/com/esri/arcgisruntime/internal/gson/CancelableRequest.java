/*
 * A core request whose cancellation is forwarded to a single callback, which can be swapped at any
 * time, possibly from another thread.
 */
package com.esri.arcgisruntime.internal.gson;

import com.esri.arcgisruntime.internal.jni.CancelCallback;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

public final class CancelableRequest extends CoreRequest {
    private volatile CancelCallback mCancelRequestCallbackListener;

    @Override
    public void setCancelRequestCallback(CancelCallback cancelCallback) {
        mCancelRequestCallbackListener = cancelCallback;
    }

    @Override
    protected void onCancelRequest() {
        // The volatile field is read once so the null check and the call use the same callback.
        CancelCallback cancelRequestCallbackListener = mCancelRequestCallbackListener;

        if (cancelRequestCallbackListener != null) {
            cancelRequestCallbackListener.onCancel();
        }
    }
}
