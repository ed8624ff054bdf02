package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreSimpleMarkerSceneSymbol;
import com.esri.arcgisruntime.internal.jni.SimpleMarkerSceneSymbolStyle;

/**
 * A SimpleMarkerSceneSymbol used to symbolize points in a scene with a predefined shape.
 */
public final class SimpleMarkerSceneSymbol extends MarkerSceneSymbol {

  /**
   * Each constant is converted to and from SimpleMarkerSceneSymbolStyle through EnumConverter, so
   * a constant added here needs a matching conversion in both directions.
   */
  @SuppressWarnings("WeakerAccess")
  public enum Style {
    CUBE,
    CONE,
    CYLINDER,
    DIAMOND,
    SPHERE,
    TETRAHEDRON
  }

  /**
   * This holds the same object the superclass receives, typed as the scene subtype so that style
   * reads and writes can reach it.
   */
  private final CoreSimpleMarkerSceneSymbol mCoreSimpleMarkerSymbol;

  /**
   * Creates a SimpleMarkerSceneSymbol.
   *
   * @param style          the style of the SimpleMarkerSceneSymbol
   * @param color          the color of the SimpleMarkerSceneSymbol
   * @param width          the width of the SimpleMarkerSceneSymbol
   * @param height         the height of the SimpleMarkerSceneSymbol
   * @param depth          the depth of the SimpleMarkerSceneSymbol
   * @param anchorPosition the anchor position of the SimpleMarkerSceneSymbol
   */
  public SimpleMarkerSceneSymbol(Style style, int color, double width, double height, double depth,
                                 AnchorPosition anchorPosition) {
    // The style is converted before createCoreSymbol checks the dimensions and the anchor
    // position.
    this(createCoreSymbol(EnumConverter.convert(style), color, width, height, depth, anchorPosition));
  }

  @SuppressWarnings("WeakerAccess")
  private SimpleMarkerSceneSymbol(CoreSimpleMarkerSceneSymbol coreSimpleMarkerSceneSymbol) {
    // The superclass and this field share one core object, so changes made through either view
    // apply to the same symbol.
    super(coreSimpleMarkerSceneSymbol);
    mCoreSimpleMarkerSymbol = coreSimpleMarkerSceneSymbol;
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with cone style.
   *
   * @param color    the color of the SimpleMarkerSceneSymbol
   * @param diameter the diameter of the SimpleMarkerSceneSymbol
   * @param height   the height of the SimpleMarkerSceneSymbol
   * @return the new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createCone(int color, double diameter, double height) {
    // This fills in DEFAULT_ANCHOR_POSITION; the four-argument overload does the validation.
    return createCone(color, diameter, height, DEFAULT_ANCHOR_POSITION);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with cone style.
   *
   * @param color          the color of the SimpleMarkerSceneSymbol
   * @param diameter       the diameter of the SimpleMarkerSceneSymbol
   * @param height         the height of the SimpleMarkerSceneSymbol
   * @param anchorPosition the anchor position of the SimpleMarkerSceneSymbol
   * @return a new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createCone(int color, double diameter, double height, AnchorPosition anchorPosition) {
    // createCoreSymbol checks this value again as width and depth. Checking it here first makes a
    // bad value report "diameter", the name the caller used.
    Preconditions.checkValidDimension(diameter, "diameter");
    // Width and depth both take the diameter. For example, createCone(c, 2, 5) gives width 2,
    // height 5 and depth 2.
    return create(SimpleMarkerSceneSymbolStyle.CONE, color, diameter, height, diameter, anchorPosition);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with cube style.
   *
   * @param color the color of the SimpleMarkerSceneSymbol
   * @param size  the size of the SimpleMarkerSceneSymbol
   * @return the new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createCube(int color, double size) {
    return createCube(color, size, DEFAULT_ANCHOR_POSITION);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with cube style.
   *
   * @param color          the color of the SimpleMarkerSceneSymbol
   * @param size           the size of the SimpleMarkerSceneSymbol
   * @param anchorPosition the anchor position of the SimpleMarkerSceneSymbol
   * @return a new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createCube(int color, double size, AnchorPosition anchorPosition) {
    // This check runs first so that an error names "size" rather than "width".
    Preconditions.checkValidDimension(size, "size");
    // One size fills all three dimensions. For example, size 3 gives a 3 x 3 x 3 cube.
    return create(SimpleMarkerSceneSymbolStyle.CUBE, color, size, size, size, anchorPosition);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with cylinder style.
   *
   * @param color    the color of the SimpleMarkerSceneSymbol
   * @param diameter the diameter of the SimpleMarkerSceneSymbol
   * @param height   the height of the SimpleMarkerSceneSymbol
   * @return the new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createCylinder(int color, double diameter, double height) {
    return createCylinder(color, diameter, height, DEFAULT_ANCHOR_POSITION);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with cylinder style.
   *
   * @param color          the color of the SimpleMarkerSceneSymbol
   * @param diameter       the diameter of the SimpleMarkerSceneSymbol
   * @param height         the height of the SimpleMarkerSceneSymbol
   * @param anchorPosition the anchor position of the SimpleMarkerSceneSymbol
   * @return a new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createCylinder(int color, double diameter, double height, AnchorPosition anchorPosition) {
    // This check runs first so that an error names "diameter"; height is checked only later,
    // inside createCoreSymbol.
    Preconditions.checkValidDimension(diameter, "diameter");
    // The diameter fills width and depth, and height stays independent. For example, (c, 1, 4)
    // gives 1 x 4 x 1.
    return create(SimpleMarkerSceneSymbolStyle.CYLINDER, color, diameter, height, diameter, anchorPosition);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with diamond style.
   *
   * @param color  the color of the SimpleMarkerSceneSymbol
   * @param size   the size of the SimpleMarkerSceneSymbol
   * @param height the height of the SimpleMarkerSceneSymbol
   * @return the new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createDiamond(int color, double size, double height) {
    return createDiamond(color, size, height, DEFAULT_ANCHOR_POSITION);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with diamond style.
   *
   * @param color          the color of the SimpleMarkerSceneSymbol
   * @param size           the size of the SimpleMarkerSceneSymbol
   * @param height         the height of the SimpleMarkerSceneSymbol
   * @param anchorPosition the anchor position of the SimpleMarkerSceneSymbol
   * @return a new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createDiamond(int color, double size, double height, AnchorPosition anchorPosition) {
    Preconditions.checkValidDimension(size, "size");
    // The size fills width and depth, and height is passed separately, as for the tetrahedron.
    return create(SimpleMarkerSceneSymbolStyle.DIAMOND, color, size, height, size, anchorPosition);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with sphere style.
   *
   * @param color    the color of the SimpleMarkerSceneSymbol
   * @param diameter the diameter of the SimpleMarkerSceneSymbol
   * @return the new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createSphere(int color, double diameter) {
    return createSphere(color, diameter, DEFAULT_ANCHOR_POSITION);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with sphere style.
   *
   * @param color          the color of the SimpleMarkerSceneSymbol
   * @param diameter       the diameter of the SimpleMarkerSceneSymbol
   * @param anchorPosition the anchor position of the SimpleMarkerSceneSymbol
   * @return a new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createSphere(int color, double diameter, AnchorPosition anchorPosition) {
    Preconditions.checkValidDimension(diameter, "diameter");
    // The diameter fills width, height and depth, so a sphere cannot be stretched along one axis.
    return create(SimpleMarkerSceneSymbolStyle.SPHERE, color, diameter, diameter, diameter, anchorPosition);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with tetrahedron style.
   *
   * @param color  the color of the SimpleMarkerSceneSymbol
   * @param size   the size of the SimpleMarkerSceneSymbol
   * @param height the height of the SimpleMarkerSceneSymbol
   * @return the new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createTetrahedron(int color, double size, double height) {
    return createTetrahedron(color, size, height, DEFAULT_ANCHOR_POSITION);
  }

  /**
   * Creates a SimpleMarkerSceneSymbol with tetrahedron style.
   *
   * @param color          the color of the SimpleMarkerSceneSymbol
   * @param size           the size of the SimpleMarkerSceneSymbol
   * @param height         the height of the SimpleMarkerSceneSymbol
   * @param anchorPosition the anchor position of the SimpleMarkerSceneSymbol
   * @return a new SimpleMarkerSceneSymbol
   */
  public static SimpleMarkerSceneSymbol createTetrahedron(int color, double size, double height, AnchorPosition anchorPosition) {
    Preconditions.checkValidDimension(size, "size");
    return create(SimpleMarkerSceneSymbolStyle.TETRAHEDRON, color, size, height, size, anchorPosition);
  }

  /**
   * Gets the style of this SimpleMarkerSceneSymbol.
   *
   * @return this SimpleMarkerSceneSymbol's style
   */
  public Style getStyle() {
    // The style is read from the core on every call. Unlike SimpleMarkerSymbol, nothing is cached
    // here.
    return EnumConverter.convert(mCoreSimpleMarkerSymbol.getStyle());
  }

  /**
   * Sets the style of this SimpleMarkerSceneSymbol.
   *
   * @param style the style to set
   */
  public void setStyle(Style style) {
    // A null style is rejected here, before it reaches the converter.
    Preconditions.checkNotNull(style, "style");
    mCoreSimpleMarkerSymbol.setStyle(EnumConverter.convert(style));
  }

  @SuppressWarnings("WeakerAccess")
  public static SimpleMarkerSceneSymbol createFromInternal(CoreSimpleMarkerSceneSymbol coreSimpleMarkerSceneSymbol) {
    // A null core yields null instead of a wrapper around nothing.
    return coreSimpleMarkerSceneSymbol != null ? new SimpleMarkerSceneSymbol(coreSimpleMarkerSceneSymbol) : null;
  }

  /**
   * The factory methods call this after checking their own parameter, and they pass the core style
   * directly.
   */
  private static SimpleMarkerSceneSymbol create(SimpleMarkerSceneSymbolStyle symbolStyle, int color, double width, double height, double depth, AnchorPosition anchorPosition) {
    return new SimpleMarkerSceneSymbol(createCoreSymbol(symbolStyle, color, width, height, depth, anchorPosition));
  }

  /**
   * Shared by the public constructor and create. Width, height and depth are each checked, and the
   * anchor position must be non-null, before the core object is built.
   */
  private static CoreSimpleMarkerSceneSymbol createCoreSymbol(SimpleMarkerSceneSymbolStyle symbolStyle, int color, double width, double height, double depth, AnchorPosition anchorPosition) {

    Preconditions.checkValidDimension(width, "width");
    Preconditions.checkValidDimension(height, "height");
    Preconditions.checkValidDimension(depth, "depth");
    Preconditions.checkNotNull(anchorPosition, "anchorPosition");

    // the core symbol takes the height before the width
    return new CoreSimpleMarkerSceneSymbol(symbolStyle, EnumConverter.toCoreColor(color), height, width, depth, EnumConverter.toCoreAnchorPosition(anchorPosition));
  }
}
