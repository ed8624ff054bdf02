/*
 * Callback interface that receives a CoreLocalizedResource through onResourceAvailable.
 */
package com.esri.arcgisruntime.internal.jni;

public interface ResourceCallback 
{
	public void onResourceAvailable(CoreLocalizedResource resource);
}
