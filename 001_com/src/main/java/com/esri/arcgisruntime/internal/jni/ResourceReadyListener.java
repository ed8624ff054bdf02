/*
 * Listener interface whose single method, onResourceReady, receives a CoreLocalizedResource.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResourceReadyListener 
{
	public void onResourceReady(CoreLocalizedResource resource);
}
