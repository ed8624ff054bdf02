/*
 * Listener interface whose single method, onResourceLoaded, receives a CoreLocalizedResource.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResourceLoadListener 
{
	public void onResourceLoaded(CoreLocalizedResource resource);
}
