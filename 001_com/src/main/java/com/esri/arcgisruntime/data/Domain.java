package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreDomain;

/**
 * Base of the domains a field's values are held to: coded values, ranges or a domain inherited from a parent.
 */
public abstract class Domain {

  private final CoreDomain mCoreDomain;

  Domain(CoreDomain coreDomain) {
    mCoreDomain = coreDomain;
  }

  /**
   * Gets the domain's name.
   *
   * @return the name
   */
  public String getName() {
    return mCoreDomain.getName();
  }

  /**
   * Gets the internal core domain.
   *
   * @return the core domain
   */
  public CoreDomain getInternal() {
    return mCoreDomain;
  }
}
