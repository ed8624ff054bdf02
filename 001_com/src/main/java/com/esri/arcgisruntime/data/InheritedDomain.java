package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreInheritedDomain;

/**
 * Represents a domain where the type matches that of its parent's domain.
 * <p>
 * An InheritedDomain is created when a subtype does not have its own domain type and method of
 * inputting field information (field values), and instead inherits
 * that of its parent domain.
 * </p>
 */
public final class InheritedDomain extends Domain {

  /**
   * Private, so instances come only from createFromInternal.
   */
  private InheritedDomain(CoreInheritedDomain coreInheritedDomain) {
    super(coreInheritedDomain);
  }

  /**
   * Create a Java Domain derivative from a C++ core Domain derivative
   *
   * @param coreInheritedDomain core C++ derivative of a domain from which to create an InheritedDomain instance
   * @return InheritedDomain Java domain
   */
  public static InheritedDomain createFromInternal(CoreInheritedDomain coreInheritedDomain) {
    // Null maps to null. Each call makes a new wrapper, with no caching.
    return (coreInheritedDomain != null) ? new InheritedDomain(coreInheritedDomain) : null;
  }
}
