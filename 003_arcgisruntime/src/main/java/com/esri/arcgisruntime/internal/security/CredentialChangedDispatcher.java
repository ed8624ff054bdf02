/*
 * Pairs a credential-changed listener with a delivery rule. Subclasses choose in dispatch how and
 * where the event arrives, and getListener exposes the wrapped listener.
 */
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.security.CredentialChangedEvent;
import com.esri.arcgisruntime.security.CredentialChangedListener;

public abstract class CredentialChangedDispatcher {

    protected final CredentialChangedListener listener;

    public CredentialChangedDispatcher(CredentialChangedListener listener) {
        this.listener = listener;
    }

    public abstract void dispatch(CredentialChangedEvent event);

    public CredentialChangedListener getListener() {
        return listener;
    }
}
