package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.util.AnimationHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.mapping.view.CalloutLeader;
import com.esri.arcgisruntime.internal.mapping.view.CalloutSkin;
import com.esri.arcgisruntime.internal.mapping.view.DefaultCalloutView;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.sun.javafx.css.StyleManager;

import java.util.Arrays;
import java.util.List;

import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.css.CssMetaData;
import javafx.css.SimpleStyleableIntegerProperty;
import javafx.css.SimpleStyleableObjectProperty;
import javafx.css.Styleable;
import javafx.css.StyleablePropertyFactory;
import javafx.css.StyleableStringProperty;
import javafx.geometry.Point2D;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.util.Duration;

/**
 * A Callout displays additional information at a location on a MapView.
 *
 * <p>It comes with predefined title and detail text and an image, shown in a default layout.</p>
 *
 * <p>Callout provides a default layout, but you may supply your own layout by setting a custom view on the callout using
 * the {@link #setCustomView} method. If you want the built-in layout for your callout, set the custom view to null.</p>
 *
 * <p>You can theme the default callout by adding custom styles to your JavaFX application via CSS rules applied to the
 * "callout" style class.</p>
 */
public final class Callout extends Control {

  private final ObjectProperty<Region> mCustomView = new SimpleObjectProperty<>();
  private final StringProperty mTitleProperty = new SimpleStringProperty("Title");
  private final StringProperty mDetailProperty = new SimpleStringProperty("Detail");
  private ObjectProperty<Image> mImageProperty = new SimpleObjectProperty<>();

  // animateDuration used to specify duration for animation, which may be modified between repeated calls to
  // 'show at location', 'dismiss'
  private Duration mAnimateDuration = Duration.ZERO;

  // the location on the map the callout points to
  private ReadOnlyObjectWrapper<Point> mLocationOnMap = new ReadOnlyObjectWrapper<>();

  /**
   * Pixel offsets set by showCalloutAt. They are not observed by mLocationOnScreen.
   */
  private double mScreenOffsetX;
  private double mScreenOffsetY;

  /**
   * Each styleable property is tied to its CssMetaData in StyleableProperties, so rules on the
   * "callout" style class can set it. The initial values here are what unstyled callouts show.
   */
  private final SimpleStyleableObjectProperty<Paint> mBackgroundColor =
      new SimpleStyleableObjectProperty<>(StyleableProperties.BACKGROUND_COLOR,
          DefaultValues.BACKGROUND_COLOR);
  private final SimpleStyleableObjectProperty<Color> mBorderColor =
      new SimpleStyleableObjectProperty<>(StyleableProperties.BORDER_COLOR,
          DefaultValues.BORDER_COLOR);
  private final SimpleStyleableObjectProperty<Paint> mTitleColor =
      new SimpleStyleableObjectProperty<>(StyleableProperties.TITLE_COLOR,
          DefaultValues.TITLE_COLOR);
  private final SimpleStyleableObjectProperty<Paint> mDetailColor =
      new SimpleStyleableObjectProperty<>(StyleableProperties.DETAIL_COLOR,
          DefaultValues.DETAIL_COLOR);
  private final SimpleStyleableIntegerProperty mBorderWidth =
      new SimpleStyleableIntegerProperty(StyleableProperties.BORDER_WIDTH, 0);
  private final SimpleStyleableIntegerProperty mMargin =
      new SimpleStyleableIntegerProperty(StyleableProperties.MARGIN, 5);
  private final SimpleStyleableIntegerProperty mCornerRadius =
      new SimpleStyleableIntegerProperty(StyleableProperties.CORNER_RADIUS, 10);
  private final SimpleStyleableIntegerProperty mLeaderLength =
      new SimpleStyleableIntegerProperty(StyleableProperties.LEADER_LENGTH, 15);
  private final SimpleStyleableIntegerProperty mLeaderWidth =
      new SimpleStyleableIntegerProperty(StyleableProperties.LEADER_WIDTH, 30);
  private final SimpleStyleableObjectProperty<LeaderPosition> mLeaderPosition =
      new SimpleStyleableObjectProperty<>(StyleableProperties.LEADER_POSITION,
          DefaultValues.LEADER_POSITION);
  /**
   * Re-runs update on every viewpoint change so the callout follows the map while it pans or
   * zooms. It is registered only while the callout is visible.
   */
  private ViewpointChangedListener mViewpointChangedListener = new ViewpointChangedListener() {
    @Override public void viewpointChanged(ViewpointChangedEvent visibleAreaChangedEvent) {
      update();
    }
  };
  /**
   * CSS "image-uri" writes here. Each change replaces the image property from the StyleManager
   * image cache, so whichever of CSS or setImage ran last wins.
   */
  private final StyleableStringProperty mImageUri = new StyleableStringProperty() {
    @Override protected void invalidated() {
      // load the image from the style manager's image cache
      String newValue = get();
      // A null URI clears the image instead of loading one.
      setImage(newValue == null ? null : StyleManager.getInstance().getCachedImage(newValue));
    }

    @Override public CssMetaData<? extends Styleable, String> getCssMetaData() {
      return StyleableProperties.IMAGE_URI;
    }

    @Override public Object getBean() {
      return Callout.this;
    }

    @Override public String getName() {
      return "imageUri";
    }
  };

  /**
   * Cached screen point of the callout content. Only the map location and leader position are
   * dependencies. Screen offsets, viewpoint changes and skin layout are not, which is why
   * getLocationOnScreen invalidates before it reads.
   */
  private ObjectBinding<Point2D> mLocationOnScreen = new ObjectBinding<Point2D>() {
    {
      super.bind(mLocationOnMap, mLeaderPosition);
    }

    // Returns null when no map location has been set. Otherwise the map point's screen position
    // plus the offset plus the leader's content inset. Example: map point at (200,150), offset
    // (10,0), content left -5, top 20 gives (205,170).
    protected Point2D computeLocationOnScreen() {
      if (mLocationOnMap.get() == null) {
        return null;
      }

      // The leader comes from the skin, so the result matches where the skin placed the content
      // rather than the raw anchor.
      CalloutLeader leader = mSkin.getLeader();

      double screenX = mScreenOffsetX + leader.getContentLeft();
      double screenY = mScreenOffsetY + leader.getContentTop();

      Point2D locationOnScreen = mMapView.locationToScreen(mLocationOnMap.get());
      return locationOnScreen.add(new Point2D(screenX, screenY));
    }

    @Override protected Point2D computeValue() {
      return computeLocationOnScreen();
    }
  };

  private CalloutSkin mSkin;
  private final MapView mMapView;

  Callout(MapView mapView) {
    // Matches the "callout" style class that CSS rules target.
    getStyleClass().add("callout");

    mMapView = mapView;

    // listen to viewpoint changes only while the callout is visible
    visibleProperty().addListener((observable, oldValue, newValue) -> {
      if (newValue) {
        mMapView.addViewpointChangedListener(mViewpointChangedListener);
      } else {
        mMapView.removeViewpointChangedListener(mViewpointChangedListener);
      }
    });
    // Starts hidden. showWithAnimation returns early when already visible, so a callout left
    // visible would never animate in. This also fixes the listener's state before any show.
    setVisible(false);
    // start with the default view
    setCustomView(null);
  }

  /**
   * Gets the list of CSS properties available for configuring a Callout.
   *
   * @return list of CSS properties
   */
  @Override public List<CssMetaData<? extends Styleable, ?>> getControlCssMetaData() {
    return StyleableProperties.buildCssMetaDataList();
  }

  /**
   * Defines the title used for this Callout.
   *
   * @see #getTitle
   * @see #setTitle(String)
   */
  public StringProperty titleProperty() {
    return mTitleProperty;
  }

  /**
   * Retrieves the title string that is used for this Callout.
   *
   * @return a string of text
   * @see #setTitle(String)
   * @see #titleProperty()
   */
  public String getTitle() {
    return mTitleProperty.get();
  }

  /**
   * Defines the title for this Callout.
   *
   * @param title a string of text
   * @see #titleProperty()
   * @see #getTitle
   */
  public void setTitle(String title) {
    mTitleProperty.set(title);
  }

  /**
   * Defines the detail text used for this Callout.
   *
   * @see #getDetail()
   * @see #setDetail(String)
   */
  public StringProperty detailProperty() {
    return mDetailProperty;
  }

  /**
   * Retrieves the detail text string that is used for this Callout.
   *
   * @return a string of text
   * @see #setDetail(String)
   * @see #detailProperty()
   */
  public String getDetail() {
    return mDetailProperty.get();
  }

  /**
   * Defines the detail text for this Callout.
   *
   * @param detail a string of text
   * @see #detailProperty()
   * @see #getDetail
   */
  public void setDetail(String detail) {
    mDetailProperty.set(detail);
  }

  /**
   * Defines the image shown in the built in layout of this Callout.
   *
   * @see #getImage()
   * @see #setImage(Image)
   */
  public ObjectProperty<Image> imageProperty() {
    return mImageProperty;
  }

  /**
   * Retrieves the image that is used in the built in layout of this Callout.
   *
   * @return an image
   * @see #setImage(Image)
   * @see #imageProperty()
   */
  public Image getImage() {
    return mImageProperty.get();
  }

  /**
   * Defines the image for this Callout.
   *
   * @param image the image to display in this Callout
   * @see #imageProperty()
   * @see #getImage
   */
  public void setImage(Image image) {
    mImageProperty.set(image);
  }
  
  /**
   * The color of the Callout background.
   * 
   * @see #setBackgroundColor(javafx.scene.paint.Paint) 
   * @see #getBackgroundColor() 
   */
  public ObjectProperty<Paint> backgroundColorProperty() {
    return mBackgroundColor;
  }

  /**
   * Retrieves the background color that is used for this Callout.
   *
   * @return a valid JavaFX Paint
   * @see #backgroundColorProperty()
   * @see #setBackgroundColor(javafx.scene.paint.Paint) 
   */
  public Paint getBackgroundColor() {
    return backgroundColorProperty().get();
  }

  /**
   * Defines the background color for this Callout.
   *
   * @param backgroundColor a valid JavaFX Paint
   * @see #backgroundColorProperty()
   * @see #getBackgroundColor() 
   */
  public void setBackgroundColor(Paint backgroundColor) {
    // Background and border colors reject null. Title and detail colors are set without a check.
    Preconditions.checkNotNull(backgroundColor, "backgroundColor");
    backgroundColorProperty().set(backgroundColor);
  }

  /**
   * The color of the Callout border lines.
   *
   * @see #getBorderColor()
   * @see #setBorderColor(javafx.scene.paint.Color) 
   */
  public ObjectProperty<Color> borderColorProperty() {
    return mBorderColor;
  }

  /**
   * Retrieves the color of the Callout border.
   *
   * @return a valid JavaFX Color
   * @see #setBorderColor(javafx.scene.paint.Color) 
   * @see #borderColorProperty()
   */
  public Color getBorderColor() {
    return borderColorProperty().get();
  }

  /**
   * Defines the stroke color for the Callout border.
   *
   * @param borderColor a valid color
   * @see #borderColorProperty()
   * @see #getBorderColor
   */
  public void setBorderColor(Color borderColor) {
    Preconditions.checkNotNull(borderColor, "borderColor");
    borderColorProperty().set(borderColor);     
  }

  /**
   * The color of the title text.
   *
   * @see #getTitleColor()
   * @see #setTitleColor(javafx.scene.paint.Paint) 
   */
  public ObjectProperty<Paint> titleColorProperty() {
    return mTitleColor;
  }

  /**
   * Retrieves the color of the title.
   *
   * @return a valid JavaFX Paint
   * @see #setTitleColor(javafx.scene.paint.Paint) 
   * @see #titleColorProperty()
   */
  public Paint getTitleColor() {
    return titleColorProperty().get();
  }

  /**
   * Defines the color for the title.
   *
   * @see #titleColorProperty()
   * @see #getTitleColor 
   */
  public void setTitleColor(Paint titleColor) {
    titleColorProperty().set(titleColor);
  }

  /**
   * The color of the detail text.
   * 
   * @see #getDetailColor() 
   * @see #setDetailColor(javafx.scene.paint.Paint) 
   */
  public ObjectProperty<Paint> detailColorProperty() {
    return mDetailColor;
  }

  /**
   * Retrieves the color that is used for the detail string.
   *
   * @return a valid JavaFX Paint
   * @see #setDetailColor(javafx.scene.paint.Paint) 
   * @see #detailColorProperty()
   */
  public Paint getDetailColor() {
    return detailColorProperty().get();
  }

  /**
   * Defines the color for the detail string.
   *
   * @param detailColor a valid JavaFX Paint
   * @see #detailColorProperty()
   * @see #getDetailColor 
   */
  public void setDetailColor(Paint detailColor) {
    detailColorProperty().set(detailColor);
  }

  /**
   * The Callout border width.
   * 
   * @see #getBorderWidth() 
   * @see #setBorderWidth(int) 
   */
  public IntegerProperty borderWidthProperty() {
    return mBorderWidth;
  }

  /**
   * Retrieves the width of the Callout border.
   *
   * @return an integer
   * @see #setBorderWidth(int) 
   * @see #borderWidthProperty()
   */
  public int getBorderWidth() {
    return borderWidthProperty().get();
  }

  /**
   * Defines the width of the Callout border.
   *
   * @see #borderWidthProperty()
   * @see #getBorderWidth 
   */
  public void setBorderWidth(int borderWidth) {
    borderWidthProperty().set(borderWidth);
  }

  /**
   * The margin size applied to the built-in default layout.
   * 
   * @see #getMargin() 
   * @see #setMargin(int) 
   */
  public IntegerProperty marginProperty() {
    return mMargin;
  }

  /**
   * Retrieves the margin size used for the content of this Callout.
   *
   * @return the size of the margin
   * @see #setMargin(int) 
   * @see #marginProperty()
   */
  public int getMargin() {
    return marginProperty().get();
  }

  /**
   * Defines the margin of the Callout, relevant when using the built-in default layout.
   *
   * @see #marginProperty()
   * @see #getMargin 
   */
  public void setMargin(int margin) {
    marginProperty().set(margin);
  }

  /**
   * The radius of the Callout corners.
   * 
   * @see #getCornerRadius() 
   * @see #setCornerRadius(int) 
   */
  public IntegerProperty cornerRadiusProperty() {
    return mCornerRadius;
  }

  /**
   * Retrieves the radius of the Callout corners.
   *
   * @return an integer
   * @see #setCornerRadius(int) 
   * @see #cornerRadiusProperty()
   */
  public int getCornerRadius() {
    return cornerRadiusProperty().get();
  }

  /**
   * Defines the radius of the Callout corners.
   *
   * @see #cornerRadiusProperty()
   * @see #getCornerRadius 
   */
  public void setCornerRadius(int cornerRadius) {
    cornerRadiusProperty().set(cornerRadius);
  }

  /**
   * The length of the leader.
   * 
   * @see #getLeaderLength() 
   * @see #setLeaderLength(int) 
   */
  public IntegerProperty leaderLengthProperty() {
    return mLeaderLength;
  }

  /**
   * Retrieves the length of the leader.
   *
   * @return an integer
   * @see #setLeaderLength(int) 
   * @see #leaderLengthProperty()
   */
  public int getLeaderLength() {
    return leaderLengthProperty().get();
  }

  /**
   * Defines the length of the leader.
   *
   * @see #leaderLengthProperty()
   * @see #getLeaderLength 
   */
  public void setLeaderLength(int leaderLength) {
    leaderLengthProperty().set(leaderLength);
  }

  /**
   * The width of the leader.
   * 
   * @see #getLeaderWidth() 
   * @see #setLeaderWidth(int) 
   */
  public IntegerProperty leaderWidthProperty() {
    return mLeaderWidth;
  }

  /**
   * Retrieves the width of the leader.
   *
   * @return an integer
   * @see #setLeaderWidth(int) 
   * @see #leaderWidthProperty()
   */
  public int getLeaderWidth() {
    return leaderWidthProperty().get();
  }

  /**
   * Defines the width of the leader.
   *
   * @see #leaderWidthProperty()
   * @see #getLeaderWidth 
   */
  public void setLeaderWidth(int leaderWidth) {
    leaderWidthProperty().set(leaderWidth);
  }

  /**
   * The position of the leader within the Callout.
   * 
   * @see #getLeaderPosition() 
   * @see #setLeaderPosition(com.esri.arcgisruntime.mapping.view.Callout.LeaderPosition) 
   */
  public ObservableValue<LeaderPosition> leaderPositionProperty() {
    return mLeaderPosition;
  }

  /**
   * Retrieves the leader position.
   *
   * @return a LeaderPosition value
   * @see #setLeaderPosition(com.esri.arcgisruntime.mapping.view.Callout.LeaderPosition) 
   * @see #leaderPositionProperty()
   */
  public LeaderPosition getLeaderPosition() {
    return leaderPositionProperty().getValue();
  }

  /**
   * Defines the leader position.
   *
   * @see #leaderPositionProperty()
   * @see #getLeaderPosition 
   */
  public void setLeaderPosition(LeaderPosition leaderPosition) {
    mLeaderPosition.set(leaderPosition);
  }

  /**
   * Defines the custom JavaFX view used as the layout of the Callout. If null, a default layout
   * will be used in its place.
   *
   * @see #getCustomView()
   * @see #setCustomView(Region)
   */
  public ObjectProperty<Region> customViewProperty() {
    return mCustomView;
  }

  /**
   * Retrieves the current view used to display the callout, which is the default view if no custom view
   * has been set.
   *
   * @return the current view used to display the callout
   * @see #customViewProperty()
   */
  public Region getCustomView() {
    return mCustomView.get();
  }

  /**
   * Defines the custom JavaFX view to be used as the layout of the Callout. Passing null
   * into this method assigns the callout back to the default Callout layout.
   *
   * @see #customViewProperty()
   */
  public void setCustomView(Region customView) {
    // Null installs a new DefaultCalloutView each time, so through this setter the property never
    // holds null.
    if (customView == null) {
      mCustomView.set(new DefaultCalloutView(this));
    } else {
      mCustomView.set(customView);
    }
  }

  /**
   * Property that provides the location the Callout refers to on the MapView. If it is null,
   * it does not refer to any particular location.
   */
  public ReadOnlyObjectProperty<Point> locationProperty() {
    return mLocationOnMap.getReadOnlyProperty();
  }

  /**
   * The MapView in which the Callout is displayed.
   *
   * @return the associated MapView
   */
  public MapView getMapView() {
    return mMapView;
  }

  /**
   * The location on the MapView that the Callout refers to.
   * If it is null, it does not refer to any particular location.
   */
  public Point getLocation() {
    return mLocationOnMap.get();
  }

  /**
   * Gets the location on screen where the callout is displayed.
   */
  public Point2D getLocationOnScreen() {
    // Invalidate first: a pan, zoom or new offset does not invalidate the binding on its own, so
    // without this a stale point could come back.
    mLocationOnScreen.invalidate();
    return mLocationOnScreen.get();
  }

  /**
   * Gets the list of CSS properties that can be used to configure styling of a Callout.
   *
   * @return list of CSS properties available for configuring a callout
   */
  public static List<CssMetaData<? extends Styleable, ?>> getClassCssMetaData() {
    return StyleableProperties.FACTORY.getCssMetaData();
  }

  /**
   * Displays the Callout linked to the given location on the MapView.
   *
   * <p>If particular content was already bound to this Callout, it will be displayed.</p>
   *
   * @param location where the Callout should point to on the map
   * @see #dismiss()
   */
  public void showCalloutAt(Point location) {
    showCalloutAt(location, new Point2D(0, 0), Duration.ZERO);
  }

  /**
   * Displays the Callout linked to the given location on the MapView.
   *
   * <p>If particular content was already bound to this Callout, it will be displayed.</p>
   *
   * @param location      where the Callout should point to on the map
   * @param animateDuration an object providing the duration for the animation transition
   * @see #dismiss()
   */
  public void showCalloutAt(Point location, Duration animateDuration) {
    showCalloutAt(location, new Point2D(0, 0), animateDuration);
  }

  /**
   * Displays the Callout linked to the given location on the MapView.
   *
   * <p>The callout location is computed from the geoElement and the tap location.</p>
   *
   * @param geoElement where the Callout should point to on the map
   * @param tapLocation the point that was tapped
   */
  public void showCalloutAt(GeoElement geoElement, Point tapLocation) {
    showCalloutAt(geoElement, tapLocation, Duration.ZERO);
  }

  /**
   * Displays the Callout linked to the given location on the MapView.
   *
   * <p>The callout location is computed from the geoElement and the tap location.</p>
   *
   * @param geoElement where the Callout should point to on the map
   * @param tapLocation the point that was tapped
   * @param animateDuration an object providing the duration for the animation transition
   */
  public void showCalloutAt(GeoElement geoElement, Point tapLocation, Duration animateDuration) {
    // The element and its geometry are checked before computeCalloutLocation runs. The geometry
    // must be non-null and have a spatial reference. tapLocation is passed on unchecked.
    Preconditions.checkNotNull(geoElement, "geoElement");
    validateGeometry(geoElement.getGeometry());

    // show at the callout location for this geo element
    showCalloutAt(geoElement.computeCalloutLocation(tapLocation, mMapView), new Point2D(0, 0), animateDuration);
  }

  /**
   * Displays the Callout at the given location on the MapView, using the provided offset and animation.
   * @param location on the map to display the callout
   * @param offset distance in pixels to offset the callout
   * @param animateDuration an object providing the duration for the animation transition
   */
  public void showCalloutAt(Point location, Point2D offset, Duration animateDuration) {
    // All checks, including validateGeometry, run before any state changes, so a rejected call
    // keeps the previous location and offsets.
    Preconditions.checkNotNull(location, "location");
    Preconditions.checkNotNull(offset, "screenOffset");
    Preconditions.checkNotNull(animateDuration, "animateDuration");

    validateGeometry(location);
    mLocationOnMap.set(location);
    mScreenOffsetX = offset.getX();
    mScreenOffsetY = offset.getY();
    // Positions the skin at the new location before the show animation starts. This does nothing
    // if the skin has not been created yet.
    update();

    // Stored for dismiss, which reuses the last duration. If the callout is already visible,
    // showWithAnimation returns early, so this duration only affects the next dismiss.
    mAnimateDuration = animateDuration;
    showWithAnimation();
  }

  /**
   * Hides the Callout using the last given animation duration.
   */
  public void dismiss() {

    // Dismissing a hidden callout does nothing.
    if (!isVisible()) {
      return;
    }

    // to ensure the skin is instantiated
    if (getSkin() == null) {
      applyCss();
      layout();
    }

    AnimationHelper.animateHide(getSkin().getNode(), mAnimateDuration);
  }

  /**
   * Makes the Callout visible with an animation.
   */
  private void showWithAnimation() {

    // already visible do nothing
    if (isVisible()) {
      return;
    }

    // to ensure the skin is instantiated
    if (getSkin() == null) {
      applyCss();
      layout();
    }

    AnimationHelper.animateShow(getSkin().getNode(), mAnimateDuration);
  }

  /**
   * Keeps the skin in mSkin. update and the screen-location binding read it, and until it is set,
   * update is a no-op.
   */
  @Override protected Skin<?> createDefaultSkin() {
    mSkin = new CalloutSkin(this);
    return mSkin;
  }

  /**
   * The MapView is the CSS parent, so style rules scoped to the map view reach the callout.
   */
  @Override public Styleable getStyleableParent() {
    return mMapView;
  }

  /**
   * Forces an update of the Callout's position.
   */
  public void update() {
    // Before the skin exists there is nothing to position. showCalloutAt calls update again on
    // each show.
    if (mSkin == null) {
      return;
    }

    mSkin.update();
  }

  /**
   * Validates that a geometry is valid for use with callout
   *
   * @param geometry The geometry to validate
   */
  private void validateGeometry(Geometry geometry) {
    // A location must be non-null and carry a spatial reference. Each case throws
    // IllegalArgumentException with its own message.
    if (geometry == null) {
      throw new IllegalArgumentException("Geometry must not be null.");
    } else if (geometry.getSpatialReference() == null) {
      throw new IllegalArgumentException("Geometry must have a spatial reference.");
    }
  }

  /**
   * Enum options for the location of the leader in position to the Callout's layout.
   *
   * @see Callout#leaderPositionProperty()
   * @see Callout#getLeaderPosition()
   * @see Callout#setLeaderPosition(LeaderPosition) 
   */
  public static enum LeaderPosition {
    TOP, RIGHT, BOTTOM, LEFT, ANY
  }

  /**
   * Default values for the Callout.
   */
  private static final class DefaultValues {
    /**
     * Red, green, blue and opacity, each 0 to 1. The background is white at 90% opacity, and the
     * border is fully transparent white.
     */
    private static final Color BACKGROUND_COLOR = new Color(1, 1, 1, 0.9);
    private static final Color BORDER_COLOR = new Color(1, 1, 1, 0);
    private static final Color TITLE_COLOR = new Color(0, 0, 0, 1);
    private static final Color DETAIL_COLOR = new Color(0, 0, 0, 1);
    private static final int BORDER_WIDTH = 0;
    private static final int MARGIN_SIZE = 5;
    private static final int CORNER_RADIUS = 10;
    private static final int LEADER_LENGTH = 15;
    private static final int LEADER_WIDTH = 30;
    private static final LeaderPosition LEADER_POSITION = LeaderPosition.LEFT;
  }

  /**
   * Static StyleableProperties. Styleable properties must be declared statically.
   */
  private static final class StyleableProperties {

    /**
     * The factory has no parent metadata, so getClassCssMetaData lists only the properties created
     * here.
     */
    private static final StyleablePropertyFactory<Callout> FACTORY = new StyleablePropertyFactory<>(null);

    private static final CssMetaData<Callout, Paint> BACKGROUND_COLOR = FACTORY.createPaintCssMetaData(
        "background-color", callout -> callout.mBackgroundColor);

    private static final CssMetaData<Callout, Color> BORDER_COLOR = FACTORY.createColorCssMetaData(
        "border-color", callout -> callout.mBorderColor);

    private static final CssMetaData<Callout, Number> BORDER_WIDTH = FACTORY.createSizeCssMetaData(
        "border-width", callout -> callout.mBorderWidth);

    private static final CssMetaData<Callout, Number> CORNER_RADIUS = FACTORY.createSizeCssMetaData(
        "corner-radius", callout -> callout.mCornerRadius);

    private static final CssMetaData<Callout, Paint> DETAIL_COLOR = FACTORY.createPaintCssMetaData(
        "detail-color", callout -> callout.mDetailColor);
    
    private static final CssMetaData<Callout, String> IMAGE_URI = FACTORY.createStringCssMetaData(
        "image-uri", callout -> callout.mImageUri);

    private static final CssMetaData<Callout, Number> LEADER_LENGTH = FACTORY.createSizeCssMetaData(
        "leader-length", callout -> callout.mLeaderLength);

    private static final CssMetaData<Callout, LeaderPosition> LEADER_POSITION = 
        FACTORY.createEnumCssMetaData(
        LeaderPosition.class, "leader-position", callout -> callout.mLeaderPosition);

    private static final CssMetaData<Callout, Number> LEADER_WIDTH = FACTORY.createSizeCssMetaData(
        "leader-width", callout -> callout.mLeaderWidth);

    private static final CssMetaData<Callout, Number> MARGIN = FACTORY.createSizeCssMetaData("margin",
        callout -> callout.mMargin);

    private static final CssMetaData<Callout, Paint> TITLE_COLOR = FACTORY.createPaintCssMetaData(
        "title-color", callout -> callout.mTitleColor);

    private static List<CssMetaData<? extends Styleable, ?>> cssMetaData = null;

    /**
     * Built once and then cached. Later calls return the same fixed-size list from Arrays.asList.
     */
    private static List<CssMetaData<? extends Styleable, ?>> buildCssMetaDataList() {
      if (cssMetaData != null) {
        return cssMetaData;
      }

      cssMetaData = Arrays.asList(
          BACKGROUND_COLOR,
          BORDER_COLOR,
          BORDER_WIDTH,
          CORNER_RADIUS,
          DETAIL_COLOR,
          IMAGE_URI,
          LEADER_LENGTH,
          LEADER_POSITION,
          LEADER_WIDTH,
          MARGIN,
          TITLE_COLOR
      );
      return cssMetaData;
    }
  }
}
