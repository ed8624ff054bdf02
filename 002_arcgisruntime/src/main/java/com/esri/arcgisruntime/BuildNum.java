/*
 * Holds the version components and build number as package-private string constants.
 */
package com.esri.arcgisruntime;

public final class BuildNum {
  static final String MAJOR_VERSION = "200";
  static final String MINOR_VERSION = "0";
  static final String PATCH_VERSION = "0";
  static final String BUILD = "3717";
}
