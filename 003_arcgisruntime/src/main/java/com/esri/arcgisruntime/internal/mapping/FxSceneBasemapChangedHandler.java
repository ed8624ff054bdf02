package com.esri.arcgisruntime.internal.mapping;

import com.esri.arcgisruntime.mapping.ArcGISScene;

import javafx.application.Platform;

/**
 * Invokes the {@link com.esri.arcgisruntime.mapping.ArcGISScene.BasemapChangedListener} on the JavaFX application
 * thread if the handler was created on that thread.
 */
public final class FxSceneBasemapChangedHandler extends SceneBasemapChangedHandler
{
  // Values captured at listener construction for use during a notification
  private final boolean mInvokeOnJavaFxApplicationThread;

  public FxSceneBasemapChangedHandler(ArcGISScene.BasemapChangedListener l)
  {
    super(l);
    // The thread is recorded once, at construction. A handler built off the JavaFX application
    // thread never hops threads, whatever thread later calls dispatch.
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void dispatch(ArcGISScene.BasemapChangedEvent event)
  {
    // When the event is posted through runLater, dispatch returns before the listener has run.
    // Callers must not rely on the listener having completed.
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread())
    {
      // Call the listener on the JavaFX Application Thread to avoid having to call Platform.runLater on the user's
      // behalf:
      Platform.runLater(() -> listener.basemapChanged(event));
    }
    else
    {
      // Call the listener on this thread.
      listener.basemapChanged(event);
    }
  }
}
