package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreRestrictionAttribute;

import java.util.Collections;
import java.util.Map;

/**
 * Contains restriction information: a restriction usage parameter name and its parameter values.
 */
public final class RestrictionAttribute {

  private final CoreRestrictionAttribute mCoreRestrictionAttribute;
  /**
   * Built on the first getParameterValues call and reused, so every call returns the same view.
   */
  private Map<String, Object> mParameterValues;

  public static RestrictionAttribute createFromInternal(CoreRestrictionAttribute coreRestrictionAttribute) {
    return coreRestrictionAttribute != null ? new RestrictionAttribute(coreRestrictionAttribute) : null;
  }

  private RestrictionAttribute(CoreRestrictionAttribute coreRestrictionAttribute) {
    mCoreRestrictionAttribute = coreRestrictionAttribute;
  }

  /**
   * Returns the restriction attribute's usage parameter name.
   */
  public String getRestrictionUsageParameterName() {
    return mCoreRestrictionAttribute.getRestrictionUsageParameterName();
  }

  /**
   * Returns an unmodifiable map containing the keys that the attribute parameter uses and the corresponding values
   * the keys represent.
   */
  public Map<String, Object> getParameterValues() {
    if (mParameterValues == null) {
      // The unmodifiable wrapper makes any put or remove through the returned map throw
      // UnsupportedOperationException.
      mParameterValues = Collections.unmodifiableMap(new MapAdapter<>(mCoreRestrictionAttribute.getParameterValues()));
    }
    return mParameterValues;
  }

  // Returns the core instance.
  public CoreRestrictionAttribute getInternal() {
    return mCoreRestrictionAttribute;
  }
}
