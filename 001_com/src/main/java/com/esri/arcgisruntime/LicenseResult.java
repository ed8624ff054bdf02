package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.bridge.EnumConverter;
import com.esri.arcgisruntime.internal.bridge.MapAdapter;
import com.esri.arcgisruntime.internal.jni.CoreLicenseResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents the Runtime licensing result returned by {@link
 * com.esri.arcgisruntime.ArcGISRuntimeEnvironment#setLicense}. The license result holds the
 * {@link #getLicenseStatus base license status} and the status of each
 * {@link #getExtensionsStatus extension}.
 */
public final class LicenseResult {

  /** The internal object that has access to the native Runtime. */
  private final CoreLicenseResult mCoreLicenseResult;

  /** Map of licensed extension status, created on first access. */
  private Map<String, LicenseStatus> mExtensionStatus;

  /** Wraps the internal license result object.
   *
   * @param coreLicenseResult the internal license result
   */
  protected LicenseResult(CoreLicenseResult coreLicenseResult) {
    // The class is final, so this protected constructor is reachable only from within the package.
    this.mCoreLicenseResult = coreLicenseResult;
  }

  /**
   * Returns the status of the base license.
   *
   * @return LicenseStatus basic license level status
   */
  public LicenseStatus getLicenseStatus() {
    // Read from the native result on every call; unlike the extension map, it is not cached.
    return EnumConverter.toLicenseStatus(this.mCoreLicenseResult.getLicenseStatus());
  }

  /**
   * Returns a map with a key for each extension and a {@link LicenseStatus} value for each key.
   *
   * @return map from {@code String} to LicenseStatus extension status map
   */
  public Map<String, LicenseStatus> getExtensionsStatus() {
    if (this.mExtensionStatus == null) {
      // Built on the first call and cached; the returned map cannot be modified.
      this.mExtensionStatus = Collections.unmodifiableMap(convertExtensionsStatus());
    }
    return this.mExtensionStatus;
  }

  /**
   * Creates the license result from the provided native object.
   *
   * @param coreLicenseResult to convert
   * @return converted license result, or null if the argument was null
   */
  public static LicenseResult createFromInternal(CoreLicenseResult coreLicenseResult) {
    return coreLicenseResult != null ? new LicenseResult(coreLicenseResult) : null;
  }

  private Map<String, LicenseStatus> convertExtensionsStatus() {
    // Values arrive as integer codes and are mapped first to the native LicenseStatus, then to the
    // public one.
    final MapAdapter<String, Integer> licenseStatus = new MapAdapter<>(this.mCoreLicenseResult
        .getExtensionsStatus());
    // A HashMap, so the iteration order need not match the native map.
    final Map<String, LicenseStatus> converted = new HashMap<>();
    // iterate over the extension status map and convert each value to the public status
    for (Map.Entry<String, Integer> next : licenseStatus.entrySet()) {
      final com.esri.arcgisruntime.internal.jni.LicenseStatus status = com.esri.arcgisruntime.internal.jni
          .LicenseStatus.fromValue(next.getValue());
      final LicenseStatus internalValue = EnumConverter.toLicenseStatus(status);
      converted.put(next.getKey(), internalValue);
    }
    return converted;
  }
}
