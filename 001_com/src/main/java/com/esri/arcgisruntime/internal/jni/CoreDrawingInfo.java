/*
 * Wraps native drawing information and reads back its renderer, labeling info, label visibility,
 * symbol scaling flag and transparency. The class has only getters: fromHandle adopts a handle,
 * every getter queries the native object through it, and finalize destroys that object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDrawingInfo {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreDrawingInfo fromHandle(long handle) {
    CoreDrawingInfo r = null; 

  	if (handle != 0) {
  	  r = new CoreDrawingInfo(); 
  	  // The protected constructor leaves the handle at zero, so nothing is destroyed here and the
  	  // adopted handle is simply stored.
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  protected CoreDrawingInfo() {
  }

  public long getHandle() {
  	return handle; 
  }

  //getters

  public CoreArray getLabelingInfo(){
    return CoreArray.fromHandle(nativeGetLabelingInfo(getHandle()));
  }

  public CoreRenderer getRenderer(){
    return CoreRenderer.fromHandle(nativeGetRenderer(getHandle()));
  }

  public boolean getScaleSymbols(){
    return nativeGetScaleSymbols(getHandle());
  }

  public boolean getShowLabels(){
    return nativeGetShowLabels(getHandle());
  }

  public double getTransparency(){
    // The value is returned as the native double, with no conversion or range check on the Java
    // side.
    return nativeGetTransparency(getHandle());
  }


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDrawingInfo.\n" + ex.getMessage());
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
      // Zeroing the handle after destruction means later getters pass zero rather than the freed
      // handle.
      handle = 0;
    }
  }

  //native methods

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetLabelingInfo(long handle);

  private static native long nativeGetRenderer(long handle);

  private static native boolean nativeGetScaleSymbols(long handle);

  private static native boolean nativeGetShowLabels(long handle);

  private static native double nativeGetTransparency(long handle);


}
