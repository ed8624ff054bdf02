package com.esri.arcgisruntime.utilitynetworks;

/**
 * Whether the terminals of a configuration carry flow one way or both ways.
 */
public enum UtilityTerminalDirectionality {
  BIDIRECTIONAL,
  UNIDIRECTIONAL
}
