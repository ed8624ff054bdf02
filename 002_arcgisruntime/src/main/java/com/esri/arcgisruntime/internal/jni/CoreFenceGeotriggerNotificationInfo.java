/*
 * Read-only view of a fence geotrigger notification held by a native handle. The factory wraps a
 * handle, and each getter passes that handle to a native call. The result is then turned into a
 * wrapper object, an enum value or a string. Nothing is stored on the Java side beyond the
 * inherited handle.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

/**
 * the notification for a fences CoreGeotrigger containing element and geometry information.
 */
public class CoreFenceGeotriggerNotificationInfo extends CoreGeotriggerNotificationInfo {
  
  // factory for wrapping a native handle
  public static CoreFenceGeotriggerNotificationInfo createCoreFenceGeotriggerNotificationInfoFromHandle(long handle_) {
    CoreFenceGeotriggerNotificationInfo retVal = null;
    // A zero handle gives null, and any other handle is taken over by the new wrapper. The
    // constructor is private, so this factory is the only way to build one.
    if (handle_ != 0) {
      // create our wrapper object
      retVal = new CoreFenceGeotriggerNotificationInfo();
      // if there's a Java wrapper creator then this must be a type with a PIMPL
      if (retVal.mHandle != 0) {
        CoreFenceGeotriggerNotificationInfo.nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle_;
    }
    return retVal;
  }
  
  private CoreFenceGeotriggerNotificationInfo() {
    
  }
  
  public CoreElement getFenceGeoElement() {
    return CoreElement.createCoreElementFromHandle(nativeGetFenceGeoElement(getHandle()));
  }
  
  public CoreGeometry getFenceGeometry() {
    return CoreGeometry.createFromHandle(nativeGetFenceGeometry(getHandle()));
  }
  
  public String getFenceId() {
    String retVal = null;
    // The fence id arrives as UTF-8 bytes; a null array becomes a null id rather than an empty
    // string.
    byte[] byteArray = nativeGetFenceId(getHandle());
    if (byteArray != null)
    {
      try
      {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        throw new com.esri.arcgisruntime.ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(),
          ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return retVal;
  }
  
  public CoreFenceNotificationType getFenceNotificationType() {
    return CoreFenceNotificationType.fromValue(nativeGetFenceNotificationType(getHandle()));
  }
  

  private static native long nativeGetFenceGeoElement(long handle_);
  
  private static native long nativeGetFenceGeometry(long handle_);
  
  private static native byte[] nativeGetFenceId(long handle_);
  
  private static native int nativeGetFenceNotificationType(long handle_);

  
}
