/*
 * Callback contract whose single method takes no arguments and returns nothing.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreHeadingChangedCallbackListener {
    
	public void headingChanged();
}
