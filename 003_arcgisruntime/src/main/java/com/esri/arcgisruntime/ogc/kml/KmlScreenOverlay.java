package com.esri.arcgisruntime.ogc.kml;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.concurrent.WeakRefWrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreKMLScreenOverlay;

/**
 * Represents a Keyhole Markup Language (KML) ScreenOverlay node. ScreenOverlays are 2D overlay elements that are drawn
 * on the MapView.
 */
public final class KmlScreenOverlay extends KmlNode {

  /**
   * Also handed to super. Color, draw order and rotation live only in this core object.
   */
  private final CoreKMLScreenOverlay mCoreKMLScreenOverlay;

  /**
   * The icon and coordinate fields below are cached. Each getter fills its field on first call if
   * it is null. Each setter writes the core first, then the field, so a getter returns the very
   * object last passed in.
   */
  private KmlIcon mKmlIcon;
  private KmlImageCoordinate mScreenCoordinate;
  private KmlImageCoordinate mOverlayCoordinate;
  private KmlImageCoordinate mRotationCoordinate;
  private KmlImageCoordinate mOverlaySize;

  /**
   * Used by WRAPPER_CACHE in createFromInternal. It is the only path to the private constructor
   * apart from the public one.
   */
  private static final WeakRefWrapperCache.CreateWrapperCallback<CoreKMLScreenOverlay, KmlScreenOverlay> WRAPPER_CALLBACK = new WeakRefWrapperCache.CreateWrapperCallback<CoreKMLScreenOverlay, KmlScreenOverlay>() {
    @Override
    public KmlScreenOverlay wrap(CoreKMLScreenOverlay coreKMLScreenOverlay) {
      return new KmlScreenOverlay(coreKMLScreenOverlay);
    }
  };

  private static final WeakRefWrapperCache<CoreKMLScreenOverlay, KmlScreenOverlay> WRAPPER_CACHE = new WeakRefWrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Constructs a KmlScreenOverlay from a KmlIcon.
   *
   * @param icon the icon for the screen overlay
   */
  public KmlScreenOverlay(KmlIcon icon) {
    // A null icon is passed on to the core as null rather than rejected.
    this(new CoreKMLScreenOverlay(icon != null ? icon.getInternal() : null));
    // Caches the caller's icon so getIcon returns that same object. If it is null, getIcon asks
    // the core instead.
    mKmlIcon = icon;
  }

  private KmlScreenOverlay(CoreKMLScreenOverlay coreKMLScreenOverlay) {
    super(coreKMLScreenOverlay);
    mCoreKMLScreenOverlay = coreKMLScreenOverlay;
  }

  /**
   * Gets the color of a KmlScreenOverlay.
   *
   * @return the color of the KmlScreenOverlay in the Android Color format
   */
  public int getColor() {
    // The core color is converted back to an Android packed ARGB int, the same form setColor
    // takes.
    return EnumConverter.fromCoreColor(mCoreKMLScreenOverlay.getColor());
  }

  /**
   *  Sets the color of a KmlScreenOverlay.
   *
   * @param color the color of the KmlScreenOverlay in the Android Color format
   */
  public void setColor(int color) {
    mCoreKMLScreenOverlay.setColor(EnumConverter.toCoreColor(color));
  }

  /**
   * Gets the draw order of a KmlScreenOverlay.
   *
   * @return the draw order for the KmlScreenOverlay
   */
  public int getDrawOrder() {
    return mCoreKMLScreenOverlay.getDrawOrder();
  }

  /**
   * Sets the draw order of a KmlScreenOverlay.
   *
   * @param drawOrder the draw order for the KmlScreenOverlay
   */
  public void setDrawOrder(int drawOrder) {
    mCoreKMLScreenOverlay.setDrawOrder(drawOrder);
  }

  /**
   * Gets the KmlIcon of a KmlScreenOverlay.
   *
   * @return the KmlScreenOverlay's icon
   */
  public KmlIcon getIcon() {
    // A null field also covers the case where null was set. The core is then queried again on
    // every call until it returns a non-null icon.
    if (mKmlIcon == null) {
      mKmlIcon = KmlIcon.createFromInternal(mCoreKMLScreenOverlay.getIcon());
    }
    return mKmlIcon;
  }

  /**
   * Sets the KmlIcon of a KmlScreenOverlay.
   *
   * @param icon the KmlScreenOverlay's icon
   */
  public void setIcon(KmlIcon icon) {
    // The core is updated before the cache. If the core call throws, the cached icon keeps its old
    // value.
    mCoreKMLScreenOverlay.setIcon(icon != null ? icon.getInternal() : null);
    mKmlIcon = icon;
  }

  /**
   * Gets the KmlImageCoordinate for the point which has to be placed at the location specified by the
   * ScreenCoordinate.
   *
   * @return the overlay coordinate
   */
  public KmlImageCoordinate getOverlayCoordinate() {
    // Same lazy pattern as getIcon. A null from the core leaves the field null, so the lookup
    // repeats on the next call.
    if (mOverlayCoordinate == null) {
      mOverlayCoordinate = KmlImageCoordinate.createFromInternal(mCoreKMLScreenOverlay.getOverlayCoordinate());
    }
    return mOverlayCoordinate;
  }

  /**
   * Sets the KmlImageCoordinate for the point which has to be placed on the location specified by the
   * ScreenCoordinate.
   *
   * @param overlayCoordinate the overlay coordinate
   */
  public void setOverlayCoordinate(KmlImageCoordinate overlayCoordinate) {
    // Null clears the core value and the cache alike. The next getter call then reads from the
    // core again.
    mCoreKMLScreenOverlay.setOverlayCoordinate(overlayCoordinate != null ? overlayCoordinate.getInternal() : null);
    mOverlayCoordinate = overlayCoordinate;
  }

  /**
   * Gets the rotation for the KmlScreenOverlay.
   *
   * @return the rotation for the KmlScreenOverlay
   */
  public double getRotation() {
    return mCoreKMLScreenOverlay.getRotation();
  }

  /**
   * Sets the rotation of a KmlScreenOverlay.
   *
   * @param rotation the rotation for the KmlScreenOverlay
   */
  public void setRotation(double rotation) {
    mCoreKMLScreenOverlay.setRotation(rotation);
  }

  /**
   * Gets the ScreenCoordinate for a KmlScreenOverlay.
   *
   * @return the KmlScreenOverlay's screen coordinate
   */
  public KmlImageCoordinate getScreenCoordinate() {
    if (mScreenCoordinate == null) {
      mScreenCoordinate = KmlImageCoordinate.createFromInternal(mCoreKMLScreenOverlay.getScreenCoordinate());
    }
    return mScreenCoordinate;
  }

  /**
   * Sets the ScreenCoordinate for a KmlScreenOverlay.
   *
   * @param screenCoordinate the KmlScreenOverlay's screen coordinate
   */
  public void setScreenCoordinate(KmlImageCoordinate screenCoordinate) {
    mCoreKMLScreenOverlay.setScreenCoordinate(screenCoordinate != null ? screenCoordinate.getInternal() : null);
    mScreenCoordinate = screenCoordinate;
  }

  /**
   * Gets the RotationCoordinate for a KmlScreenOverlay.
   *
   * @return the KmlScreenOverlay's rotation coordinate
   */
  public KmlImageCoordinate getRotationCoordinate() {
    if (mRotationCoordinate == null) {
      mRotationCoordinate = KmlImageCoordinate.createFromInternal(mCoreKMLScreenOverlay.getRotationCoordinate());
    }
    return mRotationCoordinate;
  }

  /**
   * Sets the RotationCoordinate for a KmlScreenOverlay.
   *
   * @param rotationCoordinate the KmlScreenOverlay's rotation coordinate
   */
  public void setRotationCoordinate(KmlImageCoordinate rotationCoordinate) {
    mCoreKMLScreenOverlay.setRotationCoordinate(rotationCoordinate != null ? rotationCoordinate.getInternal() : null);
    mRotationCoordinate = rotationCoordinate;
  }

  /**
   * Gets the size of a KmlScreenOverlay.
   *
   * @return the KmlScreenOverlay's size
   */
  public KmlImageCoordinate getSize() {
    // Backs getSize and setSize. The field name differs from the accessor names.
    if (mOverlaySize == null) {
      mOverlaySize = KmlImageCoordinate.createFromInternal(mCoreKMLScreenOverlay.getSize());
    }
    return mOverlaySize;
  }

  /**
   * Sets the size of a KmlScreenOverlay.
   *
   * @param size the KmlScreenOverlay's size
   */
  public void setSize(KmlImageCoordinate size) {
    // Core first, then the cache, as in the other coordinate setters.
    mCoreKMLScreenOverlay.setSize(size != null ? size.getInternal() : null);
    mOverlaySize = size;
  }

  /**
   * Creates a KmlScreenOverlay from a CoreKMLScreenOverlay object.
   *
   * @param coreKMLScreenOverlay the CoreKMLScreenOverlay object
   * @return KmlScreenOverlay to be returned to the client.
   */
  public static KmlScreenOverlay createFromInternal(CoreKMLScreenOverlay coreKMLScreenOverlay) {
    // Null maps to null. Otherwise the cache returns or builds the wrapper for this core overlay.
    return coreKMLScreenOverlay != null ? WRAPPER_CACHE.get(coreKMLScreenOverlay) : null;
  }
}
