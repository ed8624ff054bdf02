package com.esri.arcgisruntime.tasks.geodatabase;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGenerateLayerOption;

/**
 * Defines the options for a layer when generating the geodatabase.
 */
public final class GenerateLayerOption {
	/**
	 * Every property lives in the core object; this class keeps no state of its own.
	 */
	private final CoreGenerateLayerOption mCoreGenerateLayerOption;

	/**
	 * Wraps an existing core option and is reached only through createFromInternal.
	 */
	private GenerateLayerOption(CoreGenerateLayerOption coreGenerateLayerOption) {
		super();
		this.mCoreGenerateLayerOption = coreGenerateLayerOption;
	}

	/**
	 * Specifies values for query option when generating geodatabase.
	 */
	public enum QueryOption {
		/**
		 * Specifies queries for all records.
		 */
		ALL,
		/**
		 * Specifies not to include any features in the geodatabase.
		 */
		NONE,
		/**
		 * Specifies queries records with a where clause or geometry filter.
		 */
		USE_FILTER;
	}

	/**
	 * Layer ID and all other values are left to whatever the core object starts with.
	 */
	public GenerateLayerOption() {
		mCoreGenerateLayerOption = new CoreGenerateLayerOption();
	}

	/**
	 * Constructs a new instance with the layerId. The layerId is used to
	 * identify the layers in a service to be packaged in the resulting
	 * geodatabase.
	 * 
	 * @param layerId
	 *            the ID of the layer to be included
	 */
	public GenerateLayerOption(long layerId) {
		// The layer ID is a long and is passed on without a range check.
		mCoreGenerateLayerOption = new CoreGenerateLayerOption(layerId);
	}

	/**
	 * Constructs a new instance with the layerId. IncludeRelated indicates
	 * whether related layers should be included.
	 * 
	 * @param layerId
	 *            - the ID of the layer to be included
	 * @param includeRelated
	 *            - indicates whether related layers should be included
	 */
	public GenerateLayerOption(long layerId, boolean includeRelated) {
		// Same as the single-argument constructor, with the related-layers flag also set.
		mCoreGenerateLayerOption = new CoreGenerateLayerOption(layerId, includeRelated);
	}

	/**
	 * Constructs a new instance with layerId and a where clause used to filter
	 * the features of the layer.
	 * 
	 * @param layerId
	 *            - the ID of the layer to be included
	 * @param whereClause
	 *            - a where clause to filter features in a feature layer
	 */
	public GenerateLayerOption(long layerId, String whereClause) {
		// The where clause goes to the core unchecked. In this class only QueryOption is
		// null-checked.
		mCoreGenerateLayerOption = new CoreGenerateLayerOption(layerId, whereClause);
	}

	/**
	 * Indicates whether or not any layers related to the specified layer should
	 * be included.
	 * 
	 * @return true if related layers are included
	 */
	public boolean isIncludeRelated() {
		return mCoreGenerateLayerOption.isIncludeRelated();
	}

	/**
	 * Sets whether or not any layers related to the specified layer should be
	 * included.
	 * 
	 * @param includeRelated
	 *            true if related layers should be included
	 */
	public void setIncludeRelated(boolean includeRelated) {
		mCoreGenerateLayerOption.setIncludeRelated(includeRelated);
	}

	/**
	 * The ID of the layer to be included
	 * 
	 * @return the ID of the layer to be included
	 */
	public long getLayerId() {
		return mCoreGenerateLayerOption.getLayerId();
	}

	/**
	 * Sets the ID of the layer to be included.
	 * 
	 * @param layerId
	 *            - the id of the layer to be included
	 */
	public void setLayerId(long layerId) {
		mCoreGenerateLayerOption.setLayerId(layerId);
	}

	/**
	 * Indicates whether the geometry filter is used.
	 * 
	 * @return true if geometry should be used
	 */
	public boolean isUseGeometry() {
		return mCoreGenerateLayerOption.isUseGeometry();
	}

	/**
	 * Sets whether the geometry filter is used.
	 * 
	 * @param useGeometry
	 *            set true if geometry should be used
	 */
	public void setUseGeometry(boolean useGeometry) {
		mCoreGenerateLayerOption.setUseGeometry(useGeometry);
	}

	/**
	 * Gets the where clause used to filter the features of the layer.
	 * 
	 * @return the where clause used for filtering features
	 */
	public String getWhereClause() {
		return mCoreGenerateLayerOption.getWhereClause();
	}

	/**
	 * Sets a where clause parameter to filter the features of the layer in the
	 * feature service from which the geodatabase is generated.
	 * 
	 * @param whereClause
	 *            - a where clause used to filter features.
	 */
	public void setWhereClause(String whereClause) {
		mCoreGenerateLayerOption.setWhereClause(whereClause);
	}

	/**
	 * Indicates the query option ALL, NONE or USE_FILTER where the where
	 * clause and the geometry filter are applied.
	 * 
	 * @return the query option
	 */
	public QueryOption getQueryOption() {
		// Converted from the core value on every call; nothing is cached.
		return EnumConverter.toQueryOption(mCoreGenerateLayerOption.getQueryOption());
	}

	/**
	 * Sets a query option ALL, NONE or USE_FILTER where the where clause
	 * and geometry filter are applied.
	 * 
	 * @param queryOption
	 *            - a provided query option ALL,NONE or USE_FILTER
	 */
	public void setQueryOption(QueryOption queryOption) {
		// Null is rejected before EnumConverter is reached.
		Preconditions.checkNotNull(queryOption, "queryOption");
		mCoreGenerateLayerOption.setQueryOption(EnumConverter.toCoreQueryOption(queryOption));
	}

	public CoreGenerateLayerOption getInternal() {
		return mCoreGenerateLayerOption;
	}

	public static GenerateLayerOption createFromInternal(CoreGenerateLayerOption coreGenerateLayerOption) {
		// Null core input gives null rather than a new option.
		return (coreGenerateLayerOption != null) ? new GenerateLayerOption(coreGenerateLayerOption) : null;
	}
}
