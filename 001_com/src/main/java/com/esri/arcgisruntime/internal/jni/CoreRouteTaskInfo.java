/*
 * Wraps a native route task info object and exposes its routing settings as read-only Java values.
 * Each getter passes the stored native handle to a static native method and converts the result:
 * handles become wrapper objects through their fromHandle factories, ints become enum constants
 * through fromValue, and byte arrays are decoded as UTF-8 strings. A wrapper gets its handle
 * through fromNativeHandle. The peer is released once, by dispose when the finalizer runs, and
 * after that the handle is 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRouteTaskInfo
{
  /**
   * Pointer to instance held by native layer
   */
  protected long nativeHandle;

  /**
   * Initializes the runtime environment when the class is first loaded, so this runs before any
   * native method of this class can be called.
   */
  static
  {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Adopts an existing native handle, and a handle of 0 yields null rather than an object. The new
   * wrapper owns the handle, so the native peer is destroyed when this wrapper is finalized.
   */
  public static CoreRouteTaskInfo fromNativeHandle(long nativeHandle)
  {
    CoreRouteTaskInfo _item = null;

    if (nativeHandle != 0)
    {
      _item = new CoreRouteTaskInfo();
      // The protected constructor creates no peer, so the handle is still 0 here and nothing is
      // destroyed. The check frees any peer a constructor had allocated before the given handle
      // replaces it.
      if (_item.nativeHandle != 0)
        nativeDestroy(_item.nativeHandle);

      _item.nativeHandle = nativeHandle;
    }

    return _item;
  }

  /**
   * Leaves nativeHandle at 0, so an instance made here has no native peer until fromNativeHandle
   * assigns one.
   */
  protected CoreRouteTaskInfo() {}

  public long getNativeHandle()
  {
    return nativeHandle;
  }

  /**
   * Each handle-returning getter has the same shape: the native call returns a handle and the
   * matching wrapper factory turns it into a Java object.
   */
  public com.esri.arcgisruntime.internal.jni.CoreArray getAccumulateAttributeNames()
  {
    long _result = nativeGetAccumulateAttributeNames(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreDictionary getCostAttributes()
  {
    long _result = nativeGetCostAttributes(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(_result);
  }

  /**
   * A null array from the native layer gives a null string, not an empty one.
   * getDirectionsLanguage and getNetworkName decode the same way.
   */
  public java.lang.String getDefaultTravelModeName()
  {
    byte[] _result = nativeGetDefaultTravelModeName(getNativeHandle());
    String _string = null;
    try
    {
      if (_result != null)
        _string = new String(_result, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // Every Java platform must support UTF-8, so this wrapping into an ArcGISRuntimeException is
      // not expected to run in practice.
      throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return _string;
  }

  /**
   * The native int is mapped to an enum constant by UnitSystem2.fromValue, and that method decides
   * how an unrecognised value is handled.
   */
  public com.esri.arcgisruntime.internal.jni.UnitSystem2 getDirectionsDistanceUnits()
  {
    int _result = nativeGetDirectionsDistanceUnits(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.UnitSystem2.fromValue(_result);
  }

  public java.lang.String getDirectionsLanguage()
  {
    byte[] _result = nativeGetDirectionsLanguage(getNativeHandle());
    String _string = null;
    try
    {
      if (_result != null)
        _string = new String(_result, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return _string;
  }

  public com.esri.arcgisruntime.internal.jni.DirectionsStyle getDirectionsStyle()
  {
    int _result = nativeGetDirectionsStyle(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.DirectionsStyle.fromValue(_result);
  }

  public boolean getFindBestSequence()
  {
    boolean _result = nativeGetFindBestSequence(getNativeHandle());
    return _result;
  }

  public java.lang.String getNetworkName()
  {
    byte[] _result = nativeGetNetworkName(getNativeHandle());
    String _string = null;
    try
    {
      if (_result != null)
        _string = new String(_result, "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
    }
    return _string;
  }

  public com.esri.arcgisruntime.internal.jni.CoreSpatialReference getOutputSpatialReference()
  {
    long _result = nativeGetOutputSpatialReference(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreSpatialReference.fromHandle(_result);
  }

  public boolean getPreserveFirstStop()
  {
    boolean _result = nativeGetPreserveFirstStop(getNativeHandle());
    return _result;
  }

  public boolean getPreserveLastStop()
  {
    boolean _result = nativeGetPreserveLastStop(getNativeHandle());
    return _result;
  }

  public com.esri.arcgisruntime.internal.jni.CoreDictionary getRestrictionAttributes()
  {
    long _result = nativeGetRestrictionAttributes(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.RouteShapeType2 getRouteShapeType()
  {
    int _result = nativeGetRouteShapeType(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.RouteShapeType2.fromValue(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreDateTime getStartTime()
  {
    long _result = nativeGetStartTime(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreDateTime.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreArray getSupportedLanguages()
  {
    long _result = nativeGetSupportedLanguages(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreArray getSupportedRestrictionUsageParameterValues()
  {
    long _result = nativeGetSupportedRestrictionUsageParameterValues(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(_result);
  }

  public com.esri.arcgisruntime.internal.jni.CoreArray getTravelModes()
  {
    long _result = nativeGetTravelModes(getNativeHandle());
    return com.esri.arcgisruntime.internal.jni.CoreArray.fromHandle(_result);
  }

  /**
   * Guards dispose so the native peer is destroyed at most once, even if dispose is entered from
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Releases the native peer when the object is garbage collected. Exceptions from dispose are
   * printed rather than propagated, and super.finalize runs in every case.
   */
  @Override
  protected void finalize() throws Throwable
  {
    try
    {
      dispose();
    }
    catch (Exception e)
    {
      System.err.println("Error - exception thrown in finalizer of CoreRouteTaskInfo.\n" + e.getMessage());
      e.printStackTrace();
    }
    finally
    {
      super.finalize();
    }
  }

  /**
   * compareAndSet lets only the first call through. The handle is zeroed afterwards, so
   * getNativeHandle reports 0 once the peer is gone. In the shown code, dispose is reached only
   * from finalize.
   */
  private void dispose()
  {
    if (mDisposed.compareAndSet(false, true))
    {
      if (getNativeHandle() != 0)
        nativeDestroy(getNativeHandle());
      nativeHandle = 0;
    }
  }

  /**
   * Free the C++ peer instance
   */
  protected static native void nativeDestroy(long handle);

  /**
   * Each native getter below takes the peer handle and returns a handle, an int enum value, a
   * boolean or UTF-8 bytes, which the public methods above convert.
   */
  private static native long nativeGetAccumulateAttributeNames(long handle);

  private static native long nativeGetCostAttributes(long handle);

  private static native byte[] nativeGetDefaultTravelModeName(long handle);

  private static native int nativeGetDirectionsDistanceUnits(long handle);

  private static native byte[] nativeGetDirectionsLanguage(long handle);

  private static native int nativeGetDirectionsStyle(long handle);

  private static native boolean nativeGetFindBestSequence(long handle);

  private static native byte[] nativeGetNetworkName(long handle);

  private static native long nativeGetOutputSpatialReference(long handle);

  private static native boolean nativeGetPreserveFirstStop(long handle);

  private static native boolean nativeGetPreserveLastStop(long handle);

  private static native long nativeGetRestrictionAttributes(long handle);

  private static native int nativeGetRouteShapeType(long handle);

  private static native long nativeGetStartTime(long handle);

  private static native long nativeGetSupportedLanguages(long handle);

  private static native long nativeGetSupportedRestrictionUsageParameterValues(long handle);

  private static native long nativeGetTravelModes(long handle);

}
