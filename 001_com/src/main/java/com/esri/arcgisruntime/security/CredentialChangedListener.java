package com.esri.arcgisruntime.security;

/**
 * Listens for changes of a resource's credential.
 */
public interface CredentialChangedListener {

  /**
   * Called when the credential has changed.
   *
   * @param event the event holding the resource and its new credential
   */
  void credentialChanged(CredentialChangedEvent event);
}
