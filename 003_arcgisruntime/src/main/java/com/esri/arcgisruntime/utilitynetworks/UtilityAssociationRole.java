package com.esri.arcgisruntime.utilitynetworks;

/**
 * The role an asset type plays in containment and structural attachment associations.
 */
public enum UtilityAssociationRole {
  NONE,
  CONTAINER,
  STRUCTURE
}
