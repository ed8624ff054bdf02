/*
 * Wraps a native dictionary symbol style created from a specification type, from a type plus a
 * style location, or from a file. Its accessors send the inherited handle to static native
 * methods. They wrap returned handles as CoreDictionary or CoreArray and decode string results
 * from UTF-8. A symbol for an attribute dictionary is requested as a CoreTask rather than returned
 * directly.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreDictionarySymbolStyle extends CoreSymbolStyle {

    //region Static methods
    public static CoreDictionarySymbolStyle fromHandle(long nativeHandle) {
        CoreDictionarySymbolStyle result = null;

        // Zero yields null, and a nonzero handle is taken over by a new wrapper.
        if (nativeHandle != 0) {
            result = new CoreDictionarySymbolStyle();

            // Make sure, to destroy the handle first, if there is an existing one
            // Otherwise we will have a memory leak!
            if(result.handle != 0){
                nativeDestroy(result.handle);
            }

            result.handle = nativeHandle;
        }

        return result;
    }

    //endregion

    private CoreDictionarySymbolStyle() { }

    public CoreDictionarySymbolStyle(String specification_type){
        // The specification type is handed to native code as a Java String, not as encoded bytes.
        this.handle = nativeCreateWithSpecificationType(specification_type);
    }

    public CoreDictionarySymbolStyle(String specification_type, String style_location){
        this.handle = nativeCreateWithSpecificationTypeAndStyleLocation(specification_type, style_location);
    }

    public CoreDictionary getConfigurationProperties() {
        return CoreDictionary.fromHandle(nativeGetConfigurationProperties(getHandle()));
    }

    public String getSpecificationType(){
        String result = null;
        // Decoding uses the charset name "UTF-8", which declares UnsupportedEncodingException, and
        // that case is rethrown as ArcGISRuntimeException.
        byte[] unsafe = nativeGetSpecificationType(getHandle());

        if (unsafe != null) {
            try {
                result = new String(unsafe, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
            }
        }

        return result;
    }

    public CoreArray getSymbologyFieldNames() {
        return CoreArray.fromHandle(nativeGetSymbologyFieldNames(getHandle()));
    }

    public CoreArray getTextFieldNames() {
        return CoreArray.fromHandle(nativeGetTextFieldNames(getHandle()));
    }

    public CoreTask getSymbol(CoreDictionary attributes) {
        // nativeGetSymbolAsync returns a task pointer that CoreTask.fromPointer wraps, and a null
        // attributes dictionary is sent as 0.
        return CoreTask.fromPointer(nativeGetSymbolAsync(getHandle(), (attributes != null ? attributes.getHandle() : 0)));
    }

    //region native methods
    private static native long nativeCreateWithSpecificationType(String specification_type);
    private static native long nativeCreateWithSpecificationTypeAndStyleLocation(String specification_type, String style_location);
    private static native byte[] nativeGetSpecificationType(long handle);
    private static native long nativeGetConfigurationProperties(long handle);
    private static native long nativeGetSymbologyFieldNames(long handle);
    private static native long nativeGetTextFieldNames(long handle);
    private static native long nativeGetSymbolAsync(long handle, long attributesHandle);

    //endregion

  // Members used by the later version's callers, taken from its copy of this class.
  public static CoreDictionarySymbolStyle createFromFile(String style_file) {
    // The result goes through fromHandle, so a zero native handle comes back as null instead of a
    // wrapper.
    return fromHandle(nativeCreateFromFile(style_file));
  }

  public CoreArray getConfigurations() {
    return CoreArray.fromHandle(nativeGetConfigurations(getHandle()));
  }

  /**
   * Native code returns UTF-8 bytes, and null bytes give null.
   */
  public String getDictionaryName() {
    String retVal = null;
    byte[] byteArray = nativeGetDictionaryName(getHandle());
    if (byteArray != null) {
      // StandardCharsets.UTF_8 throws no checked exception, so no catch is needed here, unlike in
      // getSpecificationType.
      retVal = new String(byteArray, java.nio.charset.StandardCharsets.UTF_8);
    }
    return retVal;
  }

  private static native long nativeCreateFromFile(String style_file);

  private static native long nativeGetConfigurations(long handle);

  private static native byte[] nativeGetDictionaryName(long handle);
}
