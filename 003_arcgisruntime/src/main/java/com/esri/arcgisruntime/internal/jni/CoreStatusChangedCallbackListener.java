/*
 * Callback interface receiving a single boolean each time a status changes.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreStatusChangedCallbackListener {
    void statusChanged(boolean status);
}
