package com.esri.arcgisruntime.mapping.popup;

import android.content.Context;
import android.text.TextUtils;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.arcgisservices.EditFieldsInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.AsyncExecutor;
import com.esri.arcgisruntime.internal.util.NumberUtil;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PopupManager controls the display of a Popup, including information such as popup fields, values, and actions (attachments, media,
 * editing) allowed for its features.
 */
public final class PopupManager {

  private final static int SYMBOL_SIZE = 192;

  private final static int DPI_DIVISOR = 2;

  /**
   * Defines the error reasons for validation errors.
   */
  private static enum ValidationError {

    /**
     * These numbers become the error code of the ArcGISRuntimeException built for each failure.
     */
    INVALID_GEO_ELEMENT(11000),
    NULL_NOT_ALLOWED(11001),
    VALUE_OUT_OF_RANGE(11002),
    EXCEEDS_MAX_LENGTH(11003);

    private final int mValue;

    ValidationError(int value) {
      mValue = value;
    }

    public int getValue() {
      return mValue;
    }
  }

  /**
   * Defines the ways a popup feature template value will be applied to an existing feature when the template's target
   * feature type changes.
   */
  public enum FeatureTypeChangeMode {

    /** Return all attributes of the destination feature type to its defaults. */
    RESET_TO_DEFAULTS,

    /** Keep existing values where possible. */
    KEEP_VALUES
  }

  private PopupAttachmentManager mAttachmentManager;
  private final ArcGISFeatureTable mArcGISFeatureTable;
  private final ArcGISFeature mArcGISFeature;

  private Context mContext;
  private FeatureType mFeatureType;
  private GeoElementValidityChangedListener mValidityChangedListener;
  private FeatureTypeChangedListener mFeatureTypeChangedListener;

  private boolean mIsEditing;
  private final Popup mPopup;

  /**
   * The complete list of fields available in this popup manager.
   */
  private Map<String, Field> mFieldMap = new HashMap<String, Field>();

  /**
   * The complete list of fields available from the popup definition.
   */
  private Map<String, PopupField> mPopupFieldMap = new HashMap<String, PopupField>();

  /**
   * The list of all fields which are currently marked editable.
   */
  private List<PopupField> mEditableFields = null;

  /**
   * The list of all fields which should currently be shown in the popup.
   */
  private List<PopupField> mDisplayFields = null;
  /**
   * This caches the expanded description and stays null until first computed.
   */
  private String mCustomDescriptionHtml;

  /**
   * The current validation errors, keyed by the field that failed validation.
   */
  private Map<PopupField, ArcGISRuntimeException> mFieldValidationErrors;

  /**
   * This snapshot is non-null only while an edit session is open.
   */
  private Map<String, Object> mOriginalAttributes;

  /**
   * Creates a PopupManager using the data contained in the provided popup.
   *
   * @param popup The popup associated with this PopupManager.
   */
  public PopupManager(Context context, Popup popup) {

    Preconditions.checkNotNull(context, "context");
    Preconditions.checkNotNull(popup, "popup");

    // Only the application context is kept, so the manager holds no reference to the caller's
    // context. It is used only to load string resources.
    mContext = context.getApplicationContext();
    mPopup = popup;

    // Store the popup's feature and featureTable if it is an ArcGISFeature. initialize attachment manager
    GeoElement element = mPopup.getGeoElement();
    // For any other GeoElement there is no table, no attachment manager and no field map. Every
    // PopupField then lacks a source field, so nothing gets a validation error and getFieldType
    // reports UNKNOWN.
    if (element instanceof ArcGISFeature) {
      mArcGISFeature = (ArcGISFeature) element;
      mArcGISFeatureTable = mArcGISFeature.getFeatureTable();
    } else {
      // Only ArcGISFeatures will have attached tables.
      mArcGISFeature = null;
      mArcGISFeatureTable = null;
    }
    if (mArcGISFeature != null) {
      mAttachmentManager = new PopupAttachmentManager(mArcGISFeature);
    }

    // The field map and feature type are filled before validation runs at the end of the
    // constructor, because validation looks up source fields and domains through them.
    if (mArcGISFeatureTable != null) {
      for (Field field : mArcGISFeatureTable.getFields()) {
        mFieldMap.put(field.getName(), field);
      }

      // Assign a feature type if we have a typeIdField in our table.
      String typeFieldName = mArcGISFeatureTable.getTypeIdField();
      if (StringUtils.isNotEmpty(typeFieldName)) {
        // The type is matched with equals, so the attribute value and the type id must share a
        // boxed type. For example, Integer 1 does not equal Long 1. The first match wins, and with
        // no match mFeatureType stays null, so domains come from the table fields.
        final Object typeValue = element.getAttributes().get(mArcGISFeatureTable.getTypeIdField());
        for (FeatureType type : mArcGISFeatureTable.getFeatureTypes()) {
          final Object id = type.getId();
          if (id != null && id.equals(typeValue)) {
            mFeatureType = type;
            break;
          }
        }
      }
    }

    if (mPopup.getPopupDefinition() != null) {
      for (PopupField field : mPopup.getPopupDefinition().getFields()) {
        // If two popup fields share a name, the later one replaces the earlier.
        mPopupFieldMap.put(field.getFieldName(), field);
      }
    }

    // Validate all fields right away.
    validateAllFields();

  }

  /**
   * Gets the popup associated with this popupManager.
   *
   * @return The popup associated with this manager.
   */
  public Popup getPopup() {
    return mPopup;
  }

  /**
   * Gets a list of display fields. These are all the fields that have been set visible in the Web Map settings.
   *
   * @return a list of PopupFields.
   */
  public List<PopupField> getDisplayedFields() {
    // The list is built once and cached, so later changes to the definition's visibility are not
    // reflected.
    if (mDisplayFields == null) {
      List<PopupField> displayFields = new ArrayList<PopupField>();
      for (PopupField field : mPopup.getPopupDefinition().getFields()) {
        if (field.isVisible()) {
          displayFields.add(field);
        }
      }
      // save the values off as immutable lists
      mDisplayFields = Collections.unmodifiableList(displayFields);
    }
    return mDisplayFields;
  }

  /**
   * Gets a list of the popup fields that are currently editable. A popup field is considered editable if the
   * PopupDefinition reports the field as editable, and the source field is not of an uneditable type.
   * e.g. the objectIdField is never editable by the user.
   *
   * @return a list of all fields that should currently be editable by the user.
   */
  public List<PopupField> getEditableFields() {
    if (mEditableFields == null) {
      List<PopupField> editableFields = new ArrayList<PopupField>();
      for (PopupField field : mPopup.getPopupDefinition().getFields()) {
        if (field.isEditable()) {
          // See if there is a corresponding source field
          Field srcField = mFieldMap.get(field.getFieldName());
          if (srcField != null) {
            // field is in the list, so verify it's an editable type.
            switch (srcField.getFieldType()) {
              case RASTER:
              case GUID:
              case BLOB:
              case GLOBALID:
              case GEOMETRY:
              case XML:
              case OID:
                continue;
            }
          }

          if (mArcGISFeatureTable != null) {
            String objectIdField = mArcGISFeatureTable.getObjectIdField();
            // The object id field is compared case-insensitively, while the field map lookup above
            // is case-sensitive.
            if (field.getFieldName().equalsIgnoreCase(objectIdField)) {
              continue;
            }
          }

          editableFields.add(field);
        }
      }
      mEditableFields = Collections.unmodifiableList(editableFields);
    }
    return mEditableFields;
  }

  /**
   * Returns the FeatureTypes associated with this PopupManager's Popup.
   *
   * @return the FeatureTypes associated with this PopupManager's Popup or null if the popup's GeoElement is not an
   *         ArcGISFeature.
   */
  public List<FeatureType> getFeatureTypes() {
    // This returns null, not an empty list, when there is no feature table.
    return mArcGISFeatureTable != null ? mArcGISFeatureTable.getFeatureTypes() : null;
  }

  /**
   * Gets the type of the field as defined by the source Field. Unknown types are reported as UNKNOWN.
   *
   * @param field The field to get the type for.
   * @return The FieldType. Will not be null. Fields without a source field are reported as Field.Type.UNKNOWN.
   */
  public Field.Type getFieldType(PopupField field) {
    Field.Type returnType = Field.Type.UNKNOWN;
    Field srcField = mFieldMap.get(field.getFieldName());
    if (srcField != null) {
      returnType = srcField.getFieldType();
    }
    return returnType;
  }

  public boolean isEditing() {
    return mIsEditing;
  }

  /**
   * Starts an edit session. Returns true if the edit session was succesfully started. Does nothing and returns false
   * if the popup manager is already editing or the popup allows no edits.
   *
   * @return True if the popupManager successfully started an edit session.
   */
  public boolean startEditing() {
    if (!mIsEditing && isAllowEdit()) {
      // Store a copy of the original attribute values in order to rollback changes at finish editing.
      mOriginalAttributes = new HashMap<String, Object>();
      // putAll copies the entries into a new map, while the values themselves are shared with the
      // element.
      mOriginalAttributes.putAll(mPopup.getGeoElement().getAttributes());
      mIsEditing = true;

      // Check for invalid domains and reset their values prior to any editing.
      resetInvalidCodedValues();

      return mIsEditing;
    } else {
      return false; // can't edit if you don't have edit permissions for the popup.
    }
  }

  /**
   * This method resets fields relating to the popup being in an editing state.
   */
  private void resetEditing() {
    // Only the snapshot and the flag are cleared. Validation errors and attachment changes are
    // left to the caller: cancelEditing validates the restored fields again and reverts attachments.
    if (mIsEditing) {

      // Reset the original attributes
      mOriginalAttributes = null;

      // reset flag
      mIsEditing = false;

    }
  }

  /**
   * Posts changes to the feature table and finalizes the edit session. mIsEditing flag is not reset unless the feature
   * table accepted the changes.
   * If the callback returns an ArcGISRuntimeException the edit operation was not a success. The edit session will still
   * be alive, and if successfully finished in the future the object in the source table will be updated to have the
   * values in this Popup.
   *
   * @return A task that resolves to an ArcGISRuntimeException if an error occurs.
   */
  public ListenableFuture<ArcGISRuntimeException> finishEditingAsync() {
    ListenableFutureTask<ArcGISRuntimeException> lTask;
    lTask = new ListenableFutureTask<ArcGISRuntimeException>(new Callable<ArcGISRuntimeException>() {
      @Override
      public ArcGISRuntimeException call() throws Exception {
        ArcGISRuntimeException error = null;
        // When no edit session is open, the task resolves to null and does nothing.
        if (mIsEditing) {
          if (isGeoElementValid()) {
            if (mArcGISFeatureTable != null) {
              // Update the feature data source.
              ListenableFuture<Void> result = mArcGISFeatureTable.updateFeatureAsync(mArcGISFeature);
              try {
                // The update future resolves to null on success, so attachments are applied only
                // after the feature update succeeds. Editing ends only after both succeed.
                if (result.get() == null) {
                  if (mAttachmentManager != null) {
                    // Apply attachment changes.
                    mAttachmentManager.applyChangesAsync().get();
                  }
                  resetEditing();
                }
              } catch (ExecutionException ex) {
                // A failed update or attachment apply is rethrown with its underlying cause, so
                // the returned future fails. resetEditing is skipped and the edit session stays
                // open.
                throw new Exception(ex.getCause());
              }
            } else {
              // since we don't have an updatable source, reset editing.
              resetEditing();
            }
          } else {
            // Validations failed.
            error =
                new ArcGISRuntimeException(ValidationError.INVALID_GEO_ELEMENT.getValue(),
                    ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, "Feature isn't valid.", null, null);
          }
        }
        return error;
      }
    });
    // The callable runs on the task executor's thread and reads this manager's state there.
    AsyncExecutor.getInstance().execute(lTask);
    return lTask;
  }

  /**
   * Cancels the current edit session and restores the GeoElement to its initial state when this PopupManager was
   * created.
   */
  public void cancelEditing() {
    if (mIsEditing) {
      // Restore the original values of the editable attributes.
      for (Map.Entry<String, Object> entry : mOriginalAttributes.entrySet()) {
        if (isEditableField(entry.getKey())) {
          Map<String, Object> attributes = mPopup.getGeoElement().getAttributes();
          attributes.put(entry.getKey(), entry.getValue());
        }
      }
      // Validate the restored values again, so validity follows them.
      for (PopupField field : getEditableFields()) {
        getValidationError(field);
      }

      if (mAttachmentManager != null) {
        mAttachmentManager.revertChanges();
      }

      resetEditing();
    }
  }

  /**
   * Returns true if the fieldName corresponds to a field that be edited by the user.
   *
   * @param fieldName Name of the field to check.
   * @return True if the field is listed in the fields for editing.
   */
  private boolean isEditableField(String fieldName) {

    // Make sure we have a field name first.
    if (StringUtils.isEmpty(fieldName)) {
      return false;
    }
    // Check to see if this is an editable field.
    boolean isEditField = false;
    for (PopupField field : getEditableFields()) {
      if (fieldName.equals(field.getFieldName())) {
        isEditField = true;
        break;
      }
    }
    return isEditField;
  }

  /**
   * This method returns whether or not the popup's GeoElement is valid or not. A valid feature has no validation
   * errors. If a feature had validation errors, GeoElementValidaityChanged event will have been raised when those
   * errors were found, and will have been raised again if that state resolved. A GeoElement cannot be posted to a
   * serviced source if it is not in a valid state.
   *
   * @return true if the feature is valid.
   */
  public boolean isGeoElementValid() {

    // The map is created in the constructor, so it is never null here.
    return mFieldValidationErrors.isEmpty();

  }

  /**
   * This method accepts an FeatureTemplate and checks if its attributes would change any attribute values from the
   * current ones. This is useful because some changes to a feature template will have a minimal effect on the actual
   * values to be displayed and therefore should not cause a refresh. If there are no changes between the feature and
   * the template then the update is a no-op and it is safe to not reference any part of the updated template.
   *
   * @param template The FeautureTemplate to check.
   * @return true if the updatedTemplate would cause a change in the feature's attributes values.
   */
  public boolean doesChangeRequireNotification(FeatureTemplate template) {
    // With apply false nothing is changed, so this is a pure check that reports whether applying
    // would rewrite any non-type attribute.
    return applyTemplate(template, FeatureTypeChangeMode.RESET_TO_DEFAULTS, false);
  }

  /**
   * This method replaces an FeatureTemplate with the specified one and updates the feature's attributes accordingly.
   * If the FeatureType of the provided template differs from the current FeatureType, then the current feature's
   * FeatureType will be set to the one corresponding to the provided template.
   *
   * @param updatedTemplate The FeatureTemplate with which to replace the existing one.
   * @param mode            The FeatureTypeChangeMode to apply to the selected field attributes when the FeatureType
   *                        changes.
   * @return any ArcGISRuntimeExceptions for validation errors on the TypeId.
   */
  public ArcGISRuntimeException updateValue(FeatureTemplate updatedTemplate, FeatureTypeChangeMode mode) {
    if (mArcGISFeatureTable != null) {
      applyTemplate(updatedTemplate, mode, true);
      String typeField = mArcGISFeatureTable.getTypeIdField();
      PopupField field = mPopupFieldMap.get(typeField);
      return getValidationError(field);
    }
    return null;
  }

  /**
   * Applies the provided template's attribute values on to the feature associated with this Popup Manager based on the
   * specified FeatureType change mode and the FeatureType associated with the feature and provided template. If apply
   * is false, then the feature is not changed but the return indicates whether the operation would have resulted in an
   * attribute(s) value change.
   *
   * @param updatedTemplate The FeatureTemplate to apply.
   * @param mode            The FeatureTypeChangeMode.
   * @param apply           A boolean indicating whether to actually change the underlying feature or just indicate
   *                        whether such a change would occur.
   * @return true if (apply==false) and application of the template would have changed an attribute or (apply == true)
   *         if an attribute value was changed as a result of applying the template.
   */
  private boolean applyTemplate(FeatureTemplate updatedTemplate, FeatureTypeChangeMode mode, boolean apply) {
    boolean attributesChangeNeeded = false;
    boolean typeChange = false;

    if (mArcGISFeatureTable != null) {
      // Get the updated template's prototype attributes and feature type field.
      Map<String, Object> prototypeAttributes = updatedTemplate.getPrototypeAttributes();
      String typeField = mArcGISFeatureTable.getTypeIdField();
      PopupField typeFieldPopupField = mPopupFieldMap.get(typeField);
      // The type id field must be present in the popup definition, because its PopupField is
      // dereferenced here.
      Object typeValue = prototypeAttributes.get(typeFieldPopupField.getFieldName());

      // Find the current and destination feature types for the template change.
      FeatureType destinationType = null;
      // The current type is captured before the loop below may reassign mFeatureType. This keeps
      // current domains resolved against the old type.
      FeatureType currentFeatureType =  mFeatureType;

      for (FeatureType type : mArcGISFeatureTable.getFeatureTypes()) {
        // Templates are matched with contains, so by equals, and the first type holding the
        // template wins. With no match destinationType stays null, and findDomain falls back to
        // the table field's domain.
        if (type.getTemplates().contains(updatedTemplate)) {
          destinationType = type;
          if (apply) {
            mFeatureType = type;
            typeChange = true;
          }
          break;
        }
      }

      for (Field field : mArcGISFeatureTable.getFields()) {
        String fieldName = field.getName();
        Object fieldVal = prototypeAttributes.get(fieldName);
        Object currentVal = getAttributeValue(fieldName);
        // The type id field is skipped here and written once after the loop from the prototype's
        // type value.
        if (fieldName.equalsIgnoreCase(mArcGISFeatureTable.getTypeIdField())) {
          // skip FeatureType field.
          continue;
        }
        PopupField popupField = mPopupFieldMap.get(fieldName);
        Domain currentDomain = findDomain(popupField, currentFeatureType);
        Domain destinationDomain = findDomain(popupField, destinationType);
        // A field is written whenever the destination type gives it a different domain, whatever
        // the mode. With KEEP_VALUES that is the only trigger, and the prototype value written may
        // be null. RESET_TO_DEFAULTS also writes any non-null prototype value that differs from
        // the current value. A null prototype value alone triggers nothing.
        if ((destinationDomain != null && !destinationDomain.equals(currentDomain)) ||
            (mode == FeatureTypeChangeMode.RESET_TO_DEFAULTS && fieldVal != null && !fieldVal.equals(currentVal))) {
          attributesChangeNeeded = true;
          if (apply) {
            mPopup.getGeoElement().getAttributes().put(fieldName, fieldVal);
          }
        }
      }
      if (apply) {
        // The type value is written even when apply found no matching type, and it is then
        // revalidated so the error map stays current.
        mPopup.getGeoElement().getAttributes().put(typeFieldPopupField.getFieldName(), typeValue);
        getValidationError(typeFieldPopupField);
      }
    }
    // The listener fires only when apply is true and a type matched, and after the attributes are
    // written. With apply false, nothing on the feature or in mFeatureType changes.
    if (typeChange && mFeatureTypeChangedListener != null) {
      mFeatureTypeChangedListener.featureTypeChanged(new FeatureTypeChangedEvent(this));
    }

    return attributesChangeNeeded;
  }

  /**
   * Gets the attachment manager for this popupManager.
   *
   * @return The PopupAttachmentManager, or null if there is none.
   */
  public PopupAttachmentManager getAttachmentManager() {
    return mAttachmentManager;
  }

  /**
   * Sets the field to the value provided. Value can be set to null; empty strings are stored as null. If the value is
   * null and the field is not nullable, or the value does not fall within the confines of its domain, a validation
   * error is returned. mIsEditing is not checked.
   *
   * @param value the Object to set as the field's value.
   * @param field the field object to be modified.
   * @return any ArcGISRuntimeExceptions for validation errors.
   */
  public ArcGISRuntimeException updateValue(Object value, PopupField field) {
    // An empty string is stored as null, so the nullability check treats "" as missing.
    if (value instanceof String) {
      if (StringUtils.isEmpty((String) value)) {
        value = null;
      }
    }
    mPopup.getGeoElement().getAttributes().put(field.getFieldName(), value);
    return getValidationError(field);
  }

  private void validateAllFields() {
    // The error map is recreated here. It must exist before getValidationError or
    // isGeoElementValid is called, which the constructor guarantees.
    mFieldValidationErrors = new HashMap<PopupField, ArcGISRuntimeException>();
    for (PopupField field : mPopup.getPopupDefinition().getFields()) {
      // get the corresponding source field.
      Field sourceField = getField(field);
      if (sourceField != null) {
        Field.Type fieldType = sourceField.getFieldType();
        // Fields of these types are never validated, so they never appear in the error map.
        if (fieldType == Field.Type.OID || fieldType == Field.Type.BLOB || fieldType == Field.Type.GLOBALID ||
            fieldType == Field.Type.RASTER || fieldType == Field.Type.GUID) {
          // These fields can never be validated, and thus never have a validation error.
          continue;
        } else if (mArcGISFeatureTable != null &&
            sourceField.getName().equalsIgnoreCase(mArcGISFeatureTable.getObjectIdField())) {
          continue;
        }
        // See if this is a valid value.
        getValidationError(field);
      }
    }
  }

  /**
   * Validates the current value in a particular field.
   *
   * @param field The PopupField to validate.
   * @return the ArcGISRuntimeException if there is a validation error for this field. null if the field validated
   *         correctly.
   */
  public ArcGISRuntimeException getValidationError(PopupField field) {

    // The overall validity is captured before this field's entry changes. That way the listener
    // below fires only when the error map moves between empty and non-empty, not on every call.
    boolean allFieldsAreValidating = mFieldValidationErrors.isEmpty();
    ArcGISRuntimeException error = null;
    // get the source field.
    Field sourceField = mFieldMap.get(field.getFieldName());

    if (sourceField != null) {
      // Get the domain, as we may have to validate it
      Domain domain = getDomain(field);
      Object value = getRawValue(sourceField);
      // Attributes can also receive "" from outside updateValue, so validation normalizes it to
      // null as well.
      if (value instanceof String) {
        if (StringUtils.isEmpty((String) value)) {
          value = null;
        }
      }
      // Check for null values.
      if (value == null) {
        if (!sourceField.isNullable()) {
          error =
              new ArcGISRuntimeException(ValidationError.NULL_NOT_ALLOWED.getValue(),
                  ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, String.format(mContext
                      .getString(R.string.arcgisruntime_error_null_value_not_allowed), sourceField.getName()), null,
                  null);
        }
      } else {
        // Check to see if we have a domain that needs to validate the value
        if (domain != null) {
          if (domain instanceof RangeDomain) {
            RangeDomain range = (RangeDomain) domain;
            // Numbers are compared as doubles with inclusive bounds. With a range of 0 to 100, 100
            // passes and 100.5 fails.
            if (NumberUtil.isNumeric(value)) {
              double val = NumberUtil.getDoubleValue(value);
              double minVal = NumberUtil.getDoubleValue(range.getMinValue());
              double maxVal = NumberUtil.getDoubleValue(range.getMaxValue());
              if (val < minVal || val > maxVal) {
                String errorDesc = getRangeDomainValidationText(field);
                // outside of the limits for the value.
                error =
                    new ArcGISRuntimeException(ValidationError.VALUE_OUT_OF_RANGE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorDesc, null, null);

              }
            } else if (value instanceof Calendar) {
              Calendar date = (Calendar) value;
              // When the value is a Calendar, the domain's min and max values must also be
              // Calendars for these casts to succeed.
              Calendar minDate = (Calendar) range.getMinValue();
              Calendar maxDate = (Calendar) range.getMaxValue();

              if (date.compareTo(minDate) < 0 || date.compareTo(maxDate) > 0) {
                String errorDesc = getRangeDomainValidationText(field);

                error =
                    new ArcGISRuntimeException(ValidationError.VALUE_OUT_OF_RANGE.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorDesc, null, null);
              }
            } else {
              // Illegal type for this domain.
              String errorDesc = getRangeDomainValidationText(field);

              error =
                  new ArcGISRuntimeException(ValidationError.VALUE_OUT_OF_RANGE.getValue(),
                      ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorDesc, null, null);
            }
          }
        }
        // check length for string types.
        if (sourceField.getFieldType() == Field.Type.TEXT) {
          if (value instanceof String) {
            String stringVal = (String) value;
            if (sourceField.getLength() > 0) {
              if (stringVal.length() > sourceField.getLength()) {
                // the value exceeds the allowed length for this field.
                String errorDesc =
                    String.format(mContext.getString(R.string.arcgisruntime_error_max_field_length),
                        sourceField.getLength());
                error =
                    new ArcGISRuntimeException(ValidationError.EXCEEDS_MAX_LENGTH.getValue(),
                        ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorDesc, null, null);
              }
            }
          }
        }
      }
    }

    // save the error for later retrieval and stuff.
    if (error == null) {
      // Whenever error is null, including when the field has no source field, any earlier error
      // for the field is removed. The map is keyed by the PopupField passed in.
      mFieldValidationErrors.remove(field);
    } else {
      mFieldValidationErrors.put(field, error);
    }

    // notify if we need to.
    if (allFieldsAreValidating != mFieldValidationErrors.isEmpty() && mValidityChangedListener != null) {
      mValidityChangedListener.geoElementValidityChanged(new GeoElementValidityChangedEvent(this));
    }
    return error;

  }

  /**
   * Builds a string of the range domain's min and max values for a Popup field. If the field does not refer to a field
   * with a range domain, this method returns an empty string (not null).
   *
   * @param field The PopupField to get a validation string for.
   * @return A string of the range domain's min and max values.
   */
  public String getRangeDomainValidationText(PopupField field) {
    // This is "" rather than null when the domain is not a range domain.
    String validationString = "";
    Field sourceField = getField(field);
    Domain domain = getDomain(field);
    if (domain instanceof RangeDomain) {
      RangeDomain range = (RangeDomain) domain;
      // Create the error description with the range
      String minimum = formatValue(range.getMinValue(), sourceField);

      String maximum = formatValue(range.getMaxValue(), sourceField);
      validationString =
          String.format(mContext.getString(R.string.arcgisruntime_range_domain_string), minimum, maximum);
    }
    return validationString;
  }

  /**
   * Not implemented; always throws an UnsupportedOperationException.
   *
   * @param map The ArcGISMap to query for relationships.
   * @return never returns normally.
   */
  public ListenableFuture<Map<String, Popup>> createPopupForRelatedRecord(ArcGISMap map) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets the field associated with a PopupField.
   *
   * @param field The PopupField to get the Field for.
   * @return The Field that this <b>PopupField</b> represents. Null when no corresponding Field exists.
   */
  public Field getField(PopupField field) {
    return field == null ? null : mFieldMap.get(field.getFieldName());
  }

  /**
   * Gets a value indicating whether to show the custom description (the popup definition's description is not empty).
   */
  public boolean isShowCustomHtmlDescription() {
    return StringUtils.isNotEmpty(mPopup.getPopupDefinition().getDescription());
  }

  /**
   * Not implemented; always throws an UnsupportedOperationException.
   *
   * @param map The ArcGISMap containing related tables and other required information.
   * @return never returns normally.
   */
  public boolean isShowRelatedRecords(ArcGISMap map) {
    throw new UnsupportedOperationException("Not implemented");
  }

  /**
   * Gets a formatted string for this popup's title.
   *
   * @return The formatted title string.
   */
  public String getTitle() {
    return substitute(mPopup.getPopupDefinition().getTitle());
  }

  /**
   * Gets whether there are any attachments associated with this record.
   *
   * @return True if this <b>PopupManager</b> has attachments allowed for it's Popup objects, false otherwise.
   */
  public boolean isShowAttachments() {
    boolean showAttachments = false;
    // Attachments show only when the table supports them and the definition also asks for them.
    if (mArcGISFeatureTable != null && mArcGISFeatureTable.hasAttachments()) {
      showAttachments = mPopup.getPopupDefinition().isShowAttachments();
    }
    return showAttachments;
  }

  /**
   * Gets whether geometry information is missing. When true, the edit tool bar should show only the add button.
   *
   * @return true if geometry information is missing; otherwise, false
   */
  private boolean isMissingGeometry() {
    return mArcGISFeatureTable != null && !mArcGISFeatureTable.hasGeometry();
  }

  /**
   * Gets the popup definition's description with field values substituted for the bracketed field names. The result
   * is computed once and cached.
   *
   * @return the expanded description, or null if the popup definition has no description.
   */
  public String getCustomHtmlDescription() {
    PopupDefinition popupDefinition = mPopup.getPopupDefinition();
    // The expansion is computed once. Later attribute edits are not reflected, and a null
    // description leaves the cache null.
    if (popupDefinition != null && popupDefinition.getDescription() != null && mCustomDescriptionHtml == null) {
      // This is a case-sensitive literal replace over the whole description text.
      String html = popupDefinition.getDescription().replace("White", "transparent");
      mCustomDescriptionHtml = expandTemplate(html, true);
    }
    return mCustomDescriptionHtml;
  }

  /**
   * Gets whether there are any media associated with this record.
   *
   * @return true if this record has media items, false otherwise.
   */
  public boolean isShowMedia() {
    boolean showMedia = false;
    for (PopupMedia media : mPopup.getPopupDefinition().getMedia()) {
      // Non-image media always count. An image counts only with a source URL. An empty media list
      // gives false.
      if (media.getType() != PopupMedia.Type.IMAGE) {
        showMedia = true;
        break;
      } else {
        if (StringUtils.isNotEmpty(media.getValue().getSourceUrl())) {
          showMedia = true;
          break;
        }
      }
    }
    return showMedia;
  }

  /**
   * Gets whether an edit summary should be shown, i.e. the feature table defines an editor field.
   *
   * @return true if an edit summary can be shown, false otherwise.
   */
  public boolean isShowEditSummary() {
    boolean showEditSummary = false;
    if (mArcGISFeatureTable != null) {
      EditFieldsInfo editFieldInfo = mArcGISFeatureTable.getLayerInfo().getEditFieldsInfo();
      showEditSummary = editFieldInfo != null && StringUtils.isNotEmpty(editFieldInfo.getEditorField());
    }
    return showEditSummary;
  }

  /**
   * Gets a summary of the edit operation performed on this popup's GeoElement.
   *
   * @return The most recent edit summary for the popup.
   */
  public String getEditSummary() {
    if (!isShowEditSummary()) {
      return null;
    } else {
      // Determine time span between now and the edit.
      long nowMillis = System.currentTimeMillis();
      EditFieldsInfo editFieldInfo = mArcGISFeatureTable.getLayerInfo().getEditFieldsInfo();
      if (editFieldInfo == null) {
        return null;
      }

      // check to see if the editor information is available first.
      String fieldNameEditor = editFieldInfo.getEditorField();
      // The configured name is matched case-insensitively against the table's fields, because
      // attributes are looked up by exact key. For example, "editor" becomes "Editor".
      fieldNameEditor = resolveFieldName(fieldNameEditor, mArcGISFeatureTable.getFields());
      Object value = getAttributeValue(fieldNameEditor);
      String editor = null;
      boolean isEdit = false;
      long editDateMillis = 0;

      if (value instanceof String) {
        editor = (String) value;
      }
      String fieldNameEditDate = editFieldInfo.getEditDateField();
      editDateMillis = getTimeMillis(fieldNameEditDate);
      // The creator fields are used only when both the editor and the edit date are missing. An
      // editor with no date still yields an "edited by" summary.
      if (!StringUtils.isNotEmpty(editor) && editDateMillis == 0) {
        isEdit = false;
        // no editor and no edit date, try using creator and creation date
        String fieldNameCreator = editFieldInfo.getCreatorField();
        fieldNameCreator = resolveFieldName(fieldNameCreator, mArcGISFeatureTable.getFields());
        value = getAttributeValue(fieldNameCreator);
        editor = value instanceof String ? (String) value : null;
        String fieldNameCreatedDate = editFieldInfo.getCreationDateField();
        long createDateMillis = getTimeMillis(fieldNameCreatedDate);
        return formatEditSummary(isEdit, editor, nowMillis, createDateMillis);
      } else {
        isEdit = true;
        return formatEditSummary(isEdit, editor, nowMillis, editDateMillis);
      }
    }
  }

  private long getTimeMillis(String dateFieldName) {
    long fieldMillis;
    dateFieldName = resolveFieldName(dateFieldName, mArcGISFeatureTable.getFields());
    Object value = getAttributeValue(dateFieldName);
    if (value == null) {
      return 0;
    } else if (value instanceof Date) {
      fieldMillis = ((Date) value).getTime();
    } else if (value instanceof Calendar) {
      fieldMillis = ((Calendar) value).getTimeInMillis();
    } else
    // Otherwise the value is expected to hold the milliseconds as a Long.
    {
      // Any other non-null type, such as Integer, throws ClassCastException here.
      fieldMillis = (Long) value;
    }
    return fieldMillis;
  }

  private String formatEditSummary(boolean isEdit, String creator, long nowMillis, long editMillis) {
    // Otherwise, create the descriptive summary.
    long diffrerence = (nowMillis - editMillis) / 1000;
    // Now build up the descriptive string that describes how long ago the change occured.
    String string;

    // 0 means no date was found, so the summary names only the person.
    if (editMillis == 0) {
      int id = isEdit ? R.string.arcgisruntime_edited_by : R.string.arcgisruntime_created_by;
      string = String.format(mContext.getString(id), creator == null ? "" : creator);
    } else if (diffrerence < 60) {
      // just now.
      if (StringUtils.isNotEmpty(creator)) {
        int id = isEdit ? R.string.arcgisruntime_edited_by_seconds : R.string.arcgisruntime_created_by_seconds;
        string = String.format(mContext.getString(id), creator);
      } else {
        int id = isEdit ? R.string.arcgisruntime_edited_seconds : R.string.arcgisruntime_created_seconds;
        string = mContext.getString(id);
      }
    } else if (diffrerence < 60 * 2) {
      // a minute ago.
      if (StringUtils.isNotEmpty(creator)) {
        int id = isEdit ? R.string.arcgisruntime_edited_by_minute : R.string.arcgisruntime_created_by_minute;
        string = String.format(mContext.getString(id), creator);
      } else {
        int id = isEdit ? R.string.arcgisruntime_edited_minute : R.string.arcgisruntime_created_minute;
        string = mContext.getString(id);
      }
    } else if (diffrerence < 60 * 60) {
      // minutes ago.
      int minutes = (int) (diffrerence / 60);
      if (StringUtils.isNotEmpty(creator)) {
        int id = isEdit ? R.string.arcgisruntime_edited_by_minutes : R.string.arcgisruntime_created_by_minutes;
        string = String.format(mContext.getString(id), creator, minutes);
      } else {
        int id = isEdit ? R.string.arcgisruntime_edited_minutes : R.string.arcgisruntime_created_minutes;
        string = String.format(mContext.getString(id), minutes);
      }
    } else if (diffrerence < 60 * 60 * 2) {
      // in the hour ago.
      if (StringUtils.isNotEmpty(creator)) {
        int id = isEdit ? R.string.arcgisruntime_edited_by_hour : R.string.arcgisruntime_created_by_hour;
        string = String.format(mContext.getString(id), creator);
      } else {
        int id = isEdit ? R.string.arcgisruntime_edited_hour : R.string.arcgisruntime_created_hour;
        string = mContext.getString(id);
      }
    } else if (diffrerence < 60 * 60 * 24) {
      // hours ago.
      int hours = (int) (diffrerence / 3600);
      if (StringUtils.isNotEmpty(creator)) {
        int id = isEdit ? R.string.arcgisruntime_edited_by_hours : R.string.arcgisruntime_created_by_hours;
        string = String.format(mContext.getString(id), creator, hours);
      } else {
        int id = isEdit ? R.string.arcgisruntime_edited_hours : R.string.arcgisruntime_created_hours;
        string = String.format(mContext.getString(id), hours);
      }
    } else if (diffrerence < 60 * 60 * 24 * 7) {
      // this week.
      Date date = new Date(editMillis);
      // "EEEE" gives the full weekday name in the default locale.
      DateFormat weekdayFormat = new SimpleDateFormat("EEEE");
      String dayName = weekdayFormat.format(date);
      DateFormat shortTime = DateFormat.getTimeInstance(DateFormat.SHORT);
      String timeString = shortTime.format(date);
      if (StringUtils.isNotEmpty(creator)) {
        int id = isEdit ? R.string.arcgisruntime_edited_by_day : R.string.arcgisruntime_created_by_day;
        string = String.format(mContext.getString(id), creator, dayName, timeString);
      } else {
        int id = isEdit ? R.string.arcgisruntime_edited_day : R.string.arcgisruntime_created_day;
        string = String.format(mContext.getString(id), dayName, timeString);
      }
    } else {
      // long time ago. Use short date format and short time format.
      Date date = new Date(editMillis);
      DateFormat shortDate = DateFormat.getDateInstance(DateFormat.SHORT);
      String shortDateString = shortDate.format(date);
      DateFormat shortTime = DateFormat.getTimeInstance(DateFormat.SHORT);
      String timeString = shortTime.format(date);
      if (StringUtils.isNotEmpty(creator)) {
        int id = isEdit ? R.string.arcgisruntime_edited_by_full : R.string.arcgisruntime_created_by_full;
        string = String.format(mContext.getString(id), creator, shortDateString, timeString);
      } else {
        int id = isEdit ? R.string.arcgisruntime_edited_full : R.string.arcgisruntime_created_full;
        string = String.format(mContext.getString(id), shortDateString, timeString);
      }
    }
    return string;
  }

  /**
   * Returns the object containing information about the edit fields for the feature layer that the popups are
   * referencing, or null if such an object does not exist.
   *
   * @return The information about the edit fields for the feature layer that the popups are referencing, or null if none
   *         exists.
   */
  public EditFieldsInfo getEditInfo() {
    if (mArcGISFeatureTable != null) {
      return mArcGISFeatureTable.getLayerInfo().getEditFieldsInfo();
    } else {
      return null;
    }
  }

  private String resolveFieldName(String fieldName, List<Field> fields) {
    for (Field field : fields) {
      // The first case-insensitive match wins. An unmatched or null name is returned unchanged.
      if (field.getName().equalsIgnoreCase(fieldName)) {
        fieldName = field.getName();
        break;
      }
    }
    return fieldName;
  }

  /**
   * Gets the number of characters allowed for a field.
   *
   * @param field The field to get the length for.
   * @return The length of the source field, or -1 if there is no corresponding source field.
   */
  public int getMaxLength(PopupField field) {
    Field sourceField = getField(field);
    // -1 means there is no source field. Validation treats a length of 0 or less as unlimited.
    return sourceField != null ? sourceField.getLength() : -1;
  }

  /**
   * Gets whether or not the field can contain a NULL value.
   *
   * @param field The field to check for nullability.
   * @return true if the source field is nullable; false if it is not or there is no corresponding source field.
   */
  public boolean isNullable(PopupField field) {
    boolean isNullable = false;
    Field sourceField = getField(field);
    if (sourceField != null) {
      isNullable = sourceField.isNullable();
    }
    return isNullable;
  }

  /**
   * Not implemented; always throws an UnsupportedOperationException.
   *
   * @return never returns normally.
   */

  public String getRelatedRecords() {
    throw new UnsupportedOperationException("Not implemented");

  }

  /**
   * Gets whether the user can edit the feature.
   *
   * @return true if the feature can be edited, false otherwise.
   */
  public boolean isAllowEdit() {
    // First check to see if we can edit the record based on the table
    boolean recordIsEditable = true;
    if (mArcGISFeatureTable != null) {
      recordIsEditable = mArcGISFeatureTable.canUpdate(mArcGISFeature);
    }

    return mPopup.getPopupDefinition().isAllowEdit() && recordIsEditable;
  }

  /**
   * Gets whether the feature can be deleted.
   *
   * @return true if this feature can be deleted, false otherwise.
   */
  public boolean isAllowDelete() {
    // First check to see if we can edit the record based on the table
    boolean recordIsDeletable = true;
    if (mArcGISFeatureTable != null) {
      recordIsDeletable = mArcGISFeatureTable.canDelete(mArcGISFeature);
    }
    return mPopup.getPopupDefinition().isAllowDelete() && recordIsDeletable;
  }

  /**
   * Gets whether the user can edit the geometry of the feature.
   *
   * @return true if the geometry of the feature can be edited, false otherwise.
   */
  public boolean isAllowEditGeometry() {
    // First check to see if we can edit the geometry based on the table
    boolean allowGeometryEdit = true;
    boolean canAdd = true;
    if (mArcGISFeatureTable != null) {
      allowGeometryEdit = isAllowEdit() && mArcGISFeatureTable.canEditGeometry();
      canAdd = mArcGISFeatureTable.canAdd() && mPopup.getGeoElement().getGeometry() == null;
    }
    // && binds tighter than ||, so this reads as not missing geometry AND ((definition allows AND
    // table allows) OR can add). With no table, allowGeometryEdit and canAdd both stay true, so
    // the result is true.
    return !isMissingGeometry() && (mPopup.getPopupDefinition().isAllowEditGeometry() && allowGeometryEdit || canAdd);
  }

  /**
   * Method to retrieve the Symbol that should be used to represent the GeoElement represented by this popupManager.
   *
   * @return The Symbol that should be used to represent the GeoElement represented by this popupManager.
   */
  public Symbol getSymbol() {
    return mPopup.getSymbol();
  }

  /**
   * Gets the textual representation of the field's value. For string fields, returns the value of the string. For
   * fields that provide information on other tables (e.g. a drop down list), it returns the value as defined in the
   * sublist.
   *
   * @param field The field to return as a string.
   * @return The string representation of the field's value.
   */
  public String getFormattedValue(PopupField field) {
    String returnValue = "";
    if (field != null) {
      // First see if we have the field.
      Field sourceField = getField(field);
      if (sourceField != null) {
        returnValue = getDisplayValue(sourceField);
      } else {
        // If we do not have the field, but we still have a field name, then it is
        // probably from an expression. Format it anyway.
        Object fieldValue = getFieldValue(field);
        PopupFieldFormat format = field.getFormat();

        // A String that passes isNumeric is returned as it stands and not reformatted.
        if (NumberUtil.isNumeric(fieldValue)) {
          if (format != null) {
            NumberFormat numFormat = NumberFormat.getNumberInstance();
            numFormat.setGroupingUsed(format.isUseThousandsSeparator());
            // Use format for double.
            if (fieldValue instanceof Double || fieldValue instanceof Float) {
              // Fixed decimal places apply only to Double and Float. Integral values get grouping
              // only. For example, 1234.5 with 2 places and a separator gives "1,234.50" in an
              // English locale.
              numFormat.setMinimumFractionDigits((int) format.getDecimalPlaces());
              numFormat.setMaximumFractionDigits((int) format.getDecimalPlaces());
            }
            if (fieldValue instanceof String) {
              returnValue = (String) fieldValue;
            } else {
              returnValue = numFormat.format(fieldValue);
            }
          } else {
            returnValue = String.valueOf(fieldValue);
          }
        } else if (fieldValue instanceof Date || fieldValue instanceof Calendar) {
          Date date = fieldValue instanceof Date ? (Date) fieldValue : ((Calendar) fieldValue).getTime();
          PopupFieldFormat.DateFormat dateFormat = format == null ? null : format.getDateFormat();
          returnValue = formatDateValue(date, dateFormat);
        } else if (fieldValue instanceof String) {
          // Values of any other type, such as Boolean, yield "".
          returnValue = String.valueOf(fieldValue);
        }
      }
    }
    return returnValue;
  }

  /**
   * Creates a field supplied by a single field key or a string supplied by a simple expression.
   *
   * @param expression The expression to expand.
   * @return The string with the expression substituted.
   */
  public String substitute(String expression) {
    // Unlike the custom description, values substituted here are not HTML-encoded.
    return expandTemplate(expression);
  }

  /**
   * Sets the listener for change events of the GeoElement's "Validity".
   *
   * @param listener A GeoElementValidityChangedListener for listening and responding to the event.
   */
  public void setGeoElementValidityChangedListener(GeoElementValidityChangedListener listener) {
    mValidityChangedListener = listener;
  }

  public void setFeatureTypeChangedListener(FeatureTypeChangedListener listener) {
    mFeatureTypeChangedListener = listener;
  }

  /**
   * Gets the raw value of the attribute named by the popup field.
   *
   * @param field The field to get the value for.
   * @return The raw attribute value, or null if the field is null or has no value.
   */
  public Object getFieldValue(PopupField field) {
    Object returnValue = null;
    if (field != null) {
      returnValue = getAttributeValue(field.getFieldName());
    }
    return returnValue;
  }

  /**
   * Gets the raw value without formatting specific to the field's type.
   *
   * @param field The Field to get the value for.
   * @return The raw field's value.
   */
  private Object getRawValue(Field field) {
    Object value = null;
    if (field != null) {
      value = getAttributeValue(field.getName());
    }
    return value;
  }

  /**
   * Gets the raw value from the GeoElement without formatting.
   *
   * @param fieldName The Field name for which to get a value.
   * @return The raw field object's value.
   */
  private Object getAttributeValue(String fieldName) {
    return mPopup.getGeoElement().getAttributes().get(fieldName);
  }

  /**
   * Gets the Field from the data source associated with a field name.
   *
   * @param fieldName The name of the Field.
   * @return the Field to get.
   */
  public Field getField(String fieldName) {
    return mFieldMap.get(fieldName);
  }

  /**
   * Gets the value provided by the popup field formatted based upon the source field and the information provided by
   * the popup field.
   *
   * @param fieldName The name of the field to get a value for.
   */
  private String getFormattedValueByName(String fieldName) {
    // The name lookup is exact. An unknown name gives a null PopupField and therefore "".
    PopupField field = mPopupFieldMap.get(fieldName);
    return getFormattedValue(field);
  }

  /**
   * Calculates the value of the field converted to a string.
   *
   * @param field The field to get a value for.
   * @return The value of the field converted to a string.
   */
  private String getDisplayValue(Field field) {
    String returnValue = "";
    Object rawValue = getRawValue(field);
    if (rawValue == null) {
      return returnValue;
    }

    Field.Type type = field.getFieldType();
    PopupField popupField = mPopupFieldMap.get(field.getName());

    // Will be null if the field is not in the popup.
    if (isFeatureType(popupField)) {
      // We have a feature type to match against.
      List<FeatureType> featureTypes = mArcGISFeatureTable.getFeatureTypes();
      if (!featureTypes.isEmpty()) {
        for (FeatureType featureType : featureTypes) {
          for (FeatureTemplate template : featureType.getTemplates()) {
            // A template's prototype value is preferred over the type id. On a match the template
            // name is returned, not the type name. The first match across all types wins.
            Object value = template.getPrototypeAttributes().get(popupField.getFieldName());
            if (value == null) {
              value = featureType.getId();
            }
            if (value != null && value.equals(rawValue)) {
              return template.getName();
            }
          }
          // Type ids held as strings are compared numerically with a numeric raw value. For
          // example, id "3" and raw value 3 give the feature type's name.
          if (featureType.getId() instanceof String && NumberUtil.isNumeric(rawValue)) {
            switch (type) {
              case SHORT:
              case INTEGER:
                int value = rawValue instanceof String ? Integer.valueOf((String) rawValue) : ((Number) rawValue).intValue();
                // Integer.valueOf returns an Integer, and comparing it with the int value unboxes
                // it, so this is a numeric comparison, not a reference comparison.
                if (Integer.valueOf((String) featureType.getId()) == value) {
                  return featureType.getName();
                }
                break;
              case FLOAT:
              case DOUBLE:
                double dbl = rawValue instanceof String ? Double.valueOf((String) rawValue) : ((Number) rawValue).doubleValue();
                // The Double is unboxed against the primitive dbl, so this compares numerically.
                if (Double.valueOf((String) featureType.getId()) == dbl) {
                  return featureType.getName();
                }
                break;
              default:
                break;
            }
          }
        }
      }
    } else {
      // Non feature type fields need to check for the domains.
      Domain domain = getDomain(popupField);
      // Domains were not handled by the feature type.
      if (domain != null) {
        if (domain instanceof CodedValueDomain) {
          returnValue = getCodedValueName(rawValue, (CodedValueDomain) domain);
          // An unmatched code shows as "", not as the raw value.
          returnValue = returnValue == null ? "" : returnValue;
          return returnValue;
        }
        // A range domain formats only numeric values. Anything else falls through to the type
        // switch below.
        if (domain instanceof RangeDomain && NumberUtil.isNumeric(rawValue)) {
          returnValue = formatValue(rawValue, field);
          return returnValue;
        }
      }
      switch (type) {
        case RASTER:
        case BLOB:
        case GEOMETRY:
        case XML:
          // These types can not be returned.
          break;
        case GUID:
        case GLOBALID:
        case OID:
          returnValue = String.valueOf(rawValue);
          break;
        case SHORT:
        case INTEGER:
        case FLOAT:
        case DOUBLE:
          returnValue = formatValue(rawValue, field);
          break;
        case TEXT:
          returnValue = (String) rawValue;
          break;
        case DATE:
          Date date = null;
          if (NumberUtil.isNumeric(rawValue)) {
            // A numeric raw value in a DATE field must be a Long, holding epoch milliseconds.
            date = new Date((Long)rawValue);
          } else if (rawValue instanceof Date) {
            date = (Date) rawValue;
          } else if (rawValue instanceof Calendar){
            date = ((Calendar) rawValue).getTime();
          }
          if (date != null) {
            PopupFieldFormat format = popupField.getFormat();
            returnValue = formatDateValue(date, format == null ? null : format.getDateFormat());
          }
          break;
        default:
          // String values can just be returned as values.
          returnValue = (String) rawValue;
          break;
      }
    }
    return returnValue;
  }

  private String getCodedValueName(Object value, CodedValueDomain domain) {
    for (CodedValue coded : domain.getCodedValues()) {
      // equals is type-sensitive, so a Short code does not match an Integer value of the same
      // number. Callers pass only non-null values.
      if (value.equals(coded.getCode())) {
        return coded.getName();
      }
    }
    return null;
  }

  /**
   * Gets whether or not this field represents the featureType field.
   *
   * @param field The PopupField to query.
   * @return true if the field represents the feature type.
   */
  public boolean isFeatureType(PopupField field) {
    // The type field name is compared case-sensitively here, while applyTemplate skips it
    // case-insensitively.
    return mArcGISFeature != null && field.getFieldName().equals(mArcGISFeatureTable.getTypeIdField());
  }

  /**
   * Converts a template string such that it contains the values in the feature. This will replace all text within
   * brackets ('{}') with the value of the corresponding field. It will return all other characters unchanged.
   *
   * @param template The template string.
   * @return A string containing the all data derived from the feature.
   */
  private String expandTemplate(String template) {
    return expandTemplate(template, false);
  }

  /**
   * Converts a template string such that it contains the values in the feature, optionally HTML-encoding each
   * substituted value so that it appears as text within an HTML template.
   *
   * @param template    The template string.
   * @param encodeHtml  Whether substituted values are HTML-encoded.
   * @return A string containing the all data derived from the feature.
   */
  private String expandTemplate(String template, boolean encodeHtml) {

    if (template == null) {
      return null;
    }
    // Loop through all the fields to look for marker strings in the source.
    String returnString = template;
    // The pattern matches an opening brace, a run of non-whitespace characters and a closing
    // brace. For example, "{NAME}" yields the field name "NAME", and a placeholder that contains a
    // space is never matched. Because \S*? is reluctant, "{A}{B}" written with no space between
    // yields two matches, with the names "A" and "B".
    Pattern p = Pattern.compile("\\{{1}\\S*?\\}{1}", Pattern.CASE_INSENSITIVE);
    // The matcher scans the original template, not the growing result, so a substituted value that
    // contains braces is never expanded again.
    Matcher m = p.matcher(returnString);
    // Loop through finding all the field names inside of the brackets.
    while (m.find()) {
      String bracketedField = m.group();

      // Pull out the field name to avoid the bracket at the beginning and end.
      String fieldName = bracketedField.substring(1, bracketedField.length() - 1);
      String value = getFormattedValueByName(fieldName);
      // String.replace throws NullPointerException on a null replacement, so a missing value
      // becomes "". Unknown field names end up here too: "{NOPE}" becomes "".
      if (StringUtils.isEmpty(value)) {
        // Values can not be null, or they will cause an exception
        value = "";
      } else if (encodeHtml) {
        // Only non-empty values are encoded, and only when expanding the custom HTML description.
        // Titles from substitute are left unencoded.
        value = TextUtils.htmlEncode(value);
      }
      // String.replace replaces every occurrence of this placeholder at once. When the matcher
      // finds the same placeholder again later, this call changes nothing.
      returnString = returnString.replace(bracketedField, value);
    }
    return returnString;
  }

  private String formatDateValue(Date date, PopupFieldFormat.DateFormat fieldFormat) {
    DateFormat format;
    if (fieldFormat != null) {
      format = fieldFormat.getFormatter();
    } else {
      // Without a field format, only the date is shown, in the default style, with no time.
      format = DateFormat.getDateInstance();
    }
    return format.format(date);
  }

  private String formatValue(Object value, Field field) {
    String returnValue = "";
    Field.Type type = field.getFieldType();
    PopupField popupField = mPopupFieldMap.get(field.getName());
    // The source field must also appear in the popup definition, because its PopupField is
    // dereferenced here.
    PopupFieldFormat format = popupField.getFormat();
    switch (type) {
      case INTEGER:
      case SHORT:
        NumberFormat integerFormatter = NumberFormat.getIntegerInstance();
        if (format != null) {
          integerFormatter.setGroupingUsed(format.isUseThousandsSeparator());
        }
        returnValue = integerFormatter.format(value);
        break;
      case FLOAT:
      case DOUBLE:
        NumberFormat numberFormatter = NumberFormat.getNumberInstance();
        if (format != null) {
          numberFormatter.setGroupingUsed(format.isUseThousandsSeparator());
          // Example with 2 decimal places: 3.14159 formats as "3.14" and 3 as "3.00".
          int precision = (int) format.getDecimalPlaces();
          numberFormatter.setMinimumFractionDigits(precision);
          numberFormatter.setMaximumFractionDigits(precision);
        }
        returnValue = numberFormatter.format(value);
        break;

      case DATE:
        // DATE values must be Calendars and are rendered as epoch milliseconds, not as a formatted
        // date.
        returnValue = String.valueOf(((Calendar) value).getTimeInMillis());
        break;
    }
    return returnValue;
  }

  /**
   * Gets the Domain of a PopupField.
   *
   * @param field The PopupField to get the domain for.
   * @return The <b>Domain</b> of the return Field.
   */
  public Domain getDomain(PopupField field) {
    // Find the matching domain for the FeatureType
    return findDomain(field, mFeatureType);

  }

  private Domain findDomain(PopupField field, FeatureType type) {
    Domain domain = null;
    if (type != null) {
      domain = type.getDomains().get(field.getFieldName());
      // An InheritedDomain, like a missing entry for the field, defers to the table field's own
      // domain.
      if (domain instanceof InheritedDomain) {
        domain = null; // We set it as null to get from the feature table field definition
      }
    }
    if (domain == null) {
      Field sourceField = getField(field);

      if (sourceField != null) {
        // The FeatureType rules has no defined domain for this field so
        // Get the field to report a domain.
        domain = sourceField.getDomain();
      }
    }
    return domain;
  }

  private void resetInvalidCodedValues() {

    for (PopupField field : getEditableFields()) {
      Domain domain = getDomain(field);
      if (domain != null && domain instanceof CodedValueDomain) {
        Object value = getAttributeValue(field.getFieldName());
        if (value != null) {
          // Resetting happens when the code has no entry, and also when its name is empty.
          if (StringUtils.isEmpty(getCodedValueName(value, (CodedValueDomain) domain))) {
            updateValue(null, field);
          }
        }
      }
    }
  }

}
