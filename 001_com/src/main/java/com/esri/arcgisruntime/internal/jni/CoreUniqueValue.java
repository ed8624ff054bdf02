/*
 * Wraps a native unique-value object that carries a description, label, symbol and a vector of
 * values. It can be built empty, from those four parts, from JSON through fromJson, or adopted
 * from a handle. Getters decode UTF-8 strings or wrap returned handles in new Java wrappers. copy
 * and clone both wrap the handle from nativeClone, and toJson serializes the object back to text.
 * The instance id is fetched from native code once and cached, and the native object is destroyed
 * once, from the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUniqueValue implements HasInstanceId
{
  protected long nativeHandle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Cached instance id; null until getInstanceId first runs. volatile so a value written by one
   * thread is seen by others.
   */
  private volatile Long mInstanceId;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  public static CoreUniqueValue fromHandle(long handle){
    CoreUniqueValue cls = null;
    if (handle != 0) {

      cls = new CoreUniqueValue();
      if (cls.nativeHandle != 0)
      {
        nativeDestroy(cls.nativeHandle);
      }
      cls.nativeHandle = handle;
    }
    return cls;
  }

  public CoreUniqueValue()
  {
    nativeHandle = nativeCreate();
  }

  public CoreUniqueValue(String description, String label, CoreSymbol symbol, CoreVector values)
  {
    // A null symbol or values becomes handle 0; the two strings go to native code as Java Strings.
    long nativeHandle_symbol = (symbol != null) ? symbol.getHandle() : 0;
    long nativeHandle_values = (values != null) ? values.getNativeHandle() : 0;
    nativeHandle = nativeCreateWith(description, label, nativeHandle_symbol, nativeHandle_values);
  }

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  public String getDescription()
  {
    String ret_val = null;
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
    nativeSetDescription(getNativeHandle(), value);
  }

  @Override
  public Long getInstanceId()
  {
    // The first call asks native code and stores the result. Later calls return the stored Long
    // without crossing into native code, even after dispose has zeroed the handle.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getNativeHandle()));
    }
    return mInstanceId;
  }

  public String getLabel()
  {
    String ret_val = null;
    byte[] bytes = nativeGetLabel(getNativeHandle());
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

  public void setLabel(String value)
  {
    nativeSetLabel(getNativeHandle(), value);
  }

  public CoreSymbol getSymbol()
  {
    return CoreSymbol.fromHandle(nativeGetSymbol(getNativeHandle()));
  }

  public void setSymbol(CoreSymbol value)
  {
    // Passing null sends handle 0 to native code.
    long nativeHandle_value = (value != null) ? value.getHandle() : 0;
    nativeSetSymbol(getNativeHandle(), nativeHandle_value);
  }

  public CoreDictionary getUnknownJSON()
  {
    // Returns a new CoreDictionary wrapper, or null if native code returns handle 0.
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getNativeHandle()));
  }

  public CoreDictionary getUnsupportedJSON()
  {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getNativeHandle()));
  }

  public CoreVector getValues()
  {
    // Each call makes a fresh CoreVector wrapper over the returned handle.
    return CoreVector.fromHandle(nativeGetValues(getNativeHandle()));
  }

  public CoreUniqueValue copy()
  {
    // Wraps the handle from nativeClone in a new wrapper that owns it and frees it on its own
    // finalization; null if the handle is 0.
    return CoreUniqueValue.fromHandle(nativeClone(getNativeHandle()));
  }

  public static CoreUniqueValue fromJson(String json)
  {
    // Static factory: native code parses the string, and a zero handle from it becomes a null
    // result here rather than an exception.
    return CoreUniqueValue.fromHandle(nativeFromJSON(json));
  }

  public String toJson()
  {
    String ret_val = null;
    // Null bytes give a null string.
    byte[] bytes = nativeToJSON(getNativeHandle());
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

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUniqueValue.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    if (mDisposed.compareAndSet(false /* expected */, true /* desired */)) {
      if (getNativeHandle() != 0)
      {
        nativeDestroy(getNativeHandle());

      }

      nativeHandle = 0;
    }
  }

  private static native long nativeClone(long nativeHandle);
  private static native long nativeCreate();
  private static native long nativeCreateWith(String description, String label, long nativeHandle_symbol, long nativeHandle_values);
  protected static native void nativeDestroy(long cls);
  private static native long nativeFromJSON(String json);
  private static native byte[] nativeGetDescription(long nativeHandle);
  private static native long nativeGetInstanceId(long nativeHandle);
  private static native byte[] nativeGetLabel(long nativeHandle);
  private static native long nativeGetSymbol(long nativeHandle);
  private static native long nativeGetUnknownJSON(long nativeHandle);
  private static native long nativeGetUnsupportedJSON(long nativeHandle);
  private static native long nativeGetValues(long nativeHandle);
  private static native void nativeSetDescription(long nativeHandle, String value);
  private static native void nativeSetLabel(long nativeHandle, String value);
  private static native void nativeSetSymbol(long nativeHandle, long nativeHandle_value);
  private static native byte[] nativeToJSON(long nativeHandle);
  /**
   * Overrides Object.clone by delegating to copy, so no field-by-field copy happens and the result
   * has its own handle, disposal flag and uncached instance id.
   */
  @Override
  public Object clone() throws CloneNotSupportedException
  {
    return copy();
  }

}
