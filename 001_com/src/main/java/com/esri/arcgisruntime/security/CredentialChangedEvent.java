package com.esri.arcgisruntime.security;

import java.util.EventObject;

/**
 * Tells listeners that the credential of a resource has changed.
 */
public final class CredentialChangedEvent extends EventObject {

  private static final long serialVersionUID = 1L;

  private final transient Credential mCredential;

  /**
   * Creates the event.
   *
   * @param source the resource whose credential changed
   * @param credential the new credential
   */
  public CredentialChangedEvent(Object source, Credential credential) {
    super(source);
    mCredential = credential;
  }

  /**
   * @return the new credential
   */
  public Credential getCredential() {
    return mCredential;
  }
}
