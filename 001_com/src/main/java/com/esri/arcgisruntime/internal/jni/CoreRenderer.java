/*
 * Base wrapper for native renderers held through a long handle. fromHandle asks native code for
 * the renderer's type and hands the handle to the matching subclass factory, so callers get the
 * concrete wrapper. The same factory is used by copy and fromJSON. Shared properties such as
 * rotation, scene properties and leftover JSON are read and written through static native methods
 * keyed by the handle. Symbols are resolved per feature or graphic by native code. The finalizer
 * destroys the native object once, when the wrapper is collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreRenderer implements HasInstanceId {

  protected long handle;

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Returns null for handle 0. Otherwise the native object type picks the wrapper: five listed
   * renderer types go to their subclass factories, the unsupported type goes to
   * NativeRendererHandle, and any other type throws UnsupportedOperationException.
   */
  public static CoreRenderer fromHandle(long handle) {
    CoreRenderer instance = null;
    if(handle != 0) {
      RendererType eType = RendererType.fromValue(nativeGetObjectType(handle));
      switch(eType) {
      case CLASSBREAKSRENDERER:
        instance = CoreClassBreaksRenderer.fromHandle(handle);
        break;
      case DICTIONARYRENDERER:
        instance = CoreDictionaryRenderer.fromHandle(handle);
        break;
      case HEATMAPRENDERER:
        instance = CoreHeatmapRenderer.createCoreHeatmapRendererFromHandle(handle);
        break;
      case SIMPLERENDERER:
        instance = CoreSimpleRenderer.fromHandle(handle);
        break;
      case UNIQUEVALUERENDERER:
        instance = CoreUniqueValueRenderer.fromHandle(handle);
        break;
      case UNSUPPORTEDRENDERER:
    	instance = NativeRendererHandle.fromPointer(handle);
        break;
      default:
        throw new java.lang.UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + eType.toString());
      }
    }
    return instance;
  }

  protected CoreRenderer() {
  }

  private static native long nativeGetInstanceId(long handle);

  /**
   * Cached instance id; volatile so a value written by one thread is seen by others.
   */
  private volatile Long mInstanceId;

  @Override
  public Long getInstanceId() {
    // The id is fetched from native code on the first call and then reused; two threads calling at
    // the same moment may both fetch it.
    if(mInstanceId == null) {
      mInstanceId = new java.lang.Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  protected static native void nativeDestroy(long handle);

  public long getHandle() {
    return handle;
  }

  private static native int nativeGetObjectType(long handle);

  public RendererType getObjectType() {
    return RendererType.fromValue(nativeGetObjectType(getHandle()));
  }

  private static native byte[] nativeGetRotationExpression(long handle);

  public String getRotationExpression() {
    String __result = null;
    byte[] __resultBuf = nativeGetRotationExpression(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native int nativeGetRotationType(long handle);

  public RotationType getRotationType() {
    return RotationType.fromValue(nativeGetRotationType(getHandle()));
  }

  private static native long nativeGetSceneProperties(long handle);

  public CoreRendererSceneProperties getSceneProperties() {
    // Returns null when native code gives handle 0, because CoreRendererSceneProperties.fromHandle
    // maps 0 to null.
    return CoreRendererSceneProperties.fromHandle(nativeGetSceneProperties(getHandle()));
  }

  private static native long nativeGetUnknownJSON(long handle);

  public CoreDictionary getUnknownJSON() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

  private static native long nativeGetUnsupportedJSON(long handle);

  public CoreDictionary getUnsupportedJSON() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  private void dispose() {
    // compareAndSet admits only the first call, so the native renderer is destroyed at most once.
    if(mDisposed.compareAndSet(false, true)) {
      if(getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      // Leaves the handle at 0 so that later reads do not see the destroyed address.
      handle = 0;
    }
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch(Exception ex) {
      System.err.println("Error - exception thrown in finalizer of CoreRenderer.\n" + ex.getMessage());
      ex.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  private static native long nativeClone(long handle);

  public CoreRenderer copy() {
    // Wrapping the cloned handle through fromHandle gives the copy the same concrete subclass as
    // the source renderer.
    return CoreRenderer.fromHandle(nativeClone(getHandle()));
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // Delegates to copy, so the clone is a new native renderer rather than a field-by-field
    // Object.clone.
    return copy();
  }

  private static native long nativeFromJSON(String json);

  public static CoreRenderer fromJSON(String json) {
    // Parses the JSON in native code and wraps the result by its type; a 0 handle from the parser
    // yields null.
    return CoreRenderer.fromHandle(nativeFromJSON(json));
  }

  private static native long nativeGetSymbolForFeature(long handle, long feature);

  public CoreSymbol getSymbolForFeature(CoreFeature feature) {
    // A null feature is sent as handle 0, and the returned symbol handle is wrapped by
    // CoreSymbol.createFromHandle.
    return CoreSymbol.createFromHandle(nativeGetSymbolForFeature(getHandle(), feature != null ? feature.getHandle() : 0));
  }

  private static native long nativeGetSymbolForGraphic(long handle, long graphic);

  public CoreSymbol getSymbolForGraphic(CoreGraphic graphic) {
    return CoreSymbol.createFromHandle(nativeGetSymbolForGraphic(getHandle(), graphic != null ? graphic.getHandle() : 0));
  }

  private static native byte[] nativeToJSON(long handle);

  public String toJSON() {
    String __result = null;
    // Native code returns UTF-8 bytes: a null array gives a null string, and any other array is
    // decoded.
    byte[] __resultBuf = nativeToJSON(getHandle());
    if(__resultBuf != null) {
      try {
        __result = new String(__resultBuf, "UTF-8");
      } catch(UnsupportedEncodingException ex) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, ex);
      }
    }
    return __result;
  }

  private static native void nativeSetRotationExpression(long handle, String expression);

  public void setRotationExpression(String rotationExpression) {
    nativeSetRotationExpression(getHandle(), rotationExpression);
  }

  private static native void nativeSetRotationType(long handle, int type);

  public void setRotationType(RotationType rotationType) {
    // getValue is called on the argument, so a null rotation type throws NullPointerException
    // before any native call.
    nativeSetRotationType(getHandle(), rotationType.getValue());
  }

}
