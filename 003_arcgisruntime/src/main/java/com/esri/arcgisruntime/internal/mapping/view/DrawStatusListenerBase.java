/*
 * Wraps a DrawStatusChangedListener that is fixed at construction; subclasses decide how each
 * DrawStatusChangedEvent is delivered to it, and getListener exposes it.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

public abstract class DrawStatusListenerBase {
  protected final DrawStatusChangedListener listener;
  
  public DrawStatusListenerBase(DrawStatusChangedListener listener){
    this.listener = listener;
  }
  
  /**
   * Subclasses choose the thread and timing of delivery.
   */
  public abstract void dispatchStatus(DrawStatusChangedEvent event);
  
  public DrawStatusChangedListener getListener(){
    return listener;
  }
}
