/*
 * Wraps a native travel-mode object held by a long handle and exposes its settings as Java getters
 * and setters, each passing the handle to a static native method. Text values come back from
 * native code as byte arrays decoded as UTF-8. Enumerations cross as int codes through
 * UTurnPolicy2, and collections cross as handles wrapped by CoreVector. The handle is either
 * allocated by the constructor or adopted by createCoreTravelModeFromHandle, and is released once
 * through dispose or the finalizer, after which it reads as 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTravelMode  {

  /**
   * Native handle owned by this wrapper and passed unchanged to every native call; it is 0 after
   * disposal.
   */
  protected long mHandle; 
  /**
   * Guards disposal so nativeDestroy runs at most once, even if dispose and the finalizer both run
   * or dispose is called from several threads.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
     // Runs once when the class is initialized, so the runtime environment is set up before any
     // native method of this class can be called.
     ArcGISRuntimeEnvironment.initialize();
  }
  /**
   * Adopts an existing native handle; a handle of 0 yields null. Otherwise the default constructor
   * allocates a native object, which is destroyed at once and replaced by the given handle, and
   * the wrapper then owns and later destroys that handle.
   */
  public static CoreTravelMode createCoreTravelModeFromHandle(long handle) {
    CoreTravelMode result = null;
    if (handle != 0) {
      result = new CoreTravelMode(); 
      // Releases the object made by nativeCreate so that only the adopted handle remains; without
      // this, that allocation would stay alive with no wrapper able to free it.
      if (result.mHandle != 0) {
        CoreTravelMode.nativeDestroy(result.mHandle); 
      } 
      result.mHandle = handle;
    }
    return result; 
  }

  

  /**
   * Allocates a fresh native travel mode owned by this wrapper until dispose or finalization
   * destroys it.
   */
  public CoreTravelMode()  {
    mHandle = nativeCreate();
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreVector getAttributeParameterValues() {
    // Each call fetches a handle from native code and wraps it through
    // CoreVector.createCoreVectorFromHandle.
    return CoreVector.createCoreVectorFromHandle(nativeGetAttributeParameterValues(getHandle()));
  }

  public void setAttributeParameterValues(CoreVector attribute_parameter_values) {
    // A null vector is sent to native code as handle 0.
    nativeSetAttributeParameterValues(getHandle(), ((attribute_parameter_values != null) ? attribute_parameter_values.getHandle() : 0));
  }

  public String getDescription() {
    // A null byte array from native code gives null; otherwise the bytes are decoded as UTF-8.
    // Every Java platform must support UTF-8, so the catch only turns the checked exception into
    // an ArcGISRuntimeException.
    String retVal = null;
    byte[] byteArray = nativeGetDescription(getHandle());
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

  public void setDescription(String description) {
    // The value goes to native code as a Java String, while the getter reads it back as UTF-8
    // bytes.
    nativeSetDescription(getHandle(), description );
  }

  public String getDistanceAttributeName() {
    String retVal = null;
    byte[] byteArray = nativeGetDistanceAttributeName(getHandle());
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

  public void setDistanceAttributeName(String distance_attribute_name) {
    nativeSetDistanceAttributeName(getHandle(), distance_attribute_name );
  }

  public String getImpedanceAttributeName() {
    String retVal = null;
    byte[] byteArray = nativeGetImpedanceAttributeName(getHandle());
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

  public void setImpedanceAttributeName(String impedance_attribute_name) {
    nativeSetImpedanceAttributeName(getHandle(), impedance_attribute_name );
  }

  public String getName() {
    String retVal = null;
    byte[] byteArray = nativeGetName(getHandle());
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

  public void setName(String name) {
    nativeSetName(getHandle(), name );
  }

  public double getOutputGeometryPrecision() {
    return nativeGetOutputGeometryPrecision(getHandle());
  }

  public void setOutputGeometryPrecision(double output_geometry_precision) {
    nativeSetOutputGeometryPrecision(getHandle(), output_geometry_precision);
  }

  public CoreVector getRestrictionAttributeNames() {
    return CoreVector.createCoreVectorFromHandle(nativeGetRestrictionAttributeNames(getHandle()));
  }

  public void setRestrictionAttributeNames(CoreVector restriction_attribute_names) {
    nativeSetRestrictionAttributeNames(getHandle(), ((restriction_attribute_names != null) ? restriction_attribute_names.getHandle() : 0));
  }

  public String getTimeAttributeName() {
    String retVal = null;
    byte[] byteArray = nativeGetTimeAttributeName(getHandle());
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

  public void setTimeAttributeName(String time_attribute_name) {
    nativeSetTimeAttributeName(getHandle(), time_attribute_name );
  }

  public String getType() {
    String retVal = null;
    byte[] byteArray = nativeGetType(getHandle());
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

  public void setType(String type) {
    nativeSetType(getHandle(), type );
  }

  public UTurnPolicy2 getUTurnPolicy() {
    // Converts the native int code to its UTurnPolicy2 constant through fromValue.
    return  UTurnPolicy2.fromValue(nativeGetUTurnPolicy(getHandle()));
  }

  public void setUTurnPolicy(UTurnPolicy2 uTurn_policy) {
    // uTurn_policy must not be null, because getValue() is called on it before the native call.
    nativeSetUTurnPolicy(getHandle(), uTurn_policy.getValue());
  }

  public boolean getUseHierarchy() {
    return nativeGetUseHierarchy(getHandle());
  }

  public void setUseHierarchy(boolean use_hierarchy) {
    nativeSetUseHierarchy(getHandle(), use_hierarchy);
  }

  /**
   * Finalizing object
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Frees the native object if dispose was never called. Exceptions are printed rather than
      // rethrown, so super.finalize() in the finally block still runs.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTravelMode.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }

  }
  
  /**
   * Release the native resources that were allocated to this object.
   */
  public void dispose() {
    // Calls after the first do nothing, because disposeInner checks mDisposed.
    disposeInner();
  }

  private void disposeInner() {
    // compareAndSet lets only the first caller through; later calls, including the one from the
    // finalizer, return without touching native code.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Zeroing the handle makes getHandle return 0 after disposal instead of the destroyed
      // handle.
      mHandle = 0;
    }
  }

  private static native long nativeCreate() ;

  /**
   * Declared protected, so other code in this package and subclasses can destroy a native travel
   * mode by its handle.
   */
  protected static native void nativeDestroy(long handle) ;

  private static native long nativeGetAttributeParameterValues(long handle) ;

  private static native byte[] nativeGetDescription(long handle) ;

  private static native byte[] nativeGetDistanceAttributeName(long handle) ;

  private static native byte[] nativeGetImpedanceAttributeName(long handle) ;

  private static native byte[] nativeGetName(long handle) ;

  private static native double nativeGetOutputGeometryPrecision(long handle) ;

  private static native long nativeGetRestrictionAttributeNames(long handle) ;

  private static native byte[] nativeGetTimeAttributeName(long handle) ;

  private static native byte[] nativeGetType(long handle) ;

  private static native int nativeGetUTurnPolicy(long handle) ;

  private static native boolean nativeGetUseHierarchy(long handle) ;

  private static native void nativeSetAttributeParameterValues(long handle, long attribute_parameter_values) ;

  private static native void nativeSetDescription(long handle, String description) ;

  private static native void nativeSetDistanceAttributeName(long handle, String distance_attribute_name) ;

  private static native void nativeSetImpedanceAttributeName(long handle, String impedance_attribute_name) ;

  private static native void nativeSetName(long handle, String name) ;

  private static native void nativeSetOutputGeometryPrecision(long handle, double output_geometry_precision) ;

  private static native void nativeSetRestrictionAttributeNames(long handle, long restriction_attribute_names) ;

  private static native void nativeSetTimeAttributeName(long handle, String time_attribute_name) ;

  private static native void nativeSetType(long handle, String type) ;

  private static native void nativeSetUTurnPolicy(long handle, int uTurn_policy) ;

  private static native void nativeSetUseHierarchy(long handle, boolean use_hierarchy) ;
}
