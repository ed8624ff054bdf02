/*
 * Declares a no-argument pauseRequest callback for implementers to handle.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CorePauseRequestCallbackListener {
	void pauseRequest();
}
