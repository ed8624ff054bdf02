/*
 * Wraps a native distance symbol range, which pairs a symbol with minimum and maximum distance
 * values. Callers can either create new native ranges or adopt existing handles. Each constructor
 * asks native code for a new object, optionally seeded with a symbol and a distance pair. Getters
 * and setters then forward to the native object through the stored handle, and finalization
 * destroys it.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDistanceSymbolRange {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreDistanceSymbolRange fromHandle(long handle) {
    CoreDistanceSymbolRange r = null; 

  	if (handle != 0) {
  	  r = new CoreDistanceSymbolRange(); 
  	  // Every public constructor here creates a native object, so the one made by the no-argument
  	  // constructor is destroyed before the adopted handle overwrites it. Without this step the
  	  // fresh native range would leak.
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  public CoreDistanceSymbolRange() {
    handle = nativeCreate();
  }

  public  CoreDistanceSymbolRange(CoreSymbol symbol) {
    // A null symbol is passed to native code as a zero handle.
    handle = nativeCreateWithSymbol(symbol != null ? symbol.getHandle() : 0);
  }

  public  CoreDistanceSymbolRange(CoreSymbol symbol, double min_distance, double max_distance) {
    handle = nativeCreateWithSymbolAndRange(symbol != null ? symbol.getHandle() : 0, min_distance, max_distance);
  }

  public long getHandle() {
  	return handle; 
  }

  //getters and setters

  public double getMaxDistance(){
    return nativeGetMaxDistance(getHandle());
  }

  public void setMaxDistance(double distance){
    // The distance is forwarded as given, and the Java side makes no check against the minimum.
    nativeSetMaxDistance(getHandle(), distance);
  }

  public double getMinDistance(){
    return nativeGetMinDistance(getHandle());
  }

  public void setMinDistance(double distance){
    nativeSetMinDistance(getHandle(), distance);
  }

  public CoreSymbol getSymbol(){
    return CoreSymbol.fromHandle(nativeGetSymbol(getHandle()));
  }

  public void setSymbol(CoreSymbol symbol){
    nativeSetSymbol(getHandle(), symbol != null ? symbol.getHandle() : 0);
  }


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDistanceSymbolRange.\n" + ex.getMessage());
      ex.printStackTrace();
    }
    finally {
      super.finalize();
    }
  }

  private void dispose() {
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0)
        nativeDestroy(getHandle());
      handle = 0;
    }
  }

  //native methods

  private static native long nativeCreate();

  private static native long nativeCreateWithSymbol(long symbol);

  private static native long nativeCreateWithSymbolAndRange(long symbol, double min_distance, double max_distance);

  protected static native void nativeDestroy(long handle);

  private static native double nativeGetMaxDistance(long handle);

  private static native double nativeGetMinDistance(long handle);

  private static native long nativeGetSymbol(long handle);

  private static native void nativeSetMaxDistance(long handle, double maxDistance);

  private static native void nativeSetMinDistance(long handle, double minDistance);

  private static native void nativeSetSymbol(long handle, long symbol);


}
