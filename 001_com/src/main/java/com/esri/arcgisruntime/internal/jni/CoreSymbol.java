package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Contains the attributes that define how a feature or graphic should be displayed.
 */
 public class CoreSymbol implements com.esri.arcgisruntime.internal.jni.HasInstanceId { 

  static {
    // Runs before any native method of this class, so runtime initialization always precedes the
    // first native call.
    ArcGISRuntimeEnvironment.initialize();
  }

  /**
   * Chooses the wrapper subclass from the native object type, so the result has the concrete class
   * for its symbol. A zero handle yields null.
   */
  public static CoreSymbol createFromHandle(long handle) {
    CoreSymbol result = null;
    if (handle != 0) {
      int objectTypeID = nativeGetObjectType(handle);
      SymbolType objectType = SymbolType.fromValue(objectTypeID);
      switch (objectType) {
            case MODELSCENESYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreModelSceneSymbol.fromHandle(handle);
          break;            
            case SIMPLELINESYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreSimpleLineSymbol.fromHandle(handle);
          break;
            case SIMPLEFILLSYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreSimpleFillSymbol.fromHandle(handle);
          break;
            case COMPOSITESYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreCompositeSymbol.fromHandle(handle);
          break;
            case UNSUPPORTEDSYMBOL:
          // An unsupported symbol type still gets a wrapper that keeps its handle, instead of
          // failing.
          result = com.esri.arcgisruntime.internal.jni.NativeSymbolHandle.fromPointer(handle);
          break;
            case SIMPLEMARKERSYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSymbol.fromHandle(handle);
          break;
            case TEXTSYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreTextSymbol.fromPointer(handle);
          break;
            case PICTUREFILLSYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CorePictureFillSymbol.fromHandle(handle);
          break;
            case MULTILAYERPOLYGONSYMBOL:
          result = com.esri.arcgisruntime.internal.jni.MultilayerSymbolHandle.fromPointer(handle);
          break;
            case DISTANCECOMPOSITESCENESYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreDistanceCompositeSceneSymbol.fromHandle(handle);
          break;
            case MULTILAYERPOINTSYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol.fromHandle(handle);
          break;
            case MULTILAYERPOLYLINESYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreMultilayerPolylineSymbol.createCoreMultilayerPolylineSymbolFromHandle(handle);
          break;
            case SIMPLEMARKERSCENESYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbol.fromHandle(handle);
          break;
            case PICTUREMARKERSYMBOL:
          result = com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol.fromHandle(handle);
          break;
        // Only reached for a type that has no case above, such as a type added on the native side
        // but not mapped here.
        default:
          throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + objectType.toString());
      }
    } 
    return result;
  }

  /**
   * Same as createFromHandle, under the name other callers use.
   */
  public static CoreSymbol fromHandle(long handle) {
    return createFromHandle(handle);
  }

  protected long handle;

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Cached on first use. volatile makes the stored value visible to other threads. The check and
   * set are not locked, so the native lookup can run more than once.
   */
  private volatile Long mInstanceId;

  /**
   * Creates no native object, so the handle stays zero until a subclass or createFromHandle sets
   * one.
   */
  protected CoreSymbol() {
  }

  public long getHandle() {
    return handle;
  }

  @Override
  public Long getInstanceId() {
    if(mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getHandle()));
    }
    return mInstanceId;
  }

  /**
   * Returns the type of the symbol. Use the type to quickly identify the type of symbol.
   * @return The type of the symbol.
   */
  public SymbolType getObjectType() {
    return SymbolType.fromValue(nativeGetObjectType(getHandle()));
  }

  /**
   * Returns the unknown properties as a CoreDictionary.
   * @return A new CoreDictionary object that contains the unknown properties of the symbol.
   */
  public com.esri.arcgisruntime.internal.jni.CoreDictionary getUnknownJson() {
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
  }

   /**
   * Returns the unsupported properties as a CoreDictionary object.
   * @return A new CoreDictionary object that contains the unsupported properties of the symbol.
   */
  public com.esri.arcgisruntime.internal.jni.CoreDictionary getUnsupportedJson() {
    return com.esri.arcgisruntime.internal.jni.CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
  }

  /**
   * Gets a copy of the symbol.
   *
   * @return A copy of the symbol.
   */
  public CoreSymbol copy() {
    // The native clone is rewrapped through createFromHandle, so the copy gets the same concrete
    // wrapper class as its type.
    return CoreSymbol.createFromHandle(nativeClone(getHandle()));
  }

  /**
   * Create an image from the symbol.
   *
   * @param remapColor If set, the swatch will use this as its primary color.
   * @param dpi Dots per inch of the swatch image.
   * @return A new CoreTask object
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask createSwatchAsync(com.esri.arcgisruntime.internal.jni.CoreColor remapColor, float dpi) {
    // A null remapColor is passed to native code as handle zero.
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeCreateSwatchAsync(getHandle(), 
      (remapColor != null) ? remapColor.getHandle() : 0, dpi));
  }

  /**
   * Create an image from the symbol.
   *
   * @param width Width of the symbol image.
   * @param height Height of the symbol image.
   * @param dpi Dots per inch of the swatch image.
   * @param remapColor If set, the swatch will use this as its primary color.
   * @param geometry If set, the symbol will render only within this geometry.
   * @return A new CoreTask object
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask createSwatchWithGeometryAsync(float width, float height, float dpi, 
com.esri.arcgisruntime.internal.jni.CoreColor remapColor, com.esri.arcgisruntime.internal.jni.CoreGeometry geometry) {
    // Null remapColor or geometry is passed to native code as handle zero.
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeCreateSwatchWithGeometryAsync(getHandle(), width,height, dpi,
        (remapColor != null) ? remapColor.getHandle() : 0, (geometry != null) ? geometry.getHandle() : 0));
  }

  /**
   * Create an image from the symbol.
   *
   * @param width Width of the symbol image.
   * @param height Height of the symbol image.
   * @param dpi Dots per inch of the swatch image.
   * @param remapColor If set, the swatch will use this as its primary color.
   * @return A new CoreTask object
   */
  public com.esri.arcgisruntime.internal.jni.CoreTask createSwatchWithImageSizeAsync(float width, float height, float dpi, com.esri.arcgisruntime.internal.jni.CoreColor remapColor) {
    return com.esri.arcgisruntime.internal.jni.CoreTask.fromPointer(nativeCreateSwatchWithImageSizeAsync(getHandle(), width,height, dpi,
        (remapColor != null) ? remapColor.getHandle() : 0));
  }

   /**
   * Creates a new Symbol object from the provided JSON string.
   * @return A new Symbol object.
   */
  public static CoreSymbol fromJson(String symbolJson) {
    // Returns null when native code yields a zero handle for the JSON.
    return CoreSymbol.createFromHandle(nativeFromJSON(symbolJson));
  }

  /**
   * Returns the json representation of the symbol.
   * @return The json representation of the symbol.
   */
  public String toJson() {
    // A null byte array from native code gives null here, not an empty string.
    String result = null;
    byte[] resultAsBytes = nativeToJSON(getHandle());
    if (resultAsBytes != null) {
      try {
        result = new String(resultAsBytes, "UTF-8"); 
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }  
    }
    return result;
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbol.\n" + e.getMessage());
      e.printStackTrace();
      return;
    } finally {
      super.finalize();
    }
  }

  /**
   * Symbols register no callbacks, so disposal only destroys the native object, once.
   */
  private void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      if (getHandle() != 0) {
        nativeDestroy(getHandle());
      }
      handle = 0;
    }
  }

  private static native long nativeClone(long handle);

  private static native long nativeCreateSwatchAsync(long handle, long remapColor, float dpi);

  private static native long nativeCreateSwatchWithGeometryAsync(long handle, float width, float height, float dpi, 
long remapColor, long geometry);

  private static native long nativeCreateSwatchWithImageSizeAsync(long handle, float width, float height, float dpi, 
long remapColor);

  private static native long nativeFromJSON(String symbolJson);

  private static native long nativeGetInstanceId(long handle);

  private static native int nativeGetObjectType(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native byte[] nativeToJSON(long handle);
  
  protected static native void nativeDestroy(long handle);
  
  @Override
  public Object clone() throws CloneNotSupportedException{
    // Delegates to copy, which returns a native clone rather than a field copy. Because
    // super.clone is never called, this never throws CloneNotSupportedException.
    return copy();
  }

}
