/*
 * Mutable wrapper over a native travel mode that stores several settings. These are a name,
 * description and type; impedance, distance and time attribute names; output geometry precision; a
 * U-turn policy and a hierarchy flag. It also holds vectors of restriction attribute names and
 * attribute parameter values. Each getter and setter goes straight to native code with the handle.
 * String getters decode UTF-8 bytes, string setters pass the Java String itself, and the U-turn
 * policy crosses as the int of UTurnPolicy2. The public constructor creates a fresh native object
 * and fromHandle adopts an existing one. Either way the handle is released once, from the
 * finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTravelMode
{
  /**
   * Zero once dispose has run; otherwise the handle from nativeCreate or fromHandle.
   */
  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static CoreTravelMode fromHandle(long handle){
    CoreTravelMode cls = null;
    if (handle != 0) {

      cls = new CoreTravelMode();
      if (cls.nativeHandle != 0)
      {
        nativeDestroy(cls.nativeHandle);
      }
      cls.nativeHandle = handle;
    }
    return cls;
  }

  /**
   * Unlike the read-only wrappers, callers can create a new native travel mode directly and fill
   * it in with the setters.
   */
  public CoreTravelMode()
  {
    nativeHandle = nativeCreate();
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  public CoreVector getAttributeParameterValues()
  {
    // Returns a new CoreVector wrapper over the handle native code gives back, or null for a zero
    // handle.
    return CoreVector.fromHandle(nativeGetAttributeParameterValues(getNativeHandle()));
  }

  public String getDescription()
  {
    String ret_val = null;
    // Null bytes map to null, not to an empty string; the same holds for every string getter in
    // this class.
    byte[] bytes = nativeGetDescription(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public void setDescription(String value)
  {
    // Passed as a Java String; no UTF-8 encoding is done on this side, unlike the decoding in the
    // getter.
    nativeSetDescription(getNativeHandle(), value);
  }

  public String getDistanceAttributeName()
  {
    String ret_val = null;
    byte[] bytes = nativeGetDistanceAttributeName(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public void setDistanceAttributeName(String value)
  {
    nativeSetDistanceAttributeName(getNativeHandle(), value);
  }

  public String getImpedanceAttributeName()
  {
    String ret_val = null;
    byte[] bytes = nativeGetImpedanceAttributeName(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public void setImpedanceAttributeName(String value)
  {
    nativeSetImpedanceAttributeName(getNativeHandle(), value);
  }

  public String getName()
  {
    String ret_val = null;
    byte[] bytes = nativeGetName(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public void setName(String value)
  {
    nativeSetName(getNativeHandle(), value);
  }

  public double getOutputGeometryPrecision()
  {
    return nativeGetOutputGeometryPrecision(getNativeHandle());
  }

  /**
   * Stored as a plain double; no range is checked on the Java side.
   */
  public void setOutputGeometryPrecision(double value)
  {
    nativeSetOutputGeometryPrecision(getNativeHandle(), value);
  }

  /**
   * This class has no matching setter, so these names are only read here.
   */
  public CoreVector getRestrictionAttributeNames()
  {
    return CoreVector.fromHandle(nativeGetRestrictionAttributeNames(getNativeHandle()));
  }

  public String getTimeAttributeName()
  {
    String ret_val = null;
    byte[] bytes = nativeGetTimeAttributeName(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public void setTimeAttributeName(String value)
  {
    nativeSetTimeAttributeName(getNativeHandle(), value);
  }

  public String getType()
  {
    String ret_val = null;
    byte[] bytes = nativeGetType(getNativeHandle());
    if (bytes != null)
    {
      try
      {
        ret_val = new String(bytes, "UTF-8");
      }
      catch (UnsupportedEncodingException e)
      {
        ArcGISRuntimeException ex = new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          throw ex;
      }
    }
    return ret_val;
  }

  public void setType(String value)
  {
    nativeSetType(getNativeHandle(), value);
  }

  public UTurnPolicy2 getUTurnPolicy()
  {
    // fromValue maps the native int back to the enum.
    return UTurnPolicy2.fromValue(nativeGetUTurnPolicy(getNativeHandle()));
  }

  public void setUTurnPolicy(UTurnPolicy2 value)
  {
    // A null policy throws NullPointerException here, before native code is reached.
    int n_value = value.getValue();
    nativeSetUTurnPolicy(getNativeHandle(), n_value);
  }

  public boolean getUseHierarchy()
  {
    return nativeGetUseHierarchy(getNativeHandle());
  }

  public void setUseHierarchy(boolean value)
  {
    nativeSetUseHierarchy(getNativeHandle(), value);
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTravelMode.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    // Only the first call destroys the handle; later calls find the flag already set.
    if (mDisposed.compareAndSet(false /* expected */, true /* desired */)) {
      if (getNativeHandle() != 0)
      {
        nativeDestroy(getNativeHandle());

      }

      nativeHandle = 0;
    }
  }

  private static native long nativeCreate();
  protected static native void nativeDestroy(long cls);
  private static native long nativeGetAttributeParameterValues(long nativeHandle);
  private static native byte[] nativeGetDescription(long nativeHandle);
  private static native byte[] nativeGetDistanceAttributeName(long nativeHandle);
  private static native byte[] nativeGetImpedanceAttributeName(long nativeHandle);
  private static native byte[] nativeGetName(long nativeHandle);
  private static native double nativeGetOutputGeometryPrecision(long nativeHandle);
  private static native long nativeGetRestrictionAttributeNames(long nativeHandle);
  private static native byte[] nativeGetTimeAttributeName(long nativeHandle);
  private static native byte[] nativeGetType(long nativeHandle);
  private static native int nativeGetUTurnPolicy(long nativeHandle);
  private static native boolean nativeGetUseHierarchy(long nativeHandle);
  private static native void nativeSetDescription(long nativeHandle, String value);
  private static native void nativeSetDistanceAttributeName(long nativeHandle, String value);
  private static native void nativeSetImpedanceAttributeName(long nativeHandle, String value);
  private static native void nativeSetName(long nativeHandle, String value);
  private static native void nativeSetOutputGeometryPrecision(long nativeHandle, double value);
  private static native void nativeSetTimeAttributeName(long nativeHandle, String value);
  private static native void nativeSetType(long nativeHandle, String value);
  private static native void nativeSetUTurnPolicy(long nativeHandle, int n_value);
  private static native void nativeSetUseHierarchy(long nativeHandle, boolean value);

}
