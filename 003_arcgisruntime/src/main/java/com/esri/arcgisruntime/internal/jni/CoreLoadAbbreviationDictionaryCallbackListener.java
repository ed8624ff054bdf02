/*
 * Callback that CoreNavigationResources invokes with a UTF-8-decoded language id and a resource
 * wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

public interface CoreLoadAbbreviationDictionaryCallbackListener {
    
	public void loadAbbreviationDictionary(String language_id, CoreLocalizedResource resource);
}
