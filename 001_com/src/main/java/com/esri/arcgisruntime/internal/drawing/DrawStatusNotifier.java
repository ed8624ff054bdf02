/*
 * Holds one draw-status listener, fixed at construction, and leaves it to each subclass to decide
 * how dispatchDrawStatus delivers an event to it.
 */
package com.esri.arcgisruntime.internal.drawing;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

public abstract class DrawStatusNotifier
{
    protected final DrawStatusChangedListener listener;

    public DrawStatusNotifier(DrawStatusChangedListener listener)
    {
        this.listener = listener;
    }

    public abstract void dispatchDrawStatus(DrawStatusChangedEvent e);

    public DrawStatusChangedListener getListener()
    {
        return listener;
    }
}
