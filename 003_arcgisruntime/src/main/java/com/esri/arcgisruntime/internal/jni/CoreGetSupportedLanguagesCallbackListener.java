package com.esri.arcgisruntime.internal.jni;

/**
 * The listener receives the localized resource through its single method.
 */
public interface CoreGetSupportedLanguagesCallbackListener{

    // region Methods
    
    /** 
     Called with the localized resource that was requested.
     @param locale the localized resource
     */
    public void getSupportedLanguages(CoreLocalizedResource locale);

    // endregion
    


}
