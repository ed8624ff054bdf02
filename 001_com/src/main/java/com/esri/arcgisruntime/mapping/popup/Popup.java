package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePopup;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Defines the content of a popup.
 */
public final class Popup {

  private final CorePopup mCorePopup;
  private final GeoElement mGeoElement;
  private PopupDefinition mPopupDefinition;

  /**
   * Null in gives null out, so core results can be passed through without a check.
   */
  public static Popup createFromInternal(CorePopup internal) {
    return internal == null ? null : new Popup(internal);
  }

  /**
   * Constructs a {@link Popup} from an internal core popup.
   */
  private Popup(CorePopup internal) {
    mCorePopup = internal;
    // This path stores a wrapper converted from the core popup's element. The public constructors
    // keep the caller's own instance instead.
    mGeoElement = (GeoElement) ElementConverter.toJavaObject(mCorePopup.getGeoElement());
  }

  /**
   * Constructs a new {@link Popup} with a definition formed by the provided geo element.
   *
   * @param geoElement for the new popup, must not be null
   */
  public Popup(GeoElement geoElement) {
    // Rejected here so a null element fails with the argument name rather than during conversion.
    Preconditions.checkNotNull((Object) geoElement, "geoElement");
    mGeoElement = geoElement;
    mCorePopup = createCorePopup(geoElement);
  }

  /**
   * Constructs a new {@link Popup} with the provided geo element and definition.
   *
   * @param geoElement      for the new popup, must not be null
   * @param popupDefinition for the new popup or null if a default definition should be formed from geoElement
   */
  public Popup(GeoElement geoElement, PopupDefinition popupDefinition) {
    Preconditions.checkNotNull((Object) geoElement, "geoElement");
    mGeoElement = geoElement;
    // A null definition reaches the core as null, which forms a default definition from the
    // element.
    mCorePopup = createCorePopupWithDefinition(geoElement, popupDefinition);
  }

  private static CorePopup createCorePopup(GeoElement geoElement) {
    Preconditions.checkNotNull((Object) geoElement, "geoElement");
    return CorePopup.fromGeoElement(ElementConverter.toCoreElement(geoElement));
  }

  /**
   * Constructs a core popup given geoElement and definition
   *
   * @param geoElement      geo element, must not be null
   * @param popupDefinition for the new geoElement or null if a default definition should be formed from geoElement
   * @see CorePopup
   */
  private static CorePopup createCorePopupWithDefinition(GeoElement geoElement, PopupDefinition popupDefinition) {
    Preconditions.checkNotNull((Object) geoElement, "geoElement");
    return new CorePopup(ElementConverter.toCoreElement(geoElement),
        popupDefinition != null ? popupDefinition.getInternal() : null);
  }

  /**
   * Returns the definition of the Popup.
   */
  public PopupDefinition getPopupDefinition() {
    // Cached after the first call, so later calls return the same wrapper. A null core result
    // leaves the cache empty, and the core is asked again next time.
    if (mPopupDefinition == null) {
      mPopupDefinition = PopupDefinition.createFromInternal(mCorePopup.getPopupDefinition());
    }
    return mPopupDefinition;
  }

  /**
   * Returns the {@link GeoElement} that the Popup was created from or supplied with.
   */
  public GeoElement getGeoElement() {
    return mGeoElement;
  }

  /**
   * Returns the title of the Popup.
   */
  public String getTitle() {
    return mCorePopup.getTitle();
  }

  /**
   * Returns the description of the Popup, computed from the description of its definition.
   */
  public String getDescription() {
    // Substitutes this popup's values into the definition's raw description. It needs a
    // definition: if getPopupDefinition returns null, this throws NullPointerException.
    return mCorePopup.substitute(getPopupDefinition().getDescription());
  }

  /**
   * Returns the symbol of the Popup.
   */
  public Symbol getSymbol() {
    return EnumConverter.toSymbol(mCorePopup.getSymbol());
  }

  /**
   * Returns the formatted value of the specified field.
   *
   * @param popupField for which the field value is to be obtained
   */
  public String getFormattedValue(PopupField popupField) {
    // A null field is handed to the core as null, not rejected.
    return mCorePopup.getFormattedValue(popupField != null ? popupField.getInternal() : null);
  }
}
