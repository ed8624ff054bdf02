package com.esri.arcgisruntime.tasks.offlinemap;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreGenerateOfflineMapParameters;
import com.esri.arcgisruntime.tasks.geodatabase.GenerateGeodatabaseParameters;

/**
 * The parameters used to control the setup and execution of a {@link GenerateOfflineMapJob}.
 *
 * @see OfflineMapTask
 */
public final class GenerateOfflineMapParameters {

    /**
     * Holds every setting. Only the area of interest and the item info are also cached in Java;
     * the enums, flags and scales are read through on each call.
     */
    private final CoreGenerateOfflineMapParameters mCoreGenerateOfflineMapParameters;

    // local references
    private Geometry mAreaOfInterest;
    private OfflineMapItemInfo mOfflineMapItemInfo;

    /**
     * Native parameters with no area of interest. getAreaOfInterest then returns whatever the
     * converter makes of the native value.
     */
    public GenerateOfflineMapParameters() {
        this(new CoreGenerateOfflineMapParameters());
    }

    /**
     * Only the area is checked here. minScale and maxScale go to the native side as given, in that
     * argument order.
     */
    public GenerateOfflineMapParameters(Geometry areaOfInterest, double minScale, double maxScale) {
        this(toInternalParameters(areaOfInterest, minScale, maxScale));
    }

    /**
     * A static helper, so the null check can run before the this() delegation, which must be the
     * first statement.
     */
    private static CoreGenerateOfflineMapParameters
    toInternalParameters(Geometry areaOfInterest, double minScale, double maxScale) {

        Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");

        return new CoreGenerateOfflineMapParameters(areaOfInterest.getInternal(), minScale, maxScale);
    }

    private GenerateOfflineMapParameters(CoreGenerateOfflineMapParameters coreGenerateOfflineMapParameters) {
        mCoreGenerateOfflineMapParameters = coreGenerateOfflineMapParameters;
    }

    /**
     * Gets the area of interest to use when exporting data.
     *
     * @return the specified area of interest to extract
     * @see #setAreaOfInterest(Geometry)
     */
    public Geometry getAreaOfInterest() {
        // After setAreaOfInterest this branch is skipped and the caller's own geometry is
        // returned. A null conversion is retried on each call.
        if (mAreaOfInterest == null) {
            mAreaOfInterest = EnumConverter.fromInternal(mCoreGenerateOfflineMapParameters.getAreaOfInterest());
        }
        return mAreaOfInterest;
    }

    /**
     * Sets the area of interest to use when exporting data.
     *
     * @param areaOfInterest the area of interest to extract; must not be null
     * @see #getAreaOfInterest()
     */
    public void setAreaOfInterest(Geometry areaOfInterest) {
        // Checked before either store, so a null argument leaves both the cache and the native
        // area unchanged.
        Preconditions.checkNotNull(areaOfInterest, "areaOfInterest");
        mAreaOfInterest = areaOfInterest;
        mCoreGenerateOfflineMapParameters.setAreaOfInterest(areaOfInterest.getInternal());
    }

    /**
     * Gets the attachment sync direction.
     *
     * @return an AttachmentSyncDirection value indicating the direction of attachment synchronization
     * @see #setAttachmentSyncDirection(GenerateGeodatabaseParameters.AttachmentSyncDirection)
     */
    public GenerateGeodatabaseParameters.AttachmentSyncDirection getAttachmentSyncDirection() {
        // Not cached. Each call converts the native enum again, so it always matches the native
        // state.
        return EnumConverter.toAttachmentSyncDirection(mCoreGenerateOfflineMapParameters.getAttachmentSyncDirection());
    }

    /**
     * Sets the attachment sync direction.
     *
     * @param attachmentSyncDirection an AttachmentSyncDirection indicating the direction of attachment
     *                                synchronization; must not be null
     * @see #getAttachmentSyncDirection()
     */
    public void setAttachmentSyncDirection(
        GenerateGeodatabaseParameters.AttachmentSyncDirection attachmentSyncDirection) {

        // A null is rejected before conversion, so EnumConverter never receives null here.
        Preconditions.checkNotNull(attachmentSyncDirection, "attachmentSyncDirection");
        mCoreGenerateOfflineMapParameters.setAttachmentSyncDirection(
            EnumConverter.toCoreAttachmentSyncDirection(attachmentSyncDirection));
    }

    /**
     * Indicates if the offline map job should continue when it encounters errors.
     *
     * @return {@code true} if the job continues when encountering errors, and {@code false} otherwise
     * @see #setContinueOnErrors(boolean)
     */
    public boolean isContinueOnErrors() {
        return mCoreGenerateOfflineMapParameters.getContinueOnErrors();
    }

    /**
     * Sets the flag indicating whether or not the export should continue if it encounters errors. See
     * {@link #isContinueOnErrors()} for more details.
     *
     * @param continueOnErrors {@code true} if the job continues when encountering errors, and {@code false} otherwise
     * @see #isContinueOnErrors()
     */
    public void setContinueOnErrors(boolean continueOnErrors) {
        mCoreGenerateOfflineMapParameters.setContinueOnErrors(continueOnErrors);
    }

    /**
     * Indicates if layer definition expressions are applied to a layer source before being exported.
     *
     * @return {@code true} if layer definition expression filters will be applied, and {@code false} otherwise
     * @see #setDefinitionExpressionFilterEnabled(boolean)
     */
    public boolean isDefinitionExpressionFilterEnabled() {
        return mCoreGenerateOfflineMapParameters.getIsDefinitionExpressionFilterEnabled();
    }

    /**
     * Enables or disables applying layer definition expressions to a layer source before being exported.
     *
     * @param definitionExpressionFilterEnabled {@code true} if layer definition expression filters will be applied,
     *                                          and {@code false} otherwise
     * @see #isDefinitionExpressionFilterEnabled()
     */
    public void setDefinitionExpressionFilterEnabled(boolean definitionExpressionFilterEnabled) {
        mCoreGenerateOfflineMapParameters.setIsDefinitionExpressionFilterEnabled(definitionExpressionFilterEnabled);
    }

    /**
     * Gets the destination table row filter that determines which rows are included in the offline geodatabase.
     *
     * @return a DestinationTableRowFilter with an enumerated value indicating which rows are included
     * @see #setDestinationTableRowFilter(DestinationTableRowFilter)
     */
    public DestinationTableRowFilter getDestinationTableRowFilter() {
        // Converted on every call, like the attachment sync direction.
        return EnumConverter.toDestinationTableRowFilter(mCoreGenerateOfflineMapParameters.getDestinationTableRowFilter());
    }

    /**
     * Sets the destination table row filter that determines which rows are included in the offline geodatabase.
     *
     * @param destinationTableRowFilter a DestinationTableRowFilter with an enum value indicating which rows should be
     *                                  included; must not be null
     * @see #getDestinationTableRowFilter()
     */
    public void setDestinationTableRowFilter(
        DestinationTableRowFilter destinationTableRowFilter) {

        // Rejected before conversion, so the native filter is only ever set to a converted
        // constant.
        Preconditions.checkNotNull(destinationTableRowFilter, "destinationTableRowFilter");
        mCoreGenerateOfflineMapParameters.setDestinationTableRowFilter(
            EnumConverter.toCoreDestinationTableRowFilter(destinationTableRowFilter));
    }

    /**
     * Indicates if the online map's basemap is exported.
     *
     * @return {@code true} if the basemap will be downloaded, and {@code false} otherwise
     * @see #setIncludeBasemap(boolean)
     */
    public boolean isIncludeBasemap() {
        return mCoreGenerateOfflineMapParameters.getIncludeBasemap();
    }

    /**
     * Sets whether the online map's basemap is exported.
     *
     * @param includeBasemap {@code true} if the basemap will be downloaded, and {@code false} otherwise
     * @see #isIncludeBasemap()
     */
    public void setIncludeBasemap(boolean includeBasemap) {
        mCoreGenerateOfflineMapParameters.setIncludeBasemap(includeBasemap);
    }

    /**
     * Returns the OfflineMapItemInfo of these parameters.
     *
     * @return the {@link OfflineMapItemInfo} of these parameters
     * @see #setItemInfo(OfflineMapItemInfo)
     */
    public OfflineMapItemInfo getItemInfo() {
        // Wrapped on first get unless setItemInfo already cached the caller's object.
        if (mOfflineMapItemInfo == null) {
            mOfflineMapItemInfo = OfflineMapItemInfo.createFromInternal(
                mCoreGenerateOfflineMapParameters.getItemInfo());
        }
        return mOfflineMapItemInfo;
    }

    /**
     * Sets the OfflineMapItemInfo of these parameters.
     *
     * @param itemInfo an {@link OfflineMapItemInfo}; must not be null
     * @see #getItemInfo()
     */
    public void setItemInfo(OfflineMapItemInfo itemInfo) {
        // Checked before both stores, so a null argument changes nothing.
        Preconditions.checkNotNull(itemInfo, "itemInfo");
        mOfflineMapItemInfo = itemInfo;
        mCoreGenerateOfflineMapParameters.setItemInfo(itemInfo.getInternal());
    }

    /**
     * The maximum scale at which data for layers in the offline map will be generated.
     *
     * @return the maximum scale value for which data will be generated
     * @see #setMaxScale(double)
     */
    public double getMaxScale() {
        // Read straight from the native parameters. Neither scale setter checks its range or
        // compares min with max.
        return mCoreGenerateOfflineMapParameters.getMaxScale();
    }

    /**
     * Sets the max scale at which data will be generated.
     *
     * @param maxScale the maximum scale value for which data will be generated
     * @see #getMaxScale()
     */
    public void setMaxScale(double maxScale) {
        // Stored as given. No check is made against the current minimum scale.
        mCoreGenerateOfflineMapParameters.setMaxScale(maxScale);
    }

    /**
     * The minimum scale at which data will be generated.
     *
     * @return the minimum scale value for which data will be generated
     * @see #setMinScale(double)
     */
    public double getMinScale() {
        return mCoreGenerateOfflineMapParameters.getMinScale();
    }

    /**
     * Sets the minimum scale at which data will be generated.
     *
     * @param minScale the minimum scale value for which data will be generated
     * @see #getMinScale()
     */
    public void setMinScale(double minScale) {
        // Stored as given. No check is made against the current maximum scale.
        mCoreGenerateOfflineMapParameters.setMinScale(minScale);
    }

    /**
     * Gets the option for exporting feature service layer attachments.
     *
     * @return A {@link ReturnLayerAttachmentOption} with an enum value indicating which attachments are returned
     * @see #setReturnLayerAttachmentOption(ReturnLayerAttachmentOption)
    */
    public ReturnLayerAttachmentOption getReturnLayerAttachmentOption() {
        // Converted on every call. The constants are listed in ReturnLayerAttachmentOption below.
        return EnumConverter.toReturnLayerAttachmentOption(
            mCoreGenerateOfflineMapParameters.getReturnLayerAttachmentOption());
    }

    /**
     * Sets the option for including feature service layer attachments.
     *
     * @param attachmentOption A {@link ReturnLayerAttachmentOption} with an enum value specifying what kind of
     *                         attachments to include; must not be null
     * @see #getReturnLayerAttachmentOption()
     */
    public void setReturnLayerAttachmentOption(ReturnLayerAttachmentOption attachmentOption) {
        // Rejected before conversion, so EnumConverter never receives null from this setter.
        Preconditions.checkNotNull(attachmentOption, "attachmentOption");
        mCoreGenerateOfflineMapParameters.setReturnLayerAttachmentOption(
            EnumConverter.toCoreReturnLayerAttachmentOption(attachmentOption));
    }

    /**
     * Gets a boolean flag that, if true, causes only the schema to be returned for editable layers.
     *
     * @return {@code true} if only the schema is returned for editable layers, and {@code false} otherwise
     * @see #setReturnSchemaOnlyForEditableLayers(boolean)
     */
    public boolean isReturnSchemaOnlyForEditableLayers() {
        return mCoreGenerateOfflineMapParameters.getReturnSchemaOnlyForEditableLayers();
    }

    /**
     * Sets a boolean flag that, if true, causes only the schema to be returned for editable layers.
     *
     * @param schemaOnly {@code true} if only the schema is returned for editable layers, and {@code false} otherwise
     * @see #isReturnSchemaOnlyForEditableLayers()
     */
    public void setReturnSchemaOnlyForEditableLayers(boolean schemaOnly) {
        mCoreGenerateOfflineMapParameters.setReturnSchemaOnlyForEditableLayers(schemaOnly);
    }

    /**
     * Indicates which types of feature service layer attachments to download.
     */
    public enum ReturnLayerAttachmentOption {
        /**
         * Each constant goes through the EnumConverter calls in the getter and setter, so a new
         * constant needs a counterpart in both directions.
         */
        ALL_LAYERS,
        READ_ONLY_LAYERS,
        EDITABLE_LAYERS,
        NONE
    }

    /**
     * Indicates which features are included in the offline geodatabase.
     *
     * @see #setDestinationTableRowFilter(DestinationTableRowFilter)
     */
    public enum DestinationTableRowFilter {
        /**
         * Converted in both directions by EnumConverter, in the same way as
         * ReturnLayerAttachmentOption.
         */
        ALL,
        RELATED_ONLY
    }

    /* internal helpers start here */

    public CoreGenerateOfflineMapParameters getInternal() {
        return mCoreGenerateOfflineMapParameters;
    }

    /**
     * Returns null for null. Area and item info are not cached, so they are wrapped on their first
     * get.
     */
    public static GenerateOfflineMapParameters createFromInternal(CoreGenerateOfflineMapParameters coreGenerateOfflineMapParameters) {
        return (coreGenerateOfflineMapParameters != null) ? new GenerateOfflineMapParameters(coreGenerateOfflineMapParameters) : null;
    }

}
