package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**  The CoreURLUtils class is a set of static helpers for handling URLs inside of Core. */
public class CoreURLUtils  {

  static {
     // Runs before either static native call below can be made.
     ArcGISRuntimeEnvironment.initialize();
  }


  /**
   * Returns the server context parsed from the given service URL, or null if the native call returns none.
   */
  public static String getServerContext(String URL) {
    String retVal = null;
    // The URL is passed to the native side as a Java String. Only the result comes back as UTF-8
    // bytes.
    byte[] byteArray = CoreURLUtils.nativeGetServerContext(URL);
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        // Not expected to run, because every JVM supports UTF-8.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }  
    return retVal;
  }

  /**
   * Returns the server info URL for the given service URL, or null if the native call returns none.
   */
  public static String getServerInfoURL(String URL) {
    String retVal = null;
    byte[] byteArray = CoreURLUtils.nativeGetServerInfoURL(URL);
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }  
    return retVal;
  }

  private static native byte[] nativeGetServerContext(String URL) ;

  private static native byte[] nativeGetServerInfoURL(String URL) ;
}
