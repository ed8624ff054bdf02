/*
 * Wraps a native unique-value object that can be built empty, from a description, label, symbol
 * and values, or from JSON. Getters and setters expose those parts and the alternate symbols by
 * passing the handle to static native methods. Strings come back as UTF-8 bytes, while symbols,
 * vectors and dictionaries cross as handles wrapped by their own factory methods, with null
 * arguments sent as 0. The class also offers cloning, native equality and hashing, JSON output and
 * a cached instance id, and it releases its handle once through dispose or the finalizer.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUniqueValue implements CoreInstanceId, CoreJSONSerializable {

  protected long mHandle; 
  /**
   * Ensures nativeDestroy runs at most once across dispose, the finalizer and concurrent callers.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Lazily filled instance id; it is volatile so that a value cached by one thread is visible to
   * other threads.
   */
  private volatile Long mInstanceId;

  static {
     ArcGISRuntimeEnvironment.initialize();
  }
  /**
   * A handle of 0 gives null. Otherwise the object allocated by the default constructor is
   * destroyed, and the given handle is adopted and owned from then on. clone and fromJSON return
   * through this method, so they yield null when native code returns 0.
   */
  public static CoreUniqueValue createCoreUniqueValueFromHandle(long handle) {
    CoreUniqueValue result = null;
    if (handle != 0) {
      result = new CoreUniqueValue(); 
      if (result.mHandle != 0) {
        CoreUniqueValue.nativeDestroy(result.mHandle); 
      } 
      result.mHandle = handle;
    }
    return result; 
  }

  

  public CoreUniqueValue()  {
    mHandle = nativeCreate();
  }

  public CoreUniqueValue(String description, String label, CoreSymbol symbol, CoreVector values)  {
    // A null symbol or values argument is passed as handle 0.
    mHandle = nativeCreateWith(description, label, ((symbol != null) ? symbol.getHandle() : 0), ((values != null) ? values.getHandle() : 0));
  }

  public CoreUniqueValue(String description, String label, CoreSymbol symbol, CoreVector values, CoreArray alternate_symbols)  {
    // alternate_symbols is a CoreArray here, while getAlternateSymbols and setAlternateSymbols
    // work with a CoreVector.
    mHandle = nativeCreateWithAlternateSymbols(description, label, ((symbol != null) ? symbol.getHandle() : 0), ((values != null) ? values.getHandle() : 0), ((alternate_symbols != null) ? alternate_symbols.getHandle() : 0));
  }

  public long getHandle() {
    return mHandle;
  }

  public CoreVector getAlternateSymbols() {
    return CoreVector.createCoreVectorFromHandle(nativeGetAlternateSymbols(getHandle()));
  }

  public void setAlternateSymbols(CoreVector alternate_symbols) {
    nativeSetAlternateSymbols(getHandle(), ((alternate_symbols != null) ? alternate_symbols.getHandle() : 0));
  }

  public String getDescription() {
    String retVal = null;
    byte[] byteArray = nativeGetDescription(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }  
    return retVal;
  }

  public void setDescription(String description) {
    nativeSetDescription(getHandle(), description );
  }

  @Override
  public Long getInstanceId() {
    // The first call asks native code for the id and caches it; later calls return the cached Long
    // without a native call.
    if (mInstanceId == null) {
      mInstanceId = new Long( nativeGetInstanceId(getHandle()) );
    }
    return mInstanceId;
  }

  public String getLabel() {
    String retVal = null;
    byte[] byteArray = nativeGetLabel(getHandle());
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }  
    return retVal;
  }

  public void setLabel(String label) {
    nativeSetLabel(getHandle(), label );
  }

  public CoreSymbol getSymbol() {
    // The returned handle is wrapped through CoreSymbol.createFromHandle.
    return CoreSymbol.createFromHandle(nativeGetSymbol(getHandle()));
  }

  public void setSymbol(CoreSymbol symbol) {
    nativeSetSymbol(getHandle(), ((symbol != null) ? symbol.getHandle() : 0));
  }

  @Override
  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnknownJSON(getHandle()));
  }

  @Override
  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.createCoreDictionaryFromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  public CoreVector getValues() {
    return CoreVector.createCoreVectorFromHandle(nativeGetValues(getHandle()));
  }

  public void setValues(CoreVector values) {
    nativeSetValues(getHandle(), ((values != null) ? values.getHandle() : 0));
  }

  @Override
  public CoreUniqueValue clone() {
    return CoreUniqueValue.createCoreUniqueValueFromHandle(nativeClone(getHandle()));
  }

  /**
   * This overloads Object.equals rather than overriding it, so it runs only when the argument's
   * static type is CoreUniqueValue; a null right is passed as handle 0.
   */
  public boolean equals(CoreUniqueValue right) {
    return nativeEquals(getHandle(), ((right != null) ? right.getHandle() : 0));
  }

  public static CoreUniqueValue fromJSON(String JSON) {
    return CoreUniqueValue.createCoreUniqueValueFromHandle(nativeFromJSON(JSON));
  }

  public long getHash() {
    return nativeGetHash(getHandle());
  }

  @Override
  public String toJSON() {
    String retVal = null;
    byte[] byteArray = nativeToJSON(getHandle());
    // A null byte array from native code gives null; otherwise the JSON text is decoded as UTF-8.
    if (byteArray != null) {
      try {
        retVal = new String(byteArray, "UTF-8");
      }
      catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }  
    return retVal;
  }

  /**
   * Finalizing object
   */
  @Override
  protected void finalize() throws Throwable {
    try {
      // Frees the native object if dispose was never called; errors are printed so that
      // super.finalize() still runs.
      disposeInner();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUniqueValue.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }

  }
  
  /**
   * Release the native resources that were allocated to this object.
   */
  public void dispose() {
    disposeInner();
  }

  private void disposeInner() {
    // Only the first caller gets through; the handle is destroyed if it is nonzero and then set to
    // 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      mHandle = 0;
    }
  }

  private static native long nativeClone(long handle) ;

  private static native long nativeCreate() ;

  private static native long nativeCreateWith(String description, String label, long symbol, long values) ;

  private static native long nativeCreateWithAlternateSymbols(String description, String label, long symbol, long values, long alternate_symbols) ;

  protected static native void nativeDestroy(long handle) ;

  private static native boolean nativeEquals(long handle, long right) ;

  private static native long nativeFromJSON(String JSON) ;

  private static native long nativeGetAlternateSymbols(long handle) ;

  private static native byte[] nativeGetDescription(long handle) ;

  private static native long nativeGetHash(long handle) ;

  private static native long nativeGetInstanceId(long handle) ;

  private static native byte[] nativeGetLabel(long handle) ;

  private static native long nativeGetSymbol(long handle) ;

  private static native long nativeGetUnknownJSON(long handle) ;

  private static native long nativeGetUnsupportedJSON(long handle) ;

  private static native long nativeGetValues(long handle) ;

  private static native void nativeSetAlternateSymbols(long handle, long alternate_symbols) ;

  private static native void nativeSetDescription(long handle, String description) ;

  private static native void nativeSetLabel(long handle, String label) ;

  private static native void nativeSetSymbol(long handle, long symbol) ;

  private static native void nativeSetValues(long handle, long values) ;

  private static native byte[] nativeToJSON(long handle) ;
}
