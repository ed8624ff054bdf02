/*
 * Lets a cancel of a core request reach a callback that can be set, replaced or cleared at any
 * time.
 */
package com.esri.arcgisruntime.internal.loading;

import com.esri.arcgisruntime.internal.jni.CancelCallback;
import com.esri.arcgisruntime.internal.jni.CoreRequest;

public class CancelableRequest extends CoreRequest
{

    private volatile CancelCallback mCancelRequestCallbackListener;

    @Override
    public void setCancelRequestCallback(CancelCallback listener)
    {
        mCancelRequestCallbackListener = listener;
    }

    @Override
    protected void onCancelRequest()
    {
        // The field is read once into a local, so a concurrent clearCancelCallback cannot null it
        // between the check and the call.
        CancelCallback callback = mCancelRequestCallbackListener;
        if(callback != null)
            callback.onCancel();
    }

    public void clearCancelCallback()
    {
        mCancelRequestCallbackListener = null;
    }
}
