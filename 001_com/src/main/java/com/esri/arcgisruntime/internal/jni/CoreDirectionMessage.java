/*
 * Wraps a native direction message handle and reads its text and its type through static native
 * getters. A wrapper comes only from fromHandle, which adopts an existing handle. getText decodes
 * the UTF-8 bytes returned by native code, and getType maps the native integer to a
 * DirectionMessageType. The native object is released when the garbage collector finalizes the
 * wrapper.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDirectionMessage {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  public static CoreDirectionMessage fromHandle(long handle) {
    CoreDirectionMessage r = null; 

  	if (handle != 0) {
  	  r = new CoreDirectionMessage(); 
  	  if (r.handle != 0) {
  	    nativeDestroy(r.handle);
  	  }
  	  r.handle = handle;
  	}

  	return r; 
  }

  protected CoreDirectionMessage() {
  }

  public long getHandle() {
  	return handle; 
  }

  //getters

  public String getText(){
    String r = null;
    byte[] rCpy = nativeGetText(getHandle());
    if (rCpy != null) {
      try {
        r = new String(rCpy, "UTF-8"); 
      } catch (UnsupportedEncodingException e) {
        // A decoding failure surfaces as an ArcGISRuntimeException with the user-defined failure
        // code, and the original exception is kept as its cause.
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), 
                                         ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, 
                                         null, 
                                         null,
                                         e);
      }
    }
    return r; 
  }

  public DirectionMessageType getType(){
    return DirectionMessageType.fromValue(nativeGetType(getHandle()));
  }


  @Override
  protected void finalize() throws Throwable {
    // Any exception from dispose is printed rather than rethrown, and the finally block still runs
    // the superclass finalizer.
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDirectionMessage.\n" + ex.getMessage());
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

  private static native byte[] nativeGetText(long handle);

  private static native int nativeGetType(long handle);


}
