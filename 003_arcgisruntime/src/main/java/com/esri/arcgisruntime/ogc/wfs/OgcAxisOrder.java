package com.esri.arcgisruntime.ogc.wfs;

/**
 * The order of coordinates in the geometries a WFS service sends and receives: as the service says, as
 * they are, or swapped.
 */
public enum OgcAxisOrder {
  AUTO,
  NO_SWAP,
  SWAP
}
