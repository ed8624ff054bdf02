/*
 * Holds one native trace configuration and exposes each of its settings as a get/set pair. Unlike
 * the other wrappers, it can be created directly, because the public constructor asks native code
 * for a new configuration. Object-valued getters pass mHandle to native code and wrap the returned
 * handle in a Java wrapper. Setters pass the argument's handle, or 0 for null. Boolean settings go
 * straight to native code and back, with no Java-side copy. The native object is destroyed at most
 * once, by dispose or by finalization.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreUtilityTraceConfiguration {
    /**
     * Native configuration owned by this wrapper. It is set by nativeCreate or adopted by the
     * factory, and reset to 0 on disposal.
     */
    protected long mHandle;
        /**
         * A zero handle gives null; otherwise the given handle replaces the one the constructor
         * allocated.
         */
        public static CoreUtilityTraceConfiguration createCoreUtilityTraceConfigurationFromHandle(long handle) {
        CoreUtilityTraceConfiguration result = null;
        if (handle != 0) {
            // Use nullary constructor
            result = new CoreUtilityTraceConfiguration();
            
            // The public nullary constructor has already allocated a native configuration through
            // nativeCreate, so that object is destroyed here before mHandle is overwritten;
            // without this step it would be left with no owner.
            if (result.mHandle != 0) {
                nativeDestroy(result.mHandle);
            }
            
            result.mHandle = handle;
        }
        return result;
    }

    // Creates a new native trace configuration
    public CoreUtilityTraceConfiguration() { mHandle = nativeCreate(); }

    public long getHandle() { return mHandle; }

    public CoreUtilityDomainNetwork getDomainNetwork() {
        return CoreUtilityDomainNetwork.createCoreUtilityDomainNetworkFromHandle(nativeGetDomainNetwork(getHandle()));
    }

    public void setDomainNetwork(CoreUtilityDomainNetwork domain_network) {
        // Only the handle value reaches native code; the Java argument object is not modified, and
        // null is sent as 0.
        nativeSetDomainNetwork(
            getHandle(),
            domain_network != null ? domain_network.getHandle() : 0
        );
    }

    public CoreUtilityTraceFilter getFilter() {
        return CoreUtilityTraceFilter.createCoreUtilityTraceFilterFromHandle(nativeGetFilter(getHandle()));
    }

    public void setFilter(CoreUtilityTraceFilter filter) {
        nativeSetFilter(
            getHandle(),
            filter != null ? filter.getHandle() : 0
        );
    }

    public CoreVector getFunctions() {
        // Each call wraps whatever vector handle native code returns for the current functions
        // setting.
        return CoreVector.createCoreVectorFromHandle(nativeGetFunctions(getHandle()));
    }

    public void setFunctions(CoreVector functions) {
        // The vector is passed by handle, and null is sent as 0; the same pattern is used for
        // asset types and propagators below.
        nativeSetFunctions(
            getHandle(),
            functions != null ? functions.getHandle() : 0
        );
    }

    public boolean getIgnoreBarriersAtStartingPoints() {
        // Each boolean getter crosses into native code on every call, so the value always reflects
        // the native object rather than a cached copy.
        return nativeGetIgnoreBarriersAtStartingPoints(getHandle());
    }

    public void setIgnoreBarriersAtStartingPoints(boolean ignore_barriers_at_starting_points) {
        nativeSetIgnoreBarriersAtStartingPoints(getHandle(), ignore_barriers_at_starting_points);
    }

    public boolean getIncludeBarriers() {
        return nativeGetIncludeBarriers(getHandle());
    }

    public void setIncludeBarriers(boolean include_barriers) {
        nativeSetIncludeBarriers(getHandle(), include_barriers);
    }

    public boolean getIncludeContainers() {
        return nativeGetIncludeContainers(getHandle());
    }

    public void setIncludeContainers(boolean include_containers) {
        nativeSetIncludeContainers(getHandle(), include_containers);
    }

    public boolean getIncludeContent() {
        return nativeGetIncludeContent(getHandle());
    }

    public void setIncludeContent(boolean include_content) {
        nativeSetIncludeContent(getHandle(), include_content);
    }

    public boolean getIncludeIsolatedFeatures() {
        return nativeGetIncludeIsolatedFeatures(getHandle());
    }

    public void setIncludeIsolatedFeatures(boolean include_isolated_features) {
        nativeSetIncludeIsolatedFeatures(getHandle(), include_isolated_features);
    }

    public boolean getIncludeStructures() {
        return nativeGetIncludeStructures(getHandle());
    }

    public void setIncludeStructures(boolean include_structures) {
        nativeSetIncludeStructures(getHandle(), include_structures);
    }

    public CoreVector getOutputAssetTypes() {
        return CoreVector.createCoreVectorFromHandle(nativeGetOutputAssetTypes(getHandle()));
    }

    public void setOutputAssetTypes(CoreVector output_asset_types) {
        nativeSetOutputAssetTypes(
            getHandle(),
            output_asset_types != null ? output_asset_types.getHandle() : 0
        );
    }

    public CoreUtilityTraceCondition getOutputCondition() {
        // This uses the type-dispatching factory, so the result is the concrete condition subclass
        // for the native type, for example a CoreUtilityTraceAndCondition. A zero handle gives
        // null, and a type with no case there throws UnsupportedOperationException.
        return CoreUtilityTraceCondition.createFromHandle(nativeGetOutputCondition(getHandle()));
    }

    public void setOutputCondition(CoreUtilityTraceCondition output_condition) {
        // Any CoreUtilityTraceCondition subclass is accepted, since only getHandle is used; null
        // is sent as 0.
        nativeSetOutputCondition(
            getHandle(),
            output_condition != null ? output_condition.getHandle() : 0
        );
    }

    public CoreVector getPropagators() {
        return CoreVector.createCoreVectorFromHandle(nativeGetPropagators(getHandle()));
    }

    public void setPropagators(CoreVector propagators) {
        nativeSetPropagators(
            getHandle(),
            propagators != null ? propagators.getHandle() : 0
        );
    }

    public CoreUtilityNetworkAttribute getShortestPathNetworkAttribute() {
        return CoreUtilityNetworkAttribute.createCoreUtilityNetworkAttributeFromHandle(nativeGetShortestPathNetworkAttribute(getHandle()));
    }

    public void setShortestPathNetworkAttribute(CoreUtilityNetworkAttribute shortest_path_network_attribute) {
        nativeSetShortestPathNetworkAttribute(
            getHandle(),
            shortest_path_network_attribute != null ? shortest_path_network_attribute.getHandle() : 0
        );
    }

    public CoreUtilityTier getSourceTier() {
        // Each call builds a new CoreUtilityTier that owns the returned handle, so two calls give
        // two distinct Java objects; a zero handle gives null.
        return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetSourceTier(getHandle()));
    }

    public void setSourceTier(CoreUtilityTier source_tier) {
        // The tier wrapper keeps its own handle and can still be disposed separately; only the
        // handle value is passed, with 0 for null.
        nativeSetSourceTier(
            getHandle(),
            source_tier != null ? source_tier.getHandle() : 0
        );
    }

    public CoreUtilityTier getTargetTier() {
        // Wrapped the same way as getSourceTier: a new owning CoreUtilityTier, or null for a zero
        // handle.
        return CoreUtilityTier.createCoreUtilityTierFromHandle(nativeGetTargetTier(getHandle()));
    }

    public void setTargetTier(CoreUtilityTier target_tier) {
        nativeSetTargetTier(
            getHandle(),
            target_tier != null ? target_tier.getHandle() : 0
        );
    }

    public CoreUtilityTraversability getTraversability() {
        return CoreUtilityTraversability.createCoreUtilityTraversabilityFromHandle(nativeGetTraversability(getHandle()));
    }

    public void setTraversability(CoreUtilityTraversability traversability) {
        // Null is sent as handle 0; otherwise the traversability wrapper's current handle is
        // passed.
        nativeSetTraversability(
            getHandle(),
            traversability != null ? traversability.getHandle() : 0
        );
    }

    public boolean getValidateConsistency() {
        return nativeGetValidateConsistency(getHandle());
    }

    public void setValidateConsistency(boolean validate_consistency) {
        nativeSetValidateConsistency(getHandle(), validate_consistency);
    }

    /*
     * Destructor
     * @hide
     */
    @Override
    protected void finalize() throws Throwable {
        // Exceptions from disposal are printed with their stack trace rather than escaping the
        // finalizer, and super.finalize runs in the finally block.
        try {
            disposeInner();
        } catch (Exception e) {
            String message = "Error - exception thrown in finalizer of CoreUtilityTraceConfiguration.\n" + e.getMessage();
            System.err.println(message);
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    /*
     * Public method that destroys native resources.
     * @hide
     */
    public void dispose() {
        disposeInner();
    }

    /*
     * Private method that calls native code to destroy native references.
     * @hide
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);
    private void disposeInner() {
        // compareAndSet ensures nativeDestroy runs at most once, however many times dispose and
        // the finalizer are called.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            // After this, getHandle returns 0 and the getters and setters pass 0 to native code.
            mHandle = 0;
        }
    }

    /*
     * Called by static initializer blocks to ensure that the C++ library is loaded.
     * @hide
     */
    static {
        // Class initialization happens before the public constructor can run, so this runs before
        // the first nativeCreate call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Called only from the public constructor; the factory path then destroys this object before
     * adopting its own handle.
     */
    private static native long nativeCreate();

    protected static native void nativeDestroy(long handle);

    private static native long nativeGetDomainNetwork(long handle);

    private static native long nativeGetFilter(long handle);

    private static native long nativeGetFunctions(long handle);

    private static native boolean nativeGetIgnoreBarriersAtStartingPoints(long handle);

    private static native boolean nativeGetIncludeBarriers(long handle);

    private static native boolean nativeGetIncludeContainers(long handle);

    private static native boolean nativeGetIncludeContent(long handle);

    private static native boolean nativeGetIncludeIsolatedFeatures(long handle);

    private static native boolean nativeGetIncludeStructures(long handle);

    private static native long nativeGetOutputAssetTypes(long handle);

    private static native long nativeGetOutputCondition(long handle);

    private static native long nativeGetPropagators(long handle);

    private static native long nativeGetShortestPathNetworkAttribute(long handle);

    private static native long nativeGetSourceTier(long handle);

    private static native long nativeGetTargetTier(long handle);

    private static native long nativeGetTraversability(long handle);

    private static native boolean nativeGetValidateConsistency(long handle);

    private static native void nativeSetDomainNetwork(long handle, long domain_network_handle);

    private static native void nativeSetFilter(long handle, long filter_handle);

    private static native void nativeSetFunctions(long handle, long functions_handle);

    private static native void nativeSetIgnoreBarriersAtStartingPoints(long handle, boolean ignore_barriers_at_starting_points);

    private static native void nativeSetIncludeBarriers(long handle, boolean include_barriers);

    private static native void nativeSetIncludeContainers(long handle, boolean include_containers);

    private static native void nativeSetIncludeContent(long handle, boolean include_content);

    private static native void nativeSetIncludeIsolatedFeatures(long handle, boolean include_isolated_features);

    private static native void nativeSetIncludeStructures(long handle, boolean include_structures);

    private static native void nativeSetOutputAssetTypes(long handle, long output_asset_types_handle);

    private static native void nativeSetOutputCondition(long handle, long output_condition_handle);

    private static native void nativeSetPropagators(long handle, long propagators_handle);

    private static native void nativeSetShortestPathNetworkAttribute(long handle, long shortest_path_network_attribute_handle);

    private static native void nativeSetSourceTier(long handle, long source_tier_handle);

    private static native void nativeSetTargetTier(long handle, long target_tier_handle);

    private static native void nativeSetTraversability(long handle, long traversability_handle);

    private static native void nativeSetValidateConsistency(long handle, boolean validate_consistency);
}
