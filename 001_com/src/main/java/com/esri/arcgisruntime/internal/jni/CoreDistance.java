/*
 * Wraps a native distance value, exposing its numeric value and its linear unit. Callers can free
 * the native object early with release instead of waiting for finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDistance {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreDistance fromHandle(long handle) {
    CoreDistance r = null; 

  	if (handle != 0) {
  	  r = new CoreDistance(); 
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  protected CoreDistance() {
  }

  public long getHandle() {
  	return handle; 
  }

  //getters

  public CoreLinearUnit getUnit(){
    return CoreLinearUnit.fromHandle(nativeGetUnit(getHandle()));
  }

  public double getValue(){
    return nativeGetValue(getHandle());
  }


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDistance.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  /**
   * Frees the native object now; a later finalize finds the disposed flag already set and skips a
   * second destroy.
   */
  public void release() {
    dispose();
  }

  private void dispose() {
    // For example, after release sets the flag to true, the finalizer's compareAndSet(false, true)
    // fails, so nativeDestroy runs only once.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  //native methods

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetUnit(long handle);

  private static native double nativeGetValue(long handle);


}
