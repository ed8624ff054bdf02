package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.util.AnimationHelper;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.mapping.view.CalloutContentBox;
import com.esri.arcgisruntime.internal.mapping.view.CalloutSkin;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.Arrays;
import java.util.List;

import javafx.beans.binding.ObjectBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.beans.value.ObservableValue;
import javafx.css.CssMetaData;
import javafx.css.SimpleStyleableBooleanProperty;
import javafx.css.SimpleStyleableIntegerProperty;
import javafx.css.SimpleStyleableObjectProperty;
import javafx.css.Styleable;
import javafx.css.StyleablePropertyFactory;
import javafx.css.StyleableStringProperty;
import javafx.geometry.BoundingBox;
import javafx.geometry.Bounds;
import javafx.geometry.Insets;
import javafx.geometry.Point2D;
import javafx.scene.control.Control;
import javafx.scene.control.Skin;
import javafx.scene.image.Image;
import javafx.scene.layout.Region;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.util.Duration;

/**
 * A Control that displays information in a popup-like view anchored to a location on the screen beyond which a leader
 * (or tail) starts. A callout pans and zooms with the map or scene as the location it is anchored to moves on screen.
 *
 * <p>As the {@code Callout} is a JavaFX {@code Control} its appearance can be changed using CSS.
 *
 * <p><b>NOTE:</b> Only the map or scene content surrounding the {@code Callout} can be interacted with directly.
 */
public final class Callout extends Control {
  private final ObjectProperty<Region> mCustomView;
  private final StringProperty mTitleProperty;
  private final StringProperty mDetailProperty;
  private final GeoView mGeoView;

  private CalloutSkin mSkin;

  private ObjectProperty<Image> mImageProperty = new SimpleObjectProperty<>();
  /**
   * Defaults to zero, so dismiss() before any showCalloutAt fades out with no animation.
   */
  private javafx.util.Duration mAnimateDuration = javafx.util.Duration.ZERO;
  private ReadOnlyObjectWrapper<Point> mLocationOnMap = new ReadOnlyObjectWrapper<>();
  private ObjectBinding<Point2D> mLocationOnScreen;
  private double mScreenOffsetX;
  private double mScreenOffsetY;

  /**
   * A list of constants specifying the position of the leader tail on the Callout.
   */
  public enum LeaderPosition {
    TOP,
    RIGHT,
    BOTTOM,
    LEFT,
    ANY
  }

  private final SimpleStyleableBooleanProperty mAutoAdjustWidth = new SimpleStyleableBooleanProperty(
      CalloutStyles.AUTO_ADJUST_WIDTH, CalloutDefaults.AUTO_ADJUST_WIDTH);

  private final SimpleStyleableObjectProperty<Paint> mBackgroundColor = new SimpleStyleableObjectProperty<>(
      CalloutStyles.BACKGROUND_COLOR, CalloutDefaults.BACKGROUND_COLOR);
  private final SimpleStyleableObjectProperty<Color> mBorderColor = new SimpleStyleableObjectProperty<>(
      CalloutStyles.BORDER_COLOR, CalloutDefaults.BORDER_COLOR);
  private final SimpleStyleableObjectProperty<Paint> mTitleColor = new SimpleStyleableObjectProperty<>(
      CalloutStyles.TITLE_COLOR, CalloutDefaults.TITLE_COLOR);
  private final SimpleStyleableObjectProperty<Paint> mDetailColor = new SimpleStyleableObjectProperty<>(
      CalloutStyles.DETAIL_COLOR, CalloutDefaults.DETAIL_COLOR);
  private final SimpleStyleableIntegerProperty mBorderWidth = new SimpleStyleableIntegerProperty(
      CalloutStyles.BORDER_WIDTH, CalloutDefaults.BORDER_WIDTH);
  private final SimpleStyleableIntegerProperty mMargin = new SimpleStyleableIntegerProperty(CalloutStyles.MARGIN,
      CalloutDefaults.MARGIN_SIZE);
  private final SimpleStyleableIntegerProperty mCornerRadius = new SimpleStyleableIntegerProperty(
      CalloutStyles.CORNER_RADIUS, CalloutDefaults.CORNER_RADIUS);
  private final SimpleStyleableIntegerProperty mLeaderLength = new SimpleStyleableIntegerProperty(
      CalloutStyles.LEADER_LENGTH, CalloutDefaults.LEADER_LENGTH);
  private final SimpleStyleableIntegerProperty mLeaderWidth = new SimpleStyleableIntegerProperty(
      CalloutStyles.LEADER_WIDTH, CalloutDefaults.LEADER_WIDTH);
  private final SimpleStyleableObjectProperty<LeaderPosition> mLeaderPosition = new SimpleStyleableObjectProperty<>(
      CalloutStyles.LEADER_POSITION, CalloutDefaults.LEADER_POSITION);

  /**
   * Repositions the callout whenever the viewpoint changes. It is registered only while the
   * callout has been shown; see the visibility listener.
   */
  private ViewpointChangedListener mViewpointChangedListener = event -> update();

  private final StyleableStringProperty mImageUri = new StyleableStringProperty() {
    @Override
    protected void invalidated() {
      // Setting image-uri from CSS replaces the image. A null URI clears it.
      String uri = get();
      setImage(uri == null ? null : new Image(uri));
    }

    @Override
    public CssMetaData<? extends Styleable, String> getCssMetaData() {
      return CalloutStyles.IMAGE_URI;
    }

    @Override
    public Object getBean() {
      return Callout.this;
    }

    @Override
    public String getName() {
      return "imageUri";
    }
  };

  /**
   * Tracks whether mViewpointChangedListener is currently registered, so it is never added twice.
   */
  private boolean mIsViewpointListenerAdded = false;
  private boolean mDismissed;

  /**
   * Initialize a Callout for the {@link GeoView}.
   *
   * @param geoView the {@link GeoView}
   */
  Callout(GeoView geoView) {
    getStyleClass().add("callout");

    mTitleProperty = new SimpleStringProperty("Title");
    mDetailProperty = new SimpleStringProperty("Detail");
    // setCustomView(null), called later in the constructor, replaces this empty value with the
    // default content box.
    mCustomView = new SimpleObjectProperty<>();
    mGeoView = geoView;

    // hide until showCalloutAt is called
    setVisible(false);

    // update the layout after Map/SceneView layout changes
    mGeoView.widthProperty().addListener(observable -> update());
    mGeoView.heightProperty().addListener(observable -> update());
    // Changing the view insets changes the bounds returned by getGeoViewBoundsWithInsets, so the
    // skin is refreshed.
    mGeoView.viewInsetsProperty().addListener(observable -> update());

    // compute the screen location from the location in map units
    mLocationOnScreen = new ObjectBinding<Point2D>() {
      {
        // Only these two properties mark the binding invalid. All other inputs are read when the
        // value is computed.
        super.bind(mLocationOnMap, mLeaderPosition);
      }

      // Returns null when no location has been set. For a SceneView it also returns null when the
      // location is not VISIBLE on screen. Any GeoView that is not a MapView is cast to SceneView.
      protected Point2D computeLocationOnScreen() {
        if (mLocationOnMap.get() == null) {
          return null;
        }

        Point2D locationOnScreen = null;

        //Take account of supplied screen offset
        double screenOffsetX = mScreenOffsetX;
        double screenOffsetY = mScreenOffsetY;
        if (mGeoView instanceof MapView) {
          // The screen offset is added after projection. An offset of (10, -5) moves the anchor 10
          // pixels right and 5 pixels up from the projected point.
          // locationToScreen gives null when the view cannot compute the point; then there is no location
          Point2D mapViewScreenPoint = ((MapView) mGeoView).locationToScreen(mLocationOnMap.get());
          locationOnScreen = mapViewScreenPoint != null ? mapViewScreenPoint.add(screenOffsetX, screenOffsetY) : null;
        } else {
          LocationToScreenResult temp = ((SceneView) mGeoView).locationToScreen(mLocationOnMap.get());

          //only use the result if the result is actually visible
          if (temp.getVisibility() == LocationToScreenResult.SceneLocationVisibility.VISIBLE) {
            locationOnScreen = temp.getScreenPoint().add(screenOffsetX, screenOffsetY);
          }
        }
        return locationOnScreen;
      }

      @Override
      protected Point2D computeValue() {
        return computeLocationOnScreen();
      }
    };

    // add a viewpoint change listener to manage the Callout's location
    visibleProperty().addListener((observable, oldValue, newValue) -> {
      // The viewpoint listener is added once, on the first change to visible. It is removed only
      // when a visibility change follows dismiss(), which then clears the flags so a later show
      // adds it again.
      if (newValue && !mIsViewpointListenerAdded) {
        mGeoView.addViewpointChangedListener(mViewpointChangedListener);
        mIsViewpointListenerAdded = true;
      } else if (mDismissed) {
        mGeoView.removeViewpointChangedListener(mViewpointChangedListener);
        mIsViewpointListenerAdded = false;
        mDismissed = false;
      }
    });

    // setup custom view
    setCustomView(null);

    // define some size constraints
    setMinWidth(CalloutDefaults.MIN_WIDTH);
    setMaxWidth(CalloutDefaults.MAX_WIDTH);
    setPrefWidth(CalloutDefaults.MAX_WIDTH);
  }

  /**
   * Returns the Control's CSS styleable properties.
   *
   * @return javafx.css.CssMetaData representng the Callout properties
   */
  @Override
  public List<CssMetaData<? extends Styleable, ?>> getControlCssMetaData() {
    return CalloutStyles.getCssMetaDataList();
  }

  /**
   * Property which determines whether the Callout width is fixed to the {@link Callout#setCustomView(Region) custom
   * view} width.
   */
  public BooleanProperty autoAdjustWidthProperty() {
    return this.mAutoAdjustWidth;
  }

  /**
   * Get whether the Callout width is fixed to the {@link Callout#setCustomView(Region) custom view} width.
   *
   * @return {@code true} if the Callout width is fixed, {@code false} otherwise
   */
  public boolean getAutoAdjustWidth() {
    return this.autoAdjustWidthProperty().get();
  }

  /**
   * Set whether the Callout width is fixed to the {@link Callout#setCustomView(Region) custom view} width.
   *
   * @param autoAdjustWidth set {@code true} to fix the Callout width to the custom view, {@code false} otherwise
   */
  public void setAutoAdjustWidth(boolean autoAdjustWidth) {
    this.autoAdjustWidthProperty().set(autoAdjustWidth);
  }

  /**
   * Property to get Callout title
   */
  public StringProperty titleProperty() {
    return mTitleProperty;
  }

  /**
   * Get Callout Title
   *
   * @return {@code String}
   */
  public String getTitle() {
    return mTitleProperty.get();
  }

  /**
   * Set Callout Title
   *
   * @param title {@code String} value
   */
  public void setTitle(String title) {
    mTitleProperty.set(title);
  }

  /**
   * Property to get Callout detail
   */
  public StringProperty detailProperty() {
    return mDetailProperty;
  }

  /**
   * Get Callout detail
   *
   * @return {@code String}
   */
  public String getDetail() {
    return mDetailProperty.get();
  }

  /**
   * Set Callout detail
   *
   * @param detail {@code String} value
   */
  public void setDetail(String detail) {
    mDetailProperty.set(detail);
  }

  /**
   * Property to get Callout image
   */
  public ObjectProperty<Image> imageProperty() {
    return mImageProperty;
  }

  /**
   * Get Callout image
   *
   * @return {@code javafx.scene.image.Image}
   */
  public Image getImage() {
    return mImageProperty.get();
  }

  /**
   * Set Callout image
   *
   * @param image {@code javafx.scene.image.Image} value
   */
  public void setImage(Image image) {
    mImageProperty.set(image);
  }

  /**
   * Property to get the background color paint
   */
  public ObjectProperty<Paint> backgroundColorProperty() {
    return mBackgroundColor;
  }

  /**
   * Get the Callout's background color paint
   *
   * @return background {@link Paint}
   */
  public Paint getBackgroundColor() {
    return mBackgroundColor.get();
  }

  /**
   * Set the Callout's background paint
   *
   * @throws IllegalArgumentException if {@code backgroundColor} is null
   */
  public void setBackgroundColor(Paint backgroundColor) {
    // A null background is rejected here, while setTitleColor and setDetailColor accept null.
    Preconditions.checkNotNull(backgroundColor, "backgroundColor");
    mBackgroundColor.set(backgroundColor);
  }

  /**
   * Property to get the border color paint
   */
  public ObjectProperty<Color> borderColorProperty() {
    return mBorderColor;
  }

  /**
   * Get the border color of the Callout
   *
   * @return border color {@link Color}
   */
  public Color getBorderColor() {
    return mBorderColor.get();
  }

  /**
   * Set the border color of the Callout
   *
   * @param borderColor border {@link Color} to set
   * @throws IllegalArgumentException if {@code borderColor} is null
   */
  public void setBorderColor(Color borderColor) {
    // A null border color is rejected.
    Preconditions.checkNotNull(borderColor, "borderColor");
    mBorderColor.set(borderColor);
  }

  /**
   * Property to get the title color paint
   */
  public ObjectProperty<Paint> titleColorProperty() {
    return mTitleColor;
  }

  /**
   * Get Callout title color
   *
   * @return title {@link Paint}
   */
  public Paint getTitleColor() {
    return mTitleColor.get();
  }

  /**
   * Set Callout title color
   *
   * @param titleColor title {@link Paint} to set
   */
  public void setTitleColor(Paint titleColor) {
    mTitleColor.set(titleColor);
  }

  /**
   * Property to get the detail color paint
   */
  public ObjectProperty<Paint> detailColorProperty() {
    return mDetailColor;
  }

  /**
   * Get Callout detail color
   *
   * @return detail {@link Paint}
   */
  public Paint getDetailColor() {
    return mDetailColor.get();
  }

  /**
   * Set Callout detail color
   *
   * @param detailColor detail {@link Paint} to set
   */
  public void setDetailColor(Paint detailColor) {
    mDetailColor.set(detailColor);
  }

  /**
   * Property to get the border width
   */
  public IntegerProperty borderWidthProperty() {
    return mBorderWidth;
  }

  /**
   * Get Callout border width
   *
   * @return border width in pixels
   */
  public int getBorderWidth() {
    return mBorderWidth.get();
  }

  /**
   * Set border width of content area that surrounds the custom view
   *
   * @param borderWidth border width in pixels
   */
  public void setBorderWidth(int borderWidth) {
    mBorderWidth.set(borderWidth);
  }

  /**
   * Property to get the margin
   */
  public IntegerProperty marginProperty() {
    return mMargin;
  }

  /**
   * Get margin size of content area that surrounds the custom view
   *
   * @return margin
   */
  public int getMargin() {
    return mMargin.get();
  }

  /**
   * Set Callout margin size
   *
   * @param margin in pixels
   */
  public void setMargin(int margin) {
    mMargin.set(margin);
  }

  /**
   * Property to get the corner radius
   */
  public IntegerProperty cornerRadiusProperty() {
    return mCornerRadius;
  }

  /**
   * Get radius of rounded corners
   *
   * @return corner radius
   */
  public int getCornerRadius() {
    return mCornerRadius.get();
  }

  /**
   * Set radius of rounded corners
   *
   * @param cornerRadius in pixels
   */
  public void setCornerRadius(int cornerRadius) {
    mCornerRadius.set(cornerRadius);
  }

  /**
   * Property to get the leader length
   */
  public IntegerProperty leaderLengthProperty() {
    return mLeaderLength;
  }

  /**
   * Get Callout leader, or tail length
   *
   * @return leader length
   */
  public int getLeaderLength() {
    return mLeaderLength.get();
  }

  /**
   * Set pixel length of Callout leader, or tail
   *
   * @param leaderLength length in pixels
   */
  public void setLeaderLength(int leaderLength) {
    mLeaderLength.set(leaderLength);
  }

  /**
   * Property to get the leader width
   */
  public IntegerProperty leaderWidthProperty() {
    return mLeaderWidth;
  }

  /**
   * Get Callout leader, or tail width
   *
   * @return leader width in pixels
   */
  public int getLeaderWidth() {
    return mLeaderWidth.get();
  }

  /**
   * Set Callout leader, or tail width
   *
   * @param leaderWidth width in pixels
   */
  public void setLeaderWidth(int leaderWidth) {
    mLeaderWidth.set(leaderWidth);
  }

  /**
   * Property to get the leader position
   */
  public ObservableValue<LeaderPosition> leaderPositionProperty() {
    // Returned as an ObservableValue, so callers change the position through setLeaderPosition or
    // the leader-position CSS property.
    return mLeaderPosition;
  }

  /**
   * Get Callout leader, or tail position. If {@link LeaderPosition#ANY} then the best position is chosen automatically.
   */
  public LeaderPosition getLeaderPosition() {
    return mLeaderPosition.get();
  }

  /**
   * Set Callout leader, or tail position. If {@link LeaderPosition#ANY} then the best position is chosen
   * automatically.
   *
   * @param leaderPosition {@link LeaderPosition} to set
   */
  public void setLeaderPosition(LeaderPosition leaderPosition) {
    mLeaderPosition.set(leaderPosition);
  }

  /**
   * Property to get Callout custom view
   */
  public ObjectProperty<Region> customViewProperty() {
    return mCustomView;
  }

  /**
   * Get the custom content view of the Callout
   *
   * @return custom {@link Region} of Callout, or the default content area if no custom view has been set.
   */
  public Region getCustomView() {
    return mCustomView.get();
  }

  /**
   * Set custom {@link Region} in the Callout content area to override the default behaviour. Set to {@code null} to
   * remove the custom view.
   * <p> When custom content is removed the Callout's content area displays any text (like {@link #setTitle(String)} and
   * {@link #setDetail(String)}) or images (like {@link #setImage(Image)}) set on the Callout. If a
   * {@link #setCustomView custom view} is added, this will replace the default area and any existing text or images
   * displayed in the layout.
   *
   * @param customView {@link Region} to set as Callout content area.
   */
  public void setCustomView(Region customView) {
    // A null argument installs a fresh default content box, so this method never leaves the custom
    // view null. Title, detail and image are shown only through that default box.
    if (customView == null) {
      // add a default content pane for the Callout
      CalloutContentBox contentBox = new CalloutContentBox(this);
      mCustomView.set(contentBox);
    } else {
      // add custom view if present
      mCustomView.set(customView);
    }
  }

  /**
   * Read only property to get the Callout's location
   */
  public ReadOnlyObjectProperty<Point> locationProperty() {
    return mLocationOnMap.getReadOnlyProperty();
  }

  /**
   * Get the Callout's {@link MapView}. {@code null} if the Callout's {@link GeoView} is a {@link
   * com.esri.arcgisruntime.mapping.view.SceneView SceneView}.
   *
   * @return the {@link MapView} Callout's parent
   */
  public MapView getMapView() {
    // Null whenever the GeoView is not a MapView.
    return (mGeoView instanceof MapView) ? (MapView) mGeoView : null;
  }

  /**
   * Get the Callout's parent {@link GeoView}
   *
   * @return the GeoView Callout's parent
   */
  public GeoView getGeoView() {
    return mGeoView;
  }

  /**
   * Get the Callout's location in map units.
   *
   * @return {@code com.esri.arcgisruntime.geometry.Point}
   */
  public Point getLocation() {
    return mLocationOnMap.get();
  }

  /**
   * Get the Callout's location in screen units.
   *
   * @return {@code javafx.geometry.Point2D}
   */
  public Point2D getLocationOnScreen() {
    // The binding depends only on the map location and leader position. Screen offsets and
    // viewpoint changes do not invalidate it, so it is invalidated here to force a fresh
    // projection on every call.
    mLocationOnScreen.invalidate();
    return mLocationOnScreen.get();
  }

  /**
   * Get styleable properties
   */
  public static List<CssMetaData<? extends Styleable, ?>> getClassCssMetaData() {
    return CalloutStyles.FACTORY.getCssMetaData();
  }

  /**
   * Show the Callout at a specified location with no animation.
   *
   * @param location location for the Callout leader in the {@link Callout#getGeoView()} coordinate system
   */
  public void showCalloutAt(Point location) {
    showCalloutAt(location, new Point2D(0, 0), Duration.ZERO);
  }

  /**
   * Show the Callout at a specified location in the {@link Callout#getGeoView()} coordinate system using optional
   * animation.
   *
   * @param location      location for the Callout leader in the {@link Callout#getGeoView()} coordinate system
   * @param animateDuration animation duration for Callout animation
   */
  public void showCalloutAt(Point location, Duration animateDuration) {
    showCalloutAt(location, new Point2D(0, 0), animateDuration);
  }

  /**
   * Show the Callout anchored at the location computed for the {@link GeoElement} and the interaction location.
   *
   * @param geoElement       {@link GeoElement} to associate with the Callout
   * @param interactionLocation location for the interaction that anchors the Callout leader in the {@link Callout#getGeoView()} coordinate system
   * @throws IllegalArgumentException if the geoElement's geometry has no spatial reference
   */
  public void showCalloutAt(GeoElement geoElement, Point interactionLocation) {
    showCalloutAt(geoElement, interactionLocation, Duration.ZERO);
  }

  /**
   * Show the Callout anchored at the location computed for the {@link GeoElement} and the interaction location using
   * optional animation.
   *
   * @param geoElement       {@link GeoElement} to associate with the Callout
   * @param interactionLocation location for the interaction that anchors the Callout leader in the {@link Callout#getGeoView()} coordinate system
   * @param animateDuration  animation duration for Callout animation
   * @throws IllegalArgumentException if the geoElement's geometry has no spatial reference
   */
  public void showCalloutAt(GeoElement geoElement, Point interactionLocation, Duration animateDuration) {
    Preconditions.checkNotNull(geoElement, "geoElement");
    Geometry geometry = geoElement.getGeometry();
    validateGeometry(geometry);

    Point location;
    // For a SceneView there is no MapView to pass, so the GeoElement computes the callout location
    // with null in its place.
    if (mGeoView instanceof MapView) {
      location = geoElement.computeCalloutLocation(interactionLocation, (MapView) mGeoView);
    } else {
      location = geoElement.computeCalloutLocation(interactionLocation, null);
    }

    // Always uses a zero screen offset; the location computed for the GeoElement is used as is.
    showCalloutAt(location, new Point2D(0, 0), animateDuration);
  }

  /**
   * Show the Callout anchored at the specified map location with optional preferred screen offset and animation.
   *
   * <p><b>NOTE:</b> only the map or scene surrounding the Callout can be interacted with directly.
   *
   * @param locationOnMap location for the Callout leader in the {@link Callout#getGeoView()} coordinate system
   * @param screenOffset     preferred offset for the Callout leader relative to the specified {@code locationOnMap}
   * @param animateDuration  Duration for Callout animation
   */
  public void showCalloutAt(Point locationOnMap, Point2D screenOffset, Duration animateDuration) {
    // All three arguments must be non-null. Use Point2D(0, 0) and Duration.ZERO for no offset and
    // no animation.
    Preconditions.checkNotNull(locationOnMap, "location");
    Preconditions.checkNotNull(screenOffset, "screenOffset");
    Preconditions.checkNotNull(animateDuration, "animateDuration");
    validateGeometry(locationOnMap);

    // The location and offsets must be stored before update(), because the skin refresh reads them
    // through the screen-location binding.
    mLocationOnMap.set(locationOnMap);
    mScreenOffsetX = screenOffset.getX();
    mScreenOffsetY = screenOffset.getY();
    update();
    // The duration is stored before animateIn() and kept afterwards, so the next dismiss() fades
    // out over the same duration.
    mAnimateDuration = animateDuration;
    animateIn();
  }

  /**
   * Dismiss the Callout with optional animation for the duration provided when the Callout is displayed.
   * No animation is applied if this method is called before
   * {@link Callout#showCalloutAt(Point, javafx.util.Duration)} or
   * {@link Callout#showCalloutAt(Point, Point2D, Duration)}.
   */
  public void dismiss() {
    // Read by the visibility listener, which removes the viewpoint listener on the next visibility
    // change.
    mDismissed = true;
    // Without a skin, getSkin().getNode() would throw. Applying CSS and running layout makes
    // JavaFX create the default skin first.
    if (getSkin() == null) {
      applyCss();
      layout();
    }
    AnimationHelper.fadeOut(getSkin().getNode(), mAnimateDuration);
  }

  /**
   * Animate Callout in
   */
  private void animateIn() {
    // Without a skin, getSkin().getNode() would throw. Applying CSS and running layout makes
    // JavaFX create the default skin first.
    if (getSkin() == null) {
      applyCss();
      layout();
    }

    AnimationHelper.fadeIn(getSkin().getNode(), mAnimateDuration);
  }

  /**
   * The skin is kept in mSkin so update() can refresh it. update() does nothing until this has
   * run.
   */
  protected Skin<?> createDefaultSkin() {
    mSkin = new CalloutSkin(this);
    return mSkin;
  }

  @Override
  public Styleable getStyleableParent() {
    // CSS lookups go up to the GeoView, so callout styles can be set in the view's stylesheets.
    return mGeoView;
  }

  /**
   * Update Callout location and size on the Map or Scene
   */
  public void update() {
    // Listeners registered in the constructor can fire before createDefaultSkin has run. Until
    // then there is nothing to refresh.
    if (mSkin == null) {
      return;
    }

    mSkin.refresh();
  }

  /**
   * Returns the screen bounds available for the Callout
   *
   * @return bounds which the Callout must fit
   */
  public Bounds getGeoViewBoundsWithInsets() {
    // The result is the layout bounds reduced first by the control's own insets and then by the
    // view insets. Example: width 800 with left/right insets 10/10 and a view inset left of 100
    // gives minX 110, maxX 790, width 680.
    Bounds parentBounds = mGeoView.getLayoutBounds();

    // initialize the bounds that we're going to return
    double minX = parentBounds.getMinX();
    double maxX = parentBounds.getMaxX();
    double minY = parentBounds.getMinY();
    double maxY = parentBounds.getMaxY();

    // get the insets that have been applied the JavaFX control
    Insets controlInsets = mGeoView.getInsets();
    if (!controlInsets.equals(Insets.EMPTY)) {
      // inset the map bounds by the amount of insets applied
      minX += controlInsets.getLeft();
      maxX -= controlInsets.getRight();
      minY += controlInsets.getTop();
      maxY -= controlInsets.getBottom();
    }

    // get the inset by which the callout needs to avoid
    Insets viewInsets = mGeoView.viewInsetsProperty().get();
    // View insets are subtracted only when the GeoView reports them as valid.
    if (mGeoView.isViewInsetsValid() && !viewInsets.equals(Insets.EMPTY)) {
      // inset the bounds so they don't intersect with the view inset
      minX += viewInsets.getLeft();
      maxX -= viewInsets.getRight();
      minY += viewInsets.getTop();
      maxY -= viewInsets.getBottom();
    }

    return new BoundingBox(minX, minY, maxX - minX, maxY - minY);
  }

  private void validateGeometry(Geometry geometry) {
    Preconditions.checkNotNull(geometry, "geometry");
    // A non-null geometry without a spatial reference is rejected, both for direct locations and
    // for a GeoElement's geometry.
    if (geometry.getSpatialReference() == null) {
      throw new IllegalArgumentException("Geometry must have a spatial reference.");
    }
  }

  private static final class CalloutDefaults {
    private static final Boolean AUTO_ADJUST_WIDTH = true;
    /**
     * White at 90% opacity.
     */
    private static final Color BACKGROUND_COLOR = new Color(1, 1, 1, 0.9);
    /**
     * Fully transparent, so the border is invisible by default even if a width is set.
     */
    private static final Color BORDER_COLOR = new Color(1, 1, 1, 0);
    private static final Color TITLE_COLOR = new Color(0, 0, 0, 1);
    private static final Color DETAIL_COLOR = new Color(0, 0, 0, 1);
    private static final int BORDER_WIDTH = 0;
    private static final int MARGIN_SIZE = 5;
    private static final int CORNER_RADIUS = 10;
    private static final int LEADER_LENGTH = 15;
    private static final int LEADER_WIDTH = 30;
    /**
     * Applies until CSS or setLeaderPosition changes it. ANY lets the skin choose the side.
     */
    private static final LeaderPosition LEADER_POSITION = LeaderPosition.LEFT;
    private static final int MAX_WIDTH = 300;
    private static final int MIN_WIDTH = 75;
  }

  private static final class CalloutStyles {
    // initialize the StyleablePropertyFactory for this control
    private static final StyleablePropertyFactory<Callout> FACTORY = new StyleablePropertyFactory<>(null);

    // initialize the styleable properties
    private static final CssMetaData<Callout, Boolean> AUTO_ADJUST_WIDTH = FACTORY.createBooleanCssMetaData(
        "auto-adjust-width", callout -> callout.mAutoAdjustWidth);
    private static final CssMetaData<Callout, Paint> BACKGROUND_COLOR = FACTORY.createPaintCssMetaData(
        "background-color", callout -> callout.mBackgroundColor);
    private static final CssMetaData<Callout, Color> BORDER_COLOR = FACTORY.createColorCssMetaData("border-color",
        callout -> callout.mBorderColor);
    private static final CssMetaData<Callout, Number> BORDER_WIDTH = FACTORY.createSizeCssMetaData("border-width",
        callout -> callout.mBorderWidth);
    private static final CssMetaData<Callout, Number> CORNER_RADIUS = FACTORY.createSizeCssMetaData("corner-radius",
        callout -> callout.mCornerRadius);
    private static final CssMetaData<Callout, Paint> DETAIL_COLOR = FACTORY.createPaintCssMetaData("detail-color",
        callout -> callout.mDetailColor);
    private static final CssMetaData<Callout, String> IMAGE_URI = FACTORY.createStringCssMetaData("image-uri",
        callout -> callout.mImageUri);
    private static final CssMetaData<Callout, Number> LEADER_LENGTH = FACTORY.createSizeCssMetaData("leader-length",
        callout -> callout.mLeaderLength);
    private static final CssMetaData<Callout, LeaderPosition> LEADER_POSITION = FACTORY.createEnumCssMetaData(
        LeaderPosition.class, "leader-position", callout -> callout.mLeaderPosition);
    private static final CssMetaData<Callout, Number> LEADER_WIDTH = FACTORY.createSizeCssMetaData("leader-width",
        callout -> callout.mLeaderWidth);
    private static final CssMetaData<Callout, Number> MARGIN = FACTORY.createSizeCssMetaData("margin",
        callout -> callout.mMargin);
    private static final CssMetaData<Callout, Paint> TITLE_COLOR = FACTORY.createPaintCssMetaData("title-color",
        callout -> callout.mTitleColor);

    // stores the CSS styleable properties for the Control
    private static List<CssMetaData<? extends Styleable, ?>> cssMetaData = null;

    /**
     * The Styleable properties of this Control.
     */
    private static List<CssMetaData<? extends Styleable, ?>> getCssMetaDataList() {
      // The list is built on the first call and the same instance is returned afterwards.
      if (cssMetaData != null) {
        return cssMetaData;
      }

      cssMetaData = Arrays.asList(AUTO_ADJUST_WIDTH, BACKGROUND_COLOR, BORDER_COLOR, BORDER_WIDTH, CORNER_RADIUS,
          DETAIL_COLOR, IMAGE_URI, LEADER_LENGTH, LEADER_POSITION, LEADER_WIDTH, MARGIN, TITLE_COLOR);

      return cssMetaData;
    }
  }
}
