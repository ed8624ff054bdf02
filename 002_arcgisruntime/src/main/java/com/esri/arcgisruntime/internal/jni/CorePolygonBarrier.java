package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
* Represents a network polygon barrier.
*/
public class CorePolygonBarrier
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
  public static CorePolygonBarrier createCorePolygonBarrierFromHandle(long handle) {
    CorePolygonBarrier result = null;
    if (handle != 0) {
      result = new CorePolygonBarrier();
      if (result.mHandle != 0)
        nativeDestroy(result.mHandle);
      result.mHandle = handle;

    }
    return result;
  }

  /*
   * Constructor used to construct the class from a native handle
   */
  protected CorePolygonBarrier() {

  }


    /**
     * A null polygon is passed to native code as handle 0.
     */
    public CorePolygonBarrier(CorePolygon polygon) {
      mHandle = nativeCreateWithPolygon(polygon != null ? polygon.getHandle() : 0);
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
    * The geometry representing the barrier.
    */
    public CorePolygon getGeometry() {
       // Each call wraps a fresh handle in a new CorePolygon, or returns null if the native side
       // returns 0.
       return  CorePolygon.createCorePolygonFromHandle(nativeGetGeometry(getHandle())); 
    }

    public void setGeometry(CorePolygon geometry) {
      // A null geometry is passed as handle 0.
      nativeSetGeometry(getHandle(), geometry != null ? geometry.getHandle() : 0);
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
            throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
          }
        }
      return retVal;
    }

    public void setName(String name) {
      nativeSetName(getHandle(), name);
    }

    /**
    * Specifies the type of the barrier.
    */
    public CoreBarrierType getType() {
       return  CoreBarrierType.fromValue(nativeGetType(getHandle())); 
    }

    public void setType(CoreBarrierType type) {
      // A null type throws NullPointerException here, because getValue is called directly.
      nativeSetType(getHandle(), type.getValue());
    }

    /**
    * Creates and returns an identical copy of this barrier.
    */
    @Override
    public CorePolygonBarrier clone() {
       // Copies the native object into a new owner. super.clone is not used, so the copy starts
       // undisposed.
       return  createCorePolygonBarrierFromHandle(nativeClone(getHandle())); 
    }

    /**
    * Returns the scaling factor to use for the cost specified by attributeName.
    */
    public double getScaleFactorForCost(String attribute_name) {
       return  nativeGetScaleFactorForCost(getHandle(), attribute_name); 
    }

    /**
    * Sets the scaling factor to use for the cost specified by attributeName.
    * scaleFactor:
    * The new cost scaling factor for the specified attribute.
    */
    public void setScaleFactorForCost(String attribute_name, double scale_factor) {
      // The factor multiplies the named cost: with a factor of 2, a cost of 30 counts as 60.
      nativeSetScaleFactorForCost(getHandle(), attribute_name, scale_factor);
    }
  
    private static native long nativeCreateWithPolygon(long polygon);
  
    protected static native void nativeDestroy(long handle);
  
    private static native int nativeGetBarrierId(long handle);
  
    private static native long nativeGetGeometry(long handle);
  
    private static native byte[] nativeGetName(long handle);
  
    private static native int nativeGetType(long handle);
  
    private static native long nativeClone(long handle);
  
    private static native double nativeGetScaleFactorForCost(long handle, String attribute_name);
  
    private static native void nativeSetBarrierId(long handle, int barrier_id);
  
    private static native void nativeSetGeometry(long handle, long geometry);
  
    private static native void nativeSetName(long handle, String name);
  
    private static native void nativeSetType(long handle, int type);
  
    private static native void nativeSetScaleFactorForCost(long handle, String attribute_name, double scale_factor);
  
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
      System.err.println("Error - exception thrown in finalizer of CorePolygonBarrier.\n" + ex.getMessage());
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

     // After disposal, getHandle returns 0 for all later calls.
     mHandle = 0;
    }
  }

}
