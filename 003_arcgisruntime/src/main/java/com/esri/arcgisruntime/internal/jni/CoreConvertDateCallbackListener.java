/*
 * Declares a callback receiving a CoreDateTime, a toOnlineService flag and an element reference.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreConvertDateCallbackListener {
	void convertDate( CoreDateTime input, boolean toOnlineService, CoreElementReference eventArgs );
}
