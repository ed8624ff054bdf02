package com.esri.arcgisruntime.utilitynetworks;

import com.esri.arcgisruntime.internal.jni.CoreUtilityAssociation;
import com.esri.arcgisruntime.internal.util.CoreTypeConverterUtil;

/**
 * An association between two utility elements: connectivity, containment or structural attachment.
 */
public final class UtilityAssociation {

  private final CoreUtilityAssociation mCoreUtilityAssociation;

  private UtilityAssociation(CoreUtilityAssociation coreUtilityAssociation) {
    mCoreUtilityAssociation = coreUtilityAssociation;
  }

  /**
   * Creates a UtilityAssociation from its core object.
   *
   * @param coreUtilityAssociation the core object
   * @return the new object, or null if the core object is null
   */
  public static UtilityAssociation createFromInternal(CoreUtilityAssociation coreUtilityAssociation) {
    return coreUtilityAssociation != null ? new UtilityAssociation(coreUtilityAssociation) : null;
  }

  public UtilityAssociationType getAssociationType() {
    return CoreTypeConverterUtil.convertToPublic(mCoreUtilityAssociation.getAssociationType());
  }

  public UtilityElement getFromElement() {
    return UtilityElement.createFromInternal(mCoreUtilityAssociation.getFromElement());
  }

  public UtilityElement getToElement() {
    return UtilityElement.createFromInternal(mCoreUtilityAssociation.getToElement());
  }

  public double getFractionAlongEdge() {
    return mCoreUtilityAssociation.getFractionAlongEdge();
  }

  public CoreUtilityAssociation getInternal() {
    return mCoreUtilityAssociation;
  }
}
