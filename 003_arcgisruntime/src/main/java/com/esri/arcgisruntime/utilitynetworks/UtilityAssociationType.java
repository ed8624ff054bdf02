package com.esri.arcgisruntime.utilitynetworks;

/**
 * The kind of association between two utility elements.
 */
public enum UtilityAssociationType {
  ATTACHMENT,
  CONNECTIVITY,
  CONTAINMENT
}
