package com.esri.arcgisruntime.internal.auth;

import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

/**
 * A CredentialChangedAdapter is an adapter that can be derived from to forward credential changes to a
 * CredentialChangedListener.
 */
public abstract class CredentialChangedAdapter {

  // The listener that this adapter is managing
  protected final CredentialChangedListener listener;

  /**
   * Creates a new CredentialChangedAdapter using a CredentialChangedListener.
   * 
   * @param listener the CredentialChangedListener being contained by this adapter
   */
  public CredentialChangedAdapter(CredentialChangedListener listener) {
    // The listener is stored as given and is not checked for null. Subclasses forward
    // onCredentialChanged events to it.
    this.listener = listener;
  }

  /**
   * Callback method to notify that a credential has changed.
   * 
   * @param event the CredentialChangedEvent
   */
  public abstract void onCredentialChanged(CredentialChangedEvent event);

  /**
   * Gets the contained CredentialChangedListener that this adapter is managing.
   * 
   * @return the CredentialChangedListener that is being managed
   */
  public CredentialChangedListener getListener() {
    // Returns the listener passed to the constructor. The field is final, so it never changes.
    return listener;
  }
}
