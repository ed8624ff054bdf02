/*
 * Extends the symbol style wrapper with a dictionary-driven style that can be built from a portal
 * item, a web style URL or a style file. It exposes the style's configurations, its dictionary
 * name, and the symbology and text field names it reads. getSymbolAsync hands an attribute
 * dictionary to native code and returns a task wrapper for the symbol lookup.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public class CoreDictionarySymbolStyle extends CoreSymbolStyle
{
  /**
   * Returns null for handle 0, so createDictionarySymbolStyleFromURL and createFromFile give null
   * when native code produces no style.
   */
  public static CoreDictionarySymbolStyle createCoreDictionarySymbolStyleFromHandle(long handle)
  {
    CoreDictionarySymbolStyle result = null;
    if (handle != 0)
    {
      result = new CoreDictionarySymbolStyle();
      if (result.mHandle != 0)
      {
        nativeDestroy(result.mHandle);
      }
      result.mHandle = handle;
    }

    return result;
  }

  private CoreDictionarySymbolStyle() { }

  /**
   * A null portal item is sent as handle 0.
   */
  public CoreDictionarySymbolStyle(CorePortalItem portal_item)
  {
    mHandle = nativeCreateWithPortalItem(
        portal_item != null ? portal_item.getHandle() : 0 );
  }

  public CoreArray getConfigurations() { return CoreArray.createFromHandle(nativeGetConfigurations(getHandle())); }

  /**
   * Decodes the UTF-8 bytes from native code, and a null array gives a null name.
   */
  public String getDictionaryName()
  {
    String retVal = null;
    byte[] byteArray = nativeGetDictionaryName(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      } catch (java.io.UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }

  public CoreArray getSymbologyFieldNames() { return CoreArray.createFromHandle(nativeGetSymbologyFieldNames(getHandle())); }

  public CoreArray getTextFieldNames() { return CoreArray.createFromHandle(nativeGetTextFieldNames(getHandle())); }

  /**
   * The URL and the file path go to native code as Java strings, while names come back as UTF-8
   * byte arrays.
   */
  public static CoreDictionarySymbolStyle createDictionarySymbolStyleFromURL(String web_style_URL)
  {
    return CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(nativeCreateDictionarySymbolStyleFromURL(web_style_URL));
  }

  public static CoreDictionarySymbolStyle createFromFile(String style_file)
  {
    return CoreDictionarySymbolStyle.createCoreDictionarySymbolStyleFromHandle(nativeCreateFromFile(style_file));
  }

  /**
   * Returns a CoreTask wrapper for the lookup. The attributes are passed by handle, and null is
   * sent as 0.
   */
  public CoreTask getSymbolAsync(CoreDictionary attributes)
  {
    return CoreTask.createCoreTaskFromHandle(
        nativeGetSymbolAsync(getHandle(), attributes != null ? attributes.getHandle() : 0 ));
  }

  private static native long nativeCreateDictionarySymbolStyleFromURL(String web_style_URL);

  private static native long nativeCreateFromFile(String style_file);

  private static native long nativeCreateWithPortalItem(long portal_item);

  private static native long nativeGetConfigurations(long handle);

  private static native byte[] nativeGetDictionaryName(long handle);

  private static native long nativeGetSymbologyFieldNames(long handle);

  private static native long nativeGetTextFieldNames(long handle);

  private static native long nativeGetSymbolAsync(long handle, long attributes);
}
