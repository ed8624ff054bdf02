/*
 * Wraps a native feature table, reached through the handle from getHandle, so Java code can read
 * its field names, subtypes, templates and types, create features, and start edit and relationship
 * queries. Each public method passes the table handle and any argument handles to a static native
 * method, then wraps the returned long with the matching fromHandle, createFromHandle or
 * CoreTask.fromPointer factory. Text comes back as UTF-8 byte arrays and is decoded to String,
 * with null kept as null. Null object arguments reach native code as handle 0. Edit listings,
 * counts, related queries and constraint validation return CoreTask objects instead of values.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;

public class CoreArcGISFeatureTable extends CoreFeatureTable {

	protected CoreArcGISFeatureTable() {

	}

	/**
	 * The native result is a handle, not a raw code value, so the default code comes back wrapped
	 * as a CoreElement.
	 */
	public CoreElement getDefaultSubtypeCode() {
		return CoreElement.fromHandle(nativeGetDefaultSubtypeCode(getHandle()));
	}

	/**
	 * Only the array handle is wrapped here; elements stay native until read through CoreArray.
	 */
	public CoreArray getEditableAttributeFields() {
		return CoreArray.fromHandle(nativeGetEditableAttributeFields(getHandle()));
	}

	public CoreArray getFeatureSubtypes() {
		return CoreArray.fromHandle(nativeGetFeatureSubtypes(getHandle()));
	}

	public CoreArray getFeatureTemplates() {
		return CoreArray.fromHandle(nativeGetFeatureTemplates(getHandle()));
	}

	public CoreArray getFeatureTypes() {
		return CoreArray.fromHandle(nativeGetFeatureTypes(getHandle()));
	}

	/**
	 * A null byte array from native code yields null, not an empty string, so callers must check
	 * for null.
	 */
	public String getGlobalIdField() {
		String string = null;
		byte[] u8BytesString = nativeGetGlobalIdField(getHandle());
		if( u8BytesString != null ) {
			try {
				// The charset-name String constructor declares the checked
				// UnsupportedEncodingException, which is the only reason for this try.
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				// The checked exception is rethrown unchecked, with the user-defined-failure error
				// code and the original exception as its cause.
				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	public boolean hasAttachments() {
		return nativeGetHasAttachments(getHandle());
	}

	public CoreArcGISFeatureLayerInfo getLayerInfo() {
		return CoreArcGISFeatureLayerInfo.fromHandle(nativeGetLayerInfo(getHandle()));
	}

	/**
	 * Same decode path as getGlobalIdField: UTF-8 bytes in, null passed through unchanged.
	 */
	public String getObjectIdField() {
		String string = null;
		byte[] u8BytesString = nativeGetObjectIdField(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	/**
	 * The id is passed straight through from native code as a long, with no range check on the
	 * Java side.
	 */
	public long getServiceLayerId() {
		return nativeGetServiceLayerId(getHandle());
	}

	/**
	 * Subtype and type-id field names below use the same null-preserving UTF-8 decode.
	 */
	public String getSubtypeField() {
		String string = null;
		byte[] u8BytesString = nativeGetSubtypeField(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	public String getTypeIdField() {
		String string = null;
		byte[] u8BytesString = nativeGetTypeIdField(getHandle());
		if( u8BytesString != null ) {
			try {
				string = new String(u8BytesString, "UTF-8");
			} catch( UnsupportedEncodingException e ) {

				throw new ArcGISRuntimeException(CoreErrorType.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
		return string;
	}

	public boolean getUseAdvancedSymbology() {
		return nativeGetUseAdvancedSymbology(getHandle());
	}

	/**
	 * No Java-side validation; the flag goes directly to the native setter.
	 */
	public void setUseAdvancedSymbology(boolean value) {
		nativeSetUseAdvancedSymbology(getHandle(), value);
	}

	/**
	 * A null subtype is sent as handle 0, and the new feature is wrapped with createFromHandle
	 * rather than fromHandle.
	 */
	public CoreArcGISFeature createFeatureWithSubtype(CoreFeatureSubtype subtype) {
		return CoreArcGISFeature
				.createFromHandle(nativeCreateFeatureWithSubtype(getHandle(), subtype != null ? subtype.getHandle() : 0));
	}

	/**
	 * Either argument may be null independently; for example a subtype with no geometry calls
	 * native code with (tableHandle, subtypeHandle, 0).
	 */
	public CoreArcGISFeature createFeatureWithSubtypeAndGeometry(CoreFeatureSubtype subtype, CoreGeometry geometry) {
		return CoreArcGISFeature.createFromHandle(nativeCreateFeatureWithSubtypeAndGeometry(getHandle(),
				subtype != null ? subtype.getHandle() : 0, geometry != null ? geometry.getHandle() : 0));
	}

	/**
	 * The template and type creators below follow the same null-to-0 mapping as the subtype pair
	 * above.
	 */
	public CoreArcGISFeature createFeatureWithTemplate(CoreFeatureTemplate template) {
		return CoreArcGISFeature
				.createFromHandle(nativeCreateFeatureWithTemplate(getHandle(), template != null ? template.getHandle() : 0));
	}

	public CoreArcGISFeature createFeatureWithTemplateAndGeometry(CoreFeatureTemplate template, CoreGeometry geometry) {
		return CoreArcGISFeature
				.createFromHandle(nativeCreateFeatureWithTemplateAndGeometry(getHandle(),
						template != null ? template.getHandle() : 0, geometry != null ? geometry.getHandle() : 0));
	}

	public CoreArcGISFeature createFeatureWithType(CoreFeatureType type) {
		return CoreArcGISFeature
				.createFromHandle(nativeCreateFeatureWithType(getHandle(), type != null ? type.getHandle() : 0));
	}

	public CoreArcGISFeature createFeatureWithTypeAndGeometry(CoreFeatureType type, CoreGeometry geometry) {
		return CoreArcGISFeature
				.createFromHandle(nativeCreateFeatureWithTypeAndGeometry(getHandle(), type != null ? type.getHandle() : 0,
						geometry != null ? geometry.getHandle() : 0));
	}

	/**
	 * Does not return features directly: native code yields a task pointer, and the result must be
	 * read from the CoreTask.
	 */
	public CoreTask getAddedFeatures() {
		return CoreTask.fromPointer(nativeGetAddedFeatures(getHandle()));
	}

	/**
	 * The count is delivered through a task as well, not as an immediate long.
	 */
	public CoreTask getAddedFeaturesCount() {
		return CoreTask.fromPointer(nativeGetAddedFeaturesCount(getHandle()));
	}

	/**
	 * Deleted and updated listings and counts mirror the added pair, each returning a task.
	 */
	public CoreTask getDeletedFeatures() {
		return CoreTask.fromPointer(nativeGetDeletedFeatures(getHandle()));
	}

	public CoreTask getDeletedFeaturesCount() {
		return CoreTask.fromPointer(nativeGetDeletedFeaturesCount(getHandle()));
	}

	/**
	 * The name goes to native code as a Java String, unlike the field names coming back, which
	 * arrive as UTF-8 bytes.
	 */
	public CoreFeatureTemplate getFeatureTemplate(String name) {
		return CoreFeatureTemplate.fromHandle(nativeGetFeatureTemplate(getHandle(), name));
	}

	public CoreFeatureType getFeatureType(String name) {
		return CoreFeatureType.fromHandle(nativeGetFeatureType(getHandle(), name));
	}

	public CoreArray getRelatedTables() {
		return CoreArray.fromHandle(nativeGetRelatedTables(getHandle()));
	}

	/**
	 * A null relationship info is sent as handle 0; the result is wrapped the same way as
	 * getRelatedTables.
	 */
	public CoreArray getRelatedTablesWithRelationshipInfo(CoreRelationshipInfo relationshipInfo) {
		return CoreArray.fromHandle(nativeGetRelatedTablesWithRelationshipInfo(getHandle(),
				relationshipInfo != null ? relationshipInfo.getHandle() : 0));
	}

	public CoreTask getUpdatedFeatures() {
		return CoreTask.fromPointer(nativeGetUpdatedFeatures(getHandle()));
	}

	public CoreTask getUpdatedFeaturesCount() {
		return CoreTask.fromPointer(nativeGetUpdatedFeaturesCount(getHandle()));
	}

	/**
	 * A null feature becomes handle 0; the count arrives later through the returned task.
	 */
	public CoreTask queryRelatedFeatureCount(CoreArcGISFeature feature) {
		return CoreTask
				.fromPointer(nativeQueryRelatedFeatureCount(getHandle(), feature != null ? feature.getHandle() : 0));
	}

	/**
	 * Feature and parameters are each mapped to handle 0 when null, independently of each other.
	 */
	public CoreTask queryRelatedFeatureCountWithParameters(CoreArcGISFeature feature,
			CoreRelatedQueryParameters parameters) {
		return CoreTask.fromPointer(nativeQueryRelatedFeatureCountWithParameters(getHandle(),
				feature != null ? feature.getHandle() : 0, parameters != null ? parameters.getHandle() : 0));
	}

	public CoreTask queryRelatedFeatures(CoreArcGISFeature feature) {
		return CoreTask.fromPointer(nativeQueryRelatedFeatures(getHandle(), feature != null ? feature.getHandle() : 0));
	}

	public CoreTask queryRelatedFeaturesWithParameters(CoreArcGISFeature feature,
			CoreRelatedQueryParameters parameters) {
		return CoreTask.fromPointer(nativeQueryRelatedFeaturesWithParameters(getHandle(),
				feature != null ? feature.getHandle() : 0, parameters != null ? parameters.getHandle() : 0));
	}

	/**
	 * Like the queries, this returns a task at once; the validation outcome is read from it.
	 */
	public CoreTask validateRelationshipConstraintsAsync(CoreArcGISFeature feature) {
		return CoreTask.fromPointer(
				nativeValidateRelationshipConstraintsAsync(getHandle(), feature != null ? feature.getHandle() : 0));
	}

	/**
	 * Every native entry point below is static and takes the table handle as its first argument,
	 * so each wrapper call depends on what getHandle returns.
	 */
	private static native long nativeCreateFeatureWithSubtype(long handle, long subtype);

	private static native long nativeCreateFeatureWithSubtypeAndGeometry(long handle, long subtype, long geometry);

	private static native long nativeCreateFeatureWithTemplate(long handle, long template);

	private static native long nativeCreateFeatureWithTemplateAndGeometry(long handle, long template, long geometry);

	private static native long nativeCreateFeatureWithType(long handle, long featureType);

	private static native long nativeCreateFeatureWithTypeAndGeometry(long handle, long featureType, long geometry);

	private static native long nativeGetAddedFeatures(long handle);

	private static native long nativeGetAddedFeaturesCount(long handle);

	private static native long nativeGetDefaultSubtypeCode(long handle);

	private static native long nativeGetDeletedFeatures(long handle);

	private static native long nativeGetDeletedFeaturesCount(long handle);

	private static native long nativeGetEditableAttributeFields(long handle);

	private static native long nativeGetFeatureSubtypes(long handle);

	private static native long nativeGetFeatureTemplate(long handle, String name);

	private static native long nativeGetFeatureTemplates(long handle);

	private static native long nativeGetFeatureType(long handle, String name);

	private static native long nativeGetFeatureTypes(long handle);

	private static native byte[] nativeGetGlobalIdField(long handle);

	private static native boolean nativeGetHasAttachments(long handle);

	private static native long nativeGetLayerInfo(long handle);

	private static native byte[] nativeGetObjectIdField(long handle);

	private static native long nativeGetRelatedTables(long handle);

	private static native long nativeGetRelatedTablesWithRelationshipInfo(long handle, long relationshipInfo);

	private static native long nativeGetServiceLayerId(long handle);

	private static native byte[] nativeGetSubtypeField(long handle);

	private static native byte[] nativeGetTypeIdField(long handle);

	private static native long nativeGetUpdatedFeatures(long handle);

	private static native long nativeGetUpdatedFeaturesCount(long handle);

	private static native boolean nativeGetUseAdvancedSymbology(long handle);

	private static native long nativeQueryRelatedFeatureCount(long handle, long feature);

	private static native long nativeQueryRelatedFeatureCountWithParameters(long handle, long feature, long parameters);

	private static native long nativeQueryRelatedFeatures(long handle, long feature);

	private static native long nativeQueryRelatedFeaturesWithParameters(long handle, long feature, long parameters);

	private static native void nativeSetUseAdvancedSymbology(long handle, boolean value);

	private static native long nativeValidateRelationshipConstraintsAsync(long handle, long feature);

  // Name used by the later version's callers; the wrapper type follows the native table type.
  public static CoreArcGISFeatureTable createFromHandle(long handle) {
    // The cast throws ClassCastException if CoreFeatureTable.fromHandle builds a wrapper of
    // another type; a null result casts to null without error.
    return (CoreArcGISFeatureTable) CoreFeatureTable.fromHandle(handle);
  }
}
