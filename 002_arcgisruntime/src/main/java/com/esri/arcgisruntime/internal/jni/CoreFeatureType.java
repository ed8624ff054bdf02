/*
 * Wraps a native feature type handle and exposes its domains, id, name and templates. Each getter
 * passes the handle to a static native call, so nothing is cached in Java. Instances come from
 * createCoreFeatureTypeFromHandle, which hands the passed handle to the new wrapper. Either
 * dispose or the finalizer later releases that handle through nativeDestroy, and the release
 * happens at most once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A feature type, with an id, a name, domains and templates.
 */
public class CoreFeatureType {
  
  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * A zero handle yields null instead of a wrapper. Any other handle becomes owned by the new
   * wrapper and is destroyed when it is disposed.
   */
  public static CoreFeatureType createCoreFeatureTypeFromHandle(long handle_) {
    CoreFeatureType retVal = null;
    if (handle_ != 0) {
      // create our wrapper object
      retVal = new CoreFeatureType();
      // if there's a Java wrapper creator then this must be a type with a PIMPL
      if (retVal.mHandle != 0) {
        CoreFeatureType.nativeDestroy(retVal.mHandle);
      }
      retVal.mHandle = handle_;
    }
    return retVal;
  }
  
  protected CoreFeatureType() {
    
  }
  
  public long getHandle() {
    return mHandle;
  }
  
  protected long mHandle;
  
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  
  public CoreDictionary getDomains() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetDomains(getHandle()));
  }
  
  public CoreElement getId() {
    return CoreElement.createCoreElementFromHandle(nativeGetId(getHandle()));
  }
  
  public String getName() {
    String retVal = null;
    // The native side returns the name as UTF-8 bytes; a null array is passed on as a null name,
    // not an empty string.
    byte[] byteArray = nativeGetName(getHandle());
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
  
  // template prototype
  public CoreArray getTemplates() {
    return CoreArray.createFromHandle(nativeGetTemplates(getHandle()));
  }
  
  @Override
  protected void finalize() throws Throwable {
    // Disposal errors are printed instead of thrown, and the finally block makes sure the
    // superclass finalizer still runs.
    try {
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of " + CoreFeatureType.class.getSimpleName() + ".\n"
          + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
  
  /**
   * Dispose of the underlying Core object.
   */
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // The compare-and-set lets only the first of dispose, the finalizer or concurrent callers
    // destroy the handle, so it is never freed twice.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        CoreFeatureType.nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }


  private static native long nativeGetDomains(long handle_);
  
  private static native long nativeGetId(long handle_);
  
  private static native byte[] nativeGetName(long handle_);
  
  private static native long nativeGetTemplates(long handle_);

  protected static native void nativeDestroy(long handle_);

  
}
