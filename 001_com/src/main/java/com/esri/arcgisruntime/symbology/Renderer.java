package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.data.Feature;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreRenderer;
import com.esri.arcgisruntime.internal.jni.CoreRendererSceneProperties;
import com.esri.arcgisruntime.io.JsonSerializable;
import com.esri.arcgisruntime.mapping.view.Graphic;

import java.util.Collections;
import java.util.Map;

/**
 * A renderer draws the content of layers and their features. A renderer can have many symbols to draw the content
 * of a feature layer, a graphics overlay on the map, or a layer in a scene.
 */
public abstract class Renderer implements JsonSerializable {

  /**
   * Every property of this renderer is read from and written to this core object.
   */
  private final CoreRenderer mCoreRenderer;
  /**
   * Built on the first getUnknownJson call and reused after that.
   */
  private Map<String, Object> mUnknownJson;
  /**
   * Built on the first getSceneProperties call. It stays null while the core returns none.
   */
  private SceneProperties mSceneProperties;
  /**
   * Built on the first getUnsupportedJson call and reused after that.
   */
  private Map<String, Object> mUnsupportedJson;

  protected Renderer(CoreRenderer coreRenderer) {
    mCoreRenderer = coreRenderer;
  }

  /**
   * Creates a Renderer based on a JSON string.
   *
   * @param json string to convert to Renderer
   *
   * @return Renderer based on json
   */
  public static Renderer fromJson(String json) {
    // A null string is rejected before it reaches the native parser.
    Preconditions.checkNotNull(json, "json");

    // The converter chooses the concrete Renderer subclass from the parsed core renderer.
    return EnumConverter.toRenderer(CoreRenderer.fromJSON(json));
  }

  /**
   * Creates a JSON string representing the properties of the Renderer.
   *
   * @return JSON string containing this Renderer
   */
  @Override
  public String toJson() {
    return mCoreRenderer.toJSON();
  }

  /**
   * Returns a map of unknown JSON properties. Unknown properties are kept for round tripping of renderer
   * properties.
   *
   * @return map of unknown JSON properties
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    // The adapter is wrapped in Collections.unmodifiableMap, so any attempt to change it throws
    // UnsupportedOperationException. The same view is returned on later calls.
    if (mUnknownJson == null) {
      mUnknownJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreRenderer.getUnknownJSON()));
    }
    return mUnknownJson;
  }

  /**
   * Returns a map of JSON properties and values that are not supported.
   *
   * @return map of unsupported JSON object values
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {

    // Same lazy, read-only view as getUnknownJson, cached after the first call.
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new MapAdapter<>(mCoreRenderer.getUnsupportedJSON()));
    }

    return mUnsupportedJson;
  }

  /**
   * Retrieves the symbol used to display a given feature.
   *
   * @param feature to be rendered
   * @return symbol used to display the feature
   */
  public abstract Symbol getSymbol(Feature feature);

  /**
   * Retrieves the symbol used to display a given graphic.
   * @param graphic the graphic to style
   * @return symbol used to display the graphic
   */
  public abstract Symbol getSymbol(Graphic graphic);

  /**
   * Returns the rotation type.
   *
   * @return the rotation type
   */
  public RotationType getRotationType() {
    return EnumConverter.toRotationType(mCoreRenderer.getRotationType());
  }

  /**
   * Sets the rotation type to use.
   *
   * @param rotationType the new rotation type
   */
  public void setRotationType(RotationType rotationType) {
    // Null fails with IllegalArgumentException before enum conversion.
    if (rotationType == null)
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "rotationType"));

    mCoreRenderer.setRotationType(EnumConverter.toCoreRotationType(rotationType));
  }

  /**
   * Returns the expression used to obtain rotation values from the renderer fields.
   *
   * @return the rotation expression
   */
  public String getRotationExpression() {
    return mCoreRenderer.getRotationExpression();
  }

  /**
   * Sets the expression used to obtain rotation values from the renderer fields.
   *
   * @param rotationExpression the rotation expression
   */
  public void setRotationExpression(String rotationExpression) {
    // No check here; the value, null included, goes straight to the core.
    mCoreRenderer.setRotationExpression(rotationExpression);
  }

  /**
   * Returns the {@link Renderer.SceneProperties} that allow you to access properties that only affect the Renderer in
   * a SceneView.
   *
   * @return SceneProperties
   */
  public SceneProperties getSceneProperties() {
    // If the core returns null, createFromInternal yields null, the field stays null, and the core
    // is asked again next time.
    if (mSceneProperties == null) {
      mSceneProperties = SceneProperties.createFromInternal(mCoreRenderer.getSceneProperties());
    }
    return mSceneProperties;
  }

  /**
   * Returns the underlying implementation of this object.
   *
   * Internal use only.
   *
   * @return underlying implementation
   */
  public CoreRenderer getInternal() {
    return mCoreRenderer;
  }

  /**
   * Specifies values to manage how the Renderer is displayed in a SceneView.
   */
  public final static class SceneProperties {

    /**
     * Every scene property is read from and written to this core object.
     */
    private final CoreRendererSceneProperties mCoreRendererSceneProperties;

    /**
     * Creates a JavaFX reference from an internal core instance.
     * <p>
     * <p>Internal Use Only
     *
     * @param internal core instance
     */
    public static SceneProperties createFromInternal(CoreRendererSceneProperties internal) {
      // A null core yields null, not an empty wrapper.
      return internal != null ? new SceneProperties(internal) : null;
    }

    /**
     * Creates a JavaFX reference from an internal core instance.
     * <p>
     * <p>Internal Use Only
     *
     * @param internal core instance
     */
    private SceneProperties(CoreRendererSceneProperties internal) {
      mCoreRendererSceneProperties = internal;
    }

    /**
     * Specifies an Arcade expression that can be used to extrude the depth of each feature or graphic in a SceneView.
     *
     * @param expression the Arcade expression
     */
    public void setExtrusionExpression(String expression) {
      mCoreRendererSceneProperties.setExtrusionExpression(expression);
    }

    /**
     * @return the Arcade expression used to extrude the depth of each feature or graphic in a SceneView.
     */
    public String getExtrusionExpression() {
      return mCoreRendererSceneProperties.getExtrusionExpression();
    }

    /**
     * Specifies how the depth of each feature or graphic in a SceneView is calculated.
     *
     * @param extrusionMode how the depth is calculated
     */
    public void setExtrusionMode(ExtrusionMode extrusionMode) {
      // Rejected before enum conversion; the expression setters in this class take null unchecked.
      Preconditions.checkNotNull(extrusionMode, "extrusionMode");
      mCoreRendererSceneProperties.setExtrusionMode(EnumConverter.toCoreExtrusionMode(extrusionMode));
    }

    /**
     * @return ExtrusionMode how the depth of each feature or graphic in a SceneView is calculated.
     */
    public ExtrusionMode getExtrusionMode() {
      return EnumConverter.toExtrusionMode(mCoreRendererSceneProperties.getExtrusionMode());
    }

    /**
     * Specifies an Arcade expression used to determine the heading of each feature or graphic in a SceneView.
     *
     * @param expression the Arcade expression
     */
    public void setHeadingExpression(String expression) {
      mCoreRendererSceneProperties.setHeadingExpression(expression);
    }

    /**
     * @return the Arcade expression that is evaluated to determine the heading of each feature or graphic in a
     * SceneView
     */
    public String getHeadingExpression() {
      return mCoreRendererSceneProperties.getHeadingExpression();
    }

    /**
     * Specifies an Arcade expression used to determine the pitch of each feature or graphic in a SceneView.
     *
     * @param expression the Arcade expression
     */
    public void setPitchExpression(String expression) {
      mCoreRendererSceneProperties.setPitchExpression(expression);
    }

    /**
     * @return the Arcade expression that is evaluated to determine the pitch of each feature or graphic in a
     * SceneView
     */
    public String getPitchExpression() {
      return mCoreRendererSceneProperties.getPitchExpression();
    }

    /**
     * Specifies an Arcade expression used to determine the roll of each feature or graphic in a SceneView.
     *
     * @param expression the Arcade expression
     */
    public void setRollExpression(String expression) {
      mCoreRendererSceneProperties.setRollExpression(expression);
    }

    /**
     * @return the Arcade expression that is evaluated to determine the roll of each feature or graphic in a SceneView
     */
    public String getRollExpression() {
      return mCoreRendererSceneProperties.getRollExpression();
    }

    /**
     * Returns the underlying implementation of this object.
     * <p>
     * Internal Use Only.
     *
     * @return underlying implementation
     */
    public CoreRendererSceneProperties getInternal() {
      return mCoreRendererSceneProperties;
    }

    /**
     * Modes to determine the extrusion values for features in the layer.
     */
    public enum ExtrusionMode {
      /**
       * Only absolute height is used to determine the extrusion value for the layer.
       */
      ABSOLUTE_HEIGHT,
      /**
       * Only base height is used to determine the extrusion value for the layer.
       */
      BASE_HEIGHT,
      /**
       * The highest extrusion value between the absolute height and base height will be used to determine the extrusion value for the layer.
       */
      MAXIMUM,
      /**
       * The lowest value between the absolute height and base height will be used to determine the extrusion value for the layer.
       */
      MINIMUM,
      /**
       * No extrusion value is applied.
       */
      NONE
    }
  }
}
