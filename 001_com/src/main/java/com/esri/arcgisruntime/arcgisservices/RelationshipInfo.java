package com.esri.arcgisruntime.arcgisservices;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.jni.CoreRelationshipInfo;

/**
 * Information about a relationship for this table or layer.
 */
public final class RelationshipInfo {

	/**
	 * Every getter reads from this core object, and nothing is cached in this wrapper.
	 */
	private final CoreRelationshipInfo mCoreRelationshipInfo;

	/**
	 * A null core info yields null, not an empty wrapper.
	 */
	public static RelationshipInfo createFromInternal(CoreRelationshipInfo coreRelationshipInfo) {
		return (coreRelationshipInfo != null) ? new RelationshipInfo(coreRelationshipInfo) : null;
	}

	private RelationshipInfo(CoreRelationshipInfo coreRelationshipInfo) {
		mCoreRelationshipInfo = coreRelationshipInfo;
	}

	/**
	 * Gets the unique ID associated with a relationship.
	 *
	 * @return id
	 */
	public long getId() {
		return mCoreRelationshipInfo.getId();
	}

	/**
	 * Gets the relationship name.
	 *
	 * @return name
	 */
	public String getName() {
		return mCoreRelationshipInfo.getName();
	}

	/**
	 * The ID of the related table in the relationship.
	 *
	 * @return id
	 */
	public long getRelatedTableId() {
		return mCoreRelationshipInfo.getRelatedTableId();
	}

	/**
	 * The cardinality for the relationship.
	 *
	 * @return cardinality
	 */
	public RelationshipCardinality getCardinality() {
		// Cardinality and role are converted to public enums on each call.
		return EnumConverter.toRelationshipCardinality(mCoreRelationshipInfo.getCardinality());
	}

	/**
	 * The role for the relationship.
	 *
	 * @return role
	 */
	public RelationshipRole getRole() {
		return EnumConverter.toRelationshipRole(mCoreRelationshipInfo.getRole());
	}

	/**
	 * The key field in the relationship.
	 *
	 * @return key
	 */
	public String getKeyField() {
		return mCoreRelationshipInfo.getKeyField();
	}

	/**
	 * Indicates whether this is a composite relationship or not.
	 *
	 * @return true if composite, else false
	 */
	public boolean isComposite() {
		return mCoreRelationshipInfo.isComposite();
	}

	/**
	 * Returns the wrapped core object itself.
	 */
	public CoreRelationshipInfo getInternal() {
		return mCoreRelationshipInfo;
	}
}
