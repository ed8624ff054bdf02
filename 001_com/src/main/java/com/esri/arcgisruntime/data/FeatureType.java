/*
 * Wraps a core feature type and exposes its name, id, domains and templates. Domains and templates
 * are wrapped on first request and kept in fields, so later calls return the same instance.
 */
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.bridge.CoreArrayList;
import com.esri.arcgisruntime.internal.bridge.ElementConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreFeatureType;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Provides a subcategory of features.
 *
 */
public final class FeatureType {
 
  private final CoreFeatureType mCoreFeatureType;
  
  private Map<String, Domain> mDomains;
  private List<FeatureTemplate> mTemplates;

  /**
   * A null core object yields null; otherwise each call builds a new wrapper, so two calls give
   * distinct instances.
   */
  public static FeatureType createFromInternal(CoreFeatureType coreFeatureType) {
    return coreFeatureType != null ? new FeatureType(coreFeatureType) : null;
  }
  
  private FeatureType(CoreFeatureType coreFeatureType){    
    this.mCoreFeatureType = coreFeatureType;
  }
  
  public Map<String, Domain> getDomains(){
    if (mDomains == null) {
      // Read-only view: put or remove throws UnsupportedOperationException.
      mDomains = Collections
          .unmodifiableMap(new MapAdapter<String, Domain>(mCoreFeatureType.getDomains()));
    }
    return mDomains;
  }
  
  public Object getId(){
    // Converted again on every call, not cached.
    return ElementConverter.toJavaObject(mCoreFeatureType.getId());
  }
  
  public String getName(){
    return mCoreFeatureType.getName();
  }
  
  public List<FeatureTemplate> getTemplates(){
    if (mTemplates == null) {
      mTemplates = CoreArrayList.wrap(mCoreFeatureType.getTemplates());
    }
    return mTemplates;
  }

  public CoreFeatureType getInternal() {
    return mCoreFeatureType;
  }
}
