/*
 * Delivers draw-status events to the listener, moving them to the main thread through a Handler
 * when needed.
 */
package com.esri.arcgisruntime.internal.drawing;

import android.os.Handler;

import com.esri.arcgisruntime.internal.util.ThreadUtils;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

public final class HandlerDrawStatusNotifier extends DrawStatusNotifier
{
    public HandlerDrawStatusNotifier(DrawStatusChangedListener listener)
    {
        super(listener);
        // The no-argument Handler binds to the calling thread's looper; when the notifier is built
        // off the main thread, mHandler stays null and every event is delivered directly on the
        // caller's thread.
        if (ThreadUtils.isMainThread())
        {
            mHandler = new Handler();
        }
    }

    private Handler mHandler;

    @Override
    public void dispatchDrawStatus(final DrawStatusChangedEvent event)
    {
        // deliver on the creating thread when called from another thread
        if (mHandler != null && !ThreadUtils.isMainThread())
        {
            // Posting makes delivery asynchronous, after this call returns.
            mHandler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    listener.drawStatusChanged(event);
                }
            });
        } else
            listener.drawStatusChanged(event);
    }
}
