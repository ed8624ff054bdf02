/*
 * Wraps a native related-features definition object through a long handle. It exposes a
 * show-related-features flag with a setter and a sort-order vector with a getter only. fromHandle
 * adopts a handle through a private constructor without allocating, while the public constructor
 * calls nativeCreate. In both cases the finalizer destroys the held handle once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupRelatedFeaturesDefinition
{

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  /**
   * Returns null for 0, and otherwise a new wrapper that owns nativeHandle.
   */
  public static CorePopupRelatedFeaturesDefinition fromHandle(long nativeHandle) {
    CorePopupRelatedFeaturesDefinition ret = null;
    if(nativeHandle != 0) {
      ret = new CorePopupRelatedFeaturesDefinition(nativeHandle);
    }
    return ret;
  }

  private static native long nativeCreate();
  private static native void nativeDestroy(long handle);
  private static native boolean nativeGetShowRelatedFeatures(long handle);
  private static native void nativeSetShowRelatedFeatures(long handle, boolean showRelatedFeatures);
  private static native long nativeGetSortOrder(long handle);
  

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public CorePopupRelatedFeaturesDefinition() {
    this.handle = nativeCreate();
  }

  /**
   * Adopts the handle directly, so no native object is allocated and then thrown away.
   */
  private CorePopupRelatedFeaturesDefinition(long nativeHandle) {
    this.handle = nativeHandle;
  }

  public long getHandle() {
    return handle;
  }
  
  public boolean isShowRelatedFeatures() {
    return nativeGetShowRelatedFeatures(getHandle());
  }
  
  public void setShowRelatedFeatures(boolean showRelatedFeatures) {
    nativeSetShowRelatedFeatures(getHandle(), showRelatedFeatures);
  }
  
  /**
   * No setter exists. Each call wraps the returned handle in a new CoreVector.
   */
  public CoreVector getSortOrder() {
    CoreVector ret = null;
    long nativeValue = nativeGetSortOrder(getHandle());
    ret = CoreVector.fromHandle(nativeValue);
    return ret;
  }
  
  @Override
  protected void finalize()	 throws Throwable 
  {
    try 
    {
      dispose();
    } 
    catch (Exception e) 
    {
      System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesDefinition.\n" + e.getMessage());
      e.printStackTrace();
    } 
    finally 
    {
      super.finalize();
    }
  }

  /**
   * compareAndSet allows at most one destroy per instance, and the handle is zeroed afterward.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }
}
