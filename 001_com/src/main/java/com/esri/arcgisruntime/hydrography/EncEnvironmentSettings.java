package com.esri.arcgisruntime.hydrography;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.jni.CoreENCDisplayCategories;
import com.esri.arcgisruntime.internal.jni.CoreENCDisplaySettings;
import com.esri.arcgisruntime.internal.jni.CoreENCLayer;
import com.esri.arcgisruntime.internal.jni.CoreENCMarinerSettings;
import com.esri.arcgisruntime.internal.jni.CoreENCTextGroupVisibilitySettings;
import com.esri.arcgisruntime.internal.jni.CoreENCViewingGroupSettings;

/**
 * Provides access to properties that define the behavior of ENC Environment.
 */
public final class EncEnvironmentSettings {

    /**
     * A static cache shared by every caller in the process. It is filled lazily by
     * getDisplaySettings and never cleared in this class.
     */
    private static DisplaySettings sDisplaySettings;

    /**
     * Returns the display settings.
     *
     * @return display settings
     */
    public static DisplaySettings getDisplaySettings() {
        // The first call wraps the core layer's display settings, and later calls return that same
        // wrapper. The nested wrappers it caches are therefore shared by every caller too. If the
        // core gives null, null is returned and nothing is stored, so the next call asks again.
        if (sDisplaySettings == null) {
            sDisplaySettings = DisplaySettings.createFromInternal(CoreENCLayer.getInstance().getDisplaySettings());
        }
        return sDisplaySettings;
    }

    /**
     * Sets the ENC resource path.
     *
     * @param path The resource path to set.
     */
    public static void setResourcePath(final String path) {
        // Null is rejected here, before the core layer is touched. An empty string is not checked
        // and is passed through as it is.
        Preconditions.checkNotNull(path, "path");
        CoreENCLayer.getInstance().setResourcePath(path);
    }

    /**
     * Returns the ENC resource folder path.
     *
     * @return the ENC resource folder path.
     */
    public static String getResourcePath() {
        // Read from the core layer on every call; the Java side keeps no copy of the path.
        return CoreENCLayer.getInstance().getResourcePath();
    }

    /**
     * Sets the SENC data path.
     *
     * @param path The SENC data path to set.
     */
    public static void setSencDataPath(final String path) {
        // Null is rejected before reaching the core layer, as in setResourcePath. No other check
        // is made on the value.
        Preconditions.checkNotNull(path, "path");
        CoreENCLayer.getInstance().setSENCDataPath(path);
    }

    /**
     * Returns the SENC data path.
     *
     * @return the SENC data path.
     */
    public static String getSencDataPath() {
        // Read from the core layer on every call, with no value cached in this class.
        return CoreENCLayer.getInstance().getSENCDataPath();
    }

    /**
     * Wraps one core display-settings object and holds no setting values of its own. Each nested
     * settings wrapper is created on first request and then cached, and every read or write goes
     * straight to the core.
     */
    public static final class DisplaySettings {

        private final CoreENCDisplaySettings mCoreEncDisplaySettings;
        private MarinerSettings mMarinerSettings;
        private ViewingGroupSettings mViewingGroupSettings;
        private TextGroupVisibilitySettings mTextGroupVisibilitySettings;

        /**
         * Keeps a reference to the given DisplaySettings
         *
         * @param coreDisplayProperties the DisplaySettings to reference
         */
        private DisplaySettings(final CoreENCDisplaySettings coreDisplayProperties) {
            // Private, so instances come only from createFromInternal, which never passes null
            // here.
            mCoreEncDisplaySettings = coreDisplayProperties;
        }

        /**
         * Returns the mariner settings.
         *
         * @return mariner settings
         */
        public MarinerSettings getMarinerSettings() {
            // Cached after the first non-null result, so callers holding an earlier
            // MarinerSettings share the same object as later callers. A null result is not stored
            // and is retried on the next call.
            if (mMarinerSettings == null) {
                mMarinerSettings = MarinerSettings.createFromInternal(mCoreEncDisplaySettings.getMarinerSettings());
            }
            return mMarinerSettings;
        }

        /**
         * Returns the viewing group settings.
         *
         * @return viewing group settings
         */
        public ViewingGroupSettings getViewingGroupSettings() {
            if (mViewingGroupSettings == null) {
                // Same lazy caching as getMarinerSettings: once non-null, one wrapper is reused
                // for every caller of this DisplaySettings.
                mViewingGroupSettings = ViewingGroupSettings.createFromInternal(mCoreEncDisplaySettings.getViewingGroupSettings());
            }
            return mViewingGroupSettings;
        }

        /**
         * Returns the text group visibility settings.
         *
         * @return text group visibility settings
         */
        public TextGroupVisibilitySettings getTextGroupVisibilitySettings() {
            if (mTextGroupVisibilitySettings == null) {
                // Same lazy caching as the other getters; a null from the core leaves the field
                // empty for a retry.
                mTextGroupVisibilitySettings = TextGroupVisibilitySettings
                        .createFromInternal(mCoreEncDisplaySettings.getTextGroupVisibilitySettings());
            }
            return mTextGroupVisibilitySettings;
        }

        public CoreENCDisplaySettings getInternal() {
            // Exposes the wrapped core object itself, so changes made through it are seen by this
            // wrapper.
            return mCoreEncDisplaySettings;
        }

        public static DisplaySettings createFromInternal(CoreENCDisplaySettings coreDisplayProperties) {
            // Null in gives null out. Each call makes a fresh wrapper with empty caches, unlike
            // getDisplaySettings, which always hands back the one stored instance.
            return (coreDisplayProperties != null) ? new DisplaySettings(coreDisplayProperties) : null;
        }

        /**
         * Wrapper over core mariner settings. Enum values cross to and from the core through
         * EnumConverter, while booleans and doubles pass unchanged. The Java accessors use
         * is/setIs where the core uses get/set.
         */
        public static final class MarinerSettings {

            /**
             * Area symbolization types for marine ENC.
             */
            public enum AreaSymbolizationType {
                /**
                 * Plain area symbolization
                 */
                PLAIN,
                /**
                 * Symbolized area symbolization
                 */
                SYMBOLIZED
            }

            /**
             * Point symbolization types for marine ENC.
             */
            public enum PointSymbolizationType {
                /**
                 * Simplified
                 */
                SIMPLIFIED,
                /**
                 * Paper chart style
                 */
                PAPER_CHART
            }

            /**
             * Color scheme types for marine ENC.
             */
            public enum ColorScheme {
                /**
                 * Daytime color scheme
                 */
                DAY,
                /**
                 * Dusk color scheme
                 */
                DUSK,
                /**
                 * Nighttime color scheme
                 */
                NIGHT
            }

            /**
             * Depth units types for marine ENC.
             */
            public enum DisplayDepthUnits {
                /**
                 * Meters
                 */
                METERS,
                /**
                 * Feet
                 */
                FEET,
                /**
                 * Fathoms
                 */
                FATHOMS
            }

            /**
             * Mariner display categories.
             */
            public static final class DisplayCategories {

                /**
                 * Holds only a reference: the three category flags are read from and written to
                 * the core object on every call.
                 */
                private final CoreENCDisplayCategories mCoreEncDisplayCategories;

                /**
                 * Keeps a reference to the given DisplayCategories
                 *
                 * @param coreEncDisplayCategories the DisplayCategories to reference
                 */
                private DisplayCategories(final CoreENCDisplayCategories coreEncDisplayCategories) {
                    mCoreEncDisplayCategories = coreEncDisplayCategories;
                }

                /**
                 * Base Display Category
                 *
                 * @return true if base display category.
                 */
                public boolean isDisplayBase() {
                    return mCoreEncDisplayCategories.isDisplayBase();
                }

                /**
                 * Base Display Category
                 *
                 * @param isDisplayBase Sets base display category.
                 */
                public void setIsDisplayBase(final boolean isDisplayBase) {
                    // Written straight to the core object with no local copy, so isDisplayBase
                    // reads back whatever the core then holds.
                    mCoreEncDisplayCategories.setDisplayBase(isDisplayBase);
                }

                /**
                 * Standard Display Category
                 *
                 * @return true if standard display category.
                 */
                public boolean isStandardDisplay() {
                    return mCoreEncDisplayCategories.isStandardDisplay();
                }

                /**
                 * Standard Display Category
                 *
                 * @param isStandardDisplay Sets standard display category.
                 */
                public void setIsStandardDisplay(final boolean isStandardDisplay) {
                    // Forwards to the core immediately; nothing is buffered on the Java side.
                    mCoreEncDisplayCategories.setStandardDisplay(isStandardDisplay);
                }

                /**
                 * Other Display Category
                 *
                 * @return true if other display category.
                 */
                public boolean isOtherDisplay() {
                    return mCoreEncDisplayCategories.isOtherDisplay();
                }

                /**
                 * Other Display Category
                 *
                 * @param isOtherDisplay Sets other display category.
                 */
                public void setIsOtherDisplay(final boolean isOtherDisplay) {
                    // Forwards to the core immediately, like the other two category setters.
                    mCoreEncDisplayCategories.setOtherDisplay(isOtherDisplay);
                }

                public CoreENCDisplayCategories getInternal() {
                    return mCoreEncDisplayCategories;
                }

                public static DisplayCategories createFromInternal(CoreENCDisplayCategories coreEncDisplayCategories) {
                    // Null in gives null out; each call builds a new wrapper around the given core
                    // object.
                    return (coreEncDisplayCategories != null) ? new DisplayCategories(coreEncDisplayCategories) : null;
                }
            }

            private final CoreENCMarinerSettings mCoreMarinerSettings;
            private DisplayCategories mDisplayCategories;

            /**
             * Keeps a reference to the given MarinerSettings
             *
             * @param coreDisplaySettings the MarinerSettings to reference
             */
            private MarinerSettings(final CoreENCMarinerSettings coreDisplaySettings) {
                mCoreMarinerSettings = coreDisplaySettings;
            }

            /**
             * Area symbolization type
             *
             * @return AreaSymbolizationType value
             */
            public AreaSymbolizationType getAreaSymbolizationType() {
                // Whatever EnumConverter yields for the core value is returned as is; nothing is
                // defaulted or checked here.
                return EnumConverter.convert(mCoreMarinerSettings.getAreaSymbolizationType());
            }

            /**
             * Area symbolization type
             *
             * @param areaSymbolizationType Sets area symbolization type.
             */
            public void setAreaSymbolizationType(final AreaSymbolizationType areaSymbolizationType) {
                // Null is rejected before conversion, so neither the converter nor the core
                // receives a null from this setter.
                Preconditions.checkNotNull(areaSymbolizationType, "areaSymbolizationType");
                mCoreMarinerSettings.setAreaSymbolizationType(EnumConverter.convert(areaSymbolizationType));
            }

            /**
             * Color scheme
             */
            public ColorScheme getColorScheme() {
                return EnumConverter.convert(mCoreMarinerSettings.getColorScheme());
            }

            /**
             * Color scheme
             *
             * @param colorScheme Sets color scheme.
             */
            public void setColorScheme(final ColorScheme colorScheme) {
                // Same null rejection as the other enum setters, applied before EnumConverter
                // runs.
                Preconditions.checkNotNull(colorScheme, "colorScheme");
                mCoreMarinerSettings.setColorScheme(EnumConverter.convert(colorScheme));
            }

            /**
             * True to indicate data quality will be displayed.
             *
             * @return DataQuality flag; true if displayed.
             */
            public boolean isDataQuality() {
                return mCoreMarinerSettings.getDataQuality();
            }

            /**
             * The DataQuality flag indicates if data quality will be displayed.
             *
             * @param dataQuality DataQuality display setting.
             */
            public void setIsDataQuality(final boolean dataQuality) {
                // The Java name isDataQuality maps to the core's getDataQuality and setDataQuality
                // pair.
                mCoreMarinerSettings.setDataQuality(dataQuality);
            }

            /**
             * The contour value for deep water.
             *
             * @return deep contour value
             */
            public double getDeepContour() {
                return mCoreMarinerSettings.getDeepContour();
            }

            /**
             * The contour value for deep water.
             *
             * @param deepContour Sets deep contour value.
             */
            public void setDeepContour(final double deepContour) {
                // No range check here. Any double, including a negative value, zero or NaN,
                // reaches the core unchanged.
                mCoreMarinerSettings.setDeepContour(deepContour);
            }

            /**
             * The DisplayCategories specify whether the Base, Standard, or Other categories
             * of display content are displayed.
             *
             * @return DisplayCategories settings.
             */
            public DisplayCategories getDisplayCategories() {
                // Cached after the first non-null result, so every caller gets the same
                // DisplayCategories wrapper for this MarinerSettings.
                if (mDisplayCategories == null) {
                    mDisplayCategories = DisplayCategories.createFromInternal(mCoreMarinerSettings.getDisplayCategories());
                }
                return mDisplayCategories;
            }

            /**
             * Units of measure to use when displaying depth.
             */
            public DisplayDepthUnits getDisplayDepthUnits() {
                return EnumConverter.convert(mCoreMarinerSettings.getDisplayDepthUnits());
            }

            /**
             * Units of measure to use when displaying depth.
             *
             * @param displayDepthUnits Sets display depth units.
             */
            public void setDisplayDepthUnits(final DisplayDepthUnits displayDepthUnits) {
                // Null is rejected before conversion; any non-null constant is passed on.
                Preconditions.checkNotNull(displayDepthUnits, "displayDepthUnits");
                mCoreMarinerSettings.setDisplayDepthUnits(EnumConverter.convert(displayDepthUnits));
            }

            /**
             * The DisplayNOBJNM flag.
             *
             * @return DisplayNOBJNM flag.
             */
            public boolean isDisplayNOBJNM() {
                return mCoreMarinerSettings.getDisplayNOBJNM();
            }

            /**
             * The DisplayNOBJNM flag.
             *
             * @param displayNOBJNM Sets DisplayNOBJNM flag.
             */
            public void setIsDisplayNOBJNM(final boolean displayNOBJNM) {
                // The name is used as it stands in the core; the flag is forwarded unchanged.
                mCoreMarinerSettings.setDisplayNOBJNM(displayNOBJNM);
            }

            /**
             * If HonorSCAMIN is true, display features according to SCAMIN rules.
             *
             * @return HonorSCAMIN.
             */
            public boolean isHonorSCAMIN() {
                return mCoreMarinerSettings.getHonorSCAMIN();
            }

            /**
             * If HonorSCAMIN is true, display features according to SCAMIN rules.
             *
             * @param honorSCAMIN Sets HonorSCAMIN.
             */
            public void setIsHonorSCAMIN(final boolean honorSCAMIN) {
                // Written straight to the core; isHonorSCAMIN reads it back from there.
                mCoreMarinerSettings.setHonorSCAMIN(honorSCAMIN);
            }

            /**
             * The IsolatedDangers flag.
             *
             * @return IsolatedDangers flag.
             */
            public boolean isIsolatedDangers() {
                return mCoreMarinerSettings.getIsolatedDangers();
            }

            /**
             * The IsolatedDangers flag.
             *
             * @param isolatedDangers Sets IsolatedDangers flag.
             */
            public void setIsIsolatedDangers(final boolean isolatedDangers) {
                mCoreMarinerSettings.setIsolatedDangers(isolatedDangers);
            }

            /**
             * If LabelContours is true, labels will be displayed for contours.
             *
             * @return LabelContours flag.
             */
            public boolean isLabelContours() {
                return mCoreMarinerSettings.getLabelContours();
            }

            /**
             * If LabelContours is true, labels will be displayed for contours.
             *
             * @param labelContours Sets LabelContours flag.
             */
            public void setIsLabelContours(final boolean labelContours) {
                mCoreMarinerSettings.setLabelContours(labelContours);
            }

            /**
             * If LabelSafetyContours is true, labels will be displayed for safety contours.
             *
             * @return LabelSafetyContours flag.
             */
            public boolean isLabelSafetyContours() {
                return mCoreMarinerSettings.getLabelSafetyContours();
            }

            /**
             * If LabelSafetyContours is true, labels will be displayed for safety contours.
             *
             * @param labelSafetyContours Sets LabelSafetyContours flag.
             */
            public void setIsLabelSafetyContours(final boolean labelSafetyContours) {
                mCoreMarinerSettings.setLabelSafetyContours(labelSafetyContours);
            }

            /**
             * If LowAccuracy is true, a low accuracy symbol will be displayed.
             *
             * @return LowAccuracy flag.
             */
            public boolean isLowAccuracy() {
                return mCoreMarinerSettings.getLowAccuracy();
            }

            /**
             * If LowAccuracy is true, a low accuracy symbol will be displayed.
             *
             * @param labelLowAccuracy Sets LowAccuracy flag.
             */
            public void setIsLowAccuracy(final boolean labelLowAccuracy) {
                // The parameter name differs from the flag, but the value goes to setLowAccuracy.
                mCoreMarinerSettings.setLowAccuracy(labelLowAccuracy);
            }

            /**
             * If PointSymbolizationType is Simplified, simplified symbols will be used; otherwise paper chart symbols will be used.
             *
             * @return PointSymbolizationType enum.
             */
            public PointSymbolizationType getPointSymbolizationType() {
                return EnumConverter.convert(mCoreMarinerSettings.getPointSymbolizationType());
            }

            /**
             * If PointSymbolizationType is Simplified, simplified symbols will be used; otherwise paper chart symbols will be used.
             *
             * @param pointSymbolizationType Sets PointSymbolizationType enum.
             */
            public void setPointSymbolizationType(final PointSymbolizationType pointSymbolizationType) {
                // Null is rejected before EnumConverter, matching the other enum setters.
                Preconditions.checkNotNull(pointSymbolizationType, "pointSymbolizationType");
                mCoreMarinerSettings.setPointSymbolizationType(EnumConverter.convert(pointSymbolizationType));
            }

            /**
             * Safety Contour value
             *
             * @return Safety Contour value
             */
            public double getSafetyContour() {
                return mCoreMarinerSettings.getSafetyContour();
            }

            /**
             * Safety Contour value
             *
             * @param safetyContour Sets safety contour value
             */
            public void setSafetyContour(final double safetyContour) {
                // Passed to the core with no range check and no comparison against the shallow or
                // deep contour.
                mCoreMarinerSettings.setSafetyContour(safetyContour);
            }

            /**
             * Shallow Water Contour value
             *
             * @return Shallow Water contour value
             */
            public double getShallowContour() {
                return mCoreMarinerSettings.getShallowContour();
            }

            /**
             * Shallow Water Contour value
             *
             * @param shallowContour Sets shallow water contour value
             */
            public void setShallowContour(final double shallowContour) {
                // Passed on unchanged; this class does not check it against the safety or deep
                // contour values.
                mCoreMarinerSettings.setShallowContour(shallowContour);
            }

            /**
             * The ShallowDepthPattern flag.
             *
             * @return ShallowDepthPattern flag.
             */
            public boolean isShallowDepthPattern() {
                return mCoreMarinerSettings.getShallowDepthPattern();
            }

            /**
             * The ShallowDepthPattern flag.
             *
             * @param shallowDepthPattern Sets ShallowDepthPattern flag.
             */
            public void setIsShallowDepthPattern(final boolean shallowDepthPattern) {
                mCoreMarinerSettings.setShallowDepthPattern(shallowDepthPattern);
            }

            /**
             * The TwoDepthShades flag.
             *
             * @return TwoDepthShades flag.
             */
            public boolean isTwoDepthShades() {
                return mCoreMarinerSettings.getTwoDepthShades();
            }

            /**
             * The TwoDepthShades flag.
             *
             * @param twoDepthShades Sets whether to use two depth shades.
             */
            public void setIsTwoDepthShades(final boolean twoDepthShades) {
                mCoreMarinerSettings.setTwoDepthShades(twoDepthShades);
            }

            /**
             * Instructs the MarinerSettings to reset to default values.
             */
            public void resetToDefaults() {
                // The core handles the reset itself. The cached DisplayCategories wrapper is not
                // refreshed here, so it keeps pointing at the core object it was first created
                // from.
                mCoreMarinerSettings.resetToDefaults();
            }

            public CoreENCMarinerSettings getInternal() {
                // Returns the wrapped core mariner settings object itself.
                return mCoreMarinerSettings;
            }

            public static MarinerSettings createFromInternal(CoreENCMarinerSettings coreDisplayProperties) {
                // Null in gives null out; each call creates a new wrapper with an empty
                // DisplayCategories cache.
                return (coreDisplayProperties != null) ? new MarinerSettings(coreDisplayProperties) : null;
            }
        }

        /**
         * Wrapper over core viewing-group settings. Each is/setIs pair forwards one flag to the
         * core, and no value or child wrapper is cached here.
         */
        public static final class ViewingGroupSettings {
            private final CoreENCViewingGroupSettings mCoreEncViewingGroupSettings;

            /**
             * Keeps a reference to the given ViewingGroupSettings
             *
             * @param coreEncViewingGroupSettings the ViewingGroupSettings to reference
             */
            private ViewingGroupSettings(final CoreENCViewingGroupSettings coreEncViewingGroupSettings) {
                // Private, so instances come only from createFromInternal, which never passes
                // null.
                mCoreEncViewingGroupSettings = coreEncViewingGroupSettings;
            }

            /**
             * Show all isolated dangers.
             *
             * @return true if showing
             */
            public boolean isAllIsolatedDangers() {
                return mCoreEncViewingGroupSettings.getAllIsolatedDangers();
            }

            /**
             * Show all isolated dangers.
             *
             * @param allIsolatedDangers Sets AllIsolatedDangers value.
             */
            public void setIsAllIsolatedDangers(final boolean allIsolatedDangers) {
                mCoreEncViewingGroupSettings.setAllIsolatedDangers(allIsolatedDangers);
            }

            /**
             * Show archipelagic sea lanes.
             *
             * @return true if showing
             */
            public boolean isArchipelagicSeaLanes() {
                return mCoreEncViewingGroupSettings.getArchipelagicSeaLanes();
            }

            /**
             * Show archipelagic sea lanes.
             *
             * @param archipelagicSeaLanes Sets ArchipelagicSeaLanes value.
             */
            public void setIsArchipelagicSeaLanes(final boolean archipelagicSeaLanes) {
                mCoreEncViewingGroupSettings.setArchipelagicSeaLanes(archipelagicSeaLanes);
            }

            /**
             * Show boundaries and limits.
             *
             * @return true if showing
             */
            public boolean isBoundariesAndLimits() {
                return mCoreEncViewingGroupSettings.getBoundariesAndLimits();
            }

            /**
             * Show boundaries and limits.
             *
             * @param boundariesAndLimits Sets BoundariesAndLimits value.
             */
            public void setIsBoundariesAndLimits(final boolean boundariesAndLimits) {
                mCoreEncViewingGroupSettings.setBoundariesAndLimits(boundariesAndLimits);
            }

            /**
             * Show buoys, beacons, and structures.
             *
             * @return true if showing
             */
            public boolean isBuoysBeaconsStructures() {
                return mCoreEncViewingGroupSettings.getBuoysBeaconsStructures();
            }

            /**
             * Show buoys, beacons, and structures.
             *
             * @param buoysBeaconsStructures Sets BuoysBeaconsStructures value.
             */
            public void setIsBuoysBeaconsStructures(final boolean buoysBeaconsStructures) {
                mCoreEncViewingGroupSettings.setBuoysBeaconsStructures(buoysBeaconsStructures);
            }

            /**
             * Show buoys, beacons, and aids to navigation.
             *
             * @return true if showing
             */
            public boolean isBuoysBeaconsAidsToNavigation() {
                return mCoreEncViewingGroupSettings.getBuoysBeaconsAidsToNavigation();
            }

            /**
             * Show buoys, beacons, and aids to navigation.
             *
             * @param buoysBeaconsAidsToNavigation Sets BuoysBeaconsAidsToNavigation value.
             */
            public void setIsBuoysBeaconsAidsToNavigation(final boolean buoysBeaconsAidsToNavigation) {
                mCoreEncViewingGroupSettings.setBuoysBeaconsAidsToNavigation(buoysBeaconsAidsToNavigation);
            }

            /**
             * Show chart scale boundaries.
             *
             * @return true if showing
             */
            public boolean isChartScaleBoundaries() {
                return mCoreEncViewingGroupSettings.getChartScaleBoundaries();
            }

            /**
             * Show chart scale boundaries.
             *
             * @param chartScaleBoundaries Sets ChartScaleBoundaries value.
             */
            public void setIsChartScaleBoundaries(final boolean chartScaleBoundaries) {
                mCoreEncViewingGroupSettings.setChartScaleBoundaries(chartScaleBoundaries);
            }

            /**
             * Show depth contours.
             *
             * @return true if showing
             */
            public boolean isDepthContours() {
                return mCoreEncViewingGroupSettings.getDepthContours();
            }

            /**
             * Show depth contours.
             *
             * @param depthContours Sets DepthContours value.
             */
            public void setIsDepthContours(final boolean depthContours) {
                mCoreEncViewingGroupSettings.setDepthContours(depthContours);
            }

            /**
             * Show drying line.
             *
             * @return true if showing
             */
            public boolean isDryingLine() {
                return mCoreEncViewingGroupSettings.getDryingLine();
            }

            /**
             * Show drying line.
             *
             * @param dryingLine Sets DryingLine value.
             */
            public void setIsDryingLine(final boolean dryingLine) {
                mCoreEncViewingGroupSettings.setDryingLine(dryingLine);
            }

            /**
             * Show lights.
             *
             * @return true if showing
             */
            public boolean isLights() {
                return mCoreEncViewingGroupSettings.getLights();
            }

            /**
             * Show lights.
             *
             * @param lights Sets Lights value.
             */
            public void setIsLights(final boolean lights) {
                mCoreEncViewingGroupSettings.setLights(lights);
            }

            /**
             * Show magnetic variation.
             *
             * @return true if showing
             */
            public boolean isMagneticVariation() {
                return mCoreEncViewingGroupSettings.getMagneticVariation();
            }

            /**
             * Show magnetic variation.
             *
             * @param magneticVariation Sets MagneticVariation value.
             */
            public void setIsMagneticVariation(final boolean magneticVariation) {
                mCoreEncViewingGroupSettings.setMagneticVariation(magneticVariation);
            }

            /**
             * Show other miscellaneous.
             *
             * @return true if showing
             */
            public boolean isOtherMiscellaneous() {
                return mCoreEncViewingGroupSettings.getOtherMiscellaneous();
            }

            /**
             * Show other miscellaneous.
             *
             * @param otherMiscellaneous Sets OtherMiscellaneous value.
             */
            public void setIsOtherMiscellaneous(final boolean otherMiscellaneous) {
                mCoreEncViewingGroupSettings.setOtherMiscellaneous(otherMiscellaneous);
            }

            /**
             * Show prohibited and restricted areas.
             *
             * @return true if showing
             */
            public boolean isProhibitedAndRestrictedAreas() {
                return mCoreEncViewingGroupSettings.getProhibitedAndRestrictedAreas();
            }

            /**
             * Show prohibited and restricted areas.
             *
             * @param prohibitedAndRestrictedAreas Sets ProhibitedAndRestrictedAreas value.
             */
            public void setIsProhibitedAndRestrictedAreas(final boolean prohibitedAndRestrictedAreas) {
                mCoreEncViewingGroupSettings.setProhibitedAndRestrictedAreas(prohibitedAndRestrictedAreas);
            }

            /**
             * Show seabed.
             *
             * @return true if showing
             */
            public boolean isSeabed() {
                return mCoreEncViewingGroupSettings.getSeabed();
            }

            /**
             * Show seabed.
             *
             * @param seabed Sets Seabed value.
             */
            public void setIsSeabed(final boolean seabed) {
                mCoreEncViewingGroupSettings.setSeabed(seabed);
            }

            /**
             * Show ships routing systems and ferry routes.
             *
             * @return true if showing
             */
            public boolean isShipsRoutingSystemsAndFerryRoutes() {
                return mCoreEncViewingGroupSettings.getShipsRoutingSystemsAndFerryRoutes();
            }

            /**
             * Show ships routing systems and ferry routes.
             *
             * @param shipsRoutingSystemsAndFerryRoutes Sets ShipsRoutingSystemsAndFerryRoutes value.
             */
            public void setIsShipsRoutingSystemsAndFerryRoutes(final boolean shipsRoutingSystemsAndFerryRoutes) {
                mCoreEncViewingGroupSettings.setShipsRoutingSystemsAndFerryRoutes(shipsRoutingSystemsAndFerryRoutes);
            }

            /**
             * Show spot soundings.
             *
             * @return true if showing
             */
            public boolean isSpotSoundings() {
                return mCoreEncViewingGroupSettings.getSpotSoundings();
            }

            /**
             * Show spot soundings.
             *
             * @param spotSoundings Sets SpotSoundings value.
             */
            public void setIsSpotSoundings(final boolean spotSoundings) {
                mCoreEncViewingGroupSettings.setSpotSoundings(spotSoundings);
            }

            /**
             * Show standard miscellaneous.
             *
             * @return true if showing
             */
            public boolean isStandardMiscellaneous() {
                return mCoreEncViewingGroupSettings.getStandardMiscellaneous();
            }

            /**
             * Show standard miscellaneous.
             *
             * @param standardMiscellaneous Sets StandardMiscellaneous value.
             */
            public void setIsStandardMiscellaneous(final boolean standardMiscellaneous) {
                mCoreEncViewingGroupSettings.setStandardMiscellaneous(standardMiscellaneous);
            }

            /**
             * Show submarine cables and pipelines.
             *
             * @return true if showing
             */
            public boolean isSubmarineCablesAndPipelines() {
                return mCoreEncViewingGroupSettings.getSubmarineCablesAndPipelines();
            }

            /**
             * Show submarine cables and pipelines.
             *
             * @param submarineCablesAndPipelines Sets SubmarineCablesAndPipelines value.
             */
            public void setIsSubmarineCablesAndPipelines(final boolean submarineCablesAndPipelines) {
                mCoreEncViewingGroupSettings.setSubmarineCablesAndPipelines(submarineCablesAndPipelines);
            }

            /**
             * Show tidal.
             *
             * @return true if showing
             */
            public boolean isTidal() {
                return mCoreEncViewingGroupSettings.getTidal();
            }

            /**
             * Show tidal.
             *
             * @param tidal Sets Tidal value.
             */
            public void setIsTidal(final boolean tidal) {
                mCoreEncViewingGroupSettings.setTidal(tidal);
            }

            /**
             * Instructs the ViewingGroupSettings to reset to default values.
             */
            public void resetToDefaults() {
                // The field is final, so this wrapper stays bound to the same core object after
                // the reset. Later reads go to the core, with no stale copy on the Java side.
                mCoreEncViewingGroupSettings.resetToDefaults();
            }

            public CoreENCViewingGroupSettings getInternal() {
                return mCoreEncViewingGroupSettings;
            }

            public static ViewingGroupSettings createFromInternal(CoreENCViewingGroupSettings coreEncViewingGroupSettings) {
                // Null in gives null out; every call builds a separate wrapper over the given core
                // object.
                return (coreEncViewingGroupSettings != null) ? new ViewingGroupSettings(coreEncViewingGroupSettings) : null;
            }
        }

        /**
         * Wrapper over core text-group visibility settings. Every accessor forwards one flag to
         * the core on each call, and nothing is cached here.
         */
        public static final class TextGroupVisibilitySettings {
            private final CoreENCTextGroupVisibilitySettings mCoreENCTextGroupVisibilitySettings;

            /**
             * Private, so instances come only from createFromInternal, which filters out null.
             */
            private TextGroupVisibilitySettings(final CoreENCTextGroupVisibilitySettings coreENCTextGroupVisibilitySettings) {
                mCoreENCTextGroupVisibilitySettings = coreENCTextGroupVisibilitySettings;
            }

            public boolean isBerthNumber() {
                // Read from the core on every call; the Java prefix is is/setIs where the core
                // uses get/set.
                return mCoreENCTextGroupVisibilitySettings.getBerthNumber();
            }

            public void setIsBerthNumber(final boolean berthNumber) {
                mCoreENCTextGroupVisibilitySettings.setBerthNumber(berthNumber);
            }

            public boolean isCurrentVelocity() {
                return mCoreENCTextGroupVisibilitySettings.getCurrentVelocity();
            }

            public void setIsCurrentVelocity(final boolean currentVelocity) {
                mCoreENCTextGroupVisibilitySettings.setCurrentVelocity(currentVelocity);
            }

            public boolean isGeographicNames() {
                return mCoreENCTextGroupVisibilitySettings.getGeographicNames();
            }

            public void setIsGeographicNames(final boolean geographicNames) {
                mCoreENCTextGroupVisibilitySettings.setGeographicNames(geographicNames);
            }

            public boolean isHeightOfIsletOrLandFeature() {
                return mCoreENCTextGroupVisibilitySettings.getHeightOfIsletOrLandFeature();
            }

            public void setIsHeightOfIsletOrLandFeature(final boolean heightOfIsletOrLandFeature) {
                mCoreENCTextGroupVisibilitySettings.setHeightOfIsletOrLandFeature(heightOfIsletOrLandFeature);
            }

            public boolean isImportantText() {
                return mCoreENCTextGroupVisibilitySettings.getImportantText();
            }

            public void setIsImportantText(final boolean importantText) {
                mCoreENCTextGroupVisibilitySettings.setImportantText(importantText);
            }

            public boolean isLightDescription() {
                return mCoreENCTextGroupVisibilitySettings.getLightDescription();
            }

            public void setIsLightDescription(final boolean lightDescription) {
                mCoreENCTextGroupVisibilitySettings.setLightDescription(lightDescription);
            }

            public boolean isMagneticVariationAndSweptDepth() {
                return mCoreENCTextGroupVisibilitySettings.getMagneticVariationAndSweptDepth();
            }

            public void setIsMagneticVariationAndSweptDepth(final boolean magneticVariationAndSweptDepth) {
                mCoreENCTextGroupVisibilitySettings.setMagneticVariationAndSweptDepth(magneticVariationAndSweptDepth);
            }

            public boolean isNamesForPositionReporting() {
                return mCoreENCTextGroupVisibilitySettings.getNamesForPositionReporting();
            }

            public void setIsNamesForPositionReporting(final boolean namesForPositionReporting) {
                mCoreENCTextGroupVisibilitySettings.setNamesForPositionReporting(namesForPositionReporting);
            }

            public boolean isNatureOfSeabed() {
                return mCoreENCTextGroupVisibilitySettings.getNatureOfSeabed();
            }

            public void setIsNatureOfSeabed(final boolean natureOfSeabed) {
                mCoreENCTextGroupVisibilitySettings.setNatureOfSeabed(natureOfSeabed);
            }

            public boolean isNoteOnChartData() {
                return mCoreENCTextGroupVisibilitySettings.getNoteOnChartData();
            }

            public void setIsNoteOnChartData(final boolean noteOnChartData) {
                mCoreENCTextGroupVisibilitySettings.setNoteOnChartData(noteOnChartData);
            }

            /**
             * Instructs the TextGroupVisibilitySettings to reset to default values.
             */
            public void resetToDefaults() {
                // The wrapper stays bound to the same core object after the reset, so the next
                // read reflects the core's state.
                mCoreENCTextGroupVisibilitySettings.resetToDefaults();
            }

            public CoreENCTextGroupVisibilitySettings getInternal() {
                return mCoreENCTextGroupVisibilitySettings;
            }

            public static TextGroupVisibilitySettings createFromInternal(final CoreENCTextGroupVisibilitySettings coreENCTextGroupVisibilitySettings) {
                // Null in gives null out; each call makes a new wrapper.
                return (coreENCTextGroupVisibilitySettings != null) ? new TextGroupVisibilitySettings(coreENCTextGroupVisibilitySettings) : null;
            }
        }

    }
}
