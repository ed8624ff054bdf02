package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
* Represents a network point barrier.
*/
public class CorePointBarrier
{
  static {
    // Ensure that the native library is loaded.
    ArcGISRuntimeEnvironment.initialize();
  }
  protected long mHandle;

  /**
   * Makes destruction happen at most once, even if dispose and the finalizer race.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * A zero handle returns null. Otherwise the new object takes the handle and destroys it once, on
   * dispose or finalize.
   */
  public static CorePointBarrier createCorePointBarrierFromHandle(long handle) {
    CorePointBarrier result = null;
    if (handle != 0) {
      result = new CorePointBarrier();
      if (result.mHandle != 0)
        nativeDestroy(result.mHandle);
      result.mHandle = handle;

    }
    return result;
  }

  /*
   * Constructor used to construct the class from a native handle
   */
  protected CorePointBarrier() {

  }


    /**
     * A null point is passed to native code as handle 0.
     */
    public CorePointBarrier(CorePoint point) {
      mHandle = nativeCreateWithPoint(point != null ? point.getHandle() : 0);
    }
  
    /**
    * Handle to the underlying C++ object
    */
    public long getHandle() {
      return mHandle;
    }

    /**
    * The ID of the barrier.
    */
    public int getBarrierId() {
       return  nativeGetBarrierId(getHandle()); 
    }

    public void setBarrierId(int barrier_id) {
      nativeSetBarrierId(getHandle(), barrier_id);
    }

    /**
    * The curb approach of the barrier.
    */
    public CoreCurbApproach getCurbApproach() {
       return  CoreCurbApproach.fromValue(nativeGetCurbApproach(getHandle())); 
    }

    public void setCurbApproach(CoreCurbApproach curb_approach) {
      // A null curb approach throws NullPointerException here. setGeometry, by contrast, maps null
      // to handle 0.
      nativeSetCurbApproach(getHandle(), curb_approach.getValue());
    }

    /**
    * The geometry representing the barrier.
    */
    public CorePoint getGeometry() {
       // Each call wraps a fresh handle in a new CorePoint, or returns null if the native side
       // returns 0.
       return  CorePoint.createCorePointFromHandle(nativeGetGeometry(getHandle())); 
    }

    public void setGeometry(CorePoint geometry) {
      nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
    }

    /**
    * The location status of the barrier.
    */
    public CoreLocationStatus getLocationStatus() {
       return  CoreLocationStatus.fromValue(nativeGetLocationStatus(getHandle())); 
    }

    /**
    * Specifies the name of the barrier.
    */
    public String getName() {
      // Returns null when native code gives no bytes. Otherwise the bytes are decoded as UTF-8.
      String retVal = null;
        byte[] byteArray = nativeGetName(getHandle());
        if (byteArray != null) {
          try {
            retVal = new String(byteArray, "UTF-8");
          } catch (UnsupportedEncodingException e) {
            // UTF-8 must exist on every Java platform. This catch only satisfies the checked
            // exception of String(byte[], String).
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          }
        }
      return retVal;
    }

    public void setName(String name) {
      // The name goes in as a Java String, but getName reads it back as UTF-8 bytes.
      nativeSetName(getHandle(), name);
    }

    /**
    * Specifies the type of the barrier.
    */
    public CoreBarrierType getType() {
       return  CoreBarrierType.fromValue(nativeGetType(getHandle())); 
    }

    public void setType(CoreBarrierType type) {
      nativeSetType(getHandle(), type.getValue());
    }

    /**
    * Creates and returns an identical copy of this barrier.
    */
    @Override
    public CorePointBarrier clone() {
       // Copies the native object and wraps the copy in a new owner. super.clone is not used, so
       // the copy starts undisposed and is disposed separately.
       return  createCorePointBarrierFromHandle(nativeClone(getHandle())); 
    }

    /**
    * Obtain the cost to use in the additional attribute named attributeName
    */
    public double getAddedCost(String attribute_name) {
       return  nativeGetAddedCost(getHandle(), attribute_name); 
    }

    /**
    * Set the cost (addedCost) to use in the additional attribute named attributeName
    */
    public void setAddedCost(String attribute_name, double added_cost) {
      nativeSetAddedCost(getHandle(), attribute_name, added_cost);
    }
  
    private static native long nativeCreateWithPoint(long point);
  
    protected static native void nativeDestroy(long handle);
  
    private static native int nativeGetBarrierId(long handle);
  
    private static native int nativeGetCurbApproach(long handle);
  
    private static native long nativeGetGeometry(long handle);
  
    private static native int nativeGetLocationStatus(long handle);
  
    private static native byte[] nativeGetName(long handle);
  
    private static native int nativeGetType(long handle);
  
    private static native long nativeClone(long handle);
  
    private static native double nativeGetAddedCost(long handle, String attribute_name);
  
    private static native void nativeSetBarrierId(long handle, int barrier_id);
  
    private static native void nativeSetCurbApproach(long handle, int curb_approach);
  
    private static native void nativeSetGeometry(long handle, long geometry);
  
    private static native void nativeSetName(long handle, String name);
  
    private static native void nativeSetType(long handle, int type);
  
    private static native void nativeSetAddedCost(long handle, String attribute_name, double added_cost);
  
  /**
   * Safe to call repeatedly; only the first call frees the native object.
   */
  public void dispose() {
    disposeInner();
  }

  /**
   * Called by garbage collector on an object when garbage collection determines that there are no more references to the object.
   */
  @Override
  protected void finalize() throws Throwable {
    // Exceptions are printed, not rethrown, so super.finalize still runs.
    try {
      disposeInner();
    } catch(Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CorePointBarrier.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
        super.finalize();
    }
  }

  private void disposeInner() {
    // Only the first caller of dispose or finalize gets past this, which stops a double native
    // destroy.
    if (mDisposed.compareAndSet(false, true)) {
     if (getHandle() != 0)
             nativeDestroy(getHandle());

     // After disposal, getHandle returns 0, and any later call passes 0 to native code.
     mHandle = 0;
    }
  }

}
