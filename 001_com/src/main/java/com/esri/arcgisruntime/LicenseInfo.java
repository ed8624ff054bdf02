package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.bridge.Preconditions;
import com.esri.arcgisruntime.internal.bridge.StringUtils;
import com.esri.arcgisruntime.internal.jni.CoreLicenseInfo;
import com.esri.arcgisruntime.io.JsonSerializable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A wrapper for a JSON representation of license info. Use
 * {@link ArcGISRuntimeEnvironment#setLicense(LicenseInfo)} to make the application use the
 * described license.
 */
public final class LicenseInfo implements JsonSerializable {

  private final CoreLicenseInfo mCoreLicenseInfo;
  private String mLicenseInfoJson;
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;

  /**
   * Creates a LicenseInfo from a JSON encoded string.
   *
   * @param portalInfoJson the JSON containing the license information
   */
  public LicenseInfo(String portalInfoJson) {
    // fromJson rejects null input and may return null; this constructor always produces an
    // instance.
    this(new CoreLicenseInfo(portalInfoJson));
  }

  private LicenseInfo(CoreLicenseInfo coreLicenseInfo) {
    mCoreLicenseInfo = coreLicenseInfo;
  }

  /**
   * Instantiates LicenseInfo from a JSON encoded string.
   *
   * @param json containing information about the {@code LicenseInfo}
   * @return initialised {@link LicenseInfo} instance, or null if none could be created
   *
   * @see #toJson()
   * @see #getUnsupportedJson()
   * @see #getUnknownJson()
   */
  public static LicenseInfo fromJson(String json) {
    Preconditions.checkNotNull(json, "json");
    CoreLicenseInfo coreLicenseInfo = CoreLicenseInfo.fromJson(json);
    // A native object that could not be created becomes a null result rather than an exception.
    return coreLicenseInfo == null ? null : new LicenseInfo(coreLicenseInfo);
  }

  /**
   * Returns the JSON representation of this license info. The value is cached once it is not empty.
   */
  @Override
  public final String toJson() {
    // An empty result is not cached, so each later call asks the native object again.
    if (StringUtils.isEmpty(mLicenseInfoJson)) {
      mLicenseInfoJson = mCoreLicenseInfo.toJson();
    }
    return mLicenseInfoJson;
  }

  /**
   * Unknown JSON properties; always an empty, unmodifiable map.
   *
   * @return unknown properties
   */
  @Override
  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Both property maps are always empty and read-only. Each is created once per instance.
      Map<String, Object> unknownJson = new HashMap<>(0);
      mUnknownJson = Collections.unmodifiableMap(unknownJson);
    }
    return mUnknownJson;
  }

  /**
   * Unsupported JSON properties; always an empty, unmodifiable map.
   *
   * @return unsupported properties
   */
  @Override
  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      Map<String, Object> unsupportedJson = new HashMap<>(0);
      mUnsupportedJson = Collections.unmodifiableMap(unsupportedJson);
    }
    return mUnsupportedJson;
  }

  /**
   * Returns the internal object.
   */
  public CoreLicenseInfo getInternal() {
    // This is the same native object that ArcGISRuntimeEnvironment.setLicense(LicenseInfo)
    // applies.
    return mCoreLicenseInfo;
  }
}
