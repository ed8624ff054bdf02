/*
 * Wraps a native direction maneuver behind a long handle and exposes its read-only properties
 * through static native getters. fromHandle adopts a handle produced elsewhere. Each getter passes
 * that handle to its native counterpart and either wraps the returned handle with another class's
 * fromHandle or decodes returned bytes as UTF-8 text. The finalizer gives the handle back through
 * dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionManeuver {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  /**
   * Zero means there is no native object; dispose resets the handle to zero after destroying the
   * native side.
   */
  protected long handle;
  /**
   * Guards dispose so the native object is destroyed at most once, even if dispose is reached from
   * more than one thread.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  /**
   * Returns null for a zero handle. Otherwise the new wrapper owns the handle and destroys it when
   * finalized, so a given handle should be wrapped only once.
   */
  public static CoreDirectionManeuver fromHandle(long handle) {
    CoreDirectionManeuver r = null; 

  	if (handle != 0) {
  	  r = new CoreDirectionManeuver(); 
  	  // The protected constructor leaves the handle at zero, so this branch does not run here; it
  	  // only frees a native object that a constructor made before the adopted handle overwrites
  	  // it.
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  protected CoreDirectionManeuver() {
  }

  public long getHandle() {
  	return handle; 
  }

  //getters

  public CoreArray getDirectionEvents(){
    return CoreArray.fromHandle(nativeGetDirectionEvents(getHandle()));
  }

  public String getDirectionText(){
    String r = null;
    // A null byte array leaves the result null; otherwise the bytes are decoded as UTF-8.
    byte[] rCpy = nativeGetDirectionText(getHandle());
    if (rCpy != null) {
      try {
        r = new String(rCpy, "UTF-8"); 
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), 
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, 
                                         null, 
                                         null,
                                         e);
      }
    }
    return r; 
  }

  public double getDuration(){
    return nativeGetDuration(getHandle());
  }

  public CoreDateTime getEstimatedArrivalTime(){
    return CoreDateTime.fromHandle(nativeGetEstimatedArrivalTime(getHandle()));
  }

  public double getEstimatedArrivalTimeShift(){
    return nativeGetEstimatedArrivalTimeShift(getHandle());
  }

  public int getFromLevel(){
    return nativeGetFromLevel(getHandle());
  }

  public CoreGeometry getGeometry(){
    return CoreGeometry.fromHandle(nativeGetGeometry(getHandle()));
  }

  public double getLength(){
    return nativeGetLength(getHandle());
  }

  public CoreArray getManeuverMessages(){
    return CoreArray.fromHandle(nativeGetManeuverMessages(getHandle()));
  }

  public ManeuverType getManeuverType(){
    return ManeuverType.fromValue(nativeGetManeuverType(getHandle()));
  }

  public int getToLevel(){
    return nativeGetToLevel(getHandle());
  }


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDirectionManeuver.\n" + ex.getMessage());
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

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetDirectionEvents(long handle);

  private static native byte[] nativeGetDirectionText(long handle);

  private static native double nativeGetDuration(long handle);

  private static native long nativeGetEstimatedArrivalTime(long handle);

  private static native double nativeGetEstimatedArrivalTimeShift(long handle);

  private static native int nativeGetFromLevel(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native double nativeGetLength(long handle);

  private static native long nativeGetManeuverMessages(long handle);

  private static native int nativeGetManeuverType(long handle);

  private static native int nativeGetToLevel(long handle);


}
