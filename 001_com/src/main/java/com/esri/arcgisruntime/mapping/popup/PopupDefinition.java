package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.NativeVectorList;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CorePopupDefinition;
import com.esri.arcgisruntime.mapping.GeoElement;

import java.util.List;

/**
 * Defines a popup for a {@link PopupSource} or {@link GeoElement}. A PopupDefinition can be formed from a
 * GeoElement or a PopupSource, or be created manually.
 */
public final class PopupDefinition {

  private final CorePopupDefinition mCorePopupDefinition;
  /**
   * These wrappers are created lazily by their getters and stay null until first use.
   */
  private List<PopupField> mPopupFields;
  private List<PopupMedia> mPopupMedia;
  private List<PopupExpression> mPopupExpressions;
  private PopupRelatedFeaturesDefinition mPopupRelatedFeaturesDefinition;

  /**
   * Creates a PopupDefinition.
   */
  public PopupDefinition() {
    // Starts from an empty core definition. All content is added afterwards through the setters
    // and lists.
    this(new CorePopupDefinition());
  }

  /**
   * Creates a PopupDefinition based on GeoElement.
   *
   * @param geoElement for which a PopupDefinition should be formed, must not be null
   */
  public PopupDefinition(GeoElement geoElement) {
    // The null check lives in the static helper because this(...) must be the first statement. The
    // helper is the only place it can run before the core object is built.
    this(createCorePopupDefinitionFromElement(geoElement));
  }

  /**
   * Creates a PopupDefinition based on popupSource.
   *
   * @param popupSource for which a PopupDefinition should be formed, must not be null
   */
  public PopupDefinition(PopupSource popupSource) {
    this(createCorePopupDefinitionFromSource(popupSource));
  }

  /**
   * Returns the internal core popup definition for {@code popupSource}
   *
   * @param popupSource to make a {@link CorePopupDefinition} from
   */
  private static CorePopupDefinition createCorePopupDefinitionFromSource(PopupSource popupSource) {
    // Fails with the argument name before the source is converted.
    Preconditions.checkNotNull((Object) popupSource, "popupSource");
    return CorePopupDefinition.fromPopupSource(ElementConverter.toCoreElement(popupSource));
  }

  /**
   * Returns the internal core popup definition for {@code GeoElement}
   *
   * @param geoElement for which a PopupDefinition should be formed
   */
  private static CorePopupDefinition createCorePopupDefinitionFromElement(GeoElement geoElement) {
    Preconditions.checkNotNull((Object) geoElement, "geoElement");
    return CorePopupDefinition.fromGeoElement(ElementConverter.toCoreElement(geoElement));
  }

  /**
   * Creates a PopupDefinition with a core popup definition
   *
   * @see CorePopupDefinition
   */
  private PopupDefinition(CorePopupDefinition internal) {
    // All state is held by the core object. This wrapper only caches the list and nested-object
    // wrappers built around it.
    mCorePopupDefinition = internal;
  }

  /**
   * Returns the text describing the Popup.
   */
  public String getDescription() {
    // This is the raw text. Popup.getDescription substitutes a specific element's values into it.
    return mCorePopupDefinition.getDescription();
  }

  /**
   * Sets the text describing the Popup.
   */
  public void setDescription(String description) {
    mCorePopupDefinition.setDescription(description);
  }

  /**
   * Returns a common title that will be applied to all popups that share this PopupDefinition.
   */
  public String getTitle() {
    return mCorePopupDefinition.getTitle();
  }

  /**
   * Sets a common title that will be applied to all popups that share this PopupDefinition.
   */
  public void setTitle(String title) {
    mCorePopupDefinition.setTitle(title);
  }

  /**
   * Returns whether attachments will be displayed in a Popup created with this Popup Definition.
   */
  public boolean isShowAttachments() {
    return mCorePopupDefinition.getShowAttachments();
  }

  /**
   * Sets whether attachments will be displayed in a Popup created with this Popup Definition.
   */
  public void setShowAttachments(boolean showAttachments) {
    mCorePopupDefinition.setShowAttachments(showAttachments);
  }

  /**
   * Returns whether related records will be displayed in a Popup created with this Popup Definition
   */
  @Deprecated
  public boolean isShowRelatedRecords() {
    return mCorePopupDefinition.getShowRelatedRecords();
  }

  /**
   * Sets whether related records will be displayed in a Popup created with this Popup Definition.
   */
  @Deprecated
  public void setShowRelatedRecords(boolean showRelatedRecords) {
    mCorePopupDefinition.setShowRelatedRecords(showRelatedRecords);
  }

  /**
   * Returns the list of PopupField objects that define how fields of the GeoElement associated with a Popup object
   * will be displayed.
   */
  public List<PopupField> getFields() {
    if (mPopupFields == null) {
      // Built once and reused, so every caller receives the same list instance.
      mPopupFields = new NativeVectorList<>(mCorePopupDefinition.getFields());
    }
    return mPopupFields;
  }

  /**
   * Returns the list of PopupMedia objects that define the charts and images associated with a Popup object.
   */
  public List<PopupMedia> getMedia() {
    if (mPopupMedia == null) {
      mPopupMedia = new NativeVectorList<>(mCorePopupDefinition.getMedia());
    }
    return mPopupMedia;
  }

  /**
   * Returns the list of PopupExpression objects used to calculate values to be displayed on a Popup.
   */
  public List<PopupExpression> getExpressions() {
    if (mPopupExpressions == null) {
      mPopupExpressions = new NativeVectorList<>(mCorePopupDefinition.getExpressions());
    }
    return mPopupExpressions;
  }

  /**
   * Returns whether a user can edit this Popup.
   */
  public boolean isAllowEdit() {
    return mCorePopupDefinition.getAllowEdit();
  }

  /**
   * Sets whether a user can edit this Popup.
   */
  public void setAllowEdit(boolean allowEdit) {
    mCorePopupDefinition.setAllowEdit(allowEdit);
  }

  /**
   * Returns whether a user can edit the geometry of the GeoElement.
   */
  public boolean isAllowEditGeometry() {
    return mCorePopupDefinition.getAllowEditGeometry();
  }

  /**
   * Sets whether a user can edit the geometry of the GeoElement.
   */
  public void setAllowEditGeometry(boolean allowEditGeometry) {
    mCorePopupDefinition.setAllowEditGeometry(allowEditGeometry);
  }

  /**
   * Returns whether a user can delete this Popup's GeoElement.
   */
  public boolean isAllowDelete() {
    return mCorePopupDefinition.getAllowDelete();
  }

  /**
   * Sets whether a user can delete this Popup's GeoElement.
   */
  public void setAllowDelete(boolean allowDelete) {
    mCorePopupDefinition.setAllowDelete(allowDelete);
  }

  public PopupRelatedFeaturesDefinition getRelatedFeaturesDefinition() {
    if (mPopupRelatedFeaturesDefinition == null) {
      // Cached the same way. A null core result is not cached, so the core is queried again on the
      // next call.
      mPopupRelatedFeaturesDefinition = PopupRelatedFeaturesDefinition
          .createFromInternal(mCorePopupDefinition.getRelatedFeaturesDefinition());
    }
    return mPopupRelatedFeaturesDefinition;
  }

  public void setRelatedFeaturesDefinition(PopupRelatedFeaturesDefinition popupRelatedFeaturesDefinition) {
    // The cache and the core are updated together, so the getter returns exactly the object just
    // set. Null clears both.
    mPopupRelatedFeaturesDefinition = popupRelatedFeaturesDefinition;
    mCorePopupDefinition.setRelatedFeaturesDefinition(
        popupRelatedFeaturesDefinition != null ? popupRelatedFeaturesDefinition.getInternal() : null);
  }

  public static PopupDefinition createFromInternal(CorePopupDefinition internal) {
    // Null in gives null out.
    return internal == null ? null : new PopupDefinition(internal);
  }

  /**
   * Exposes the core object this wrapper writes to. Popup passes it on when building a core popup
   * with a definition.
   */
  public CorePopupDefinition getInternal() {
    return mCorePopupDefinition;
  }
}
