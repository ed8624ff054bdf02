package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.ImageConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.symbology.SymbolWrapper;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Map;

import javafx.scene.image.Image;

/**
 * The symbol class is used to display {@link Geometry geometries}. Symbols are used to define the style of features
 * or graphics.
 */
public class Symbol implements JsonSerializable {

  /**
   * Every core access, including JSON and swatch tasks, goes through this wrapper.
   */
  private final SymbolWrapper mSymbolImpl;

  /**
   * Creates a Symbol from an internal Core.
   *
   * @param coreSymbol the core symbol
   * @return the new wrapper, or null if coreSymbol is null
   */
  public static Symbol createFromInternal(CoreSymbol coreSymbol) {
    return coreSymbol != null ? new Symbol(coreSymbol) : null;
  }

  /**
   * Creates a Symbol from an internal Core.
   *
   * @param coreSymbol the core symbol wrapped by this symbol
   */

  @SuppressWarnings("WeakerAccess")
  protected Symbol(CoreSymbol coreSymbol) {
    // Subclasses pass their concrete core symbol up to this constructor, so the wrapper holds the
    // same object the subclass keeps.
    mSymbolImpl = new SymbolWrapper(coreSymbol);
  }

  /**
   * Creates a Symbol from JSON.
   *
   * @param json the json to parse
   * @return the parsed Symbol
   */
  public static Symbol fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    // The result comes from EnumConverter.toSymbol rather than createFromInternal, so it can be a
    // subclass that matches the parsed core type.
    return EnumConverter.toSymbol(SymbolWrapper.createCoreSymbol(json));
  }

  /**
   * Returns a string representation of this object in JSON format.
   *
   * @return the serialized json
   */
  @Override
  public String toJson() {
    return mSymbolImpl.toJson();
  }

  /**
   * Returns a map with JSON key-value pairs that are unknown to {@link #fromJson(String)} in this object.
   *
   * @return the map of unknown elements in the JSON.
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    return mSymbolImpl.getUnknownJson();
  }

  /**
   * Returns a map with JSON key-value pairs that are not supported by {@link #fromJson(String)} in this object.
   * <p>Note: As unsupported JSON may be present in the deserialized JSON, this method
   * provides an alternative way to get to any such elements. This map may be empty if: <ul> <li>there were no
   * unsupported elements found in the original JSON,</li> <li>this object was created in memory and not from a
   * deserialized JSON.</li></ul></p>
   *
   * @return the map of unsupported elements in the JSON.
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    return mSymbolImpl.getUnsupportedJson();
  }


  /**
   * Creates a symbol swatch, also referred to as a symbol thumbnail for the geometry provided.
   *
   * @param backgroundColor the background color
   * @param geometry        the geometry that will be used to determine what type of thumbnail will be returned
   * @param screenScale     the scale factor between pixel and device-independent pixels
   * @param height          the height
   * @param width           the width
   */
  public ListenableFuture<Image> createSwatchAsync(int width, int height, float screenScale, int backgroundColor, Geometry geometry) {
    // Only this overload passes a geometry. Width and height come first here, and the background
    // color comes after the scale.
    final CoreTask task =  mSymbolImpl.createGeometryThumbnailTask(width, height, screenScale, backgroundColor, geometry);
    return new CoreTaskFuture<Image>(task) {
      @Override
      protected Image convertResult(CoreElement coreElement) {
        // This conversion runs on the task's result element once the core task completes.
        return ImageConverter.toJavaFxImage(coreElement.asImage());
      }
    };
  }

  /**
   * Creates a symbol swatch, also referred to as a symbol thumbnail for the geometry provided. The screen scale
   * is 1.0.
   *
   * @param backgroundColor the background color
   * @param geometry        the geometry that will be used to determine what type of thumbnail will be returned
   * @param height          the height of the image
   * @param width           the width of the image
   */
  public ListenableFuture<Image> createSwatchAsync(int width, int height, int backgroundColor,
                                                   Geometry geometry) {
    // The int literal 1 widens to the float screen scale and selects the geometry overload above.
    return createSwatchAsync(width, height, 1, backgroundColor, geometry);
  }

  /**
   * Creates a symbol swatch, also referred to as a symbol thumbnail. The screen scale is 1.0.
   *
   * @param backgroundColor the background color
   */

  public ListenableFuture<Image> createSwatchAsync(int backgroundColor) {
   // The two arguments resolve to (int backgroundColor, float screenScale). Here the color comes
   // first, unlike the overloads that take a width and height.
   return createSwatchAsync(backgroundColor, 1);
  }

  /**
   * Creates a symbol swatch, also referred to as a symbol thumbnail.
   *
   * @param screenScale     the scale factor between pixel and device-independent pixels
   * @param backgroundColor the background color
   */
  public ListenableFuture<Image> createSwatchAsync(int backgroundColor, float screenScale) {
    // This swatch uses no width, height or geometry; the core chooses its size.
    final CoreTask task =  mSymbolImpl.createSwatchTask(backgroundColor, screenScale);
    return new CoreTaskFuture<Image>(task) {
      @Override
      protected Image convertResult(CoreElement coreElement) {
        return ImageConverter.toJavaFxImage(coreElement.asImage());
      }
    };
  }

  /**
   * Creates a {@link Image symbol thumbnail}.
   *
   * @param screenScale     the scale factor between pixel and device-independent pixels
   * @param height          the height of the image
   * @param width           the width of the image
   * @param backgroundColor the background color
   */
  public ListenableFuture<Image> createSwatchAsync(int width, int height, float screenScale,  int backgroundColor
      ) {

    // With no geometry, the thumbnail task takes only the size, scale and color.
    final CoreTask task =  mSymbolImpl.createThumbnailTask(width, height, screenScale, backgroundColor);
    return new CoreTaskFuture<Image>(task) {
      @Override
      protected Image convertResult(CoreElement coreElement) {
        return ImageConverter.toJavaFxImage(coreElement.asImage());
      }
    };
  }

  /**
   * This gives the core symbol held by the wrapper, which the renderers and setters elsewhere pass
   * to the core.
   */
  public CoreSymbol getInternal() {
    return mSymbolImpl.getCoreSymbol();
  }
}
