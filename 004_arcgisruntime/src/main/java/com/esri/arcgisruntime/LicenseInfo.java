package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.util.StringChecker;
import com.esri.arcgisruntime.internal.jni.CoreLicenseInfo;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains license info. 
 *
 */
public final class LicenseInfo implements JsonSerializable {

  /**
   * Creates a LicenseInfo from JSON String. 
   *
   * @param json JSON representing the license info.
   * @return the license info, or null if it could not be created
   */
  public static LicenseInfo fromJson(String json) {
    // Unlike the public constructor, this rejects null JSON and returns null when the core cannot
    // build a CoreLicenseInfo.
    Preconditions.checkNotNull(json, "json");
    CoreLicenseInfo licenseInfo = CoreLicenseInfo.fromJson(json);
    return (licenseInfo == null) ? null : new LicenseInfo(licenseInfo);
  }

  /**
   * Constructs a license info from JSON.
   *
   * @param portalInfoJson - Json string used to create the LicenseInfo.
   */
  public LicenseInfo(String portalInfoJson){
    // Passes the JSON straight to the core object without a null check.
    this(new CoreLicenseInfo(portalInfoJson));
  }

  private LicenseInfo(CoreLicenseInfo licenseInfo) {
    mCoreLicenseInfo = licenseInfo;
  }

  /**
   * Converts this object to JSON string.
   *
   * @return JSON representing this object
   */
  @Override
  public final String toJson() {
    // The JSON is fetched again whenever the cached copy is null or empty, so an empty core result
    // is requested on every call.
    if (StringChecker.isNullOrEmpty(mLicenseInfoJson)){
      mLicenseInfoJson = mCoreLicenseInfo.toJson();
    }
    return mLicenseInfoJson;
  }
  private String mLicenseInfoJson;

  /**
   * Returns the unknown JSON elements; always an empty, unmodifiable map.
   *
   * @return empty map of JSON entries
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Created once and the same instance is returned afterwards. Being unmodifiable, callers
      // cannot add entries to it.
      mUnknownJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnknownJson;
  }
  private Map<String, Object> mUnknownJson;

  /**
   * Returns the unsupported JSON elements; always an empty, unmodifiable map.
   *
   * @return empty map of JSON entries
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      // Same pattern as getUnknownJson: one empty, unmodifiable instance per object.
      mUnsupportedJson = Collections.unmodifiableMap(new HashMap<String, Object>(0));
    }
    return mUnsupportedJson;
  }
  private Map<String, Object> mUnsupportedJson;

  /**
   * Returns the object responsible for JNI interaction.
   *
   * @return the object responsible for JNI interaction
   */
  public CoreLicenseInfo getInternal() {
    // Returns the held core object itself; setLicense(LicenseInfo) passes it to the core.
    return mCoreLicenseInfo;
  }

  private final CoreLicenseInfo mCoreLicenseInfo;
}
