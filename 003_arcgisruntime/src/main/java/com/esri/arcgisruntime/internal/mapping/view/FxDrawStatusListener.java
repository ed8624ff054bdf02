/*
 * Forwards draw status events to the wrapped listener, on the JavaFX application thread if the
 * listener was wrapped on that thread.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;

import javafx.application.Platform;

public final class FxDrawStatusListener extends DrawStatusListenerBase {

  private final boolean mInvokeOnJavaFxApplicationThread;

  public FxDrawStatusListener(DrawStatusChangedListener listener){
    super(listener);
    // Captured once, so the thread that constructs this object decides how events are delivered
    // for its whole lifetime.
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatchStatus(final DrawStatusChangedEvent event) {
    // Events arriving on another thread are queued with runLater and reach the listener after this
    // method returns.
    if(mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()){
      Platform.runLater(
              new Runnable() {
                public void run() {
                  listener.drawStatusChanged(event);
                }
              }
      );
    }else{
      listener.drawStatusChanged(event);
    }
  }
}
