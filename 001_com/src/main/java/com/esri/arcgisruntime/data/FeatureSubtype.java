package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreFeatureSubtype;

import java.util.Map;

/**
 * Represents a feature subtype.
 */
public final class FeatureSubtype {

  private final CoreFeatureSubtype mCoreFeatureSubtype;
  /**
   * Both maps are wrapped on first access and reused afterwards.
   */
  private Map<String, Domain> mDomains;
  private Map<String, Object> mPrototypeAttributes;

  /**
   * Returns the name of the subtype.
   *
   * @return the name of the subtype.
   */
  public String getName() {
    return mCoreFeatureSubtype.getName();
  }

  /**
   * Returns the code for the subtype.
   *
   * @return the code for the subtype.
   */
  public Object getCode() {
    // The code is converted again on every call; it is not cached.
    return ElementConverter.toJavaObject(mCoreFeatureSubtype.getCode());
  }

  /**
   * Returns the domains for the subtype.
   *
   * @return the domains for the subtype.
   */
  public Map<String, Domain> getDomains() {
    if (mDomains == null) {
      // The map adapter over the core domains is made once and returned on every later call.
      mDomains = new MapAdapter<>(mCoreFeatureSubtype.getDomains());
    }
    return mDomains;
  }

  /**
   * Returns the prototype attributes for the subtype.
   *
   * @return the prototype attributes for the subtype.
   */
  public Map<String, Object> getPrototypeAttributes() {
    if (mPrototypeAttributes == null) {
      // Made once like the domains map; later calls return the same adapter.
      mPrototypeAttributes = new MapAdapter<>(mCoreFeatureSubtype.getPrototypeAttributes());
    }
    return mPrototypeAttributes;
  }

  /**
   * Creates an instance of FeatureSubtype from an internal CoreFeatureSubtype object.
   *
   * @param coreFeatureSubtype the internal CoreFeatureSubtype object.
   */
  private FeatureSubtype(CoreFeatureSubtype coreFeatureSubtype) {
    mCoreFeatureSubtype = coreFeatureSubtype;
  }

  /**
   * Creates a FeatureSubtype wrapping the given core object.
   *
   * @param coreFeatureSubtype the core object
   * @return a new FeatureSubtype, or {@code null} if {@code coreFeatureSubtype} is {@code null}
   */
  public static FeatureSubtype createFromInternal(CoreFeatureSubtype coreFeatureSubtype) {
    // Makes a new wrapper on each call, so the cached maps are not shared between wrappers of the
    // same core subtype.
    return (coreFeatureSubtype != null) ? new FeatureSubtype(coreFeatureSubtype) : null;
  }

  /**
   * Returns the internal CoreFeatureSubtype representation of the FeatureSubtype.
   *
   * @return the internal CoreFeatureSubtype representation of the FeatureSubtype.
   */
  public CoreFeatureSubtype getInternal() {
    return mCoreFeatureSubtype;
  }
}
