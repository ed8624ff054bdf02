package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

import javafx.application.Platform;

/**
 * Forwards credential changes to a listener. A listener added on the JavaFX application thread gets its events on
 * that thread.
 */
public final class CredentialChangedListenerAdapter extends CredentialChangedAdapter {

  private final boolean mInvokeOnJavaFxApplicationThread;

  public CredentialChangedListenerAdapter(CredentialChangedListener listener) {
    super(listener);
    mInvokeOnJavaFxApplicationThread = Platform.isFxApplicationThread();
  }

  @Override
  public void onCredentialChanged(final CredentialChangedEvent event) {
    if (mInvokeOnJavaFxApplicationThread && !Platform.isFxApplicationThread()) {
      Platform.runLater(new Runnable() {
        @Override
        public void run() {
          listener.credentialChanged(event);
        }
      });
    } else {
      listener.credentialChanged(event);
    }
  }
}
