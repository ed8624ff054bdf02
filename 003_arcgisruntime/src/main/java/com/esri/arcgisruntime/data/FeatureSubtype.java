package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;
import com.esri.arcgisruntime.internal.util.CoreCollectionTypeConverterUtil;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;

import java.util.Map;

/**
 * A feature subtype holds a name, code, and optional domains and prototype attributes.
 */
public final class FeatureSubtype {

  private final CoreFeatureSubtype mCoreFeatureSubtype;

  private Map<String, Domain> mDomains;
  private Map<String, Object> mPrototypeAttributes;

  /**
   * Returns the name of the subtype.
   *
   * @return the subtype name
   */
  public String getName() {
    return mCoreFeatureSubtype.getName();
  }

  /**
   * Returns the code of the subtype.
   *
   * @return subtype code
   */
  public Object getCode() {
    return CoreCollectionTypeConverterUtil.convertToPublic(mCoreFeatureSubtype.getCode());
  }

  /**
   * Returns a map of domains keyed by the field name.
   *
   * @return a map of domains ({@link com.esri.arcgisruntime.data.Domain}) keyed by field name
   */
  public Map<String, Domain> getDomains() {

    // The wrapper is built on the first call and cached, so later calls return the same map
    // instance. There is no locking, so two threads calling at once may each build one.
    if (mDomains == null) {
      mDomains = new MapAdapter<>(mCoreFeatureSubtype.getDomains());
    }

    return mDomains;
  }

  /**
   * Returns the prototype attributes for the subtype.
   *
   * @return map of prototype attributes by attribute name
   */
  @SuppressWarnings("WeakerAccess")
  public Map<String, Object> getPrototypeAttributes() {

    // Built lazily and cached in the same way as the domains map.
    if (mPrototypeAttributes == null) {
      mPrototypeAttributes = new MapAdapter<>(mCoreFeatureSubtype.getPrototypeAttributes());
    }

    return mPrototypeAttributes;
  }

  private FeatureSubtype(CoreFeatureSubtype featureSubtype) {
    mCoreFeatureSubtype = featureSubtype;
  }

  /**
   * A null core subtype maps to null rather than throwing, so absent subtypes pass straight
   * through.
   */
  public static FeatureSubtype createFromInternal(CoreFeatureSubtype coreFeatureSubtype) {
    return coreFeatureSubtype != null ? new FeatureSubtype(coreFeatureSubtype) : null;
  }

  public CoreFeatureSubtype getInternal() {
    return mCoreFeatureSubtype;
  }
}
