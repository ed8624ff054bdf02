package com.esri.arcgisruntime.internal.jni;

/**
 * Defines a callback method to be used by work that needs to allow for the propagation of errors back to the caller.
 */
public interface ErrorCallback {

    /**
     * A callback method to be used when an error is generated.
     * 
     * @param error the error.
     */
    public abstract void onError(CoreError error);
}
