/*
 * Wraps one core cost attribute. Its unit is read through NetworkEnumConverter on every call, and
 * its parameter map is adapted once into a cached read-only view.
 */
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreCostAttribute;
import com.esri.arcgisruntime.internal.networkanalysis.convert.NetworkEnumConverter;

import java.util.Collections;
import java.util.Map;

public final class CostAttribute {

  private final CoreCostAttribute mCoreCostAttribute;

  private Map<String, Object> mParameterValues;

  /**
   * A null core object yields null rather than a wrapper.
   */
  public static CostAttribute createFromInternal(
    CoreCostAttribute coreCostAttribute) {
    return coreCostAttribute != null ? new CostAttribute(coreCostAttribute) :
      null;
  }

  private CostAttribute(CoreCostAttribute coreCostAttribute) {
    mCoreCostAttribute = coreCostAttribute;
  }

  public AttributeUnit getUnit() {
    return NetworkEnumConverter.toAttributeUnit(mCoreCostAttribute.getUnit());
  }

  /**
   * The first call adapts the core map and makes it unmodifiable, so any mutation attempt throws
   * UnsupportedOperationException. Later calls reuse the same view.
   */
  public Map<String, Object> getParameterValues() {
    if (mParameterValues == null) {
      mParameterValues = Collections.unmodifiableMap(new MapAdapter<>(mCoreCostAttribute.getParameterValues()));
    }
    return mParameterValues;
  }

  public CoreCostAttribute getInternal() {
    return mCoreCostAttribute;
  }
}
