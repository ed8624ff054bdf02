/*
 * Wraps a native related-features sort order object through a long handle. It pairs an order-by
 * field, passed as a CoreOrderBy handle, with a long relationship id. fromHandle builds the
 * instance with the public constructor, destroys the native object that constructor allocated, and
 * adopts the given handle. The finalizer later destroys whatever handle is held, once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopupRelatedFeaturesSortOrder
{

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  protected long handle;

  public static CorePopupRelatedFeaturesSortOrder fromHandle(long nativeHandle) {
    CorePopupRelatedFeaturesSortOrder ret = null;
    if(nativeHandle != 0) {
      ret = new CorePopupRelatedFeaturesSortOrder();
      // Skips the destroy when nativeCreate gave 0, so nativeDestroy never sees 0 from here.
      if (ret.handle != 0) nativeDestroy(ret.handle);
      ret.handle = nativeHandle;
    }
    return ret;
  }

  private static native long nativeCreate();
  private static native void nativeDestroy(long handle);
  private static native long nativeGetOrderByField(long handle);
  private static native void nativeSetOrderByField(long handle, long orderByField);
  private static native long nativeGetRelationshipId(long handle);
  private static native void nativeSetRelationshipId(long handle, long relationshipId);
  

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  public CorePopupRelatedFeaturesSortOrder() {
    this.handle = nativeCreate();
  }

  public long getHandle() {
    return handle;
  }
  
  public CoreOrderBy getOrderByField() {
    CoreOrderBy ret = null;
    long nativeValue = nativeGetOrderByField(getHandle());
    ret = CoreOrderBy.fromHandle(nativeValue);
    return ret;
  }
  
  public void setOrderByField(CoreOrderBy orderByField) {
    // A null orderByField is sent as handle 0.
    nativeSetOrderByField(getHandle(), (orderByField == null) ? 0: orderByField.getHandle());
  }
  
  /**
   * The id is passed through as a raw long, with no check on the Java side.
   */
  public long getRelationshipId() {
    return nativeGetRelationshipId(getHandle());
  }
  
  public void setRelationshipId(long relationshipId) {
    nativeSetRelationshipId(getHandle(), relationshipId);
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
      System.err.println("Error - exception thrown in finalizer of CorePopupRelatedFeaturesSortOrder.\n" + e.getMessage());
      e.printStackTrace();
    } 
    finally 
    {
      super.finalize();
    }
  }

  /**
   * compareAndSet makes the destroy run at most once, and the handle is then zeroed.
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
