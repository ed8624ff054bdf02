/*
 * Serves as the base wrapper for native attribute domains and, through fromHandle, as a factory
 * that picks the Java subclass from the native object type. A caller hands fromHandle a handle. It
 * asks native code for the type, delegates to the coded-value, inherited or range domain factory,
 * and returns that subclass instance. The base class adds the name and type getters and the
 * finalizer that destroys the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreDomain {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }
  
  protected long handle;
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  // Wraps the handle in the subclass matching its native domain type
  public static CoreDomain fromHandle(long handle) {
    CoreDomain r = null; 

  	if (handle != 0) {
  	  // The type is read from the raw handle before any wrapper exists, because the subclass to
  	  // build depends on it.
  	  DomainType objType = DomainType.fromValue(nativeGetObjectType(handle)); 
  	  switch (objType) {
        case CODEDVALUEDOMAIN: 
          r = CoreCodedValueDomain.fromHandle(handle);           
          break; 
        case INHERITEDDOMAIN: 
          r = CoreInheritedDomain.createCoreInheritedDomainFromHandle(handle);           
          break; 
        case RANGEDOMAIN: 
          r = CoreRangeDomain.fromHandle(handle);           
          break; 
  	    // Any other domain type raises UnsupportedOperationException naming that type, instead of
  	    // returning a base-class wrapper.
  	    default: 
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objType.toString());
      }
  	}

  	return r; 
  }

  protected CoreDomain() {
  }

  public long getHandle() {
  	return handle; 
  }

  //getters

  public String getName(){
    String r = null;
    // Null bytes give a null name; otherwise the UTF-8 bytes become the returned String.
    byte[] rCpy = nativeGetName(getHandle());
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

  public DomainType getObjectType(){
    return DomainType.fromValue(nativeGetObjectType(getHandle()));
  }


  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    }
    catch (Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreDomain.\n" + ex.getMessage());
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

  private static native byte[] nativeGetName(long handle);

  private static native int nativeGetObjectType(long handle);


}
