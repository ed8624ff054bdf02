package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.util.DictionaryMap;
import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;
import com.esri.arcgisruntime.internal.jni.CoreLicenseStatus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Contains the result of the latest attempt to set the Runtime license.
 *
 */
public final class LicenseResult {
  // Makes LicenseResult only constructible from within the library
  protected LicenseResult(CoreLicenseResult coreLicenseResult) {
    // Protected in a final class means no subclass can exist, so only this package can construct
    // one.
    mCoreLicenseResult = coreLicenseResult;
  }

  private final CoreLicenseResult mCoreLicenseResult;

  /**
   * Returns the license status resulting from setting the license.
   *
   * @return License status
   */
  public LicenseStatus getLicenseStatus() {
    return EnumConverter.convert(mCoreLicenseResult.getLicenseStatus());
  }

  /**
   * Returns a map of the extensions status.
   *
   * @return Unmodifiable map of the extensions status
   */
  public Map<String, LicenseStatus> getExtensionsStatus() {
    if(mExtensionStatus == null){
      // Built on the first call, wrapped unmodifiable, and the same map is returned on later
      // calls.
      mExtensionStatus = Collections.unmodifiableMap(buildExtensionsStatus());
    }
    return mExtensionStatus;
  }
  private Map<String, LicenseStatus> mExtensionStatus;

  /**
   * Create a LicenseResult with the CoreLicenseResult.
   *
   * @param coreLicenseResult Pointer to a valid CoreLicenseResult
   * @return license result
   */
  public static LicenseResult createFromInternal(CoreLicenseResult coreLicenseResult) {
    // A null core result yields null rather than an empty LicenseResult.
    return coreLicenseResult != null ? new LicenseResult(coreLicenseResult) : null;
  }

  private Map<String, LicenseStatus> buildExtensionsStatus() {
    // The core dictionary maps each key to an integer status code, which is converted below.
    DictionaryMap<String, Integer> jniExtensionStatusList =
      new DictionaryMap<String, Integer>(mCoreLicenseResult.getExtensionsStatus());
    Map<String, LicenseStatus> extensionStatusList = new HashMap<String, LicenseStatus>();
    for(Map.Entry<String, Integer> extensionStatusInt : jniExtensionStatusList.entrySet()) {
      // Each integer goes through CoreLicenseStatus first and then to the public LicenseStatus.
      // Keys are copied unchanged, and the HashMap keeps no order.
      CoreLicenseStatus coreLicenseStatus = CoreLicenseStatus.fromValue(extensionStatusInt.getValue());
      extensionStatusList.put(extensionStatusInt.getKey(), EnumConverter.convert(coreLicenseStatus));
    }
    return extensionStatusList;
  }
}
